/*
 * Binds the item_received_gift_user layout, a LinearLayout root with an avatar image, a
 * HappyButton tag and a count text. The inflate overloads create the view tree and hand it to
 * bind. bind looks up iv_avatar, tv_mvp_tag and tv_num in order, and throws NullPointerException
 * naming the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

/**
 * Returned by getRoot as a LinearLayout, which bind's cast guarantees.
 */
public final class ItemReceivedGiftUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final HappyButton tvMvpTag;

    @NonNull
    public final AppCompatTextView tvNum;

    /**
     * Private; only bind creates instances, with all three children already found.
     */
    private ItemReceivedGiftUserBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivAvatar, @NonNull HappyButton tvMvpTag,
            @NonNull AppCompatTextView tvNum) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvMvpTag = tvMvpTag;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceivedGiftUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceivedGiftUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself. parent serves only to generate layout
        // params.
        View root = inflater.inflate(R.layout.item_received_gift_user, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceivedGiftUserBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Each failed lookup exits the block to the throw below. Success returns from inside the
        // block.
        missingId: {
            // The lookup is limited to views below this rootView. Other layouts that use the same
            // id constants therefore do not interfere.
            id = R.id.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_mvp_tag;
            HappyButton tvMvpTag = ViewBindings.findChildViewById(rootView, id);
            if (tvMvpTag == null) {
                break missingId;
            }

            id = R.id.tv_num;
            AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a LinearLayout.
            return new ItemReceivedGiftUserBinding((LinearLayout) rootView, ivAvatar, tvMvpTag,
                    tvNum);
        }
        // If tv_mvp_tag is missing, iv_avatar is found first, id holds R.id.tv_mvp_tag, and tv_num
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
