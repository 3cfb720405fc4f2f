/*
 * Fills the video spinner from a JSON array the same way ReferenceCallback fills the reference
 * one, but loaded entries become Channel objects. The display name comes from the locale-specific
 * key when it has a non-empty value, and from the plain name key otherwise. An empty answer clears
 * the list and shows the empty view. Both failure callbacks hide the progress bar and post a
 * connection-error toast to the main thread.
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
import com.zalterel.carlite.model.Channel;
import com.zalterel.carlite.model.Region;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler for a list whose entry names can follow the language of the given locale.
 */
public final class VideoCallback extends JsonHttpResponseHandler {
    final ArrayAdapter val$adapter;
    final Context val$context;
    final ProgressBar val$progressBar;
    final List val$models;
    final Spinner val$spinner;
    final TextView val$emptyView;
    /**
     * Fixed for the handler's lifetime. A language change after the request is built does not
     * affect the names it adds.
     */
    final Locale locale;

    /**
     * The locale is fixed when the handler is built and used for every entry.
     */
    public VideoCallback(ProgressBar progressBar, ArrayAdapter arrayAdapter, List list, Context context, Locale loc, Spinner spinner, TextView textView) {
        this.val$progressBar = progressBar;
        this.val$adapter = arrayAdapter;
        this.val$models = list;
        this.val$context = context;
        this.locale = loc;
        this.val$spinner = spinner;
        this.val$emptyView = textView;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // responseString is logged unchanged, including the "null" text passed on from the
        // JSONObject overload.
        Log.e("Carmin", responseString);
        this.val$progressBar.setVisibility(View.INVISIBLE);
        // The Handler is made on the main looper, so the toast always runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(val$context, val$context.getText(R.string.connection_error), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Passing this on keeps a single failure path for the progress bar and the toast.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failure without a response body, such as a refused connection, arrives here.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // Hidden before the length check, so both branches leave the progress bar invisible.
        this.val$progressBar.setVisibility(View.INVISIBLE);
        this.val$adapter.notifyDataSetChanged();
        // An answer of N elements yields at most N plus one items, because of the prompt added
        // first.
        if (response.length() > 0) {
            // The prompt at index 0 is a Region with an empty id, while loaded entries are Channel
            // objects.
            this.val$models.add(new Region(Constants.getEmptyString(), this.val$context.getString(R.string.video_default), null, Constants.getEmptyString()));
            // Each element needs the decodeBytes15, plain name, decodeBytes19 and decodeBytes21
            // keys. A missing one throws before the add, so partial Channels are never stored.
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject entry = response.getJSONObject(i);
                    // Always overwritten by one of the two branches below.
                    String name = Constants.getEmptyString();
                    // Use the name for the device language when the entry carries one
                    if (entry.has(Constants.decodeBytes20() + StringUtils.capitalize(this.locale.getLanguage())) && !StringUtils.isEmpty(entry.getString(Constants.decodeBytes20() + StringUtils.capitalize(this.locale.getLanguage())))) {
                        // For a German locale, "de" becomes "De", so the key read is decodeBytes20
                        // followed by "De".
                        name = entry.getString(Constants.decodeBytes20() + StringUtils.capitalize(this.locale.getLanguage()));
                    } else {
                        // Fallback when the language-specific key is absent or its value fails the
                        // StringUtils.isEmpty check. A missing base name key throws and skips the entry.
                        name = entry.getString(Constants.decodeBytes20());
                    }
                    this.val$models.add(new Channel(entry.getString(Constants.decodeBytes15()), name, entry.getString(Constants.decodeBytes19()), entry.getString(Constants.decodeBytes21())));
                } catch (JSONException e) {
                    // Only the failing entry is lost; the loop continues.
                    e.printStackTrace();
                }
            }
            // Refreshing once after the loop means the open drop-down below already lists every
            // parsed Channel.
            this.val$adapter.notifyDataSetChanged();
            // Opening the drop-down lets the user pick a video as soon as the list arrives.
            this.val$spinner.performClick();
            this.val$emptyView.setVisibility(View.INVISIBLE);
            return;
        }
        // An empty array clears earlier entries and shows the empty view.
        this.val$models.clear();
        // Without this refresh, the spinner would still show rows from the earlier answer.
        this.val$adapter.notifyDataSetChanged();
        this.val$emptyView.setVisibility(View.VISIBLE);
    }
}
