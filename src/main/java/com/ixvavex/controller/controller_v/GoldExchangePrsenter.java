/*
 * Submits a coin exchange through its own PersonManager and reports the outcome when the manager
 * calls personCallback. convertCoin shows loading before the request, and the callback hides it
 * for any task code before handling only 4099.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.manager.manager_v.PersonManager;
import com.ixvavex.util.LogUtils;
import com.http.HttpJsonResponse;

import org.json.JSONObject;

public class GoldExchangePrsenter implements GoldExchangeContact.Prsenter, PersonManager.PersonCallback {

    private static final String TAG = "GoldExchangePrsenter";
    private GoldExchangeContact.View view;
    private PersonManager manager;

    public GoldExchangePrsenter(GoldExchangeContact.View view) {
        this.view = view;
        manager = new PersonManager();
        manager.setCallback(this);
    }

    @Override
    public void start() {

    }

    //兑换金币
    @Override
    public void convertCoin(long coins) {
        view.showLoading(true);
        manager.convertCoin(coins);
    }

    @Override
    public void destroy() {
        // The manager is told to gc before the reference is dropped, and the view is cleared too,
        // so no method here should be called after destroy.
        if (manager != null) {
            manager.gc();
            manager = null;
        }

        if (view != null) {
            view = null;
        }
    }

    @Override
    public void personCallback(int taskName, int status, JSONObject object) {
        view.showLoading(false);
        // A null reply is logged and dropped after loading is hidden, so the view gets neither
        // exchange nor exChangeFail.
        if (object == null) {
            LogUtils.e(TAG, "taskName-->" + taskName + "  object: " + object);
            return;
        }

        HttpJsonResponse response = new HttpJsonResponse(object);

        switch (taskName) {
            case 4099: //兑换金币

                LogUtils.e(TAG, "taskName-->" + taskName + "  object: " + object.toString());

                if (response.isSuccess()) {
                    JSONObject optJO = response.optJSONObject("data");
                    // Missing uid, diamonds or coins fields in the data object default to 0 before
                    // they reach the view.
                    int uid = optJO.optInt("uid", 0);
                    long diamonds = optJO.optLong("diamonds", 0);
                    long coins = optJO.optLong("coins", 0);
                    view.exchange(uid, diamonds, coins);
                } else {
                    view.exChangeFail();
                }
                break;
        }
    }
}
