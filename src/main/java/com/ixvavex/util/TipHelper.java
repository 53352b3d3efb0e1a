/*
 * Shows the app's on-screen feedback: styled text toasts, a slide-down notice for incoming IM
 * messages, banners for finished song downloads, and floating newcomer recommendation cards. Text
 * toasts all pass through the private showToast, which runs its work on the main thread and
 * replaces the one shared sToast, so each new toast cancels the last; isShowing reads that toast's
 * text and creation time. Song banners go one at a time: a new song waits in a static queue until
 * the current banner's 3000 ms timer hands over to the next. Newcomer cards are chained in the
 * same way, through a showing flag that the card's dismiss listener clears before it pulls the
 * next queued message.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.im.NewcomerRoomRecommendMsg;
import com.torvinor.im.NewcomerSongRecommendMsg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.database.table.IMToastStateTable;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.activity.GroupRedPacketDialogMgrActivity;
import com.ixvavex.activity.GuidePageActivity;
import com.ixvavex.activity.GuideSongActivity;
import com.ixvavex.activity.LoginAccountActivity;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.PictureActivity;
import com.ixvavex.activity.SingSongActivity;
import com.ixvavex.activity.SongCommitActivity;
import com.ixvavex.activity.SongEditActivity;
import com.ixvavex.activity.SplashActivity;
import com.ixvavex.activity.SubscribedSongsActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.activity.activity_v.SongRecordActivity;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.shared_prefs.NoticeConfigPrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NoticeLayout;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.LinkedList;

/**
 * Exposes only static methods; the state they share lives in the static fields and queues declared
 * in the class.
 */
public class TipHelper {
    /**
     * Bound to the main looper, so onUiAction can hand toast work from any thread to the UI
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * The newest toast built by showToast, replaced on every call. isShowing and cancel read it,
     * and its view is always a ToastView whose tag holds the creation time in milliseconds.
     */
    private static Toast sToast;

