package com.ixvavex.fragments;

import android.app.Activity;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;

import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.widget.HomeTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Room lists on the Rooms tab: a logged-in start reaches the main screen, a tap on the Rooms tab shows
 * RoomsContainerFragment, whose RoomsFragment builds a page per mode of the file's activity._getMode answer, and
 * that page's RoomListFragment asks room._getRoomByMode for the mode and shows the answer's rooms by name. A tap on
 * the Family rooms tab shows the family page, whose rank tabs and the selected bold tab read whole, on one line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class RoomsTabTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(RoomsTabTest.class, "rooms_tab.json");

    @Test
    public void roomsTabShowsTheRoomsOfTheModeAnswer() {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        nav.getChildAt(1).performClick();

        View root = main.getWindow().getDecorView();
        waitUntil(() -> {
            List<String> texts = AppStart.texts(root);
            return texts.contains("Moonlight Lounge") && texts.contains("Harbour Stage");
        });
        assertEquals("ktv", mApi.request("room._getRoomByMode").getAsJsonObject("params").get("mode").getAsString());
    }

    @Test
    public void familyPageTitlesShowWholeAndRankRowsStartBelowTheNoFamilyCard() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        nav.getChildAt(1).performClick();

        View root = main.getWindow().getDecorView();
        waitUntil(() -> AppStart.clickText(root, main.getString(R.string.rooms_family)));
        String noFamily = main.getString(R.string.family_no_join_txt_1);
        String recommend = main.getString(R.string.recommend);
        waitUntil(() -> AppStart.texts(root).contains(recommend)
                && AppStart.texts(root).stream().anyMatch(t -> t.startsWith(noFamily)));
        View card = root.findViewById(R.id.my_family_info);
        View ranks = ((View) card.getParent().getParent()).findViewById(R.id.view_pager);
        int[] cardAt = new int[2];
        int[] ranksAt = new int[2];
        card.getLocationOnScreen(cardAt);
        ranks.getLocationOnScreen(ranksAt);
        assertTrue(cardAt[1] + card.getHeight() <= ranksAt[1]);
        assertOneLine(root);
        AppStart.writePng(main, new File("target/rooms_tab_family.png"));
    }

    /** Every tab title under the view reads on one line. */
    static void assertOneLine(View view) {
        if (view instanceof TextView && view.isShown() && (view.getParent() instanceof TabLayout.TabView
                || view.getParent().getParent() instanceof HomeTabLayout.HomeTabView)) {
            assertEquals(((TextView) view).getText().toString(), 1, ((TextView) view).getLineCount());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertOneLine(((ViewGroup) view).getChildAt(i));
        }
    }
}
