/*
 * Binds the banner_item_simple layout: a CardView root holding an AppCompatImageView with id
 * image_view, exposed as imageView. inflate creates the view tree and bind looks the image view up
 * once, so later uses of the binding read the field instead of searching the tree again.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class BannerItemSimpleBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView imageView;

    private BannerItemSimpleBinding(@NonNull CardView rootView,
            @NonNull AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner_item_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerItemSimpleBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            // The lookup is by resource id, so the layout's image_view id fills the imageView
            // field. findChildViewById returns null rather than throwing when nothing matches, and
            // the check below turns that null into a named error.
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
            if (imageView == null) {
                id = R.id.image_view;
                break missingId;
            }
            // The root is cast to CardView only after the child was found, so a missing image view
            // is reported before any wrong root type would be.
            return new BannerItemSimpleBinding((CardView) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
