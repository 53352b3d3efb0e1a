/*
 * Binds the item_room_background_buy_history layout, whose root is a ConstraintLayout, to typed
 * fields for an animated cover, a user avatar, a text container, a card around the cover, and four
 * text views for name, price, time and nickname. inflate builds the tree, optionally adds it to a
 * parent, and then defers to bind. bind resolves all eight children by id, in declaration order,
 * before the private constructor runs, so callers can use every field without null checks. Any
 * absent child stops binding with an exception that names its resource.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;

public final class ItemRoomBackgroundBuyHistoryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HappyAnimView ivCover;

    @NonNull
    public final AppCompatImageView ivUserAvatar;

    @NonNull
    public final LinearLayout layoutContentTxt;

    @NonNull
    public final CardView layoutCover;

    @NonNull
    public final AppCompatTextView tvBgName;

    @NonNull
    public final AppCompatTextView tvBgPrice;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvUserNick;

    private ItemRoomBackgroundBuyHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull HappyAnimView ivCover,
            @NonNull AppCompatImageView ivUserAvatar, @NonNull LinearLayout layoutContentTxt,
            @NonNull CardView layoutCover, @NonNull AppCompatTextView tvBgName, @NonNull AppCompatTextView tvBgPrice,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvUserNick) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivUserAvatar = ivUserAvatar;
        this.layoutContentTxt = layoutContentTxt;
        this.layoutCover = layoutCover;
        this.tvBgName = tvBgName;
        this.tvBgPrice = tvBgPrice;
        this.tvTime = tvTime;
        this.tvUserNick = tvUserNick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomBackgroundBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the inflated root gets no parent-derived layout params and is
        // not attached anywhere; sizing and adding it are left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomBackgroundBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own, and the parent only informs layout params. The
        // explicit addView ties attachment to attachToParent, which needs a non-null parent when
        // true.
        View root = inflater.inflate(R.layout.item_room_background_buy_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomBackgroundBuyHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block is the only route to the exception below. At that point id
        // holds the lookup that returned null, for example R.id.tv_bg_price if only the price view
        // is absent.
        missingId: {
            id = R.id.iv_cover;
            HappyAnimView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.layout_content_txt;
            LinearLayout layoutContentTxt = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentTxt == null) {
                break missingId;
            }

            id = R.id.layout_cover;
            CardView layoutCover = ViewBindings.findChildViewById(rootView, id);
            if (layoutCover == null) {
                break missingId;
            }

            id = R.id.tv_bg_name;
            AppCompatTextView tvBgName = ViewBindings.findChildViewById(rootView, id);
            if (tvBgName == null) {
                break missingId;
            }

            id = R.id.tv_bg_price;
            AppCompatTextView tvBgPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvBgPrice == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_user_nick;
            AppCompatTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNick == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here even though every child was found.
            return new ItemRoomBackgroundBuyHistoryBinding((ConstraintLayout) rootView, ivCover, ivUserAvatar,
                    layoutContentTxt, layoutCover, tvBgName, tvBgPrice, tvTime, tvUserNick);
        }
        // Turns the integer id into its readable resource name, so the message ends in id/
        // followed by that view's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
