/*
 * Base class for Robolectric tests that run the real app against a local Backend. startHost runs
 * before each test: it starts the Backend, points the carlite.backend property at it, registers
 * Picasso's content provider and gives the package one signature. stopHost shuts the Backend down
 * after each test. The helpers start FullscreenActivity and find its spinners and result list.
 * Their await loop runs the main looper until a condition holds, because answers arrive from
 * another thread.
 */
package com.zalterel.carlite;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Spinner;


import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;
import com.zalterel.carlite.activity.FullscreenActivity;
import com.zalterel.carlite.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host would: the backend stand-in on a free port with UrlBuilder's base
 * pointed at it, Picasso's provider set up and the package given a signing certificate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Backend backend;
    protected Context app;
    protected ActivityController<FullscreenActivity> controller;

    @Before
    public void startHost() throws Exception {
        backend = new Backend(0, "/backend.json");
        // Setting this before any activity starts means every UrlBuilder.buildUrl call in the test
        // reaches this Backend.
        System.setProperty("carlite.backend", backend.base);
        app = RuntimeEnvironment.getApplication();
        // Picasso.get() takes its context from PicassoProvider. Robolectric does not start that
        // provider by itself, so image loading would fail without this line.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The package info is given exactly one signature, so app code that reads the signing
        // certificate finds one. The test does not depend on the particular bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    protected FullscreenActivity startApp() {
        // setup() drives the activity through create, start and resume, so its first requests are
        // already sent when this returns.
        controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        return controller.get();
    }

    protected Spinner spinner(int id) {
        return controller.get().findViewById(id);
    }

    /** The condition spinner at index in the chain. */
    protected Spinner condition(int index) {
        // This assumes every child of advance_condition_tbl is a Spinner, one per condition level,
        // in the order they were added.
        return (Spinner) ((ViewGroup) controller.get().findViewById(R.id.advance_condition_tbl)).getChildAt(index);
    }

    protected int conditionCount() {
        return ((ViewGroup) controller.get().findViewById(R.id.advance_condition_tbl)).getChildCount();
    }

    /** Picks the entry at position, as a tap would, and waits until the spinner next holds entries. */
    protected static void pick(Spinner spinner, int position, Supplier<Spinner> next) {
        spinner.setSelection(position);
        // The count has to be above 1 because index 0 is the prompt, so 1 would mean no real
        // entries yet. next is re-read on each pass because the next spinner may not exist until
        // the answer arrives.
        await(() -> next.get() != null && next.get().getAdapter().getCount() > 1);
    }

    protected RecyclerView results() {
        return controller.get().findViewById(R.id.idRecyclerView);
    }

    protected int resultCount() {
        // Before any documents load, the list has no adapter, and that counts as zero results.
        return results().getAdapter() == null ? 0 : results().getAdapter().getItemCount();
    }

    /** Opens a tab as the bottom navigation does. */
    protected void openTab(int itemId) {
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
    }

    /**
     * Starts the app, opens the tab, picks the first entry of its spinner and the last condition,
     * which has no conditions under it, and waits for that condition's documents.
     */
    protected void toResults(int itemId, int spinnerId) {
        startApp();
        openTab(itemId);
        // This waits for the tab's own list before picking, since openTab only starts the request.
        await(() -> spinner(spinnerId).getAdapter().getCount() > 1);
        pick(spinner(spinnerId), 1, () -> condition(0));
        // Position 2 is set without pick, because the level under it has no conditions. The wait
        // that follows is for results, not for another spinner.
        condition(0).setSelection(2);
        await(() -> resultCount() > 0);
    }

    /** The result card at position, as the list shows it. */
    protected View card(int position) {
        RecyclerView list = results();
        // The holder is created and bound by hand and never attached to the list. That lets a test
        // read any position, even one a layout pass would not have bound.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the view and lets the main looper run what the tap posts. */
    protected static void click(View view) {
        view.performClick();
        // idle runs whatever the click posted to the main looper before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Runs the main looper until condition holds, as answers arrive from the stand-in. */
    protected static void await(BooleanSupplier condition) {
        // Fifteen seconds is the overall deadline. Each pass costs one idle and about 20 ms of
        // sleep.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling first delivers any response callbacks the HTTP thread has posted, so the
            // condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the HTTP client's thread time to finish between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected static List<String> entries(Spinner spinner) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // String.valueOf uses each item's toString, so the lists the tests compare are the
            // items' display texts.
            result.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return result;
    }
}
