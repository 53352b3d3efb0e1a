/*
 * Drives the diamond recharge screen through the shared SongDataMgr2 singleton. Requests go out
 * through it and replies return asynchronously to onLoadDataFinish or onError, where the cmd found
 * from the data key picks the view callback. The constructor registers this listener for three
 * commodity commands, so destroy must run to remove it from the singleton. start loads the list
 * for activity 1, while order creation and purchase confirmation both send the fixed ACTIVITY_ID
 * string.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.mode_v.CommodityListBean;
import com.ixvavex.model.mode_v.GoogleOrderBean;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiamondPresenter implements DiamondContact.Presenter, SongDataMgr2.OnLoadDataListener {

    private final String TAG = "DiamondPresenter";

    /**
     * Fixed string activity id sent with order creation and purchase confirmation; the commodity
     * list takes a separate int id.
     */
    private final String ACTIVITY_ID = "0";

    private DiamondContact.View view;

    private SongDataMgr2 dataMgr;

    private CacheManager manager;

    //创建apple订单并分配失败
    public static final int CREATE_APPLEPAY_ERR_CODE = 217020;

    //充值成功后校验失败
    public static final int CONFIRM_GOOGLEPAY_ERR_CODE = 217025;

    public DiamondPresenter(DiamondContact.View view) {
        this.view = view;
        dataMgr = SongDataMgr2.getInstance();
        manager = CacheManager.getInstance();

        DataFilter dataFilter = new DataFilter();
        dataFilter.addAction("commodity.createGooglePay");
        dataFilter.addAction("commodity.confirmGooglePay");
        dataFilter.addAction("commodity._androidCommodityList");
        // Registers this presenter with the singleton for the three commands added to the filter.
        dataMgr.addOnLoadDataListener(this, dataFilter);
    }

    @Override
    public void start() {
        // The int 1 is passed here rather than ACTIVITY_ID, which is a String used only by the
        // order requests.
        _commodityList(1);
    }

    @Override
    public void destroy() {
        dataMgr.removeOnLoadDataListener(this);
    }

    @Override
    public void onLoadDataFinish(String dataKey, Object obj) {
        // Loading is hidden first, so it is dismissed even when the checks below drop the reply.
        view.hideLoading();
        // The data key is mapped back to its request parameters; the cmd entry says which request
        // this reply answers.
        Map<String, String> map = dataMgr.getKeyAndValues(dataKey);
        if (map == null) return;

        if (obj == null) return;

        String cmd = map.get("cmd");
        Response response = new Response(obj.toString());
        if (response.isSuccess()) {

            if (cmd.equals("commodity.createGooglePay")) { //创建订单并分配订单交易号
                GoogleOrderBean orderBean = response.getBeanFromData(GoogleOrderBean.class);
                if (orderBean == null)
                    return;
                view.createApplePaySuccese(orderBean);
                return;
            }

            if (cmd.equals("commodity.confirmGooglePay")) { //充值成功后验证
                JSONObject obj2 = response.jo.optJSONObject("data");
                if (obj2 == null) return;
                // org.json's optString returns an empty string, not null, when diamonds is absent,
                // so the view gets a non-null value.
                String diamonds = obj2.optString("diamonds");
                view.confirmGooglePaySuccese(diamonds);
                return;
            }

            if (cmd.equals("commodity._androidCommodityList")) { //获取商品列表
                List<CommodityListBean> mData = response.getListFromData(CommodityListBean.class);
                // An empty list is not passed to the view, but the reply is still cached below.
                if (!mData.isEmpty()) {
                    view.commodityListSuccese(mData);
                }
                try {
                    // The whole reply is cached under the command name, rebuilt from obj's text
                    // because obj is typed as Object.
                    manager.cacheJson("commodity._androidCommodityList", new JSONObject(obj.toString()),false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {
            // A non-success reply of any of the three commands shows the response data as a tip.
            view.showTip(response.getData());
        }
    }

    @Override
    public void onError(String dataKey, ResponseError responseError) {
        view.hideLoading();
        if (dataMgr == null) return;
        Map<String, String> map = dataMgr.getKeyAndValues(dataKey);
        if (map == null) return;

        if (responseError == null) return;

        String cmd = map.get("cmd");
        if (cmd.equals("commodity.createGooglePay")) { //创建订单并分配订单交易号
            view.createApplePayFail(responseError.getCode());
        } else if (cmd.equals("commodity.confirmGooglePay")) { //充值成功后验证
            view.confirmGooglePayFail(responseError.getCode());
        } else if (cmd.equals("commodity._androidCommodityList")) { //获取商品列表
            view.commodityListFail();
        }
        // The error message is shown as a tip for every command, after any command-specific
        // failure callback above.
        view.showTip(responseError.getMessage());
    }

    //创建订单并分配订单交易号
    @Override
    public void createApplePay(String productId) {
        // An empty product id is only logged; no request is sent and the view gets no callback.
        if (TextUtil.isEmpty(productId)) {
            LogUtils.e(TAG, "createApplePay appId is null");
            return;
        }
        dataMgr.createApplePay(productId, ACTIVITY_ID);
    }

    //充值成功后验证
    @Override
    public void confirmGooglePay(String subparams, String origin_json, String signature_json) {
        dataMgr.confirmGooglePay(subparams, origin_json, signature_json, ACTIVITY_ID);
    }

    @Override
    public void _commodityList(int activityID) {
        dataMgr.getcommodityList(activityID);
    }
}