    /**
     * Default style shared by every showShort and showLong: background #AA000000, 6dp corner
     * radius, white text, text size 0 (which showToast turns into 15.57) and centered, unless a
     * gravity is passed.
     */
    public static void showShort(int resId) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), Gravity.CENTER, 0, Color.WHITE, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence message) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), Gravity.CENTER, 0, Color.WHITE, message, Toast.LENGTH_SHORT);
    }
    /**
     * A Gravity.TOP or Gravity.BOTTOM value here gets a 35dp vertical offset in showToast. Any
     * other value, combined ones included, gets no offset.
     */
    public static void showShort(int resId, int gravity) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), gravity, 0, Color.WHITE, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence message,  int gravity) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), gravity, 0, Color.WHITE, message, Toast.LENGTH_SHORT);
    }

    /**
     * True only when the current toast's text equals the given text and its creation tag is less
     * than 2000 ms old. Example: a toast created at t=10,000 ms and queried at 11,500 with the
     * same text gives true; at 12,100 it gives false. The shown duration and cancel() are not
     * checked, and any exception gives false.
     */
    public static boolean isShowing(CharSequence text) {
        boolean is = false;
        try {
            // Reads the field once, so a toast replaced on another thread during the check does
            // not mix two toasts' data.
            Toast toast = sToast;
            if(toast!=null){
                View view = toast.getView();
                if(view instanceof ToastView){
                    ToastView toastView = (ToastView) view;
                    Object srcTag = toastView.getTag();
                    // showToast sets the tag with System.currentTimeMillis(), which boxes to Long.
                    // A view without that tag gives false.
                    if(srcTag instanceof Long){
                        long lastShowTime = (long) srcTag;
                        is = ObjUtil.equals(toastView.getMsg(), text) && System.currentTimeMillis()-lastShowTime<2000;
                    }
                }
            }
        } catch (Exception ignored) { }
        return is;
    }

    /**
     * Resolves the resource to text first, then applies the same text and 2000 ms check.
     */
    public static boolean isShowing(int resId) {
        return isShowing(TextUtil.getString(resId));
    }

    /**
     * Same style as showShort, but with Toast.LENGTH_LONG.
     */
    public static void showLong(int resId) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), Gravity.CENTER, 0, Color.WHITE, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence message) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), Gravity.CENTER, 0, Color.WHITE, message, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId, int gravity) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), gravity, 0, Color.WHITE, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence message, int gravity) {
        showToast(Color.parseColor("#AA000000"), ResUtil.dimenDp(6), gravity, 0, Color.WHITE, message, Toast.LENGTH_LONG);
    }

    /**
     * Light variant: white background, 5dp radius, #333333 text, centered, short duration.
     */
    public static void showToastForWhiteBg(int resId) {
        showToast(Color.WHITE, ResUtil.dimenDp(5), Gravity.CENTER, 0, Color.parseColor("#333333"), resId, Toast.LENGTH_SHORT);
    }

    public static void showToastForWhiteBg(String toastText) {
        showToast(Color.WHITE, ResUtil.dimenDp(5), Gravity.CENTER, 0, Color.parseColor("#333333"), toastText, Toast.LENGTH_SHORT);
    }

    /**
     * Text for a failed role change (room.setRoomRole): the message mapped to the server code.
     */
    public static String getControlOrManagerTip(int code) {
        // Passes the code straight through with no fallback, unlike getDelManagerTip, which
        // handles codes of 0 and below.
        return StatusCodeUtils.getMessageByCode(code);
    }

    /**
     * Text for a failed role removal (room.removeRoomRole): the message mapped to the server code,
     * or the plain removal failure when no code came back.
     */
    public static String getDelManagerTip(int code) {
        // Example: code -1 or 0 gives the role_remore_fail_tip string, and code 7 gives
        // StatusCodeUtils' message for 7.
        return code > 0 ? StatusCodeUtils.getMessageByCode(code) : TextUtil.getString(R.string.role_remore_fail_tip);
    }

    /**
     * Core builder for every text toast. It cancels the previous toast, builds a ToastView with
     * the given colors, radius and size, stamps it with the current time for isShowing, sets
     * gravity and duration, and shows it. All of this runs through onUiAction, because Toast
     * creation and display must happen on the main thread.
     */
    private static void showToast(@ColorInt int backgroundColor,
                                  float backgroundRadius,
                                  int gravity,
                                  @IntRange(from = 0) int messageTextSize,
                                  @ColorInt int messageColor,
                                  CharSequence message,
                                  int duration) {
        onUiAction(() -> {
            // Cancelling and dropping the old toast first keeps one toast on screen, and leaves
            // sToast pointing at the newest one for isShowing.
            if(sToast!=null){
                sToast.cancel();
                sToast = null;
            }
            Context context = AppApplication.getContext();
            sToast = new Toast(context);
            ToastView toastView = new ToastView(context);
            toastView.setBackground(backgroundColor, backgroundRadius);
            toastView.setMsgColor(messageColor);
            // A size of 0 means use the default. Example: 0 gives 15.57, and 14 gives 14. The
            // value goes to TextView.setTextSize(float), so it is read as sp.
            toastView.setMsgSize(messageTextSize>0? messageTextSize: 15.57f);
            toastView.setMsg(message);
            // Creation time read by isShowing to decide whether the same text is still inside its
            // 2000 ms window.
            toastView.setTag(System.currentTimeMillis());
            sToast.setView(toastView);
            // Compared with ==, so only the bare TOP or BOTTOM value gets the 35dp offset from the
            // screen edge. Example: Gravity.BOTTOM gives a y offset of 35dp, while Gravity.BOTTOM
            // | Gravity.CENTER_HORIZONTAL gives 0.
            if(Gravity.BOTTOM==gravity || Gravity.TOP==gravity)
                sToast.setGravity(gravity, 0, ResUtil.dimenDpInt(35));
            else
                sToast.setGravity(gravity, 0, 0);
            sToast.setDuration(duration);
            sToast.show();
        });
    }

    /**
     * Resource overload. The string is resolved on the caller's thread before the UI work is
     * queued.
     */
    private static void showToast(@ColorInt int backgroundColor,
                                  float backgroundRadius,
                                  int gravity,
                                  @IntRange(from = 0) int messageTextSize,
                                  @ColorInt int messageColor,
                                  @StringRes int message,
                                  int duration){
        showToast(backgroundColor, backgroundRadius, gravity, messageTextSize, messageColor, TextUtil.getString(message), duration);
    }

    /**
     * On the main thread the action runs right away, so the toast exists when the call returns.
     * From other threads it is posted and appears later.
     */
    private static void onUiAction(Runnable runnable) {
        if (ObjUtil.isOnMainThread())
            runnable.run();
        else
            sHandler.post(runnable);
    }

    /**
     * Hides the current toast but keeps sToast set, so isShowing still judges by text and the 2000
     * ms window.
     */
    public static void cancel() {
        Toast toast = sToast;
        if(toast!=null)
            toast.cancel();
    }

    /**
     * Shows an in-app notice for an incoming IM message.
     * @param type 1 for a peer message, 2 for a group message
     */
    public static synchronized void showMessageToast(int type, IMessage message, String content, GroupList.GroupInfo groupInfo) {
        // The gates below return early, in this order: official-account data, no current activity,
        // type outside 1..2, all top messages turned off, KtvLiveActivity rules, MainActivity on
        // fragment index 3, the listed screens, messages sent by the logged-in uid, and messages
        // already shown.
        if(message.getType() == MessageContent.MessageType.OFFICIAL_ACCOUNT_DATA)
            return;
        Activity activity = AppApplication.get().getCurrentActivity();
        if(activity==null || type<1 || type>2)
            return;
        if(NoticeConfigPrefs.isTopMsgAllClose())
            return;
        // Compares canonical class names, so only an exact KtvLiveActivity matches, not a
        // subclass.
        if(ObjUtil.equals(activity.getClass().getCanonicalName(), KtvLiveActivity.class.getCanonicalName())){
            if(NoticeConfigPrefs.isTopMsgInRoomClose())
                return;
            // With the on-mic setting off, the notice is suppressed only while AgoraKTV reports it
            // can play music. If that read throws, it counts as false and the notice still shows.
            if(NoticeConfigPrefs.isTopMsgOnMicClose()){
                boolean canPlayMusic = false;
                try {
                    canPlayMusic = AgoraKTV.inst.isCanPlayMusic();
                } catch (Exception ignored) { }
                if(canPlayMusic)
                    return;
            }
        }
        if(activity instanceof MainActivity && ((MainActivity) activity).getCurrentFragmentIndex()==3)
            return;
        if(activity instanceof SplashActivity
                || activity instanceof MessageActivity
                || activity instanceof WebCallbackActivity
                || activity instanceof GroupRedPacketDialogMgrActivity
                || activity instanceof GuidePageActivity
                || activity instanceof GuideSongActivity)
            return;
        // The sender string is parsed with CastUtil and compared with the logged-in uid, so the
        // user's own messages never raise a notice.
        if(CastUtil.parseInt(message.sender) == Configure.ins().getLastUid())
            return;
        // The message is marked as shown before any view work. A repeated call for the same
        // message then stops here, even if building the view later fails.
        if(IMToastStateTable.isShow(message))
            return;
        IMToastStateTable.setShowed(message);

        // A notice already in the activity is reused while its destroy tag is null or "false".
        // Once dismissAction sets the tag to true, the next message inflates a fresh notice while
        // the old one slides out.
        View existing = activity.findViewById(R.id.layout_msg_notice);
        final MotionLayout noticeLayout;
        // reuse the notice still on screen unless it is already being dismissed
        if(existing instanceof MotionLayout && (existing.getTag(R.id.msg_notice_destroy)==null
                || existing.getTag(R.id.msg_notice_destroy).toString().equals("false"))){
            noticeLayout = (MotionLayout) existing;
        }else {
            // A new notice is a full-width, 100dp-tall view added over the activity's content. Its
            // top margin depends on whether the content draws under the status bar.
            noticeLayout = (MotionLayout) LayoutInflater2.from(activity).inflate(R.layout.layout_msg_notice);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dimenDpInt(100));
            // The listed activities count as translucent. AppHappyActivity reports it itself, and
            // any other activity counts as translucent only if its window has FLAG_FULLSCREEN.
            boolean translucentStatus;
            if(activity instanceof MainActivity
                    || activity instanceof KtvLiveActivity
                    || activity instanceof PictureActivity
                    || activity instanceof FamilyDetailsActivity
                    || activity instanceof SongRecordActivity
                    || activity instanceof SingSongActivity
                    || activity instanceof UserInfoActivity)
                translucentStatus = true;
            else if(activity instanceof AppHappyActivity)
                translucentStatus = ((AppHappyActivity) activity).isTranslucentStatus();
            else
                translucentStatus = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // Example: on MainActivity the top margin is status bar height + 3dp. On a
            // non-fullscreen screen it is 3dp on API 23 and later (SDK_INT > LOLLIPOP_MR1, which
            // is 22), and status bar + 3dp on API 22 and earlier.
            if(translucentStatus)
                layoutParams.setMargins(0, ResUtil.getStatusBarHeight() + ResUtil.dimenDpInt(3), 0, 0);
            else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                layoutParams.setMargins(0, ResUtil.dimenDpInt(3), 0, 0);
            else
                layoutParams.setMargins(0, ResUtil.getStatusBarHeight() + ResUtil.dimenDpInt(3), 0, 0);
            activity.addContentView(noticeLayout, layoutParams);
            // Only a newly inflated notice gets this listener. When the exit transition reaches
            // the start state, the view is removed from its parent in a posted task, after the
            // callback returns.
            noticeLayout.setTransitionListener(new SimpleTransitionListener() {
                @Override
                public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                    // the notice slid back out, drop it from the content view
                    if(currentId == R.id.start)
                        motionLayout.post(() -> ((ViewGroup) motionLayout.getParent()).removeView(motionLayout));
                }
            });
            // Slides in only a new notice. A reused one is already at its end state.
            noticeLayout.transitionToEnd();
        }

        AvatarView avatarView = (AvatarView) noticeLayout.findViewById(R.id.iv_msg_notice_avatar);
        TextView nameView = (TextView) noticeLayout.findViewById(R.id.tv_msg_notice_name);
        TextView contentView = (TextView) noticeLayout.findViewById(R.id.tv_msg_notice_content);
        // Final so the click listener below can send the same avatar URL to the chat screen.
        final String avatarUrl;
        // For a group message, the avatar comes from groupInfo, or "" when groupInfo is null, and
        // the name is the fixed group label. For a peer message, the avatar URL is the sender's
        // numeric id formatted into HURL.$.IMAGE_PATH, and the name is the VIP nick when
        // MiniUserMgr has the user, otherwise the raw sender.
        if(type == 2){
            avatarUrl = groupInfo!=null? groupInfo.getGroupAvatar(): "";
            nameView.setText(R.string.group_msg);
        }else {
            avatarUrl = String.format(HURL.$.IMAGE_PATH, Integer.valueOf(CastUtil.parseInt(message.sender)));
            UserInfo user = MiniUserMgr.get().getUser(CastUtil.parseInt(message.sender));
            if(user!=null)
                NickUtil.setVipNick(nameView, user);
            else
                nameView.setText(String.valueOf(message.sender));
        }
        contentView.setText(content);
        // The avatar view's tag remembers the URL it last loaded, so a reused notice skips Glide
        // when the URL is unchanged. DiskCacheStrategy.NONE keeps these loads out of Glide's disk
        // cache.
        if(avatarView.getTag()==null || !avatarView.getTag().toString().equals(avatarUrl)){
            Glide.with(activity).load(avatarUrl).placeholder(R.drawable.oval_ededed).error(R.mipmap.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarView);
            avatarView.setTag(avatarUrl);
        }

        // Set again for every message, so tapping a reused notice opens the latest conversation. A
        // group with type 1 opens VipGroupMessageActivity, any other group type opens
        // FamilyGroupMessageActivity, and a null groupInfo makes the tap do nothing.
        noticeLayout.findViewById(R.id.ib_msg_into).setOnClickListener(v -> {
            if(type == 2){
                if(groupInfo!=null){
                    if(groupInfo.getGroupType()==1){
                        String groupName = groupInfo.getGroupName();
                        activity.startActivity(VipGroupMessageActivity.createIntent(activity, groupInfo.getGroupId(), groupName));
                    }else {
                        Intent intent = new Intent(activity, FamilyGroupMessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("group_id", groupInfo.getGroupId());
                        intent.putExtra("group_name", groupInfo.getGroupName());
                        intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
                        activity.startActivity(intent);
                    }
                }
            }else {
                Intent intent = new Intent(activity, PeerMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("peer_uid", message.sender);
                // The peer name comes from the text shown when tapped: the VIP nick, or the raw
                // sender id as a fallback.
                intent.putExtra("peer_name", nameView.getText().toString());
                intent.putExtra("peer_avatar", avatarUrl);
                UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                if(myInfo!=null){
                    intent.putExtra("current_avatar", myInfo.getAvatarUrl());
                    intent.putExtra("current_name", myInfo.getNick());
                }
                intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
                activity.startActivity(intent);
            }
        });

        // restart the auto-dismiss timer for this notice
        Object pendingDismiss = noticeLayout.getTag(R.id.msg_notice_action_action);
        // The tag holds the dismiss task scheduled by the previous message. Removing it keeps the
        // notice up for 2100 ms after the latest message. Example: messages at t=0 and t=1,500 ms
        // dismiss at 3,600 rather than 2,100.
        if(pendingDismiss instanceof Runnable)
            noticeLayout.removeCallbacks((Runnable) pendingDismiss);
        Runnable dismissAction = () -> {
            // Marks the notice as leaving before it slides back, so a message arriving during the
            // exit builds a new notice instead of reusing this one.
            noticeLayout.setTag(R.id.msg_notice_destroy, Boolean.valueOf(true));
            noticeLayout.transitionToStart();
        };
        noticeLayout.setTag(R.id.msg_notice_action_action, dismissAction);
        noticeLayout.postDelayed(dismissAction, 2100L);
    }

    /**
     * Fluent form of showToast, with defaults equal to showShort's: #AA000000 background, 6dp
     * radius, centered, white text, short duration, and text size 0 meaning the 15.57 default.
     */
    public static class Builder{
        private CharSequence message;
        @IntRange(from = 0)
        private int messageTextSize;
        @ColorInt
        private int backgroundColor = Color.parseColor("#AA000000");
        private float backgroundRadius = ResUtil.dimenDp(6);
        private int gravity = Gravity.CENTER;
        @ColorInt
        private int messageColor = Color.WHITE;
        private int duration = Toast.LENGTH_SHORT;

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundRadius(float backgroundRadius) {
            this.backgroundRadius = backgroundRadius;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMessageColor(@ColorInt int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        /**
         * 0 keeps showToast's default size of 15.57, and any positive value is used as the sp
         * size.
         */
        public Builder setMessageTextSize(@IntRange(from = 0) int messageTextSize){
            this.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The resource is resolved to text at once, not when show() is called.
         */
        public Builder setMessage(int resId) {
            this.message = TextUtil.getString(resId);
            return this;
        }

        public Builder setDuration(int duration){
            this.duration = duration;
            return this;
        }

        /**
         * Can be called from any thread, because showToast queues itself onto the main thread.
         * Each call replaces whatever toast is current.
         */
        public void show() {
            showToast(backgroundColor, backgroundRadius, gravity, messageTextSize, messageColor, message, duration);
        }
    }

    /**
     * Toast content: a FrameLayout with a single text view inset by margins, so the rounded
     * background drawn on the frame acts as padding around the text.
     */
    static class ToastView extends FrameLayout {
        private final TextView mMsgView;
        public ToastView(Context context) {
            super(context);
            mMsgView = new AppCompatTextView(context);
            // Starting size only. showToast always calls setMsgSize afterwards.
            mMsgView.setTextSize(context.getResources().getDimension(R.dimen.dp_5));
            LayoutParams msgLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gap between the text and the rounded background edge: 15 units left and right, 10
            // top and bottom, converted by DpUtil.
            msgLayoutParams.setMargins(DpUtil.value(15), DpUtil.value(10), DpUtil.value(15), DpUtil.value(10));
            addView(mMsgView, msgLayoutParams);
        }

        /**
         * Overloads View.setBackground(Drawable). It builds a new GradientDrawable filled with the
         * color and rounded by the radius in pixels on every call.
         */
        public void setBackground(@ColorInt int color, float corner) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(corner);
            setBackground(gradientDrawable);
        }

        public void setMsgColor(@ColorInt int msgColor) {
            mMsgView.setTextColor(msgColor);
        }

        /**
         * This one-argument form uses TextView's default unit, sp. The two-argument form below
         * takes an explicit TypedValue unit.
         */
        public void setMsgSize(float msgSize){
            mMsgView.setTextSize(msgSize);
        }

        public void setMsgSize(int unit, float msgSize){
            mMsgView.setTextSize(unit, msgSize);
        }

        public void setMsg(CharSequence msg) {
            mMsgView.setText(msg);
        }

        public void setMsg(@StringRes int msg) {
            mMsgView.setText(msg);
        }

        /**
         * Returns the displayed text as a String. isShowing compares this against the queried
         * text.
         */
        public String getMsg() {
            return mMsgView.getText().toString();
        }
    }

    /**
     * Milliseconds each download banner stays before fading, and also the gap before the next
     * queued song's banner.
     */
    private static final int SONG_DOWNLOADED_TOAST_DURATION = 3000;
    /**
     * The first entry is the song whose banner is currently showing, and later entries wait their
     * turn. An empty queue means nothing is showing.
     */
    private static final LinkedList<SongInfo> sMusicToastQueue = new LinkedList<>();
    /**
     * Example: songs A, B and C finish together. A shows and the queue becomes [A,B,C]. After 3000
     * ms A is removed and B is polled and shown; after another 3000 ms C follows.
     */
    public static synchronized void showSongDownloadedToast(SongInfo songInfo){
        if(CollectionUtil.isEmpty(sMusicToastQueue)){
            createShowSongDownloadedToast(songInfo);
        }else
            sMusicToastQueue.addLast(songInfo);
    }
    /**
     * The song is added to the queue before its banner is built, so it stays non-empty and later
     * songs wait while this banner is up.
     */
    private static synchronized void createShowSongDownloadedToast(SongInfo songInfo){
        sMusicToastQueue.add(songInfo);

        View.OnClickListener head;
        // The button label depends on isChorus. A tap opens the record screen with type 2 for a
        // chorus song and 0 otherwise.
        createShowSongDownloadedActivitiesToast(
                TextUtil.getString(songInfo.isChorus? R.string.chorus: R.string.extemportize),
                TextUtil.format("「%s」下載成功, 去", songInfo.name),
                head = v -> {
                    int type = 0;
                    if(songInfo.isChorus)
                        type = 2;
                    // While chorusType is still 0, the song info is fetched and its ChorusType is
                    // copied into the SongInfo before the record screen opens. On failure, the
                    // response's toast text is shown instead.
                    if(songInfo.isChorus && songInfo.chorusType==0){
                        int finalType = type;
                        SongDataMgr3.with(v.getContext())
                                .getSongInfo(songInfo.id)
                                .showLoadingNow(R.string.loading)
                                // three days
                                .setCacheDuration(259200000)
                                .call(res -> {
                                    if(res.isSuccessful()) {
                                        songInfo.chorusType = res.getJSONParser().getInt("ChorusType");
                                        ActivityUtil.startSongRecordActivity(songInfo, finalType);
                                    }else
                                        TipHelper.showShort(res.getToast());
                                });
                    }else
                        ActivityUtil.startSongRecordActivity(songInfo, type);
                });
        // Runs 3000 ms later, even if no activity received a banner. It drops this song and starts
        // the next queued one, if any.
        AppApplication.get().getDefaultHandler().postDelayed(() -> {
            sMusicToastQueue.remove(songInfo);
            SongInfo item = sMusicToastQueue.pollFirst();
            if(item!=null){
                createShowSongDownloadedToast(item);
            }
        }, SONG_DOWNLOADED_TOAST_DURATION);
    }

    /**
     * Clearing the queue means songs still waiting never get their own banner. Banners already on
     * screen stay until their own timers remove them. The button gets null text.
     */
    public static void showAllSongDownloadedToast(){
        sMusicToastQueue.clear();
        createShowSongDownloadedActivitiesToast(null,
                "全部歌曲下載完成, 去",
                v -> SubscribedSongsActivity.start(v.getContext(), 2, false));
    }

    /**
     * Adds the same banner to every live started activity except the recording, editing and commit
     * screens. If a live KtvLiveActivity is reached, the method returns at once, so activities
     * later in the list get no banner, while those already handled keep theirs.
     */
    private static void createShowSongDownloadedActivitiesToast(String toSing, String msg, View.OnClickListener listener) {
        // Loaded once and started on every banner from this call. Its duration also sets when each
        // banner is removed.
        Animation fadeOut = AnimationUtils.loadAnimation(AppApplication.getContext(), R.anim.fade_out);
        for (Activity activity : AppApplication.get().getStartedActivities()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (activity instanceof KtvLiveActivity)
                    return;
                if (activity instanceof SongRecordActivity
                        || activity instanceof SingSongActivity
                        || activity instanceof SongEditActivity
                        || activity instanceof SongCommitActivity)
                    continue;
                View view = LayoutInflater2.from(activity)
                        .inflate(R.layout.layout_toast_music_downloaded);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Pins the banner to the bottom center, 80dp above the bottom edge, with 16dp side
                // margins.
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParams.bottomMargin = ResUtil.dimenDpInt(80);
                layoutParams.leftMargin = layoutParams.rightMargin = ResUtil.dimenDpInt(16);
                activity.addContentView(view, layoutParams);

                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in);
                view.startAnimation(animation);
                ((TextView) view.findViewById(R.id.tv_message)).setText(msg);
                view.setOnClickListener(listener);
                Button button = view.findViewById(R.id.btn_to_sing);
                button.setText(toSing);
                button.setOnClickListener(listener);
                // Fades out at 3000 ms and is removed after 3000 ms plus the fade length. Example:
                // a 300 ms fade gives removal at 3300 ms.
                view.postDelayed(() -> {
                    view.startAnimation(fadeOut);
                }, SONG_DOWNLOADED_TOAST_DURATION);

                view.postDelayed(() -> ((ViewGroup) view.getParent()).removeView(view), SONG_DOWNLOADED_TOAST_DURATION + fadeOut.getDuration());
            }
        }
    }

    /**
     * On API 26 and later with overlay permission, the window type is TYPE_APPLICATION_OVERLAY.
     * Otherwise, API 23 to 25 with permission included, it is an attached dialog. If adding fails,
     * it retries as an attached dialog, then falls back to the activity's content view with the
     * same params.
     */
    private static void windowManagerCompatAddView(WindowManager windowManager, Activity activity, View view) {
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // Full-width and wrap-height. FLAG_NOT_FOCUSABLE keeps key focus with the activity
        // underneath, and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds.
        WindowManager.LayoutParams pm = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT
                , type
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                , PixelFormat.TRANSLUCENT);
        // With TOP gravity, a negative y equal to the status bar height moves the card up into the
        // status bar area. This works because of FLAG_LAYOUT_NO_LIMITS.
        pm.y = -DeviceDisplay.instance.getStatusBarHeight();
        pm.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        try {
            windowManager.addView(view, pm);
        }catch (Exception e){
            pm.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            try {
                windowManager.addView(view, pm);
            }catch (Exception e1){
                // WindowManager.LayoutParams is a ViewGroup.LayoutParams, so addContentView
                // accepts it, and its width and height are applied inside the content frame.
                activity.addContentView(view, pm);
            }
        }
    }

    /**
     * First-in, first-out queue holding both room and song recommendation messages.
     */
    private final static LinkedList<Object> sShowNewcomerRecommendMessages = new LinkedList<>();
    /**
     * Set after a card is shown and cleared by that card's dismiss listener. While it is true, new
     * recommendation messages go to the queue.
     */
    private static boolean sNewcomerRecommendMsgShowing;
    /**
     * Does nothing while a card is up. Otherwise it takes one queued message and passes it to the
     * matching show method. An object of any other type is dropped. Within this class, only the
     * card dismiss listener calls it.
     */
    public static synchronized void checkShowNewcomerRecommendMsgToast() {
        if(!sNewcomerRecommendMsgShowing){
            Object pollFirst = sShowNewcomerRecommendMessages.pollFirst();
            if(pollFirst instanceof NewcomerRoomRecommendMsg){
                showNewcomerRoomRecommendMsgToast((NewcomerRoomRecommendMsg) pollFirst);
            }else if(pollFirst instanceof NewcomerSongRecommendMsg){
                showNewcomerSongRecommendMsgToast((NewcomerSongRecommendMsg) pollFirst);
            }
        }
    }

    /**
     * Shows a room recommendation card unless one is already up. A blocked message is appended to
     * the queue and is only retried by a later checkShowNewcomerRecommendMsgToast call.
     */
    public static synchronized void showNewcomerRoomRecommendMsgToast(NewcomerRoomRecommendMsg message) {
        if(message==null)
            return;
        if(sNewcomerRecommendMsgShowing){
            sShowNewcomerRecommendMessages.add(message);
            return;
        }

        Activity activity = AppApplication.get().getCurrentActivity();
        // On these screens, or with no current activity, the message is parked at the queue's
        // tail, behind any messages already waiting.
        if(activity==null || activity instanceof KtvLiveActivity
                || activity instanceof WorkActivity
                || activity instanceof LoginActivity
                || activity instanceof LoginAccountActivity){
            sShowNewcomerRecommendMessages.add(message);
            return;
        }

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        NoticeLayout toast = new NoticeLayout(activity, windowManager, R.layout.layout_toast_im_newcomer_room);
        // The card is attached to a window first, then filled with avatar, nick, sex icon and
        // click action.
        TipHelper.windowManagerCompatAddView(windowManager, activity, toast);
        // Clears the flag and pulls the next queued message, so cards are shown one after another.
        toast.setOnDismissListener(dialog -> {
            sNewcomerRecommendMsgShowing = false;
            checkShowNewcomerRecommendMsgToast();
        });

        Glide.with(activity).load(message.getUserAvatar()).placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar).into((ImageView) toast.findViewById(R.id.iv_room_user_avatar));
        ((TextView) toast.findViewById(R.id.tv_into_room_user_nick)).setText(message.getUserNick());
        ((ImageView) toast.findViewById(R.id.iv_into_room_user_sex)).setImageResource(message.getSex()!=0? R.mipmap.icon_boy: R.mipmap.icon_girl);

        // A tap opens the room, posts a click event with the room id, and dismisses the card. The
        // dismiss listener then moves on to the next message.
        toast.findViewById(R.id.ib_into_room).setOnClickListener(v -> {
            ActivityUtil.startKtvLiveActivity(activity, message.getRoomId());
            new UserAction("topmsg_room_recommend_click").setExtra("room_id", message.getRoomId()).post();
            toast.dismiss(500);
        });
        TextView countDown = toast.findViewById(R.id.tv_count_down);
        // The tick value is divided by 1000 with integer division and shown with an "s". Example:
        // 6500 shows "6s".
        toast.show(7000, l -> {
            countDown.setText((l/1000)+"s");
        });
        // Set last, after the card is attached and shown. From here until dismissal, further
        // messages are queued.
        sNewcomerRecommendMsgShowing = true;
    }

    /**
     * Same flow as the room card, but with the song layout. A tap opens WorkActivity for the song
     * id and posts a user-recommend click event with the song id.
     */
    public static synchronized void showNewcomerSongRecommendMsgToast(NewcomerSongRecommendMsg message) {
        if(message==null)
            return;
        if(sNewcomerRecommendMsgShowing){
            sShowNewcomerRecommendMessages.add(message);
            return;
        }

        Activity activity = AppApplication.get().getCurrentActivity();
        if(activity==null || activity instanceof KtvLiveActivity
                || activity instanceof WorkActivity
                || activity instanceof LoginActivity
                || activity instanceof LoginAccountActivity){
            sShowNewcomerRecommendMessages.add(message);
            return;
        }

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        NoticeLayout toast = new NoticeLayout(activity, windowManager, R.layout.layout_toast_im_newcomer_song);
        TipHelper.windowManagerCompatAddView(windowManager, activity, toast);
        toast.setOnDismissListener(dialog -> {
            sNewcomerRecommendMsgShowing = false;
            checkShowNewcomerRecommendMsgToast();
        });

        Glide.with(activity).load(message.getUserAvatar()).placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar).into((ImageView) toast.findViewById(R.id.iv_avatar));
        ((TextView) toast.findViewById(R.id.tv_into_work_user_nick)).setText(message.getUserNick());
        ((ImageView) toast.findViewById(R.id.iv_into_work_user_sex)).setImageResource(message.getSex()!=0? R.mipmap.icon_boy: R.mipmap.icon_girl);

        // Opens the song's WorkActivity, records the click, then dismisses the card. Its dismiss
        // listener clears the flag and shows the next queued message.
        toast.findViewById(R.id.ib_into_work).setOnClickListener(v -> {
            WorkActivity.start(activity, message.getSongId());
            new UserAction("topmsg_user_recommend_click").setExtra("song_id", message.getSongId()).post();
            toast.dismiss(500);
        });
        TextView countDown = toast.findViewById(R.id.tv_count_down);
        // Integer division turns the tick into whole seconds. Example: 1999 shows "1s".
        toast.show(7000, l -> {
            countDown.setText((l/1000)+"s");
        });
        sNewcomerRecommendMsgShowing = true;
    }
}
