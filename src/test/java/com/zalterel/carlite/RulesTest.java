/*
 * Checks single rules without clicking through the search screens. One test checks
 * AppHelper.formatDuration on duration strings with different parts. One feeds a ReferenceCallback
 * a crafted JSON array directly and checks the language fallback, the skipping of bad entries and
 * the empty-answer reset. One checks that a Video with an empty URL argument takes its URL from
 * the key for the preferred language.
 */
package com.zalterel.carlite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalterel.carlite.adapter.SpinnerItemAdapter;
import com.zalterel.carlite.api.AppHelper;
import com.zalterel.carlite.api.Constants;
import com.zalterel.carlite.api.ReferenceCallback;
import com.zalterel.carlite.model.BaseItem;
import com.zalterel.carlite.model.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class RulesTest extends AppHost {

    @Test
    public void formatDurationGivesClockTextForEachShape() {
        // The expected outputs show the rule: minutes and seconds always appear as two digits, and
        // hours are added only when given. "PT1H5S" therefore gives "01:00:05", with the missing
        // minutes filled as 00.
        assertEquals("04:13", AppHelper.formatDuration("PT4M13S"));
        assertEquals("01:02:03", AppHelper.formatDuration("PT1H2M3S"));
        assertEquals("00:45", AppHelper.formatDuration("PT45S"));
        assertEquals("10:00", AppHelper.formatDuration("PT10M"));
        assertEquals("02:00:00", AppHelper.formatDuration("PT2H"));
        assertEquals("01:00:05", AppHelper.formatDuration("PT1H5S"));
        assertEquals("03:20:00", AppHelper.formatDuration("PT3H20M"));
    }

    /**
     * Builds an entry with all four keys ReferenceCallback reads. The two not under test are left
     * empty so only the id and name matter.
     */
    private static JSONObject entry(String id, String name) throws Exception {
        return new JSONObject().put(Constants.decodeBytes15(), id).put(Constants.decodeBytes20(), name)
                .put(Constants.decodeBytes19(), "").put(Constants.decodeBytes21(), "");
    }

    @Test
    public void listNamesTakeTheDeviceLanguageKeyFallBackToThePlainOneAndSkipMalformedEntries() throws Exception {
        // startApp is needed only for an activity context to build the views and adapter below.
        startApp();
        List<BaseItem> items = new ArrayList<>();
        TextView emptyView = new TextView(controller.get());
        // Locale.GERMAN has the language "de", which capitalize turns into "De", so this is the
        // key the callback looks up first.
        String german = Constants.decodeBytes20() + "De";
        JSONArray answer = new JSONArray()
                .put(entry("a", "Plain A").put(german, "Lokal A"))
                .put(entry("b", "Plain B").put(german, ""))
                .put(entry("c", "Plain C").put(Constants.decodeBytes20() + "Fr", "Nom C"))
                .put(new JSONObject().put(Constants.decodeBytes15(), "d").put(Constants.decodeBytes20(), "Malformed"))
                .put(entry("e", "Plain E"));
        ReferenceCallback callback = new ReferenceCallback(new ProgressBar(controller.get()), new SpinnerItemAdapter(controller.get(), items),
                items, controller.get(), Locale.GERMAN, new Spinner(controller.get(), Spinner.MODE_DIALOG), emptyView);

        // The status code and headers are not read by onSuccess, so 200 and null are enough here.
        callback.onSuccess(200, null, answer);
        List<String> names = new ArrayList<>();
        for (BaseItem item : items) {
            names.add(item.toString());
        }
        // Entry d lacks decodeBytes19 and decodeBytes21 and is skipped. Entry c has only a French
        // key, so it falls back to "Plain C". Entry b's empty German value also falls back to its
        // plain name.
        assertEquals(Arrays.asList("Choose a reference", "Lokal A", "Plain B", "Plain C", "Plain E"), names);
        assertEquals(View.INVISIBLE, emptyView.getVisibility());

        // an empty answer clears the earlier entries and shows the empty view
        callback.onSuccess(200, null, new JSONArray());
        // The list is empty, not just the prompt, because the empty branch clears without adding
        // one.
        assertEquals(0, items.size());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    @Test
    public void aDocumentWithoutAPlainUrlTakesTheOneUnderThePreferredLanguageKey() throws Exception {
        // commit writes the value synchronously, so the Video constructor below reads "de" as the
        // preferred language.
        prefs().edit().putString(Constants.decodeBytes35(), "de").commit();
        JSONObject json = new JSONObject().put(Constants.decodeBytes17() + "De", "/docs/de.pdf");
        // The fourth argument is empty, so the URL comes from the json field under decodeBytes17
        // plus "De".
        assertEquals("/docs/de.pdf", new Video("id", "name", "pdf", "", "100", new Date(0), json, app).duration);
        // A non-empty fourth argument wins, even though the json also has a German URL.
        assertEquals("/docs/plain.pdf", new Video("id", "name", "pdf", "/docs/plain.pdf", "100", new Date(0), json, app).duration);
    }
}
