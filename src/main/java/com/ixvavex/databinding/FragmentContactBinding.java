/*
 * Binds the fragment_contact layout: a RelativeLayout root with two AppCompatImageButtons, an
 * SVGAImageView, a StatusCompatFrameLayout, a HomeTabLayout and a HappyViewPager, all required.
 * Callers get an instance either through inflate, which inflates, optionally attaches and then
 * delegates, or through bind on an existing root. bind resolves the six children in field order,
 * and the first missing one stops construction with an exception. A binding that is returned
 * therefore has every field set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;
import com.ixvavex.widget.StatusCompatFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentContactBinding implements ViewBinding {
    /**
     * RelativeLayout root returned by getRoot. bind's cast requires the layout root to be that
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields are public final and set once in the constructor, so they keep pointing at these view
     * objects even if the hierarchy later changes.
     */
    @NonNull
    public final AppCompatImageButton imFriendAdd;

    @NonNull
    public final AppCompatImageButton imGroupFun;

    @NonNull
    public final SVGAImageView ivActionbarBg;

    @NonNull
    public final StatusCompatFrameLayout statusCompatLayout;

    @NonNull
    public final HomeTabLayout tabLayout;

    @NonNull
    public final HappyViewPager viewPager;

    private FragmentContactBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageButton imFriendAdd, @NonNull AppCompatImageButton imGroupFun,
            @NonNull SVGAImageView ivActionbarBg,
            @NonNull StatusCompatFrameLayout statusCompatLayout, @NonNull HomeTabLayout tabLayout,
            @NonNull HappyViewPager viewPager) {
        this.rootView = rootView;
        this.imFriendAdd = imFriendAdd;
        this.imGroupFun = imGroupFun;
        this.ivActionbarBg = ivActionbarBg;
        this.statusCompatLayout = statusCompatLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching. The explicit addView below does that instead,
        // so the root is never added twice, and parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // Lookups run top to bottom, and id is overwritten before each one, so on a break it names
        // exactly the child that was not found. Example: if tab_layout is missing, the four
        // earlier views are found, id equals R.id.tab_layout, and view_pager is never looked up.
        missingId: {
            id = R.id.im_friend_add;
            AppCompatImageButton imFriendAdd = ViewBindings.findChildViewById(rootView, id);
            if (imFriendAdd == null) {
                break missingId;
            }

            id = R.id.im_group_fun;
            AppCompatImageButton imGroupFun = ViewBindings.findChildViewById(rootView, id);
            if (imGroupFun == null) {
                break missingId;
            }

            id = R.id.iv_actionbar_bg;
            SVGAImageView ivActionbarBg = ViewBindings.findChildViewById(rootView, id);
            if (ivActionbarBg == null) {
                break missingId;
            }

            id = R.id.status_compat_layout;
            StatusCompatFrameLayout statusCompatLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusCompatLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            HappyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The RelativeLayout cast is applied last, after all six children have been found.
            return new FragmentContactBinding((RelativeLayout) rootView, imFriendAdd, imGroupFun,
                    ivActionbarBg, statusCompatLayout, tabLayout, viewPager);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
