/*
 * Shows the user's diamond balance and a list of top-up packages, buys the chosen package through
 * Google Play billing, and then confirms the purchase with the backend. DiamondPresenter delivers
 * the package list to commodityListSuccese, which fills the static datas list shared with the
 * adapter's holders and registers the package ids as SKUs. A tap asks the presenter for a server
 * order; createApplePaySuccese starts the Play purchase; onPurchaseSuccess consumes it, saves it
 * in OrderTable and calls confirmGooglePay, whose callbacks either delete the saved orders or show
 * the retry dialog again. Saved orders for the current uid block any new purchase until they are
 * confirmed through the dialog.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.database.table.OrderTable;
import com.valtatix.billing.BillingUtil;
import com.valtatix.billing.OnBillingListener;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.adapter.RecyclerAdapter;
import com.ixvavex.controller.controller_v.DiamondContact;
import com.ixvavex.controller.controller_v.DiamondPresenter;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.CommodityListBean;
import com.ixvavex.model.mode_v.GoogleOrderBean;
import com.ixvavex.model.mode_v.OrderBean;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石充值
 */
public class DiamondPayActivity extends BaseActivity implements DiamondContact.View {

    private final String TAG = "DiamondPayActivity";

    private final String TABLE_NAME = "google_order";

    /**
     * Counts reconnect attempts after the billing service disconnects; the shown code never resets
     * it.
     */
    private int tryIndex = 0;

    @ViewInject(id = R.id.rlv_recycler)
    private RecyclerView mRecycler;
    @ViewInject(id = R.id.tv_diamond_num)
    private TextView mTvDiamondNum;
    @ViewInject(id = R.id.action_title)
    private TextView mActionTitle;
    @ViewInject(id = R.id.loading)
    private View mLoading;

    private DiamondAdpater diamondAdpater;
    /**
     * Static so the holders in the static nested adapter can read it by position;
     * commodityListSuccese replaces it, and it is null until that first runs.
     */
    private static List<CommodityListBean> datas;
    private DiamondPresenter presenter;
    /**
     * Server order from the last successful createApplePay; onPurchaseSuccess needs its orderSn to
     * save and confirm the purchase.
     */
    private GoogleOrderBean googleOrderBean;
    /**
     * Last Play purchase, set by either onPurchaseSuccess or onRecheck.
     */
    private Purchase purchase;
    private BillingUtil billingUtil;
    private String sku;
    private List<SkuDetails> lists;
    private AlertDialog dialog;

