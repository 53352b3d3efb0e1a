package com.ixvavex.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Base-track search: a searched word goes into the history; Remove history turns on editing, a finger on the word
 * removes it, and Done hides the emptied history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SearchChorusBaseTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SearchChorusBaseTest.class, "search_chorus_base.json");

    @Test
    public void aHistoryWordIsRemovedWithTheEditButtons() throws Exception {
        SearchChorusBaseActivity search = AppStart.openedBy(SearchChorusBaseActivity.class,
                host -> SearchChorusBaseActivity.start(host, 0, false));
        ((EditText) search.findViewById(R.id.et_input)).setText("harbour");
        assertTrue(AppStart.tap(search.findViewById(R.id.btn_search)));
        View history = search.findViewById(R.id.layout_search_history);
        RecyclerView words = search.findViewById(R.id.rv_search_history);
        waitUntil(() -> history.isShown() && words.getChildCount() == 1);
        assertEquals("harbour", mApi.request("song.searchChorusBase").getAsJsonObject("params")
                .get("search_str").getAsString());

        assertTrue(AppStart.tap(search.findViewById(R.id.btn_remove_history)));
        AppStart.writePng(search, new File("target/search-chorus-base-editing.png"));
        assertTrue(AppStart.tap(words.getChildAt(0).findViewById(R.id.tv_text)));
        waitUntil(() -> words.getChildCount() == 0);
        assertTrue(AppStart.tap(search.findViewById(R.id.btn_edit_done)));

        assertEquals(View.GONE, history.getVisibility());
    }
}
