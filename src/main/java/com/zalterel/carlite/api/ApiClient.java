/*
 * Sends GET requests through one shared AsyncHttpClient, and checks for an active network before a
 * request starts. Each send method first sets the timeout, the user agent and a fixed set of
 * headers built from app and device values, then issues the request. The response or failure goes
 * to the caller's handler. checkConnection is a separate step that callers run first; it also
 * decides whether a progress bar is shown.
 */
package com.zalterel.carlite.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalterel.carlite.R;

public final class ApiClient {
    /**
     * The one client all calls share. Headers added to it stay for every later request it makes,
     * so each send call sets its values again before sending.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Results are not returned: the request runs asynchronously and its outcome reaches
     * responseHandler. The url is passed through UrlBuilder.buildUrl rather than used as given.
     */
    public static void sendGet(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(Constants.getTimeoutMillis());
        client.setUserAgent(AppHelper.reverse(Constants.decodeBytes45()));
        client.addHeader(Constants.decodeBytes54(), AppHelper.getVersion());
        client.addHeader(Constants.decodeReversedBytes46(), AppHelper.getSignatureHashes(context));
        client.addHeader(Constants.decodeReversedBytes47(), AppHelper.getInstallerPackage(context));
        client.addHeader(Constants.decodeBytes49(), AppHelper.getPackageName(context));
        // The install time is a number, so it is turned into text because header values are
        // strings.
        client.addHeader(Constants.decodeBytes50(), String.valueOf(AppHelper.getFirstInstallTime(context)));
        client.addHeader(Constants.decodeBytes51(), AppHelper.getDeviceId(context));
        client.addHeader(Constants.decodeBytes52(), AppHelper.getAndroidId(context));
        client.addHeader(Constants.decodeReversedBytes56(), AppHelper.getCountry(context));
        client.addHeader(Constants.decodeBytes57(), AppHelper.getAdsId(context));
        client.addHeader(Constants.decodeBytes55(), AppHelper.getFirstInstallTimeText(context));
        // Sent after the headers so this request carries them. Returns at once. responseHandler
        // runs when the response or failure arrives.
        client.get(UrlBuilder.buildUrl(url), null, responseHandler);
    }

    public static void sendGetWithHeader(Context context, String url, String parentId, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(Constants.getTimeoutMillis());
        client.setUserAgent(AppHelper.reverse(Constants.decodeBytes45()));
        client.addHeader(Constants.decodeBytes54(), AppHelper.getVersion());
        client.addHeader(Constants.decodeReversedBytes46(), AppHelper.getSignatureHashes(context));
        client.addHeader(Constants.decodeReversedBytes47(), AppHelper.getInstallerPackage(context));
        client.addHeader(Constants.decodeBytes49(), AppHelper.getPackageName(context));
        client.addHeader(Constants.decodeBytes50(), String.valueOf(AppHelper.getFirstInstallTime(context)));
        client.addHeader(Constants.decodeBytes51(), AppHelper.getDeviceId(context));
        client.addHeader(Constants.decodeBytes52(), AppHelper.getAndroidId(context));
        // parentId is the only header this method adds beyond those in sendGet.
        client.addHeader(Constants.decodeBytes53(), parentId);
        client.addHeader(Constants.decodeReversedBytes56(), AppHelper.getCountry(context));
        client.addHeader(Constants.decodeBytes57(), AppHelper.getAdsId(context));
        client.addHeader(Constants.decodeBytes55(), AppHelper.getFirstInstallTimeText(context));
        client.get(UrlBuilder.buildUrl(url), null, responseHandler);
    }

    /**
     * Returns false when there is no active network, true otherwise. The one flag showProgressBar
     * controls both showing the progress bar on success and showing a dialog on failure.
     */
    public static boolean checkConnection(final Context context, ProgressBar progressView, boolean showProgressBar) {
        if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null) {
            // With no network the progress view is hidden whatever the flag says, so a spinner
            // left over from a call made earlier cannot stay on screen.
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
            }
            if (showProgressBar) {
                // The dialog is built from the given context, so that context must be able to host
                // a dialog, such as an activity.
                new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setMessage(context.getResources().getString(R.string.network_state_failure)).setPositiveButton(Constants.decodeBytes39(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's button only opens the wireless settings screen. The caller
                        // still gets false and must retry on its own.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).show();
            }
            return false;
        }
        // On success the progress bar is shown only when the flag is set and a view was given. A
        // null view is allowed on both paths.
        if (showProgressBar && progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
