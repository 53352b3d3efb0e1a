package com.ixvavex.fragments;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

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

    /**
     * Messages, the group button, My group, all by finger: the list shows Create group under the title bar, then the
     * groups I made and the groups I joined below it, and a finger on Create group opens the group creation screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void myGroupsShowCreateGroupUnderTheTitleBarAndItOpensTheForm() throws Exception {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        assertTrue(AppStart.clickText(root, "Messages"));
        AppStart.waitUntil(() -> main.findViewById(R.id.im_group_fun) != null);
        assertTrue(AppStart.tap(main.findViewById(R.id.im_group_fun)));
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_my_group)));
        Activity list = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppStart.waitUntil(() -> AppStart.texts(list.getWindow().getDecorView()).containsAll(List.of("My Choir", "Night Owls")));
        AppStart.writePng(list, new File("target/vip_group_list.png"));
        View bar = list.findViewById(R.id.action_bar_view);
        View create = list.findViewById(R.id.btn_create_group);
        View made = list.findViewById(R.id.rv_create);
        View joined = list.findViewById(R.id.rv_join);
        assertTrue(bar.getBottom() <= create.getTop() && create.getBottom() <= made.getTop()
                && made.getBottom() <= joined.getTop() && joined.getBottom() <= root.getHeight());
        assertTrue(AppStart.tap(create));
        assertEquals(CreateVipGroupActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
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
