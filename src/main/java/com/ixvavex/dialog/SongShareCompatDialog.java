/*
 * Implements the song-specific share actions of BaseShareDialog. These post a link through the
 * Facebook SDK, open LINE or WeChat with prepared text, send in-app invite messages to chosen
 * users, or copy a share text to the clipboard. The ShareSong read from the arguments in
 * onViewCreated feeds every action. Facebook and LINE results both come back through
 * onActivityResult: the LINE request code triggers a server share report, and every other code
 * goes to the CallbackManager so that the callback registered in onFacebookShare runs.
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

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageBaseActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.message.SongInvitaLink;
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
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.mode_v.ShareSong;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.net.URLEncoder;
import java.util.List;

public class SongShareCompatDialog extends BaseShareDialog {
    /**
     * Request code for the LINE intent; onActivityResult uses it to tell a LINE return apart from
     * a Facebook one.
     */
    private static final int LINE_SHARE_CODE = 1282;
    private CallbackManager mCallbackManager;
    private ShareSong mShareSong;

    /**
     * The summary is converted with ShareSong.obtain and stored as a Serializable under the key
     * that onViewCreated reads back.
     */
    public static SongShareCompatDialog newInstance(SongSummary mSongSummary) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_song", ShareSong.obtain(mSongSummary));
        SongShareCompatDialog shareCompatDialog = new SongShareCompatDialog();
        shareCompatDialog.setArguments(bundle);
        return shareCompatDialog;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        // Missing arguments leave mShareSong null. canShare then reports false, and the desktop
        // button is not set up.
        mShareSong = getArguments() != null ? CastUtil.cast(getArguments().getSerializable("share_song")) : null;

        mCallbackManager = CallbackManager.Factory.create();

        // A missing image becomes an empty URL, and the grey placeholder and error drawables then
        // fill the image view.
        String share_Image_url = mShareSong != null && mShareSong.getSongImage() != null ? mShareSong.getSongImage() : "";

        Glide.with(mContext)
                .load(share_Image_url)
                .placeholder(new ColorDrawable(Color.parseColor("#EDEDED")))
                .error(new ColorDrawable(Color.parseColor("#EDEDED")))
                .into(mIvImage);

        mCallbackManager = CallbackManager.Factory.create();
        if (mShareSong != null) {
            createAddDesktopButton(mShareSong);
        }
    }

    /**
     * Builds the shortcut from the song id, name and image, using the song name as both the name
     * and the message. It then hands the shortcut to the base class to show the add-to-desktop
     * button.
     */
    private void createAddDesktopButton(ShareSong mShareSong) {
        DesktopShortCut shortCut = new DesktopShortCut(Integer.valueOf(1))
                .setId(mShareSong.getSongId())
                .setName(mShareSong.getSongName())
                .setMessage(mShareSong.getSongName())
                .setIconPath(mShareSong.getSongImage());
        setAddDesktopButtonVisible(shortCut);
    }

    @Override
    protected boolean canShare() {
        return mShareSong != null;
    }

    @Override
    protected void onFacebookShare() {
        showLoadingDialog();

        // The post carries a hashtag made from the app name, with the song's share URL as its
        // link.
        ShareLinkContent build = new ShareLinkContent.Builder()
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("#" + TextUtil.getString(R.string.app_name) + " ")
                        .build())
                .setContentUrl(Uri.parse(mShareSong.getShareUrl()))
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        // Registering on mCallbackManager is what lets onActivityResult route the share dialog's
        // result back to this callback.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A successful post is reported to the server as a facebook song share. Loading is
                // cleared and the dialog closed once that call answers, whatever the response
                // says.
                SongDataMgr3.with(SongShareCompatDialog.this)
                        .shareLink("song", "facebook", CastUtil.parseInt(mShareSong.getSongId()))
                        .call(httpRes -> {
                            dismissLoadingDialog();
                            TipHelper.showShort(R.string.share_success);
                            dismiss();
                        });
            }

            // Cancel and error only clear loading and show a tip, leaving the share dialog open.
            @Override
            public void onCancel() {
                dismissLoadingDialog();
                TipHelper.showShort(R.string.share_cancel);
            }

            @Override
            public void onError(FacebookException e) {
                dismissLoadingDialog();
                TipHelper.showShort(R.string.share_failed);
            }
        }, 0x2711);
        shareDialog.show(build, ShareDialog.Mode.AUTOMATIC);
    }


    @Override
    protected void onLINEShare() {
        hide();
        try {
            String content = String.format("快來聽");
            // When the singer id equals getLastUserId() a fixed word replaces the name. Otherwise
            // the singer name is quoted, or the singer id when the name is empty.
            content += (mShareSong.getSingerId() == getLastUserId()) ?
                    "我" :
                    TextUtil.isNotEmpty(mShareSong.getSingerName()) ?
                            " \"" + mShareSong.getSingerName() + "\" " :
                            " \"" + mShareSong.getSingerId() + " \" ";
            content += "在#歡樂語音唱的《";
            content += mShareSong.getSongName() + "》";
            content += "\n";
            content += mShareSong.getShareUrl();
            Uri lineUri = Uri.parse("line://msg/text/" + URLEncoder.encode(content, "UTF-8"));

            Intent intent = new Intent(Intent.ACTION_VIEW, lineUri);
            // Started for a result so that onActivityResult can report the LINE share when control
            // returns.
            startActivityForResult(intent, LINE_SHARE_CODE);
        } catch (Exception err) {
            // ActivityNotFoundException means no app handles the line scheme, so the tip asks the
            // user to install LINE. Any other failure, such as one from encoding, gets the plain
            // failure tip.
            if (err instanceof ActivityNotFoundException) {
                TipHelper.showShort(TextUtil.getString(R.string.share_failed) + ", 請安裝LINE");
            } else {
                TipHelper.showShort(R.string.share_failed);
            }
        }
    }

    @Override
    protected void onWeChatShare() {
        AlertDialog3 showDialog = new AlertDialog3.Builder(isLightStatus())
                .setTitle(getString(R.string.confirm_to_app, "WeChat"))
                .setMessage(R.string.share_link_tips)
                .setPositiveButton(R.string.jump_to, v -> {
                    Uri wechatUri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, wechatUri);
                    // On Android 11 and later, FLAG_ACTIVITY_REQUIRE_NON_BROWSER keeps the weixin
                    // scheme from resolving to a browser. Without WeChat installed, startActivity
                    // then throws ActivityNotFoundException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        startActivity(intent);
                        // The share text is copied only after WeChat has opened, so the user can
                        // paste it there; it matches the text built in onLinkShare.
                        StringBuilder content = new StringBuilder();
                        content.append("#");
                        content.append(TextUtil.getString(R.string.app_name));
                        content.append(" 邀請你一起聽 \"");
                        if (TextUtil.isNotEmpty(mShareSong.getSingerName())) {
                            content.append(mShareSong.getSingerName());
                        } else {
                            content.append(mShareSong.getSingerId());
                        }
                        content.append("\" 唱的《").append(mShareSong.getSongName());
                        content.append("》\n");
                        content.append(mShareSong.getShareUrl());
                        copyToClipboard("copyShare", content);
                    } catch (ActivityNotFoundException exception) {
                        TipHelper.showShort("您未安裝WeChat!");
                    }
                }).show(this);
        // Showing the confirmation hides this share dialog, and dismissing the confirmation
        // dismisses this dialog too, so the flow ends whichever button is used.
        showDialog.setOnShowListener(dialog -> hide());
        showDialog.setOnDismissListener(dialog -> dismiss());
    }

    @Override
    protected void onHappyShare(List<SimpleUser> users, String beizhuContent) {
        showLoadingDialog();
        // The callback ignores the status, so send results never change what the user sees.
        MessageBaseActivity.SendStatus callback = status -> {
        };
        for (SimpleUser user : users) {
            // A new invite link is built for each recipient from the same song fields.
            SongInvitaLink songInvitaLink = SongInvitaLink.newLink(String.valueOf(mShareSong.getSingerId()),
                    mShareSong.getSingerName(),
                    mShareSong.getSongName(),
                    mShareSong.getSongImage(),
                    String.valueOf(mShareSong.getSongId()));
            // Type 3 recipients go through FamilyGroupMessageActivity with the GroupMessageDB
            // instance, and all others through PeerMessageActivity. A non-empty remark follows the
            // link as a separate text message.
            if (user.getType() == 3) {
                new FamilyGroupMessageActivity(user.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance())
                        .sendSongInvitaLinkMessage(songInvitaLink, null);

                if (TextUtil.isNotEmpty(beizhuContent)) {
                    Text messageContent = Text.newText(beizhuContent);
                    new FamilyGroupMessageActivity(user.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance())
                            .sendTestMessageContent(messageContent, null);
                }
            } else {
                PeerMessageActivity.getInstance(user.getUserId(), Configure.ins().getLastUid())
                        .sendSongInvitaLinkMessage(songInvitaLink, callback);
                if (TextUtil.isNotEmpty(beizhuContent)) {
                    Text messageContent = Text.newText(beizhuContent);
                    PeerMessageActivity.getInstance(user.getUserId(), Configure.ins().getLastUid())
                            .sendTestMessageContent(messageContent, callback);
                }
            }
        }
        // Completion does not wait for the sends: after a fixed 600 ms delay, loading is cleared,
        // success is shown and the dialog closes.
        postDelayed(() -> {
            dismissLoadingDialog();
            TipHelper.showShort(R.string.send_success_1);
            dismiss();
        }, 600);
    }

    @Override
    protected void onHappyShare(SimpleUser user) {
        // Single-recipient variant with the same type 3 split, but with no remark text, no loading
        // dialog and no dismiss.
        SongInvitaLink songInvitaLink = SongInvitaLink.newLink(String.valueOf(mShareSong.getSingerId()),
                mShareSong.getSingerName(),
                mShareSong.getSongName(),
                mShareSong.getSongImage(),
                String.valueOf(mShareSong.getSongId()));
        MessageBaseActivity.SendStatus sendStatus = status -> {
        };
        if (user.getType() == 3) {
            new FamilyGroupMessageActivity(user.getUserId(),
                    Configure.ins().getLastUid(), GroupMessageDB.getInstance())
                    .sendSongInvitaLinkMessage(songInvitaLink, sendStatus);
        } else {
            PeerMessageActivity.getInstance(user.getUserId(), Configure.ins().getLastUid())
                    .sendSongInvitaLinkMessage(songInvitaLink, sendStatus);
        }
    }

    @Override
    protected void onLinkShare() {
        // Builds a hashtag from the app name, then the singer name or the singer id when the name
        // is empty, then the song title, and the share URL on its own line. It copies this text,
        // shows a centred tip and closes.
        StringBuilder shareUrl = new StringBuilder();
        shareUrl.append("#");
        shareUrl.append(TextUtil.getString(R.string.app_name));
        shareUrl.append(" 邀請你一起聽 \"");
        if (TextUtil.isNotEmpty(mShareSong.getSingerName())) {
            shareUrl.append(mShareSong.getSingerName());
        } else {
            shareUrl.append(mShareSong.getSingerId());
        }
        shareUrl.append("\" 唱的《").append(mShareSong.getSongName());
        shareUrl.append("》\n");
        shareUrl.append(mShareSong.getShareUrl());
        copyToClipboard("copyShare", shareUrl);
        TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The LINE report is sent whatever resultCode is, and its response is not handled. All
        // other codes go to the Facebook CallbackManager.
        if (requestCode == LINE_SHARE_CODE) {
            SongDataMgr3.with(this).shareLink("song", "line", CastUtil.parseInt(mShareSong.getSongId())).call();
        } else if (this.mCallbackManager != null) {
            this.mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }
}
