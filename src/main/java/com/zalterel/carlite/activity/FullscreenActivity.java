/*
 * Drives the main search screen: on the wiring tab the user picks a maker, then a model, then a
 * year, while the reference and video tabs each offer a single list. The chosen id then starts a
 * chain of condition spinners built at run time, one per level, until a level returns an empty
 * array and the results list is loaded for the last id. Each loader clears every level below it,
 * installs a listener that ignores its current id, and sends a GET through ApiClient into lists
 * shared with the adapters. When a connection check fails, the loader stores a code in
 * pendingAction, and onResume reruns the matching loader once a later check succeeds.
 */
package com.zalterel.carlite.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalterel.carlite.R;
import com.zalterel.carlite.adapter.DocumentAdapter;
import com.zalterel.carlite.adapter.SpinnerItemAdapter;
import com.zalterel.carlite.api.AboutDialog;
import com.zalterel.carlite.api.ApiClient;
import com.zalterel.carlite.api.AppHelper;
import com.zalterel.carlite.api.CarOptionLoader;
import com.zalterel.carlite.api.Constants;
import com.zalterel.carlite.api.InitTask;
import com.zalterel.carlite.api.MakerCallback;
import com.zalterel.carlite.api.ReferenceCallback;
import com.zalterel.carlite.api.UrlBuilder;
import com.zalterel.carlite.api.VideoCallback;
import com.zalterel.carlite.model.BaseItem;
import com.zalterel.carlite.model.Label;
import com.zalterel.carlite.model.Video;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selected ids and the item lists are fields, so loaders that run again from onResume read the
 * same state the listeners last wrote.
 */
public class FullscreenActivity extends AppCompatActivity {
    private Context appContext;
    private ProgressBar progressBar;
    private TextView contentText;
    private RecyclerView resultList;
    private BottomNavigationView bottomNav;
    private AdView adView;
    /**
     * Holds the condition spinners in chain order; its children and spinnerList are added to and
     * removed from together.
     */
    LinearLayout advanceConditionLayout;

    private Spinner referenceSpinner, videoSpinner, makerSpinner, modelSpinner, yearSpinner;
    /**
     * Declared as ArrayAdapter, but onCreate assigns SpinnerItemAdapter instances over
     * referenceItems and videoItems.
     */
    private ArrayAdapter referenceAdapter, videoAdapter;
    private SpinnerItemAdapter makerAdapter, modelAdapter, yearAdapter;

    /**
     * The adapters are built over these lists in onCreate, so every loader clears and refills them
     * in place; a new list object would leave the adapter showing the old one.
     */
    private List<BaseItem> referenceItems = new ArrayList<>(), videoItems = new ArrayList<>();
    private List<BaseItem> makerItems = new ArrayList<>(), modelItems = new ArrayList<>(), yearItems = new ArrayList<>();
    /**
     * Backs the results list; each loadVideos call binds a new DocumentAdapter over this same
     * list.
     */
    private List<Video> videoInfos = new ArrayList<>();
    /**
     * The last chosen id per spinner. The listeners compare against it, so a repeated selection
     * event for the same entry reloads nothing.
     */
    private String selectedReference = Constants.getEmptyString(), selectedVideo = Constants.getEmptyString();
    private String selectedMaker = Constants.getEmptyString(), selectedModel = Constants.getEmptyString(), selectedYear = Constants.getEmptyString();
    // request to retry in onResume once the connection is back (0 = none)
    private int pendingAction = 0;

    // Chained Spin
    LinkedList<Spinner> spinnerList = new LinkedList<>();
    /**
     * Id chosen in each condition spinner, keyed by the spinner's generated view id. Entries
     * are removed together with their spinners, and onResume reads the last one to repeat a
     * request.
     */
    Map<Integer, String> spinnerValues = new HashMap<>();

