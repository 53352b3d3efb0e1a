package com.ixvavex.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Someone's profile: ActivityUtil.startUserInfoActivity opens UserInfoActivity for a user id, the page asks
 * user.getAllInfo for that id and shows the nickname from the answer, then the id, the following and fans counts and
 * the place, and tapping follow sends user.addFocus for that user and turns the button to "followed".
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(UserProfileTest.class, "user_profile.json");

    @Test
    public void profileShowsTheNicknameFromTheApiAndFollowSendsTheFollowRequest() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startUserInfoActivity(3003, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();

        TextView nickname = profile.findViewById(R.id.tv_nickname);
        waitUntil(() -> nickname.getText().toString().contains("Lantern Rose"));
        FeedActivityTest.assertReadsInOrder(profile.getWindow().getDecorView(), R.id.tv_nickname, R.id.tv_id, R.id.tv_focus,
                R.id.tv_fans, R.id.tv_site);
        assertEquals("3003", mApi.request("user.getAllInfo").getAsJsonObject("params").get("get_user_id").getAsString());

        TextView follow = profile.findViewById(R.id.btn_focuses);
        assertEquals(profile.getString(R.string.focuses), follow.getText().toString());
        follow.performClick();
        waitUntil(() -> profile.getString(R.string.focused).contentEquals(follow.getText()));
        assertEquals("3003", mApi.request("user.addFocus").getAsJsonObject("params").get("focusUid").getAsString());
    }
}
