/*
 * Binds the present-rank-list layout, whose LinearLayout root must contain one AvatarView with id
 * avatar. inflate produces the hierarchy and defers to bind. bind looks up that single child and
 * either constructs the binding or throws a NullPointerException naming avatar.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

/**
 * Using ViewBinding for layout "activity_present_rank_list"
 */
public final class ActivityPresentRankListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * The only child this binding exposes; other views in the layout without ids are not reachable
     * through it.
     */
    @NonNull
    public final AvatarView avatar;
    
    private ActivityPresentRankListBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPresentRankListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPresentRankListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than parent.
        View root = inflater.inflate(R.layout.activity_present_rank_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPresentRankListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The single required lookup, so avatar is the only id the error below can report.
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after avatar is found; another root type fails
            // here with ClassCastException.
            return new ActivityPresentRankListBinding((LinearLayout) rootView, avatar);
        }
        // Builds the message from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
