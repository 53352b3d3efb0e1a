/*
 * Shows a vertical list of purchasable items fetched from the server and, when one is tapped, asks
 * the server to create a payment order and opens the returned pay_url in a browser. onViewCreated
 * wires the adapter and click listener, then queryProductInfo starts the list request, while item
 * taps go through createiPassPayOrder. Both request flows share currentIndex as a retry counter,
 * which their entry methods reset, and on failure they resend after one second. The loaded list
 * sits in the static datas field, which the adapter's holders read directly by position, and
 * onDestroyView clears it.
 */
package com.ixvavex.fragments.fragments_v;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.RecyclerAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.model.mode_v.CommodityListBean;
import com.ixvavex.model.mode_v.OrderInfo;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.SystemUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NiceSplayPayFragment extends BaseFragment {
    private final String TAG =getClass().getSimpleName();
    private final int TYPE_CONFIRM_PAY=-1;
    private final int TYPE_CONSUME_PAY=-2;
    /**
     * Retry cap: currentIndex must exceed 5 before giving up, so starting from 0 a failing request
     * is resent six times (seven attempts in all) before the error tip appears.
     */
    private final int MAX_RES=5;
    private OrderInfo orderInfo;
    private LoadingDialog mLoadingDialog;
    /**
     * Read both here and inside the static adapter's holders by position, so it must hold the same
     * items in the same order as the list handed to the adapter.
     */
    private static List<CommodityListBean>  datas;
    private DiamondAdpater diamondAdpater;
    private Activity activity;
    /**
     * Retry counter shared by the list request and the order request; each entry method resets it
     * to 0 before starting.
     */
    private int currentIndex;
    /**
     * Bound to the main looper so delayed retries run on the UI thread, where they touch dialogs
     * and views.
     */
    private Handler mHandler =new Handler(Looper.getMainLooper());
    /**
     * Quantity of the most recently tapped item, set after its order request has been started.
     */
    public int selectDiamond;
    public  static  NiceSplayPayFragment  newInstance(){
        return  new NiceSplayPayFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diamond_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity =   requireActivity();
        RecyclerView mRvRecycler = view.findViewById(R.id.rlv_recycler);
        RecyclerViewHelper.wrapToVerticalList(mRvRecycler);
        // The adapter is assigned before the first request so the response callback finds
        // diamondAdpater non-null and can hand it the loaded list.
        mRvRecycler.setAdapter(diamondAdpater = new DiamondAdpater(requireContext()));
        diamondAdpater.onItemClickListener = new DiamondAdpater.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The click position indexes the static datas, which matches the adapter rows
                // because the adapter was given a copy of this same list.
                CommodityListBean commodityListBean =datas.get(position);
                if(commodityListBean!=null)
                {
                    GoogleAnalyticsManager.getInstance().gaSendEvent("\u5132\u503c\u64cd\u4f5c","\u8abf\u7528app\u5f8c\u81fa\u5275\u5efa\u8a02\u55ae\u63a5\u53e3");
                  createiPassPayOrder(commodityListBean.getAppId());
                  selectDiamond=commodityListBean.getQty();
                }
                GoogleAnalyticsManager.getInstance().gaSendEvent("\u5132\u503c\u64cd\u4f5c","\u9ede\u64ca\u8cfc\u8cb7\u5546\u54c1");

            }
        };

        queryProductInfo();
    }


   private void queryProductInfoTask()
    {
        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd","commodity._iPasspayCommodityList");
        urlParam.addParam("type",String.valueOf(1));

        String commodity = urlParam.outputBase64Encode(true, true);

        // Task id 4109 names this request in TaskManager; the lookup before addTask removes any
        // task still registered under that id first.
        HttpJsonTask httpJsonTask = new HttpJsonTask(4109, commodity);

        httpJsonTask.setHandler(new HttpJsonTask.HttpResponseHandler() {
            @Override
            public void onHttpTaskResponse(int taskId, int reponseCode, JSONObject jsonObject) {
                // The loading dialog is hidden on every response, success or failure; a retry
                // shows it again with the reloading text.
                showLoading("",false);
                HttpJsonResponse httpJsonResponse  = new HttpJsonResponse(jsonObject);


                 if(httpJsonResponse.isSuccess())
                 {
                     // The response message is parsed as an array of CommodityListBean and
                     // replaces the shared list; an empty result shows the retry panel instead of
                     // rows.
                     datas = JSON.arrayParse( httpJsonResponse.message,CommodityListBean.class);
                     if(diamondAdpater!=null)
                     {
                         if(!datas.isEmpty())
                         {
                             diamondAdpater.setDataList(new ArrayList<>(datas));
                         }else {
                             showEmptyView(true);
                         }
                     }
                 }else {
                     // retry after a second until the retry limit is passed
                     if(currentIndex > MAX_RES) {
                         // The counter is left above the cap here, so only a fresh call to
                         // queryProductInfo, which resets it, starts new attempts.
                         TipHelper.showShort(R.string.net_error_to_retry);
                         return;
                     }
                     currentIndex++;
                     // The retry is posted 1000 ms later on the main handler and calls this method
                     // again, so each failed response schedules at most one new attempt.
                     mHandler.postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             showLoading(getString(R.string.reloading),true);
                             queryProductInfoTask();
                         }
                     },1000);
                 }

            }
        });
        if(TaskManager.getInstance().findTask(4109) != null){
            TaskManager.getInstance().delTask(4109);
        }
        TaskManager.getInstance().addTask(httpJsonTask);
    }

    private void CreateiPassPayTask(String iliveSku)
    {
        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd","commodity.createiPassPay");
        urlParam.addParam("type",String.valueOf(1));
        // The value comes from the tapped item's getAppId via createiPassPayOrder.
        urlParam.addParam(" app_id",iliveSku);
        String commodity = urlParam.outputBase64Encode(true, true);

        // Task id 4110 is kept apart from the list request's 4109, so removing a pending order
        // task leaves a list request untouched.
        HttpJsonTask httpJsonTask = new HttpJsonTask(4110, commodity);

        httpJsonTask.setHandler(new HttpJsonTask.HttpResponseHandler() {
            @Override
            public void onHttpTaskResponse(int taskId, int reponseCode, JSONObject jsonObject) {
                showLoading("",false);
                HttpJsonResponse httpJsonResponse = new HttpJsonResponse(jsonObject);
                if(httpJsonResponse.isSuccess())
                {
                    // pay_url is read from the nested data object; if data or pay_url is absent or
                    // the URL is empty, nothing follows beyond hiding the loading dialog.
                    if(jsonObject.has("data"))
                    {
                        JSONObject dataJsonObject=jsonObject.optJSONObject("data");
                        if(dataJsonObject.has("pay_url"))
                        {
                            String   payurl= dataJsonObject.optString("pay_url");
                            if(TextUtil.isNotEmpty(payurl))
                            {
                                SystemUtil.openBrowser(requireActivity(), payurl);
                            }
                        }
                    }
                }else {
                    // Uses the same counter and cap as the list request; createiPassPayOrder
                    // resets it, so each tap gets the full retry budget.
                    if(currentIndex > MAX_RES) {
                        TipHelper.showShort(R.string.net_error_to_retry);
                        return;
                    }
                    currentIndex++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(getString(R.string.reloading),true);
                            // The retry reuses the captured iliveSku, so every attempt is for the
                            // item originally tapped.
                            CreateiPassPayTask(iliveSku);
                        }
                    },1000);
                }

            }
        });
        if(TaskManager.getInstance().findTask(4110) != null){
            TaskManager.getInstance().delTask(4110);
        }
        TaskManager.getInstance().addTask(httpJsonTask);
    }

    public void  queryProductInfo()
    {
        // Resetting here gives every user-started load a full retry budget; the empty view's retry
        // button also comes through this method.
        currentIndex=0;
        showLoading("",true);
        queryProductInfoTask();
        GoogleAnalyticsManager.getInstance().gaSendEvent("\u5132\u503c\u64cd\u4f5c","\u83b7\u53d6iPasspay\u5145\u503c\u5546\u54c1\u5217\u8868");

    }

    private void createiPassPayOrder(String  app_id)
    {
        currentIndex=0;
        showLoading("",true);
        CreateiPassPayTask(app_id);
        GoogleAnalyticsManager.getInstance().gaSendEvent("\u5132\u503c\u64cd\u4f5c","\u521b\u5efaiPasspay\u5145\u503c\u8ba2\u5355"+app_id);

    }


    /**
     * Static, so it holds no fragment reference; its holders are inner classes of the adapter to
     * reach onItemClickListener and read the fragment's static datas for their rows.
     */
    static class DiamondAdpater extends RecyclerAdapter<DiamondAdpater.GoldHolder>{
        private OnItemClickListener onItemClickListener;
        public interface OnItemClickListener{
            public void  onItemClickListener(View view,int position);
        }

        public DiamondAdpater(Context context) {
            super(context);
        }

        @Override
        public GoldHolder onCreateHolder(View itemView) {
            return new GoldHolder(itemView);
        }

        @Override
        public void onBindItemHolder(GoldHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getViewLayoutResId(int viewType) {
            return R.layout.item_diamond_pay;
        }

        class GoldHolder extends BaseHolder{
            TextView mTvDiamond;
            TextView mTvUsd;
            TextView mTvRebate;

            public GoldHolder( View itemView) {
                super(itemView);
                mTvDiamond = ViewFindUtils.find(itemView,R.id.tv_diamond);
                mTvUsd = ViewFindUtils.find(itemView,R.id.tv_usd);
                mTvRebate = ViewFindUtils.find(itemView, R.id.tv_rebate);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener!=null)
                        {
                            // getAdapterPosition is read at click time, so the position reflects
                            // the row's current place in the adapter.
                            onItemClickListener.onItemClickListener(v,getAdapterPosition());
                        }
                    }
                });
            }
            @Override
            public void bindData(int position) {
                // Rows are read from the shared static list rather than the adapter's own copy, so
                // the two must stay in step.
                CommodityListBean commodityListBean =datas.get(position);
                 if(commodityListBean==null)
                 {
                     return;
                 }
                int qty=commodityListBean.getQty();
                double price=commodityListBean.getPrice();
                int rebate=commodityListBean.getRebate();
                mTvDiamond.setText(getString(R.string.wallet_txt_9,String.valueOf(qty)));
                // The price is truncated by the int cast and the unit is appended to the format
                // pattern, e.g. price 4.99 with unit USD shows 4USD.
                mTvUsd.setText(String.format("%s"+datas.get(position).getUnit(),String.valueOf((int)price)));
                // A rebate of 0 hides the label; e.g. 10 shows wallet_txt_11 formatted with 10,
                // followed by a percent sign.
                if(rebate==0)
                {
                    mTvRebate.setVisibility(View.GONE);
                }else {
                    mTvRebate.setVisibility(View.VISIBLE);
                    mTvRebate.setText(getString(R.string.wallet_txt_11,rebate)+"%");
                }

            }
        }
    }


    private void showTopUpFail(int code, String msg) {

        new AlertDialog3.Builder(true)
                .setTitle(R.string.alert_title_tips)
                .setMessage(msg)
                .setPositiveButton(R.string.comfirm, view -> {
                    // Confirming the dialog shows the loading dialog again; nothing here dismisses
                    // it.
                    showLoading("",true);

                })
                .setCancelable(false)
                .show(this);
    }

    public void showLoading(String msg,boolean show) {
        // Returns when the fragment is detached, since getString below needs an attached fragment.
        if(getActivity()==null){
            return;
        }
        if(TextUtil.isEmpty(msg))
            msg=getString(R.string.loading);

        // The dialog is created once and reused; later calls only change its title.
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(true).setTitle(R.string.loading).create();
        }

        mLoadingDialog.setTitle(msg);

        // The title is set at once, while showing or dismissing is handed to post, so a hide
        // issued right after a show is queued behind it.
        post(() -> {
            if(show) {
                mLoadingDialog.show(this);
            } else {
                mLoadingDialog.dismiss();
            }
        });

    }
    private String oneCharToUpperCase(String str) {
        // Capitalises only the first character, e.g. "abc" gives "Abc"; an empty string makes
        // substring(0, 1) throw.
        return String.format("%s%s", str.substring(0, 1).toUpperCase(), str.substring(1));
    }

    private String oneCharToLowerCase(String str){
        // Mirror of the method above, e.g. "Abc" gives "abc", with the same failure on an empty
        // string.
        return String.format("%s%s", str.substring(0,1).toLowerCase(),str.substring(1));
    }


    public void showEmptyView(boolean show){
        // The empty panel is looked up and its texts and retry action set on every call, so it
        // works whether shown or hidden.
        View emptyView = ViewFindUtils.find(requireView(), R.id.empty);
        TextView mTipsInfoTv = ViewFindUtils.find(emptyView, R.id.tips_info_tv);
        mTipsInfoTv.setText(getString(R.string.err_get_data));
        TextView mTipsActionTv = ViewFindUtils.find(emptyView, R.id.tips_action_tv);
        mTipsActionTv.setText(getString(R.string.retry_now));
        mTipsActionTv.setOnClickListener(view -> {
            queryProductInfo();
        });
        emptyView.setVisibility(show?View.VISIBLE:View.GONE);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared static list is emptied and dropped with the view; the adapter keeps its own
        // copy, and the next onViewCreated reloads through queryProductInfo.
        if(datas!=null)
        {
            datas.clear();
            datas=null;
        }
    }
}
