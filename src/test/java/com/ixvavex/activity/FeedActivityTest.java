package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.fragments.FeedFragment;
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

import java.io.File;
import java.util.Calendar;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends feed: FeedActivity, opened as the discover menu opens it, holds the FeedFragment its title tap looks up
 * by tag; the tap reloads the feed through that fragment, whose rows read name, what was posted, place and text,
 * then the time (a post from the day before yesterday reads 2 days ago) with the counts. The screen is destroyed
 * at the end, as it leaves the app's activity stack only then.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedActivityTest.class, "feed.json");

    @Test
    public void titleTapLoadsTheFeedWhereAPostFromTheDayBeforeYesterdayReadsTwoDaysAgo() {
        // Mira's post was made 30 hours before midnight
        Calendar midnight = Calendar.getInstance();
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
        mApi.data().getAsJsonArray("user.getFriendDynamic").get(0).getAsJsonObject()
                .addProperty("createTime", midnight.getTimeInMillis() / 1000 - 30 * 3600);
        ActivityController<FeedActivity> controller = openedFeed();
        try {
            FeedActivity feed = controller.get();
            assertTrue(feed.getSupportFragmentManager().findFragmentByTag("FeedFragment") instanceof FeedFragment);
            feed.findViewById(R.id.action_title).performClick();
            waitUntil(() -> AppStart.texts(feed.getWindow().getDecorView()).contains("Sang this on the ferry"));
            View row = find(feed.getWindow().getDecorView(), "Mira", true);
            assertReadsInOrder(row, R.id.feed_item_name, R.id.feed_item_type, R.id.feed_item_addr, R.id.feed_item_content,
                    R.id.feed_item_song_layout, R.id.feed_item_publish, R.id.feed_item_cmt, R.id.feed_item_praise);
            assertEquals("2" + feed.getString(R.string.before_day),
                    ((TextView) row.findViewById(R.id.feed_item_publish)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The feed, opened by an intent from another screen as the app opens it. */
    private static ActivityController<FeedActivity> openedFeed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, FeedActivity.class));
        return Robolectric.buildActivity(FeedActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** A row that showed a shared page, reloaded with a deleted shared song, shows and opens nothing of that page. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void aDeletedSharedSongShowsNothingOfThePageTheRowShowedBefore() {
        JsonArray feedItems = mApi.data().getAsJsonArray("user.getFriendDynamic");
        feedItems.remove(0);
        feedItems.remove(0);
        ActivityController<FeedActivity> controller = openedFeed();
        try {
            FeedActivity feed = controller.get();
            View screen = feed.getWindow().getDecorView();
            assertTrue(AppStart.tap(feed.findViewById(R.id.action_title)));
            waitUntil(() -> AppStart.texts(screen).contains("How to warm up"));
            mApi.data().add("user.getFriendDynamic", JsonParser.parseString("[{\"type\": 2, \"id\": 8104, \"uid\": 2003,"
                    + " \"nickname\": \"Ada\", \"comment\": \"Gone now\", \"isDel\": true, \"createAt\": 1700300000}]"));
            assertTrue(AppStart.tap(feed.findViewById(R.id.action_title)));
            waitUntil(() -> AppStart.texts(screen).contains("Gone now"));
            View row = find(screen, "Gone now", true);
            assertFalse(AppStart.texts(row).contains("How to warm up"));
            AppStart.tap(row.findViewById(R.id.feed_item_del_layout));
            Intent opened = shadowOf(feed).getNextStartedActivity();
            assertTrue(opened == null || !WebViewActivity.class.getName().equals(opened.getComponent().getClassName()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The feed, opened as the discover menu opens it, stands on its own ground (BaseActivity clears the window's). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    public void feedStandsOnItsOwnGround() throws Exception {
        ActivityController<FeedActivity> controller = openedFeed();
        try {
            AppStart.writePng(controller.get(), new File("target/feed.png"));
            assertStandsOnAGround(controller.get());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Every point of the screen's content, drawn as the window draws it, is opaque: no word stands on what lies behind. */
    public static void assertStandsOnAGround(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        Rect content = new Rect();
        assertTrue(screen.findViewById(android.R.id.content).getGlobalVisibleRect(content) && content.height() > 0);
        for (int y = content.top; y < content.bottom; y += 4) {
            for (int x = content.left; x < content.right; x += 4) {
                assertEquals("alpha at " + x + "," + y, 255, Color.alpha(drawn.getPixel(x, y)));
            }
        }
    }

    /** The view that shows the text, or the list row it is in. */
    public static View find(View view, String text, boolean row) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (row && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, row);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each of the row's views comes after the one before it as a reader goes: on its right with a space between, or below it. */
    public static void assertReadsInOrder(View row, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = row.findViewById(ids[i]);
        }
        assertReadsInOrder(views);
    }

    public static void assertReadsInOrder(View... views) {
        int[] a = new int[2];
        int[] b = new int[2];
        for (int i = 1; i < views.length; i++) {
            views[i - 1].getLocationOnScreen(a);
            views[i].getLocationOnScreen(b);
            boolean right = b[0] > a[0] + views[i - 1].getWidth() && b[1] < a[1] + views[i - 1].getHeight();
            assertTrue(String.valueOf(i), right || b[1] >= a[1] + views[i - 1].getHeight());
        }
    }
}
