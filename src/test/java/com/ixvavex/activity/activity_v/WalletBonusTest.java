package com.ixvavex.activity.activity_v;

import android.view.View;

import com.ixvavex.Configure;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wallet's diamond packs: a pack of commodity._androidCommodityList with a rebate shows it once as a
 * percentage, "Bonus 5%" (the row adds the % sign to the string's number). A tapped pack starts its purchase: the
 * order for its product reaches the server (nothing is granted: the billing stand-in answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletBonusTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WalletBonusTest.class, "wallet_bonus.json");

    @Test
    public void packShowsItsBonusAsAPercentage() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyWalletActivity wallet = AppStart.openedBy(MyWalletActivity.class, MyWalletActivity::startActivity);
        waitUntil(() -> AppStart.texts(wallet.getWindow().getDecorView()).containsAll(List.of("330 diamonds", "Bonus 5%")));
        AppStart.writePng(wallet, new File("target/wallet_bonus.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void tappedPackStartsItsPurchase() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyWalletActivity wallet = AppStart.openedBy(MyWalletActivity.class, MyWalletActivity::startActivity);
        View root = wallet.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(root).contains("700 diamonds"));

        assertTrue(AppStart.clickText(root, "700 diamonds"));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "commodity.createGooglePay".equals(r.get("key").getAsString())));
        assertEquals("diamond_700", mApi.request("commodity.createGooglePay").getAsJsonObject("params").get("app_id").getAsString());
        AppStart.writePng(wallet, new File("target/wallet_packs.png"));
    }
}
