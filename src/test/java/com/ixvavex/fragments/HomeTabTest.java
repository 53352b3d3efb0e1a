package com.ixvavex.fragments;

import android.app.Activity;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Work lists on the Home tab: a logged-in start reaches the main screen, whose HomeFragment pages each ask
 * song.getHomepageSongLists for their list type and show the answer's works by name and singer; the tab titles,
 * the selected one bold and larger, read on one line.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(HomeTabTest.class, "home_tab.json");

    @Test
    public void homeTabShowsTheWorksOfTheListAnswer() {
        Activity main = AppStart.start(1001, "token-1001");

        View root = main.getWindow().getDecorView();
        waitUntil(() -> {
            List<String> texts = AppStart.texts(root);
            return texts.contains("Blue Harbour") && texts.contains("Night Train") && texts.contains("Mira");
        });
        RoomsTabTest.assertOneLine(main.findViewById(R.id.tab_layout));
        assertEquals("top", mApi.request("song.getHomepageSongLists").getAsJsonObject("params").get("type").getAsString());
    }
}
