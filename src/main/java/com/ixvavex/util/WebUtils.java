/*
 * Routes in-app web commands and handles HTTPS certificate errors for web views. processUriFromWeb
 * takes the last path segment of a Uri as a command, reads its numeric parameter and sends the
 * user to a matching IntentHelper screen, with a login check first and guest checks for some
 * commands. topActivity, when given, is finished on the sing fallback and on close, and hosts the
 * confirmation dialog. handleSslError shows a tip dialog over topActivity whose two buttons
 * resolve the pending SslErrorHandler.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.ixvavex.R;
import com.ixvavex.controller.LoginController;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.utils.CastUtil;

public class WebUtils {

    public static void processUriFromWeb(Uri uri, Activity topActivity) {

        // A true result from the guest-login check stops all routing before the Uri is read.
        if (LoginController.getInstance().checkGuestLogin(true)) {
            return;
        }

        if (uri == null ||  uri.getLastPathSegment() == null) {
            return;
        }
        // Commands compare case-insensitively; a Uri ending in /Song?id=123 becomes command "song"
        // with id 123.
        String cmd = uri.getLastPathSegment().toLowerCase();
        String sParam; //参数可能为数字也可能为字符串
        // listen takes its number from the "type" query parameter; every other command uses "id".
        if (cmd.equalsIgnoreCase("listen")) {
            sParam = uri.getQueryParameter("type");
        } else {
            sParam = uri.getQueryParameter("id");
        }
        long paramId;
        try {
            // A missing or non-numeric parameter throws here, null included; only "sing" has a
            // fallback, which opens the sing screen and finishes topActivity, while every other
            // command shows the invalid-id tip and stops.
            paramId = Long.valueOf(sParam);
        } catch (Exception e) {
            if (cmd.equalsIgnoreCase("sing")) {
                IntentHelper.startToSing();

                if (topActivity != null) {
                    topActivity.finish();
                }
                return;
            }
            TipHelper.showLong(R.string.id_invalid, Gravity.CENTER);
            return;
        }

        if (cmd.equalsIgnoreCase("song")) {
            IntentHelper.startWorkActivity(paramId, "web");
        } else if (cmd.equalsIgnoreCase("user")) {
            if (LoginController.getInstance().isLoginByGuest()) {
                TipHelper.showShort(R.string.need_login_to_next, Gravity.CENTER);
                return;
            }
            // user, listen, kroom, sing, chorus and message narrow the id to int, so ids beyond
            // int range wrap.
            IntentHelper.startUserInfoActivity((int) paramId, null);
        } else if (cmd.equalsIgnoreCase("sing") || cmd.equalsIgnoreCase("chorus")) {
            // isSing is true for chorus and false for sing, and is passed as is to
            // startSongInfoActivity.
            boolean isSing = !cmd.equalsIgnoreCase("sing");
            String from = uri.getQueryParameter("from");
            String fromId = uri.getQueryParameter("from_id");
            // from_id falls back to 1 when absent or unparseable and is used only when from equals
            // "event"; otherwise false and 0 are passed.
            int actId = 1;
            try {
                actId = Integer.parseInt(fromId);
            } catch (Exception e) {

            }
            if ("event".equals(from)) {
                IntentHelper.startSongInfoActivity((int) paramId, true, actId, isSing);
            } else {
                IntentHelper.startSongInfoActivity((int) paramId, false, 0, isSing);
            }
        } else if (cmd.equalsIgnoreCase("listen")) {
            if (LoginController.getInstance().isLoginByGuest()) {
                TipHelper.showShort(R.string.need_login_to_next, Gravity.CENTER);
                return;
            }
            IntentHelper.startEvaluateActivity((int) paramId, 2);
        } else if (cmd.equalsIgnoreCase("close")) {
            if (topActivity != null) {
                topActivity.finish();
            }
        } else if (cmd.equalsIgnoreCase("event_melody")) {
            IntentHelper.startEventMelodyActivity(paramId);
        } else if (cmd.equalsIgnoreCase("kroom")) {
            IntentHelper.startKtvLiveRoomActivity((int) paramId, null);
        } else if (cmd.equalsIgnoreCase("download")) {

        } else if (cmd.equalsIgnoreCase("message")) {
            final String text = uri.getQueryParameter("text");
            String auto = uri.getQueryParameter("autosend");
            // The message command goes ahead only if UserInfoManager returns info for the id;
            // otherwise nothing happens.
            UserInfo info = UserInfoManager.getInstance().getUserInfo((int) paramId);
            if (info != null) {
                final String targetUid = String.valueOf(paramId);
                final String nick = info.getNick();
                // A nonzero autosend with non-empty text needs confirmation; with no activity to
                // show the dialog, the chat opens with auto-send 0 instead.
                final int autoSend = CastUtil.parseInt(auto);
                if (autoSend != 0 && !TextUtils.isEmpty(text)) {
                    if (topActivity == null) {
                        IntentHelper.toSingIn(targetUid, nick, text, 0);
                        return;
                    }
                    //自动发送前由用户确认
                    final AlertDialog dialog = Alert.show(
                            topActivity,
                            topActivity.getString(R.string.title_tip),
                            text,
                            topActivity.getString(R.string.continue_word),
                            topActivity.getString(R.string.cancel));
                    dialog.setLisenter(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Continue passes the parsed autoSend value; cancel still opens the
                            // chat but with 0, so nothing is sent automatically.
                            IntentHelper.toSingIn(targetUid, nick, text, autoSend);
                            dialog.dismissAllowingStateLoss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentHelper.toSingIn(targetUid, nick, text, 0);
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                } else {
                    // Reached when autoSend is 0 or the text is empty; autoSend is passed
                    // unchanged.
                    IntentHelper.toSingIn(targetUid, nick, text, autoSend);
                }
            }
        } else if (cmd.equalsIgnoreCase("rank")) {
            IntentHelper.startGiftRankActivity();
        } else if (cmd.equalsIgnoreCase("mywallet")) {
            IntentHelper.startMyWalletActivity();
        } else if (cmd.equalsIgnoreCase("chargedimond")) {
            IntentHelper.startDiamondPayActivity();
        } else if (cmd.equalsIgnoreCase("photoswall")) {
            IntentHelper.startPhotoActivity();
        } else if (cmd.equalsIgnoreCase("setting")) {
            IntentHelper.startSettingActivity();
        } else if (cmd.equalsIgnoreCase("voicerecord")) {
            IntentHelper.startLocalRecordActivity();
        } else if (cmd.equalsIgnoreCase("openurl")) {
            // url and title are passed through as given, null when absent; a command that matches
            // no branch does nothing.
            String url = uri.getQueryParameter("url");
            IntentHelper.startWebActivity(uri.getQueryParameter("title"), url);
        }
    }

    /**
     *   https 证书验证失败时弹窗; the page stays unloaded whichever button is tapped
     */
    public static void handleSslError(Activity topActivity, final SslErrorHandler handler) {
        // topActivity is dereferenced at once for strings and the dialog, so it must be non-null.
        final AlertDialog dialog = Alert.show(
                topActivity,
                topActivity.getString(R.string.title_tip),
                topActivity.getString(R.string.notification_error_ssl_cert_invalid),
                topActivity.getString(R.string.continue_word),
                topActivity.getString(R.string.cancel));
        dialog.setLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button calls cancel before dismissing, so the handler gets exactly one
                // decision per tap.
                handler.cancel(); //点继续
                dialog.dismissAllowingStateLoss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.cancel(); //点返回
                dialog.dismissAllowingStateLoss();
            }
        });
    }
}
