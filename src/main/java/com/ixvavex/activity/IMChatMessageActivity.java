/*
 * Acts as a short-lived relay: it reads a group id, user id and type from its launching intent,
 * opens the matching chat screen, and then closes itself. Its transparent theme copies the front
 * activity's status bar style, so the hop between screens is hard to notice.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.ixvavex.AppApplication;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.utils.CastUtil;

public class IMChatMessageActivity extends BaseActivity {
    /**
     * These three extras are the only input onCreate reads: type 0 selects the family group chat,
     * type 1 the VIP group chat, and any other value a one-to-one chat with userId.
     */
    public static void start(Context context, long familyId, int userId, int type) {
        Intent intent = new Intent(context, IMChatMessageActivity.class);
        intent.putExtra("group_id", familyId);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setBackgroundColor(Color.TRANSPARENT);
        Activity activity = getAppApplication().getCurrentActivity();
        // follow the status bar style of the activity currently in front
        theme.setLightStatusBar(activity instanceof AppHappyActivity && ((AppHappyActivity) activity).isLightStatusBar());
        theme.setStatusBarColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        long groupId = getIntent().getLongExtra("group_id", 0);
        int userId = getIntent().getIntExtra("user_id", 0);
        int type = getIntent().getIntExtra("type", 0);
        // A missing "type" extra reads as 0, so an intent without it opens the family group chat.
        // The group name is the id as decimal text, so 1024 becomes "1024".
        if (type == 0) {
            Intent intent = new Intent(this, FamilyGroupMessageActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_name", String.valueOf(groupId));
            intent.putExtra("current_uid", Long.valueOf(getLastUserId()));
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = VipGroupMessageActivity.createIntent(this, groupId, String.valueOf(groupId));
            startActivity(intent);
        } else {
            // The nick from getNonNullUser is used directly as the peer name. Unlike the group
            // branches, this branch builds its intent through ActivityIntentCompat and passes both
            // ids as longs.
            UserInfo user = MiniUserMgr.get().getNonNullUser(userId);
            new ActivityIntentCompat(this, PeerMessageActivity.class)
                    .putLongExtra("current_uid", CastUtil.parseLong(getLastUserId()))
                    .putLongExtra("peer_uid", CastUtil.parseLong(userId))
                    .putStringExtra("peer_name", user.getNick())
                    .startActivity();
        }
        // Finishing waits 450 ms instead of happening at once, which gives the chat screen time to
        // come up before this transparent relay leaves.
        postDelayed(this::finish, 450);
    }
}
