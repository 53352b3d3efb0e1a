/*
 * Bottom sheet for editing a song's comment settings: a switch that hides comments and a three-way
 * choice of who may see them. newInstance stores the song id and, when a SongInfo is given, its
 * current values; onViewCreated restores them into the switch and radio group. Pressing OK first
 * checks the user's VIP level against the configured requirement. It then sends the change through
 * SongDataMgr3 and, on success, passes the new values to the callback from setCallback before
 * closing.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

public class WorkCommentSettingDialog extends BaseDialogFragment {
    private long mSongId;
    private SwitchCompat mSwitchHideComment;
    private RadioGroup mRadioGroup;
    /**
     * Receives the hide flag as 1 or 0 and the permission as 0 to 2 after a successful save; it
     * may stay null.
     */
    private Action2<Integer, Integer> mCallback;

    public static WorkCommentSettingDialog newInstance(long songId, SongInfo song) {
        Bundle args = new Bundle();
        args.putLong("song_id", songId);
        // Without a SongInfo only the id is stored, so onViewCreated reads false and 0 from the
        // bundle defaults.
        if (song != null) {
            args.putBoolean("is_hide_comment", song.isHideComment());
            args.putInt("comment_permission", song.commentPermission);
        }

        WorkCommentSettingDialog dialog = new WorkCommentSettingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so the call can be chained onto newInstance; it has to be set before OK is
     * pressed to take effect.
     */
    public WorkCommentSettingDialog setCallback(Action2<Integer, Integer> callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, Bundle savedInstanceState) {
        GradientDrawable contentBg = new GradientDrawable();
        float radius = getResources().getDimension(R.dimen.dp_10);
        contentBg.setColor(Color.WHITE);
        // Corner radii come in x/y pairs clockwise from the top-left. The four radius values round
        // the two top corners, and the zeros keep the bottom corners square.
        contentBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});

        return new BaseBottomSheetDialog(context, false).setContentViewBackground(contentBg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_work_comment_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean hideComment;
        int commentPermission; //0-所有人可见、1-自己好友可见、2-仅自己可见
        Bundle args = getArguments();
        if (args != null) {
            mSongId = args.getLong("song_id");
            hideComment = args.getBoolean("is_hide_comment");
            commentPermission = args.getInt("comment_permission");
        } else {
            mSongId = 0;
            hideComment = false;
            commentPermission = 0;
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
        mSwitchHideComment = view.findViewById(R.id.switch_hide_comment);
        mRadioGroup = view.findViewById(R.id.radio_group);

        TextView tvVip = view.findViewById(R.id.tv_vip_des);
        int vipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getComment();
        // Shows the VIP level these settings require, read from the same config value that
        // onOkClick checks.
        tvVip.setText("VIP"+vipLevel);

        mSwitchHideComment.setChecked(hideComment);
        try {
            // The child index is used as the permission, so the radio children must be ordered 0,
            // 1, 2 as in the comment above. An index with no child makes getChildAt return null
            // and the call throw, and the catch then selects the first option. performClick checks
            // the button as a tap would.
            mRadioGroup.getChildAt(commentPermission).performClick();
        } catch (Exception e) {
            mRadioGroup.getChildAt(0).performClick();
        }
    }

    private void onOkClick(View v) {
        int userLevel = MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel();
        int vipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getComment();
        // Users below the required level get a dialog that links to the VIP center, and nothing is
        // saved.
        if(userLevel<vipLevel){
            new AlertDialog3.Builder()
                    .setTitle(R.string.vip_privilege_level_title)
                    .setMessage(TextUtil.getString(R.string.vip_privilege_level_msg,vipLevel))
                    .setPositiveButton(R.string.vip_tip_open,(v1)->{
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                        AppApplication.get().addUserAction("click_vip_center");
                    })
                    .setNegativeButton(R.string.i_know)
                    .show(this);
            return;
        }

        // INVISIBLE hides the button while keeping its space, which blocks repeat taps until the
        // response arrives.
        v.setVisibility(View.INVISIBLE);
        int isHideComment = mSwitchHideComment.isChecked() ? 1 : 0;
        int commentPermission = 0; //0-所有人可见、1-自己好友可见、2-仅自己可见
        // Any checked id other than rb_friend or rb_self, including no selection, maps to 0.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_friend) {
            commentPermission = 1;
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_self) {
            commentPermission = 2;
        }
        // The response lambda needs an effectively final copy of the permission.
        final int finalCommentPermission = commentPermission;

        SongDataMgr3.with(this).editSongCommentPermission(mSongId, isHideComment, finalCommentPermission)
                .setDelayed(1200)
                .call(res -> {
                    // The button comes back for both outcomes. On failure the sheet stays open
                    // with the server's message, so the user can try again.
                    v.setVisibility(View.VISIBLE);
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.family_manage_setting_success);
                        if (mCallback != null) {
                            mCallback.onAction(isHideComment, finalCommentPermission);
                        }
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
