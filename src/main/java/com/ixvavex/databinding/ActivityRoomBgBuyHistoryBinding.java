/*
 * Gives typed references to the list and refresh container of the room background purchase history
 * layout. inflate builds the tree from R.layout.activity_room_bg_buy_history and passes its root
 * to bind, which finds both views by id, throws if either is absent, and constructs the binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 房间背景 - 购买历史页面ViewBinding类
 */
public final class ActivityRoomBgBuyHistoryBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts its argument to LinearLayout, so binding a view of another
     * root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ActivityRoomBgBuyHistoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomBgBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomBgBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind gets the layout root rather than the parent; a true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_room_bg_buy_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomBgBuyHistoryBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the NullPointerException message names the
        // missing view; for example, a layout lacking refresh_layout reports that entry's resource
        // name.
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

        return new ActivityRoomBgBuyHistoryBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
}
