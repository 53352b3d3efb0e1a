package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.activity.CreateVipGroupActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.VipGroupListActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Messages tab's group button opens ContactFragment's group menu below it (target/group-menu.png); its
 * "My group" opens the group list and its "Create group" the group creation screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupMenuTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(GroupMenuTest.class, "group_menu.json");

    @Test
    public void groupMenuOpensMyGroupsAndGroupCreation() throws Exception {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        main.selectMessage();
        AppStart.waitUntil(() -> main.findViewById(R.id.im_group_fun) != null);
        assertEquals(VipGroupListActivity.class.getName(), pick(main, R.id.tv_my_group, true));
        assertEquals(CreateVipGroupActivity.class.getName(), pick(main, R.id.tv_create_group, false));
    }

    private static String pick(MainActivity main, int item, boolean png) throws Exception {
        assertTrue(AppStart.tap(main.findViewById(R.id.im_group_fun)));
        Dialog menu = ShadowDialog.getLatestDialog();
        View window = menu.getWindow().getDecorView();
        if (png) {
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/group-menu.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        assertTrue(AppStart.tap(menu.findViewById(item)));
        assertTrue(!menu.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
