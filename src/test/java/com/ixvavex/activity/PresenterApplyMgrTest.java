package com.ixvavex.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A room's host management, started for the room as the room's function panel starts it: its two tabs (host
 * requests, hosts) switch the pages under them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class PresenterApplyMgrTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(PresenterApplyMgrTest.class, "presenter_apply_mgr.json");

    @Test
    public void theTabsSwitchThePages() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        KTVPresenterApplyMgrActivity screen = AppStart.openedBy(KTVPresenterApplyMgrActivity.class,
                host -> KTVPresenterApplyMgrActivity.start(host, 5501));
        RadioGroup tabs = screen.findViewById(R.id.radio_group);
        ViewPager pages = screen.findViewById(R.id.view_pager);
        View root = screen.getWindow().getDecorView();

        assertTrue(AppStart.clickText(root, screen.getString(R.string.presenter_apply_mgr_hosts)));
        waitUntil(() -> pages.getCurrentItem() == 1);
        waitUntil(() -> AppStart.texts(root).contains("Host Dee"));
        AppStart.writePng(screen, new File("target/presenter_apply_mgr.png"));
        // a host's row reads picture, name, ID, then REMOVE
        View host = FeedActivityTest.find(root, "Host Dee", true);
        FeedActivityTest.assertReadsInOrder(host, R.id.iv_avatar, R.id.tv_nick, R.id.tv_id, R.id.btn_remove);
        assertTrue(AppStart.tap(tabs.getChildAt(0)));
        waitUntil(() -> pages.getCurrentItem() == 0);
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
    }
}
