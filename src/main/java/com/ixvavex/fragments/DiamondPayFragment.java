/*
 * Runs the diamond top-up screen and picks one of two payment paths in onActivityCreated: a web
 * payment page, or an in-app billing product list, based on the pay config and the app channel. On
 * the billing path, tapping a product asks the presenter to create a server order.
 * createApplePaySuccese then launches the billing purchase with the uid and order number attached,
 * and onPurchaseSuccess saves the purchase to the local order table before asking the presenter to
 * confirm it. The confirm callbacks delete the local row, consume the purchase, and then move on
 * to two queues of pending work: unfinished purchases reported by onRecheck, and locally stored
 * orders loaded by findOrder. The fields sku, orderSn and purchaseToken describe the single order
 * being confirmed, so confirmations run one after another, each started from the result of the one
 * before.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.AFAnalytics;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.database.table.OrderTable;
import com.valtatix.billing.BillingUtil;
import com.valtatix.billing.OnBillingListener;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.RecyclerAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.controller.controller_v.DiamondContact;
import com.ixvavex.controller.controller_v.DiamondPresenter;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.DiamondPayDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.model.mode_v.CommodityListBean;
import com.ixvavex.model.mode_v.GoogleOrderBean;
import com.ixvavex.model.mode_v.OrderBean;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.BaseAsyncTask;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.widget.BaseWebView;
import com.ixvavex.widget.PayWebView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * @Description: 儲值界面
 */
public class DiamondPayFragment extends BaseFragment implements DiamondContact.View{

    private final String TABLE_NAME = "google_order";

    /**
     * Created in onViewCreated; setPresenter can replace it with the instance it is given.
     */
    private DiamondPresenter presenter;

    /**
     * Static so that the holder inside the static nested adapter can read it in bindData; as a
     * result every instance of this fragment shares it. It stays null until commodityListSuccese
     * assigns it.
     */
    private static List<CommodityListBean> datas;
    private DiamondAdpater diamondAdpater;//適配器

    /**
     * Index into datas of the last tapped product; returnRealPrice and onPurchaseSuccess read it
     * to find the product that was bought.
     */
    private int currentIndex;//選中的position
    private PayWebView mIvOtherPay;
    private View mFlPayList;
    private RecyclerView recyclerView;

    private LoadingDialog mProgressDialog;
    private ConfigInfo.PayConfigInfo payConfigInfo;

    private GoogleOrderBean createOrder;//google訂單
    /**
     * Chooses which task the confirm button of showTopUpFail starts: the local-order queue or the
     * unfinished-purchase queue.
     */
    private int handleType;//執行查單的方式(type=0:本地記錄的未完成訂單，type=1:未完成的purchase)
    private final int TYPE_DB = 0;
    private final int TYPE_PURCHASE = 1;


    private boolean hasGoogleOrder;
    private boolean isBuy = false;
    private boolean isAutoFind = false;
    /**
     * Counts reconnects in onBillingServiceDisconnected. The check allows values 0 through 3, so
     * at most four reconnects happen, and the count is never reset here.
     */
    private int tryIndex = 0;//重連次數

