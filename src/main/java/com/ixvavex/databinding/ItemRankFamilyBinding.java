/*
 * Gives typed access to the views of the item_rank_family layout. Both inflate overloads produce
 * the view tree and pass it to bind. bind looks up twelve child views by id and builds an instance
 * only when every one is found; otherwise it throws, naming the first id that is absent. The root
 * must be a ConstraintLayout, because bind casts it to one. Every field is final, so a binding
 * stays tied to a single view tree, and callers use the public fields instead of repeating
 * lookups.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.wigets.AngleRoundedImageView;

public final class ItemRankFamilyBinding implements ViewBinding {
    /**
     * The inflated root. getRoot returns it with its concrete ConstraintLayout type, so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * button, tvFamilyHot, tvFamilyId and tvFamilyPeople all have the type HappyButton, so
     * swapping one for another still compiles. bind ties each of them to its own id.
     */
    @NonNull
    public final HappyButton button;

    @NonNull
    public final AppCompatImageButton ibActionMore;

    @NonNull
    public final AngleRoundedImageView ivFamilyRoundCover;

    @NonNull
    public final AppCompatImageView ivMedal;

    @NonNull
    public final LinearLayout layoutNum;

    @NonNull
    public final FrameLayout layoutRank;

    @NonNull
    public final AppCompatTextView tvFamilyDec;

    @NonNull
    public final HappyButton tvFamilyHot;

    @NonNull
    public final HappyButton tvFamilyId;

    @NonNull
    public final AppCompatTextView tvFamilyName;

    @NonNull
    public final HappyButton tvFamilyPeople;

    @NonNull
    public final AppCompatTextView tvMedalNumber;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The constructor itself checks nothing.
     */
    private ItemRankFamilyBinding(@NonNull ConstraintLayout rootView, @NonNull HappyButton button,
            @NonNull AppCompatImageButton ibActionMore, @NonNull AngleRoundedImageView ivFamilyRoundCover,
            @NonNull AppCompatImageView ivMedal, @NonNull LinearLayout layoutNum,
            @NonNull FrameLayout layoutRank, @NonNull AppCompatTextView tvFamilyDec,
            @NonNull HappyButton tvFamilyHot, @NonNull HappyButton tvFamilyId,
            @NonNull AppCompatTextView tvFamilyName, @NonNull HappyButton tvFamilyPeople,
            @NonNull AppCompatTextView tvMedalNumber) {
        this.rootView = rootView;
        this.button = button;
        this.ibActionMore = ibActionMore;
        this.ivFamilyRoundCover = ivFamilyRoundCover;
        this.ivMedal = ivMedal;
        this.layoutNum = layoutNum;
        this.layoutRank = layoutRank;
        this.tvFamilyDec = tvFamilyDec;
        this.tvFamilyHot = tvFamilyHot;
        this.tvFamilyId = tvFamilyId;
        this.tvFamilyName = tvFamilyName;
        this.tvFamilyPeople = tvFamilyPeople;
        this.tvMedalNumber = tvMedalNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater builds no layout params for the root. The root's layout_width
     * and layout_height attributes are therefore dropped until some container assigns params.
     */
    @NonNull
    public static ItemRankFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. parent only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_rank_family, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks the fresh tree right away, so a layout that lacks any required id fails here
        // instead of at first use.
        return bind(root);
    }

    @NonNull
    public static ItemRankFamilyBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Labeled block. A failed lookup breaks out, which skips the constructor and falls through
        // to the throw. On success the method returns from inside the block.
        missingId: {
            id = R.id.button;
            // findChildViewById searches the views below rootView, not rootView itself. Its
            // generic result is cast on assignment, so a view of another class under this id
            // throws ClassCastException instead of producing null.
            HappyButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.ib_action_more;
            AppCompatImageButton ibActionMore = ViewBindings.findChildViewById(rootView, id);
            if (ibActionMore == null) {
                break missingId;
            }

            id = R.id.iv_family_round_cover;
            AngleRoundedImageView ivFamilyRoundCover = ViewBindings.findChildViewById(rootView, id);
            if (ivFamilyRoundCover == null) {
                break missingId;
            }

            id = R.id.iv_medal;
            AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal == null) {
                break missingId;
            }

            id = R.id.layout_num;
            LinearLayout layoutNum = ViewBindings.findChildViewById(rootView, id);
            if (layoutNum == null) {
                break missingId;
            }

            id = R.id.layout_rank;
            FrameLayout layoutRank = ViewBindings.findChildViewById(rootView, id);
            if (layoutRank == null) {
                break missingId;
            }

            id = R.id.tv_family_dec;
            AppCompatTextView tvFamilyDec = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyDec == null) {
                break missingId;
            }

            id = R.id.tv_family_hot;
            HappyButton tvFamilyHot = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyHot == null) {
                break missingId;
            }

            id = R.id.tv_family_id;
            HappyButton tvFamilyId = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyId == null) {
                break missingId;
            }

            id = R.id.tv_family_name;
            AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyName == null) {
                break missingId;
            }

            id = R.id.tv_family_people;
            HappyButton tvFamilyPeople = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyPeople == null) {
                break missingId;
            }

            id = R.id.tv_medal_number;
            AppCompatTextView tvMedalNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMedalNumber == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, for example when
            // bind is given the root of a different layout.
            return new ItemRankFamilyBinding((ConstraintLayout) rootView, button, ibActionMore,
                    ivFamilyRoundCover, ivMedal, layoutNum, layoutRank, tvFamilyDec, tvFamilyHot,
                    tvFamilyId, tvFamilyName, tvFamilyPeople, tvMedalNumber);
        }
        // Only reached through a break, so id holds the first missing view's id, which
        // getResourceName turns into a form like "com.ixvavex:id/tv_family_dec".
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if tv_family_dec is absent, the six lookups before it succeed, id keeps
        // R.id.tv_family_dec, and the message ends with that full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
