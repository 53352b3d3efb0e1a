/*
 * Shows a bottom sheet 65% of the display high, with a white background rounded only at the top,
 * holding a close button and a two-page pager of conversation and friend share lists. Callers set
 * it up through the chained setters before it is shown. The share listener is handed to both pages
 * when the view is created, so a listener set after that never reaches them. The dim amount is
 * either applied at once to an existing sheet dialog or stored and applied when onCreateDialog
 * builds the sheet.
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

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.fragments.ShareMsgConversationFragment;
import com.ixvavex.fragments.ShareMsgFriendFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.widget.HappyRadioGroup;

/**
 * 消息中的分享dialog
 */
public class ShareMsgDialog extends BaseDialogFragment {


    /**
     * Passed unchanged to the sheet dialog's constructor; setLightStatus stores its argument here
     * even though that parameter is named darkStatus.
     */
    private Boolean mLightStatus;           // 状态栏颜色状态
    private Action1<SimpleUser> mOnShareClickListener;
    private Float mDimAmount;

    public ShareMsgDialog setLightStatus(Boolean darkStatus) {
        mLightStatus = darkStatus;
        return this;
    }

    public ShareMsgDialog setOnShareClickListener(Action1<SimpleUser> shareClickListener) {
        mOnShareClickListener = shareClickListener;
        return this;
    }

    /**
     * When a BaseBottomSheetDialog already exists, the amount is applied to it at once and not
     * stored; otherwise it is kept in mDimAmount for onCreateDialog.
     */
    public ShareMsgDialog setDimAmount(float amount) {
        Dialog dialog = getDialog();
        if (dialog instanceof BaseBottomSheetDialog) {
            ((BaseBottomSheetDialog) dialog).setDimAmount(amount);
        } else {
            mDimAmount = amount;
        }
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = ResUtil.dimenDp(10);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});

        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, mLightStatus) {
            @Override
            public void dismiss() {
                // The keyboard is hidden before closing only when the host is a WorkActivity; any
                // other host closes straight away.
                if (ShareMsgDialog.this.getActivity() instanceof WorkActivity) {
                    ShareMsgDialog.this.hideSoftInputFromWindow(ShareMsgDialog.this.getView());
                }
                super.dismiss();
            }
        };
        // Full width, and 65% of the display height converted through CastUtil.parseInt; for
        // example, a display 2000 pixels high gives 1300.
        dialog.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CastUtil.parseInt(DeviceDisplay.instance.getHeight() * 0.65f));
        // A null value means no amount was stored, so the sheet keeps its own default.
        if (mDimAmount != null) {
            dialog.setDimAmount(mDimAmount);
        }
        return dialog.setContentViewBackground(bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeView = view.findViewById(R.id.ib_close);
        closeView.setOnClickListener(v -> dismiss());
        HappyRadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // Both pages get the same listener, so a share from either tab reaches the one caller
        // callback.
        ShareMsgConversationFragment page1 = new ShareMsgConversationFragment()
                .setOnShareClickListener(mOnShareClickListener);
        ShareMsgFriendFragment page2 = new ShareMsgFriendFragment()
                .setOnShareClickListener(mOnShareClickListener);
        ViewPagerFragmentAdapter adapter =
                new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                        .setFragment(page1, page2)
                        .build();
        // The adapter and the radio group are attached 350 ms later in one posted block. The
        // adapter goes first, so the group is bound to a pager that already holds both pages.
        postDelayed(() -> {
            viewPager.setAdapter(adapter);
            radioGroup.setupWithViewPager(viewPager);
        }, 350);
    }
}
