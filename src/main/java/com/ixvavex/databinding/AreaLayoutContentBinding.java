/*
 * Wraps the area_layout_content layout, whose root is a ChildrenHeightLinearLayout with no bound
 * children, so the binding only exposes that root through getRoot. Both inflate overloads funnel
 * into bind, which null-checks and casts the root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;
import com.ixvavex.component.ChildrenHeightLinearLayout;

public final class AreaLayoutContentBinding implements ViewBinding {
    @NonNull
    private final ChildrenHeightLinearLayout rootView;

    private AreaLayoutContentBinding(@NonNull ChildrenHeightLinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ChildrenHeightLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AreaLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AreaLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. When attachToParent is true, the root is
        // added to parent on the next lines, so parent must not be null then.
        View root = inflater.inflate(R.layout.area_layout_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AreaLayoutContentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // If the given view is of a different type than the layout's root, this cast fails with a
        // ClassCastException.
        return new AreaLayoutContentBinding((ChildrenHeightLinearLayout) rootView);
    }
}
