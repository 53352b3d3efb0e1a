/*
 * Shows a share sheet for a karaoke room and sends the room to Facebook, LINE, WeChat, in-app
 * chats or the clipboard. onViewCreated reads the ShareRoom from the fragment arguments, loads the
 * cover and creates the Facebook callback manager. The share handlers use mShareRoom without a
 * null check, and canShare reports false when it is missing. Facebook and LINE results come back
 * through onActivityResult: LINE's request code triggers a share report to the server, and any
 * other code is passed to the Facebook callback manager.
 */
package com.ixvavex.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageBaseActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.message.EnterRoomLink;
import com.torvinor.bauhinia.db.message.Text;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseShareDialog;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.model.mode_v.ShareRoom;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.net.URLEncoder;
import java.util.List;

public class RoomShareCompatDialog extends BaseShareDialog {
    private ShareRoom mShareRoom;

    /**
     * Builds the ShareRoom with ShareRoom.obtain and stores it in the arguments under
     * "share_room", so it is kept when the fragment is recreated.
     */
    public static RoomShareCompatDialog newInstance(KtvRoomInfo roomInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_room", ShareRoom.obtain(roomInfo));
        RoomShareCompatDialog dialog = new RoomShareCompatDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Created in onViewCreated. Both the Facebook callback registration and onActivityResult go
     * through it, so it must exist before a Facebook share starts.
     */
    private CallbackManager mCallbackManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays null when there are no arguments. The cover request then gets an empty string and
        // no desktop shortcut button is made.
        mShareRoom = getArguments() != null ? CastUtil.cast(getArguments().getSerializable("share_room")) : null;
        Glide.with(mContext)
                .load(mShareRoom != null ? mShareRoom.getImageUrl() : "")
                .placeholder(new ColorDrawable(Color.parseColor("#EDEDED")))
                .error(new ColorDrawable(Color.parseColor("#EDEDED")))
                .into(mIvImage);
        mCallbackManager = CallbackManager.Factory.create();
        if (mShareRoom != null) {
            createAddDesktopButton(mShareRoom);
        }
    }

    private void createAddDesktopButton(ShareRoom shareRoom) {
        // The shortcut takes its id and icon from the room and uses the room name for both name
        // and message.
        setAddDesktopButtonVisible(new DesktopShortCut(0)
                .setId(shareRoom.getRoomId())
                .setName(shareRoom.getRoomName())
                .setMessage(shareRoom.getRoomName())
                .setIconPath(shareRoom.getImageUrl())
        );
    }

    @Override
    protected boolean canShare() {
        return mShareRoom != null;
    }

