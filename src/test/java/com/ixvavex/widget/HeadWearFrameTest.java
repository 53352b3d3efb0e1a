package com.ixvavex.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.ixvavex.model.UserInfo;
import com.ixvavex.testing.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertSame;

/**
 * An avatar with its head-wear frame, shown again for another user (as the chat details page does when it binds
 * its peer): a user without head wear shows no frame, not the one the last user wore, and a frame still decoding
 * for the last user is not played on the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadWearFrameTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(HeadWearFrameTest.class, "head_wear.json");

    @Test
    public void aUserWithoutHeadWearShowsNoFrameAfterOneWhoWoreIt() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicAvatarView2 avatar = new DynamicAvatarView2(page);
        page.setContentView(avatar);
        UserInfo crowned = new UserInfo();
        crowned.setUid(2001);
        crowned.setHeadWear("http://media.standin.test/frames/crown.svga");
        avatar.loadFit(crowned);
        waitUntil(() -> avatar.getSvgaWear().getDrawable() != null);

        UserInfo plain = new UserInfo();
        plain.setUid(2002);
        avatar.loadFit(plain);
        // the frame the server names for this user (none) replaces the last one
        waitUntil(() -> avatar.getSvgaWear().getDrawable() == null);
    }

    @Test
    public void aFrameStillDecodingForTheLastUserIsNotPlayedOnTheNextOne() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicAvatarView2 avatar = new DynamicAvatarView2(page);
        page.setContentView(avatar);
        UserInfo starred = new UserInfo();
        starred.setUid(2003);
        starred.setHeadWear("http://media.standin.test/frames/star.svga");
        avatar.loadFit(starred);
        waitUntil(() -> avatar.getSvgaWear().getDrawable() != null);

        UserInfo wreathed = new UserInfo();
        wreathed.setUid(2004);
        wreathed.setHeadWear("http://media.standin.test/frames/wreath.svga");
        avatar.loadFit(wreathed);
        // rebound before the wreath has decoded: the star, decoded before, shows at once
        avatar.loadFit(starred);
        Drawable star = avatar.getSvgaWear().getDrawable();
        ShadowLooper.idleMainLooper();
        assertSame(star, avatar.getSvgaWear().getDrawable());
    }
}
