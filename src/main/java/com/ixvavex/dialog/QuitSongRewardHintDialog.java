/*
 * Shows a non-cancelable prompt about a first-release song reward, with the reward's text
 * highlighted and its image loaded. Each of its two buttons logs a user action, closes the dialog
 * and then calls one of two optional callbacks. The reward, and optionally a dim amount, travel in
 * the arguments set by the factories. The callbacks are plain fields set by chained setters after
 * creation.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class QuitSongRewardHintDialog extends BaseDialogFragment {

    public static QuitSongRewardHintDialog newInstance(UploadSongReward reward) {
        Bundle args = new Bundle();
        args.putSerializable("reward", reward);
        QuitSongRewardHintDialog fragment = new QuitSongRewardHintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, but also stores a dim amount. onCreateDialog applies the
     * dim only when this key exists, so the one-argument factory leaves the dim as BaseDialog sets
     * it.
     */
    public static QuitSongRewardHintDialog newInstance(UploadSongReward reward, float dimAmount) {
        Bundle args = new Bundle();
        args.putSerializable("reward", reward);
        args.putFloat("dim_amount", dimAmount);
        QuitSongRewardHintDialog fragment = new QuitSongRewardHintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callbacks are fields, not arguments, so a dialog the system recreates has none, and its
     * buttons then only log and dismiss.
     */
    private Action0 mOnPositiveClickListener;

    public QuitSongRewardHintDialog setPositiveClickListener(Action0 onPositiveClickListener) {
        this.mOnPositiveClickListener = onPositiveClickListener;
        return this;
    }

    private Action0 mOnNegativeClickListener;

    public QuitSongRewardHintDialog setNegativeClickListener(Action0 onNegativeClickListener) {
        this.mOnNegativeClickListener = onNegativeClickListener;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context);
        // Back presses and outside touches don't close the dialog, so the two buttons are the way
        // out.
        dialog.setCancelable(false);
        if (getArguments() != null && getArguments().containsKey("dim_amount")) {
            dialog.setDimAmount(getArguments().getFloat("dim_amount"), true);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quit_song_reward_hint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UploadSongReward reward = new BundleGet(getArguments()).requireSerializable("reward", UploadSongReward.class);

        TextView tvDescr = view.findViewById(R.id.tv_descr);
        String text = TextUtil.getString(R.string.first_release_song_reward_hint, reward.getText());
        SpannableString spannableString = new SpannableString(text);
        // Finds the first occurrence of the reward text in the formatted string, and applies no
        // span if it isn't there. For a 5-character reward text found at index 10, both spans
        // cover 10 to 15.
        int start = text.indexOf(reward.getText());
        if (start >= 0) {
            int end = start + reward.getText().length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EA4E58")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvDescr.setText(spannableString);

        ImageView ivReward = view.findViewById(R.id.iv_reward);
        Glide.with(mContext).load(reward.getImage()).into(ivReward);

        // The continue button calls the negative callback, and the cancel button calls the
        // positive one.
        view.findViewById(R.id.btn_continue).setOnClickListener((v) -> {
            new UserAction("click_sing_return_continue").post();
            // Dismisses before running the callback, so the callback runs while the dialog is
            // already closing.
            dismiss();
            if (mOnNegativeClickListener != null) {
                mOnNegativeClickListener.onAction();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener((v) -> {
            new UserAction("click_sing_return_abandon").post();
            dismiss();
            if (mOnPositiveClickListener != null) {
                mOnPositiveClickListener.onAction();
            }
        });
    }

}
