package com.ixvavex.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A gift on a work: the work page's gift button opens GiftGivingDialog (a bottom sheet with its progress
 * spinners), which lists the category's gifts from the API; picking one and sending it, by finger, sends
 * tool.giveGift for that gift to the work's singer. The sheet's rows read top to bottom (target/gift-sheet.png).
 * The gift is picked more than a second after the sheet opens, as a user does: the sheet then shows the picked
 * gift at once (its first second defers that), and Send stays on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class WorkGiftTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkGiftTest.class, "work_gift.json");

    @Test
    public void giftButtonOfAWorkSendsThePickedGift() throws IOException {
        View sheet = openGiftSheet();
        Bitmap bitmap = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        sheet.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/gift-sheet.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long picked = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > picked);
        waitUntil(() -> AppStart.clickText(sheet, "Rose"));
        assertTrue(AppStart.tap(sheet.findViewById(R.id.btn_send)));

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.giveGift".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("tool.giveGift").getAsJsonObject("params");
        assertEquals("41", params.get("gift_id").getAsString());
        assertEquals("77", params.get("receiver_id").getAsString());
    }

    /** The first tab also lists the red envelope: its one gift, not the red envelope, is the one Send sends. */
    @Test
    public void sendWithoutPickingSendsTheOnlyGiftOfTheFirstTab() {
        View sheet = openGiftSheet();
        long opened = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > opened);
        assertTrue(AppStart.tap(sheet.findViewById(R.id.btn_send)));

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.giveGift".equals(r.get("key").getAsString())));
        assertEquals("41", mApi.request("tool.giveGift").getAsJsonObject("params").get("gift_id").getAsString());
    }

    /** A work's page opened, its gift button tapped: the gift sheet, once its first tab lists the rose. */
    private static View openGiftSheet() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        WorkActivity work = AppStart.openedBy(WorkActivity.class, host -> WorkActivity.start(host, 5001));
        waitUntil(() -> AppStart.texts(work.getWindow().getDecorView()).contains("Harbour Lights"));

        assertTrue(AppStart.tap(work.findViewById(R.id.work_play_share)));
        waitUntil(() -> work.getSupportFragmentManager().findFragmentByTag(GiftGivingDialog.class.getName()) != null);
        View sheet = ((GiftGivingDialog) work.getSupportFragmentManager()
                .findFragmentByTag(GiftGivingDialog.class.getName())).getDialog().getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(sheet).contains("Rose"));
        return sheet;
    }
}
