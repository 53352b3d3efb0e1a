/*
 * Defines the contract for the diamond recharge screen: the presenter lists purchasable
 * commodities for an activity, creates an order with a transaction number for a product, and
 * confirms a finished Google Play purchase. The view gets a success or failure callback for each
 * step, plus loading, tip and empty-view controls.
 */
package com.ixvavex.controller.controller_v;

import com.ixvavex.model.mode_v.CommodityListBean;
import com.ixvavex.model.mode_v.GoogleOrderBean;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

import java.util.List;

public interface DiamondContact {

    interface View extends BaseView<Presenter> {
        //显示弹框
        void showLoading();

        //隐藏弹框
        void hideLoading();

        //显示提示语
        void showTip(String tip);

        //控制空布局的显示
        void showEmptyView(boolean isShow);

        //创建apple订单并分配失败
        void createApplePayFail(int errorCode);

        //充值成功后校验
        void confirmGooglePayFail(int errorCode);

        //商品列表的获取失败
        void commodityListFail();

        //创建订单成功
        void createApplePaySuccese(GoogleOrderBean bean);

        //购买成功
        void confirmGooglePaySuccese(String data);

        //商品列表获取成功
        void commodityListSuccese(List<CommodityListBean> data);

    }

    interface Presenter extends BasePresenter {

        //创建订单并分配订单交易号
        void createApplePay(String productId);

        //充值成功后验证
        void confirmGooglePay(String subparams, String origin_json, String signature_json);

        //获取钻石充值列表
        void _commodityList(int activityID);

    }

}
