package com.ixvavex.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.GiftListActivity;
import com.ixvavex.activity.ThemeActivity;
import com.ixvavex.activity.WalletRecordActivity;
import com.ixvavex.activity.UserInfoEditActivity;
import com.ixvavex.activity.activity_v.SetupActivity;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab: PersonFragment's profile header scrolls away above its page tabs, and the Achievements page's
 * entries (PersonMyAchievementFragment) show whole under them, the gift wall's cells with each gift's count, and
 * the gift wall it opens (ReceivedGiftListActivity) shows each gift's count, name and price. The Favorites page's
 * collected songs read cover, name and singer, the More button named, and a finger on a row opens the song. The
 * title bar's theme, settings and edit buttons show over its background and open their screens; the themes it opens
 * stand in cells of their own (picture, name, price, button), and a theme's preview has its Buy on its card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(MeTabTest.class, "home_tab.json");

    @Test
    public void achievementEntriesShowUnderTheirTab() throws Exception {
        mApi.data().add("user.getGiftWallGiftLists", JsonParser.parseString("{\"gift_total_qty\":12,\"list\":"
                + "[{\"id\":1,\"name\":\"Golden Microphone\",\"qty\":9,\"price\":520,\"type\":1},"
                + "{\"id\":2,\"name\":\"Crown\",\"qty\":3,\"price\":1000}]}"));
        Activity main = openMeTab();
        View root = main.getWindow().getDecorView();
        openTab(root, main.getString(R.string.achievement_title));
        waitUntil(() -> FeedActivityTest.find(root, main.getString(R.string.label_love_rank), false) != null);
        View loveRank = FeedActivityTest.find(root, main.getString(R.string.label_love_rank), false);
        Rect seen = new Rect();
        waitUntil(() -> loveRank.getGlobalVisibleRect(seen));
        assertEquals(loveRank.getHeight(), seen.height());
        waitUntil(() -> FeedActivityTest.find(root, "x9", false) != null);
        AppStart.writePng(main, new File("target/me_tab_achievements.png"));
        TextView count = (TextView) FeedActivityTest.find(root, "x9", false);
        assertTrue(count.getWidth() >= count.getPaint().measureText("x9"));

        // The gift wall button opens the wall: each cell shows its gift's count, name and price whole.
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_gift_wall)));
        Activity wall = AppStart.follow(shadowOf(main).getNextStartedActivity());
        View cells = wall.findViewById(R.id.recycler_view);
        waitUntil(() -> FeedActivityTest.find(cells, "1000 gold", false) != null);
        for (String text : new String[]{"x9", "Golden Microphone", "520 diamonds", "x3", "Crown", "1000 gold"}) {
            TextView shown = (TextView) FeedActivityTest.find(cells, text, false);
            Rect box = new Rect();
            assertTrue(text, shown.getGlobalVisibleRect(box) && box.width() == shown.getWidth() && box.width() > 0
                    && box.height() >= shown.getLayout().getHeight());
        }
        AppStart.writePng(wall, new File("target/me_tab_gift_wall.png"));
    }

    /** A gift history closed by its back button is no longer held by the user info updates. */
    @Test
    public void aClosedGiftHistoryHearsNoMoreUserUpdates() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GiftListActivity.startActivity(host, 1001);
        ActivityController<GiftListActivity> gifts = Robolectric.buildActivity(GiftListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        assertTrue(AppStart.tap(gifts.get().findViewById(R.id.action_back)));
        assertTrue(gifts.get().isFinishing());
        gifts.pause().stop().destroy();
        List<?> listeners = ReflectionHelpers.getField(UserInfoManager.getInstance(), "mListeners");
        assertFalse(listeners.contains(gifts.get()));
    }

    @Test
    public void moreGamesStackEachCategoryUnderTheOneBefore() throws Exception {
        mApi.data().add("user.getPersonalPageCategoryPlayLists", JsonParser.parseString("[{\"name\":\"Party games\","
                + "\"feature_lists\":[{\"url\":\"http://a.test\"},{\"url\":\"http://b.test\"}]},"
                + "{\"name\":\"Lucky draws\",\"feature_lists\":[{\"url\":\"http://c.test\"}]}]"));
        Activity main = openMeTab();
        waitUntil(() -> main.findViewById(R.id.btn_games_more) != null && AppStart.tap(main.findViewById(R.id.btn_games_more)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && FeedActivityTest.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Lucky draws", false) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Rect party = new Rect();
        Rect lucky = new Rect();
        assertTrue(FeedActivityTest.find(sheet, "Party games", false).getGlobalVisibleRect(party));
        assertTrue(FeedActivityTest.find(sheet, "Lucky draws", false).getGlobalVisibleRect(lucky));
        // Each category's heading stands above its row of icons, the next category under them.
        assertTrue(lucky.top > party.bottom);
    }

    @Test
    public void collectedSongsReadCoverNameAndSingerAndAFingerOnOneOpensIt() throws Exception {
        mApi.data().add("collect_song.list", JsonParser.parseString("[{\"id\":9101,\"name\":\"Harbour Lights at the End of "
                + "a Long Summer Night\",\"singer\":{\"nick\":\"Mira Lindqvist\",\"head\":\"" + photo("mira_cover", 0xFF40B070)
                + "\"}},{\"id\":9102,\"name\":\"Road Trip\",\"singer\":{\"nick\":\"Tomas\",\"head\":\""
                + photo("tomas_cover", 0xFFE0A020) + "\"}}]"));
        Activity main = openMeTab();
        View root = main.getWindow().getDecorView();
        openTab(root, main.getString(R.string.favorite));
        waitUntil(() -> FeedActivityTest.find(root, "Road Trip", false) != null);
        // The Me tab's works page and the Favorites' rooms page are named so.
        assertTrue(AppStart.texts(root).containsAll(List.of("Works", "Collected songs", "Rooms")));
        View row = FeedActivityTest.find(root, "Road Trip", true);
        ImageView cover = row.findViewById(R.id.iv_song_cover);
        waitUntil(() -> cover.getDrawable() instanceof GlideDrawable); // the song's cover, at its own size
        AppStart.writePng(main, new File("target/me_tab_collected_songs.png"));
        for (String text : new String[]{"Harbour Lights at the End of a Long Summer Night", "Mira Lindqvist", "Road Trip", "Tomas"}) {
            TextView shown = (TextView) FeedActivityTest.find(root, text, false);
            Rect box = new Rect();
            assertTrue(text, shown.getGlobalVisibleRect(box) && box.width() == shown.getWidth() && box.width() > 0
                    && box.height() >= shown.getLayout().getHeight());
        }
        assertEquals(main.getString(R.string.label_more), row.findViewById(R.id.ib_more).getContentDescription());
        // a finger on the row's middle opens the song
        assertTrue(AppStart.tap(row));
        assertEquals(9102L, shadowOf(main).getNextStartedActivity().getLongExtra("songId", 0));
    }

    @Test
    public void titleBarThemeSettingsAndEditShowAndOpenTheirScreens() throws Exception {
        Activity main = openMeTab();
        waitUntil(() -> UserInfoManager.getInstance().getMyInfo() != null); // Edit needs my info, loaded with the tab
        File png = new File("target/me_tab_title_bar.png");
        AppStart.writePng(main, png);
        Bitmap screen = BitmapFactory.decodeFile(png.getPath());
        int[] buttons = {R.id.btn_switch_theme, R.id.btn_setup, R.id.btn_edit};
        Class<?>[] screens = {ThemeActivity.class, SetupActivity.class, UserInfoEditActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            // Its dark icon shows on the bar: the bar's grey background is not drawn over it.
            Rect box = new Rect();
            assertTrue(button.getGlobalVisibleRect(box));
            int dark = 0;
            for (int x = box.left; x < box.right; x++) {
                for (int y = box.top; y < box.bottom; y++) {
                    dark += Color.red(screen.getPixel(x, y)) < 0x60 ? 1 : 0;
                }
            }
            assertTrue("icon pixels " + dark, dark > 40);
            assertTrue(AppStart.tap(button));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void themesStandInCellsOfTheirOwnAndThePreviewsBuyIsOnItsCard() throws Exception {
        String cover = photo("theme_cover", 0xFF5080C0);
        String preview = AppStart.writePhoto(new File("target/theme_preview_picture.png"), 750, 1334, 0xFF5080C0).toURI().toString();
        mApi.data().add("theme.getThemeList", JsonParser.parseString("[{\"id\":7,\"name\":\"Starry Night\",\"price\":30,"
                + "\"day\":7,\"cover\":\"" + cover + "\",\"preview_image\":\"" + preview + "\"},"
                + "{\"id\":8,\"name\":\"Ocean\",\"price\":20,\"day\":30,\"cover\":\"" + cover + "\"}]"));
        Activity main = openMeTab();
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_switch_theme)));
        Activity themes = AppStart.follow(shadowOf(main).getNextStartedActivity());
        View list = themes.findViewById(R.id.recycler_view);
        waitUntil(() -> FeedActivityTest.find(list, "Ocean", false) != null && AppStart.views(list, ImageView.class).stream()
                .filter(image -> image.getId() == R.id.iv_background).allMatch(image -> image.getDrawable() instanceof GlideDrawable));
        AppStart.writePng(themes, new File("target/me_tab_themes.png"));
        // Each theme is a cell of its own: its picture, then its name, its price and its button, one under another.
        for (String name : new String[]{"Default", "Starry Night", "Ocean"}) {
            View cell = FeedActivityTest.find(list, name, true);
            FeedActivityTest.assertReadsInOrder(cell, R.id.iv_background, R.id.tv_title, R.id.tv_desc, R.id.button);
            for (int id : new int[]{R.id.tv_title, R.id.tv_desc, R.id.button}) {
                Rect seen = new Rect();
                View part = cell.findViewById(id);
                assertTrue(name, part.getGlobalVisibleRect(seen) && seen.width() == part.getWidth() && seen.height() == part.getHeight()
                        && part.getRight() <= cell.getWidth() && part.getBottom() <= cell.getHeight());
            }
        }
        assertTrue(AppStart.texts(FeedActivityTest.find(list, "Ocean", true)).containsAll(List.of("20\u947d/30\u5929", "Buy")));

        // A finger on a cell opens its preview: Buy stands on the card with the name and price, under the picture.
        assertTrue(AppStart.tap(FeedActivityTest.find(list, "Starry Night", true).findViewById(R.id.iv_background)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !ShadowDialog.getLatestDialog().findViewById(R.id.container_loading).isShown());
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.writePng(window, new File("target/me_tab_theme_preview.png"));
        View buy = window.findViewById(R.id.button);
        assertEquals("Buy", ((TextView) buy).getText().toString());
        FeedActivityTest.assertReadsInOrder(window.findViewById(R.id.iv_cover), window.findViewById(R.id.tv_name),
                window.findViewById(R.id.tv_desc), buy);
        Rect card = new Rect();
        Rect button = new Rect();
        assertTrue(((View) window.findViewById(R.id.tv_name).getParent()).getGlobalVisibleRect(card) && buy.getGlobalVisibleRect(button)
                && card.contains(button));
    }


    @Test
    public void walletCardShowsADiamondAndOpensTheWalletWithEachBalanceNamedAndEachButtonNamedByWhatItOpens() throws Exception {
        mApi.data().add("tool.getUserCoin", JsonParser.parseString("{\"coins\":4321,\"diamonds\":876}"));
        Activity main = openMeTab();
        TextView card = main.findViewById(R.id.tv_wallet);
        waitUntil(() -> card.getText().toString().endsWith("876"));
        // The diamonds' icon is a blue gem, no word (it had been the word VIP, reading "VIP 876").
        Drawable icon = ((Spanned) card.getText()).getSpans(0, card.length(), DynamicDrawableSpan.class)[0].getDrawable();
        Bitmap drawn = Bitmap.createBitmap(icon.getBounds().width(), icon.getBounds().height(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        int middle = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > Color.red(middle) + 0x80);

        assertTrue(AppStart.tap(card));
        Activity wallet = AppStart.follow(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> "876".contentEquals(((TextView) wallet.findViewById(R.id.tv_diamond_num)).getText()));
        AppStart.writePng(wallet, new File("target/me_tab_wallet.png"));
        View root = wallet.getWindow().getDecorView();
        assertTrue(AppStart.texts(root).containsAll(List.of("Wallet", "Restore orders")));
        // Each card reads its icon beside its name, its balance under them, then its button, on its background.
        int[][] cards = {{R.id.iv_bg_diamond, R.id.iv_diamond_icon, R.id.tv_diamond_num, R.id.btn_diamond_pay},
                {R.id.iv_bg_gold, R.id.iv_gold_icon, R.id.tv_gold_num, R.id.btn_gold_pay}};
        String[] names = {"Diamonds", "Gold"};
        View cardsRow = wallet.findViewById(R.id.layout_title);
        for (int i = 0; i < 2; i++) {
            Rect bg = box(wallet.findViewById(cards[i][0]));
            Rect iconBox = box(wallet.findViewById(cards[i][1]));
            Rect name = box(FeedActivityTest.find(cardsRow, names[i], false));
            assertTrue(names[i], iconBox.right <= name.left && iconBox.centerY() > name.top && iconBox.centerY() < name.bottom);
            FeedActivityTest.assertReadsInOrder(wallet.findViewById(cards[i][1]), wallet.findViewById(cards[i][2]),
                    wallet.findViewById(cards[i][3]));
            assertTrue(names[i], bg.contains(iconBox) && bg.contains(name) && bg.contains(box(wallet.findViewById(cards[i][3]))));
        }
        Rect restore = box(wallet.findViewById(R.id.ib_find));
        Rect help = box(wallet.findViewById(R.id.iv_helper));
        assertTrue(restore.right <= help.left && help.centerY() > restore.top && help.centerY() < restore.bottom);

        assertTrue(AppStart.clickText(cardsRow, "Spending records"));
        assertEquals(WalletRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppStart.clickText(cardsRow, "Get gold"));
        assertEquals("Get gold", shadowOf(wallet).getNextStartedActivity().getStringExtra("ACTION_WEBVIEW_TITLE"));
        assertTrue(AppStart.tap(wallet.findViewById(R.id.iv_helper)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains(wallet.getString(R.string.wallet_restore_helper_tip)));
        ShadowDialog.getLatestDialog().dismiss();
        // A finger on the balance shows it large on its card, the gem over the number.
        assertTrue(AppStart.tap(wallet.findViewById(R.id.tv_diamond_num)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_balance_num) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_balance_num).getWidth() > 0);
        View balance = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.writeShownPng(balance, new File("target/me_tab_wallet_balance.png"));
        FeedActivityTest.assertReadsInOrder(balance, R.id.tv_title, R.id.ib_close, R.id.iv_diamond_icon, R.id.tv_balance_num);
        assertTrue(AppStart.texts(balance).containsAll(List.of("Diamond balance", "876")));
    }

    private static Rect box(View view) {
        Rect box = new Rect();
        assertTrue(view.getGlobalVisibleRect(box));
        return box;
    }


    private static String photo(String name, int color) throws Exception {
        return AppStart.writePhoto(new File("target/" + name + ".png"), 160, 160, color).toURI().toString();
    }

    /**
     * Me tab, My rooms: Create room, the rooms visited lately under their title, then my rooms under theirs; a room I
     * created reads its cover, its name over its type and ID, then who may enter, INFO at the end.
     */
    @Test
    public void myCreatedRoomReadsItsPartsInOrder() throws Exception {
        mApi.data().add("user.getUserRoomLists", JsonParser.parseString("[{\"id\":5701,\"name\":\"Velvet Echo Lounge\","
                + "\"mode\":\"ktv\",\"mode_name\":\"KTV\",\"onlineUsers\":\"12\",\"needPwd\":1}]"));
        mApi.data().add("room.getRecentVisitRoomLists", JsonParser.parseString("[{\"id\":5702,\"name\":\"Night Tide\"}]"));
        Activity main = openMeTab();
        waitUntil(() -> main.findViewById(R.id.btn_my_room) != null && AppStart.tap(main.findViewById(R.id.btn_my_room)));
        Activity rooms = AppStart.follow(shadowOf(main).getNextStartedActivity());
        View screen = rooms.getWindow().getDecorView();
        waitUntil(() -> FeedActivityTest.find(screen, "Velvet Echo Lounge", false) != null);
        AppStart.writePng(rooms, new File("target/my_created_rooms.png"));
        FeedActivityTest.assertReadsInOrder(FeedActivityTest.find(screen, "Velvet Echo Lounge", true), R.id.iv_room_cover,
                R.id.tv_room_name, R.id.tv_room_type, R.id.tv_room_id, R.id.tv_permit, R.id.ib_into);
        // Create room, the rooms visited lately under their title, then my rooms' title over their list
        waitUntil(() -> rooms.findViewById(R.id.tv_title_last).isShown());
        FeedActivityTest.assertReadsInOrder(screen, R.id.btn_create_room, R.id.tv_title_last, R.id.rv_last_visit_room,
                R.id.tv_title_created, R.id.rv_my_room);
    }

    private static Activity openMeTab() {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(4)));
        return main;
    }

    /** As a swipe up does, the header scrolls away and the pages fill the screen under the tabs; then a tab is tapped. */
    private static void openTab(View root, String tab) {
        waitUntil(() -> FeedActivityTest.find(root, tab, false) != null);
        View header = FeedActivityTest.find(root, tab, false);
        while (!(header instanceof AppBarLayout)) {
            header = (View) header.getParent();
        }
        ((AppBarLayout) header).setExpanded(false, false);
        waitUntil(() -> AppStart.clickText(root, tab));
    }
}
