/*
 * Binds the picture layout: a FrameLayout root holding an action bar, an image button and a
 * FixedViewPager, each of them required. Both inflate overloads inflate the layout and pass its
 * root to bind. bind checks actionbar_view, ib_action and picture_viewpager in that order. It
 * builds the binding only when all three are present, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.FixedViewPager;
import com.ixvavex.widget.ActionBarView;

/**
 * Using ViewBinding for layout "activity_picture"
 */
public final class ActivityPictureBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout roots of the other photo bindings, this root is a FrameLayout, and
     * getRoot returns that type.
     */
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final ActionBarView actionbarView;
    
    @NonNull
    public final AppCompatImageButton ibAction;
    
    /**
     * Typed as FixedViewPager; a view with this id of a different class makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final FixedViewPager pictureViewpager;
    
    private ActivityPictureBinding(@NonNull FrameLayout rootView,
            @NonNull ActionBarView actionbarView, @NonNull AppCompatImageButton ibAction,
            @NonNull FixedViewPager pictureViewpager) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.ibAction = ibAction;
        this.pictureViewpager = pictureViewpager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, with LayoutParams built
        // from parent when one is given.
        View root = inflater.inflate(R.layout.activity_picture, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPictureBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The checks run in this order, so when several ids are missing the earliest one is
            // reported.
            id = R.id.actionbar_view;
            ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.ib_action;
            AppCompatImageButton ibAction = ViewBindings.findChildViewById(rootView, id);
            if (ibAction == null) {
                break missingId;
            }

            id = R.id.picture_viewpager;
            FixedViewPager pictureViewpager = ViewBindings.findChildViewById(rootView, id);
            if (pictureViewpager == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after every lookup succeeds.
            return new ActivityPictureBinding((FrameLayout) rootView, actionbarView, ibAction,
                    pictureViewpager);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
