package com.ixvavex.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.torvinor.bauhinia.model.IMUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertTrue;

/**
 * A gift in a group chat: the sheet ChatMessageGiftFragment opens for the group's members (GiftGivingDialog2ByUser)
 * has All user, which opens the member page; each member shows a picture with the name under it, and a finger on
 * a member ticks it on the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupGiftUsersTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkGiftTest.class, "work_gift.json");

    @Test
    public void memberPageTicksTheMemberAFingerTaps() {
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiftGivingDialog2ByUser sheet = GiftGivingDialog2ByUser.newInstance(77, new IMUserInfo[]{
                IMUserInfo.obtain(701, "Alto Anna"), IMUserInfo.obtain(702, "Bass Ben"), IMUserInfo.obtain(703, "Tenor Tom")});
        sheet.show(chat);
        waitUntil(() -> sheet.getDialog() != null && AppStart.tap(sheet.getDialog().findViewById(R.id.btn_all_user)));
        View page = sheet.getDialog().findViewById(R.id.container_all_users);
        waitUntil(() -> FeedActivityTest.find(page, "Tenor Tom", false) != null);
        assertTrue(AppStart.tap(FeedActivityTest.find(page, "Bass Ben", true)));
        // The row is bound again for the tick (a new view while the change animates).
        waitUntil(() -> FeedActivityTest.find(page, "Bass Ben", true).findViewById(R.id.iv_checked_tag).isShown());
        View ben = FeedActivityTest.find(page, "Bass Ben", true);
        Rect picture = new Rect();
        Rect tick = new Rect();
        Rect name = new Rect();
        assertTrue(ben.findViewById(R.id.iv_user_avatar).getGlobalVisibleRect(picture));
        assertTrue(ben.findViewById(R.id.iv_checked_tag).getGlobalVisibleRect(tick));
        assertTrue(ben.findViewById(R.id.tv_user_nick).getGlobalVisibleRect(name));
        assertTrue(picture.contains(tick) && name.top >= picture.bottom && ben.getParent() instanceof RecyclerView);
    }
}
