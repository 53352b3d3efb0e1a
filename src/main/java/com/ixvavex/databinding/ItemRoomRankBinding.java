/*
 * Binds the item_room_rank layout, a LinearLayout holding a cover image, a hot icon, a medal icon,
 * a FrameLayout, and the text views tvHot, tvName, tvRankNumber and tvRoomId. inflate and bind
 * work as a pair: the tree is built and optionally added to a parent, then all eight children are
 * looked up by id in a fixed order before the private constructor stores them. If any lookup
 * fails, binding stops there and throws with the resource name of that view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemRoomRankBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final AppCompatImageView ivHot;

    @NonNull
    public final AppCompatImageView ivMedal;

    @NonNull
    public final FrameLayout rlLeftLayout;

    @NonNull
    public final AppCompatTextView tvHot;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvRankNumber;

    @NonNull
    public final AppCompatTextView tvRoomId;

    private ItemRoomRankBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivCover,
            @NonNull AppCompatImageView ivHot, @NonNull AppCompatImageView ivMedal,
            @NonNull FrameLayout rlLeftLayout, @NonNull AppCompatTextView tvHot, @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvRankNumber, @NonNull AppCompatTextView tvRoomId) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivHot = ivHot;
        this.ivMedal = ivMedal;
        this.rlLeftLayout = rlLeftLayout;
        this.tvHot = tvHot;
        this.tvName = tvName;
        this.tvRankNumber = tvRankNumber;
        this.tvRoomId = tvRoomId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToParent false; the root comes back
        // unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returning the inflated root rather than the parent relies on passing false here. The
        // optional attach is done afterwards by addView, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_room_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomRankBinding bind(@NonNull View rootView) {
        int id;
        // Each null result jumps past the return with id set to the failed lookup. Views after it
        // are not searched, so only the first absent view, in this order, is ever reported.
        missingId: {
            id = R.id.iv_cover;
            AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_hot;
            AppCompatImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.iv_medal;
            AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal == null) {
                break missingId;
            }

            id = R.id.rl_left_layout;
            FrameLayout rlLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlLeftLayout == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            AppCompatTextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_rank_number;
            AppCompatTextView tvRankNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvRankNumber == null) {
                break missingId;
            }

            id = R.id.tv_roomId;
            AppCompatTextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomId == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The root is cast to LinearLayout,
            // which throws ClassCastException for any other root type.
            return new ItemRoomRankBinding((LinearLayout) rootView, ivCover, ivHot, ivMedal, rlLeftLayout, tvHot,
                    tvName, tvRankNumber, tvRoomId);
        }
        // Maps the int id back to its package:type/entry name, so a missing tv_rank_number appears
        // by name in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
