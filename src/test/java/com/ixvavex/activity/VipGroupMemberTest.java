package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.json.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A VIP group's member list, opened by the group's owner: with the members' photos loaded, each row shows the
 * member's name and id whole, and a finger on a row opens that member's profile. In the group's info a finger on
 * the "+" picture of the member strip's add cell opens the friend choice, and two people ticked there (each a mark on
 * a green circle: target/add_group_members.png) are added.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class VipGroupMemberTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(VipGroupMemberTest.class, "vip_group_member.json");

    @Test
    public void membersShowTheirNamesAndOpenTheirProfiles() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        String members = "[{\"uid\":1001,\"nickname\":\"Me Myself\"},{\"uid\":3101,\"nickname\":\"Aiko Tanaka\"},"
                + "{\"uid\":3102,\"nickname\":\"Bruno Costa\"}]";
        VipGroupMemberActivity screen = AppStart.openedBy(VipGroupMemberActivity.class, host ->
                VipGroupMemberActivity.start(host, 77L, 1001, JSON.arrayParse(members, VipGroupUser.class)));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppStart.waitUntil(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            ImageView avatar = list.getChildAt(i).findViewById(R.id.iv_avatar);
            Glide.clear(avatar);
            avatar.setImageBitmap(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888));
        }
        AppStart.waitUntil(() -> !list.isLayoutRequested());
        for (int i = 0; i < 3; i++) {
            for (int id : new int[]{R.id.tv_nickname, R.id.tv_id}) {
                TextView text = list.getChildAt(i).findViewById(id);
                assertTrue(text.getText() + " shows whole", text.getLineCount() == 1 && text.getWidth()
                        >= text.getPaint().measureText(text.getText().toString()));
            }
        }
        AppStart.writePng(screen, new File("target/vip_group_members.png"));
        assertTrue(AppStart.tap(list.getChildAt(1).findViewById(R.id.tv_nickname)));
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3101, profile.getIntExtra("uid", 0));
    }

    @Test
    public void thePlusOfTheAddCellOpensTheFriendChoiceAndTwoTickedAreAdded() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        VipGroupInfoActivity info = AppStart.openedBy(VipGroupInfoActivity.class, host -> host.startActivity(
                new Intent(host, VipGroupInfoActivity.class).putExtra("group_id", 77L)));
        RecyclerView strip = info.findViewById(R.id.rv_member);
        AppStart.waitUntil(() -> strip.getChildCount() == 3);
        assertTrue(AppStart.tap(strip.getChildAt(2).findViewById(R.id.ib_add_member)));
        Intent choice = shadowOf(info).getNextStartedActivity();
        assertEquals(AddGroupMemberActivity.class.getName(), choice.getComponent().getClassName());
        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class, choice).setup().get();
        EditText field = AppStart.views(add.findViewById(R.id.search_user_view), EditText.class).get(0);
        AppStart.type(field, "Choir");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = add.findViewById(R.id.rv_list);
        AppStart.waitUntil(() -> list.getChildCount() == 2);
        assertTrue(AppStart.tap(list.getChildAt(0)) && AppStart.tap(list.getChildAt(1)));
        AppStart.writePng(add, new File("target/add_group_members.png"));
        View tick = list.getChildAt(0).findViewById(R.id.iv_check);
        Bitmap shot = Bitmap.createBitmap(tick.getWidth(), tick.getHeight(), Bitmap.Config.ARGB_8888);
        tick.draw(new Canvas(shot));
        assertTrue("the tick's green circle shows around its mark", Color.red(shot.getPixel(tick.getWidth() / 5,
                tick.getHeight() / 4)) < 0x80);
        assertTrue(AppStart.tap(add.findViewById(R.id.btn_ok)));
        AppStart.waitUntil(add::isFinishing);
        assertEquals("3201,3202", mApi.request("group.addGroupMembers").getAsJsonObject("params")
                .get("user_ids").getAsString());
    }
}
