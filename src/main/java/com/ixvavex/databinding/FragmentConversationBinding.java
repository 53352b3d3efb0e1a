/*
 * Binds the fragment_conversation layout to fifteen typed child views under a ConstraintLayout
 * root. These include four SubscriptImageButtons, a ConsecutiveScrollerLayout, a ListView, a
 * SearchUserView and a ViewStub. The inflate overloads create the view tree and hand it to bind,
 * while callers holding an already inflated root call bind directly. bind looks up each child by
 * id in field order and leaves the labelled block at the first null, then throws with that view's
 * resource name. Only when all fifteen are present does it cast the root and call the private
 * constructor.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.widget.SearchUserView;
import com.ixvavex.widget.SubscriptImageButton;

public final class FragmentConversationBinding implements ViewBinding {
    /**
     * ConstraintLayout root. bind casts to this type after all lookups, so a layout with a
     * different root type throws ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each of the four SubscriptImageButton fields is resolved separately, and none is optional,
     * so removing any one from the layout makes bind throw.
     */
    @NonNull
    public final SubscriptImageButton btnFriendMsg;

    @NonNull
    public final SubscriptImageButton btnReceiveGiftRecord;

    @NonNull
    public final SubscriptImageButton btnSongCommentRecord;

    @NonNull
    public final SubscriptImageButton btnSongPraiseRecord;

    @NonNull
    public final AppCompatImageButton ibCloseHint;

    @NonNull
    public final AppCompatImageView ivStatusClose;

    @NonNull
    public final ConsecutiveScrollerLayout layoutList;

    @NonNull
    public final LinearLayout layoutMsgTip;

    @NonNull
    public final FrameLayout layoutNotOpenNotification;

    @NonNull
    public final ListView list;

    @NonNull
    public final RelativeLayout rlStatusLayout;

    @NonNull
    public final SearchUserView searchUserView;

    @NonNull
    public final AppCompatTextView tvNotOpenNotification;

    @NonNull
    public final AppCompatTextView tvServiceStatus;

    /**
     * Holds the ViewStub as found at bind time. Once a ViewStub is inflated it removes itself from
     * the hierarchy, so this reference then no longer points at a view in the tree.
     */
    @NonNull
    public final ViewStub vsLoading;

    /**
     * Private, so only bind creates instances. Several parameters share a type, so a change in
     * argument order at the call in bind would still compile but would assign views to the wrong
     * fields.
     */
    private FragmentConversationBinding(@NonNull ConstraintLayout rootView,
            @NonNull SubscriptImageButton btnFriendMsg,
            @NonNull SubscriptImageButton btnReceiveGiftRecord,
            @NonNull SubscriptImageButton btnSongCommentRecord,
            @NonNull SubscriptImageButton btnSongPraiseRecord,
            @NonNull AppCompatImageButton ibCloseHint, @NonNull AppCompatImageView ivStatusClose,
            @NonNull ConsecutiveScrollerLayout layoutList, @NonNull LinearLayout layoutMsgTip,
            @NonNull FrameLayout layoutNotOpenNotification, @NonNull ListView list,
            @NonNull RelativeLayout rlStatusLayout, @NonNull SearchUserView searchUserView,
            @NonNull AppCompatTextView tvNotOpenNotification,
            @NonNull AppCompatTextView tvServiceStatus, @NonNull ViewStub vsLoading) {
        this.rootView = rootView;
        this.btnFriendMsg = btnFriendMsg;
        this.btnReceiveGiftRecord = btnReceiveGiftRecord;
        this.btnSongCommentRecord = btnSongCommentRecord;
        this.btnSongPraiseRecord = btnSongPraiseRecord;
        this.ibCloseHint = ibCloseHint;
        this.ivStatusClose = ivStatusClose;
        this.layoutList = layoutList;
        this.layoutMsgTip = layoutMsgTip;
        this.layoutNotOpenNotification = layoutNotOpenNotification;
        this.list = list;
        this.rlStatusLayout = rlStatusLayout;
        this.searchUserView = searchUserView;
        this.tvNotOpenNotification = tvNotOpenNotification;
        this.tvServiceStatus = tvServiceStatus;
        this.vsLoading = vsLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching happens in addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConversationBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it holds the id of
        // the first missing view. Example: with list present and rl_status_layout absent, ten
        // views are found, id equals R.id.rl_status_layout, and the four remaining ids are never
        // queried.
        missingId: {
            id = R.id.btn_friend_msg;
            // findChildViewById returns a generically typed result. A view of another class under
            // this id fails with ClassCastException at this assignment rather than being reported
            // as missing; the same holds for every lookup below.
            SubscriptImageButton btnFriendMsg = ViewBindings.findChildViewById(rootView, id);
            if (btnFriendMsg == null) {
                break missingId;
            }

            id = R.id.btn_receive_gift_record;
            SubscriptImageButton btnReceiveGiftRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnReceiveGiftRecord == null) {
                break missingId;
            }

            id = R.id.btn_song_comment_record;
            SubscriptImageButton btnSongCommentRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnSongCommentRecord == null) {
                break missingId;
            }

            id = R.id.btn_song_praise_record;
            SubscriptImageButton btnSongPraiseRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnSongPraiseRecord == null) {
                break missingId;
            }

            id = R.id.ib_close_hint;
            AppCompatImageButton ibCloseHint = ViewBindings.findChildViewById(rootView, id);
            if (ibCloseHint == null) {
                break missingId;
            }

            id = R.id.iv_status_close;
            AppCompatImageView ivStatusClose = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusClose == null) {
                break missingId;
            }

            id = R.id.layout_list;
            ConsecutiveScrollerLayout layoutList = ViewBindings.findChildViewById(rootView, id);
            if (layoutList == null) {
                break missingId;
            }

            id = R.id.layout_msg_tip;
            LinearLayout layoutMsgTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutMsgTip == null) {
                break missingId;
            }

            id = R.id.layout_not_open_notification;
            FrameLayout layoutNotOpenNotification = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotOpenNotification == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.rl_status_layout;
            RelativeLayout rlStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlStatusLayout == null) {
                break missingId;
            }

            id = R.id.search_user_view;
            SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
            if (searchUserView == null) {
                break missingId;
            }

            id = R.id.tv_not_open_notification;
            AppCompatTextView tvNotOpenNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvNotOpenNotification == null) {
                break missingId;
            }

            id = R.id.tv_service_status;
            AppCompatTextView tvServiceStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceStatus == null) {
                break missingId;
            }

            id = R.id.vs_loading;
            ViewStub vsLoading = ViewBindings.findChildViewById(rootView, id);
            if (vsLoading == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds. The arguments must follow the
            // constructor's parameter order exactly.
            return new FragmentConversationBinding((ConstraintLayout) rootView, btnFriendMsg,
                    btnReceiveGiftRecord, btnSongCommentRecord, btnSongPraiseRecord, ibCloseHint,
                    ivStatusClose, layoutList, layoutMsgTip, layoutNotOpenNotification, list,
                    rlStatusLayout, searchUserView, tvNotOpenNotification, tvServiceStatus,
                    vsLoading);
        }
        // Reached only through a break. The numeric id is converted into its full resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
