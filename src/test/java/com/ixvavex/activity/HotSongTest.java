package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot songs, opened from the Songs tab's header: a tap on the screen's title bar takes the list back to its top
 * and loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class HotSongTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(HotSongTest.class, "hot_song.json");

    @Test
    public void titleBarTapReloadsTheList() throws IOException {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(2)));
        waitUntil(() -> AppStart.tap(main.findViewById(R.id.btn_hot_song)));
        Intent next = shadowOf(main).getNextStartedActivity();
        HotSongActivity hot = Robolectric.buildActivity(HotSongActivity.class, next).setup().get();
        waitUntil(() -> AppStart.texts(hot.getWindow().getDecorView()).contains("Paper Lanterns"));
        AppStart.writePng(hot, new File("target/hot_song.png"));

        assertTrue(AppStart.tap(hot.findViewById(R.id.actionbar_view)));
        waitUntil(() -> hotRequests() == 2);
    }

    private long hotRequests() {
        return mApi.requests().stream().filter(r -> "melody._hot".equals(r.get("key").getAsString())).count();
    }
}
