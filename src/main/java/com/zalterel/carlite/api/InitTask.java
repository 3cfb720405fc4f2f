/*
 * Runs the start-up check in two steps. doInBackground builds the request URL from two Constants
 * parts and the preferred language. onPostExecute, on the UI thread, sends it through
 * ApiClient.sendGet. The context passed to execute is kept in a field for the second step. A JSON
 * object answer goes to AppHelper.showUpdateDialog, an array answer is dropped, and a failure is
 * only logged.
 */
package com.zalterel.carlite.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The start-up check: asks the backend's init path. An object answer is a notice for
 * AppHelper.showUpdateDialog; an array answer means there is nothing to tell.
 */
public final class InitTask extends AsyncTask<Context, Void, String> {
    private Context context;

    @Override
    protected String doInBackground(Context... contexts) {
        // Only the first argument is used. The field carries it to onPostExecute, which has no
        // parameter for it.
        context = contexts[0];
        // The task result is the whole URL: the init path, the separator from decodeBytes14, and
        // then the preferred language code at the end.
        return Constants.decodeBytes11() + Constants.decodeBytes14() + AppHelper.getPreferredLanguage(context);
    }

    /**
     * AsyncHttpClient wants a looper thread for its handler, so the request starts here on the UI
     * thread, where the answer arrives too.
     */
    @Override
    protected void onPostExecute(String url) {
        ApiClient.sendGet(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                AppHelper.showUpdateDialog(response, context);
            }

            // Overriding this with an empty body means an array answer is accepted as success, and
            // the library's default handler for arrays does not run.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed check is only logged under the "Carmin" tag. Nothing is shown to the
                // user and the app carries on.
                Log.e("Carmin", "init: " + throwable);
            }
        });
    }
}
