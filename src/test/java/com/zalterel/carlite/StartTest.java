/*
 * Robolectric tests that start the app through startApp, then drive it with dialog clicks, tab
 * changes, connectivity changes and lifecycle calls on controller. Asynchronous loads are waited
 * on with await, and the results are read from spinner adapters, stored preferences under
 * Constants keys, and the headers that the backend recorded per path. Tests that drop the
 * connection first save the active NetworkInfo so that they can restore it before resuming.
 */
package com.zalterel.carlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.zalterel.carlite.activity.FullscreenActivity;
import com.zalterel.carlite.api.Constants;
import com.zalterel.carlite.api.InitTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppHost {

    /**
     * Tests compare the returned instance to tell a newly raised dialog from one already shown.
     */
    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startShowsTheWiringTabStoresFirstAccessAndRunsTheInitCheck() {
        FullscreenActivity activity = startApp();
        assertNotNull(activity.findViewById(R.id.adMainView));
        // This is checked without await, so the first-access key must already be written when
        // startApp returns.
        assertTrue(prefs().contains(Constants.decodeBytes18()));
        await(() -> spinner(R.id.makerSpn).getAdapter().getCount() == 3);
        // The backend records headers per path, so seeing the init path plus the language proves
        // the init check sent its request.
        await(() -> backend.requests.containsKey(Constants.decodeBytes11() + "/en"));
    }

    @Test
    public void backAsksAndOnlyYesLeaves() {
        FullscreenActivity activity = startApp();
        activity.onBackPressed();
        // Each back press raises a fresh dialog: the negative button must leave the activity
        // running, and only the positive one finishes it.
        click(latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadWithoutConnectionAsksForSettingsAndRunsAgainOnResume() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network before start makes the first load find no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FullscreenActivity activity = startApp();
        // No await is needed here, because the settings dialog is already showing when startApp
        // returns.
        assertEquals(app.getString(R.string.network_state_failure), shadowOf(latestAlert()).getMessage().toString());
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A resume while still offline loads nothing, so the maker adapter stays empty; only the
        // resume after the network returns fills it.
        controller.pause().resume();
        assertEquals(0, spinner(R.id.makerSpn).getAdapter().getCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        controller.pause().resume();
        await(() -> spinner(R.id.makerSpn).getAdapter().getCount() == 3);
    }

    @Test
    public void onTheReferenceTabAResumedLoadStartsFromTheChosenReference() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        startApp();
        openTab(R.id.navigation_reference);
        await(() -> spinner(R.id.referenceSpn).getAdapter().getCount() > 1);
        // Going offline before choosing a reference makes the selection raise the connection
        // dialog instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        spinner(R.id.referenceSpn).setSelection(1);
        await(() -> latestAlert() != null);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // After reconnecting, the resume must reload from the chosen reference, which the single
        // condition shows.
        controller.pause().resume();
        await(() -> conditionCount() == 1);

        // a reference with documents only, whose results are asked for as the connection drops
        AlertDialog first = latestAlert();
        // List 12 is the reference list in Backend; the grandchildren of entry 1's second child
        // are copied in, so that entry's children become documents only.
        JSONObject colors = backend.data.getJSONObject("lists").getJSONArray("12").getJSONObject(1);
        String documents = colors.getJSONArray("children").getJSONObject(1).getJSONArray("children").toString();
        // Backend calls length() on this array while building the answer, so the network drops
        // while the answer is prepared and the app handles it offline.
        colors.put("children", new JSONArray(documents) {
            @Override
            public int length() {
                shadowOf(connectivity).setActiveNetworkInfo(null);
                return super.length();
            }
        });
        spinner(R.id.referenceSpn).setSelection(2);
        // The wait is for a dialog other than first, because until a new one is raised, first is
        // still the latest.
        await(() -> latestAlert() != first);
        assertEquals(0, conditionCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        controller.pause().resume();
        // After reconnecting, the resume fetches the five documents; the header that Backend reads
        // as the parent id must name the chosen reference.
        await(() -> resultCount() == 5);
        assertEquals("ref-colors", backend.requests.get(Constants.decodeBytes06() + "/en").getFirst(Constants.decodeBytes53()));
    }

    @Test
    public void aRequestThatGetsNoAnswerHidesTheProgressAndShowsTheConnectionError() {
        // With the server stopped no request is answered, so the test waits for the toast rather
        // than for a list.
        backend.stop();
        FullscreenActivity activity = startApp();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.simpleProgressBar).getVisibility());
    }

    @Test
    public void anUpdateNoticeLinksToTheStoreAndAResetNoticeClearsTheStoredTabAndCountry() throws Exception {
        // Raising the notice version to 14 makes Backend return the notice, provided the app's
        // version header is below 14.
        backend.data.getJSONObject("notice").put("version", 14);
        FullscreenActivity activity = startApp();
        await(() -> latestAlert() != null);
        assertEquals("New version", shadowOf(latestAlert()).getTitle().toString());
        click(latestAlert().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("com.zalterel.carlite"));

        // The assertFalse at the end on this same key shows that the reset notice removes what is
        // stored here.
        await(() -> prefs().contains(Constants.decodeBytes28()));
        // Backend converts this into key decodeBytes29() with value decodeBytes38().
        backend.data.getJSONObject("notice").put("29", "@38");
        // InitTask is run directly on the same activity instead of restarting it, so the stored
        // state from the first notice is still there.
        new InitTask().execute(activity);
        await(() -> !prefs().contains(Constants.decodeBytes37()));
        assertFalse(prefs().contains(Constants.decodeBytes28()));
        assertTrue(latestAlert().isShowing());
    }

    @Test
    public void wiringIsAlwaysStoredTheOthersOnlyWhenNoTabIsAndTheStoredTabOpens() {
        startApp();
        assertEquals(R.id.navigation_wiring, prefs().getInt(Constants.decodeBytes37(), 0));
        openTab(R.id.navigation_reference);
        assertEquals(R.id.navigation_wiring, prefs().getInt(Constants.decodeBytes37(), 0));
        // The stored tab must be removed, because the video tab is stored only while no tab is.
        prefs().edit().remove(Constants.decodeBytes37()).commit();
        openTab(R.id.navigation_video);
        assertEquals(R.id.navigation_video, prefs().getInt(Constants.decodeBytes37(), 0));

        // A full destroy and a new start read the stored video tab, so the video spinner shows and
        // the maker spinner is gone.
        controller.pause().stop().destroy();
        startApp();
        assertEquals(View.VISIBLE, spinner(R.id.videoSpn).getVisibility());
        assertEquals(View.GONE, spinner(R.id.makerSpn).getVisibility());
        await(() -> spinner(R.id.videoSpn).getAdapter().getCount() == 3);
    }
}
