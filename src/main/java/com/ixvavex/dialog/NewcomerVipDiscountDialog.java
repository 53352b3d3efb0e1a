/*
 * Shows a newcomer VIP discount offer and handles buying it. onViewCreated shows a tinted
 * placeholder, schedules a progress bar to appear after 350 ms, and requests the detail. It
 * requests the detail directly when an activity id was passed, or first fetches the activity info
 * when the id is -1. onGetVipDiscountCall cancels the pending progress runnable, stores the
 * commodity id and loads the detail image. Buying requires both ids to be set. On code 221005 it
 * opens a recharge dialog whose success callback repeats the purchase, and every successful
 * purchase refreshes the coin balance and dismisses after 450 ms.
 */
package com.ixvavex.dialog;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.NewcomerVipDiscountInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.json.JSONObjectParser;

/**
 * - 新人VIP折扣对应对话框
 */
public class NewcomerVipDiscountDialog extends BaseDialogFragment {
    /**
     * -1 means no id was passed in; after the info lookup it holds the fetched id, or 0 when the
     * response has no data.
     */
    private int mActivityId;
    /**
     * Stays -1 until a detail response succeeds, and onBuyClick refuses to buy while it is -1.
     */
    private int mVipCommodityId = -1;
    private ImageView mIvDesc;
    private View mProgressBar;
    private Drawable mPlaceholderDrawable;

    /**
     * Created on the first balance shortfall and reused for later ones.
     */
    private NewcomerVipDiscountGooglePayDialog mGooglePayDialog;

    public static NewcomerVipDiscountDialog newInstance(int activityId) {
        Bundle args = new Bundle();
        args.putInt("activity_id", activityId);
        NewcomerVipDiscountDialog fragment = new NewcomerVipDiscountDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_vip_discount, container, false);//从xml填充对话框的视图
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityId = new BundleGet(getArguments()).getInt("activity_id", -1);
        mIvDesc = view.findViewById(R.id.iv_desc);
        mProgressBar = view.findViewById(R.id.progress_bar);
        //将默认图片着色为浅灰作为占位图
        mPlaceholderDrawable = ResUtil.drawable(R.mipmap.img_newcomer_vip_discount).mutate();
        mPlaceholderDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#EDEDED"), PorterDuff.Mode.SRC_ATOP));
        mIvDesc.setImageDrawable(mPlaceholderDrawable);
        mIvDesc.setVisibility(View.VISIBLE);
        // The runnable is kept in the view's tag so the detail callback can find and cancel it; a
        // response within 350 ms means the bar never appears.
        Runnable runnable = () -> mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setTag(runnable);
        mProgressBar.postDelayed(runnable, 350);
        if (mActivityId == -1) {//没有传递新人活动ID, 需要动态先获取新人活动信息
            SongDataMgr3.with(this).getNewcomerVipDiscountActivityInfo().into(NewcomerVipDiscountInfo.class, (res, data) -> {
                // Even when data is null, a detail request is still made, using id 0.
                mActivityId = data != null ? data.getActivityId() : 0;
                //获取VIP详情数据
                SongDataMgr3.with(this).getNewcomerVipDiscountActivityDetailInfo(mActivityId)
                        .call(this::onGetVipDiscountCall);
            });
        } else {//已经传递新人活动, 直接获取VIP详情数据
            SongDataMgr3.with(this).getNewcomerVipDiscountActivityDetailInfo(mActivityId)
                    .call(this::onGetVipDiscountCall);
        }
        view.findViewById(R.id.btn_buy).setOnClickListener(this::onBuyClick);
    }

    //获取新人VIP折扣详情回调
    private void onGetVipDiscountCall(HttpRes res) {
        // Cancels the delayed show and clears the tag, then hides the bar in case it already
        // appeared.
        Object object = mProgressBar.getTag();
        if (object instanceof Runnable) {//隐藏进度条
            Runnable run = (Runnable) object;
            mProgressBar.removeCallbacks(run);
            mProgressBar.setTag(null);
        }
        mProgressBar.setVisibility(View.GONE);
        if (res.isUnsuccessful()) {//失败
            TipHelper.showShort(res.getToast());
            // On failure the untinted default image replaces the gray placeholder, and
            // mVipCommodityId stays -1, so buying stays blocked.
            mIvDesc.setImageResource(R.mipmap.img_newcomer_vip_discount);
            return;
        }
        JSONObjectParser parse = res.getJSONParser();
        mVipCommodityId = parse.getInt("vip_commodity_id");
        String detailImage = parse.getString("detail_image");//加载详情图
        // While loading, the gray placeholder stays in place; a load error falls back to the
        // default image.
        Glide.with(mContext).load(detailImage).placeholder(mPlaceholderDrawable)
                .error(R.mipmap.img_newcomer_vip_discount).into(mIvDesc);
    }

    //购买点击事件
    private void onBuyClick(View v) {
        // Guards both ids: a detail request that has not returned or has failed leaves
        // mVipCommodityId at -1.
        if (mActivityId == -1 || mVipCommodityId == -1) {
            TipHelper.showShort(R.string.data_error);
            return;
        }
        int goodsId = mVipCommodityId;
        SongDataMgr3.with(this).buyNewcomerVipDiscountVip(mActivityId, goodsId)
                .showLoading(new LoadingDialog.Builder().setDimAmount(0.15f))
                .call(res -> {
                    if (res.isSuccessful()) {//成功
                        updateCoin();
                        TipHelper.showShort(R.string.wallet_buy_success);
                        postDelayed(this::dismiss, 450);
                    } else if (res.getCode() == 221005) {//余额不足
                        startGooglePay();
                    } else {//失败
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void updateCoin() {
        // Requests a fresh coin balance after a purchase; the result is not handled here.
        SongDataMgr3.builder(this).getMyUserCoin(null);
    }

    private void startGooglePay() {
        // The lambda reads mActivityId and mVipCommodityId when the recharge succeeds, not when
        // the dialog was created.
        if (mGooglePayDialog == null) {
            mGooglePayDialog = new NewcomerVipDiscountGooglePayDialog()
                    .setOnRechargeSuccessCall(() -> {//充值成功
                        // This retry has no 221005 branch, so a second shortfall only shows the
                        // server message instead of reopening the recharge dialog.
                        SongDataMgr3.with(this).buyNewcomerVipDiscountVip(mActivityId, mVipCommodityId)
                                .showLoading(new LoadingDialog.Builder().setDimAmount(0.15f))
                                .call(res -> {
                                    if (res.isSuccessful()) {//成功
                                        updateCoin();
                                        TipHelper.showShort(R.string.wallet_buy_success);
                                        postDelayed(this::dismiss, 450);
                                    } else {//失败
                                        TipHelper.showShort(res.getToast());
                                    }
                                });
                    });
        }
        mGooglePayDialog.show(this);
    }
}
