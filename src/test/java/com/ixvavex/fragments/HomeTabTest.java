package com.ixvavex.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonParser;
import com.database.table.MelodyTable;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AreaRankActivity;
import com.ixvavex.activity.AreaRankFitActivity;
import com.ixvavex.activity.BaseGridActivity;
import com.ixvavex.activity.ChosenSongActivity;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.WebUtil;
import com.torvinor.bauhinia.VipGroupMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Work lists on the Home tab: a logged-in start reaches the main screen, whose HomeFragment pages each ask
 * song.getHomepageSongLists for their list type and show the answer's works by name and singer; the tab titles,
 * the selected one bold and larger, read on one line. On a phone the home bar shows all its tabs whole without a
 * drag, and the Songs tab's page tabs read whole ("Recommend", selected and bold, is not cut to a last line); its
 * header shows no search bar or Sing freely button, which nothing there binds; its recommended songs read whole,
 * name over 'Original: singer'; a finger on a song's Sing button fetches it, and then on its Solo button opens
 * the recording screen with it. The feature sheet a home link opens lists its groups one under another, and a
 * feature of the second one opens. A VIP group's chat link opens that group's chat. A chosen song dragged left shows its worded Delete, which deletes it. Under the
 * search bar, a finger on the worded New songs, Hot songs and Area chart entries opens each one's screen. The Area
 * chart's podium names the top singers; a zone's lists show their works whole and in order, and a finger on a work's
 * Play opens it; a finger on a list's ALL opens the full chart of that period, its works one under another, each
 * row read as on the zone page. On Discover, each song friend is a card, picture over name over Follow, side by
 * side, under its title ("Find song friend") in a row only as tall as its cards. A newcomer VIP offer bought short
 * of diamonds lists its diamond packs across the whole sheet, each picture, total over its rebate line, then price
 * over Recharge. With a discount pack on offer, its mini banner is a small picture at the screen's end above the bar,
 * its timer on it.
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void tabTitlesShowWholeOnAPhone() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Blue Harbour"));
        // with no discount pack its banner shows nothing (its picture stood as a grey square above the music disc)
        assertFalse(main.findViewById(R.id.iv_discount_mini_image).isShown());
        assertFalse(main.findViewById(R.id.tv_discount_timer).isShown());
        View homeTabs = main.findViewById(R.id.tab_layout);
        assertEquals(List.of("Home page", "Home page", "Friends", "Friends", "Discover", "Discover"), AppStart.texts(homeTabs));
        assertShownWhole(homeTabs);

        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(2)));
        String recommend = main.getString(R.string.recommend);
        waitUntil(() -> AppStart.texts(root).contains(recommend));
        View songTabs = (View) FeedActivityTest.find(root, recommend, false).getParent().getParent().getParent().getParent();
        assertTrue(AppStart.texts(songTabs).contains(recommend));
        assertShownWhole(songTabs);
        View header = (View) main.findViewById(R.id.btn_hot_song).getParent().getParent();
        assertFalse(header.findViewById(R.id.melody_hot_search_layout).isShown());
        assertFalse(header.findViewById(R.id.btn_play).isShown());
        waitUntil(() -> AppStart.texts(root).contains("Silver Rain"));
        for (String[] song : new String[][]{{"Blue Note", "Original: Ada Lin"}, {"Silver Rain", "Original: Jon Park"}}) {
            View row = FeedActivityTest.find(root, song[0], true);
            assertTrue(song[1], AppStart.texts(row).contains(song[1]));
            assertShownWhole(row);
        }
        assertTrue(AppStart.tap(FeedActivityTest.find(root, "Blue Note", true).findViewById(R.id.btn_sing)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "/melody/5101.mp3".equals(r.get("key").getAsString())));
        // fetched, the button reads Solo and a finger on it opens the recording screen with the song
        TextView sing = FeedActivityTest.find(root, "Blue Note", true).findViewById(R.id.btn_sing);
        waitUntil(() -> sing.length() == 0 && "Solo".contentEquals(sing.getHint()));
        assertTrue(AppStart.tap(sing));
        SingRecordData record = shadowOf(main).getNextStartedActivity().getParcelableExtra("SingRecordData");
        assertEquals(5101, record.musicID);
        AppStart.writePng(main, new File("target/songs_tabs.png"));
    }

    /** Discover page, hot rooms: a card reads its mode (the lock under it) and REPORT along the top, its name over its ID and people at the foot. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void hotRoomCardReadsItsPartsApart() throws Exception {
        mApi.data().add("home.getDiscoveryPageHotRoomList", JsonParser.parseString("[{\"id\":5701,\"name\":\"Velvet Echo"
                + " Lounge\",\"mode\":\"ktv\",\"mode_name\":\"KTV\",\"onlineUsers\":\"12\",\"limit\":20,\"needPwd\":1}]"));
        Activity main = AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        waitUntil(() -> AppStart.clickText(root, main.getString(R.string.discover)));
        waitUntil(() -> FeedActivityTest.find(root, "Velvet Echo Lounge", false) != null);
        AppStart.writePng(main, new File("target/home_hot_rooms.png"));
        View card = FeedActivityTest.find(root, "Velvet Echo Lounge", true);
        FeedActivityTest.assertReadsInOrder(card, R.id.tv_room_mode, R.id.iv_room_lock, R.id.ib_action_more, R.id.tv_room_name,
                R.id.tv_room_id, R.id.tv_people_count);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void theWordedSongEntriesUnderTheSearchBarOpenTheirScreens() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("Blue Harbour"));
        AppStart.writePng(main, new File("target/home_entries.png"));
        String[][] entries = {{"New songs", "song._newSong"}, {"Hot songs", "song._recommend"}, {"Area chart", null}};
        for (String[] entry : entries) {
            View word = FeedActivityTest.find(main.findViewById(R.id.app_bar), entry[0], false);
            assertTrue(entry[0], AppStart.tap(word));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (entry[1] != null) {
                assertEquals(BaseGridActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(entry[1], opened.getStringExtra("cmd"));
            } else {
                assertEquals(AreaRankActivity.class.getName(), opened.getComponent().getClassName());
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void theAreaChartListsTheAnsweredZonesAndAZoneShowsItsTodayWeekAndMonthListsOneUnderAnother() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        waitUntil(() -> AppStart.texts(main.getWindow().getDecorView()).contains("Blue Harbour"));
        assertTrue(AppStart.tap(FeedActivityTest.find(main.findViewById(R.id.app_bar), "Area chart", false)));
        Activity chart = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View zones = chart.findViewById(R.id.rv_area);
        waitUntil(() -> AppStart.texts(zones).equals(List.of("Global chart", "Taipei Zone", "Osaka Zone")));
        assertShownWhole(zones);

        assertTrue(AppStart.tap(FeedActivityTest.find(zones, "Osaka Zone", false)));
        ViewPager pager = chart.findViewById(R.id.view_pager);
        View root = chart.getWindow().getDecorView();
        // its page slides in as frames are drawn and asks for that zone's lists
        waitUntil(() -> {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            return pager.getScrollX() == 2 * pager.getWidth() && mApi.requests().stream().anyMatch(r ->
                    r.getAsJsonObject("params").has("competition_zone_id")
                    && r.getAsJsonObject("params").get("competition_zone_id").getAsInt() == 32);
        });
        View page = AppStart.views(pager, View.class).stream().filter(v -> v.getParent() == pager
                && v.getLeft() == pager.getScrollX()).findFirst().get();
        waitUntil(() -> AppStart.texts(page).containsAll(List.of("Today: 3", "This week: 3", "This month: 3")));
        AppStart.writePng(chart, new File("target/area_chart.png"));
        // the rank banner's podium names the top three singers
        waitUntil(() -> AppStart.texts(chart.findViewById(R.id.rv_banner)).containsAll(List.of("Lena Park", "Omar Diaz", "Yuki Mori")));
        // the Today list shows the answer's works in their order, each row whole: song, singer, Support, score
        View today = FeedActivityTest.find(page, "Today: 3", false);
        RecyclerView rows = ((View) today.getParent().getParent()).findViewById(R.id.recycler_view);
        List<List<String>> works = List.of(List.of("Harbour Moon", "Lena Park", "Support", "980"),
                List.of("Chorus", "Quiet Streets", "Omar Diaz", "Support", "640"), List.of("Last Ferry", "Yuki Mori", "Support", "210"));
        assertEquals(works.size(), rows.getChildCount());
        for (int i = 0; i < works.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(works.get(i), AppStart.texts(row));
            assertTrue(i == 0 || row.getTop() >= rows.getChildAt(i - 1).getBottom());
            assertShownWhole(row);
            FeedActivityTest.assertReadsInOrder(row, R.id.layout_rank, R.id.iv_song_cover, R.id.tv_song_name, R.id.ib_song_play, R.id.btn_support);
            FeedActivityTest.assertReadsInOrder(row, R.id.tv_song_name, R.id.iv_user_avatar, R.id.tv_user_nick);
        }
        int top = 0;
        for (TextView title : AppStart.views(page, TextView.class)) {
            if (title.getId() == R.id.tv_total_rank_number) {
                View list = (View) title.getParent().getParent();
                assertTrue(list.getWidth() > pager.getWidth() * 3 / 4 && list.getTop() >= top);
                top = list.getBottom();
                assertEquals(1, title.getLineCount());
                assertTrue(title.getPaint().measureText(title.getText().toString()) <= title.getWidth());
            }
        }
        // a finger drawing the page up brings the month's list into view
        long down = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 700}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            MotionEvent event = MotionEvent.obtain(down, down += 40, step[0], 180, step[1], 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.writePng(chart, new File("target/area_chart_month.png"));
        assertShownWhole(FeedActivityTest.find(page, "This month: 3", false));
        // a finger on a work's Play opens it
        View second = ((RecyclerView) ((View) FeedActivityTest.find(page, "This month: 3", false).getParent().getParent())
                .findViewById(R.id.recycler_view)).getChildAt(1);
        assertTrue(AppStart.tap(second.findViewById(R.id.ib_song_play)));
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(8802, work.getLongExtra("songId", 0));
        // a finger on the month list's ALL opens its full chart: the three works one under another, each read as on the zone page
        assertTrue(AppStart.tap(((View) FeedActivityTest.find(page, "This month: 3", false).getParent()).findViewById(R.id.btn_all)));
        Activity all = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AreaRankFitActivity.class, all.getClass());
        waitUntil(() -> AppStart.texts(all.findViewById(R.id.recycler_view)).contains("Last Ferry"));
        AppStart.writePng(all, new File("target/area_rank_fit.png"));
        assertTrue(all.findViewById(R.id.btn_rank_month).isSelected());
        int[][] slots = {
                {R.id.iv_frame_1, R.id.iv_song_cover_1, R.id.tv_song_name_1, R.id.ib_song_play_1, R.id.btn_support_1, R.id.iv_avatar_1, R.id.tv_nick_1},
                {R.id.iv_frame_2, R.id.iv_song_cover_2, R.id.tv_song_name_2, R.id.ib_song_play_2, R.id.btn_support_2, R.id.iv_avatar_2, R.id.tv_nick_2},
                {R.id.iv_frame_3, R.id.iv_song_cover_3, R.id.tv_song_name_3, R.id.ib_song_play_3, R.id.btn_support_3, R.id.iv_avatar_3, R.id.tv_nick_3}};
        int bottom = 0;
        for (int i = 0; i < works.size(); i++) {
            View row = (View) all.findViewById(slots[i][0]).getParent();
            assertEquals(works.get(i), AppStart.texts(row));
            assertTrue(row.getTop() >= bottom);
            bottom = row.getBottom();
            assertShownWhole(row);
            FeedActivityTest.assertReadsInOrder(row, slots[i][0], slots[i][1], slots[i][2], slots[i][3], slots[i][4]);
            FeedActivityTest.assertReadsInOrder(row, slots[i][2], slots[i][5], slots[i][6]);
        }
    }

    /** Each title under the view shows on screen at its full width, on one line. */
    private static void assertShownWhole(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            TextView title = (TextView) view;
            String text = title.getText().toString();
            Rect seen = new Rect();
            assertTrue(text, title.getGlobalVisibleRect(seen) && seen.width() == title.getWidth());
            assertEquals(text, 1, title.getLineCount());
            assertTrue(text, title.getPaint().measureText(text)
                    <= title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertShownWhole(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void discoverSongFriendsEachReadPictureOverNameOverFollowSideBySide() throws Exception {
        mApi.data().add("home.getDiscoveryPageDiscoverUserList", JsonParser.parseString("["
                + "{\"user_id\": 3101, \"nickname\": \"Lena Park\", \"avatar\": \"\"},"
                + "{\"user_id\": 3102, \"nickname\": \"Omar\", \"avatar\": \"\"}]"));
        Activity main = AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        assertTrue(AppStart.clickText(root, "Discover"));
        waitUntil(() -> AppStart.texts(root).contains("Lena Park"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.writePng(main, new File("target/discover_users.png"));
        View first = FeedActivityTest.find(root, "Lena Park", true);
        FeedActivityTest.assertReadsInOrder(first, R.id.iv_user_avatar, R.id.tv_user_nick, R.id.btn_follow);
        // the second friend stands beside the first, both whole on the screen
        assertTrue(AppStart.texts(root).contains("Omar"));
        FeedActivityTest.assertReadsInOrder(first, FeedActivityTest.find(root, "Omar", true));
        assertShownWhole(first);
        assertShownWhole(FeedActivityTest.find(root, "Omar", true));
        View row = (View) first.getParent();
        View title = ((View) row.getParent()).findViewById(R.id.tv_find_song_friend_title);
        // "Find song friend" over its friends; the row no taller than its cards and their space
        assertTrue(title.isShown());
        FeedActivityTest.assertReadsInOrder(title, first);
        assertShownWhole(title);
        assertTrue(row.getHeight() + " for " + first.getHeight(), row.getHeight() <= first.getHeight() * 3 / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void theNewcomerVipOfferShortOfDiamondsListsPacksReadingPictureTotalOverRebateThenPriceOverRecharge() throws Exception {
        mApi.data().add("vip.getNewcomerDiscountActivityDetailInfo", JsonParser.parseString("{\"vip_commodity_id\": 9, \"detail_image\": \"\"}"));
        mApi.data().add("vip.buyNewcomerDiscountVip", JsonParser.parseString("{\"$top\": {\"code\": 221005, \"msg\": \"Not enough diamonds\"}}"));
        mApi.data().add("commodity.vipNewcomerDiscountAndroidCommodityList", JsonParser.parseString("["
                + "{\"app_id\": \"gem_100\", \"qty\": 100, \"price\": 0.99, \"unit\": \"usd\", \"rebate\": 15},"
                + "{\"app_id\": \"gem_500\", \"qty\": 500, \"price\": 4.99, \"unit\": \"usd\", \"rebate\": 0}]"));
        Activity main = AppStart.start(1001, "token-1001");
        WebUtil.parseUrlStart(main, "ixvavex://ixvavex.app/vipNewcomerDiscount?activity_id=5");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the detail answer is in: its handler clears the spinner's delayed show (Buy refuses before it)
        waitUntil(() -> offer.findViewById(R.id.progress_bar).getTag() == null);
        assertTrue(AppStart.tap(offer.findViewById(R.id.btn_buy)));
        waitUntil(() -> AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0.99$"));
        View packs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.writeShownPng(packs, new File("target/vip_discount_packs.png"));
        for (String price : new String[]{"0.99$", "4.99$"}) {
            View row = FeedActivityTest.find(packs, price, true);
            FeedActivityTest.assertReadsInOrder(row, R.id.iv_diamond_3, R.id.tv_diamond_num_total, R.id.tv_price, R.id.btn_recharge);
            assertShownWhole(row);
        }
        View first = FeedActivityTest.find(packs, "0.99$", true);
        // 100 diamonds and 15 more (15%): the rebate line, under the total 115
        assertEquals("115", ((TextView) first.findViewById(R.id.tv_diamond_num_total)).getText().toString());
        FeedActivityTest.assertReadsInOrder(first, R.id.tv_diamond_num_total, R.id.tv_diamond_num_1, R.id.tv_diamond_num_2);
        assertFalse(FeedActivityTest.find(packs, "4.99$", true).findViewById(R.id.tv_diamond_num_1).isShown());
        View list = packs.findViewById(R.id.recycler_view);
        View sheet = (View) list.getParent();
        // the list starts at the sheet's start and fills its width, so each pack's picture is at the screen's start
        assertEquals(sheet.getPaddingLeft(), list.getLeft());
        assertEquals(sheet.getWidth() - sheet.getPaddingLeft() - sheet.getPaddingRight(), list.getWidth());
        assertEquals(list.getWidth(), first.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void aDiscountPacksMiniBannerIsSmallInTheCornerWithItsTimer() throws Exception {
        File mini = AppStart.writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "mini.png"), 300, 300, Color.RED);
        mApi.data().add("config.getPopUpSequenceConfig", JsonParser.parseString("{\"pop_up_sequence_config\": \"rechargeDiscount\"}"));
        mApi.data().add("charge_discount_gift_pack.getGooglePayGiftPackInfo", JsonParser.parseString("{\"info_list\": [{\"product_id\": \"p1\", "
                + "\"mini_image\": \"" + mini.getPath() + "\", \"image\": \"http://media.standin.test/gift/p1.png\", \"start_time\": 0, \"end_time\": 3600}]}"));
        mApi.data().add("/gift/p1.png", JsonParser.parseString("{}"));
        Activity main = AppStart.start(1001, "token-1001");
        ImageView image = main.findViewById(R.id.iv_discount_mini_image);
        View timer = main.findViewById(R.id.tv_discount_timer), banner = (View) image.getParent();
        waitUntil(() -> timer.isShown() && image.getDrawable() instanceof GlideDrawable);
        AppStart.writePng(main, new File("target/home_discount_mini_banner.png"));
        // a small picture above the bar at the screen's end, its timer on it (it stood 360dp wide over the works)
        Rect seen = new Rect(), time = new Rect();
        float dp = main.getResources().getDisplayMetrics().density;
        assertTrue(banner.getGlobalVisibleRect(seen) && timer.getGlobalVisibleRect(time) && seen.contains(time));
        View screen = main.getWindow().getDecorView();
        assertTrue(seen.toString(), seen.width() <= 96 * dp && seen.height() <= 96 * dp
                && seen.right == screen.getWidth() && seen.top > screen.getHeight() / 2);
    }

    @Test
    public void theFeatureSheetShowsEachGroupAndAFeatureOfTheSecondOpens() throws Exception {
        mApi.data().add("home.getHomepageCategoryFeatureLists", JsonParser.parseString("["
                + "{\"name\": \"Party games\", \"feature_lists\": [{\"name\": \"Dice\", \"icon\": \"\", \"url\": \"https://fun.test/dice\"}]},"
                + "{\"name\": \"Singing tools\", \"feature_lists\": [{\"name\": \"Tuner\", \"icon\": \"\", \"url\": \"https://fun.test/tuner\"}]}]"));
        Activity main = AppStart.start(1001, "token-1001");
        WebUtil.parseUrlStart(main, "ixvavex://ixvavex.app/homepageTopFeatureMoreSheet");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Singing tools"));
        ViewGroup groups = ShadowDialog.getLatestDialog().findViewById(R.id.layout_container);

        assertTrue(AppStart.tap(((ViewGroup) groups.getChildAt(3)).getChildAt(0)));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("ACTION_WEBVIEW_URL").contains("fun.test/tuner"));
    }

    @Test
    public void aVipGroupsChatLinkOpensThatGroupsChat() {
        Activity main = AppStart.start(1001, "token-1001");
        WebUtil.parseUrlStart(main, "ixvavex://ixvavex.app/group_message?group_type=1&group_id=77");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipGroupMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(77, chat.getLongExtra("group_id", 0));
    }

    @Test
    public void aChosenSongIsDeletedThroughTheWordedMenuItsRowShowsWhenDraggedLeft() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        for (String[] song : new String[][] {{"11", "Harbour Lights", "Night Singer"}, {"12", "Evening Bells", "Tomas Reed"}}) {
            ContentValues values = new ContentValues();
            values.put("_id", Integer.parseInt(song[0]));
            values.put("name", song[1]);
            values.put("artist", song[2]);
            values.put("music", "/sdcard/" + song[0] + ".mp3");
            values.put("date", System.currentTimeMillis());
            MelodyTable.insert(values);
        }
        ChosenSongActivity chosen = AppStart.openedBy(ChosenSongActivity.class,
                host -> host.startActivity(new Intent(host, ChosenSongActivity.class)));
        RecyclerView list = chosen.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);

        long down = SystemClock.uptimeMillis();
        float y = row.getY() + list.getY() + row.getHeight() / 2f;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 60}}) {
            MotionEvent event = MotionEvent.obtain(down, down += 40, step[0], step[1], y, 0);
            list.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppStart.tap(row.findViewById(R.id.iv_del)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
        waitUntil(() -> list.getChildCount() == 1);
    }
}
