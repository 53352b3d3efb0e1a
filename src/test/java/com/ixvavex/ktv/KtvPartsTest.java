package com.ixvavex.ktv;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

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
}
