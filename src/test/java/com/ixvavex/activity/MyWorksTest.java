package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My works: opened as the Me tab's works page opens it, "more" then Manager selects a work and Delete (confirmed)
 * sends song.delSongList; afterwards "more" opens on screen again, and Manager, a work and Top send song.setSongTop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class MyWorksTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(MyWorksTest.class, "my_works.json");

    @Test
    public void aWorkIsDeletedThenAnotherPinnedFromMore() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyWorksActivity works = AppStart.openedBy(MyWorksActivity.class,
                host -> host.startActivity(new Intent(host, MyWorksActivity.class)));
        View root = works.getWindow().getDecorView();
        // the first load is over when its pull header has closed: while it closes, it takes a finger on the list (how
        // long it stays open depends on the real time the answer took, so a finger right after the rows show may land
        // on the closing header)
        RefreshLayout refresh = works.findViewById(R.id.refresh_layout);
        waitUntil(() -> AppStart.texts(root).contains("Autumn Ferry") && refresh.getState() == RefreshState.None);
        RecyclerView list = works.findViewById(R.id.recycler_view);

        manageFromMore(works);
        assertTrue(AppStart.tap(list.getChildAt(0)));
        assertTrue(AppStart.tap(works.findViewById(R.id.btn_delete)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                works.getString(R.string.ok)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "song.delSongList".equals(r.get("key").getAsString())));
        assertEquals("[9101]", mApi.request("song.delSongList").getAsJsonObject("params").get("song").getAsString());
        waitUntil(() -> !AppStart.texts(root).contains("Harbour Lights"));
        // a search typed and cleared brings back every work but the deleted one
        EditText search = works.findViewById(R.id.et_search);
        AppStart.type(search, "Ferry");
        waitUntil(() -> !AppStart.texts(list).contains("Paper Lanterns"));
        search.setText("");
        waitUntil(() -> AppStart.texts(list).contains("Paper Lanterns"));
        assertFalse(AppStart.texts(root).contains("Harbour Lights"));

        manageFromMore(works);
        assertTrue(AppStart.tap(list.getChildAt(1)));
        assertTrue(AppStart.tap(works.findViewById(R.id.btn_top)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "song.setSongTop".equals(r.get("key").getAsString())));
        assertEquals("9103", mApi.request("song.setSongTop").getAsJsonObject("params").get("song_ids_str").getAsString());
        AppStart.writePng(works, new File("target/my-works.png"));
    }

    /** Taps "more", checks its menu shows on the screen, and taps its Manager entry. */
    private static void manageFromMore(MyWorksActivity works) throws Exception {
        assertTrue(AppStart.tap(works.findViewById(R.id.ib_more)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_fun_1) != null);
        View manager = ShadowDialog.getLatestDialog().findViewById(R.id.tv_fun_1);
        Rect seen = new Rect();
        assertTrue(manager.getGlobalVisibleRect(seen));
        int[] at = new int[2];
        manager.getLocationOnScreen(at);
        assertTrue("menu below the screen: " + at[1], at[1] + manager.getHeight() <= works.getWindow().getDecorView().getHeight());
        assertTrue(AppStart.tap(manager));
        waitUntil(() -> works.findViewById(R.id.box_delete).getVisibility() == View.VISIBLE);
    }
}
