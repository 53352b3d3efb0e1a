package com.ixvavex.fragments.dialog_mgr;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.GuideSongTest;
import com.ixvavex.shared_prefs.NewcomerTaskPrefs;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start-up popup queue: with "signIn" in the server's popup sequence and today not signed, the main screen
 * shows the sign-in popup (SignInDialog, with its loading spinner) carrying the day count and today's rewards,
 * also after a popup before it in the queue (the music tag setup) could not load.
 * A new account's follow list reads each singer's picture, name over words, then Follow; a newcomer's sign-in
 * preview reads each day with its mark under it, then its rewards beside it. The follow list sheet reads its singers,
 * then Follow all over Skip, on its card; the preview's last day and the reward counts read on their ground.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInPopupTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SignInPopupTest.class, "sign_in_popup.json");

    @Test
    public void startQueueShowsTheSignInPopupWithItsRewards() {
        AppStart.start(1001, "token-1001");

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> texts = AppStart.texts(popup.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Signed in 4 days in a row") && texts.contains("x20"));
    }

    @Test
    public void aFailedMusicTagRequestLetsTheQueueGoOnToTheSignInPopup() {
        // the music tag setup comes first; its tag list request fails (the stand-in has no answer for it)
        mApi.data().add("config.getPopUpSequenceConfig",
                JsonParser.parseString("{\"pop_up_sequence_config\": \"melodyCategoryTag,signIn\"}"));
        AppStart.start(1001, "token-1001");

        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Signed in 4 days in a row"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void newcomerFollowListRowsReadPictureNameOverWordsThenFollow() throws Exception {
        // a new account's first start queues the follow list (LoginActivity marks it for a new user)
        new NewcomerTaskPrefs(1001).setFollowListShowed(true);
        mApi.data().add("config.getPopUpSequenceConfig", JsonParser.parseString("{\"pop_up_sequence_config\": \"followComer\"}"));
        mApi.data().add("newcomer_focus_guide.getRecommendFocusUserList", JsonParser.parseString("["
                + "{\"user_id\": 3101, \"nickname\": \"Lena Park\", \"avatar\": \"\", \"text\": \"Sings jazz every night\"},"
                + "{\"user_id\": 3102, \"nickname\": \"Omar\", \"avatar\": \"\", \"text\": \"New here\"}]"));
        AppStart.start(1001, "token-1001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Omar"));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.writeShownPng(popup, new File("target/newcomer_follow.png"));
        for (String name : new String[]{"Lena Park", "Omar"}) {
            View row = FeedActivityTest.find(popup, name, true);
            FeedActivityTest.assertReadsInOrder(row, R.id.iv_user_avatar, R.id.tv_title, R.id.btn_follow);
            FeedActivityTest.assertReadsInOrder(row, R.id.tv_title, R.id.tv_desc);
            FeedActivityTest.assertReadsInOrder(row, R.id.iv_user_avatar, R.id.tv_desc, R.id.btn_follow);
            assertInside(row, row.findViewById(R.id.btn_follow));
        }
        // the singers first, then Follow all over Skip, all on the sheet's card
        FeedActivityTest.assertReadsInOrder(popup, R.id.recycler_view, R.id.btn_follow_all, R.id.btn_skip);
        for (int id : new int[]{R.id.recycler_view, R.id.btn_follow_all, R.id.btn_skip}) {
            assertInside(popup.findViewById(R.id.iv_bg), popup.findViewById(id));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void newcomerSignInPreviewDaysReadTheDayThenItsRewardsInARow() throws Exception {
        mApi.data().add("newcomer_daily_bonus.getUserInfo", JsonParser.parseString("{\"is_newcomer\": true}"));
        String rose = "{\"reward_name\": \"Rose\", \"reward_num\": 2, \"reward_icon\": \"\"}";
        String mic = "{\"reward_name\": \"Golden mic\", \"reward_num\": 1, \"reward_icon\": \"\"}";
        mApi.data().add("newcomer_daily_bonus.getDailyBonusInfo", JsonParser.parseString("{\"accumulated_days\": 1,"
                + " \"is_sign_today\": false, \"rewards_list\": {\"1\": [" + rose + "], \"2\": [" + rose + ", " + mic + "],"
                + " \"3\": [" + rose + ", " + mic + ", " + rose + "], \"4\": [" + mic + "]}}"));
        AppStart.start(1001, "token-1001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Day 3"));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppStart.writeShownPng(popup, new File("target/newcomer_sign_preview.png"));
        for (String day : new String[]{"Day 1", "Day 2", "Day 3"}) {
            View row = FeedActivityTest.find(popup, day, true);
            ViewGroup rewards = row.findViewById(R.id.layout_rewards);
            View dayText = row.findViewById(R.id.tv_day);
            if (row.findViewById(R.id.iv_current).isShown()) {
                // the day's mark (signed, or sign today) goes with its day, under it
                FeedActivityTest.assertReadsInOrder(row, R.id.tv_day, R.id.iv_current);
            }
            for (int i = 0; i < rewards.getChildCount(); i++) {
                // the day on the left, then each reward on its right, on the day's line
                FeedActivityTest.assertReadsInOrder(dayText, rewards.getChildAt(i));
                assertTrue(day, Math.abs(centreY(rewards.getChildAt(i)) - centreY(dayText))
                        < (rewards.getChildAt(i).getHeight() + dayText.getHeight()) / 2);
                assertInside(row, rewards.getChildAt(i));
            }
        }
        Bitmap shown = Bitmap.createBitmap(popup.getWidth(), popup.getHeight(), Bitmap.Config.ARGB_8888);
        popup.draw(new Canvas(shown));
        // the last day's card (its picture behind) and each reward's count badge read on their ground
        TextView lastDay = (TextView) FeedActivityTest.find(popup, "Day 4", false);
        assertTrue(GuideSongTest.contrast(lastDay.getCurrentTextColor(), pixel(shown, lastDay, 2, 2)) >= 4.5);
        for (TextView count : AppStart.views(popup, TextView.class)) {
            if (count.getId() == R.id.tv_reward_count) {
                assertTrue(GuideSongTest.contrast(count.getCurrentTextColor(), pixel(shown, count, 3, count.getHeight() / 2)) >= 4.5);
            }
        }
    }

    private static int pixel(Bitmap shown, View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shown.getPixel(at[0] + dx, at[1] + dy);
    }

    private static int centreY(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1] + view.getHeight() / 2;
    }

    /** The view shows whole inside the row. */
    private static void assertInside(View row, View view) {
        Rect outer = new Rect();
        Rect inner = new Rect();
        assertTrue(row.getGlobalVisibleRect(outer) && view.getGlobalVisibleRect(inner));
        assertTrue(inner + " in " + outer, outer.contains(inner));
        assertEquals(view.getWidth(), inner.width());
    }
}
