/*
 * Starts SearchMelodyActivity through ActivityUtil, types a keyword into its search field without
 * pressing any button, and waits until the refresh view lists a song from the answer. The test
 * then checks the melody._search request's string parameter, so typing alone must start the
 * search.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Song search: ActivityUtil.startMelodySearchActivity opens SearchMelodyActivity (as the searchSong link does),
 * typing a keyword sends it to melody._search, and the result list shows the answer's song.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMelodyTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SearchMelodyTest.class, "melody_search.json");

    @Test
    public void typingAKeywordSearchesAndListsTheAnswersSongs() {
        ActivityUtil.startMelodySearchActivity();
        // ActivityUtil starts the screen from the application, so the started intent is recorded
        // on the application and not on an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchMelodyActivity search = Robolectric.buildActivity(SearchMelodyActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.search_content_et)).setText("harbour");
        // Only texts inside refresh_view are polled, so the edit field's own text cannot satisfy
        // the wait.
        waitUntil(() -> AppStart.texts(search.findViewById(R.id.refresh_view)).contains("Harbour Blues"));
        assertEquals("harbour", mApi.request("melody._search").getAsJsonObject("params").get("string").getAsString());
    }
}
