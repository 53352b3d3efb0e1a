package com.ixvavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.GuideSongTest;
import com.ixvavex.ktv.KtvLiveActivity;

import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.widget.HomeTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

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
import static org.robolectric.Shadows.shadowOf;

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
    public void roomsTabShowsTheRoomsOfTheModeAnswer() throws Exception {
        mApi.data().add("family._getFamilyMembersDiamondGiftRankList", JsonParser.parseString("["
                + "{\"family_id\": 31, \"name\": \"Tide\"}, {\"family_id\": 32, \"name\": \"Ember\"},"
                + "{\"family_id\": 33, \"name\": \"Reed\"}]"));
        mApi.data().add("activity._getMode", JsonParser.parseString("[{\"key\": \"ktv\", \"name\": \"Sing Room\","
                + " \"sort\": \"1\"}, {\"key\": \"chat\", \"name\": \"Chat Room\", \"sort\": \"2\"},"
                + " {\"key\": \"fm\", \"name\": \"FM\", \"sort\": \"3\"}]"));
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(1)));

        View root = main.getWindow().getDecorView();
        waitUntil(() -> {
            List<String> texts = AppStart.texts(root);
            return texts.contains("Moonlight Lounge") && texts.contains("Harbour Stage");
        });
        assertEquals("ktv", mApi.request("room._getRoomByMode").getAsJsonObject("params").get("mode").getAsString());
        // the family ranks' pictures stand whole above the room grid (they ran under it)
        waitUntil(() -> AppStart.texts(root).contains("Reed"));
        AppStart.writePng(main, new File("target/rooms_tab_ranks.png"));
        View ranks = main.findViewById(R.id.home_room_rank_view), page = ranks;
        while (!(page instanceof CoordinatorLayout)) {
            page = (View) page.getParent();
        }
        int[] at = new int[2];
        page.findViewById(R.id.view_pager).getLocationOnScreen(at);
        for (int id : new int[]{R.id.iv_rank_1, R.id.iv_rank_2, R.id.iv_rank_3}) {
            View rank = ranks.findViewById(id);
            int[] rankAt = new int[2];
            rank.getLocationOnScreen(rankAt);
            assertTrue(rank.isShown() && rank.getHeight() > 0 && rankAt[1] + rank.getHeight() <= at[1]);
        }
        // white names read on the strip's plain ground and on a room with no cover (light blue with a white "1", #E0E0E0)
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        for (TextView name : new TextView[]{ranks.findViewById(R.id.tv_rank_2), page.findViewById(R.id.tv_room_name)}) {
            name.getLocationInWindow(at);
            int ground = shown.getPixel(at[0] + name.getWidth() - 2, at[1] + name.getHeight() / 2);
            assertTrue(name.getText().toString(), GuideSongTest.contrast(name.getCurrentTextColor(), ground) >= 4.5);
        }
        // the three mode tabs each read their word whole, on one line (the text was cut to 80 px)
        List<TextView> titles = AppStart.views(root, TextView.class);
        titles.removeIf(t -> !t.isShown() || t.getCurrentTextColor() == 0 || !t.getText().toString().endsWith(" Room"));
        assertEquals(2, titles.size());
        titles.forEach(RoomsTabTest::assertOneWholeLine);
    }

    /** A pull on the Rooms tab whose answer brings new modes shows their tabs, and its spinner closes. */
    @Test
    public void aPullThatBringsNewModesShowsTheirTabsAndStopsSpinning() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(1)));
        View root = main.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Moonlight Lounge"));
        View page = main.findViewById(R.id.home_room_rank_view);
        while (!(page instanceof RefreshLayout)) {
            page = (View) page.getParent();
        }
        RefreshLayout pull = (RefreshLayout) page;
        waitUntil(() -> pull.getState() == RefreshState.None);
        mApi.data().add("activity._getMode", JsonParser.parseString("[{\"key\": \"ktv\", \"name\": \"Sing Rooms\","
                + " \"sort\": \"1\"}, {\"key\": \"chat\", \"name\": \"Chat Rooms\", \"sort\": \"2\"}]"));
        long down = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_MOVE, 550}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            MotionEvent event = MotionEvent.obtain(down, down += 40, step[0], 180, step[1], 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        waitUntil(() -> AppStart.texts(root).contains("Chat Rooms"));
        waitUntil(() -> pull.getState() == RefreshState.None);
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

    /**
     * The Rooms tab's search: the recently visited rooms stand side by side, each cover with its Enter bar and the
     * name under it; a search lists each room's cover, name, type, ID, people and description, then Enter, which a
     * finger takes into that room.
     */
    @Test
    public void roomSearchRowsShowTheirRoomsAndEnterButtons() throws Exception {
        mApi.data().add("room.getRecentVisitRoomLists", JsonParser.parseString("[{\"id\":5701,\"name\":\"Velvet Echo\","
                + "\"mode\":\"ktv\",\"mode_name\":\"KTV\"},{\"id\":5702,\"name\":\"Blue Note\",\"mode\":\"chat\",\"mode_name\":\"Chat\"}]"));
        mApi.data().add("room._searchRoom", JsonParser.parseString("[{\"id\":5703,\"name\":\"Lounge Lizards\",\"desc\":"
                + "\"Jazz every night\",\"mode\":\"ktv\",\"mode_name\":\"KTV\",\"onlineUsers\":\"12\"},{\"id\":5704,\"name\":"
                + "\"Sunny Lounge\",\"desc\":\"Pop and chat\",\"mode\":\"chat\",\"mode_name\":\"Chat\",\"onlineUsers\":\"3\"}]"));
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        nav.getChildAt(1).performClick();
        waitUntil(() -> AppStart.views(main.getWindow().getDecorView(), View.class).stream()
                .anyMatch(v -> v.getId() == R.id.btn_search && AppStart.tap(v)));
        Activity search = AppStart.follow(shadowOf(main).getNextStartedActivity());
        View screen = search.getWindow().getDecorView();
        waitUntil(() -> FeedActivityTest.find(screen, "Blue Note", false) != null);
        View velvet = FeedActivityTest.find(screen, "Velvet Echo", true);
        View blue = FeedActivityTest.find(screen, "Blue Note", true);
        assertTrue(velvet.getRight() <= blue.getLeft() && velvet.getTop() == blue.getTop());
        for (View room : new View[]{velvet, blue}) {
            TextView enter = room.findViewById(R.id.btn_image);
            assertEquals("Enter", enter.getText().toString());
            FeedActivityTest.assertReadsInOrder(room.findViewById(R.id.iv_cover), room.findViewById(R.id.tv_last_title));
            assertOneWholeLine(room.findViewById(R.id.tv_last_title));
        }
        AppStart.writePng(search, new File("target/room_search_recent.png"));

        EditText input = search.findViewById(R.id.input_et);
        input.setText("Lounge");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> FeedActivityTest.find(screen, "Sunny Lounge", false) != null);
        View lizards = FeedActivityTest.find(screen, "Lounge Lizards", true);
        View sunny = FeedActivityTest.find(screen, "Sunny Lounge", true);
        for (View room : new View[]{lizards, sunny}) {
            FeedActivityTest.assertReadsInOrder(room, R.id.iv_icon, R.id.tv_room_name, R.id.tv_type, R.id.tv_roomId,
                    R.id.tv_user_total, R.id.tv_desc, R.id.btn_item);
            assertEquals("Enter", ((TextView) room.findViewById(R.id.btn_item)).getText().toString());
            assertOneWholeLine(room.findViewById(R.id.tv_room_name));
        }
        assertTrue(sunny.getTop() >= lizards.getBottom());
        AppStart.writePng(search, new File("target/room_search_results.png"));
        assertTrue(AppStart.tap(sunny.findViewById(R.id.btn_item)));
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(KtvLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(5704, room.getIntExtra("RoomId", 0));
    }

    /** The text reads whole on one line. */
    private static void assertOneWholeLine(TextView text) {
        assertTrue(text.getText().toString(), text.getLayout().getLineCount() == 1 && text.getLayout().getEllipsisCount(0) == 0
                && text.getWidth() >= text.getPaint().measureText(text.getText().toString()));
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
