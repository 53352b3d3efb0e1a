/*
 * Wraps the fragment_container layout, whose FrameLayout root is itself the container exposed as
 * framelayoutFragmentContainer. bind does no id search here, so it cannot fail for a missing
 * child; it only checks for null and casts.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root for both constructor
     * arguments.
     */
    @NonNull
    public final FrameLayout framelayoutFragmentContainer;

    private FragmentContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout framelayoutFragmentContainer) {
        this.rootView = rootView;
        this.framelayoutFragmentContainer = framelayoutFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // An explicit check despite the NonNull annotation. A null root would otherwise pass both
        // casts and be stored in the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout framelayoutFragmentContainer = (FrameLayout) rootView;

        return new FragmentContainerBinding((FrameLayout) rootView, framelayoutFragmentContainer);
    }
}
