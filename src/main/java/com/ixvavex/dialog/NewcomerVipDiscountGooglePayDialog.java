/*
 * Shows a bottom sheet of newcomer VIP discount products and starts a HappyValtaTix purchase when
 * one is tapped. SongDataMgr3 loads the product list into the private ProductAdapter. A row tap
 * goes to onItemClick, which shows a loading dialog and builds the purchase request. Its callback
 * hides the loading dialog and shows a toast. On success the optional recharge callback runs and
 * the sheet closes; on failure the sheet stays open so the user can try again.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtatix.billing.HappyValtaTix;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.mode_v.CommodityListBean;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class NewcomerVipDiscountGooglePayDialog extends BaseDialogFragment {

    /**
     * Optional listener set through setOnRechargeSuccessCall. It runs only after a successful
     * purchase, and before the sheet dismisses itself.
     */
    private Action0 mOnRechargeSuccessCall;

    /**
     * Created on the first purchase tap and kept, so later taps show the same instance again
     * instead of creating a new one each time.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        dialog.setDimAmount(0.15F);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float r = ResUtil.dimenDp(10);
        // GradientDrawable reads the eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left. Only the two top corners get the 10dp rounding, and the
        // bottom edge stays square.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        dialog.setContentViewBackground(drawable);
        return dialog;
    }

    /**
     * Returns this so the call can be chained before the dialog is shown.
     */
    public NewcomerVipDiscountGooglePayDialog setOnRechargeSuccessCall(Action0 onRechargeSuccessCall) {
        mOnRechargeSuccessCall = onRechargeSuccessCall;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_vip_discount_google_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ProductAdapter adapter = new ProductAdapter();
        // The listener is attached before any data arrives, so every row bound later already gets
        // its click handlers.
        adapter.setItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        // The spinner stays visible until the request callback fires, on both success and failure.
        progressBar.setVisibility(View.VISIBLE);
        SongDataMgr3.with(this).getNewcomerVipDiscountCommodityList()
                .into(CommodityListBean.class, (r, models, resultCode) -> {
                    progressBar.setVisibility(View.GONE);
                    // On failure the list stays empty and only the toast text from the result is
                    // shown.
                    if (r.isSuccessful()) {
                        adapter.setData(models);
                    } else {
                        TipHelper.showShort(r.getToast());
                    }
                });
    }

    /**
     * Starts a purchase for the tapped product, keyed by its getAppId value. The type 5 and the
     * event hook are handed to HappyValtaTix as they are. Events it reports are forwarded to
     * GoogleAnalyticsManager.
     */
    private void onItemClick(CommodityListBean item) {
        showLoadingDialog();
        new HappyValtaTix(this)
                .setProductId(item.getAppId())
                .setType(5)
                .setOnEventCall((param1, param2) -> GoogleAnalyticsManager.getInstance().gaSendEvent(param1, param2))
                .setOnCallback(new HappyValtaTix.OnCallback() {
                    @Override
                    public void onSuccess(long amountOfMoneyInComment) {
                        hideLoadingDialog();
                        TipHelper.showShort(R.string.wallet_buy_success);
                        if (mOnRechargeSuccessCall != null) {
                            mOnRechargeSuccessCall.onAction();
                        }
                        // The recharge callback runs first, while the sheet is still attached;
                        // only then does the sheet close.
                        dismiss();
                    }

                    @Override
                    public void onFailure(HappyValtaTix.ErrorData data) {
                        // The sheet stays open on failure, so another product can be tried without
                        // reloading the list.
                        hideLoadingDialog();
                        TipHelper.showShort(data.toString());
                    }
                })
                .build();
    }

    /**
     * The first call builds the dialog with a 0.1 dim and shows it; later calls re-show the stored
     * instance.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show(this);
        } else {
            mLoadingDialog = new LoadingDialog.Builder()
                    .setDimAmount(0.1F).show(this);
        }
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Binds each CommodityListBean to a row showing total diamonds, an optional rebate breakdown
     * and a formatted price. Clicks go to a single Action1 listener.
     */
    private static class ProductAdapter extends BaseAdapter2 {

        private final List<CommodityListBean> mData = new ArrayList<>();

        private Action1<CommodityListBean> mItemClickListener;

        /**
         * Replaces the whole list. A null argument leaves the list empty instead of failing.
         */
        public void setData(List<CommodityListBean> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Refreshes rows that are already bound, because onBindViewHolder only attaches click
         * handlers when a listener is present.
         */
        public void setItemClickListener(Action1<CommodityListBean> itemClickListener) {
            mItemClickListener = itemClickListener;
            notifyDataSetChanged();
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_newcomer_vip_discount_google_pay, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            CommodityListBean item = mData.get(position);
            int diamondNum1 = item.getQty();
            // The bonus is qty times rebate percent, converted to int. For example, qty 100 with
            // rebate 20 gives 100 * 0.2 = 20, so the total shown is 120.
            int diamondNum2 = CastUtil.parseInt(item.getQty() * (item.getRebate() / 100F));
            holder.setText(R.id.tv_diamond_num_total, String.valueOf(diamondNum1 + diamondNum2));
            // With rebate 0 the bonus is 0 and the breakdown row is hidden, leaving only the
            // total.
            holder.setVisibility(R.id.layout_rebate, item.getRebate() > 0);
            holder.setText(R.id.tv_diamond_num_1, String.valueOf(diamondNum1));
            holder.setText(R.id.tv_diamond_num_2, diamondNum2 + "(" + TextUtil.getString(R.string.wallet_txt_18, item.getRebate()) + "%)");

            String price;
            // Whole prices drop the fraction: 9.0 is shown as "9", while 9.99 keeps its decimals.
            if (item.getPrice() == CastUtil.parseInt(item.getPrice())) {
                price = String.valueOf(CastUtil.parseInt(item.getPrice()));
            } else {
                price = String.valueOf(item.getPrice());
            }
            // The unit is matched case-insensitively against "usd" and then shown as a trailing
            // "$". Any other unit string is appended as it is.
            if ("usd".equalsIgnoreCase(item.getUnit())) {
                holder.setText(R.id.tv_price, price + "$");
            } else {
                holder.setText(R.id.tv_price, price + item.getUnit());
            }
            // Both the recharge button and the whole row start the same purchase.
            if (mItemClickListener != null) {
                holder.findViewById(R.id.btn_recharge).setOnClickListener(v -> mItemClickListener.onAction(item));
                holder.itemView.setOnClickListener(v -> mItemClickListener.onAction(item));
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
