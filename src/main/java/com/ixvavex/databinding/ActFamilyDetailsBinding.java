/*
 * Gives typed, final references to the views of the act_family_details layout, so screen code can
 * reach them without doing its own lookups. Either inflate overload inflates that layout and
 * passes the resulting tree to bind, and bind can also be called on a tree inflated elsewhere.
 * bind looks up the nineteen child views by id in a fixed order. It reaches the private
 * constructor only after every lookup has succeeded, so a returned instance never carries a null
 * field. Nothing is shared between instances, and getRoot hands back the FrameLayout the tree was
 * bound from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.wigets.AngleRoundedImageView;
import com.ixvavex.wigets.AutoPollRecyclerView;

/**
 * Each instance points into the one tree it was bound from. Binding the same tree twice yields two
 * objects that reference the same views, so a change made through either is visible through both.
 */
public final class ActFamilyDetailsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose FrameLayout return type narrows the plain
     * View that ViewBinding declares.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up by actionbar_view, the same id that ActFamilyRankBinding and
     * ActFamilySearchBinding bind as ActionBarView. In this layout the view under that id only has
     * to be a FrameLayout.
     */
    @NonNull
    public final FrameLayout actionbarView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final HappyButton btnEdit;

    @NonNull
    public final Button btnJoin;

    @NonNull
    public final HappyButton btnManage;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final AppCompatImageButton ibActionBack;

    @NonNull
    public final AppCompatImageView ivFamilyBg;

    @NonNull
    public final AngleRoundedImageView ivFamilyRoundCover;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final ConstraintLayout layoutTopContent;

    @NonNull
    public final LinearLayout llMyManageLayout;

    @NonNull
    public final AutoPollRecyclerView rankRecycler;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final HappyButton tvCreateTime;

    @NonNull
    public final AppCompatTextView tvFamilyId;

    @NonNull
    public final AppCompatTextView tvFamilyName;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, which has null-checked each argument before
     * calling. The constructor itself just stores the references.
     */
    private ActFamilyDetailsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout actionbarView,
            @NonNull AppBarLayout appBar, @NonNull HappyButton btnEdit, @NonNull Button btnJoin,
            @NonNull HappyButton btnManage, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull AppCompatImageButton ibActionBack, @NonNull AppCompatImageView ivFamilyBg,
            @NonNull AngleRoundedImageView ivFamilyRoundCover, @NonNull AppCompatImageView ivMore,
            @NonNull ConstraintLayout layoutTopContent, @NonNull LinearLayout llMyManageLayout,
            @NonNull AutoPollRecyclerView rankRecycler, @NonNull TabLayout tabLayout,
            @NonNull HappyButton tvCreateTime, @NonNull AppCompatTextView tvFamilyId,
            @NonNull AppCompatTextView tvFamilyName, @NonNull AppCompatTextView tvTitle,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.appBar = appBar;
        this.btnEdit = btnEdit;
        this.btnJoin = btnJoin;
        this.btnManage = btnManage;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.ibActionBack = ibActionBack;
        this.ivFamilyBg = ivFamilyBg;
        this.ivFamilyRoundCover = ivFamilyRoundCover;
        this.ivMore = ivMore;
        this.layoutTopContent = layoutTopContent;
        this.llMyManageLayout = llMyManageLayout;
        this.rankRecycler = rankRecycler;
        this.tabLayout = tabLayout;
        this.tvCreateTime = tvCreateTime;
        this.tvFamilyId = tvFamilyId;
        this.tvFamilyName = tvFamilyName;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the layout's root layout_ attributes have no
     * container to resolve against. The caller decides where getRoot() is placed.
     */
    @NonNull
    public static ActFamilyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFamilyDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true: the parent only supplies layout
        // params here, and the addView below does the attaching. With true, inflate would return
        // the parent rather than the layout's own root, and bind would then search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.act_family_details, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a FrameLayout and that holds every id below with a
     * compatible view class. It inflates nothing and keeps no reference to the tree beyond the
     * returned fields.
     */
    @NonNull
    public static ActFamilyDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A lookup that returns null breaks out of this labeled block past the return, leaving id
        // set to the id just tried. For example, if actionbar_view and app_bar are present but
        // btn_edit is absent, id ends as R.id.btn_edit and the later lookups never run. The
        // message below then names btn_edit, even if views after it are missing too.
        missingId: {
            id = R.id.actionbar_view;
            // The result type is inferred from the variable, so a view that exists under this id
            // but is not a FrameLayout throws ClassCastException here instead of being reported as
            // missing.
            FrameLayout actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            HappyButton btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_join;
            Button btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.btn_manage;
            HappyButton btnManage = ViewBindings.findChildViewById(rootView, id);
            if (btnManage == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.ib_action_back;
            AppCompatImageButton ibActionBack = ViewBindings.findChildViewById(rootView, id);
            if (ibActionBack == null) {
                break missingId;
            }

            id = R.id.iv_family_bg;
            AppCompatImageView ivFamilyBg = ViewBindings.findChildViewById(rootView, id);
            if (ivFamilyBg == null) {
                break missingId;
            }

            id = R.id.iv_family_round_cover;
            AngleRoundedImageView ivFamilyRoundCover = ViewBindings.findChildViewById(rootView, id);
            if (ivFamilyRoundCover == null) {
                break missingId;
            }

            id = R.id.iv_more;
            AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.layout_top_content;
            ConstraintLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopContent == null) {
                break missingId;
            }

            id = R.id.ll_my_manage_layout;
            LinearLayout llMyManageLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMyManageLayout == null) {
                break missingId;
            }

            id = R.id.rank_recycler;
            AutoPollRecyclerView rankRecycler = ViewBindings.findChildViewById(rootView, id);
            if (rankRecycler == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_create_time;
            HappyButton tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_family_id;
            AppCompatTextView tvFamilyId = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyId == null) {
                break missingId;
            }

            id = R.id.tv_family_name;
            AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root itself to be a FrameLayout. The child lookups never check
            // the root's class, so a different root fails only at this point, after all lookups
            // have succeeded.
            return new ActFamilyDetailsBinding((FrameLayout) rootView, actionbarView, appBar, btnEdit,
                    btnJoin, btnManage, collapsingToolbarLayout, ibActionBack, ivFamilyBg,
                    ivFamilyRoundCover, ivMore, layoutTopContent, llMyManageLayout, rankRecycler,
                    tabLayout, tvCreateTime, tvFamilyId, tvFamilyName, tvTitle, viewPager);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so the failure surfaces when bind runs rather than at a
        // later use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
