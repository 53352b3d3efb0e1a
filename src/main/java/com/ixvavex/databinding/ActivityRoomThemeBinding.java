/*
 * Gives typed references to the room theme layout's purchase history button, list and refresh
 * container. inflate builds the tree from R.layout.activity_room_theme and passes its root to
 * bind. bind finds the three views by id, throws on the first one absent, and passes them to the
 * private constructor, so every field is non-null once an instance exists.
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
import com.ixvavex.widget.HappyButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 房间主题页面的ViewBinding类
 */
public final class ActivityRoomThemeBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts its argument to LinearLayout, and that cast runs only after
     * all lookups pass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HappyButton btnBuyHistory;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ActivityRoomThemeBinding(
            @NonNull LinearLayout rootView,
            @NonNull HappyButton btnBuyHistory,
            @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.btnBuyHistory = btnBuyHistory;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomThemeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind gets the layout root; the parent, if any, only
        // supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_room_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomThemeBinding bind(@NonNull View rootView) {
        // Reusing one id lets each exception name the lookup that failed; findChildViewById
        // returns null when no view below rootView has the id.
        int id;
        id = R.id.btn_buy_history;
        // The cast assumes btn_buy_history is a HappyButton; another view type there throws
        // ClassCastException.
        HappyButton btnBuyHistory = (HappyButton) ViewBindings.findChildViewById(rootView, id);
        if (btnBuyHistory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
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

        return new ActivityRoomThemeBinding((LinearLayout) rootView, btnBuyHistory,
                recyclerView, refreshLayout);
    }
}
