/*
 * Binds the item_received_gif layout, whose LinearLayout root holds two AppCompatImageViews and
 * three AppCompatTextViews. The inflate overloads create the tree and delegate to bind. bind finds
 * each child by id in a fixed order and throws NullPointerException naming the first one that is
 * absent. The root itself also serves as the llSelected field, so getRoot and llSelected return
 * the same object.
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

public final class ItemReceivedGifBinding implements ViewBinding {
    /**
     * The same view as llSelected. Both fields are assigned the root passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivGiftIc;

    /**
     * Not looked up by id. bind fills it with the root view, so changes made through llSelected
     * affect the whole item.
     */
    @NonNull
    public final LinearLayout llSelected;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvPrice;

    /**
     * Private; only bind constructs instances, passing rootView for both rootView and llSelected.
     */
    private ItemReceivedGifBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivGiftIc,
            @NonNull LinearLayout llSelected, @NonNull AppCompatTextView tvCount,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivGiftIc = ivGiftIc;
        this.llSelected = llSelected;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReceivedGifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReceivedGifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the LinearLayout root is returned rather than parent. parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_received_gif, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReceivedGifBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks to the throw. A normal exit from the block never happens,
        // because a successful run returns inside it.
        missingId: {
            id = R.id.iv_avatar;
            AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gift_ic;
            AppCompatImageView ivGiftIc = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftIc == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so the root is cast directly instead
            // of being looked up. This cast cannot leave llSelected null, but it throws
            // ClassCastException for a non-LinearLayout root.
            LinearLayout llSelected = (LinearLayout) rootView;

            id = R.id.tv_count;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // By the time this runs, all four looked-up views are non-null and the root has
            // already passed the LinearLayout cast.
            return new ItemReceivedGifBinding((LinearLayout) rootView, ivAvatar, ivGiftIc, llSelected,
                    tvCount, tvName, tvPrice);
        }
        // Example: if only tv_name is missing, iv_avatar, iv_gift_ic and tv_count are found, id
        // holds R.id.tv_name, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
