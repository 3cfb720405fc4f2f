/*
 * Builds the about dialog from R.layout.dialog_about and fills in fixed version and release text.
 * It then wires four views to outgoing intents: feedback email, sharing, rating and another store
 * page. All setup happens in onCreate, because findViewById only finds these views after
 * setContentView has run there. The rate view reads and writes one flag in default
 * SharedPreferences, so after a tap it stays hidden whenever the dialog is created again. Each
 * store link first tries a URI handled by an installed app and falls back to a second URI when no
 * activity accepts it.
 */
package com.zalterel.carlite.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalterel.carlite.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AboutDialog extends Dialog {

  /**
   * Kept for callers that need the hosting activity; the listeners here start activities through
   * getContext() instead.
   */
  public Activity activity;

  View feedbackButton;
  View shareButton;
  View rateButton;
  View adsButton;

  public AboutDialog(final Activity activity) {

    super(activity);
    this.activity = activity;

  }

  @Override
  protected final void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Must come before setContentView, because a window feature cannot be requested once content
    // has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.dialog_about);

    final TextView clientVersion = findViewById(R.id.clientVersion);
    // Fixed text, not read from the package info, and separate from the value AppHelper.getVersion
    // returns.
    clientVersion.setText("1.5.0");

    final TextView releaseDate = findViewById(R.id.releaseDate);
    releaseDate.setText("22 Jun 2020");

    final String packageName = getContext().getPackageName();

    feedbackButton = findViewById(R.id.feedback);
    feedbackButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {

        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject joins
        // today's date as yyyy.MM.dd with the preferred language, so a language of "en" ends the
        // subject with "[en][Your name]".
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT,
            "[Carmin Lite][" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis())) + "]["
                + AppHelper.getPreferredLanguage(getContext()) + "]" + "[Your name]");
        intent.putExtra(Intent.EXTRA_TEXT, "Your feedback");

        getContext().startActivity(Intent.createChooser(intent, "Send email..."));

      }
    });

    shareButton = findViewById(R.id.shareApp);
    shareButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {

        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The Constants.decodeBytes02 prefix is followed directly by this app's package name, with
        // no separator between them.
        final String shareBodyText = Constants.decodeBytes02() + packageName;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getApplicationContext().getResources().getString(R.string.share_subject));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

        getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));

      }

    });

    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

    rateButton = findViewById(R.id.rateThisApp);
    // The flag defaults to false, so the listener is attached on first showing. It is only read
    // while the dialog is being created, so a tap does not hide the view until the dialog is
    // created again.
    if(!preferences.getBoolean("ratealready", false)) {
      rateButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {

          // The flag is written before the intent starts, so it is recorded even when the first
          // start fails and the fallback is used.
          final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
          editor.putBoolean("ratealready", true);
          editor.apply();

          try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.decodeBytes04() + packageName)));
          } catch(ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.decodeBytes02() + packageName)));
          }

        }
      });
    } else {
      rateButton.setVisibility(View.GONE);
    }

    adsButton = findViewById(R.id.adsBlock);
    adsButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {

        try {
          // Targets a fixed package rather than this app's own, and falls back to a web page when
          // nothing handles the market: scheme.
          getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalterel.carpro")));
        } catch(ActivityNotFoundException e) {
          getContext().startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }

      }
    });

  }

}