    /**
     * Binds a new adapter over videoInfos on every call, the same list hideResults clears, then
     * requests the results for the given id. When offline, code 5 makes onResume retry with the
     * last condition spinner's value, or with the open tab's choice when there is none.
     */
    private void loadVideos(String parentId) {
        DocumentAdapter adapter = new DocumentAdapter(videoInfos, this);
        // The adapter is bound before the connection check, so the list is attached even when the
        // request is deferred.
        resultList.setAdapter(adapter);
        if (ApiClient.checkConnection(this, progressBar, true)) {
            // Made visible before the response arrives; hideResults is what makes it invisible
            // again.
            resultList.setVisibility(View.VISIBLE);
            CarOptionLoader.loadTrims(parentId, UrlBuilder.buildDocumentsUrl(appContext), this, bottomNav, adapter, progressBar, videoInfos);
        }
        else {
            pendingAction = 5;
        }
    }

    /**
     * Appends one condition spinner listing the level under id. Ids for which StringUtils.isNotEmpty is
     * false stop here. The spinner joins the layout and spinnerList only after a non-empty array
     * arrives, so a level without entries never shows a spinner and loads the results for id
     * instead.
     */
    private void addConditionSpinner(final String id, final ProgressBar progress, final TextView status) {
        // StringUtils.isNotEmpty is false for null as well as "", so a null id from
        // spinnerValues.get also ends the call here.
        if (!StringUtils.isNotEmpty(id))
            return;
        // Local to this call and captured by both the listener and the response handler, so each
        // spinner owns its own entry list and positions index into it.
        final List<BaseItem> items = new ArrayList<>();
        // Entry 0 has an empty id and the listener ignores it, so the chain advances only on a
        // real choice.
        items.add(new Label(Constants.getEmptyString(), getResources().getString(R.string.advance_default)));

        // create spinner
        final Spinner spinner = new Spinner(this, Spinner.MODE_DIALOG);
        // The generated id is the key into spinnerValues and the identity the truncation loops
        // match on, so two spinners never share stored values.
        spinner.setId(View.generateViewId());
        spinner.setBackgroundResource(R.drawable.gradient_spinner);
        LinearLayout.LayoutParams spLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The 20-pixel bottom margin spaces the spinners stacked in advanceConditionLayout.
        spLayoutParams.setMargins(0,0,0,20);
        spinner.setLayoutParams(spLayoutParams);
        // set adapter
        final SpinnerItemAdapter adapter = new SpinnerItemAdapter(this, items);
        // Entries are added to items directly rather than through the adapter, so the handler
        // still calls notifyDataSetChanged once all of them are in.
        adapter.setNotifyOnChange(true);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                // ignore re-selection of the current value and the empty default entry
                if (items.get(position).id.equals(spinnerValues.get(spinner.getId())) || items.get(position).id.isEmpty()) {
                    return;
                }
                else {
                    // A new value drops every spinner after this one, along with its stored value.
                    // It then hides stale results and requests the level under the chosen id.
                    spinnerValues.put(spinner.getId(), items.get(position).id);
                }

                // remove every view after this one
                boolean isRemove = false;
                LinkedList<Spinner> temp = new LinkedList<>();
                // Spinners up to and including this one are kept, because the match check runs
                // after the copy. Example: with [A, B, C] and a change in B, A and B go into temp,
                // C is removed from the layout and from spinnerValues, and spinnerList becomes [A,
                // B].
                for (int i = 0; i < spinnerList.size(); i++) {
                    if (isRemove) {
                        advanceConditionLayout.removeView(spinnerList.get(i));
                        spinnerValues.remove(spinnerList.get(i).getId());
                    }
                    else {
                        temp.add(spinnerList.get(i));
                    }
                    if (spinnerList.get(i).getId() == spinner.getId()) {
                        isRemove = true;
                    }
                }
                spinnerList = temp;
                hideResults();
                // Starts the next level under the chosen id; the request is asynchronous, so the
                // call returns without nesting deeper.
                addConditionSpinner(items.get(position).id, progress, status);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (ApiClient.checkConnection(this, progressBar, true)) {
            // call request
            Locale currentLocale = appContext.getResources().getConfiguration().locale;
            ApiClient.sendGet(
                    this,
                    UrlBuilder.buildConditionUrl(appContext, id),
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                            // Hidden before any branch, so the progress bar clears for empty and
                            // non-empty arrays alike.
                            progress.setVisibility(View.INVISIBLE);
                            if (response.length() > 0) {
                                for (int i = 0; i < response.length(); i++) {
                                    // Each entry has its own try, so a malformed entry is skipped
                                    // while the rest are still added.
                                    try {
                                        JSONObject obj = response.getJSONObject(i);
                                        Label value;
                                        // The language-suffixed title key takes priority when
                                        // present with a non-empty value; otherwise the
                                        // unsuffixed one is read.
                                        if (!obj.has(Constants.decodeBytes16() + StringUtils.capitalize(currentLocale.getLanguage()))) {
                                            // Every occurrence of Constants.decodeBytes42() is
                                            // removed from the fallback title; a localized title
                                            // equal to that value is rejected instead and the
                                            // fallback is used.
                                            String plainTitle = obj.getString(Constants.decodeBytes16()).replace(Constants.decodeBytes42(), Constants.getEmptyString());
                                            value = new Label(
                                                    obj.getString(Constants.decodeBytes15()),
                                                    plainTitle
                                            );
                                        }
                                        else {
                                            if (obj.has(Constants.decodeBytes16() + StringUtils.capitalize(currentLocale.getLanguage()))
                                                    && !obj.getString(Constants.decodeBytes16() + StringUtils.capitalize(currentLocale.getLanguage())).isEmpty()
                                                    && !obj.getString(Constants.decodeBytes16() + StringUtils.capitalize(currentLocale.getLanguage())).equals(Constants.decodeBytes42())) {
                                                value = new Label(
                                                        obj.getString(Constants.decodeBytes15()),
                                                        obj.getString(Constants.decodeBytes16() + StringUtils.capitalize(currentLocale.getLanguage()))
                                                );
                                            }
                                            else {
                                                String plainTitle = obj.getString(Constants.decodeBytes16()).replace(Constants.decodeBytes42(), Constants.getEmptyString());
                                                value = new Label(
                                                        obj.getString(Constants.decodeBytes15()),
                                                        plainTitle
                                                );
                                            }
                                        }

                                        // The icon URL is optional and is checked with has,
                                        // whereas the id, title and description are read with
                                        // getString.
                                        if (obj.has(Constants.decodeBytes19())) {
                                            value.iconUrl = obj.getString(Constants.decodeBytes19()).replace(Constants.decodeBytes42(), Constants.getEmptyString());
                                        }

                                        // JSONObject.getString throws JSONException when a key is
                                        // missing, so an entry without a description is dropped
                                        // whole by the catch below.
                                        value.description = obj.getString(Constants.decodeBytes21());
                                        items.add(value);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The spinner joins the layout and the chain only here, once it
                                // has real entries.
                                advanceConditionLayout.addView(spinner);
                                spinnerList.add(spinner);
                                adapter.notifyDataSetChanged();
                                // In MODE_DIALOG performClick opens the choice dialog at once, so
                                // the user is prompted for the next level without tapping.
                                spinner.performClick();
                                status.setVisibility(View.INVISIBLE);
                            }
                            else {
                                // remove every view after this one
                                boolean isRemove = false;
                                LinkedList<Spinner> temp = new LinkedList<>();
                                for (int i = 0; i < spinnerList.size(); i++) {
                                    if (isRemove) {
                                        advanceConditionLayout.removeView(spinnerList.get(i));
                                        spinnerValues.remove(spinnerList.get(i).getId());
                                    }
                                    else {
                                        temp.add(spinnerList.get(i));
                                    }
                                    if (spinnerList.get(i).getId() == spinner.getId()) {
                                        isRemove = true;
                                    }
                                }
                                spinnerList = temp;
                                // Clears videoInfos before loadVideos binds a new adapter over it,
                                // so stale results are not shown while the request runs.
                                hideResults();

                                // no further conditions: load the results
                                loadVideos(id);
                            }

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // A JSON object body instead of an array adds no spinner; it is handed
                            // to AppHelper.showUpdateDialog.
                            progress.setVisibility(View.INVISIBLE);
                            AppHelper.showUpdateDialog(response, appContext);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Log.e("Carmin", responseString);
                            super.onFailure(statusCode, headers, responseString, throwable);
                            progress.setVisibility(View.INVISIBLE);
                            // Uses the application context, so the toast does not depend on the
                            // activity still being shown.
                            Toast.makeText(appContext, appContext.getText(R.string.connection_error), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // A failure without a response body, such as a refused connection, arrives here.
                            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
                        }
                    }
            );
        }
        else {
            // onResume continues from the last condition spinner's value, or from the open tab's
            // choice when no condition spinner exists yet.
            pendingAction = 4;
        }
    }

    /**
     * Empties the video spinner, installs its listener and requests its entries. A different id
     * clears the whole condition chain and starts a new one under that id. The same id again
     * does nothing, including the selection event the spinner fires for its current entry.
     */
    private void loadVideoSpinner() {
        // Emptied in place and the adapter notified, so the old entries disappear before the new
        // response fills the same list.
        videoItems.clear();
        videoAdapter.notifyDataSetChanged();

        // Installed again on every call; the listener reads selectedVideo, which survives between
        // calls.
        videoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                if (!videoItems.get(position).id.equals(selectedVideo)) {
                    selectedVideo = videoItems.get(position).id;

                    // Switching to a different video drops the whole condition chain and the
                    // results before the new chain starts.
                    clearAdvanceConditions();
                    addConditionSpinner(selectedVideo, progressBar, contentText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (ApiClient.checkConnection(this, progressBar, true)) {
            String preferredLanguage = AppHelper.getPreferredLanguage(appContext);
            // The language from AppHelper.getPreferredLanguage is appended last to the request
            // URL.
            String url = Constants.decodeBytes13() + Constants.decodeBytes14() + preferredLanguage;
            ApiClient.sendGet(this,
                    url,
                    new VideoCallback(progressBar, videoAdapter, videoItems, this, getResources().getConfiguration().locale, videoSpinner, contentText)
            );
        }
        else {
            pendingAction = 7;
        }
    }

    /**
     * Follows the same steps as loadVideoSpinner for the reference tab, with its own list,
     * selected id and retry code 6; the URL differs only in its first part.
     */
    private void loadReferenceSpinner() {
        referenceItems.clear();
        referenceAdapter.notifyDataSetChanged();

        referenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                if (!referenceItems.get(position).id.equals(selectedReference)) {
                    selectedReference = referenceItems.get(position).id;

                    clearAdvanceConditions();
                    addConditionSpinner(selectedReference, progressBar, contentText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (ApiClient.checkConnection(this, progressBar, true)) {
            String preferredLanguage = AppHelper.getPreferredLanguage(appContext);
            String url = Constants.decodeBytes12() + Constants.decodeBytes14() + preferredLanguage;
            ApiClient.sendGet(this,
                    url,
                    new ReferenceCallback(progressBar, referenceAdapter, referenceItems, this, getResources().getConfiguration().locale, referenceSpinner, contentText)
            );
        }
        else {
            pendingAction = 6;
        }
    }

    /**
     * Leaves makerItems as they are; the wiring tab clears them before calling. Choosing a maker
     * for which StringUtils.isNotEmpty holds loads its models, which also resets the model, year and
     * condition levels.
     */
    private void loadMakerSpinner() {
        makerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                // Compared against the last maker so a repeated selection event for the same entry
                // does not reload the models.
                if (!makerItems.get(position).id.equals(selectedMaker)) {
                    selectedMaker = makerItems.get(position).id;
                    if (StringUtils.isNotEmpty(selectedMaker))
                        loadModelSpinner();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (ApiClient.checkConnection(this, progressBar, true)) {
            String preferredLanguage = AppHelper.getPreferredLanguage(appContext);
            String url = Constants.decodeBytes07() + Constants.decodeBytes14() + preferredLanguage;
            // MakerCallback fills makerItems through makerAdapter, and selecting an entry then
            // triggers the listener above.
            ApiClient.sendGet(this, url, new MakerCallback(progressBar, makerAdapter, makerItems, this, makerSpinner, contentText));
        }
        else {
            pendingAction = 1;
        }
    }

    private void loadModelSpinner() {
        // Clears the model list and selectedModel, then through resetYearSelection the year level,
        // the condition chain and the results, so no lower level outlives the maker change.
        resetModelSelection();

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                if (!modelItems.get(position).id.equals(selectedModel)) {
                    selectedModel = modelItems.get(position).id;
                    if (StringUtils.isNotEmpty(selectedModel))
                        loadYearSpinner();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (ApiClient.checkConnection(this, progressBar, true)) {
            // The URL is built from selectedMaker, so the maker must be stored before this call;
            // the retry from onResume reuses whatever maker was stored last.
            CarOptionLoader.loadModels(UrlBuilder.buildModelsUrl(selectedMaker), appContext, modelSpinner, progressBar, contentText, modelAdapter, modelItems);
        }
        else {
            pendingAction = 2;
        }
    }

    private void resetModelSelection() {
        // Cleared in place and notified so the model spinner empties before the new models arrive.
        modelItems.clear();
        modelAdapter.notifyDataSetChanged();
        // Resetting the selected id lets the first model of the new list count as a change in the
        // listener.
        selectedModel = Constants.getEmptyString();
        resetYearSelection();
    }

    private void loadYearSpinner() {
        // Clears only the year level and below; the chosen maker and model stay.
        resetYearSelection();

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                if (!yearItems.get(position).id.equals(selectedYear)) {
                    selectedYear = yearItems.get(position).id;

                    // The chain is cleared even when the new year fails StringUtils.isNotEmpty, so no
                    // condition spinner from the previous year remains.
                    clearAdvanceConditions();

                    if (StringUtils.isNotEmpty(selectedYear))
                        addConditionSpinner(selectedYear, progressBar, contentText);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (ApiClient.checkConnection(this, progressBar, true)) {
            String language = AppHelper.getPreferredLanguage(appContext);
            // The years are requested for selectedModel in the preferred language.
            CarOptionLoader.loadYears(UrlBuilder.buildYearsUrl(selectedModel, language), this, yearSpinner, progressBar, contentText, yearAdapter, yearItems);
        }
        else {
            pendingAction = 3;
        }
    }

    /**
     * The open tab's choice under which the condition chain starts: the reference, the video or
     * the year.
     */
    private String chainStart() {
        // The tab handler makes either the reference or the video spinner visible, or neither on
        // the wiring tab, which then falls through to selectedYear.
        if (referenceSpinner.getVisibility() == View.VISIBLE)
            return selectedReference;
        if (videoSpinner.getVisibility() == View.VISIBLE)
            return selectedVideo;
        return selectedYear;
    }

    private void resetYearSelection() {
        // Clearing in place keeps yearAdapter bound to the same list.
        yearItems.clear();
        yearAdapter.notifyDataSetChanged();
        // With selectedYear empty again, any year in the refilled list counts as a new choice.
        selectedYear = Constants.getEmptyString();
        clearAdvanceConditions();
    }

    private void clearAdvanceConditions() {
        // The map, the layout and spinnerList are cleared together so that no stored value remains
        // without its spinner.
        spinnerValues.clear();
        advanceConditionLayout.removeAllViews();
        spinnerList.clear();
        // The results depend on the chain, so they are hidden along with it.
        hideResults();
    }

    private void hideResults() {
        // Cleared in place, because the current DocumentAdapter was built over this list.
        videoInfos.clear();
        resultList.setVisibility(View.INVISIBLE);
    }

    // back pressed
    public final void superOnBackPressed() {
        // Inside the dialog's anonymous listener, super would refer to the listener's own
        // superclass, so this method gives it the activity's default back handling.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back only asks for confirmation; the positive button runs the default back handling, and
        // the negative button just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(getResources().getString(R.string.alert_for_quit));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Constants.decodeBytes40(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        superOnBackPressed();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, Constants.decodeBytes41(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        // Full-screen flag applied right after the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressBar = findViewById(R.id.simpleProgressBar);
        // The application context is used for preferences, adapters, resources and toasts.
        appContext = getApplicationContext();
        contentText = findViewById(R.id.dummyContent);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();

        // store first time access
        if (!prefs.contains(Constants.decodeBytes18())) {
            // Written only when the key is absent, so the first-launch time is never overwritten.
            editor.putLong(Constants.decodeBytes18(), System.currentTimeMillis());
            editor.apply();
        }

        // Any exception during ad setup is caught and printed, so ad setup failing does not stop
        // onCreate.
        try {
            // AdMob here
            MobileAds.initialize(this, getString(R.string.admob_id));
            adView = findViewById(R.id.adMainView);
            // The request is built with Constants.decodeBytes01() registered as a test device.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constants.decodeBytes01()).build();
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Spinner maker
        makerSpinner = findViewById(R.id.makerSpn);
        // Each adapter is built over its field list once, which is why loaders must change the
        // lists in place.
        makerAdapter = new SpinnerItemAdapter(appContext, makerItems);
        makerSpinner.setAdapter(makerAdapter);

        // Spinner model
        modelSpinner = findViewById(R.id.modelSpn);
        modelAdapter = new SpinnerItemAdapter(appContext, modelItems);
        modelSpinner.setAdapter(modelAdapter);

        // Spinner year
        yearSpinner = findViewById(R.id.yearSpn);
        yearAdapter = new SpinnerItemAdapter(appContext, yearItems);
        yearSpinner.setAdapter(yearAdapter);

        // Reference spinner
        referenceSpinner = findViewById(R.id.referenceSpn);
        referenceAdapter = new SpinnerItemAdapter(appContext, referenceItems);
        referenceSpinner.setAdapter(referenceAdapter);

        // Video spinner
        videoSpinner = findViewById(R.id.videoSpn);
        videoAdapter = new SpinnerItemAdapter(appContext, videoItems);
        videoSpinner.setAdapter(videoAdapter);

        // RecycleView List
        resultList = findViewById(R.id.idRecyclerView);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // Container for the condition spinners that addConditionSpinner creates.
        advanceConditionLayout = findViewById(R.id.advance_condition_tbl);

        bottomNav = findViewById(R.id.bottom_navigation);
        // Each tab hides the other tabs' spinners, clears the condition chain and starts its own
        // first level. The open tab's menu item is disabled (index 0 wiring, 1 reference, 2
        // video), so it cannot be selected again until another tab opens. The editor created above
        // is captured and reused for saving the tab.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_more:
                        // The about dialog changes no spinners and loads nothing.
                        new AboutDialog(FullscreenActivity.this).show();
                        return true;
                    case R.id.navigation_reference:
                        makerSpinner.setVisibility(View.GONE);
                        modelSpinner.setVisibility(View.GONE);
                        yearSpinner.setVisibility(View.GONE);
                        videoSpinner.setVisibility(View.GONE);
                        referenceSpinner.setVisibility(View.VISIBLE);
                        clearAdvanceConditions();
                        loadReferenceSpinner();
                        bottomNav.getMenu().getItem(0).setEnabled(true);
                        bottomNav.getMenu().getItem(1).setEnabled(false);
                        bottomNav.getMenu().getItem(2).setEnabled(true);

                        // The reference and video tabs save themselves only when no tab is stored
                        // yet, so an earlier choice is kept.
                        if (!PreferenceManager.getDefaultSharedPreferences(appContext).contains(Constants.decodeBytes37())) {
                            editor.putInt(Constants.decodeBytes37(), item.getItemId());
                            editor.apply();
                        }
                        return true;
                    case R.id.navigation_wiring:
                        makerSpinner.setVisibility(View.VISIBLE);
                        modelSpinner.setVisibility(View.VISIBLE);
                        yearSpinner.setVisibility(View.VISIBLE);
                        referenceSpinner.setVisibility(View.GONE);
                        videoSpinner.setVisibility(View.GONE);
                        clearAdvanceConditions();

                        // Only the wiring tab clears the maker list here; loadMakerSpinner itself
                        // leaves it as it is.
                        makerItems.clear();
                        makerAdapter.notifyDataSetChanged();
                        loadMakerSpinner();
                        bottomNav.getMenu().getItem(0).setEnabled(false);
                        bottomNav.getMenu().getItem(1).setEnabled(true);
                        bottomNav.getMenu().getItem(2).setEnabled(true);
                        // Unlike the other cases, wiring falls out of the switch and always saves
                        // itself as the stored tab.
                        break;
                    case R.id.navigation_video:
                        makerSpinner.setVisibility(View.GONE);
                        modelSpinner.setVisibility(View.GONE);
                        yearSpinner.setVisibility(View.GONE);
                        referenceSpinner.setVisibility(View.GONE);
                        videoSpinner.setVisibility(View.VISIBLE);
                        clearAdvanceConditions();
                        loadVideoSpinner();
                        bottomNav.getMenu().getItem(0).setEnabled(true);
                        bottomNav.getMenu().getItem(1).setEnabled(true);
                        bottomNav.getMenu().getItem(2).setEnabled(false);
                        if (!PreferenceManager.getDefaultSharedPreferences(appContext).contains(Constants.decodeBytes37())) {
                            editor.putInt(Constants.decodeBytes37(), item.getItemId());
                            editor.apply();
                        }
                        return true;
                    default:
                        return true;
                }

                // remember the selected tab
                editor.putInt(Constants.decodeBytes37(), item.getItemId());
                editor.apply();
                return true;
            }
        });

        // Reopens the stored tab, or wiring when none is stored; selecting the item runs the
        // listener above, which starts the first load.
        bottomNav.setSelectedItemId(prefs.getInt(Constants.decodeBytes37(), R.id.navigation_wiring));

        new InitTask().execute(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Codes: 1 maker, 2 model, 3 year, 4 condition level, 5 results, 6 reference, 7 video.
        if (pendingAction != 0) {
            if (ApiClient.checkConnection(this, progressBar, false)) {
                // Each case clears pendingAction before running its loader, so a loader that finds
                // the connection gone again can store its code without that code being cleared
                // afterwards.
                switch (pendingAction) {
                    case 1:
                        pendingAction = 0;
                        loadMakerSpinner();
                        break;
                    case 2:
                        pendingAction = 0;
                        loadModelSpinner();
                        break;
                    case 3:
                        pendingAction = 0;
                        loadYearSpinner();
                        break;
                    case 4: {
                        pendingAction = 0;
                        // No condition spinner yet, so the chain restarts from the open tab's choice.
                        if (spinnerList.isEmpty()) {
                            clearAdvanceConditions();
                            addConditionSpinner(chainStart(), progressBar, contentText);
                        } else {
                            Spinner lastSpinner = spinnerList.getLast();
                            // If the last spinner has only its default entry chosen,
                            // spinnerValues.get returns null and addConditionSpinner returns at
                            // once.
                            addConditionSpinner(spinnerValues.get(lastSpinner.getId()), progressBar, contentText);
                        }
                        break;
                    }
                    case 5: {
                        pendingAction = 0;
                        // Without a condition spinner the results belong to the open tab's choice.
                        Spinner lastSpinner = spinnerList.peekLast();
                        // peekLast gives null on an empty list where getLast would throw
                        // NoSuchElementException.
                        loadVideos(lastSpinner == null ? chainStart() : spinnerValues.get(lastSpinner.getId()));
                        break;
                    }
                    case 6:
                        pendingAction = 0;
                        loadReferenceSpinner();
                        break;
                    case 7:
                        pendingAction = 0;
                        loadVideoSpinner();
                        break;
                }
            }
        }
    }
}
