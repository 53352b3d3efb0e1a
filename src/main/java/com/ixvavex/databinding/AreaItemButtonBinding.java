/*
 * Wraps the area_item_button layout, whose root is itself a Button. The binding holds only that
 * root and has no child lookups. inflate creates the view and hands it to bind, which checks it
 * for null and casts it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class AreaItemButtonBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private AreaItemButtonBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static AreaItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AreaItemButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.area_item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AreaItemButtonBinding bind(@NonNull View rootView) {
        // With no child views to look up, this null check is the only validation before the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Button fails here with a ClassCastException.
        return new AreaItemButtonBinding((Button) rootView);
    }
}
