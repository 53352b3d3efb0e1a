/*
 * Binds the item_room_background_owned layout, a ConstraintLayout holding an animated background
 * inside a card, a static background image, a state icon, name and expiration texts, five
 * HappyButton views for renewal, two gallery picks, use and using, plus a FrameLayout and a
 * LinearLayout container. Inflating always goes through bind, which runs the thirteen id lookups
 * one after another and stops at the first that fails. Only a full set reaches the private
 * constructor. itemLayout is not looked up but is the root itself, so it and getRoot always refer
 * to the same object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.widget.HappyButton;

public final class ItemRoomBackgroundOwnedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HappyAnimView avBackground;

    @NonNull
    public final HappyButton btnRenewal;

    @NonNull
    public final HappyButton btnSelectGallery1;

    @NonNull
    public final HappyButton btnSelectGallery2;

    @NonNull
    public final HappyButton btnUse;

    @NonNull
    public final HappyButton btnUsing;

    @NonNull
    public final CardView cvAvBackground;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final AppCompatImageView ivBackground;

    @NonNull
    public final AppCompatImageView ivState;

    @NonNull
    public final LinearLayout layoutBgInfo;

    @NonNull
    public final FrameLayout layoutButtons;

    @NonNull
    public final AppCompatTextView tvExpirationTime;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Takes the root twice, as rootView and as itemLayout; bind passes the same ConstraintLayout
     * for both.
     */
    private ItemRoomBackgroundOwnedBinding(@NonNull ConstraintLayout rootView, @NonNull HappyAnimView avBackground,
            @NonNull HappyButton btnRenewal, @NonNull HappyButton btnSelectGallery1,
            @NonNull HappyButton btnSelectGallery2, @NonNull HappyButton btnUse, @NonNull HappyButton btnUsing,
            @NonNull CardView cvAvBackground, @NonNull ConstraintLayout itemLayout,
            @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivState,
            @NonNull LinearLayout layoutBgInfo, @NonNull FrameLayout layoutButtons,
            @NonNull AppCompatTextView tvExpirationTime, @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.avBackground = avBackground;
        this.btnRenewal = btnRenewal;
        this.btnSelectGallery1 = btnSelectGallery1;
        this.btnSelectGallery2 = btnSelectGallery2;
        this.btnUse = btnUse;
        this.btnUsing = btnUsing;
        this.cvAvBackground = cvAvBackground;
        this.itemLayout = itemLayout;
        this.ivBackground = ivBackground;
        this.ivState = ivState;
        this.layoutBgInfo = layoutBgInfo;
        this.layoutButtons = layoutButtons;
        this.tvExpirationTime = tvExpirationTime;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomBackgroundOwnedBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach; the returned binding's root has no
        // layout params from a container until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomBackgroundOwnedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so the returned root is always the inflated view and not
        // the parent. When attachToParent is true, the parent, which must then be non-null,
        // receives the view through addView.
        View root = inflater.inflate(R.layout.item_room_background_owned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomBackgroundOwnedBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a null result can break straight out with
        // id naming the missing view. With thirteen lookups, the order decides which view is
        // reported when several are absent: the earliest one listed.
        missingId: {
            id = R.id.av_background;
            HappyAnimView avBackground = ViewBindings.findChildViewById(rootView, id);
            if (avBackground == null) {
                break missingId;
            }

            id = R.id.btn_renewal;
            HappyButton btnRenewal = ViewBindings.findChildViewById(rootView, id);
            if (btnRenewal == null) {
                break missingId;
            }

            id = R.id.btn_select_gallery_1;
            HappyButton btnSelectGallery1 = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectGallery1 == null) {
                break missingId;
            }

            id = R.id.btn_select_gallery_2;
            HappyButton btnSelectGallery2 = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectGallery2 == null) {
                break missingId;
            }

            id = R.id.btn_use;
            HappyButton btnUse = ViewBindings.findChildViewById(rootView, id);
            if (btnUse == null) {
                break missingId;
            }

            id = R.id.btn_using;
            HappyButton btnUsing = ViewBindings.findChildViewById(rootView, id);
            if (btnUsing == null) {
                break missingId;
            }

            id = R.id.cv_av_background;
            CardView cvAvBackground = ViewBindings.findChildViewById(rootView, id);
            if (cvAvBackground == null) {
                break missingId;
            }

            // findChildViewById searches beneath rootView, not rootView itself, so the root is
            // taken by a cast instead of a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, before the later lookups run.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = R.id.iv_background;
            AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.iv_state;
            AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.layout_bg_info;
            LinearLayout layoutBgInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutBgInfo == null) {
                break missingId;
            }

            id = R.id.layout_buttons;
            FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtons == null) {
                break missingId;
            }

            id = R.id.tv_expiration_time;
            AppCompatTextView tvExpirationTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpirationTime == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // rootView appears twice in this call, as the root field and as itemLayout, after the
            // same cast.
            return new ItemRoomBackgroundOwnedBinding((ConstraintLayout) rootView, avBackground, btnRenewal,
                    btnSelectGallery1, btnSelectGallery2, btnUse, btnUsing, cvAvBackground, itemLayout, ivBackground,
                    ivState, layoutBgInfo, layoutButtons, tvExpirationTime, tvName);
        }
        // Reached only through a break. The resource name makes the message readable, for instance
        // ending in id/btn_use when that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown instead of returning null, so bind never hands back a partial
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
