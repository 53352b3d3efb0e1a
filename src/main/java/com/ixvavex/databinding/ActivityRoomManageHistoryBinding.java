/*
 * Gives typed references to the views of the room management operation history layout: a list, its
 * refresh container and a load-more hint text. inflate builds the tree from
 * R.layout.activity_room_manage_history and passes its root to bind. bind finds the three views by
 * id, throws on the first one absent, and constructs the binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 房间管理 - 操作记录页面ViewBinding类
 */
public final class ActivityRoomManageHistoryBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the view it receives to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView tvLoadMoreHint;

    private ActivityRoomManageHistoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull AppCompatTextView tvLoadMoreHint) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvLoadMoreHint = tvLoadMoreHint;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomManageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater cannot create layout params for the root, so its layout
        // attributes wait until a caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomManageHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so bind gets the layout root, not the parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_room_manage_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomManageHistoryBinding bind(@NonNull View rootView) {
        // id is reassigned per lookup so a failure names its view; with tv_load_more_hint absent,
        // recycler_view and refresh_layout are still found but the call throws naming
        // tv_load_more_hint.
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.refresh_layout;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_load_more_hint;
        AppCompatTextView tvLoadMoreHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvLoadMoreHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ActivityRoomManageHistoryBinding((LinearLayout) rootView, recyclerView,
                refreshLayout, tvLoadMoreHint);
    }
}
