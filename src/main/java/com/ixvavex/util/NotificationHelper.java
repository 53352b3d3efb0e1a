/*
 * Turns one incoming chat record into a system notification whose text and tap target depend on
 * the record's type and uid. showMsg builds a default intent to ChatActivity, and for some types
 * replaces it with a WebView, KTV room or work screen read from JSON content. Records whose uid is
 * zero or less take their text from PushStruct decoding instead. createInstance must run first,
 * since getInstance returns null until it has.
 */
package com.ixvavex.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.im.ChatActivity;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.PushStruct;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.utils.PendingIntentUtil;
import com.ixvavex.utils.TextUtil;

import org.json.JSONObject;

public class NotificationHelper {

    public static final String CHAT_TAG = "chat";
    public static NotificationHelper mInstance;

    public static void createInstance(Context context) {
        mInstance = new NotificationHelper(context);
    }

    public static NotificationHelper getInstance() {
        return mInstance;
    }

    private final Context mContext;

    private NotificationHelper(@NonNull Context context) {
        mContext = context;
    }

    public void showMsg(ChatInfo chatInfo) {
        final NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        String title;
        String content;
        Intent intent;

        // With no name the uid becomes the title, e.g. uid 42 gives "42"; the same title fills the
        // "name" extra.
        title = chatInfo.name == null ? String.valueOf(chatInfo.uid) : chatInfo.name;
        int id = chatInfo.uid;
        intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("uid", id);
        intent.putExtra("name", title);
        if (chatInfo.type == 3) {
            intent.putExtra("ispush", true);

        }
        // Positive uids take text from the record itself, and zero or negative uids use PushStruct
        // below. Types 8, 20 and 10 build a new Intent, so the uid and name extras are not carried
        // over when the target changes.
        if (id > 0) {
            if (chatInfo.type == 8) {
                content = mContext.getString(R.string.receive_share_url, chatInfo.name);
                // content is set before parsing, so if the JSON fails the share text still shows
                // but a tap opens the chat screen.
                try {
                    JSONObject shareJson = new JSONObject(chatInfo.content);
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("ACTION_WEBVIEW_TITLE", shareJson.optString("shareTitle"));
                    intent.putExtra("ACTION_WEBVIEW_URL", shareJson.optString("shareUrl"));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (chatInfo.type == 20) {
                // If parsing fails content stays null and the ticker reads "title:null", since
                // StringBuffer appends "null" for a null String; a room id of zero or less keeps
                // the chat intent.
                content = null;
                String roomBg = null;
                try {
                    JSONObject shareJson = new JSONObject(chatInfo.content);
                    content = shareJson.optString("shareTitle");
                    int ktvRoomId = shareJson.optInt("shareRoomId");
                    if (ktvRoomId > 0) {
                        intent = new Intent(mContext, KtvLiveActivity.class);
                        roomBg = shareJson.optString("shareImageUrl");

                        KtvRoomInfo roomInfo = new KtvRoomInfo();
                        roomInfo.setName(shareJson.optString("shareContent"));
                        roomInfo.setRoomOwnerName(shareJson.optString("shareOwner"));
                        roomInfo.setId(ktvRoomId);
                        intent.putExtra("RoomId", ktvRoomId);
                        intent.putExtra("info", roomInfo);
                        intent.putExtra("RoomBg", roomBg);
                    }

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (chatInfo.type == 10) {//歌曲
                content = mContext.getString(R.string.receive_share_song, chatInfo.name);
                try {
                    JSONObject shareJson = new JSONObject(chatInfo.content);
                    String shareId = shareJson.optString("shareUrl");
                    // Only a shareUrl that TextUtil.isNum accepts is parsed as the long songId;
                    // otherwise, or if parseLong throws inside the try, the chat intent stays.
                    if (TextUtil.isNum(shareId)) {
                        intent = new Intent(mContext, WorkActivity.class);
                        intent.putExtra("songId", Long.parseLong(shareId));
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else if (chatInfo.type == 16) {
                content = mContext.getResources().getString(R.string.picture);
            } else if (chatInfo.type == 14) {
                content = mContext.getResources().getString(R.string.voice);
            } else {
                content = chatInfo.content;
            }
        } else {
            if (chatInfo.type == 5) {
                // The last decoded part is the text, e.g. parts a, b, c show "c".
                String[] msgs = PushStruct.decode(chatInfo.content);
                content = msgs[msgs.length - 1];
            } else {
                content = PushStruct.decodeStringFocus(chatInfo.content, AppApplication.getContext());
            }
        }

        // An existing channel id is not reset by registering it again, so the silent sound set on
        // first creation sticks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHAT_TAG, CHAT_TAG, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        final NotificationCompat.Builder nb = new NotificationCompat.Builder(mContext, CHAT_TAG);

        StringBuffer sb = new StringBuffer();
        sb.append(title).append(":").append(content);
        // Before Lollipop the logo mipmap is the small icon, and later versions use the mipush
        // drawable; the ticker reads "title:content", e.g. "Alice:hi".
        nb.setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ixvavex_logo : R.drawable.mipush_notification)
                .setTicker(sb.toString())
                .setContentTitle(title)
                .setContentText(content)
                .setShowWhen(true);
        nb.setAutoCancel(true)
                .setOnlyAlertOnce(true);
        // Only lights come from the defaults, with no sound or vibration flags.
        nb.setDefaults(Notification.DEFAULT_LIGHTS);
        // The uid doubles as the request code, passed with FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntentUtil.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(contentIntent);

        // Negative uids post under the current time cut to int, so such records usually get
        // separate notifications. Uids of zero and up reuse the uid, so a new message from uid 42
        // replaces the one shown for 42.
        if (id < 0) {
            notificationManager.notify((int) System.currentTimeMillis(), nb.build());
        } else {
            notificationManager.notify(id, nb.build());
        }
    }
}
