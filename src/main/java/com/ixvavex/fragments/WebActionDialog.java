/*
 * A bottom-sheet share menu for one web page URL: it reads the URL from its arguments, derives a
 * cleaned share URL, and offers Facebook, LINE, WeChat (via clipboard), copying, a desktop
 * shortcut, a page reload and in-app chat messages. Conversation users load asynchronously into a
 * horizontal adapter, and checking any of them reveals a note field whose text the send button
 * posts, with the share URL, to every checked user or group. LINE, WeChat, copy and in-app sends
 * read mShareWebUrl, which is computed once in onViewCreated, while Facebook shares the raw
 * mWebUrl. The full-list path opens a ShareMsgDialog, hides this sheet after a send, and closes it
 * when that child dialog goes away.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageBaseActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.message.Text;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.ShareUserAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.ShareMsgDialog;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.util.CreateShortCutUtil;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.net.URLEncoder;
import java.util.List;

public class WebActionDialog extends BaseDialogFragment {

    private ShareUserAdapter mAdapter;
    private String mWebUrl;
    /**
     * Derived from mWebUrl by obtainShareUrl; empty until onViewCreated runs, so the click
     * handlers depend on that order.
     */
    private String mShareWebUrl;
    private EditText mEtContent;
    /**
     * Created lazily by showLoadingDialog and reused on later calls.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The "web_url" key must match the one onViewCreated reads back; a missing argument there
     * falls back to "".
     */
    public static WebActionDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("web_url",url);
        WebActionDialog fragment = new WebActionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, Bundle savedInstanceState) {
        return BaseBottomSheetDialog.obtainAdpGestureNav(context, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_web_action, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bg = new BundleGet(getArguments());


        // The "" default means obtainShareUrl never gets null from a missing argument.
        mWebUrl = bg.getString("web_url", "");
        mShareWebUrl = obtainShareUrl(mWebUrl);

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        mEtContent = view.findViewById(R.id.et_content);
        ViewGroup layoutInput = view.findViewById(R.id.layout_input);

        view.findViewById(R.id.btn_fb).setOnClickListener(this::onFBClick);
        view.findViewById(R.id.btn_line).setOnClickListener(this::onLINEClick);
        view.findViewById(R.id.btn_wechat).setOnClickListener(this::onWeChatClick);
        view.findViewById(R.id.btn_happy).setOnClickListener(this::onHappyUserListClick);
        view.findViewById(R.id.btn_copy).setOnClickListener(this::onCopyUrlClick);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this::onRefreshClick);
        view.findViewById(R.id.btn_send).setOnClickListener(this::onCheckedHappyUserShareSendClick);

        TextView tvTitle = view.findViewById(R.id.tv_title);

        mAdapter = new ShareUserAdapter();
        mAdapter.setOnMoreClickListener(this::onHappyUserListClick);
        // count is the number of checked users: at zero the note row is hidden and the keyboard is
        // dropped if the note field has focus, otherwise the row is shown.
        mAdapter.setOnCheckedChangeListener((position, checked, count) -> {
            if (count == 0 && mEtContent.hasFocus()) {
                hideSoftInputFromWindow(mEtContent);
            }
            layoutInput.setPadding(0, 0, 0, 0);
            layoutInput.setVisibility(count <= 0? View.GONE : View.VISIBLE);
        });
        mAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(view.findViewById(R.id.recycler_view));
        // The title and the adapter's visibility both follow whether the loaded list is non-empty,
        // so an empty or null result leaves the generic title and hides the user row.
        loadShareConversationUsers(list -> {
            tvTitle.setText(CollectionUtil.isNotEmpty(list)?
                    R.string.share_to_song_friends : R.string.share_to);

            mAdapter.setData(list);
            mAdapter.setVisibility(CollectionUtil.isNotEmpty(list));
        });

        Button btnDesktop = view.findViewById(R.id.btn_add_desktop);
        // Banner data comes from a live WebViewActivity found anywhere in the app, not only the
        // host; without one the shortcut button is hidden.
        WebViewActivity activity = AppApplication.get().findActivityByClass(WebViewActivity.class);
        BannerInfo bannerInfo = null;
        if (activity != null) {
            bannerInfo = activity.getBannerData();
        }

        if (bannerInfo != null) {
            // Candidates are tried as banner title, page title, banner title again, then a fixed
            // label, so an empty banner title with page title "Quiz" yields "Quiz".
            String title = TextUtil.firstNotEmpty(bannerInfo.title, activity.getWebTitle(),
                    bannerInfo.title,"歡樂語音活動");
            // The shortcut id is time-based, so each opening of the sheet builds a new id; its
            // target is the banner URL, not mWebUrl.
            DesktopShortCut shortCut = new DesktopShortCut(2)

                    .setId(currentTimeMillis())
                    .setName(title)
                    .setMessage(bannerInfo.title)
                    .setExtra(bannerInfo.url)
                    .setIconPath(bannerInfo.img);

            btnDesktop.setVisibility(View.VISIBLE);
            btnDesktop.setOnClickListener(v -> onAddDesktopClick(shortCut));
        } else {
            btnDesktop.setVisibility(View.GONE);
        }
    }

    private void onFBClick(View view) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(mWebUrl))
                .build();

        // Facebook receives the unfiltered page URL, so token, os and uuid parameters are not
        // stripped here.
        ShareDialog.show(this, content);
    }

    private void onLINEClick(View view) {
        try {
            String msg = "歡樂語音分享\n" + mShareWebUrl;
            String msgEncode = URLEncoder.encode(msg, "UTF-8");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + msgEncode));
            startActivity(intent);
        } catch (Exception e) {
            if (e instanceof ActivityNotFoundException) {
                TipHelper.showShort(TextUtil.getString(R.string.share_failed) + ", 請安裝LINE");
            } else {
                TipHelper.showShort(R.string.share_failed);
            }
        }
    }


    private void onWeChatClick(View view) {
        // The link is copied before the confirm dialog, so it is already on the clipboard for
        // pasting even if the user never jumps.
        copyToClipboard("copyShare", mShareWebUrl);
        new AlertDialog3.Builder(true)
                .setTitle(getString(R.string.confirm_to_app, "WeChat"))
                .setMessage(R.string.share_link_tips)
                .setDimAmount(0.35f, true)
                .setPositiveButton(R.string.jump_to, v -> {
                    Uri wechat = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, wechat);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    try {
                        startActivity(intent);
                        dismiss(600);
                    } catch (ActivityNotFoundException e) {
                        TipHelper.showShort("您未安裝WeChat!");
                    }
                })
                .show(this);
    }

    private void onCopyUrlClick(View view) {
        copyToClipboard("copyShare", mShareWebUrl);
        TipHelper.showShort(R.string.copy_share_over, Gravity.CENTER);
        dismiss(360);
    }

    private void onAddDesktopClick(DesktopShortCut shortCut) {
        // The sheet closes once the result arrives, whether the shortcut was added or not.
        CreateShortCutUtil.create(this,shortCut, result -> {
            TipHelper.showShort(result ? R.string.share_add_desktop_success : R.string.share_add_desktop_error);
            dismiss();
        });
    }

    /**
     * The hosting activity is preferred; otherwise any live WebViewActivity is reloaded, and if
     * none exists nothing happens and the sheet stays open.
     */
    private void onRefreshClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).reload();
            dismiss(200);
        } else {
            WebViewActivity viewActivity = AppApplication.get().findActivityByClass(WebViewActivity.class);
            if (viewActivity != null) {
                viewActivity.reload();
                dismiss(200);
            }
        }
    }

    private void onCheckedHappyUserShareSendClick(View view) {
        List<SimpleUser> entityList = mAdapter.getCheckedIds();
        if (CollectionUtil.isNotEmpty(entityList)) {

            hideSoftInputFromWindow(mEtContent);
            // A note of only whitespace trims to empty, so only the URL is sent.
            String content = mEtContent.getText().toString().trim();
            onHappyShare(entityList, content);
        } else {
            TipHelper.showShort(R.string.choose_friends);
        }
    }

    private void onHappyUserListClick(View view) {
        // The child dialog's send calls the single-user onHappyShare, which makes this sheet
        // invisible; its dismiss listener then closes this sheet only in that case, so closing the
        // child without sending leaves the sheet usable.
        ShareMsgDialog shareMsgDialog = new ShareMsgDialog();
        shareMsgDialog.setLightStatus(true);
        shareMsgDialog.setDimAmount(0.0f);
        shareMsgDialog.setOnShareClickListener(this::onHappyShare);
        shareMsgDialog.setOnDismissListener(dialog -> {
            if (getViewVisibility() != View.VISIBLE) {
                dismiss();
            }
        });
        shareMsgDialog.show(this);
    }

    /**
     * Entries of type 3 go through a FamilyGroupMessageActivity with getUserId used as the group
     * id; all others go to a peer conversation keyed by that id and the last logged-in uid.
     */
    private void onHappyShare(SimpleUser entity) {

        Text text = Text.newText(mShareWebUrl);

        if (entity.getType() == 3) {
            int groupId = entity.getUserId();
            FamilyGroupMessageActivity groupController = new FamilyGroupMessageActivity(
                    groupId, Configure.ins().getLastUid(), GroupMessageDB.getInstance());
            groupController.sendTestMessageContent(text, null);
        } else {
            // The send outcome is ignored, so the success tip below is shown without waiting for
            // delivery.
            MessageBaseActivity.SendStatus sendStatus = isSendSuccess -> {
            };
            PeerMessageActivity.getInstance(entity.getUserId(), Configure.ins().getLastUid())
                    .sendTestMessageContent(text, sendStatus);
        }
        TipHelper.showShort(R.string.send_success_1);
        setViewVisibility(View.INVISIBLE);
    }

    /**
     * One Text is built and sent to every recipient; for example the note "Hi" gives "Hi\n\n"
     * followed by the share URL.
     */
    private void onHappyShare(List<SimpleUser> entityList, String content) {
        showLoadingDialog();

        Text text;
        if (TextUtil.isNotEmpty(content)) {
            text = Text.newText(content + "\n\n" + mShareWebUrl);
        } else {
            text = Text.newText(mShareWebUrl);
        }

        for (SimpleUser entity : entityList) {
            if (entity.getType() == 3) {
                int groupId = entity.getUserId();
                FamilyGroupMessageActivity groupController = new FamilyGroupMessageActivity(
                        groupId, Configure.ins().getLastUid(), GroupMessageDB.getInstance());
                groupController.sendTestMessageContent(text, null);
            } else {
                int receiverId = entity.getUserId();
                MessageBaseActivity.SendStatus sendStatus = isSendSuccess -> {
                };
                PeerMessageActivity.getInstance(receiverId, Configure.ins().getLastUid())
                        .sendTestMessageContent(text, sendStatus);
            }
        }

        // The loading dialog, success tip and dismissal come after a fixed 600 delay rather than
        // on send completion.
        postDelayed(() -> {
            dismissLoadingDialog();
            TipHelper.showShort(R.string.send_success_1);
            dismiss();
        },600);
    }


    private String obtainShareUrl(String webUrl) {
        if(webUrl.contains("share_url=")) {

            Uri uri = Uri.parse(webUrl);

            String shareUrl = uri.getQueryParameter("share_url");
            // If the substring matched but the parameter is absent or empty, the URL is returned
            // as is, skipping the token/os/uuid filtering below.
            if (TextUtil.isNotEmpty(shareUrl)) {
                return shareUrl;
            }
            return webUrl;
        }
        // Otherwise the token, os and uuid parameters are removed one after another.
        String shareUrl = HttpUtil.filterUrlParam(webUrl, "token");
        String shareUrl2 = HttpUtil.filterUrlParam(shareUrl, "os");
        return HttpUtil.filterUrlParam(shareUrl2, "uuid");
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(true)
                    .setDimAmount(0.3f, true)
                    .show(this);
        } else {
            mLoadingDialog.show(this);
        }
    }

    /**
     * Assumes showLoadingDialog ran first, since only it assigns mLoadingDialog.
     */
    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }
}
