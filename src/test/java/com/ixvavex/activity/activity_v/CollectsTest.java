package com.ixvavex.activity.activity_v;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collects: CollectsActivity, opened as the Me tab's collect entry opens it, asks the API stand-in for
 * collect_song.list and collect_room.list, lists the collected song of the first answer by name and, on its
 * rooms tab, the collected room of the second. Cancel collect (by finger) turns on selection: the song picked and
 * the bar's Cancel collect send collect_song.batchDel with its id. Each row shows its song's name and singer whole.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CollectsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(CollectsTest.class, "collects.json");

    @Test
    public void collectsListsTheCollectedSongAndRoomOfTheAnswer() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startActivity(CollectsActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollectsActivity collects = Robolectric.buildActivity(CollectsActivity.class, intent).setup().get();

        waitUntil(() -> AppStart.texts(collects.getWindow().getDecorView()).contains("Paper Lanterns"));
        ((TabLayout) collects.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitUntil(() -> AppStart.texts(collects.getWindow().getDecorView()).contains("Midnight Harbour Room"));
        assertEquals("0", mApi.request("collect_song.list").getAsJsonObject("params").get("page").getAsString());
    }

    @Test
    public void aCollectedSongIsCancelled() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startActivity(CollectsActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollectsActivity collects = Robolectric.buildActivity(CollectsActivity.class, intent).setup().get();
        View root = collects.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("River Of Stars"));
        AppStart.writePng(collects, new File("target/collects-list.png"));
        for (String text : new String[] {"Paper Lanterns", "Mei Chen", "River Of Stars", "Tom Lee"}) {
            TextView shown = findText(root, text);
            Rect seen = new Rect();
            assertTrue(text, shown.getGlobalVisibleRect(seen) && seen.width() == shown.getWidth()
                    && shown.getPaint().measureText(text) <= shown.getWidth());
        }

        assertTrue(AppStart.tap(collects.findViewById(R.id.btn_cancel_collect)));
        assertEquals(0, ((ViewPager) collects.findViewById(R.id.view_pager)).getCurrentItem());
        View page = collects.getSupportFragmentManager().getFragments().get(0).requireView();
        assertTrue(AppStart.clickText(page, "Paper Lanterns"));
        assertEquals("Works selected: 1", ((TextView) page.findViewById(R.id.tv_select_hint)).getText().toString());
        assertTrue(AppStart.tap(page.findViewById(R.id.btn_cancel_collect)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "collect_song.batchDel".equals(r.get("key").getAsString())));
        assertEquals("7001", mApi.request("collect_song.batchDel").getAsJsonObject("params").get("song_ids_str")
                .getAsString());
        AppStart.writePng(collects, new File("target/collects.png"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
