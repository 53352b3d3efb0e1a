/*
 * Gives typed references to the views of the room blacklist layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.activity_room_blacklist and hands its
 * root to bind. bind finds the action bar, list, user search view and hint text by id in that
 * order, throws on the first missing one, and passes them to the private constructor. The fields
 * are final and set once per view tree.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.SearchUserView;

/**
 * 房间设置 - 房间黑名单页面ViewBinding类
 */
public final class ActivityRoomBlacklistBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout, so only this layout's
     * root fits.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final com.ixvavex.widget.ActionBarView actionbarView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchUserView searchUserView;

    @NonNull
    public final AppCompatTextView tvHint;

    private ActivityRoomBlacklistBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull com.ixvavex.widget.ActionBarView actionbarView,
            @NonNull RecyclerView recyclerView,
            @NonNull SearchUserView searchUserView,
            @NonNull AppCompatTextView tvHint) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.recyclerView = recyclerView;
        this.searchUserView = searchUserView;
        this.tvHint = tvHint;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root's layout params stay unresolved until a caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomBlacklistBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only lends layout params and bind receives the layout
        // root; attaching with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_room_blacklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomBlacklistBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, so the exception reports the view that failed;
        // findChildViewById searches below rootView and returns null on no match.
        int id;
        id = R.id.actionbar_view;
        com.ixvavex.widget.ActionBarView actionbarView = (com.ixvavex.widget.ActionBarView) ViewBindings.findChildViewById(rootView, id);
        if (actionbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.search_user_view;
        SearchUserView searchUserView = (SearchUserView) ViewBindings.findChildViewById(rootView, id);
        if (searchUserView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_hint;
        // The cast assumes tv_hint is an AppCompatTextView; any other view type under that id
        // throws ClassCastException.
        AppCompatTextView tvHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ActivityRoomBlacklistBinding((ConstraintLayout) rootView, actionbarView,
                recyclerView, searchUserView, tvHint);
    }
}
