/*
 * Hosts one group red packet dialog on a transparent screen with no transition animations, and
 * closes itself when that dialog is dismissed. onCreate picks the dialog from the intent: a
 * GroupRedPacketConfig extra opens the send flow, and a bundle under receive_g_r_p opens the
 * received-packet hint. With neither extra the screen just finishes.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.torvinor.bauhinia.model.GroupRedPacketConfig;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.GroupRedPacketCommitDialog;
import com.ixvavex.dialog.GroupRedPacketHintDialog;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.postbody.UserAction;

public class GroupRedPacketDialogMgrActivity extends BaseActivity {

    private GroupRedPacketCommitDialog mGroupRedPacketCommitDialog;
    private GroupRedPacketHintDialog mGroupRedPacketHintDialog;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);

        // The transparent background and disabled slide-to-finish let the previous screen show
        // through, so only the dialog appears.
        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        // Passing 0 for both animations removes the enter transition; the finish override does the
        // same for the exit.
        overridePendingTransition(0, 0);

        GroupRedPacketConfig groupRedPacketConfig = getIntent().getParcelableExtra("group_red_packet_config");
        Bundle receivedRedPacketBundle = getIntent().getBundleExtra("receive_g_r_p");

        if (groupRedPacketConfig != null) {
            UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
            // Users with no VIP level are blocked below user level 5. VIP 0 at level 4 sees the
            // limits alert, while VIP 0 at level 5, or any nonzero VIP level, goes on to the
            // commit dialog.
            if (userInfo.getVipLevel() == 0 && userInfo.getUserLevel() < 5) {
                new AlertDialog3.Builder(true)
                        .setMessage(R.string.group_red_envelopes_limits_hint)
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.i_know)
                        .show(this)
                        .setOnDismissListener(dialog -> finish());
                // Returning here keeps the commit dialog from being built; the alert's dismiss
                // listener is what ends the activity.
                return;
            }

            new UserAction("click_send_group_red_envelopes").post();

            if (mGroupRedPacketCommitDialog == null) {
                mGroupRedPacketCommitDialog = GroupRedPacketCommitDialog.newInstance(groupRedPacketConfig);
                mGroupRedPacketCommitDialog.setOnDismissListener(dialog -> finish());
            }

            // The show is queued with a 1 ms delay instead of running inside onCreate.
            postDelayed(() -> {
                mGroupRedPacketCommitDialog.show(this);
            }, 1);
        } else if (receivedRedPacketBundle != null) {
            // Missing bundle keys give 0 for group_id and send_user_id and null for the two
            // strings, which are passed to the dialog unchanged.
            long groupId = receivedRedPacketBundle.getLong("group_id");
            int sendUserId = receivedRedPacketBundle.getInt("send_user_id");
            String redEnvelopeId = receivedRedPacketBundle.getString("red_envelope_id");
            String remark = receivedRedPacketBundle.getString("remark");

            if (mGroupRedPacketHintDialog == null) {
                mGroupRedPacketHintDialog = GroupRedPacketHintDialog.newInstance(groupId, sendUserId, redEnvelopeId, remark);
                mGroupRedPacketHintDialog.setOnDismissListener(dialog -> finish());
            }

            postDelayed(() -> {
                mGroupRedPacketHintDialog.show(this);
            }, 1);
        } else {
            // With no extra to act on there is nothing to show, so the screen closes after 200 ms.
            postDelayed(this::finish, 200);
        }

    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }
}
