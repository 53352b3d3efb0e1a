package com.ixvavex.activity;

import android.content.Intent;

import com.ixvavex.R;
import com.ixvavex.fragments.FeedFragment;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * Friends feed: FeedActivity, opened as the discover menu opens it, holds the FeedFragment its title tap looks up
 * by tag; the tap reloads the feed through that fragment (an empty feed shows its hint).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FeedActivityTest.class, "feed.json");

    @Test
    public void titleTapLoadsTheFeedThroughItsFragment() {
        FeedActivity feed = AppStart.openedBy(FeedActivity.class,
                host -> host.startActivity(new Intent(host, FeedActivity.class)));

        assertTrue(feed.getSupportFragmentManager().findFragmentByTag("FeedFragment") instanceof FeedFragment);
        feed.findViewById(R.id.action_title).performClick();
        String hint = feed.getString(R.string.tips_no_feed);
        waitUntil(() -> AppStart.texts(feed.getWindow().getDecorView()).contains(hint));
    }
}