    /**
     * Set by onQuerySuccess; returnRealPrice only checks whether it is empty.
     */
    private List<SkuDetails> skuDetails;//sku的詳細訊息
    /**
     * Kept so that handleOrderTask() does not start a second run while one is still loading.
     */
    private BaseAsyncTask<Void, Void, Void> handleOrderTask;//執行查單的任務
    public static DiamondPayFragment newInstance(){
        return new DiamondPayFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; onActivityCreated uses it to choose between the web path and the
        // billing path, and a null value selects billing.
        payConfigInfo = AppApplication.get().getConfig().getPayConfig();
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diamond_pay,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the click listener and before onActivityCreated, because both call into
        // the presenter.
        presenter=new DiamondPresenter(this);
        mIvOtherPay = view.findViewById(R.id.iv_other_pay);
        mFlPayList = view.findViewById(R.id.fl_pay_list);
        recyclerView = view.findViewById(R.id.rlv_recycler);
        GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購準備初始化");
        RecyclerViewHelper.wrapToVerticalList(recyclerView);
        diamondAdpater=new DiamondAdpater(requireContext());
        recyclerView.setAdapter(diamondAdpater);
        // The adapter's listener field is private, but Java lets the enclosing class assign it
        // directly.
        diamondAdpater.onItemClickListener = new DiamondAdpater.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Rows appear only after commodityListSuccese has set datas and handed a copy to
                // the adapter.
                if(datas.isEmpty()){//集合為空，不處理事件
                    return;
                }
                // Clears the restore flag so the confirm callbacks treat this as a fresh purchase
                // and not a restore.
                MyWalletActivity.isRestoreWallet = false;
                showLoading();
                currentIndex=position;
                // Only the server order is created here; the billing purchase is launched later,
                // from createApplePaySuccese.
                presenter.createApplePay(datas.get(position).getAppId());
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购點擊商品");

            }
        };

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Web pay is used when the config type is "web" in any case, the URL is non-empty, and
        // either payment is compulsory or the channel name does not contain "google". For example,
        // type "WEB" with a URL, not compulsory, on channel "googleplay" falls through to the
        // billing list.
        if(payConfigInfo != null && "web".equalsIgnoreCase(payConfigInfo.getType())
                && TextUtil.isNotEmpty(payConfigInfo.getWebUrl())
                && (payConfigInfo.isCompulsory() || !AppApplication.channel.contains("google")) ){//使用網頁支付
            mIvOtherPay.setVisibility(View.VISIBLE);
            mFlPayList.setVisibility(View.GONE);
            showLoading();
            // The loading dialog shown above is dismissed only by the URL-override and error
            // callbacks; the page start and finish callbacks leave it showing.
            mIvOtherPay.setWebViewClientLoadState(new BaseWebView.WebViewClientListener() {
                @Override
                public void shouldOverrideUrlLoading(WebView view, String url) {
                    hideLoading();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    hideLoading();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    hideLoading();
                }
            });
            mIvOtherPay.loadWebUrl(payConfigInfo.getWebUrl());
        }else {
            mIvOtherPay.setVisibility(View.GONE);
            mFlPayList.setVisibility(View.VISIBLE);
            // Registers onBillingListener with the billing helper and builds its connection;
            // setup, query, purchase, recheck and failure results all come back through that
            // listener.
            BillingUtil.getInstance()
                    .addOnBillingListener(getActivity(),onBillingListener)
                    .build(getActivity());
            BillingUtil.setIsAutoAcknowledgePurchase(true);
            showLoading();
            // Loads the product list; the result arrives in commodityListSuccese or
            // commodityListFail.
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 查询是否有未信完成的订单
     * @return
     */
    private List<OrderBean> checkRemainingOrder(){
        // Rows are keyed by the last uid, so only this user's stored orders are returned.
        return OrderTable.queryGoogleOrder(Configure.ins().getLastUid());
    }


    /**
     * 返回正確金額
     */
    private int returnRealPrice(){
        // Returns 0 until product details have been queried and the product list is loaded.
        if(skuDetails == null || skuDetails.isEmpty() || datas == null || datas.isEmpty()){
            return 0;
        }
        // Both operands are int, so the division truncates before Math.round: qty 1000 gives 1,
        // and qty 1200 gives 2.
        return Math.round(datas.get(currentIndex).getQty() / 600);
    }
    /** 查询是否有没有完成的订单 */
    private Queue<OrderBean> orderBeanQueue=new LinkedList<>();
    /**
     * Marks the screen as restoring and asks billing for owned in-app purchases. If none are
     * owned, it stops. Otherwise it loads this uid's local order rows, queues them, and asks the
     * user through showTopUpFail whether to re-confirm them. The local rows are queued as a whole;
     * they are not matched against the purchases returned.
     */
    public void findOrder(boolean isShowLoading) {
        UploadLogUtil.get().writeNormalLog("GooglePlay-恢复订单-开始");
        MyWalletActivity.isRestoreWallet = true;
        if(isShowLoading)
            showLoading();
        //查询客户端记录的订单，重新进行服务器订单验证
        orderBeanQueue.clear();
        BillingUtil.getInstance().queryPurchasesInApp(getActivity(), list -> {
            // With no owned purchases reported, nothing is restored, even if local rows exist.
            if(CollectionUtil.isEmpty(list)){
                hideLoading();
                UploadLogUtil.get().writeNormalLog("GooglePlay-恢复订单-未查询到需要恢复的订单");
                return;
            }
            List<OrderBean> orderBeans = checkRemainingOrder();

            if(orderBeans != null && !orderBeans.isEmpty()){
                orderBeanQueue.addAll(orderBeans);
                if(!orderBeanQueue.isEmpty()){
                    handleType = TYPE_DB;
                    showTopUpFail();
                }
            }else{
                // The flag was set at the start, but a product tap can clear it before this
                // callback runs. The tip appears only when the caller asked for loading.
                if(MyWalletActivity.isRestoreWallet && isShowLoading){//从恢复进入，提示恢复订单失败
                    hideLoading();
                    TipHelper.showShort(getString(R.string.wallet_tip_reset_order));
                    UploadLogUtil.get().writeNormalLog("GooglePlay-恢复订单-无恢复订单");

                }
            }




        });

    }

    /**
     * 执行重复验证
     */
    private BaseAsyncTask<Void, Void, Void> handlePurchaseTask;//复验购买情况
    /**
     * Takes only the head of the local-order queue, on the thread pool, and starts its
     * confirmation. The remaining rows are taken by the confirm callbacks, not by this task.
     */
    private void handleOrderTask() {
        if (handleOrderTask != null && handleOrderTask.isLoading()) {
            //正在執行
            return;
        }

        handleOrderTask = new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // poll returns null on an empty queue, and handleOrder returns early for null.
                OrderBean bean = orderBeanQueue.poll();
                handleOrder(bean);
                return super.doInBackground(voids);
            }
        };
        handleOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 執行補單的方法
     */
    private void handleOrder(OrderBean bean){
        // Copies the row into the shared current-order fields so the confirm callback knows which
        // row to delete and which token to consume.
        if(bean == null){
            return;
        }
        // onPurchaseSuccess saves sku into the order-id column, so reading getOrderId restores it
        // here.
        sku = bean.getOrderId();
        orderSn = bean.getOrderSn();
        purchaseToken = bean.getPurchaseToken();
        confirmOrder(bean.getOrderId(),bean.getOrderSn(),bean.getPurchaseToken());
    }

    /**
     * 刪除當前的訂單
     */
    private void delCurrentOrder(String orderId,String orderSn){
        // Deletion needs all three to match: product id, order number and the last uid.
        OrderTable.delGoogleOrder(orderId,orderSn,Configure.ins().getLastUid());
    }


    /**
     * 显示充值订单验证出错
     */
    private void showTopUpFail() {
        // The confirm button starts the task selected by handleType. Cancel only hides loading and
        // leaves both queues filled, ready for another findOrder or recheck.
        new AlertDialog3.Builder(true)
                .setTitle(R.string.alert_title_tips)
                .setMessage(R.string.top_up_order_fail_tip)
                .setPositiveButton(R.string.comfirm, v -> {
                    showLoading();
                    UploadLogUtil.get().writeNormalLog("GooglePlay-恢复订单-开始恢复订单");
                    if(handleType == TYPE_DB){
                        handleOrderTask();
                    }else if(handleType == TYPE_PURCHASE){
                        handlePurchaseTask();
                    }
                })
                .setNegativeButton(R.string.cancel, v -> {
                    hideLoading();
                })
                .show(this);
    }

    //確認訂單
    private void confirmOrder(String orderId, String orderSn,String purchase){
        if(presenter!=null)
            presenter.confirmGooglePay(orderId, orderSn,purchase);
    }
    /**
     * Fills the shared fields and confirms only when the purchase's account equals the current
     * uid. For an empty or different account no confirm is sent, so no callback follows to take
     * the next queued item. parseInt throws on a non-numeric account.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        setCurrentPurchaseParam(purchase);
        if(TextUtil.isNotEmpty(account) && Integer.parseInt(account) == Configure.ins().getLastUid()){
            confirmOrder(sku, orderSn, purchase.getPurchaseToken());
        }

    }
    /**
     * Current-order state written by handleOrder and setCurrentPurchaseParam and read by the
     * confirm callbacks; each new order overwrites it.
     */
    private String sku;
    private String purchaseToken;
    private String orderSn = "";
    private String account= "";
    /**
     * account and orderSn are read back, through the helper's getAccount, from the purchase's
     * account identifiers, which were set by setAccount and setOrderSn before launch. If the
     * identifiers are null, both keep the previous purchase's values.
     */
    private void setCurrentPurchaseParam(Purchase purchase) {
        if(purchase.getAccountIdentifiers() != null){
            account = BillingUtil.getInstance().getAccount(purchase.getAccountIdentifiers().getObfuscatedAccountId());
            orderSn = BillingUtil.getInstance().getAccount(purchase.getAccountIdentifiers().getObfuscatedProfileId());
        }
        sku = CollectionUtil.peekFistNot(purchase.getSkus());
        purchaseToken = purchase.getPurchaseToken();
    }

    /**
     * Filled by onRecheck, which adds a purchase only if contains reports it is not already
     * queued.
     */
    private Queue<Purchase> unFinishPurchase=new LinkedList<>();
    /**
     * 执行重复验证
     */
    private void handlePurchaseTask() {
        if (handlePurchaseTask != null && handlePurchaseTask.isLoading()) {
            //正在執行
            return;
        }

        handlePurchaseTask = new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if(!unFinishPurchase.isEmpty()){
                    handlePurchase(unFinishPurchase.poll());
                }
                return super.doInBackground(voids);
            }
        };
        handlePurchaseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void setPresenter(DiamondContact.Presenter presenter) {
        // Throws ClassCastException for any presenter that is not a DiamondPresenter.
        this.presenter = (DiamondPresenter) presenter;
    }



    @Override
    public void showLoading() {
        if(isFinishing())
            return;
        // The dialog is built once and reused, so its title is fixed from isRestoreWallet at first
        // creation; later shows keep that title.
        if(mProgressDialog==null){
            mProgressDialog = new LoadingDialog.Builder(true)
                    .setCanceledOnTouchOutside(false)
                    .setMinShowingDuration(1000)
                    .setTitle(MyWalletActivity.isRestoreWallet ? R.string.wallet_restoreding : R.string.loading)
                    .show(this);
        }else {
            mProgressDialog.show(this);
        }


    }

    @Override
    public void hideLoading() {
        if(isFinishing())
            return;
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showTip(String msg) {
        TipHelper.showShort(msg);
    }

    @Override
    public void createApplePaySuccese(GoogleOrderBean googleOrderBean) {
        if(googleOrderBean==null)
            return;
        createOrder=googleOrderBean;
        AFAnalytics.obtain("af_purchase_start").post();
        GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购app後臺創建訂單成功");
        showLoading();
        BillingUtil.getInstance().setAccount(String.valueOf(Configure.ins().getLastUid()));//透傳参数,uid
        BillingUtil.getInstance().setOrderSn(googleOrderBean.getOrderSn());
        BillingUtil.getInstance().purchaseInApp(getActivity(), googleOrderBean.getAppId());
    }

    @Override
    public void createApplePayFail(int errCode) {
        TipHelper.showShort(getString(R.string.order_create_fail));
        GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购app後臺創建訂單失敗");
        Fragment fragment = getParentFragment();
        if((fragment instanceof DiamondPayDialog) && ((DiamondPayDialog) fragment).isFirstRecharge())
            new UserAction("fail_first_stoted")
                    .setExtra(getString(R.string.order_create_fail))
                    .post();
    }

    @Override
    public void confirmGooglePaySuccese(String diamond) {
        delCurrentOrder(sku, orderSn);
        UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
        // An empty value leaves the cached balance unchanged, but the wallet refresh below still
        // runs.
        if(TextUtil.isNotEmpty(diamond)){
            userInfo.diamond = CastUtil.parseLong(diamond);
        }
        UserInfoManager.getInstance().updateMyInfo();

        EventNotify.notifyRefreshWalletInfo(userInfo.coin, userInfo.diamond, 0);
        // purchaseToken was set by setCurrentPurchaseParam or handleOrder for this same order.
        BillingUtil.getInstance().consumeAsync(getActivity(),purchaseToken);
        //繼續處理剩餘的未完成訂單
        if(!unFinishPurchase.isEmpty()){
            handlePurchase(unFinishPurchase.poll());
            return;
        }else if(!orderBeanQueue.isEmpty()){
            handleOrder(orderBeanQueue.poll());
            return;
        }else {
            // On the restore path the flag is cleared right away and again when OK is pressed.
            if(MyWalletActivity.isRestoreWallet){
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.wallet_restore_order_tip_title)
                        .setMessage(R.string.wallet_restore_order_tip)
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.ok,v->{
                            MyWalletActivity.isRestoreWallet=false;
                        })
                        .show(this);
                MyWalletActivity.isRestoreWallet=false;
            }else {
                TipHelper.showShort(getString(R.string.top_up_success));
            }
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购app後臺確認訂單成功，儲值成功");
        }

        Fragment fragment = getParentFragment();
        if((fragment instanceof DiamondPayDialog) && ((DiamondPayDialog) fragment).isFirstRecharge())
            new UserAction("success_first_stoted")
                    .post();


    }

    @Override
    public void confirmGooglePayFail(int code) {
        if(code == 217025 || code == 217101
                || code == 217102){
            //删除当前订单
            delCurrentOrder(sku, orderSn);
        }
        //繼續處理剩餘的未完成訂單

        if(!unFinishPurchase.isEmpty()){
            handlePurchase(unFinishPurchase.poll());
            return;
        }else if(!orderBeanQueue.isEmpty()){
            handleOrder(orderBeanQueue.poll());
            return;
        }else {
            if(MyWalletActivity.isRestoreWallet){
                MyWalletActivity.isRestoreWallet=false;
            }
        }
        GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作",
                String.format("google 内购app後臺確認訂單失敗，儲值失敗[code: %s]", code));
        // Reached only once both queues are empty: the listed codes show no dialog, and any other
        // code shows the failure dialog.
        if(code == 217025 || code == 217101
                || code == 217102){
            //删除当前订单
            delCurrentOrder(sku, orderSn);
        }else {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.wallet_tip_Stored_fail)
                    .setHideNegativeButton()
                    .show(this);
        }
        Fragment fragment = getParentFragment();
        if((fragment instanceof DiamondPayDialog) && ((DiamondPayDialog) fragment).isFirstRecharge())
            new UserAction("fail_first_stoted")
                    .setExtra("err_code",code)
                    .post();
    }

    @Override
    public void commodityListSuccese(List<CommodityListBean> commodityListBeans) {
        showEmptyView(false);
        datas=commodityListBeans;
        if(null != diamondAdpater){
            diamondAdpater.setDataList(new ArrayList<>(datas));
        }
        if(!datas.isEmpty()){
            String[] skuArray=new String[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                if(TextUtil.isNotEmpty(datas.get(i).getAppId()))
                    skuArray[i]=datas.get(i).getAppId();
            }
            BillingUtil.setSkus(skuArray,null);
        }
        GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购查詢app後臺商品數據成功");
    }

    @Override
    public void commodityListFail() {
        hideLoading();
        if(null !=diamondAdpater&& !diamondAdpater.getDatas().isEmpty()){
            showEmptyView(false);
        }else {
            showEmptyView(true);
        }
        GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购查詢app後臺商品數據失敗");
    }

    /**
     * true 显示emptyview
     * false 隐藏emptyview
     * @param isVisible
     */
    @Override
    public void showEmptyView(boolean isVisible) {
        View view = ViewFindUtils.find(requireView(), R.id.empty);
        TextView tipsInfo = ViewFindUtils.find(view, R.id.tips_info_tv);
        tipsInfo.setText(getString(R.string.err_get_data));
        TextView tipsAction = ViewFindUtils.find(view, R.id.tips_action_tv);
        tipsAction.setText(getString(R.string.retry_now));
        tipsAction.setOnClickListener(v -> {
            if(presenter!=null){
                showLoading();
                presenter.start();
            }
        });
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter!=null)
            presenter.destroy();
        if (onBillingListener != null) {
            onBillingListener = null;
        }
        BillingUtil.getInstance().onDestroy(requireActivity());
    }

    /**
     * Static, so it holds no fragment reference. Its holder reads the static datas, not the
     * adapter's own copy, so the two must stay in the same order.
     */
    static class DiamondAdpater extends RecyclerAdapter<DiamondAdpater.GoldHolder> {
        private OnItemClickListener onItemClickListener;

        public DiamondAdpater(Context context) {
            super(context);
        }

        @Override
        public GoldHolder onCreateHolder(View view) {
            return new GoldHolder(view);
        }

        @Override
        public void onBindItemHolder(GoldHolder goldHolder, int i) {
            goldHolder.bindData(i);
        }

        @Override
        public int getViewLayoutResId(int viewType) {
            return R.layout.item_diamond_pay;
        }

        class GoldHolder extends  BaseHolder{

            TextView mTvDiamond;
            TextView mTvUsd;
            TextView mTvRebate;

            public GoldHolder(View view) {
                super(view);
                mTvDiamond = ViewFindUtils.find(view,R.id.tv_diamond);
                mTvUsd = ViewFindUtils.find(view,R.id.tv_usd);
                mTvRebate = ViewFindUtils.find(view, R.id.tv_rebate);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onItemClickListener!=null){
                            // The position is read at click time, so it matches the row's current
                            // place in the list.
                            onItemClickListener.onItemClickListener(view,getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public void bindData(int position) {
                CommodityListBean bean = datas.get(position);
                if(null == bean){
                    return;
                }

                mTvDiamond.setText(getString(R.string.wallet_txt_9, String.valueOf(bean.getQty())));
                // The price is cast to int and the unit is appended, so 30.5 with unit USD shows
                // as 30USD.
                mTvUsd.setText(String.format("%s"+datas.get(position).getUnit(),String.valueOf((int) bean.getPrice())));
                // 显示回扣
                if(bean.getRebate() == 0){
                    mTvRebate.setVisibility(View.GONE);
                }else {
                    mTvRebate.setVisibility(View.VISIBLE);
                    mTvRebate.setText(getString(R.string.wallet_txt_11, (int)bean.getRebate()) + "%");
                }
            }
        }
        public interface OnItemClickListener{
            void onItemClickListener(View view, int position);
        }
    }

    /**
     * Receives every callback from the billing helper that was registered in onActivityCreated.
     */
    public OnBillingListener onBillingListener=new OnBillingListener() {


        @Override
        public void onSetupSuccess(boolean connected) {
            super.onSetupSuccess(connected);
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購初始化成功");
        }

        @Override
        public void onQuerySuccess(String tag, List<SkuDetails> skuDetails, boolean queryProductDetailsSuccess) {
            super.onQuerySuccess(tag, skuDetails, queryProductDetailsSuccess);
            LogUtils.d("tag"," onQuerySuccess");
            DiamondPayFragment.this.skuDetails = skuDetails;
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購查詢商品成功");


        }


        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean updateselected) {
            LogUtils.d("TAG","onPurchaseSuccess---PurchaseState->"+purchase.getPurchaseState());
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購购买商品成功");
            if(updateselected && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                setCurrentPurchaseParam(purchase);
                OrderTable.saveOrder(sku,orderSn,purchase.getOriginalJson(),Configure.ins().getLastUid());
                handlePurchase(purchase);
                String price="0";
                String productId;
                try {
                    productId=datas.get(currentIndex).getAppId();
                    price= String.valueOf(datas.get(currentIndex).getQty() / 600);
                }catch (Exception e){
                    productId="";
                }
                AFAnalytics.obtainCome("af_purchase_complete",productId,price).post();
                return true;
            }else {
                hideLoading();
                TipHelper.showLong(getString(R.string.wallet_pay_fail_tip));
            }
            return false;
        }

        @Override
        public boolean onRecheck(String productId,Purchase purchase, boolean updateselected) {
            LogUtils.d("TAG","onRecheck---PurchaseState->"+purchase.getPurchaseState());
            if(updateselected && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                setCurrentPurchaseParam(purchase);
                OrderTable.saveOrder(sku,orderSn,purchase.getOriginalJson(),Configure.ins().getLastUid());
                if(!unFinishPurchase.contains(purchase))
                    unFinishPurchase.add(purchase);
                handleType = TYPE_PURCHASE;
                showTopUpFail();
                return true;
            }else {
                TipHelper.showLong(getString(R.string.wallet_unPay_fail_tip));
            }
            return false;
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean updateselected) {
            super.onAcknowledgePurchaseSuccess(updateselected);
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購確認购买商品成功");
        }

        @Override
        public void onConsumeSuccess(String productId, boolean updateselected) {
            super.onConsumeSuccess(productId, updateselected);
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購消费商品成功");

        }
        @Override
        public void onBillingServiceDisconnected() {
            super.onBillingServiceDisconnected();
            GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購与服务器连接断开");
            if(tryIndex>3){
                return;
            }
            BillingUtil.getInstance().startConnection(requireActivity());
            tryIndex++;
        }
        /**
         * @param code 错误码
         */
        @Override
        public void onFail(BillingUtil.BillingListenerTag tag,int code, boolean updateselected) {
            super.onFail(tag,code,updateselected);
            hideLoading();
            if (code== BillingClient.BillingResponseCode.USER_CANCELED){
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-用户按上一步或取消对话框");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購用户按上一步或取消对话框");
            }else if (code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-网络连接断开");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購网络连接断开");
            }else if (code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-所请求的类型不支持 Billing API 版本(支付环境问题)");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購所请求的类型不支持 Billing API 版本(支付环境问题)");
            }else if (code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE){
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-请求的商品已不再出售");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購请求的商品已不再出售");
            }else if (code == BillingClient.BillingResponseCode.DEVELOPER_ERROR){
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-提供给 API 的参数无效。此错误也可能说明未在 Google Play 中针对应用内购买结算正确签署或设置应用，或者应用在其清单中不具备所需的权限");
            }else if (code == BillingClient.BillingResponseCode.ERROR){
                if(!tag.equals(BillingUtil.BillingListenerTag.PURCHASE))
                    UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-API 操作期间出现严重错误");
                //7:已經擁有此商品，無法再次購買；8:尚未擁有此商品，無法消耗
            }else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能购买，因为已经拥有此商品");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購未能购买，因为已经拥有此商品");
            }else if (code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-未能消费，因为尚未拥有此商品");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 內購未能消费，因为尚未拥有此商品");
            }else if(tag.equals(BillingUtil.BillingListenerTag.COMSUME)){
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-"+"商品消費失敗");
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 商品消費失敗");
            }else{
                UploadLogUtil.get().writeNormalLog("GooglePlay-订单失败-其他问题 "+tag.name()+"("+code+")");
            }
        }



        /**
         * @param tag 标记
         */
        @Override
        public void onError(BillingUtil.BillingListenerTag tag, boolean updateselected) {
            // Hides loading and sends an event for setup, query or consume failures; the purchase
            // tag sends none.
            super.onError(tag,updateselected);
            hideLoading();
            if(tag.equals(BillingUtil.BillingListenerTag.SETUP)){
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购初始失败");
            }else if(tag.equals(BillingUtil.BillingListenerTag.QUERY)){
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购查詢失败");
            }else if(tag.equals(BillingUtil.BillingListenerTag.PURCHASE)){
            }else if(tag.equals(BillingUtil.BillingListenerTag.COMSUME)){
                GoogleAnalyticsManager.getInstance().gaSendEvent("儲值操作","google 内购消費失败");
            }

        }
    };
}
