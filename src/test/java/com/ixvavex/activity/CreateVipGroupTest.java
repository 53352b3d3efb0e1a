package com.ixvavex.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * Creating a VIP group: a tap on the "Custom" label of the first avatar cell, the group's own picture, opens the
 * photo picker's choice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CreateVipGroupTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(CreateVipGroupTest.class, "create_vip_group.json");

    @Test
    public void customAvatarLabelOpensThePicker() throws IOException {
        CreateVipGroupActivity create = AppStart.openedBy(CreateVipGroupActivity.class, CreateVipGroupActivity::start);
        RecyclerView avatars = create.findViewById(R.id.recycler_view);
        waitUntil(() -> avatars.getChildCount() > 1);
        AppStart.writePng(create, new File("target/create_vip_group.png"));

        assertTrue(AppStart.tap(avatars.getChildAt(0).findViewById(R.id.btn_custom)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && AppStart.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Choose from album"));
    }
}
