/*
 * Starts the app, waits for a visible Spinner under the content view to have entries, then prints
 * them; shownSpinner finds that spinner anew on each check by walking the view tree.
 */
package com.zalterel.carlite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.zalterel.carlite.activity.FullscreenActivity;

import org.junit.Test;

/**
 * The README's start: the app against the backend stand-in, printing the open tab's spinner
 * entries once the first list has arrived. Run with mvn -B test -Dtest=StartApp.
 */
public class StartApp extends AppHost {

    @Test
    public void start() {
        FullscreenActivity activity = startApp();
        ViewGroup screen = activity.findViewById(android.R.id.content);
        // The null test must come first because no visible spinner may exist yet, and an empty
        // adapter keeps the condition false.
        await(() -> shownSpinner(screen) != null && shownSpinner(screen).getAdapter().getCount() > 0);
        System.out.println("Open tab's spinner entries: " + entries(shownSpinner(screen)));
    }

    /**
     * Depth-first in child order: the first visible Spinner found wins, each subtree is searched
     * before later siblings, and null means none was found.
     */
    private static Spinner shownSpinner(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Spinner && child.getVisibility() == View.VISIBLE) {
                return (Spinner) child;
            }
            if (child instanceof ViewGroup && shownSpinner((ViewGroup) child) != null) {
                return shownSpinner((ViewGroup) child);
            }
        }
        return null;
    }
}
