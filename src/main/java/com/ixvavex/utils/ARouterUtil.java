/*
 * Static launchers that open app screens by ARouter route path, packing arguments as extras or
 * bundles. The two work-select launchers also return a result. Each builds a one-off broadcast
 * action from the route and the current time and passes it to the screen as filter_action. Each
 * then registers a receiver on that action, which hands back the result_extra string and
 * unregisters.
 */
package com.ixvavex.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvavex.interfaces.Action1;

public final class ARouterUtil {

    private ARouterUtil() {
    }

    public static void startLocalWorkSelectActivity(Context context, Action1<String> action1) {
        // The timestamp suffix tells this call's action apart from earlier calls, so a result
        // reaches the receiver of the call that asked for it.
        String action = "/app/LocalWorkSelectActivity" + System.currentTimeMillis();
        ARouter.getInstance().build("/app/LocalWorkSelectActivity")
                .withString("filter_action", action)
                .navigation();
        // Registered after navigation, and the first broadcast on the action ends it. A non-null
        // result_extra goes to action1 if one was given. The receiver unregisters either way, so a
        // null result is dropped.
        new BroadcastReceiverManager(context, (manager, context1, intent) -> {
            String stringExtra = intent.getStringExtra("result_extra");
            if (stringExtra != null) {
                if (action1 != null) {
                    action1.onAction(stringExtra);
                }
            }
            manager.unregister();
        }).register(new IntentFilter(action));
    }

    /**
     * Same result flow as startLocalWorkSelectActivity, for the MyWorkSelectActivity route.
     */
    public static void startMyWorkSelectActivity(Context context, Action1<String> action) {
        String actionName = "/app/MyWorkSelectActivity" + System.currentTimeMillis();
        ARouter.getInstance().build("/app/MyWorkSelectActivity")
                .withString("filter_action", actionName)
                .navigation();
        new BroadcastReceiverManager(context, (manager, context1, intent) -> {
            String stringExtra = intent.getStringExtra("result_extra");
            if (stringExtra != null) {
                if (action != null) {
                    action.onAction(stringExtra);
                }
            }
            manager.unregister();
        }).register(new IntentFilter(actionName));
    }

    /**
     * room_id and room_name travel inside a bundle under start_kroom_arg, not as top-level extras.
     */
    public static void startKtvLiveActivity(int roomId, String roomName) {
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putString("room_name", roomName);
        ARouter.getInstance().build("/app/WebCallbackActivity")
                .withBundle("start_kroom_arg", bundle)
                .navigation();
    }

    /**
     * Shares its route with startGroupRedPacketReceive; they differ in the extra key,
     * group_red_packet_config here and receive_g_r_p there.
     */
    public static void startGroupRedPacketCommit(Parcelable inputData) {
        ARouter.getInstance().build("/app/GroupRedPacketDialogMgrActivity")
                .withParcelable("group_red_packet_config", inputData)
                .navigation();
    }

    /**
     * The four receive values go packed in one bundle rather than as separate extras.
     */
    public static void startGroupRedPacketReceive(long groupId, int sendUserId, String rid, String remark) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putInt("send_user_id", sendUserId);
        bundle.putString("red_envelope_id", rid);
        bundle.putString("remark", remark);
        ARouter.getInstance().build("/app/GroupRedPacketDialogMgrActivity")
                .withBundle("receive_g_r_p", bundle)
                .navigation();
    }

    public static void startGroupVoteActivity(int groupId, boolean isManager) {
        ARouter.getInstance().build("/app/GroupVoteActivity")
                .withInt("group_id", groupId)
                .withBoolean("is_manager", isManager)
                .navigation();
    }

    public static void startGroupVoteDetailActivity(int groupId, int voteId, boolean isManager) {
        ARouter.getInstance().build("/app/GroupVoteDetailActivity")
                .withInt("group_id", groupId)
                .withInt("vote_id", voteId)
                .withBoolean("is_manager", isManager)
                .navigation();
    }

    public static void startGroupVoteOperationActivity(int groupId, int voteId, boolean isManager) {
        ARouter.getInstance().build("/app/GroupVoteOperationActivity")
                .withInt("group_Id", groupId)
                .withInt("vote_Id", voteId)
                .withBoolean("is_manager", isManager)
                .navigation();
    }

    public static void startAreaRankFitActivity(int zoneId, String zoneName, String timeType) {
        ARouter.getInstance().build("/app/AreaRankFitActivity")
                .withInt("current_competition_zone_id", zoneId)
                .withString("current_competition_zone_name", zoneName)
                .withString("current_time_type", timeType)
                .navigation();
    }

    /**
     * The three startWebActivity overloads share the ACTION_WEBVIEW_URL extra. The title is left
     * out, passed as given, or resolved from a string resource before navigation.
     */
    public static void startWebActivity(String url) {
        ARouter.getInstance().build("/app/WebViewActivity")
                .withString("ACTION_WEBVIEW_URL", url)
                .navigation();
    }

    public static void startWebActivity(String url, String title) {
        ARouter.getInstance().build("/app/WebViewActivity")
                .withString("ACTION_WEBVIEW_URL", url)
                .withString("ACTION_WEBVIEW_TITLE", title)
                .navigation();
    }

    /**
     * The resource is resolved through TextUtil before navigation, so the screen receives a plain
     * string title.
     */
    public static void startWebActivity(String url, int titleStringResorId) {
        ARouter.getInstance().build("/app/WebViewActivity")
                .withString("ACTION_WEBVIEW_URL", url)
                .withString("ACTION_WEBVIEW_TITLE", TextUtil.getString(titleStringResorId))
                .navigation();
    }
}
