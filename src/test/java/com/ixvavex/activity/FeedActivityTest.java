package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixvavex.R;
import com.ixvavex.fragments.FeedFragment;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends feed: FeedActivity, opened as the discover menu opens it, holds the FeedFragment its title tap looks up
 * by tag; the tap reloads the feed through that fragment (an empty feed shows its hint). The screen is destroyed
 * at the end, as it leaves the app's activity stack only then.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedActivityTest.class, "feed.json");

    @Test
    public void titleTapLoadsTheFeedThroughItsFragment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, FeedActivity.class));
        ActivityController<FeedActivity> controller = Robolectric.buildActivity(FeedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        try {
            FeedActivity feed = controller.get();
            assertTrue(feed.getSupportFragmentManager().findFragmentByTag("FeedFragment") instanceof FeedFragment);
            feed.findViewById(R.id.action_title).performClick();
            String hint = feed.getString(R.string.tips_no_feed);
            waitUntil(() -> AppStart.texts(feed.getWindow().getDecorView()).contains(hint));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