    @Override
    protected void onFacebookShare() {
        // The loading dialog stays up until a callback ends it. On success it is only dismissed
        // after the server share report returns.
        showLoadingDialog();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("#" + TextUtil.getString(R.string.app_name) + " ").build())
                .setContentUrl(Uri.parse(mShareRoom.getShareUrl()))
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        // Registers with request code 10001. onActivityResult forwards every code other than
        // LINE_SHARE_CODE to mCallbackManager, which delivers the result here.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // The Facebook success is reported to the server as a "room"/"facebook" share. The
                // toast and closing wait for that call's response.
                SongDataMgr3.with(RoomShareCompatDialog.this)
                        .shareLink("room", "facebook", mShareRoom.getRoomId())
                        .call(res -> {
                            dismissLoadingDialog();
                            TipHelper.showShort(R.string.share_success);
                            dismiss();
                        });
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
                TipHelper.showShort(R.string.share_cancel);
            }

            @Override
            public void onError(FacebookException error) {
                dismissLoadingDialog();
                TipHelper.showShort(R.string.share_failed);
            }
        }, 10001);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Request code for the LINE intent. onActivityResult uses it to tell a LINE return apart from
     * Facebook results.
     */
    private static final int LINE_SHARE_CODE = 1872;

    @Override
    protected void onLINEShare() {
        // The sheet is hidden, not dismissed, before leaving for LINE. The later LINE report runs
        // through this fragment's onActivityResult.
        hide();
        try {
            String text = "我正在「" + mShareRoom.getRoomName() + "」房間裡嗨聊歡唱, 快加入我們一起Happy吧 !";
            Uri uri = Uri.parse("line://msg/text/" + URLEncoder.encode(text + "\n" + mShareRoom.getShareUrl(), "UTF-8"));
            startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), LINE_SHARE_CODE);
        } catch (Exception e) {
            if (e instanceof ActivityNotFoundException) {
                TipHelper.showShort(TextUtil.getString(R.string.share_failed) + ", 請安裝LINE");
            } else {
                TipHelper.showShort(R.string.share_failed);
            }
        }
    }

    @Override
    protected void onWeChatShare() {
        // Asks the user to confirm opening WeChat. The invitation text is copied to the clipboard
        // only after startActivity succeeds, so a missing WeChat leaves the clipboard untouched.
        AlertDialog3 dialog = new AlertDialog3.Builder(isLightStatus())
                .setTitle(getString(R.string.confirm_to_app, "WeChat"))
                .setMessage(R.string.share_link_tips)
                .setPositiveButton(R.string.jump_to, view-> {
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        startActivity(intent);
                        copyToClipboard("copyShare", "#" + TextUtil.getString(R.string.app_name) + " 邀請你進入「" + mShareRoom.getRoomName() + "」房間, 一起嗨聊歡唱\n" + mShareRoom.getShareUrl());
                    } catch (ActivityNotFoundException e) {
                        TipHelper.showShort("您未安裝WeChat!");
                    }})
                .show(this);

        // The share sheet hides once the alert appears. It is dismissed when the alert closes,
        // whether the user jumped to WeChat or cancelled.
        dialog.setOnShowListener(dialog1 -> hide());

        dialog.setOnDismissListener(dialog1 -> dismiss());
    }

    @Override
    protected void onHappyShare(List<SimpleUser> users, String text) {
        showLoadingDialog();
        for (SimpleUser user : users) {
            // Builds a new link for each recipient from the same room fields.
            EnterRoomLink link = EnterRoomLink.newLink(mShareRoom.getRoomId(),
                    getString(R.string.ktv_home_msg_txt),
                    mShareRoom.getRoomName(),
                    mShareRoom.getImageUrl(),
                    mShareRoom.getContent());
            if (user.getType() == 3) {
                new FamilyGroupMessageActivity(user.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance()).sendEnterRoomLinkMessage(link, null);
                if (TextUtil.isNotEmpty(text)) {
                    new FamilyGroupMessageActivity(user.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance()).sendTestMessageContent(Text.newText(text), null);
                }
            } else {
                MessageBaseActivity.SendStatus status = success -> {

                };
                PeerMessageActivity.getInstance(user.getUserId(), Configure.ins().getLastUid()).sendEnterRoomLinkMessage(link, status);
                if (TextUtil.isNotEmpty(text)) {
                    PeerMessageActivity.getInstance(user.getUserId(), Configure.ins().getLastUid()).sendTestMessageContent(Text.newText(text), status);
                }
            }
        }

        // The success toast and dismissal run after a fixed 600 ms delay, whatever the outcome of
        // the sends.
        postDelayed(()-> {
            dismissLoadingDialog();
            TipHelper.showShort(R.string.send_success_1);
            dismiss();
        
        }, 600L);
    }

    @Override
    protected void onHappyShare(SimpleUser user) {
        EnterRoomLink link = EnterRoomLink.newLink(mShareRoom.getRoomId(),
                getString(R.string.ktv_home_msg_txt),
                mShareRoom.getRoomName(),
                mShareRoom.getImageUrl(),
                mShareRoom.getContent());
        if (user.getType() == 3) {
            new FamilyGroupMessageActivity(user.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance()).sendEnterRoomLinkMessage(link, null);
        } else {
            MessageBaseActivity.SendStatus status = success -> {

            };
            PeerMessageActivity.getInstance(user.getUserId(), Configure.ins().getLastUid()).sendEnterRoomLinkMessage(link, status);
        }
    }

    @Override
    protected void onLinkShare() {
        // Copies the same invitation text as the WeChat path, shows a centered toast, then closes
        // the sheet.
        copyToClipboard("copyShare", "#" + TextUtil.getString(R.string.app_name) + " 邀請你進入「" + mShareRoom.getRoomName() + "」房間, 一起嗨聊歡唱\n" + mShareRoom.getShareUrl());
        TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from LINE is reported to the server as a "line"
        // share.
        if (requestCode == LINE_SHARE_CODE) {
            SongDataMgr3.with(this)
                    .shareLink("room", "line", mShareRoom.getRoomId())
                    .call();
        } else {
            // Guarded because mCallbackManager is only assigned in onViewCreated.
            if (mCallbackManager != null) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
