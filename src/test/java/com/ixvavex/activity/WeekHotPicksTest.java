package com.ixvavex.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discover's "Week Hot Picks" tag opens the song grid, which loads its first page (song._recommend) on open and
 * lists its songs without a pull.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeekHotPicksTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WeekHotPicksTest.class, "week_hot_picks.json");

    @Test
    public void weekHotPicksListsItsSongsOnOpen() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        // the home bar's tabs scroll: on a narrow phone Discover shows once they are swiped left
        swipeUntilShown(FeedActivityTest.find(root, "Discover", false));
        assertTrue(AppStart.clickText(root, "Discover"));
        waitUntil(() -> AppStart.texts(root).contains("Week Hot Picks"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // drawn as shown (which also lays the window out at the screen's size, where the tap lands)
        AppStart.writePng(main, new File("target/discover.png"));
        AppStart.clickText(root, "Week Hot Picks");

        BaseGridActivity grid = Robolectric.buildActivity(BaseGridActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> AppStart.texts(grid.getWindow().getDecorView()).containsAll(
                List.of("Moonlit Pier", "Paper Boats")));
        AppStart.writePng(grid, new File("target/week-hot-picks.png"));
    }

    /** Drags the scrolling strip that holds the view leftwards across its shown part, a swipe at a time, until the view shows. */
    private static void swipeUntilShown(View view) {
        View strip = view;
        while (!(strip instanceof HorizontalScrollView)) {
            strip = (View) strip.getParent();
        }
        View root = strip.getRootView();
        Rect seen = new Rect();
        for (int swipes = 0; swipes < 10 && !view.getGlobalVisibleRect(seen); swipes++) {
            strip.getGlobalVisibleRect(seen);
            long time = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent event = MotionEvent.obtain(time, time + i * 50, action,
                        seen.right - 1 - (seen.width() - 2) * i / 10f, seen.exactCenterY(), 0);
                root.dispatchTouchEvent(event);
                event.recycle();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // a frame drawn as the screen does, which brings the strip's scroll to its end
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }
}
