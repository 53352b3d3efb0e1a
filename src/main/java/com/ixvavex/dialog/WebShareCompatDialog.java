/*
 * Share sheet for a web page described by a ShareWeb passed in the arguments, with one override
 * per share target from BaseShareDialog. onViewCreated reads the ShareWeb, loads its cover into
 * the preview image, creates the callback manager and, when the page is present, offers a desktop
 * shortcut. The share methods expect mShareWeb to be set, and canShare reports whether it is. The
 * Facebook share reports back only through onActivityResult forwarding to mCallbackManager. The
 * other targets open external apps by URI, copy text to the clipboard or send in-app link messages
 * to chosen users.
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
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.bauhinia.db.message.WebLink;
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
import com.ixvavex.model.mode_v.ShareWeb;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.net.URLEncoder;
import java.util.List;

public class WebShareCompatDialog extends BaseShareDialog {
    /**
     * Created in onViewCreated; it receives the Facebook share result that onActivityResult
     * forwards.
     */
    private CallbackManager mCallbackManager;
    private ShareWeb mShareWeb;

    public static WebShareCompatDialog newInstance(ShareWeb mShareWeb) {
        Bundle args = new Bundle();
        args.putSerializable("share_web_info", mShareWeb);

        WebShareCompatDialog dialog = new WebShareCompatDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        // A missing bundle or value leaves mShareWeb null; an empty string is then given to Glide,
        // and the grey colour serves as both placeholder and error image.
        mShareWeb = args != null ? (ShareWeb) CastUtil.cast(args.getSerializable("share_web_info")) : null;

        Glide.with(mContext).load(mShareWeb != null ? mShareWeb.getShareCover() : "")
                .placeholder(new ColorDrawable(Color.parseColor("#EDEDED")))
                .error(new ColorDrawable(Color.parseColor("#EDEDED")))
                .into(mIvImage);
        mCallbackManager = CallbackManager.Factory.create();
        if (mShareWeb != null) {
            createAddDesktopButton(mShareWeb);
        }
    }

    private void createAddDesktopButton(ShareWeb mShareWeb) {
        // The shortcut id comes from the current time, so each shortcut built here gets a fresh
        // id. The page title serves as both name and message, the cover as the icon and the URL as
        // extra data.
        DesktopShortCut desktopShortCut = new DesktopShortCut(2);
        desktopShortCut.setId(currentTimeMillis())
                .setName(mShareWeb.getShareTitle())
                .setMessage(mShareWeb.getShareTitle())
                .setIconPath(mShareWeb.getShareCover())
                .setExtra(mShareWeb.getShareUrl());
        setAddDesktopButtonVisible(desktopShortCut);
    }

    @Override
    protected boolean canShare() {
        return mShareWeb != null;
    }

    @Override
    protected void onFacebookShare() {
        // The loading dialog stays up until one of the three share callbacks closes it.
        showLoadingDialog();

        ShareHashtag shareHashtag = null;
        if (TextUtil.isNotEmpty(mShareWeb.getHashtag())) {
            // A trailing space is always added, and a leading '#' only when it is absent: "sale"
            // becomes "#sale " and "#sale" becomes "#sale ". An empty hashtag leaves shareHashtag
            // null, so the link is shared without one.
            String hashtagString = mShareWeb.getHashtag() + " ";//最后加一个空格
            if (hashtagString.startsWith("#")) {
                shareHashtag = new ShareHashtag.Builder().setHashtag(hashtagString).build();
            } else {
                shareHashtag = new ShareHashtag.Builder().setHashtag("#" + hashtagString).build();
            }
        }

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(mShareWeb.getShareUrl()))
                .setShareHashtag(shareHashtag)
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        // Results for request code 10001 arrive through onActivityResult and mCallbackManager.
        // Success closes the sheet; cancel and error only show a tip and keep it open.
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                dismissLoadingDialog();
                TipHelper.showShort(R.string.share_success);
                dismiss();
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

        // AUTOMATIC lets the Facebook SDK choose how the share dialog is presented.
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    protected void onLINEShare() {
        // The sheet is hidden before another app is opened.
        hide();
        try {
            String text = "我正在參加「" + mShareWeb.getShareTitle() + "」的活動, 快加入我們一起贏大獎吧 !";
            String urlBase = "line://msg/text/";
            String sharePath = text + "\n" + mShareWeb.getShareUrl();
            Uri uri = Uri.parse(urlBase + URLEncoder.encode(sharePath, "UTF-8"));
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(i, 125);
        } catch (Exception e) {
            // Only a missing handler app gets the extra install hint; other failures, such as an
            // encoding error, show the plain failure tip.
            if (e instanceof ActivityNotFoundException) {
                TipHelper.showShort(TextUtil.getString(R.string.share_failed) + ", 請安裝LINE");
            } else {
                TipHelper.showShort(R.string.share_failed);
            }
        }
    }

    @Override
    protected void onWeChatShare() {
        // A confirmation dialog comes first. While it is showing, this sheet is hidden, and
        // closing it in any way dismisses this sheet too.
        AlertDialog3 d = new AlertDialog3.Builder(isLightStatus())
                .setTitle(getString(R.string.confirm_to_app, "WeChat"))
                .setMessage(R.string.share_link_tips)
                .setPositiveButton(R.string.jump_to, v -> {
                    Uri uri = Uri.parse("weixin://");
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                    } else {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        startActivity(i);
                        // The share text is copied only after the app has started, using the same
                        // format as onLinkShare.
                        copyToClipboard("copyShare", "#" + TextUtil.getString(R.string.app_name) + " " +
                                mShareWeb.getShareTitle() + "\n" + mShareWeb.getShareUrl());
                    } catch (ActivityNotFoundException ex) {
                        TipHelper.showShort("您未安裝WeChat!");
                    }
                })
                .show(this);
        d.setOnShowListener(dialog -> hide());
        d.setOnDismissListener(dialog -> dismiss());
    }

    @Override
    protected void onHappyShare(List<SimpleUser> shareList, String message) {
        showLoadingDialog();
        // Each recipient gets its own WebLink built from the same page data. Recipients of type 3
        // are sent through FamilyGroupMessageActivity and all others through PeerMessageActivity.
        for (SimpleUser it : shareList) {
            WebLink webLink = WebLink.newLink(mShareWeb.getShareUrl(),
                    TextUtil.getString(R.string.invite_activity_title), mShareWeb.getShareTitle(),
                    mShareWeb.getShareDes(), mShareWeb.getShareCover());
            if (it.getType() == 3) {
                FamilyGroupMessageActivity activity = new FamilyGroupMessageActivity(it.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance());
                activity.sendWebInviteLinkMessage(webLink, null);
                // An optional message goes out after the link as a separate text message, through
                // a second sender instance.
                if (TextUtil.isNotEmpty(message)) {
                    FamilyGroupMessageActivity activity2 = new FamilyGroupMessageActivity(it.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance());
                    activity2.sendTestMessageContent(Text.newText(message), null);
                }
            } else {
                PeerMessageActivity activity = PeerMessageActivity.getInstance(it.getUserId(), Configure.ins().getLastUid());
                activity.sendWebInviteLinkMessage(webLink, null);
                if (TextUtil.isNotEmpty(message)) {
                    PeerMessageActivity activity2 = PeerMessageActivity.getInstance(it.getUserId(), Configure.ins().getLastUid());
                    activity2.sendTestMessageContent(Text.newText(message), null);
                }
            }
        }
        // The sends pass null callbacks and their results are not awaited; the sheet reports
        // success and closes after a fixed 600 ms delay.
        postDelayed(() -> {
            dismissLoadingDialog();
            TipHelper.showShort(R.string.send_success_1);
            dismiss();
        }, 600);
    }

    @Override
    protected void onHappyShare(SimpleUser item) {
        WebLink webLink = WebLink.newLink(mShareWeb.getShareUrl(),
                TextUtil.getString(R.string.invite_activity_title), mShareWeb.getShareTitle(),
                mShareWeb.getShareDes(), mShareWeb.getShareCover());

        if (item.getType() == 3) {
            FamilyGroupMessageActivity activity = new FamilyGroupMessageActivity(item.getUserId(), Configure.ins().getLastUid(), GroupMessageDB.getInstance());
            activity.sendWebInviteLinkMessage(webLink, null);
        } else {
            PeerMessageActivity activity = PeerMessageActivity.getInstance(item.getUserId(), Configure.ins().getLastUid());
            activity.sendWebInviteLinkMessage(webLink, null);
        }
    }

    @Override
    protected void onLinkShare() {
        // The clipboard text is "#", the app name, a space and the title, then a newline and the
        // URL.
        copyToClipboard("copyShare", "#" + TextUtil.getString(R.string.app_name) + " " +
                mShareWeb.getShareTitle() + "\n" + mShareWeb.getShareUrl());
        TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager is null until onViewCreated has run; forwarding here is what delivers the
        // Facebook result to the callback registered in onFacebookShare.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
