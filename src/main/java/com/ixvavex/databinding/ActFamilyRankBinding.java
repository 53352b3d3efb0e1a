/*
 * Gives typed references to the four child views of the act_family_rank layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and pass it to bind. bind checks
 * actionbar_view, iv_helper, tab_layout and view_pager in that order and builds an instance only
 * when all four are found; otherwise it throws, naming the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActFamilyRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Requires an ActionBarView under actionbar_view, while ActFamilyDetailsBinding accepts any
     * FrameLayout under the same id.
     */
    @NonNull
    public final ActionBarView actionbarView;

    @NonNull
    public final ImageView ivHelper;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private ActFamilyRankBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarView actionbarView, @NonNull ImageView ivHelper,
            @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.ivHelper = ivHelper;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFamilyRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root that bind expects. A true
        // attachToParent is handled by the addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.act_family_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActFamilyRankBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A failed lookup jumps to the throw with id still set. If tab_layout and view_pager are
        // both absent, the message names tab_layout, the earlier of the two.
        missingId: {
            id = R.id.actionbar_view;
            ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.iv_helper;
            ImageView ivHelper = ViewBindings.findChildViewById(rootView, id);
            if (ivHelper == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // the lookups have passed.
            return new ActFamilyRankBinding((ConstraintLayout) rootView, actionbarView, ivHelper,
                    tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
