/*
 * Shows a dialog of tomorrow's sign-in rewards, built from a SignInEntity handed to newInstance.
 * The entity travels in the fragment arguments and is read back in onViewCreated. That method
 * wires the close button and, only when an entity is present, binds the reward views and fills
 * them. Entries go into one of two fixed rows: a three-slot row for up to three entries, or a
 * five-slot row for more, where each entry's label, icon and quantity land in the matching slot.
 * The buttons log a user action, open a web page through ActivityUtil, and some of them dismiss
 * the dialog.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.mode_v.SignInEntity;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class SignInRewardsDialog extends BaseDialogFragment {
    /**
     * Bundle key shared by newInstance, which writes the entity, and onViewCreated, which reads it
     * back.
     */
    private static final String SIGNIN_ENTITY = "SignInEntity";
    public  DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Set in onViewCreated from the arguments; when it is null, no reward view is bound or filled.
     */
    private SignInEntity signInEntity;

    private TextView mTv3GiftMore1, mTvLinkRewards, mTvNoDatas, mTvSignRewardTxt;
    private ImageView mIv3Gift1, mIv3Gift2, mIv3Gift3;
    private TextView mTv3Count1, mTv3Count2, mTv3Count3;

    private TextView mTv3GiftMore2, mTv3GiftMore3;

    private TextView mTv5GiftMore1, mTv5GiftMore2, mTv5GiftMore3, mTv5GiftMore4, mTv5GiftMore5;
    private ImageView mIv5Gift1, mIv5Gift2, mIv5Gift3, mIv5Gift4, mIv5Gift5;
    private TextView mTv5Count1, mTv5Count2, mTv5Count3, mTv5Count4, mTv5Count5;
    private AppCompatButton mBtnSignIn;

    /**
     * Containers for the two reward layouts; initSignInDatas shows exactly one of them when the
     * list is non-empty.
     */
    private View mLl3Count, mLl5Count;

    /**
     * The entity is stored as a Parcelable in the arguments rather than a field, so it comes back
     * from the Bundle when the framework re-creates the fragment.
     */
    public static SignInRewardsDialog newInstance(SignInEntity signInEntity) {
        SignInRewardsDialog dialogFragment = new SignInRewardsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SIGNIN_ENTITY, signInEntity);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // The enter and exit scale animations are set on the dialog before it is returned, so they
        // apply on first show.
        BaseDialog dialog = new BaseDialog(context, true);
        dialog.setAnimations(R.anim.window_scale_enter, R.anim.window_scale_exit);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_sign_in_rewards, container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Reading the entity here, not in the factory, means a re-created fragment also picks it
        // up from its restored arguments.
        signInEntity = getArguments() != null ? getArguments().getParcelable(SIGNIN_ENTITY) : null;

        rootView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            // The close action is logged before dismissing, so it is posted even though the dialog
            // is going away.
            new UserAction("home_sign_lottery_close").post();
            dismiss();
        });

        // Without an entity, the view references stay null; initSignInDatas must not run in that
        // case, or it would dereference them.
        if (signInEntity != null) {

            initSignInViews(rootView);
            initSignInDatas();
        }

    }

    /**
     * Caches every slot view of both rows plus the shared texts and buttons, and attaches the
     * click handlers; it must run before initSignInDatas, which reads these fields.
     */
    private void initSignInViews(View rootView) {

        mLl3Count = rootView.findViewById(R.id.ll_3_count);
        mTv3GiftMore1 = rootView.findViewById(R.id.tv_3_gift_more_1);
        mIv3Gift1 = rootView.findViewById(R.id.iv_3_gift_1);
        mTv3Count1 = rootView.findViewById(R.id.tv_3_count_1);

        mTv3GiftMore2 = rootView.findViewById(R.id.tv_3_gift_more_2);
        mIv3Gift2 = rootView.findViewById(R.id.iv_3_gift_2);
        mTv3Count2 = rootView.findViewById(R.id.tv_3_count_2);

        mTv3GiftMore3 = rootView.findViewById(R.id.tv_3_gift_more_3);
        mIv3Gift3 = rootView.findViewById(R.id.iv_3_gift_3);
        mTv3Count3 = rootView.findViewById(R.id.tv_3_count_3);


        mLl5Count = rootView.findViewById(R.id.ll_5_count);
        mTv5GiftMore1 = rootView.findViewById(R.id.tv_5_gift_more_1);
        mIv5Gift1 = rootView.findViewById(R.id.iv_5_gift_1);
        mTv5Count1 = rootView.findViewById(R.id.tv_5_count_1);

        mTv5GiftMore2 = rootView.findViewById(R.id.tv_5_gift_more_2);
        mIv5Gift2 = rootView.findViewById(R.id.iv_5_gift_2);
        mTv5Count2 = rootView.findViewById(R.id.tv_5_count_2);

        mTv5GiftMore3 = rootView.findViewById(R.id.tv_5_gift_more_3);
        mIv5Gift3 = rootView.findViewById(R.id.iv_5_gift_3);
        mTv5Count3 = rootView.findViewById(R.id.tv_5_count_3);

        mTv5GiftMore4 = rootView.findViewById(R.id.tv_5_gift_more_4);
        mIv5Gift4 = rootView.findViewById(R.id.iv_5_gift_4);
        mTv5Count4 = rootView.findViewById(R.id.tv_5_count_4);

        mTv5GiftMore5 = rootView.findViewById(R.id.tv_5_gift_more_5);
        mIv5Gift5 = rootView.findViewById(R.id.iv_5_gift_5);
        mTv5Count5 = rootView.findViewById(R.id.tv_5_count_5);

        mTvSignRewardTxt = rootView.findViewById(R.id.tv_sign_reward_txt);

        mTvLinkRewards = rootView.findViewById(R.id.tv_link_rewards);
        mTvLinkRewards.setOnClickListener(view -> {
            // Taps are ignored when there is no entity or no URL, so the web screen never opens
            // with an empty address.
            if (signInEntity == null || TextUtil.isEmpty(signInEntity.getUrl())) {
                return;
            }
            ActivityUtil.startWebActivity(getString(R.string.link_rewards_to_web_title), signInEntity.getUrl());
        });


        mTvNoDatas = rootView.findViewById(R.id.tv_no_datas);

        mBtnSignIn = rootView.findViewById(R.id.btn_sign_in);
        mBtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded first, then the rewards web page opens, then the dialog
                // closes.
                AppApplication.get().addUserAction("click_home_page_sign_in", "sing_in_open_luck_draw");
                ActivityUtil.startWebActivity(getString(R.string.rewards_web_title), "http://rewards.example/app/turnplate/v1");
                dismiss();
            }
        });

    }

    /**
     * Chooses the layout from the size of the reward list. A null list shows the no-data text and
     * returns before the reward text is set. An empty list shows the no-data text but still
     * applies the reward text.
     */
    private void initSignInDatas() {

        if (signInEntity == null) {
            return;
        }
        List<SignInEntity.DateRewards> list = signInEntity.getTomorrowRewards();

        // Hides the no-data text whenever there is at least one entry, so it stays hidden in both
        // layouts.
        mTvNoDatas.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        if (list == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            mTvNoDatas.setVisibility(View.VISIBLE);
        } else {
            // Four or more entries switch to the five-slot row. For example, 4 entries fill slots
            // 1 to 4 and leave slot 5 with its layout defaults, while 7 entries fill only slots 1
            // to 5.
            if (list.size() > 3) {
                mLl3Count.setVisibility(View.GONE);
                mLl5Count.setVisibility(View.VISIBLE);
                // Hides all five label texts and resets the icon margins first; handlerDatas then
                // re-shows each label whose entry has text.
                handler7Date(false);
            } else {
                mLl3Count.setVisibility(View.VISIBLE);
                mLl5Count.setVisibility(View.GONE);
            }
            handlerDatas(list);
        }

        // The reward text in the layout is kept unless the entity supplies a non-empty one.
        if (TextUtil.isNotEmpty(signInEntity.getRewardText())) {
            mTvSignRewardTxt.setText(signInEntity.getRewardText());
        }
    }


    /**
     * The flag picks between two icon spacings: true shows the labels and pulls each icon up by a
     * -3dp top margin, while false hides the labels and uses a 10dp margin. In the shown code it
     * is called only with false.
     */
    private void handler7Date(boolean is) {
        mTv5GiftMore1.setVisibility(is ? View.VISIBLE : View.GONE);
        mTv5GiftMore2.setVisibility(is ? View.VISIBLE : View.GONE);
        mTv5GiftMore3.setVisibility(is ? View.VISIBLE : View.GONE);
        mTv5GiftMore4.setVisibility(is ? View.VISIBLE : View.GONE);
        mTv5GiftMore5.setVisibility(is ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mIv5Gift1.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mIv5Gift2.getLayoutParams();
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) mIv5Gift3.getLayoutParams();
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) mIv5Gift4.getLayoutParams();
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) mIv5Gift5.getLayoutParams();
        params1.topMargin = DpUtil.value(is ? -3 : 10);
        // Only the first icon also gets weight 1 and centre gravity; the other four keep their
        // layout values apart from the top margin.
        params1.weight = 1;
        params1.gravity = Gravity.CENTER;

        params2.topMargin = DpUtil.value(is ? -3 : 10);
        params3.topMargin = DpUtil.value(is ? -3 : 10);
        params4.topMargin = DpUtil.value(is ? -3 : 10);
        params5.topMargin = DpUtil.value(is ? -3 : 10);

        // The edited params are set back on each view so the new margins take effect.
        mIv5Gift1.setLayoutParams(params1);
        mIv5Gift2.setLayoutParams(params2);
        mIv5Gift3.setLayoutParams(params3);
        mIv5Gift4.setLayoutParams(params4);
        mIv5Gift5.setLayoutParams(params5);

        mIv5Gift1.requestLayout();
        mIv5Gift2.requestLayout();
        mIv5Gift3.requestLayout();
        mIv5Gift4.requestLayout();
        mIv5Gift5.requestLayout();

    }

    private void loadGiftIcon(String path, ImageView iconImageView) {
        // An empty path or a missing view leaves the icon as it is instead of starting a load.
        if (TextUtil.isEmpty(path) || iconImageView == null) {
            return;
        }
        // Glide shows default_image until the load ends; the RESULT strategy caches the final
        // transformed image on disk instead of the source.
        Glide.with(this.getContext()).load(path).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iconImageView);
    }

    /**
     * An empty label is hidden with GONE in the five-slot row, so that row collapses, and with
     * INVISIBLE in the three-slot row, so its spacing is kept. For example, sizes 2 gives
     * INVISIBLE and sizes 5 gives GONE.
     */
    private void setGiftMoreTxt(String txt, TextView textView, int sizes) {
        if (TextUtil.isEmpty(txt)) {
            textView.setVisibility(sizes > 3 ? View.GONE : View.INVISIBLE);
        } else {
            textView.setText(txt);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setGiftCount(String txt, TextView textView) {
        textView.setText(txt);
    }

    /**
     * Places each non-null entry by its index: five-slot views when the list has more than three
     * entries, three-slot views otherwise. Null entries are skipped, and their slot keeps what the
     * layout had.
     */
    private void handlerDatas(List<SignInEntity.DateRewards> signInDatas) {
        TextView giftMore = null;
        ImageView giftIcon = null;
        TextView giftCount = null;
        // The list size is checked again on each pass, so it must agree with the layout
        // initSignInDatas chose.
        for (int i = 0; i < signInDatas.size(); i++) {
            SignInEntity.DateRewards rewards = signInDatas.get(i);
            if (rewards != null) {
                if (signInDatas.size() > 3) {
                    switch (i) {
                        case 0:
                            giftMore = mTv5GiftMore1;
                            giftIcon = mIv5Gift1;
                            giftCount = mTv5Count1;
                            break;
                        case 1:
                            giftMore = mTv5GiftMore2;
                            giftIcon = mIv5Gift2;
                            giftCount = mTv5Count2;
                            break;
                        case 2:
                            giftMore = mTv5GiftMore3;
                            giftIcon = mIv5Gift3;
                            giftCount = mTv5Count3;
                            break;
                        case 3:
                            giftMore = mTv5GiftMore4;
                            giftIcon = mIv5Gift4;
                            giftCount = mTv5Count4;
                            break;
                        case 4:
                            giftMore = mTv5GiftMore5;
                            giftIcon = mIv5Gift5;
                            giftCount = mTv5Count5;
                            break;
                        default:
                            // Entries past the fifth have no slot, so the loop moves on without
                            // touching any view.
                            continue;
                    }
                } else {
                    // Here the size is three or fewer, so the index is always 0 to 2 and a slot is
                    // always assigned.
                    switch (i) {
                        case 0:
                            giftMore = mTv3GiftMore1;
                            giftIcon = mIv3Gift1;
                            giftCount = mTv3Count1;
                            break;
                        case 1:
                            giftMore = mTv3GiftMore2;
                            giftIcon = mIv3Gift2;
                            giftCount = mTv3Count2;
                            break;
                        case 2:
                            giftMore = mTv3GiftMore3;
                            giftIcon = mIv3Gift3;
                            giftCount = mTv3Count3;
                            break;
                    }
                }
                // Label, icon and count are written from the same entry, so a slot's three views
                // always describe one reward.
                setGiftMoreTxt(rewards.getText(), giftMore, signInDatas.size());
                loadGiftIcon(rewards.getIcon(), giftIcon);
                setGiftCount(rewards.getQtyText(), giftCount);
            }
        }
    }


}