    public static void startActivity(Context packageContext) {
        packageContext.startActivity(new Intent(packageContext, DiamondPayActivity.class));
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_diamond_pay);
        // Must run before any annotated view field is used, because the title and balance fields
        // below are only filled by this binding.
        ViewUtils.bindViewIds(this, BaseActivity.class, null, null);
        // Registration lets onEventMainThread receive balance updates; onActivityDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mActionTitle.setText(getString(R.string.wallet_txt_1));
        presenter = new DiamondPresenter(this);
        // With no cached user info the balance shows 0 rather than staying empty.
        UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
        if (myInfo != null) {
            mTvDiamondNum.setText(String.valueOf(myInfo.diamond));
        }else
            mTvDiamondNum.setText(String.valueOf(0));
        // The listener must be added before build so that setup and purchase callbacks reach
        // onBillingListener.
        billingUtil = BillingUtil.getInstance()
                .addOnBillingListener(this, onBillingListener)
                .build(this);
        //设置自动确认交易完成
        BillingUtil.setIsAutoAcknowledgePurchase(true);
        RecyclerViewHelper.wrapToVerticalList(mRecycler);
        diamondAdpater = new DiamondAdpater(this);
        mRecycler.setAdapter(diamondAdpater);
        // A tap only creates a server order when the local order table returns an empty list for
        // this uid; a non-empty list opens the retry dialog, and a null list does nothing.
        diamondAdpater.onItemClickListener = new DiamondAdpater.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // datas is null until the first list arrives, so this check relies on the list
                // having loaded.
                if (datas.isEmpty()) {
                    //datas是空的，不能进行购买操作
                    return;
                }
                List<OrderBean> orderId = checkRemainingOrder();
                if (orderId != null && orderId.isEmpty()) {
                    presenter.createApplePay(datas.get(position).getAppId());
                } else
                    showTopUpFail();
            }
        };

        // showTopUpFail runs right after start, so orders left over from an earlier session are
        // offered for confirmation as soon as the screen opens.
        presenter.start();
        //处理上次未处理的google订单
        showTopUpFail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns every saved Google order for the last logged-in uid; these are orders whose backend
     * confirmation has not yet led to their deletion.
     */
    private List<OrderBean> checkRemainingOrder() {
        List<OrderBean> orderId = OrderTable.queryGoogleOrder(Configure.ins().getLastUid());
        return orderId;
    }

    /**
     * Shows the retry dialog only when saved orders exist. Confirm passes this snapshot of the
     * orders to verifyHistroryOrder, and cancel just closes the dialog.
     */
    private void showTopUpFail() {
        final List<OrderBean> lists = checkRemainingOrder();
        if (lists != null && !lists.isEmpty()) {
            // The dialog is created once and reused, but its listeners are set again on each call
            // so that they capture the latest order list.
            if (dialog == null) {
                dialog = AlertDialog.newInstance(getString(R.string.create_im_room_tips),
                        getString(R.string.top_up_order_fail_tip),
                        getString(R.string.comfirm), getString(R.string.cancel));
            }
            dialog.setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    verifyHistroryOrder(lists);
                }
            });
            dialog.setCancelable(false);
            // Skips showing it again while it is already visible, because this method also runs
            // after each failed confirmation.
            if (!dialog.isShow()) {//弹窗不一直弹
                dialog.show(getSupportFragmentManager(), "topUp");
            }
        }
    }

    /**
     * 校验早期订单
     */
    private void verifyHistroryOrder(List<OrderBean> lists) {
        // Each saved order gets its own AsyncTask that calls confirmGooglePay. Each result then
        // arrives separately in confirmGooglePaySuccese or confirmGooglePayFail.
        if (lists == null || lists.isEmpty())
            return;
        LogUtils.e(TAG, "lists-->" + lists.toString());
        for (OrderBean orderBean : lists) {
            new AsyncTask<OrderBean, Void, Void>() {
                @Override
                protected Void doInBackground(OrderBean... orderBeans) {
                    if (presenter != null) {
                        if (orderBeans[0] != null) {
                            presenter.confirmGooglePay(orderBeans[0].getProductId(), orderBeans[0].getOrderSn(), orderBeans[0].getPurchaseToken());
                        }
                    }
                    return null;
                }
            }.execute(orderBean);
        }
    }

    /**
     * 检测订阅的商品
     */
    private void checkSubs() {
        int size = billingUtil.getPurchasesSizeSubs(this);
        if (size == 0) {
            LogUtils.e(TAG, "有效订阅数:" + size + "(无有效订阅)");
        } else if (size == -1) {
            LogUtils.e(TAG, "有效订阅数:" + size + "(查询失败)");
        } else {
            LogUtils.e(TAG, ("有效订阅数:" + "$size" + "(具备有效订阅)") + size);
        }
    }

    @Override
    public void setPresenter(DiamondContact.Presenter presenter) {
        // The cast assumes the presenter passed in is always a DiamondPresenter; any other
        // implementation throws ClassCastException.
        this.presenter = (DiamondPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void hideLoading() {
        showLoading(false);
    }

    /**
     * Posts to the UI thread so that presenter callbacks can toggle the spinner from any thread.
     */
    public void showLoading(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showTip(String s) {
        TipHelper.showShort(s);
    }

    @Override
    public void createApplePaySuccese(GoogleOrderBean googleOrderBean) {
        // A null order means no purchase flow starts, so a failed order response never opens the
        // Play sheet.
        if (googleOrderBean == null)
            return;
        this.googleOrderBean = googleOrderBean;
        // The server appId is lower-cased before it is used as the Play product id, so Play
        // product ids must be all lower case.
        billingUtil.purchaseInApp(this, googleOrderBean.getAppId().toLowerCase());
    }

    @Override
    public void createApplePayFail(int code) {
        // The error code is ignored; every failure shows the same toast.
        TipHelper.showShort(getString(R.string.order_create_fail));
    }

    @Override
    public void confirmGooglePaySuccese(String diamonds) {
        //更新用户信息
        UserInfoManager.getInstance().updateMyInfo();
        //删除已处理订单
        delTask();
        TipHelper.showShort(getString(R.string.top_up_success));
    }

    @Override
    public void confirmGooglePayFail(int code) {
        // This one backend code is handled like a success and clears the saved orders. Any other
        // code keeps them and shows the retry dialog again.
        if (code == 217025) {
            //此错误码同样删除本地订单
            delTask();
        } else
            showTopUpFail();
    }

    /**
     * Deletes every saved order for the current uid, not only the order that was just confirmed,
     * using one background task for each row. Each row is matched by orderId, orderSn and uid.
     */
    private void delTask() {
        List<OrderBean> orderId = OrderTable.queryGoogleOrder(Configure.ins().getLastUid());
        if (orderId == null || orderId.isEmpty())
            return;
        LogUtils.e(TAG, "lists-->" + orderId.toString());
        for (OrderBean orderBean : orderId) {
            new AsyncTask<OrderBean, Void, Void>() {
                @Override
                protected Void doInBackground(OrderBean... orderBeans) {
                    if (orderBeans[0] != null) {
                        OrderTable.delGoogleOrder(orderBeans[0].getOrderId(), orderBeans[0].getOrderSn(), Configure.ins().getLastUid());
                    }
                    return null;
                }
            }.execute(orderBean);
        }
    }

    @Override
    public void commodityListSuccese(List<CommodityListBean> data) {
        // Hides the error view first, because an earlier failure may have left it showing.
        showEmptyView(false);
        datas = data;
        if (diamondAdpater != null)
            diamondAdpater.setDataList(new ArrayList<>(datas));
        if (!datas.isEmpty()) {
            //同步清单列表
            String[] skuAry = new String[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                // A package with an empty appId leaves a null entry in skuAry. For example, three
                // packages whose second id is empty give [id0, null, id2].
                if (!TextUtils.isEmpty(datas.get(i).getAppId())) {//判空
                    skuAry[i] = datas.get(i).getAppId();
                }
            }
            BillingUtil.setSkus(skuAry, null);
        }
    }

    @Override
    public void commodityListFail() {
        // Keeps an already loaded list on screen after a failed refresh, and shows the error view
        // only when there is nothing to show.
        if (diamondAdpater == null || diamondAdpater.getDatas().isEmpty()) {
            showEmptyView(true);
        }else
            showEmptyView(false);
    }

    @Override
    public void showEmptyView(boolean show) {
        // The retry handler is set again on each call. Its tap asks the presenter for the package
        // list once more, and the result comes back through commodityListSuccese or
        // commodityListFail.
        View emptyV = ViewFindUtils.find(this, R.id.empty);
        TextView tipsInfo = ViewFindUtils.find(emptyV, R.id.tips_info_tv);
        tipsInfo.setText(getString(R.string.err_get_data));
        TextView tipsAct = ViewFindUtils.find(emptyV, R.id.tips_action_tv);
        tipsAct.setText(getString(R.string.retry_now));
        tipsAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter._commodityList(1);
                }
            }
        });
        emptyV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityDestroy() {
        // Clearing the field after both onDestroy calls drops this activity's reference to the
        // callback object.
        super.onActivityDestroy();
        //页面销毁时，解绑监听，调用 onDestroy() 方法
        BillingUtil.getInstance().onDestroy(this);
        if (presenter != null) {
            presenter.destroy();
        }
        if (onBillingListener != null) {
            onBillingListener = null;
        }
        if (billingUtil != null) {
            billingUtil.onDestroy(this);
        }
        // Pairs with the register call in onActivityCreate, so that no more events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 内购回调
     */
    OnBillingListener onBillingListener = new OnBillingListener() {
        @Override
        public void onSetupSuccess(boolean isSubs) {
            super.onSetupSuccess(isSubs);
            LogUtils.e(TAG, "内购初始成功!");
        }

        @Override
        public void onQuerySuccess(@NonNull String skuType, @NonNull List<SkuDetails> details, boolean isIab) {
            super.onQuerySuccess(skuType, details, isIab);
            LogUtils.e(TAG, "查询商品成功!");
        }

        // The purchase is consumed before it is saved or confirmed, so the same package can be
        // bought again. If no server order exists, nothing is stored locally and the backend is
        // not told.
        @Override
        public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean unconfirmed) {
            LogUtils.e(TAG, "购买商品成功!");
            //上报后台
            DiamondPayActivity.this.purchase = purchase;
            sku = purchase.getSkus().get(0);
            billingUtil.consumeAsyncInApp(DiamondPayActivity.this, sku);
            if (googleOrderBean == null) {
                LogUtils.e(TAG, "没有取到后台服务生成的订单");
                return false;
            } else {
                //本地持久化保存订单
                OrderTable.saveOrder(sku, googleOrderBean.getOrderSn(), purchase.getOriginalJson(), Configure.ins().getLastUid());
                // The order is saved before confirmGooglePay runs, so a crash or failed
                // confirmation leaves a row that showTopUpFail will offer to retry.
                LogUtils.e(TAG, "return param to service-->appId: " + purchase.getSkus().get(0) + "  OrderSn:" + googleOrderBean.getOrderSn() + "  purchase OriginalJson: " + purchase.getOriginalJson());
                presenter.confirmGooglePay(purchase.getSkus().get(0), googleOrderBean.getOrderSn(), purchase.getPurchaseToken());
                return true;
            }
        }

        // Records only an unhandled purchase that Play reports again. It is neither saved to
        // OrderTable nor sent to the backend here.
        @Override
        public boolean onRecheck(@NonNull String skuType, @NonNull Purchase inventory, boolean unconfirmed) {
            LogUtils.e(TAG, "检测到未处理的订单：" + inventory.getOriginalJson());
            purchase = inventory;
            return true;
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean isIab) {
            super.onAcknowledgePurchaseSuccess(isIab);
            LogUtils.e(TAG, "確認购买商品成功!");
            // Reads the purchase field last set by onPurchaseSuccess or onRecheck.
            LogUtils.e(TAG, "sku-->" + purchase.getSkus().get(0));
        }

        @Override
        public void onBillingServiceDisconnected() {
            super.onBillingServiceDisconnected();
            LogUtils.e(TAG, "与内购服务器连接断开!");
            // Starting from 0, reconnection is tried at counts 0, 1, 2 and 3, four times in all;
            // the fifth disconnect returns here.
            if (tryIndex > 3)
                return;
            //断开连接后尝试重新连接
            billingUtil.startConnection(DiamondPayActivity.this);
            tryIndex++;
        }

        @Override
        public void onConsumeSuccess(@NonNull String purchaseToken, boolean isIab) {
            super.onConsumeSuccess(purchaseToken, isIab);
            LogUtils.e(TAG, "消费商品成功!");
        }

        @Override
        public void onFail(@NonNull BillingUtil.BillingListenerTag tag, int code, boolean isIab) {
            super.onFail(tag, code, isIab);
            // Failure codes are only logged; codes outside 1 to 8 produce no log at all.
            if (code == 1) {
                LogUtils.e(TAG, "用户按上一步或取消对话框");
            } else if (code == 2) {
                LogUtils.e(TAG, "网络连接断开");
            } else if (code == 3) {
                LogUtils.e(TAG, "所请求的类型不支持 Billing API 版本(支付环境问题)");
            } else if (code == 4) {
                LogUtils.e(TAG, "请求的商品已不再出售");
            } else if (code == 5) {
                LogUtils.e(TAG, "提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
            } else if (code == 6) {
                LogUtils.e(TAG, "API 操作期间出现严重错误");
            } else if (code == 7) {
                LogUtils.e(TAG, "未能购买，因为已经拥有此商品");
            } else if (code == 8) {
                LogUtils.e(TAG, "未能消费，因为尚未拥有此商品");
            }
        }

        @Override
        public void onError(@NonNull BillingUtil.BillingListenerTag tag, boolean isIab) {
            super.onError(tag, isIab);
            // Only a setup failure is logged; query, purchase and consume errors are ignored.
            if (tag.equals(BillingUtil.BillingListenerTag.SETUP)) {
                LogUtils.e(TAG, "内购初始失败!");
            } else if (tag.equals(BillingUtil.BillingListenerTag.QUERY)) {
            } else if (tag.equals(BillingUtil.BillingListenerTag.PURCHASE)) {
            } else if (tag.equals(BillingUtil.BillingListenerTag.COMSUME)) {

            }
        }
    };

    /**
     * 监听钻石数目
     */
    public void onEventMainThread(ClientEvent event) {
        // greenrobot EventBus calls methods named onEventMainThread on the main thread, so the
        // balance TextView can be updated directly.
        LogUtils.d(TAG, "onEventMainThread,type:%d", event.type);
        switch (event.type) {
            // This event type makes the balance label reread the cached user info, which
            // confirmGooglePaySuccese refreshes through updateMyInfo.
            case 1019:
                UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                if (myInfo != null) {
                    mTvDiamondNum.setText(String.valueOf(myInfo.diamond));
                } else
                    mTvDiamondNum.setText(String.valueOf(0));
                break;

            default:
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity; its holders read item data from the static
     * datas list instead of the adapter's own copy.
     */
    static class DiamondAdpater extends RecyclerAdapter<DiamondAdpater.GoldHolder> {

        /**
         * Set by the activity after construction; holders check it for null before forwarding a
         * tap.
         */
        private OnItemClickListener onItemClickListener;

        public DiamondAdpater(Context context) {
            super(context);
        }

        @Override
        public GoldHolder onCreateHolder(View v) {
            return new GoldHolder(v);
        }

        @Override
        public void onBindItemHolder(GoldHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getViewLayoutResId(int viewType) {
            return R.layout.item_diamond_pay;
        }

        class GoldHolder extends BaseHolder {

            TextView mTvDiamond;
            TextView mTvUsd;
            TextView mTvRebate;


            public GoldHolder(View view) {
                super(view);
                mTvDiamond = ViewFindUtils.find(view, R.id.tv_diamond);
                mTvUsd = ViewFindUtils.find(view, R.id.tv_usd);
                mTvRebate = ViewFindUtils.find(view, R.id.tv_rebate);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Passes the holder's current adapter position, which the activity
                            // uses as an index into datas.
                            onItemClickListener.onItemClickListener(v, getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public void bindData(int position) {
                // A null entry leaves the row showing whatever it was last bound with.
                CommodityListBean data = datas.get(position);
                if (data == null)
                    return;
                mTvDiamond.setText(getString(R.string.wallet_txt_9, Util.bigDecimalMoney(String.valueOf(data.getQty()))));
                // The unit is appended after the price; for example, price 4.99 with unit "$"
                // shows "4.99$".
                mTvUsd.setText(String.format("%s" + datas.get(position).getUnit(), String.valueOf(data.getPrice())));
                // A rebate of 0 hides the label. A rebate of 10 shows the wallet_txt_11 text for
                // 10, followed by a percent sign.
                if (data.getRebate() == 0) {
                    mTvRebate.setVisibility(View.GONE);
                } else {
                    mTvRebate.setVisibility(View.VISIBLE);
                    mTvRebate.setText(getString(R.string.wallet_txt_11, data.getRebate()) + "%");
                }
            }
        }

        public interface OnItemClickListener {
            void onItemClickListener(View view, int position);
        }
    }
}
