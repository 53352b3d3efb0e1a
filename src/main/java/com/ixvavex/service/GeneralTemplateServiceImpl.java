/*
 * Provides app-wide helpers behind GeneralTemplateService. It routes template URLs to in-app deep
 * links, an in-app web page, or the system viewer. It also shows a VIP prompt and exposes the
 * current activity. IM-report flags are read and written through Configure, and a conversation is
 * marked read in several stores. Most methods delegate to app singletons, and init does nothing.
 */
package com.ixvavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torvinor.bauhinia.db.ConversationReadTimestampDB;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.service.GeneralTemplateService;

public class GeneralTemplateServiceImpl implements GeneralTemplateService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void generalTemplateJump(Context context, String url) {
        // A null or empty URL is ignored.
        if (TextUtil.isEmpty(url)) {
            return;
        }
        filterUrl(context, url);
    }

    /**
     * 弹出VIP弹窗
     */
    @Override
    public void showTipVipDialog(Context context, String msg) {
        // The positive button opens the VIP center web page, while the negative button has a label
        // only and no click handler.
        AlertDialog3.Builder dialog =
                new AlertDialog3.Builder()
                        .setMessage(msg)
                        .setPositiveButton(
                                R.string.vip_tip_open,
                                v -> {
                                    ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                                })
                        .setNegativeButton(R.string.vip_tip_know);
        dialog.show(context);
    }

    @Override
    public Activity currentActivity() {
        return AppApplication.get().getCurrentActivity();
    }

    /**
     * 设置 IM 是否上报
     */
    @Override
    public void configIMReport(String key, boolean isOpen) {
        Configure.ins().configIMReport(key, isOpen);
    }

    /**
     * 返回 IM 是否需要上报
     */
    @Override
    public boolean getConfigIMReport(String key) {
        return Configure.ins().getConfigIMReport(key);
    }

    /**
     * 直接跳转 WebActivity
     */
    @Override
    public void startWebActivity(String title, String url) {
        ActivityUtil.startWebActivity(title, url);
    }

    @Override
    public void updateRead(long conversationId) {
        // The unread count is zeroed first. The newest message timestamp is then recorded as the
        // read point, the controller is told, and the helper's unread entry is dropped using the
        // id converted to int.
        ConversationDB.instance.updateUnreadCount(conversationId, 0);
        int lastTimestamp = ConversationDB.instance.getLastTimestamp(conversationId);
        ConversationReadTimestampDB.instance.setRead(conversationId, lastTimestamp);
        ConversationController.instance.updateRead(conversationId, 1);
        ChatMsgHelper.getInstance().removeUnreadByUid(CastUtil.parseInt(conversationId));
    }

    //处理不同方式的url
    private void filterUrl(Context context, String url) {
        // The app scheme prefix is matched case-insensitively. The context is cast to Activity, so
        // a non-Activity context throws ClassCastException here.
        if (url.toLowerCase().indexOf("ixvavex://ixvavex.app") == 0) {
            WebUtil.processUriFromWeb(Uri.parse(url), (Activity) context);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            ActivityUtil.startWebActivity("", url);
        } else {
            // Other schemes go to the system ACTION_VIEW intent. Failures such as having no
            // handling activity are printed and swallowed.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
