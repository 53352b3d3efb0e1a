package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.material.appbar.AppBarLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.R;
import com.ixvavex.dialog.ShareMsgDialog;
import com.ixvavex.dialog.UserInfoFunctionDialog;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;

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
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Someone's profile: ActivityUtil.startUserInfoActivity opens UserInfoActivity for a user id, the page asks
 * user.getAllInfo for that id and shows the nickname from the answer, then the id, the following and fans counts and
 * the place, and tapping follow sends user.addFocus for that user and turns the button to "followed".
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(UserProfileTest.class, "user_profile.json");

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", 1001L, "im-friend", 300401L));

    @Test
    public void profileShowsTheNicknameFromTheApiAndFollowSendsTheFollowRequest() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();

        TextView nickname = profile.findViewById(R.id.tv_nickname);
        waitUntil(() -> nickname.getText().toString().contains("Lantern Rose"));
        FeedActivityTest.assertReadsInOrder(profile.getWindow().getDecorView(), R.id.tv_nickname, R.id.tv_id, R.id.tv_focus,
                R.id.tv_fans, R.id.tv_site);
        assertEquals("3003", mApi.request("user.getAllInfo").getAsJsonObject("params").get("get_user_id").getAsString());

        TextView follow = profile.findViewById(R.id.btn_focuses);
        assertEquals(profile.getString(R.string.focuses), follow.getText().toString());
        follow.performClick();
        waitUntil(() -> profile.getString(R.string.focused).contentEquals(follow.getText()));
        assertEquals("3003", mApi.request("user.addFocus").getAsJsonObject("params").get("focusUid").getAsString());
    }

    /**
     * At a phone's size: the profile's function sheet lists the user's conversations and a "more" entry; the more
     * entry opens the share picker, and the friend picked there gets the profile as a link message.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileSharedToAFriendThroughTheMoreEntry() throws Exception {
        mIm.login(1001, "im-me");
        ImClient friend = mIm.client("im-friend", 300401);
        friend.send(ImClient.MSG_IM, 1001, "{\"text\":\"see you at rehearsal\",\"uuid\":\"friend-1\"}");
        friend.read(ImClient.MSG_ACK);
        waitUntil(() -> ConversationController.get().getConversations().stream().anyMatch(c -> c.cid == 300401));
        ActivityUtil.startUserInfoActivity(3003, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString().contains("Lantern Rose"));

        assertTrue(AppStart.tap(profile.findViewById(R.id.ib_function)));
        for (int i = 0; i < 30; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20); }
        waitUntil(() -> sheet(profile, UserInfoFunctionDialog.class) != null
                && AppStart.texts(sheet(profile, UserInfoFunctionDialog.class)).contains("More"));
        View functions = sheet(profile, UserInfoFunctionDialog.class);
        AppStart.writeShownPng(functions.getRootView(), new File("target/profile_functions.png"));
        assertTrue(AppStart.clickText(functions, "More"));
        waitUntil(() -> sheet(profile, ShareMsgDialog.class) != null
                && AppStart.texts(sheet(profile, ShareMsgDialog.class)).contains("Choir Mate"));
        View picker = sheet(profile, ShareMsgDialog.class);
        AppStart.writeShownPng(picker.getRootView(), new File("target/profile_share_picker.png"));
        // The friend's row, first in the recent chats, has the Share button.
        assertTrue(AppStart.tap(picker.findViewById(R.id.btn_share)));
        waitUntil(() -> TipHelper.isShowing("Sent"));
        String link = friend.receive(ImClient.MSG_IM);
        assertTrue(link, link.contains("3003"));
    }

    /**
     * At a phone's size: the profile's entries below the counts each show their value under their icon, and an
     * entry the answer hides (highlights, is_show 0) takes its icon with it; the certificates icon opens its page.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileEntriesShowTheirValuesUnderTheirIcons() throws Exception {
        mApi.data().add("honor_certificate_wall.getUserMiniLists", JsonParser.parseString("{\"all_count\":3}"));
        mApi.data().add("user.getUserHighlightMoment", JsonParser.parseString("{\"is_show\":0,\"total\":5}"));
        mApi.data().add("intimacy.getIntimacyUserInfo", JsonParser.parseString("{\"is_show\":1,\"intimacy_value\":12}"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        UserInfoActivity profile = (UserInfoActivity) AppStart.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> AppStart.texts(profile.getWindow().getDecorView()).containsAll(List.of("Charm 3", "Intimacy 12")));
        for (int[] entry : new int[][]{{R.id.ib_uimv_certificate_wall, R.id.tv_uimv_certificate_wall_value},
                {R.id.ib_uimv_intimacy_value, R.id.tv_uimv_intimacy_value}}) {
            View icon = profile.findViewById(entry[0]);
            View value = profile.findViewById(entry[1]);
            int[] at = new int[2];
            int[] under = new int[2];
            icon.getLocationOnScreen(at);
            value.getLocationOnScreen(under);
            assertTrue(under[1] >= at[1] + icon.getHeight() && Math.abs(at[0] + icon.getWidth() / 2
                    - under[0] - value.getWidth() / 2) <= 1);
        }
        assertFalse(profile.findViewById(R.id.ib_uimv_highlight).isShown());
        AppStart.writePng(profile, new File("target/profile_entries.png"));
        assertTrue(AppStart.tap(profile.findViewById(R.id.ib_uimv_certificate_wall)));
        assertEquals(WebViewActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * At a phone's size, the Info page: each work tile shows its name under its cover; each section's title (with
     * its count) stands in one row with its worded More button, over its pictures; a finger on a tile opens that
     * work, on the works' More the works list.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void infoPageShowsWorkNamesUnderTheirCoversAndEachSectionTogether() throws Exception {
        mApi.data().add("song._getUserSongList", JsonParser.parseString("{\"count\":2,\"songList\":["
                + "{\"id\":9101,\"name\":\"Harbour Lights\",\"photo\":\"" + photo("work_cover_1", 0xFF40B070) + "\"},"
                + "{\"id\":9102,\"name\":\"Paper Lanterns\",\"photo\":\"" + photo("work_cover_2", 0xFFE0A020) + "\"}]}"));
        mApi.data().add("user.getBadgeWallMiniLists", JsonParser.parseString("{\"badge_total_qty\":2,\"lists\":["
                + "{\"url\":\"" + photo("medal_1", 0xFFD04040) + "\"},{\"url\":\"" + photo("medal_2", 0xFF4060D0) + "\"}]}"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        UserInfoActivity profile = (UserInfoActivity) AppStart.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> AppStart.texts(profile.getWindow().getDecorView()).containsAll(List.of("Solo songs(2)", "Medals: 2")));
        ((AppBarLayout) profile.findViewById(R.id.app_bar)).setExpanded(false, false); // as a swipe up does
        RecyclerView works = profile.findViewById(R.id.rv_work);
        waitUntil(() -> works.getChildCount() == 2
                && ((ImageView) works.getChildAt(1).findViewById(R.id.iv_icon)).getDrawable() instanceof GlideDrawable);
        AppStart.writePng(profile, new File("target/profile_info.png"));
        for (int i = 0; i < 2; i++) {
            Rect cover = shown(works.getChildAt(i).findViewById(R.id.iv_icon));
            Rect name = shown(works.getChildAt(i).findViewById(R.id.tv_song_name));
            assertTrue(cover + " " + name, name.top >= cover.bottom && name.top - cover.bottom < 24
                    && name.left >= cover.left && name.right <= cover.right);
        }
        for (int[] section : new int[][]{{R.id.tv_work, R.id.ib_work_more, R.id.rv_work},
                {R.id.tv_medal, R.id.ib_medal_more, R.id.iv_medal_1}}) {
            Rect title = shown(profile.findViewById(section[0]));
            Rect more = shown(profile.findViewById(section[1]));
            Rect pictures = shown(profile.findViewById(section[2]));
            assertTrue(title + " " + more, Math.abs(title.centerY() - more.centerY()) <= 1 && more.left > title.right);
            assertTrue(title + " " + pictures, pictures.top >= title.bottom && pictures.top - title.bottom < 24);
            assertEquals(profile.getString(R.string.label_more), profile.findViewById(section[1]).getContentDescription());
        }
        assertTrue(AppStart.tap(works.getChildAt(1)));
        assertEquals(9102L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("songId", 0));
        assertTrue(AppStart.tap(profile.findViewById(R.id.ib_work_more)));
        assertEquals(UserInfoWorksActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The works' More opens the works list: the works show, with no Retry or loading ring over them; each tile's name
     * stands whole under its cover, its play count on the cover, clear of the neighbour tile.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWorksMoreShowsTheWorksWithNoRetryOrLoadingRing() throws Exception {
        mApi.data().add("song._getUserSongList", JsonParser.parseString("{\"count\":2,\"songList\":["
                + "{\"id\":9101,\"name\":\"Harbour Lights\",\"listen\":12,\"praiseCount\":3,\"photo\":\""
                + photo("work_cover_1", 0xFF40B070) + "\"},"
                + "{\"id\":9102,\"name\":\"Paper Lanterns\",\"listen\":7,\"praiseCount\":5,\"photo\":\""
                + photo("work_cover_2", 0xFFE0A020) + "\"}]}"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        UserInfoActivity profile = (UserInfoActivity) AppStart.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> AppStart.texts(profile.getWindow().getDecorView()).contains("Solo songs(2)"));
        ((AppBarLayout) profile.findViewById(R.id.app_bar)).setExpanded(false, false); // as a swipe up does
        assertTrue(AppStart.tap(profile.findViewById(R.id.ib_work_more)));
        Activity works = AppStart.follow(shadowOf(profile).getNextStartedActivity());
        View root = works.getWindow().getDecorView();
        RecyclerView list = works.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1).findViewById(R.id.iv_album)).getDrawable() instanceof GlideDrawable);
        AppStart.writePng(works, new File("target/user_info_works.png"));
        assertFalse(works.findViewById(R.id.btn_retry).isShown());
        assertFalse(works.findViewById(R.id.progress_bar).isShown());
        for (int i = 0; i < 2; i++) {
            Rect cover = shown(list.getChildAt(i).findViewById(R.id.iv_album));
            TextView nameView = list.getChildAt(i).findViewById(R.id.tv_name);
            Rect name = shown(nameView);
            Rect plays = shown(list.getChildAt(i).findViewById(R.id.tv_play_total));
            assertTrue(cover + " " + name, name.top >= cover.bottom && name.top - cover.bottom < 24
                    && name.left >= cover.left && name.right <= cover.right && cover.width() > 100);
            assertEquals(0, nameView.getLayout().getEllipsisCount(0));
            assertTrue(cover + " " + plays, cover.contains(plays));
            assertFalse(Rect.intersects(name, shown(list.getChildAt(1 - i))));
        }
    }

    /**
     * At a phone's size, a finger on the first album photo of the Info page opens the photos: the bar across the top
     * with the save button at its end, the photo pager under the bar down to the screen's bottom.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAlbumPhotoOpensUnderItsBarWithSaveAtTheBarsEnd() throws Exception {
        JsonObject info = mApi.data().getAsJsonObject("user.getAllInfo").deepCopy();
        String album = photo("album_1", 0xFF3070C0);
        info.add("photoWall", JsonParser.parseString("[{\"id\":1,\"path\":\"" + album + "\",\"thumb\":\"" + album
                + "\"},{\"id\":2,\"path\":\"" + album + "\",\"thumb\":\"" + album + "\"}]"));
        mApi.data().add("user.getAllInfo", info);
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        UserInfoActivity profile = (UserInfoActivity) AppStart.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> profile.findViewById(R.id.iv_album_1).hasOnClickListeners());
        ((AppBarLayout) profile.findViewById(R.id.app_bar)).setExpanded(false, false); // as a swipe up does
        assertTrue(AppStart.tap(profile.findViewById(R.id.iv_album_1)));
        Activity photos = AppStart.follow(shadowOf(profile).getNextStartedActivity());
        assertEquals(PictureActivity.class, photos.getClass());
        AppStart.writePng(photos, new File("target/picture.png"));
        assertBarOverPager(photos, R.id.actionbar_view, R.id.ib_action, R.id.picture_viewpager);
        assertTrue(shown(photos.findViewById(R.id.ib_action)).left > shown(photos.findViewById(R.id.actionbar_view)).centerX());
    }

    /**
     * At a phone's size, the certificates page a finger opens from the profile: its bar across the top with the
     * back button at its start (a finger on it closes the page), the page under the bar across the screen down to its
     * bottom.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCertificatesPageStandsUnderItsBar() throws Exception {
        mApi.data().add("honor_certificate_wall.getUserMiniLists", JsonParser.parseString("{\"all_count\":3}"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        UserInfoActivity profile = (UserInfoActivity) AppStart.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> AppStart.texts(profile.getWindow().getDecorView()).contains("Charm 3"));
        assertTrue(AppStart.tap(profile.findViewById(R.id.ib_uimv_certificate_wall)));
        Activity page = AppStart.follow(shadowOf(profile).getNextStartedActivity());
        assertEquals(WebViewActivity.class, page.getClass());
        AppStart.writePng(page, new File("target/web_view.png"));
        Rect back = shown(page.findViewById(R.id.ib_close));
        assertBarOverPager(page, R.id.action_bar, R.id.ib_close, R.id.web_view_container);
        assertTrue(back.toString(), back.left < shown(page.findViewById(R.id.action_bar)).centerX());
        assertTrue(AppStart.tap(page.findViewById(R.id.ib_close)));
        assertTrue("back closes the page", page.isFinishing());
    }

    /**
     * At a phone's size, the worship chart of two fans ends with a row that says there are no more, in its middle,
     * with no loading ring.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWorshipChartEndsSayingThereAreNoMore() throws Exception {
        mApi.data().add("rank.getWorshipRankList", JsonParser.parseString("[{\"user_id\":301,\"user_name\":\"Quiet Fan\",\"total\":30,"
                + "\"user_designation\":{},\"level_info\":{\"level\":1}},{\"user_id\":302,\"user_name\":\"Loud Fan\","
                + "\"total\":20,\"user_designation\":{},\"level_info\":{\"level\":1}}]"));
        RecyclerView chart = worshipChart();
        waitUntil(() -> chart.getChildCount() == 3);
        AppStart.writePng(chart.getRootView(), new File("target/worship_chart_end.png"));
        View end = chart.getChildAt(2);
        TextView over = end.findViewById(R.id.tv_over);
        assertEquals(chart.getContext().getString(R.string.empty_datas_1), over.getText().toString());
        Rect row = shown(end);
        Rect words = shown(over);
        assertTrue(row + " " + words, row.contains(words) && Math.abs(row.centerX() - words.centerX()) <= 2);
        assertFalse(end.findViewById(R.id.progressBar).isShown());
    }

    /** At a phone's size, an empty worship chart says it is empty, in its middle, with no loading ring. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyWorshipChartSaysSo() throws Exception {
        mApi.data().add("rank.getWorshipRankList", JsonParser.parseString("[]"));
        RecyclerView chart = worshipChart();
        waitUntil(() -> chart.getChildCount() == 1 && chart.getChildAt(0).findViewById(R.id.tv_empty).isShown());
        AppStart.writePng(chart.getRootView(), new File("target/worship_chart_empty.png"));
        View empty = chart.getChildAt(0);
        TextView says = empty.findViewById(R.id.tv_empty);
        assertEquals(chart.getContext().getString(R.string.data_is_empty), says.getText().toString());
        Rect row = shown(empty);
        Rect words = shown(says);
        assertTrue(row + " " + words, row.contains(words) && Math.abs(row.centerX() - words.centerX()) <= 2);
        assertFalse(empty.findViewById(R.id.progressBar).isShown());
    }

    /** Opens the profile and its worship chart tab by a finger; returns the chart's list. */
    private static RecyclerView worshipChart() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        UserInfoActivity profile = (UserInfoActivity) AppStart.follow(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString().contains("Lantern Rose"));
        ((AppBarLayout) profile.findViewById(R.id.app_bar)).setExpanded(false, false); // as a swipe up does
        assertTrue(AppStart.clickText(profile.findViewById(R.id.tab_layout), "崇拜榜"));
        Fragment chart = profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ixvavex.fragments.WorshipRankFragment).findFirst().get();
        return chart.requireView().findViewById(R.id.recycler_view);
    }

    /** The bar spans the screen's top with the button inside it; the pager stands under it across the screen, to its bottom. */
    static void assertBarOverPager(Activity screen, int barId, int buttonId, int pagerId) {
        View content = screen.findViewById(android.R.id.content);
        Rect all = shown(content);
        Rect bar = shown(screen.findViewById(barId));
        Rect button = shown(screen.findViewById(buttonId));
        Rect pager = shown(screen.findViewById(pagerId));
        assertTrue(all + " " + bar, bar.left == all.left && bar.right == all.right && bar.top == all.top);
        assertTrue(bar + " " + button, bar.contains(button));
        assertTrue(bar + " " + pager, pager.top >= bar.bottom && pager.left == all.left && pager.right == all.right
                && pager.bottom == all.bottom);
    }

    private static Rect shown(View view) {
        Rect box = new Rect();
        assertTrue(view.getGlobalVisibleRect(box));
        return box;
    }

    private static String photo(String name, int color) throws Exception {
        return AppStart.writePhoto(new File("target/" + name + ".png"), 160, 160, color).toURI().toString();
    }

    /** The view of the shown dialog fragment of this kind (the screen's or a fragment's), or null. */
    private static View sheet(FragmentActivity screen, Class<?> kind) {
        return sheet(screen.getSupportFragmentManager().getFragments(), kind);
    }

    private static View sheet(List<Fragment> fragments, Class<?> kind) {
        for (Fragment f : fragments) {
            if (kind.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            View child = f.isAdded() ? sheet(f.getChildFragmentManager().getFragments(), kind) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
