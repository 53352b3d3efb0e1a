/*
 * Shares one song's accompaniment by link. newInstance packs a ShareMelody built from a SongInfo
 * into the fragment arguments, and onViewCreated reads it back, loads its cover image and creates
 * the Facebook callback manager. The overridden hooks then share through Facebook, LINE, WeChat,
 * in-app conversations or a copied link, all built from the same melody's id, name, artist, image
 * and share URL. Facebook and LINE results come back through onActivityResult, which reports a
 * LINE launch to the server and passes every other request code to the callback manager.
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
import com.torvinor.bauhinia.db.message.MelodyInvitationLink;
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
import com.ixvavex.model.SimpleUser;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.mode_v.ShareMelody;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.net.URLEncoder;
import java.util.List;

public class MelodyShareCompatDialog extends BaseShareDialog {
    /**
     * Request code for the LINE intent; onActivityResult matches it to report the share, and any
     * other code goes to the Facebook callback manager.
     */
    private static final int LINE_SHARE_CODE = 1282;

    /**
     * Read from the arguments in onViewCreated and null when there are none; canShare reports
     * false in that case, and the share hooks below read it without a null check of their own.
     */
    private ShareMelody mShareMelody;
    private CallbackManager mCallbackManager;

    /**
     * Stores the melody as a Serializable under "share_melody" so the dialog can rebuild it from
     * its arguments after the fragment is recreated.
     */
    public static MelodyShareCompatDialog newInstance(SongInfo songInfo) {
        ShareMelody melody = ShareMelody.obtain(songInfo);

        Bundle args = new Bundle();
        args.putSerializable("share_melody", melody);
        MelodyShareCompatDialog dialog = new MelodyShareCompatDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // CastUtil.cast turns the Serializable back into a ShareMelody; missing arguments leave
        // the field null.
        mShareMelody = getArguments() != null ? (ShareMelody) CastUtil.cast(getArguments().getSerializable("share_melody")) : null;

        mCallbackManager = CallbackManager.Factory.create();

        // An empty string stands in for a missing image so Glide gets a non-null model, and the
        // grey placeholder and error drawables cover the missing cover.
        String imageUrl = mShareMelody != null && mShareMelody.getImage() != null ? mShareMelody.getImage() : "";
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(new ColorDrawable(Color.parseColor("#EDEDED")))
                .error(new ColorDrawable(Color.parseColor("#EDEDED")))
                .into(mIvImage);

        setButtonVisibility(false);

        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onShareConversationUsersLoaded(List<SimpleUser> users) {
        // When conversations are present, this override leaves the button visibility as it is.
        if (CollectionUtil.isEmpty(users)) {
            // 沒有會話時只保留第四個分享按鈕
            setButtonVisibility(new boolean[]{false, false, false, true, false});
        }
    }

    @Override
    protected boolean canShare() {
        return mShareMelody != null;
    }

    @Override
    protected void onFacebookShare() {
        // The loading dialog stays up until one of the three callbacks below closes it.
        showLoadingDialog();
        // The hashtag is "#" plus the app name and a trailing space; the shared content is only
        // the melody's share URL.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("#" + TextUtil.getString(R.string.app_name) + " ").build())
                .setContentUrl(Uri.parse(mShareMelody.getShareUrl()))
                .build();

        ShareDialog shareDialog = new ShareDialog(this);
        // The callback is registered under request code 10001 and only fires because
        // onActivityResult forwards non-LINE codes to mCallbackManager.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Success is reported to the server as type "song" on channel "facebook", and the
                // tip and dismiss wait for that call's response.
                SongDataMgr3.with(MelodyShareCompatDialog.this)
                        .shareLink("song", "facebook", CastUtil.parseInt(mShareMelody.getId()))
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
        }, 10001); // 回调id
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    protected void onLINEShare() {
        // Hides rather than dismisses, so the fragment is still there to receive the LINE result
        // in onActivityResult.
        hide();

        try {
            String message = "我分享一首伴奏給你\n" + mShareMelody.getShareUrl();
            String url = "line://msg/text/" + URLEncoder.encode(message, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivityForResult(intent, LINE_SHARE_CODE);
        } catch (Exception ex) {
            if (ex instanceof ActivityNotFoundException) {
                TipHelper.showShort(TextUtil.getString(R.string.share_failed) + ", 請安裝LINE");
            } else {
                TipHelper.showShort(R.string.share_failed);
            }
        }
    }

    @Override
    protected void onWeChatShare() {
        // Asks for confirmation first; on confirm it opens WeChat through its URL scheme and
        // copies the share text for the user to paste there.
        AlertDialog3 alertDialog3 = new AlertDialog3.Builder(true)
                .setTitle(getString(R.string.confirm_to_app, "WeChat"))
                .setMessage(R.string.share_link_tips)
                .setPositiveButton(R.string.jump_to, view -> {
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    int newTaskFlag;
                    // On API 30 and up FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the launch throw
                    // ActivityNotFoundException instead of resolving to a browser.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        newTaskFlag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER;
                    } else {
                        newTaskFlag = Intent.FLAG_ACTIVITY_NEW_TASK;
                    }

                    intent.setFlags(newTaskFlag);

                    try {
                        // The text is copied only after startActivity returns, so when WeChat is
                        // missing the copy is skipped and only the not-installed tip shows.
                        startActivity(intent);
                        String shareText = "#" + TextUtil.getString(R.string.app_name) + " 邀請你一起唱 \"" + mShareMelody.getArtist() + "\" 的《" + mShareMelody.getName() + "》\n" + mShareMelody.getShareUrl();
                        copyToClipboard("copyShare", shareText);
                    } catch (ActivityNotFoundException e) {
                        TipHelper.showShort("您未安裝WeChat!");
                    }
                })
                .show(this);

        // Showing the alert hides this dialog and dismissing the alert dismisses it, so the share
        // dialog closes however the alert ends.
        alertDialog3.setOnShowListener(dialogInterface -> hide());
        alertDialog3.setOnDismissListener(dialogInterface -> dismiss());
    }

    @Override
    protected void onHappyShare(List<SimpleUser> conversations, String input) {
        // Sends an invitation link to every selected conversation, plus the typed input as a
        // separate text message when it is not empty.
        showLoadingDialog();
        for (SimpleUser conversation : conversations) {
            MelodyInvitationLink link = MelodyInvitationLink.newLink(mShareMelody.getId(), mShareMelody.getName(), mShareMelody.getArtist(), mShareMelody.getImage());
            // Conversations of type 3 go through a FamilyGroupMessageActivity bound to the group
            // message database, all others through PeerMessageActivity.getInstance; both are keyed
            // by the conversation's user id and Configure's last uid.
            if (conversation.getType() == 3) {
                new FamilyGroupMessageActivity((long) conversation.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance())
                        .sendMelodyInvitationLinkMessage(link, result -> {
                });
                if (TextUtil.isNotEmpty(input)) {
                    new FamilyGroupMessageActivity((long) conversation.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance())
                            .sendTestMessageContent(Text.newText(input), null);
                }
            } else {
                MessageBaseActivity.SendStatus sendStatus = result -> {
                };

                PeerMessageActivity.getInstance((long) conversation.getUserId(), Configure.ins().getLastUid()).sendMelodyInvitationLinkMessage(link, sendStatus);
                if (TextUtil.isNotEmpty(input)) {
                    PeerMessageActivity.getInstance((long) conversation.getUserId(), Configure.ins().getLastUid()).sendTestMessageContent(Text.newText(input), sendStatus);
                }
            }
        }

        // The success tip and dismiss run after a fixed 600 ms rather than from the send
        // callbacks, which are all empty here.
        postDelayed(() -> {
            dismissLoadingDialog();
            TipHelper.showShort(R.string.send_success_1);
            dismiss();
        }, 600);
    }

    /**
     * Sends only the invitation link to one conversation, with no extra text, loading dialog, tip
     * or dismiss.
     */
    @Override
    protected void onHappyShare(SimpleUser conversation) {
        MelodyInvitationLink link = MelodyInvitationLink.newLink(mShareMelody.getId(), mShareMelody.getName(), mShareMelody.getArtist(), mShareMelody.getImage());

        MessageBaseActivity.SendStatus sendStatus = result -> {
        };

        if (conversation.getType() == 3) {
            new FamilyGroupMessageActivity((long) conversation.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance()).sendMelodyInvitationLinkMessage(link, sendStatus);
        } else {
            PeerMessageActivity.getInstance((long) conversation.getUserId(), Configure.ins().getLastUid()).sendMelodyInvitationLinkMessage(link, sendStatus);
        }
    }

    @Override
    protected void onLinkShare() {
        // Same text as the WeChat path: hashtag with the app name, artist in quotes, title in 《》,
        // then the share URL on its own line.
        String shareText = "#" + TextUtil.getString(R.string.app_name) + " 邀請你一起唱 \"" + mShareMelody.getArtist() + "\" 的《" + mShareMelody.getName() + "》\n" + mShareMelody.getShareUrl();
        copyToClipboard("copyShare", shareText);
        TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A LINE result is reported as type "melody" on channel "line" without looking at
        // resultCode.
        if (requestCode == LINE_SHARE_CODE) {
            SongDataMgr3.with(this)
                    .shareLink("melody", "line", CastUtil.parseInt(mShareMelody.getId()))
                    .call();
        } else if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }
}
