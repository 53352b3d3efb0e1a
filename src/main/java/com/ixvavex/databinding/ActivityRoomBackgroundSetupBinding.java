/*
 * Gives typed, non-null references to the views of the room background setup layout. Either
 * inflate overload builds the tree from R.layout.activity_room_background_setup and passes its
 * root to bind. bind finds seven child views by id, throws on the first one absent, and hands them
 * with the root to the private constructor. Every field is final, so one instance stays tied to
 * one view tree.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyRadioButton;
import com.ixvavex.widget.HappyRadioGroup;

/**
 * 房间设置 - 背景设置页面ViewBinding类
 */
public final class ActivityRoomBackgroundSetupBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot; bind casts the view it is given to
     * LinearLayout, so the layout's root element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final com.ixvavex.widget.ActionBarView actionbarView;

    @NonNull
    public final HappyRadioButton btnAlreadyOwned;

    @NonNull
    public final HappyButton btnBuyHistory;

    @NonNull
    public final HappyRadioButton btnExpired;

    @NonNull
    public final HappyRadioGroup radioGroup;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, which has already rejected any missing view.
     */
    private ActivityRoomBackgroundSetupBinding(
            @NonNull LinearLayout rootView,
            @NonNull com.ixvavex.widget.ActionBarView actionbarView,
            @NonNull HappyRadioButton btnAlreadyOwned,
            @NonNull HappyButton btnBuyHistory,
            @NonNull HappyRadioButton btnExpired,
            @NonNull HappyRadioGroup radioGroup,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.btnAlreadyOwned = btnAlreadyOwned;
        this.btnBuyHistory = btnBuyHistory;
        this.btnExpired = btnExpired;
        this.radioGroup = radioGroup;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomBackgroundSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params for the root, so its layout
        // attributes take effect only once a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomBackgroundSetupBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching is wanted: the parent only supplies
        // layout params, and inflating with true would return the parent instead of the layout
        // root that bind needs.
        View root = inflater.inflate(R.layout.activity_room_background_setup, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomBackgroundSetupBinding bind(@NonNull View rootView) {
        // One id variable is reused so each exception names the lookup that failed; a layout
        // lacking btn_expired, for example, reports that id's full resource name.
        int id;
        id = R.id.actionbar_view;
        // findChildViewById searches below rootView, not rootView itself, and returns null when
        // nothing matches; the cast throws ClassCastException if the view under this id has
        // another type.
        com.ixvavex.widget.ActionBarView actionbarView = (com.ixvavex.widget.ActionBarView) ViewBindings.findChildViewById(rootView, id);
        if (actionbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_already_owned;
        HappyRadioButton btnAlreadyOwned = (HappyRadioButton) ViewBindings.findChildViewById(rootView, id);
        if (btnAlreadyOwned == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
                // Lookups stop at the first missing view, so only one absence is reported per
                // call.
                id = R.id.btn_buy_history;
                HappyButton btnBuyHistory = (HappyButton) ViewBindings.findChildViewById(rootView, id);
                if (btnBuyHistory == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                }
                id = R.id.btn_expired;
                HappyRadioButton btnExpired = (HappyRadioButton) ViewBindings.findChildViewById(rootView, id);
                if (btnExpired == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                }
                id = R.id.radio_group;
                HappyRadioGroup radioGroup = (HappyRadioGroup) ViewBindings.findChildViewById(rootView, id);
                if (radioGroup == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                }
                id = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                }
                id = R.id.view_pager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                if (viewPager == null) {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                }

        // The root cast comes last, so a wrong root type surfaces only after every child lookup
        // has passed.
        return new ActivityRoomBackgroundSetupBinding((LinearLayout) rootView, actionbarView, btnAlreadyOwned,
                btnBuyHistory, btnExpired, radioGroup, tabLayout, viewPager);
    }
}
