package com.ixvavex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.json.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A VIP group's member list, opened by the group's owner: with the members' photos loaded, each row shows the
 * member's name and id whole, and a finger on a row opens that member's profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class VipGroupMemberTest {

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
}
