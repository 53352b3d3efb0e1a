/*
 * Base for a bottom-sheet share dialog with a fixed layout: platform share buttons, a horizontal
 * friend list and a message input. Each platform button goes to an abstract hook that subclasses
 * implement. Friends load through loadShareConversationUsers. Checking friends shows the input
 * row, and the send button passes the checked users and the trimmed message to the list form of
 * onHappyShare. Views and the loading dialog are created in onViewCreated, so the public setters
 * and the loading methods require that it has already run.
 */
package com.ixvavex.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.ShareUserAdapter;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.ShareMsgDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.util.CreateShortCutUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;

import java.util.List;

public abstract class BaseShareDialog extends BaseDialogFragment {

    /**
     * Nullable three-way flag. It is passed as is to the bottom sheet and to ShareMsgDialog, while
     * isLightStatus reads null as false.
     */
    private Boolean mLightStatus;

    /**
     * Must be set before onCreateDialog and onViewCreated run to affect the sheet and the loading
     * dialog.
     */
    public void setLightStatus(Boolean lightStatus) {
        mLightStatus = lightStatus;
    }


    @NonNull
    @Override
    protected final Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);
        float radius = ResUtil.dimenDp(10);
        // GradientDrawable takes four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the two top corners are rounded.
        float[] radii = {radius, radius, radius, radius, 0, 0, 0, 0};
        bgDrawable.setCornerRadii(radii);
        return new BaseBottomSheetDialog(context, mLightStatus) {
            @Override
            public void dismiss() {
                // 收起键盘
                if (BaseShareDialog.this.getActivity() instanceof WorkActivity
                        || BaseShareDialog.this.getActivity() instanceof KtvLiveActivity
                        || BaseShareDialog.this.getActivity() instanceof WebViewActivity
                ) {
                    // The input field is looked up from the fragment view and stays null when that
                    // view is gone. The keyboard is hidden only for these three host activity
                    // types.
                    View view = null;
                    if (BaseShareDialog.this.getView() != null) {
                        view = BaseShareDialog.this.getView().findViewById(R.id.et_content);
                    }
                    BaseShareDialog.this.hideSoftInputFromWindow(view);
                }
                // The keyboard is hidden before the sheet itself is dismissed.
                super.dismiss();
            }
        }.setContentViewBackground(bgDrawable);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final with one layout, so every subclass has the view ids that onViewCreated looks up.
        return inflater.inflate(R.layout.dialog_base_share, container, false);
    }

    /**
     * Protected so subclasses can set the cover image once onViewCreated has run.
     */
    protected ImageView mIvImage; // 显示要分享的封面

    private ViewGroup mLayoutButtons; // 按钮列表
    private EditText mEtContent; // 输入分享的留言
    private ShareUserAdapter mAdapter; // happy好友列表

    /**
     * Uses the light-status flag read at creation time.
     */
    private LoadingDialog mLoadingDialog;

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        ViewGroup layoutInput = view.findViewById(R.id.layout_input);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        mIvImage = view.findViewById(R.id.iv_image);
        mLayoutButtons = view.findViewById(R.id.layout_buttons);
        mEtContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.btn_send).setOnClickListener(this::onCheckedHappyUserShareSendClick);
        mAdapter = new ShareUserAdapter();
        mAdapter.setOnMoreClickListener(this::onHappyUserListClick);
        // count is the number of checked friends after the change. For example, unchecking the
        // last friend gives 0, which hides the input row and also drops the keyboard if the field
        // had focus.
        mAdapter.setOnCheckedChangeListener((user, isChecked, count) -> {
            // 没有选中的好友且输入框有焦点时收起软键盘
            if (count == 0 && mEtContent.hasFocus()) {
                hideSoftInputFromWindow(mEtContent);
            }
            layoutInput.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        });
        mAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);

        // Created here, so showLoadingDialog and dismissLoadingDialog need onViewCreated to have
        // run.
        mLoadingDialog = new LoadingDialog.Builder(isLightStatus()).create();

        view.findViewById(R.id.btn_fb).setOnClickListener(this::onShareViewClick);
        view.findViewById(R.id.btn_line).setOnClickListener(this::onShareViewClick);
        view.findViewById(R.id.btn_wechat).setOnClickListener(this::onShareViewClick);
        view.findViewById(R.id.btn_copy).setOnClickListener(this::onShareViewClick);
        // This button and the list's "more" item both open the single-friend picker.
        view.findViewById(R.id.btn_happy).setOnClickListener(this::onHappyUserListClick);
        // 加载分享用户
        loadShareConversationUsers((Action1<List<SimpleUser>>) users -> {
            // 显示好友不为空的标题
            tvTitle.setText(CollectionUtil.isNotEmpty(users) ? R.string.share_to_song_friends : R.string.share_to);
            // For an empty or missing list, the generic title is shown and the list is hidden. The
            // subclass hook still receives the same list.
            mAdapter.setVisibility(CollectionUtil.isNotEmpty(users));
            mAdapter.setData(users);
            onShareConversationUsersLoaded(users);
        });
    }

    private void onCheckedHappyUserShareSendClick(View view) {
        List<SimpleUser> checkeds = mAdapter.getCheckedIds();
        // With no friend checked, only a tip is shown. This path does not go through canShare.
        if (CollectionUtil.isNotEmpty(checkeds)) {
            hideSoftInputFromWindow(mEtContent);
            // The message is trimmed, so input made only of whitespace arrives as an empty string.
            onHappyShare(checkeds, mEtContent.getText().toString().trim());
        } else {
            TipHelper.showShort(R.string.choose_friends);
        }
    }

    private void onShareViewClick(View view) {
        // canShare runs before any platform hook. When it returns false, the click does nothing.
        if (!canShare()) return;
        final int id = view.getId();
        if (id == R.id.btn_fb) {
            onFacebookShare();
        } else if (id == R.id.btn_line) {
            onLINEShare();
        } else if (id == R.id.btn_wechat) {
            onWeChatShare();
        } else if (id == R.id.btn_copy) {
            onLinkShare();
        }
    }

    private void onHappyUserListClick(View view) {
        // The share sheet is hidden first, and the friend picker is shown after a 300 ms delay.
        hide();
        postDelayed(() -> new ShareMsgDialog()
                .setLightStatus(mLightStatus)
                .setOnShareClickListener(user -> {
                    // The picked user reaches the single-user onHappyShare only when canShare
                    // allows it.
                    if (canShare()) onHappyShare(user);
                })
                .show(this), 300);
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        mLoadingDialog.show(this);
    }

    public void dismissLoadingDialog() {
        mLoadingDialog.dismiss();
    }

    /**
     * 设置底部分享按钮的可见性
     *
     * @param visibles 底边分享按钮的可见性
     */
    public void setButtonVisibility(boolean[] visibles) {
        // Matches children and flags by index. With four buttons and {true, false}, the first
        // button is shown, the second becomes GONE, and the last two keep their state. Extra flags
        // are ignored.
        for (int i = 0; i < mLayoutButtons.getChildCount(); i++) {
            if (i < visibles.length) {
                View view = mLayoutButtons.getChildAt(i);
                view.setVisibility(visibles[i] ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setButtonVisibility(boolean visibles) {
        for (int i = 0; i < mLayoutButtons.getChildCount(); i++) {
            View view = mLayoutButtons.getChildAt(i);
            // Uses INVISIBLE rather than GONE, so hidden buttons keep their space in the layout.
            view.setVisibility(visibles ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示添加到桌面的按钮
     *
     * @param desktopShortCut 快捷方式
     */
    public void setAddDesktopButtonVisible(DesktopShortCut desktopShortCut) {
        View view = getView() != null ? getView().findViewById(R.id.btn_add_desktop) : null;
        Button btnAddDesktop = (Button) view;
        // Returns without doing anything if the view or the button is absent.
        if (btnAddDesktop == null) return;
        btnAddDesktop.setVisibility(View.VISIBLE);
        btnAddDesktop.setOnClickListener(v -> {
            // A null shortcut and a false canShare both show the same tip, and no shortcut is
            // created.
            if (canShare() && desktopShortCut != null) {
                // Whatever the result, a matching tip is shown and then the sheet is dismissed.
                CreateShortCutUtil.create(BaseShareDialog.this, desktopShortCut, isSuccess -> {
                    TipHelper.showShort(isSuccess ? R.string.share_add_desktop_success : R.string.share_add_desktop_error);
                    dismiss();
                });
            } else {
                TipHelper.showShort("當前頁面不能創建快捷方式喔");
            }
        });
    }

    /*
     * 隐藏添加到桌面的按钮
     * */
    public void setAddDesktopButtonGone() {
        View view = getView() != null ? getView().findViewById(R.id.btn_add_desktop) : null;
        Button btnAddDesktop = (Button) view;
        if (btnAddDesktop != null) {
            btnAddDesktop.setVisibility(View.GONE);
        }
    }

    /**
     * 分享到Facebook
     */
    protected abstract void onFacebookShare();

    /**
     * 分享到LINE
     */
    protected abstract void onLINEShare();

    /**
     * 分享到微信
     */
    protected abstract void onWeChatShare();

    /**
     * 复制链接
     */
    protected abstract void onLinkShare();

    /**
     * 分享到HAPPY好友列表
     *
     * @param selectedUser 选中的HAPPY用户
     */
    protected abstract void onHappyShare(SimpleUser selectedUser);

    /**
     * 分享到HAPPY多个好友
     *
     * @param users 选中的HAPPY用户列表
     * @param msg   消息
     */
    protected abstract void onHappyShare(List<SimpleUser> users, String msg);

    /**
     * 是否为浅色状态
     *
     * @return 返回是否是浅色的
     */
    protected boolean isLightStatus() {
        // Null counts as false.
        return mLightStatus != null && mLightStatus;
    }

    /**
     * 在这里可以判断分享前的操作 比如判断权限等其它首要执行验证业务
     *
     * @return boolean
     */
    protected boolean canShare() {
        // The default allows every share. Subclasses override it to block sharing, for example
        // when a check fails.
        return true;
    }

    /**
     * 分享用户加载完成后回调
     */
    protected void onShareConversationUsersLoaded(List<SimpleUser> users) {

    }
}
