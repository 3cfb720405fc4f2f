/*
 * End-to-end tests that drive FullscreenActivity against the Backend. They pick maker, model and
 * year, then follow the condition chain to result cards, on the wiring, reference and video tabs.
 * They also check how each card shows its data, how device language and the stored language
 * preference split between names and URLs, and which headers the Backend received. Each pick waits
 * for the next spinner to fill, so the steps have to run in order.
 */
package com.zalterel.carlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.Headers;
import com.zalterel.carlite.api.Constants;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SearchTest extends AppHost {

    @Test
    public void wiringSearchLoadsModelsYearsAndTheFirstConditions() {
        startApp();
        // A count of 3 is the prompt plus the two makers the Backend returns, so the test waits
        // until the whole list has been added.
        await(() -> spinner(R.id.makerSpn).getAdapter().getCount() == 3);
        // Position 1 is the first real maker, because position 0 is the prompt.
        pick(spinner(R.id.makerSpn), 1, () -> spinner(R.id.modelSpn));
        assertEquals(Arrays.asList("Choose a model", "Corolla", "Yaris"), entries(spinner(R.id.modelSpn)));
        pick(spinner(R.id.modelSpn), 1, () -> spinner(R.id.yearSpn));
        assertEquals(Arrays.asList("Choose a year", "2010"), entries(spinner(R.id.yearSpn)));
        // The year pick leads to the first condition spinner, condition(0), not to a fixed view
        // id.
        pick(spinner(R.id.yearSpn), 1, () -> condition(0));
        assertEquals(Arrays.asList("Choose a condition", "Engine", "Body"), entries(condition(0)));
        // each maker's country is stored as it loads; the last one stays
        assertEquals("DE", prefs().getString(Constants.decodeBytes28(), null));
    }

    @Test
    public void conditionChainAddsALevelPerPickDropsLaterOnesAndEndsInResults() {
        startApp();
        await(() -> spinner(R.id.makerSpn).getAdapter().getCount() == 3);
        // Position 2 picks the second maker, whose conditions lead to the Golf documents checked
        // below.
        pick(spinner(R.id.makerSpn), 2, () -> spinner(R.id.modelSpn));
        pick(spinner(R.id.modelSpn), 1, () -> spinner(R.id.yearSpn));
        pick(spinner(R.id.yearSpn), 1, () -> condition(0));
        pick(condition(0), 1, () -> condition(1));
        assertEquals(Arrays.asList("Choose a condition", "1.6 petrol", "2.0 diesel"), entries(condition(1)));
        // a level without entries shows no spinner and loads the results
        condition(1).setSelection(2);
        await(() -> resultCount() == 5);
        assertEquals(2, conditionCount());
        // card(3) binds a fresh holder, so its documentId shows the chosen condition's fourth
        // document.
        assertEquals("volkswagen-golf-2012-engine-20-png", text(card(3), R.id.documentId));

        // a new pick in an earlier spinner drops the later ones and hides the old results
        condition(0).setSelection(2);
        assertEquals(1, conditionCount());
        assertEquals(View.INVISIBLE, results().getVisibility());
        // Waiting again for five results confirms that the list was reloaded for the new pick, not
        // just shown again.
        await(() -> resultCount() == 5);
        assertEquals("volkswagen-golf-2012-body-png", text(card(3), R.id.documentId));
        assertEquals(View.VISIBLE, results().getVisibility());
    }

    @Test
    public void referenceSearchLeadsThroughItsConditionsToResults() {
        toResults(R.id.navigation_reference, R.id.referenceSpn);
        // The tab's list holds the prompt and two references, checked after toResults has already
        // picked "Fuse codes".
        assertEquals(Arrays.asList("Choose a reference", "Fuse codes", "Wire colours"), entries(spinner(R.id.referenceSpn)));
        assertEquals("ref-fuses-body-png", text(card(3), R.id.documentId));
    }

    @Test
    public void videoSearchLeadsThroughItsConditionsToResults() {
        toResults(R.id.navigation_video, R.id.videoSpn);
        assertEquals(Arrays.asList("Choose a video", "Alternator", "Starter"), entries(spinner(R.id.videoSpn)));
        // The document id shows that the video tab took the same condition path, to "body", as the
        // reference tab.
        assertEquals("vid-alternator-body-png", text(card(3), R.id.documentId));
    }

    @Test
    public void resultCardsShowSizeAndDateOrDurationAndChannelWithTheirIcons() {
        toResults(R.id.navigation_reference, R.id.referenceSpn);
        View pdf = card(0);
        assertEquals("Wiring diagram", text(pdf, R.id.documentId));
        // The expected size texts show that the value is displayed in KB with a thousands
        // separator.
        assertEquals("2,000 KB", text(pdf, R.id.attr1ValTxt));
        // The expected date goes through the same DateFormat as the app, so the check holds in any
        // test locale.
        assertEquals(android.text.format.DateFormat.getDateFormat(app).format(new Date(1590969600000L)), text(pdf, R.id.attr2ValTxt));
        assertEquals("1 KB", text(card(1), R.id.attr1ValTxt));
        View video = card(4);
        // Card 4 is a video, so its labels switch to duration and channel instead of size and
        // date.
        assertEquals("Duration:", text(video, R.id.attr1Lbl));
        assertEquals("04:13", text(video, R.id.attr1ValTxt));
        assertEquals("Channel:", text(video, R.id.attr2Lbl));
        assertEquals("Garage Channel", text(video, R.id.attr2ValTxt));
        // The icon order matches the order of the five results: pdf, svg, svgz, bitmap, video.
        int[] icons = {R.drawable.ic_pdf, R.drawable.ic_svg, R.drawable.ic_svgz, R.drawable.ic_bitmap, R.drawable.ic_video};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = card(i).findViewById(R.id.extensionIcon);
            // getCreatedFromResId reports which drawable resource the shown image was built from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The bottom navigation is checked so a results screen still leaves the tabs reachable.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void deviceLanguageNamesWinWherePresentAndThePreferenceSetsTheUrlLanguage() {
        prefs().edit().putString(Constants.decodeBytes35(), "fr").commit();
        startApp();
        openTab(R.id.navigation_reference);
        await(() -> spinner(R.id.referenceSpn).getAdapter().getCount() > 1);
        // "Sicherungen" comes from the German name key. "Wire colours" has no German value and
        // falls back to its plain name.
        assertEquals(Arrays.asList("Choose a reference", "Sicherungen", "Wire colours"), entries(spinner(R.id.referenceSpn)));
        // The request path ends in "/fr", which shows the URL language follows the preference and
        // not the device locale.
        assertTrue(backend.requests.containsKey(Constants.decodeBytes12() + "/fr"));
        pick(spinner(R.id.referenceSpn), 1, () -> condition(0));
        // The condition names also follow the device language where a German value exists.
        assertEquals(Arrays.asList("Choose a condition", "Engine", "Karosserie"), entries(condition(0)));
    }

    @Test
    public void requestsCarryTheAppsHeadersAndTheDocumentsRequestTheChosenParent() {
        toResults(R.id.navigation_reference, R.id.referenceSpn);
        // Both paths end in "/en" because no preference was stored, so the recorded requests are
        // looked up by that language.
        Headers list = backend.requests.get(Constants.decodeBytes12() + "/en");
        Headers documents = backend.requests.get(Constants.decodeBytes06() + "/en");
        for (Headers headers : new Headers[] {list, documents}) {
            // The same app headers are expected on both the list request and the documents
            // request.
            assertEquals("13", headers.getFirst(Constants.decodeBytes54()));
            assertEquals("com.zalterel.carlite", headers.getFirst(Constants.decodeBytes49()));
            assertEquals("3940256099942544", headers.getFirst(Constants.decodeBytes57()));
            // Only a non-empty value is required for this header, not an exact one.
            assertTrue(headers.getFirst(Constants.decodeReversedBytes46()).length() > 0);
        }
        // The chosen parent travels in a header rather than the path, as buildDocumentsUrl's
        // comment says, and it equals the condition picked last.
        assertEquals("ref-fuses-body", documents.getFirst(Constants.decodeBytes53()));
    }
}
