package com.ixvavex.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Song search: ActivityUtil.startMelodySearchActivity opens SearchMelodyActivity (as the searchSong link does),
 * typing a keyword sends it to melody._search, and the result list shows the answer's song. A word searched with
 * the keyboard's search key goes into the history; with the box cleared, a finger on that word searches it again.
 * The search row is the screen's top bar, with one back arrow, which closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SearchMelodyTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SearchMelodyTest.class, "melody_search.json");

    @Test
    public void typingAKeywordSearchesAndListsTheAnswersSongs() {
        SearchMelodyActivity search = open();

        ((EditText) search.findViewById(R.id.search_content_et)).setText("harbour");
        waitUntil(() -> AppStart.texts(search.findViewById(R.id.refresh_view)).contains("Harbour Blues"));
        assertEquals("harbour", mApi.request("melody._search").getAsJsonObject("params").get("string").getAsString());
    }

    @Test
    public void aHistoryWordSearchesAgain() throws Exception {
        SearchMelodyActivity search = open();
        EditText box = search.findViewById(R.id.search_content_et);
        box.setText("harbour");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> AppStart.texts(search.findViewById(R.id.refresh_view)).contains("Harbour Blues"));
        AppStart.tap(search.findViewById(R.id.search_del_all));
        RecyclerView history = search.findViewById(R.id.rv_melody_search);
        waitUntil(() -> history.getChildCount() == 2);
        AppStart.writePng(search, new File("target/melody-search-history.png"));

        View word = history.getChildAt(1);
        assertTrue(AppStart.tap(word));
        // The word in the box also asks for its 15 suggestions under the same key; the searches ask for 20 rows.
        waitUntil(() -> mApi.requests().stream().filter(r -> "melody._search".equals(r.get("key").getAsString())
                && "20".equals(r.getAsJsonObject("params").get("qty").getAsString())).count() == 2);
        waitUntil(() -> AppStart.texts(search.findViewById(R.id.refresh_view)).contains("Harbour Blues"));
        assertEquals("harbour", box.getText().toString());
    }

    @Test
    public void theSearchRowIsTheTopBarWithOneBackArrowThatCloses() throws Exception {
        SearchMelodyActivity search = open();
        View bar = search.findViewById(R.id.actionbar_view);
        View box = search.findViewById(R.id.search_content_et);
        AppStart.writePng(search, new File("target/melody-search.png"));
        // the box sits in the bar, no empty bar above it; one arrow, left of the box, closes the screen
        assertTrue(SearchTest.screenY(box) < SearchTest.screenY(bar) + bar.getHeight());
        List<ImageView> arrows = AppStart.views(search.getWindow().getDecorView(), ImageView.class).stream()
                .filter(v -> v.isShown() && SearchTest.screenY(v) < SearchTest.screenY(box) + box.getHeight() && v.getHeight() * 2 > box.getHeight()
                        && SearchTest.screenX(v) + v.getWidth() <= SearchTest.screenX(box)).collect(Collectors.toList());
        assertEquals(1, arrows.size());
        assertTrue(AppStart.tap(arrows.get(0)));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aSearchedWordEditedThenClearedShowsTheHistoryAgain() {
        SearchMelodyActivity search = open();
        EditText box = search.findViewById(R.id.search_content_et);
        box.setText("harbour");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> AppStart.texts(search.findViewById(R.id.refresh_view)).contains("Harbour Blues"));

        box.setText("harbou");
        assertTrue(AppStart.tap(search.findViewById(R.id.search_del_all)));
        RecyclerView history = search.findViewById(R.id.rv_melody_search);
        waitUntil(() -> history.isShown() && history.getChildCount() == 2);
    }

    private static SearchMelodyActivity open() {
        ActivityUtil.startMelodySearchActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchMelodyActivity.class, intent).setup().get();
    }
}
