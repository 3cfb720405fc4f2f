/*
 * Loads three lists for the screens, model choices, year choices and trim documents, by sending
 * GETs through ApiClient and filling lists the caller owns. Each loader builds its own response
 * handler. A JSON array body is parsed entry by entry into items, and then the caller's adapter is
 * notified. A JSON object body is passed to AppHelper.showUpdateDialog. A failure logs, hides the
 * progress bar and posts a toast. Every path hides progressBar, so callers are expected to show it
 * before calling.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.carlite.R;
import com.zalterel.carlite.adapter.DocumentAdapter;
import com.zalterel.carlite.model.BaseItem;
import com.zalterel.carlite.model.Genre;
import com.zalterel.carlite.model.Quality;
import com.zalterel.carlite.model.Video;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarOptionLoader {

    /**
     * Appends to models and never clears it first, so a caller reloading the list must clear it
     * before calling.
     */
    public static void loadModels(String url, final Context context, final Spinner spinner, final ProgressBar progressBar,
                                  final TextView emptyView, final ArrayAdapter<BaseItem> adapter, final List<BaseItem> models) {
        ApiClient.sendGet(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.setVisibility(View.INVISIBLE);
                // Both failure forms end here. The second form passes the text of its JSON body,
                // which becomes "null" when there was none.
                Log.e("Carmin", responseString);
                // The toast is posted to the main looper so that it is created on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getText(R.string.connection_error), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure without a response body, such as a refused connection, arrives here.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressBar.setVisibility(View.INVISIBLE);
                if (response.length() > 0) {
                    // The prompt entry goes first, with empty id and type fields, so real models
                    // start at index 1. For a response of three entries the list grows by four.
                    models.add(new Genre(Constants.getEmptyString(), context.getString(R.string.model_default), null, Constants.getEmptyString()));
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject entry = response.getJSONObject(i);

                            models.add(new Genre(
                                    entry.getString(Constants.decodeBytes15()),
                                    entry.getString(Constants.decodeBytes20()),
                                    entry.has(Constants.decodeBytes19()) ?
                                            entry.getString(Constants.decodeBytes19()) : null,
                                    entry.getString(Constants.decodeBytes21())));

                        } catch (JSONException e) {
                            // An entry that fails to parse is skipped and the loop goes on. The
                            // prompt entry is still added even if every entry fails.
                            e.printStackTrace();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Opens the spinner's dropdown at once so the user can pick from the new list.
                    spinner.performClick();
                    emptyView.setVisibility(View.INVISIBLE);
                    return;
                }
                // An empty array leaves the list as it was and shows the empty view.
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);
                // An object body is taken as something other than a list and passed to the update
                // dialog. No adapter is touched.
                AppHelper.showUpdateDialog(response, context);
            }
        });
    }

    /**
     * Unlike the spinner loaders, this adds no prompt entry and sends parentId as an extra header.
     */
    public static void loadTrims(String parentId, String url, final Context context, final BottomNavigationView bottomNavigationView,
                                 final DocumentAdapter adapter, final ProgressBar progressBar,
                                 final List<Video> documents) {
        // The handler works like the spinner loaders on failure and on an object body. Only the
        // array handling differs.
        ApiClient.sendGetWithHeader(context, url, parentId, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.e("Carmin", responseString);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getText(R.string.connection_error), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure without a response body, such as a refused connection, arrives here.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressBar.setVisibility(View.INVISIBLE);
                // There is no length check here. An empty array adds nothing, yet the bottom
                // navigation is still shown below.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject entry = response.getJSONObject(i);
                        Video video;
                        // Entries whose decodeBytes22 value equals the decodeBytes43 value use the
                        // constructor taking three more string fields. All others use
                        // decodeBytes26 and a timestamp.
                        if (entry.getString(Constants.decodeBytes22()).equals(Constants.decodeBytes43())) {
                            video = new Video(
                                    entry.getString(Constants.decodeBytes15()),
                                    entry.getString(Constants.decodeBytes20()),
                                    entry.getString(Constants.decodeBytes22()),
                                    entry.has(Constants.decodeBytes17()) ? entry.getString(Constants.decodeBytes17()) : Constants.getEmptyString(),
                                    entry.getString(Constants.decodeBytes25()),
                                    entry.getString(Constants.decodeBytes23()),
                                    entry.getString(Constants.decodeBytes24()),
                                    entry,
                                    context
                            );

                        } else {
                            video = new Video(
                                    entry.getString(Constants.decodeBytes15()),
                                    entry.getString(Constants.decodeBytes20()),
                                    entry.getString(Constants.decodeBytes22()),
                                    entry.has(Constants.decodeBytes17()) ? entry.getString(Constants.decodeBytes17()) : Constants.getEmptyString(),
                                    entry.getString(Constants.decodeBytes26()),
                                    new Date(entry.getLong(Constants.decodeBytes27())),
                                    entry,
                                    context
                            );
                        }
                        // Only entries built without error reach the list. Appending never clears
                        // documents, so the caller owns any reset.
                        documents.add(video);
                    } catch (JSONException e) {
                        // The parse error is logged and the entry dropped. The others still load.
                        Log.e("Carmin", e.getMessage());
                    }
                }
                adapter.notifyDataSetChanged();
                // Reached after every array response, so the navigation appears even with zero
                // documents.
                bottomNavigationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressBar.setVisibility(View.INVISIBLE);
                AppHelper.showUpdateDialog(response, context);
            }
        });
    }

    /**
     * Follows loadModels step by step, with Quality items and the year_default prompt. It differs
     * in that decodeBytes19 is required here and an empty response clears the list.
     */
    public static void loadYears(String url, final Context context, final Spinner spinner, final ProgressBar progressBar,
                                 final TextView emptyView, final ArrayAdapter<BaseItem> adapter, final List<BaseItem> years) {
        ApiClient.sendGet(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressBar.setVisibility(View.INVISIBLE);
                Log.e("Carmin", responseString);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getText(R.string.connection_error), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure without a response body, such as a refused connection, arrives here.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressBar.setVisibility(View.INVISIBLE);
                if (response.length() > 0) {
                    years.add(new Quality(Constants.getEmptyString(), context.getString(R.string.year_default), null, Constants.getEmptyString()));
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject entry = response.getJSONObject(i);
                            // Every field is required here. Any entry missing one is skipped by
                            // the catch below.
                            years.add(new Quality(
                                    entry.getString(Constants.decodeBytes15()),
                                    entry.getString(Constants.decodeBytes16()),
                                    entry.getString(Constants.decodeBytes19()),
                                    entry.getString(Constants.decodeBytes21())));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // As with models, the dropdown opens at once so the user can choose.
                    spinner.performClick();
                    emptyView.setVisibility(View.INVISIBLE);
                    return;
                }
                // Unlike loadModels, an empty response removes any years already in the list
                // before the adapter is told, so the spinner shows nothing stale.
                years.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // An object body leaves years unchanged and only shows the update dialog.
                progressBar.setVisibility(View.INVISIBLE);
                AppHelper.showUpdateDialog(response, context);
            }
        });
    }

}
