package com.ixvavex.fragments;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

/** The two-grid room list (KtvRoomListFragment2): a finger pulled down on the list reloads its rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class KtvRoomListTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(KtvRoomListTest.class, "rooms_tab.json");

    @Test
    public void aPullDownOnTheListReloadsTheRooms() {
        mApi.data().add("room._getAllRoom", JsonParser.parseString("{\"type\": 2, \"data\": [{\"id\": 5501, \"name\": \"Moonlight Stage\"}]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KtvRoomListFragment2()).commitNow();
        View page = host.findViewById(R.id.pull_refresh_view);
        String settled = host.getString(R.string.pull_down_to_refresh);
        waitUntil(() -> roomLists() == 1 && AppStart.texts(page).contains(settled));
        pullDown(page);
        waitUntil(() -> roomLists() == 2);
    }

    private long roomLists() {
        return mApi.requests().stream().filter(r -> "room._getAllRoom".equals(r.get("key").getAsString())).count();
    }

    /** A finger put on the view's middle and drawn 400 pixels down in steps, then lifted, through its window's root. */
    private static void pullDown(View view) {
        ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        assertTrue(view.getGlobalVisibleRect(seen));
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        float x = seen.exactCenterX();
        float y = seen.top + 20;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y + 400, 0));
        ShadowLooper.idleMainLooper();
    }
}
