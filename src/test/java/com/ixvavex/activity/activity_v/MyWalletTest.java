package com.ixvavex.activity.activity_v;

import android.app.Activity;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.MyWalletAdapter;
import com.ixvavex.controller.MyWalletContact;
import com.ixvavex.controller.MyWalletPresenter;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet: MyWalletActivity, started as its callers start it for a logged-in user, asks tool.getUserCoin for the
 * balances and shows the answer's gold coins and diamonds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(MyWalletTest.class, "my_wallet.json");

    @Test
    public void walletShowsTheBalancesOfTheAnswer() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyWalletActivity wallet = AppStart.openedBy(MyWalletActivity.class,
                caller -> MyWalletActivity.startActivity(caller));

        TextView diamonds = wallet.findViewById(R.id.tv_diamond_num);
        waitUntil(() -> "876".contentEquals(diamonds.getText()));
        assertEquals("4321", ((TextView) wallet.findViewById(R.id.tv_gold_num)).getText().toString());
    }

    @Test
    public void spendingRecordWithoutCurrencyTypeIsListed() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyWalletActivity wallet = AppStart.openedBy(MyWalletActivity.class,
                caller -> MyWalletActivity.startActivity(caller));

        assertTrue(AppStart.clickText(wallet.getWindow().getDecorView(), "Spending records"));
        Activity records = AppStart.follow(shadowOf(wallet).getNextStartedActivity());
        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("Gift for a song"));
    }

    @Test
    public void refreshFetchesTheFirstPageAndReplacesTheRecords() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MyWalletAdapter[] adapter = new MyWalletAdapter[1];
        MyWalletContact.View view = (MyWalletContact.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MyWalletContact.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setAdapter")) adapter[0] = (MyWalletAdapter) args[0];
                    return null;
                });
        MyWalletPresenter presenter = new MyWalletPresenter(RuntimeEnvironment.getApplication(), 0, view);
        presenter.start();
        waitUntil(() -> adapter[0] != null && adapter[0].getChildItemCount() == 1);
        presenter.loadMore();
        waitUntil(() -> adapter[0].getChildItemCount() == 2);
        presenter.refresh();
        waitUntil(() -> mApi.requests().stream().filter(r -> "coin.getUserWalletRecord".equals(r.get("key").getAsString())
                && "0".equals(r.getAsJsonObject("params").get("page").getAsString())).count() == 2);
        waitUntil(() -> adapter[0].getChildItemCount() == 1);
        presenter.destroy();
    }
}
