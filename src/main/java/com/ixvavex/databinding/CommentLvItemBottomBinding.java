/*
 * Binds the comment_lv_item_bottom layout: a FrameLayout root holding one HappyButton bound from
 * tv_bottom_txt. Both inflate overloads end in bind, which returns the binding when the button is
 * found and otherwise throws with its resource name.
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
import com.ixvavex.widget.HappyButton;

public final class CommentLvItemBottomBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HappyButton tvBottomTxt;

    private CommentLvItemBottomBinding(@NonNull FrameLayout rootView,
            @NonNull HappyButton tvBottomTxt) {
        this.rootView = rootView;
        this.tvBottomTxt = tvBottomTxt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentLvItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentLvItemBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.comment_lv_item_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentLvItemBottomBinding bind(@NonNull View rootView) {
        // With a single child, bind needs no labeled block. It returns on success and falls
        // through to the error otherwise, and findChildViewById yields null rather than throwing
        // when the id is absent.
        HappyButton tvBottomTxt = ViewBindings.findChildViewById(rootView, R.id.tv_bottom_txt);
        if (tvBottomTxt != null) {
            return new CommentLvItemBottomBinding((FrameLayout) rootView, tvBottomTxt);
        }

        // Only tv_bottom_txt can be missing here, so its id is named directly instead of being
        // carried in a variable.
        String name = rootView.getResources().getResourceName(R.id.tv_bottom_txt);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
