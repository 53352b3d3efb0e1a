/*
 * Shows a scale-animated sign-in dialog built from a SignInEntity passed through the fragment
 * arguments by newInstance. When the view is created, the entity is read back. Only if the entity
 * is present are the reward views looked up and filled. Today's reward list picks one of two row
 * layouts: a three-slot row for up to three entries, and a five-slot row for more. handlerDatas
 * then maps each entry, by index, onto a label, icon and count view in the chosen row. The sign-in
 * button logs user actions and then forwards the click to the listener set by the caller, which
 * holds whatever sign-in work follows.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.mode_v.SignInEntity;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class SignInDialog extends BaseDialogFragment {

    /**
     * Bundle key shared by newInstance, which writes the entity, and onViewCreated, which reads it
     * back.
     */
    private static final String SIGNIN_ENTITY="SignInEntity";

    private SignInEntity signInEntity;
    /**
     * Starts false; callers read it through isSignSuccess().
     */
    private boolean isSignSuccess = false;

    public boolean isSignSuccess() {
        return isSignSuccess;
    }

    /**
     * Containers of the three-slot and five-slot reward rows; initSignInDatas shows exactly one of
     * them when rewards exist.
     */
    private View mLl3Count;
    private View mLl5Count;
    private TextView mTv3GiftMore1;
    private ImageView mIv3Gift1;
    private TextView mTv3Count1;
    private TextView mTv3GiftMore2;
    private ImageView mIv3Gift2;
    private TextView mTv3Count2;
    private TextView mTv3GiftMore3;
    private ImageView mIv3Gift3;
    private TextView mTv3Count3;
    private TextView mTv5GiftMore1;
    private ImageView mIv5Gift1;
    private TextView mTv5Count1;
    private TextView mTv5GiftMore2;
    private ImageView mIv5Gift2;
    private TextView mTv5Count2;
    private TextView mTv5GiftMore3;
    private ImageView mIv5Gift3;
    private TextView mTv5Count3;
    private TextView mTv5GiftMore4;
    private ImageView mIv5Gift4;
    private TextView mTv5Count4;
    private TextView mTv5GiftMore5;
    private ImageView mIv5Gift5;
    private TextView mTv5Count5;
    private AppCompatButton mBtnSignIn;

    private View loading;
    private AppCompatTextView mTvSignCountTxt;
    private TextView mTvNoDatas;
    /**
     * Optional; when it is null, the sign-in button only logs its user actions.
     */
    private View.OnClickListener mOnSignClickListener;

    public void setOnSignClickListener(View.OnClickListener onSignClickListener) {
        mOnSignClickListener = onSignClickListener;
    }

    /**
     * The entity travels in the arguments Bundle as a Parcelable, so onViewCreated can read it
     * back from getArguments().
     */
    public static SignInDialog newInstance(SignInEntity signInEntity) {
        SignInDialog fragment = new SignInDialog();
        Bundle args = new Bundle();
        args.putParcelable(SIGNIN_ENTITY, signInEntity);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // The enter and exit scale animations are set here, before the dialog is returned to the
        // fragment.
        BaseDialog baseDialog = new BaseDialog(context, true);
        baseDialog.setAnimations(R.anim.window_scale_enter, R.anim.window_scale_exit);
        return baseDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments Bundle or a missing entity both end as null here.
        signInEntity = getArguments() != null ? getArguments().getParcelable(SIGNIN_ENTITY) : null;
        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> {
            new UserAction("home_sign_pop_close").post();
            dismiss();
        });
        // Without an entity, only the close button is wired; the reward views are never looked up
        // and stay as inflated.
        if (signInEntity != null) {
            initSignInViews(view);
            initSignInDatas();
        }
    }

    private void initSignInViews(View view) {
        mLl3Count = view.findViewById(R.id.ll_3_count);
        mTv3GiftMore1 = view.findViewById(R.id.tv_3_gift_more_1);
        mIv3Gift1 = view.findViewById(R.id.iv_3_gift_1);
        mTv3Count1 = view.findViewById(R.id.tv_3_count_1);
        mTv3GiftMore2 = view.findViewById(R.id.tv_3_gift_more_2);
        mIv3Gift2 = view.findViewById(R.id.iv_3_gift_2);
        mTv3Count2 = view.findViewById(R.id.tv_3_count_2);
        mTv3GiftMore3 = view.findViewById(R.id.tv_3_gift_more_3);
        mIv3Gift3 = view.findViewById(R.id.iv_3_gift_3);
        mTv3Count3 = view.findViewById(R.id.tv_3_count_3);

        mLl5Count = view.findViewById(R.id.ll_5_count);
        mTv5GiftMore1 = view.findViewById(R.id.tv_5_gift_more_1);
        mIv5Gift1 = view.findViewById(R.id.iv_5_gift_1);
        mTv5Count1 = view.findViewById(R.id.tv_5_count_1);
        mTv5GiftMore2 = view.findViewById(R.id.tv_5_gift_more_2);
        mIv5Gift2 = view.findViewById(R.id.iv_5_gift_2);
        mTv5Count2 = view.findViewById(R.id.tv_5_count_2);
        mTv5GiftMore3 = view.findViewById(R.id.tv_5_gift_more_3);
        mIv5Gift3 = view.findViewById(R.id.iv_5_gift_3);
        mTv5Count3 = view.findViewById(R.id.tv_5_count_3);
        mTv5GiftMore4 = view.findViewById(R.id.tv_5_gift_more_4);
        mIv5Gift4 = view.findViewById(R.id.iv_5_gift_4);
        mTv5Count4 = view.findViewById(R.id.tv_5_count_4);
        mTv5GiftMore5 = view.findViewById(R.id.tv_5_gift_more_5);
        mIv5Gift5 = view.findViewById(R.id.iv_5_gift_5);
        mTv5Count5 = view.findViewById(R.id.tv_5_count_5);
        loading=view.findViewById(R.id.loading);
        mTvSignCountTxt = view.findViewById(R.id.tv_sign_count_txt);
        mTvNoDatas = view.findViewById(R.id.tv_no_datas);
        mBtnSignIn = view.findViewById(R.id.btn_sign_in);
        // Three user actions are logged on every click, before the caller's listener runs.
        mBtnSignIn.setOnClickListener(v -> {
            AppApplication.get().addUserAction("click_home_page_sign_in", "sing_in_begin");
            new UserAction("home_sign_pop_click").post();
            new UserAction("home_sign_lottery_click").post();
            if(mOnSignClickListener!=null){
                mOnSignClickListener.onClick(v);
            }

        });
    }

    private void initSignInDatas() {
        if (signInEntity == null) {
            return;
        }
        // The count is formatted into the sign_in_tip_count_txt string; when it is empty, the text
        // view keeps its inflated text.
        if (TextUtil.isNotEmpty(signInEntity.getSignCount())) {
            mTvSignCountTxt.setText(getString(R.string.sign_in_tip_count_txt, signInEntity.getSignCount()));
        }

        List<SignInEntity.DateRewards> todayRewards = signInEntity.getTodayRewards();
        if (todayRewards != null && !todayRewards.isEmpty()) {

            // More than three entries switch to the five-slot row; for example, four entries fill
            // slots one to four and leave the fifth as inflated.
            if (todayRewards.size() > 3) {
                mLl3Count.setVisibility(View.GONE);
                mLl5Count.setVisibility(View.VISIBLE);
                // Called before handlerDatas, so the labels hidden here can be shown again for any
                // entry that has text.
                handler7Date(false);
            } else {
                mLl3Count.setVisibility(View.VISIBLE);
                mLl5Count.setVisibility(View.GONE);
            }
            handlerDatas(todayRewards);
        } else {
            // A null or empty list shows the no-data text and leaves both rows at their inflated
            // visibility.
            mTvNoDatas.setVisibility(View.VISIBLE);
        }
    }

    private void handler7Date(boolean is7Date) {
        // True shows the five labels, with icons pulled up by DpUtil.value(-3); false hides the
        // labels and pushes the icons down by DpUtil.value(10). Only false is passed in this
        // class.
        int visible = is7Date ? View.VISIBLE : View.GONE;
        mTv5GiftMore1.setVisibility(visible);
        mTv5GiftMore2.setVisibility(visible);
        mTv5GiftMore3.setVisibility(visible);
        mTv5GiftMore4.setVisibility(visible);
        mTv5GiftMore5.setVisibility(visible);

        LinearLayout.LayoutParams giftLp1 = ((LinearLayout.LayoutParams) mIv5Gift1.getLayoutParams());
        LinearLayout.LayoutParams giftLp2 = ((LinearLayout.LayoutParams) mIv5Gift2.getLayoutParams());
        LinearLayout.LayoutParams giftLp3 = ((LinearLayout.LayoutParams) mIv5Gift3.getLayoutParams());
        LinearLayout.LayoutParams giftLp4 = ((LinearLayout.LayoutParams) mIv5Gift4.getLayoutParams());
        LinearLayout.LayoutParams giftLp5 = ((LinearLayout.LayoutParams) mIv5Gift5.getLayoutParams());

        int topMargin = DpUtil.value(is7Date ? -3 : 10);
        giftLp1.topMargin = topMargin;
        // Only the first icon also gets centre gravity and a weight of 1; the other four keep
        // their inflated gravity and weight.
        giftLp1.gravity = Gravity.CENTER;
        giftLp1.weight = 1;
        giftLp2.topMargin = topMargin;
        giftLp3.topMargin = topMargin;
        giftLp4.topMargin = topMargin;
        giftLp5.topMargin = topMargin;
        mIv5Gift1.setLayoutParams(giftLp1);
        mIv5Gift2.setLayoutParams(giftLp2);
        mIv5Gift3.setLayoutParams(giftLp3);
        mIv5Gift4.setLayoutParams(giftLp4);
        mIv5Gift5.setLayoutParams(giftLp5);

        mIv5Gift1.requestLayout();
        mIv5Gift2.requestLayout();
        mIv5Gift3.requestLayout();
        mIv5Gift4.requestLayout();
        mIv5Gift5.requestLayout();
    }

    private void loadGiftIcon(String url, ImageView iv) {
        if (TextUtil.isNotEmpty(url) && iv != null) {
            // Skipped for an empty URL or a null view, so that view keeps its previous image. A
            // load shows default_image until the image arrives, and DiskCacheStrategy.RESULT
            // caches the transformed result on disk.
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv);
        }
    }

    private void setGiftMoreTxt(String moreTxt, TextView tv, int listSize) {
        if (TextUtil.isEmpty(moreTxt)) {
            // With no text, the label is GONE in the five-slot row, giving up its space, but
            // INVISIBLE in the three-slot row, keeping its space so that row's layout does not
            // change.
            tv.setVisibility(listSize > 3 ? View.GONE : View.INVISIBLE);
        } else {
            tv.setText(moreTxt);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void setGiftCount(String count, TextView tv) {
        // The count text is written as given, without formatting or an empty check.
        tv.setText(count);
    }

    private void handlerDatas(List<SignInEntity.DateRewards> signInDatas) {

        // Views persist across iterations: entries beyond the last slot reuse the previous slot
        TextView tvGiftMore = null;
        ImageView ivGift = null;
        TextView tvGiftCount = null;

        // Index i decides the slot. Entries at index 5 or beyond match no case, so in a
        // seven-entry list the last two overwrite slot five, and entry six wins.
        for (int i = 0; i < signInDatas.size(); i++) {
            SignInEntity.DateRewards dateRewards = signInDatas.get(i);

            // A null entry is skipped, so its slot keeps whatever it showed before.
            if (dateRewards != null) {

                // This test uses the same size threshold as initSignInDatas, so the slots chosen
                // always belong to the row that was made visible there.
                if (signInDatas.size() > 3) {
                    switch (i) {
                        case 0:
                            tvGiftMore = mTv5GiftMore1;
                            ivGift = mIv5Gift1;
                            tvGiftCount = mTv5Count1;
                            break;
                        case 1:
                            tvGiftMore = mTv5GiftMore2;
                            ivGift = mIv5Gift2;
                            tvGiftCount = mTv5Count2;
                            break;
                        case 2:
                            tvGiftMore = mTv5GiftMore3;
                            ivGift = mIv5Gift3;
                            tvGiftCount = mTv5Count3;
                            break;
                        case 3:
                            tvGiftMore = mTv5GiftMore4;
                            ivGift = mIv5Gift4;
                            tvGiftCount = mTv5Count4;
                            break;
                        case 4:
                            tvGiftMore = mTv5GiftMore5;
                            ivGift = mIv5Gift5;
                            tvGiftCount = mTv5Count5;
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                            tvGiftMore = mTv3GiftMore1;
                            ivGift = mIv3Gift1;
                            tvGiftCount = mTv3Count1;
                            break;
                        case 1:
                            tvGiftMore = mTv3GiftMore2;
                            ivGift = mIv3Gift2;
                            tvGiftCount = mTv3Count2;
                            break;
                        case 2:
                            tvGiftMore = mTv3GiftMore3;
                            ivGift = mIv3Gift3;
                            tvGiftCount = mTv3Count3;
                            break;
                    }
                }

                // The list size tells setGiftMoreTxt which row is in use, and so whether an empty
                // label collapses or only hides.
                setGiftMoreTxt(dateRewards.getText(), tvGiftMore, signInDatas.size());
                loadGiftIcon(dateRewards.getIcon(), ivGift);
                setGiftCount(dateRewards.getQtyText(), tvGiftCount);

            }
        }
    }
}
