package com.ixvavex.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.activity.GiftRecordActivity;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;
import com.torvinor.bauhinia.model.IMUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lists of gifts and givers at a phone's size: the group chat's gift sheet (GiftGivingDialog2ByUser, opened by
 * ChatMessageGiftFragment for the group's members) and its member page, the gift rank and the gift records the web
 * pages' "rank" and "giftRecord" links open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftListsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkGiftTest.class, "work_gift.json");

    /** All user opens the member page: each member shows a picture with the name under it; a finger ticks it. */
    @Test
    public void memberPageTicksTheMemberAFingerTaps() {
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftGivingDialog2ByUser sheet = GiftGivingDialog2ByUser.newInstance(77, new IMUserInfo[]{
                IMUserInfo.obtain(701, "Alto Anna"), IMUserInfo.obtain(702, "Bass Ben"), IMUserInfo.obtain(703, "Tenor Tom")});
        sheet.show(chat);
        waitUntil(() -> sheet.getDialog() != null && AppStart.tap(sheet.getDialog().findViewById(R.id.btn_all_user)));
        View page = sheet.getDialog().findViewById(R.id.container_all_users);
        waitUntil(() -> FeedActivityTest.find(page, "Tenor Tom", false) != null);
        assertTrue(AppStart.tap(FeedActivityTest.find(page, "Bass Ben", true)));
        // The row is bound again for the tick (a new view while the change animates).
        waitUntil(() -> FeedActivityTest.find(page, "Bass Ben", true).findViewById(R.id.iv_checked_tag).isShown());
        View ben = FeedActivityTest.find(page, "Bass Ben", true);
        Rect picture = new Rect();
        Rect tick = new Rect();
        Rect name = new Rect();
        assertTrue(ben.findViewById(R.id.iv_user_avatar).getGlobalVisibleRect(picture));
        assertTrue(ben.findViewById(R.id.iv_checked_tag).getGlobalVisibleRect(tick));
        assertTrue(ben.findViewById(R.id.tv_user_nick).getGlobalVisibleRect(name));
        assertTrue(picture.contains(tick) && name.top >= picture.bottom && ben.getParent() instanceof RecyclerView);
    }

    /** Each giver's row reads medal (or place), picture, name, then the amount given. */
    @Test
    public void giftRankRowsReadPlaceNameAndAmount() throws Exception {
        mApi.data().add("tool._giftRankList", JsonParser.parseString("[{\"uid\":601,\"name\":\"Golden Voice\","
                + "\"cost\":9900},{\"uid\":602,\"name\":\"Silver Bell\",\"cost\":4200},{\"uid\":603,"
                + "\"name\":\"Bronze Horn\",\"cost\":100},{\"uid\":604,\"name\":\"Fourth Fan\",\"cost\":50}]"));
        ActivityUtil.startGiftRankActivity();
        Activity rank = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> FeedActivityTest.find(rank.getWindow().getDecorView(), "Fourth Fan", false) != null);
        FeedActivityTest.assertReadsInOrder(FeedActivityTest.find(rank.getWindow().getDecorView(), "Golden Voice", true),
                R.id.iv_medal, R.id.img_avatar, R.id.tv_name, R.id.tv_good_total);
        FeedActivityTest.assertReadsInOrder(FeedActivityTest.find(rank.getWindow().getDecorView(), "Fourth Fan", true),
                R.id.tv_rank_number, R.id.img_avatar, R.id.tv_name, R.id.tv_good_total);
        // the tabs above the list, each with its own word, whole
        TabLayout directions = rank.findViewById(R.id.tab_layout);
        assertTrue(directions.getBottom() <= rank.findViewById(R.id.fragment_container).getTop());
        assertNotEquals(directions.getTabAt(0).getText().toString(), directions.getTabAt(1).getText().toString());
        for (TabLayout tabs : new TabLayout[]{directions, rank.findViewById(R.id.tab_layout_2)}) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                assertTrue(tabs.getTabAt(i).getText().toString(), whole(FeedActivityTest.find(tabs.getTabAt(i).view,
                        tabs.getTabAt(i).getText().toString(), false)));
            }
        }
        AppStart.writePng(rank, new File("target/gift_rank.png"));
        // a giver with no designation shows no charm badge (no grey square)
        assertTrue(((ImageView) FeedActivityTest.find(rank.getWindow().getDecorView(), "Golden Voice", true)
                .findViewById(R.id.iv_charm)).getDrawable() == null);
    }

    /** Each record's row reads picture, giver, where, when, then the gift and its count. */
    @Test
    public void giftRecordRowsReadGiverPlaceAndGift() throws Exception {
        String records = "[{\"send_user_id\":501,\"send_user_nickname\":\"Lantern Rose\",\"time\":1700000000,"
                + "\"scene_type\":1,\"scene_id\":77,\"scene_name\":\"Friday Night Karaoke Party\",\"gift_qty\":3},"
                + "{\"send_user_id\":502,\"send_user_nickname\":\"Ming\",\"time\":1699990000,\"scene_type\":2,"
                + "\"scene_name\":\"Moon River\",\"gift_qty\":12}]";
        mApi.data().add("tool.getUserGiftReceiveRecordList", JsonParser.parseString(records));
        mApi.data().add("tool.getUserGiftSendRecordList", JsonParser.parseString(records));
        ActivityUtil.startActivity(GiftRecordActivity.class);
        Activity list = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(() -> FeedActivityTest.find(list.getWindow().getDecorView(), "Ming(ID:502)", false) != null);
        View row = FeedActivityTest.find(list.getWindow().getDecorView(), "Lantern Rose(ID:501)", true);
        FeedActivityTest.assertReadsInOrder(row, R.id.iv_avatar, R.id.tv_nick, R.id.tv_descr, R.id.tv_date,
                R.id.iv_gift_icon, R.id.tv_gift_count);
        Rect seen = new Rect();
        TextView place = row.findViewById(R.id.tv_descr);
        assertTrue(place.getGlobalVisibleRect(seen) && seen.width() == place.getWidth() && seen.height() == place.getHeight()
                && place.getHeight() >= place.getLayout().getHeight());
        // the tabs with the search icon in one row; received, given and filter in one row, words whole
        View tabs = list.findViewById(R.id.tab_layout);
        assertTrue(list.findViewById(R.id.ib_search).getParent() == tabs.getParent() && tabs.getHeight() > 0);
        View received = FeedActivityTest.find(row.getRootView(), "Gifts received", false);
        for (String word : new String[]{"Gifts received", "Gifts given", "Filter"}) {
            TextView button = (TextView) FeedActivityTest.find(row.getRootView(), word, false);
            assertTrue(word, whole(button) && button.getTop() == received.getTop() && button.getParent() == received.getParent());
        }
        AppStart.writePng(list, new File("target/gift_records.png"));
        // the search icon opens the search: the input and the Search button in one row
        assertTrue(AppStart.tap(list.findViewById(R.id.ib_search)));
        Activity search = AppStart.follow(shadowOf(list).getNextStartedActivity());
        View input = search.findViewById(R.id.et_search);
        assertTrue(input.isShown() && input.getWidth() > 0 && whole(search.findViewById(R.id.btn_search))
                && input.getParent() == search.findViewById(R.id.btn_search).getParent());
        AppStart.writePng(search, new File("target/gift_record_search.png"));
    }

    /** The text shows on one line or breaks only between words, and nothing is cut off. */
    private static boolean whole(View view) {
        android.text.Layout layout = ((TextView) view).getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getEllipsisCount(i) > 0 || i > 0 && layout.getText().charAt(layout.getLineStart(i) - 1) != ' ') {
                return false;
            }
        }
        return view.getWidth() > 0 && view.getHeight() >= layout.getHeight();
    }
}
