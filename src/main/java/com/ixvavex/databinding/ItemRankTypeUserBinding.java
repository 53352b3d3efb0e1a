/*
 * Binds the item_rank_type_user layout, whose FrameLayout root must hold an AvatarView with the id
 * dav_avatar. Both inflate overloads hand the new tree to bind, which finds that one child or
 * throws NullPointerException with its resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemRankTypeUserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AvatarView davAvatar;

    /**
     * Private; bind calls it only after davAvatar has been found.
     */
    private ItemRankTypeUserBinding(@NonNull FrameLayout rootView,
            @NonNull AvatarView davAvatar) {
        this.rootView = rootView;
        this.davAvatar = davAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankTypeUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankTypeUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the FrameLayout root itself. parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_rank_type_user, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankTypeUserBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.dav_avatar;
            AvatarView davAvatar = ViewBindings.findChildViewById(rootView, id);
            if (davAvatar == null) {
                break missingId;
            }

            // Throws ClassCastException when the root view is not a FrameLayout.
            return new ItemRankTypeUserBinding((FrameLayout) rootView, davAvatar);
        }
        // With a single lookup, this is reached only when dav_avatar is absent, so the message
        // always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
