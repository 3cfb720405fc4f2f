/*
 * Fills the maker spinner from the maker list request. A non-empty JSON array adds a prompt entry
 * and one Category per valid element to the shared list, refreshes the adapter, opens the spinner
 * and hides the empty view. An empty array clears the list and shows the empty view. A JSON object
 * answer goes to AppHelper.showUpdateDialog instead. Both failure callbacks hide the progress bar
 * and post a connection-error toast to the main thread.
 */
package com.zalterel.carlite.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.carlite.R;
import com.zalterel.carlite.model.Category;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for the maker list. It keeps the views and the list it fills as fields.
 */
public final class MakerCallback extends JsonHttpResponseHandler {
    final ArrayAdapter val$adapter;
    final Context val$context;
    final ProgressBar val$progressBar;
    /**
     * This is the list behind val$adapter. The handler changes it directly and then calls
     * notifyDataSetChanged so the spinner redraws.
     */
    final List val$models;
    final Spinner val$spinner;
    final TextView val$emptyView;

    public MakerCallback(ProgressBar progressBar, ArrayAdapter arrayAdapter, List list, Context context, Spinner spinner, TextView textView) {
        this.val$progressBar = progressBar;
        this.val$adapter = arrayAdapter;
        this.val$models = list;
        this.val$context = context;
        this.val$spinner = spinner;
        this.val$emptyView = textView;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Log.e is given responseString as it arrives. From the JSONObject overload it is the text
        // "null" when there was no body.
        Log.e("Carmin", responseString);
        this.val$progressBar.setVisibility(View.INVISIBLE);
        // Posting to the main looper shows the toast on the UI thread, whichever thread delivers
        // the failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(val$context, val$context.getText(R.string.connection_error), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Passing this on to the String overload gives both failure shapes the same handling: log,
     * hide the progress bar, show the toast. A null errorResponse becomes "null" through
     * String.valueOf.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failure without a response body, such as a refused connection, arrives here.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }
    /**
     * An object instead of an array is treated as a notice, as in InitTask. No makers are added
     * and the empty view is left as it is.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.val$progressBar.setVisibility(View.INVISIBLE);
        this.val$adapter.notifyDataSetChanged();
        AppHelper.showUpdateDialog(response, this.val$context);
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        this.val$progressBar.setVisibility(View.INVISIBLE);
        // The adapter is notified before filling as well as after.
        this.val$adapter.notifyDataSetChanged();
        // Any element at all counts as a non-empty answer. The prompt is added even if every
        // element later fails to parse.
        if (response.length() > 0) {
            // Index 0 is a prompt entry with an empty id, and makers follow it.
            this.val$models.add(new Category(Constants.getEmptyString(), this.val$context.getString(R.string.maker_default), Constants.getEmptyString()));
            // For an answer of three elements with one missing a key, the list gains three items:
            // the prompt and two makers.
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject entry = response.getJSONObject(i);
                    // All five keys are required. Any JSON error drops that entry silently, with
                    // nothing logged.
                    this.val$models.add(new Category(entry.getString(Constants.decodeBytes15()), entry.getString(Constants.decodeBytes20()), entry.getString(Constants.decodeBytes19()), entry.getString(Constants.decodeBytes21()), entry.getString(Constants.decodeBytes34()), this.val$context));
                } catch (JSONException e) {
                }
            }
            // The adapter is refreshed once after the loop, so the spinner redraws a single time
            // with every maker.
            this.val$adapter.notifyDataSetChanged();
            // performClick opens the spinner's drop-down right away so the user can pick a maker.
            this.val$spinner.performClick();
            this.val$emptyView.setVisibility(View.INVISIBLE);
            return;
        }
        // An empty array clears earlier makers and shows the empty view.
        this.val$models.clear();
        // The adapter has to be told about the clear, or the spinner would keep showing rows the
        // list no longer has.
        this.val$adapter.notifyDataSetChanged();
        this.val$emptyView.setVisibility(View.VISIBLE);
    }
}
