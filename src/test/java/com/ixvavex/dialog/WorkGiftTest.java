package com.ixvavex.dialog;

import android.view.View;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * A gift on a work: the work page's gift button opens GiftGivingDialog (a bottom sheet with its progress
 * spinners), which lists the category's gifts from the API; picking one and sending it sends tool.giveGift for
 * that gift to the work's singer.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkGiftTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkGiftTest.class, "work_gift.json");

    @Test
    public void giftButtonOfAWorkSendsThePickedGift() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        WorkActivity work = AppStart.openedBy(WorkActivity.class, host -> WorkActivity.start(host, 5001));
        waitUntil(() -> AppStart.texts(work.getWindow().getDecorView()).contains("Harbour Lights"));

        work.findViewById(R.id.work_play_share).performClick();
        waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag(GiftGivingDialog.class.getName()) != null);
        View sheet = ((GiftGivingDialog) work.getSupportFragmentManager()
                .findFragmentByTag(GiftGivingDialog.class.getName())).getDialog().getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(sheet).contains("Rose"));
        AppStart.clickText(sheet, "Rose");
        sheet.findViewById(R.id.btn_send).performClick();

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.giveGift".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("tool.giveGift").getAsJsonObject("params");
        assertEquals("41", params.get("gift_id").getAsString());
        assertEquals("77", params.get("receiver_id").getAsString());
    }
}
