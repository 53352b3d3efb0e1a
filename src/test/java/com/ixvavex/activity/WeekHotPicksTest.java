package com.ixvavex.activity;

import android.app.Activity;
import android.view.View;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
@Config(qualifiers = "w360dp-h800dp")
public class WeekHotPicksTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WeekHotPicksTest.class, "week_hot_picks.json");

    @Test
    public void weekHotPicksListsItsSongsOnOpen() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        // the home bar shows all its tabs on a phone: Discover is tapped without a drag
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
}
