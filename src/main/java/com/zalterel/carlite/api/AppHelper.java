/*
 * Static helpers for locale and preference lookups, a server-driven update or reset dialog,
 * turning ISO-8601 style durations into clock text, and reading device and package facts. These
 * facts include the Android ID, the installer name, the install time and signing-certificate
 * hashes. Preference keys and JSON field names come from Constants, so writers and readers share
 * the same key strings. For example, saveCountry writes the key that the reset branch of
 * showUpdateDialog removes. The only state kept here is the duration pattern map and its two regex
 * strings.
 */
package com.zalterel.carlite.api;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.zalterel.carlite.R;
import com.zalterel.carlite.activity.FullscreenActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppHelper {

  /**
   * Returns fixed text that does not depend on the version shown in AboutDialog.
   */
  public static String getVersion() {

    return "13";

  }

  public static String getPreferredLanguage(final Context context) {

    // A language code stored under the decodeBytes35 key takes priority over the device locale.
    // Without it, a device set to French gives "fr".
    return PreferenceManager.getDefaultSharedPreferences(context).getString(Constants.decodeBytes35(), context.getResources()
        .getConfiguration().locale.getLanguage());

  }

  public static String getCountry(final Context context) {

    return context.getResources().getConfiguration().locale.getCountry();

  }

  /**
   * Reverses the character order; Constants uses it to restore the arrays it stores back to front.
   */
  public static String reverse(String value) {
    return new StringBuilder(value).reverse().toString();
  }

  public static void saveCountry(final Context context, final String country) {

    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    editor.putString(Constants.decodeBytes28(), country);
    editor.apply();

  }

  /**
   * Chooses a branch by comparing the field named by decodeBytes29 with two values. On
   * decodeBytes30 it shows a dialog whose button opens this app's store page. On decodeBytes38 it
   * clears two stored preferences and offers a restart. The two checks are separate ifs that both
   * read the same field. If a title or message field is missing, getString throws before show, so
   * that branch's dialog never appears and the exception is only logged.
   */
  public static void showUpdateDialog(final JSONObject object, final Context context) {

    try {
      if(object.getString(Constants.decodeBytes29()).equals(Constants.decodeBytes30())) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(object.getString(Constants.decodeBytes31()));
        alertDialog.setMessage(object.getString(Constants.decodeBytes32()));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Constants.decodeBytes39(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            String appPackageName = context.getPackageName();
            dialog.dismiss();
            try {
              // The primary prefix is built with new String(encodedBytes03) directly. When no
              // activity handles that URI, the decodeBytes02 prefix is used with the same package
              // name.
              context.startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse(new String(Constants.encodedBytes03) + appPackageName)));
            } catch(ActivityNotFoundException e) {
              context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.decodeBytes02() + appPackageName)));
            }
          }
        });
        alertDialog.show();

      }
      if(object.getString(Constants.decodeBytes29()).equals(Constants.decodeBytes38())) {

        // The keys are cleared before the dialog is shown, so they are gone even if the user never
        // taps the button.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(Constants.decodeBytes37());
        editor.remove(Constants.decodeBytes28());
        editor.apply();
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(object.getString(Constants.decodeBytes31()));
        alertDialog.setMessage(object.getString(Constants.decodeBytes32()));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Constants.decodeBytes39(), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(context, FullscreenActivity.class);
            // Schedules FullscreenActivity about 100 ms ahead with AlarmManager, then ends the
            // process with System.exit, so the app comes back fresh. FLAG_CANCEL_CURRENT replaces
            // any earlier pending intent that used request code 123456.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
            System.exit(0);
          }
        });
        alertDialog.show();

      }
    } catch(JSONException e) {
      Log.d("Carmin", e.getMessage());
    }

  }

  /**
   * Refilled with the same seven shapes on every formatDuration call; put with an equal key
   * overwrites, so the map stays at seven entries.
   */
  private static HashMap<String, String> durationPatterns = new HashMap<>();

  /**
   * Matches one digit that has a non-digit on both sides. It finds both digits in "PT4M5S" but
   * neither digit of the pair in "PT12M".
   */
  private static String digitPattern = "(?<=[^\\d])(\\d)(?=[^\\d])";

  /**
   * Puts 0 before the captured digit, so every unit ends up with two digits.
   */
  private static String zeroPadReplacement = "0$1";

  /**
   * Padding first lets one pattern per shape cover every value. For example, "PT4M5S" becomes
   * "PT04M05S", which matches "PT(\d\d)M(\d\d)S" and is rewritten to "04:05", and "PT1H2M3S"
   * becomes "01:02:03". The seven keys describe different shapes, so a padded string matches at
   * most one key and map order does not change the result. A unit with three or more digits
   * matches no key.
   */
  public static String formatDuration(final String isoDuration) {

    durationPatterns.put("PT(\\d\\d)S", "00:$1");
    durationPatterns.put("PT(\\d\\d)M", "$1:00");
    durationPatterns.put("PT(\\d\\d)H", "$1:00:00");
    durationPatterns.put("PT(\\d\\d)M(\\d\\d)S", "$1:$2");
    durationPatterns.put("PT(\\d\\d)H(\\d\\d)S", "$1:00:$2");
    durationPatterns.put("PT(\\d\\d)H(\\d\\d)M", "$1:$2:00");
    durationPatterns.put("PT(\\d\\d)H(\\d\\d)M(\\d\\d)S", "$1:$2:$3");

    String result = isoDuration.replaceAll(digitPattern, zeroPadReplacement);

    // find matching pattern & transform
    String matchingPattern = null;

    for(final String pattern : durationPatterns.keySet()) {

      // Pattern.matches needs the whole string to match, not just a part of it.
      if(Pattern.matches(pattern, result)) {

        matchingPattern = pattern;
        break;

      }

    }

    result = result.replaceAll(matchingPattern, durationPatterns.get(matchingPattern));

    return result;

  }

  public static String stripPattern(final String value, final String pattern) {

    // pattern is a regular expression, so every match is deleted, and characters such as "." must
    // be escaped to be taken literally.
    return value.replaceAll(pattern, Constants.getEmptyString());

  }

  public static String getAdsId(final Context context) {

    final String adsId = context.getResources().getString(R.string.lite_mainview_banner_ads_id);

    // Returns the text between the last "-" and the last "/", so "a-b-123/456" gives "123". A "/"
    // must come after the last "-", or substring throws.
    return adsId.substring(adsId.lastIndexOf("-") + 1, adsId.lastIndexOf("/"));

  }

  public static String getPackageName(final Context context) {

    return context.getPackageName();

  }

  public static String getAndroidId(final Context context) {

    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

  }

  public static String getInstallerPackage(final Context context) {

    // Can return null when the system has no installer recorded for this package, as with an adb
    // install.
    return context.getPackageManager().getInstallerPackageName(context.getPackageName());

  }

  /**
   * Hashes each signing certificate with the algorithm named by decodeBytes48 and appends the
   * Base64 text. Base64.DEFAULT ends each hash with a newline, so several hashes come out on
   * separate lines. If the lookup or the algorithm fails, whatever was appended so far is
   * returned, which may be empty.
   */
  public static String getSignatureHashes(final Context context) {

    final StringBuffer result = new StringBuffer();

    try {
      final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      for(Signature signature : packageInfo.signatures) {
        // A fresh digest for each signature, so each hash covers exactly one certificate.
        MessageDigest md = MessageDigest.getInstance(Constants.decodeBytes48());
        md.update(signature.toByteArray());
        result.append(Base64.encodeToString(md.digest(), Base64.DEFAULT));
      }
    } catch(PackageManager.NameNotFoundException error) {
      Log.e("Carmin", error.getMessage());
    } catch(NoSuchAlgorithmException error) {
      Log.e("Carmin", error.getMessage());
    }

    return result.toString();

  }

  public static long getFirstInstallTime(final Context context) {

    // A long stored under the decodeBytes18 key takes priority over the package manager's install
    // time. The result stays 0 if neither is available.
    boolean isFirstInstallTime = PreferenceManager.getDefaultSharedPreferences(context).contains(Constants.decodeBytes18());
    long result = 0;
    if(isFirstInstallTime) {
      result = PreferenceManager.getDefaultSharedPreferences(context).getLong(Constants.decodeBytes18(), 0);
      PreferenceManager.getDefaultSharedPreferences(context).edit().remove(Constants.decodeBytes18());
    } else {
      try {
        // firstInstallTime is in milliseconds since the epoch.
        result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
      } catch(PackageManager.NameNotFoundException error) {
        Log.d("Carmin", error.getMessage());
      }
    }

    return result;

  }

  public static String getDeviceId(final Context context) {

    // Same lookup as getAndroidId.
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

  }

  public static String getFirstInstallTimeText(final Context context) {

    // The decimal text of getFirstInstallTime, which is "0" when no time was found.
    return String.valueOf(getFirstInstallTime(context));

  }

}
