/*
 * Binds the view tree of the activity_search_chorus_base layout to fourteen typed, public, final
 * fields, built in the same way as the other search binding. Either inflate method creates the
 * views and passes the root to bind. bind looks up each child by id in field order and calls the
 * private constructor only once all of them are found. The first missing child ends binding with a
 * NullPointerException naming that child's resource, so a returned binding never has a null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyEditText;

public final class ActivitySearchChorusBaseBinding implements ViewBinding {
    /**
     * Private and final; callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is assigned once from a lookup that succeeded in bind, so it is
     * non-null on any binding that bind returns.
     */
    @NonNull
    public final ActionBarView actionbarView;

    @NonNull
    public final HappyButton btnEditDelAll;

    @NonNull
    public final HappyButton btnEditDone;

    @NonNull
    public final HappyButton btnRemoveHistory;

    @NonNull
    public final HappyButton btnSearch;

    @NonNull
    public final CardView cvSearchLayout;

    @NonNull
    public final HappyEditText etInput;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final AppCompatImageButton ibClearInput;

    /**
     * This field has the same ConstraintLayout type as the root, but it is a separate child found
     * by the id layout_search_history, whereas the root is whatever view was passed to bind.
     */
    @NonNull
    public final ConstraintLayout layoutSearchHistory;

    @NonNull
    public final RecyclerView rvSearchHistory;

    /**
     * tabLayout and viewPager are bound as two separate views; nothing in this binding links them.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvSearchedTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so the only way to get an instance is through bind. Four arguments are HappyButton,
     * so their order must match the call in bind exactly; swapping two of them would still
     * compile.
     */
    private ActivitySearchChorusBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarView actionbarView, @NonNull HappyButton btnEditDelAll,
            @NonNull HappyButton btnEditDone, @NonNull HappyButton btnRemoveHistory,
            @NonNull HappyButton btnSearch, @NonNull CardView cvSearchLayout,
            @NonNull HappyEditText etInput, @NonNull FrameLayout fragmentContainer,
            @NonNull AppCompatImageButton ibClearInput,
            @NonNull ConstraintLayout layoutSearchHistory, @NonNull RecyclerView rvSearchHistory,
            @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvSearchedTitle,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.btnEditDelAll = btnEditDelAll;
        this.btnEditDone = btnEditDone;
        this.btnRemoveHistory = btnRemoveHistory;
        this.btnSearch = btnSearch;
        this.cvSearchLayout = cvSearchLayout;
        this.etInput = etInput;
        this.fragmentContainer = fragmentContainer;
        this.ibClearInput = ibClearInput;
        this.layoutSearchHistory = layoutSearchHistory;
        this.rvSearchHistory = rvSearchHistory;
        this.tabLayout = tabLayout;
        this.tvSearchedTitle = tvSearchedTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind, already cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static ActivitySearchChorusBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is returned detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchChorusBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout's own root. A
        // non-null parent still shapes that root's layout params.
        View root = inflater.inflate(R.layout.activity_search_chorus_base, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException. Attaching happens before bind, so a missing child still leaves the
        // root added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree with these ids. rootView must be a ConstraintLayout for the final
     * cast.
     */
    @NonNull
    public static ActivitySearchChorusBaseBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child and reports its id.
        int id;
        missingId: {
            // id is updated before each lookup so that a break leaves it pointing at the child
            // that was not found. With several children missing, only the first in this order is
            // reported.
            id = R.id.actionbar_view;
            ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.btn_edit_del_all;
            HappyButton btnEditDelAll = ViewBindings.findChildViewById(rootView, id);
            if (btnEditDelAll == null) {
                break missingId;
            }

            id = R.id.btn_edit_done;
            HappyButton btnEditDone = ViewBindings.findChildViewById(rootView, id);
            if (btnEditDone == null) {
                break missingId;
            }

            id = R.id.btn_remove_history;
            HappyButton btnRemoveHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveHistory == null) {
                break missingId;
            }

            id = R.id.btn_search;
            HappyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.cv_search_layout;
            CardView cvSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvSearchLayout == null) {
                break missingId;
            }

            id = R.id.et_input;
            HappyEditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ib_clear_input;
            AppCompatImageButton ibClearInput = ViewBindings.findChildViewById(rootView, id);
            if (ibClearInput == null) {
                break missingId;
            }

            id = R.id.layout_search_history;
            ConstraintLayout layoutSearchHistory = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchHistory == null) {
                break missingId;
            }

            id = R.id.rv_search_history;
            RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchHistory == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_searched_title;
            AppCompatTextView tvSearchedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchedTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded. The root is cast last, so a root
            // of another type fails with a ClassCastException even when every child exists.
            return new ActivitySearchChorusBaseBinding((ConstraintLayout) rootView, actionbarView,
                    btnEditDelAll, btnEditDone, btnRemoveHistory, btnSearch, cvSearchLayout,
                    etInput, fragmentContainer, ibClearInput, layoutSearchHistory, rvSearchHistory,
                    tabLayout, tvSearchedTitle, viewPager);
        }
        // Reached only through a break. getResourceName expands the failed id into its
        // package:type/entry form for the message, for example com.ixvavex:id/tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
