package com.ixvavex.okhttp;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.testing.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.ixvavex.testing.AppStart.waitUntil;

/**
 * Requests bound to a fragment through SongDataMgr3.with(fragment) and its headless RequestMgrFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RequestMgrFragmentTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(RequestMgrFragmentTest.class, "request_mgr.json");

    @Test
    public void aFragmentBackFromTheBackStackStillGetsItsAnswers() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment list = new Fragment();
        fm.beginTransaction().add(container.getId(), list).commitNow();
        boolean[] answered = new boolean[2];
        SongDataMgr3.with(list).getUserCoin().call(res -> answered[0] = true);
        waitUntil(() -> answered[0]);

        // another screen on top, then back
        fm.beginTransaction().replace(container.getId(), new Fragment()).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        fm.popBackStackImmediate();
        ShadowLooper.idleMainLooper();

        SongDataMgr3.with(list).getUserCoin().call(res -> answered[1] = true);
        waitUntil(() -> answered[1], 5_000);
    }
}
