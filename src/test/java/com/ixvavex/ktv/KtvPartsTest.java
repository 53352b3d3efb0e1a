package com.ixvavex.ktv;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.CacheSetting;
import com.ixvavex.agora.Agora;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.KtvFunctionCompatDialog;
import com.ixvavex.ktv.sound.KtvMachine;
import com.ixvavex.ktv.views.flyheart.FlyHeartView;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.TipHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * KTV parts that no screen opens today: the three-tab home page, the old engine's room controller, the slide-up
 * function menu and the flying hearts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class KtvPartsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(KtvPartsTest.class, "ktv_parts.json");

    /**
     * The home page's pager shows the rooms on each of its three tabs' pages. (The tab row gets no height from its
     * layout, so the Following title's click is handed to the page as the row would.)
     */
    @Test
    public void homePageShowsTheRoomsOnEachTabsPage() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        KtvHomePageActivity home = Robolectric.buildActivity(KtvHomePageActivity.class).setup().get();
        ViewPager pages = home.findViewById(R.id.id_stickynavlayout_bottom_view);
        waitUntil(() -> AppStart.texts(pages).contains("Moonlight Stage"));
        assertEquals(3, pages.getAdapter().getCount());
        ViewGroup tabs = home.findViewById(R.id.id_stickynavlayout_indicator);
        home.onTitleClick(tabs.getChildAt(1), 1);
        assertEquals(1, pages.getCurrentItem());
        View following = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pages.getId() + ":1")
                .getView();
        waitUntil(() -> AppStart.texts(following).contains("Moonlight Stage"));
    }

    /** When the engine says the signed-in user's song is up, the machine stops the last song and starts singing. */
    @Test
    public void theUsersOwnSongStartsSinging() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        KtvRoomController controller = new KtvRoomController();
        List<String> calls = new ArrayList<>();
        ReflectionHelpers.setField(controller, "mKtvMachine", new KtvMachine() {
            @Override
            public void stopSing(OnCompletionListener<Integer> listener) {
                calls.add("stop");
                if (listener != null) {
                    listener.onCompletion(0);
                }
            }

            @Override
            public void startSing(String musicFilePath, String originaPath, int songId, int sing_mode) {
                calls.add("start");
            }
        });
        controller.onSingSong("{}", 1001, 60, 7);
        assertEquals(Arrays.asList("stop", "start"), calls);
        controller.gc();
    }

    /** Report in the menu, confirmed, reports the room the user is in and says it was sent. */
    @Test
    public void reportFromTheMenuReportsTheRoom() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Agora.inst._roomInfo = new KtvRoomInfo(new JSONObject("{\"id\": 5501, \"name\": \"Moonlight Stage\"}"));
        try {
            CacheSetting host = Robolectric.buildActivity(CacheSetting.class).setup().get();
            KtvFunctionCompatDialog menu = new KtvFunctionCompatDialog();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
            menu.show();
            assertTrue(AppStart.tap(menu.getView().findViewById(R.id.ktv_room_report)));
            AlertDialog alert = (AlertDialog) host.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AlertDialog).findFirst().get();
            assertTrue(AppStart.tap(alert.getDialog().findViewById(R.id.btn_confirm)));
            waitUntil(() -> TipHelper.isShowing(host.getString(R.string.report_success)));
            assertEquals("5501", mApi.request("complaint.toRoom").getAsJsonObject("params").get("id").getAsString());
        } finally {
            Agora.inst._roomInfo = null;
        }
    }

    /** A heart set to fly for half a second lands after half a second, not after the default three. */
    @Test
    public void heartsFlyForTheTimeSet() {
        CacheSetting host = Robolectric.buildActivity(CacheSetting.class).setup().get();
        FlyHeartView hearts = new FlyHeartView(host);
        host.setContentView(hearts);
        long[] landed = {0};
        hearts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                landed[0] = SystemClock.uptimeMillis();
            }
        });
        hearts.setAnimalTime(500);
        long start = SystemClock.uptimeMillis();
        hearts.startFly();
        waitUntil(() -> landed[0] > 0);
        long flight = landed[0] - start;
        assertTrue("flew " + flight + " ms", flight >= 500 && flight < 1000);
    }
}
