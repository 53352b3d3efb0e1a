/*
 * Checks under Robolectric that ARouter resolves every route path the code navigates to. It also
 * checks that an activity path starts its activity with the extras put on the postcard, and that a
 * provider path hands back its provider object.
 */
package com.ixvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.service.GetUserInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route tables that AppApplication's ARouter.init loads: every path the code navigates to resolves. */
@RunWith(RobolectricTestRunner.class)
public class ARouterRoutesTest {

    /**
     * Activity and provider paths alike; the first test resolves each one.
     */
    private static final String[] PATHS = {
            "/app/UserInfoActivity", "/app/SongActivity", "/app/SongInfoActivity", "/app/WebViewActivity",
            "/app/WebCallbackActivity", "/app/InputEditActivity", "/app/LocalWorkSelectActivity",
            "/app/MyWorkSelectActivity", "/app/GroupRedPacketDialogMgrActivity", "/app/GroupVoteActivity",
            "/app/GroupVoteDetailActivity", "/app/GroupVoteOperationActivity", "/app/AreaRankFitActivity",
            "/app/FamilyManagerApplyMembersActivity", "/app/ApplyMembersActivity", "/imkit/VipGroupInfoActivity",
            "/imkit/FamilyGroupInfoActivity", "/imkit/FamilyGroupNoticeActivity", "/imkit/UserInfoService",
            "/imkit/GeneralTemplateService", "/imkit/AvatarService", "/imkit/GetFamilyInfo"};

    @Test
    public void everyPathTheCodeNamesResolves() {
        for (String path : PATHS) {
            Postcard postcard = ARouter.getInstance().build(path);
            // build only records the path. completion looks it up in the route tables loaded at
            // init and fills in the destination class. A null destination means the path is
            // unknown, and the path given as the assertion message names it.
            LogisticsCenter.completion(postcard);
            assertNotNull(path, postcard.getDestination());
        }
    }

    @Test
    public void profilePathStartsTheProfileWithItsUid() {
        Application app = RuntimeEnvironment.getApplication();
        // withInt puts uid into the postcard's extras, which navigation copies into the intent it
        // starts from the application context.
        ARouter.getInstance().build("/app/UserInfoActivity").withInt("uid", 42).navigation(app);

        // Robolectric records started activities instead of launching them; this takes the one
        // just started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra("uid", 0));
    }

    @Test
    public void servicePathReturnsItsProvider() {
        // For a provider path, navigation() with no context returns the provider instance rather
        // than starting anything.
        Object service = ARouter.getInstance().build("/imkit/UserInfoService").navigation();
        assertTrue(service instanceof GetUserInfoService);
    }
}
