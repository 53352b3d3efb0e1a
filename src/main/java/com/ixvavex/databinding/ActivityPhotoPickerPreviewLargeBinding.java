/*
 * Binds the large photo-picker preview layout: a LinearLayout root with an action bar, a done
 * button, an image button and a RecyclerView, all required. It uses the same R.id names as
 * ActivityPhotoPickerPreviewBinding, plus ib_checked, but inflates and searches its own layout
 * resource. Both inflate overloads go through bind. bind checks the four ids in a fixed order and
 * either builds the binding or throws a NullPointerException that names the first missing one.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

/**
 * Using ViewBinding for layout "activity_photo_picker_preview_large"
 */
public final class ActivityPhotoPickerPreviewLargeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ActionBarView actionbarView;
    
    @NonNull
    public final HappyButton btnDone;
    
    /**
     * The one view this binding has beyond the smaller preview binding; bind requires it, so a
     * layout without ib_checked cannot be bound.
     */
    @NonNull
    public final AppCompatImageButton ibChecked;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    /**
     * Private, so every instance has passed the null checks in bind.
     */
    private ActivityPhotoPickerPreviewLargeBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionbarView, @NonNull HappyButton btnDone,
            @NonNull AppCompatImageButton ibChecked, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.btnDone = btnDone;
        this.ibChecked = ibChecked;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoPickerPreviewLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoPickerPreviewLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root, not parent.
        View root = inflater.inflate(R.layout.activity_photo_picker_preview_large, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoPickerPreviewLargeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Order of checks: actionbar_view, btn_done, ib_checked, recycler_view. Example: a
            // layout missing both ib_checked and recycler_view reports ib_checked.
            id = R.id.actionbar_view;
            ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.btn_done;
            HappyButton btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            // Assigned to an AppCompatImageButton variable, so a view with this id of another
            // class fails with ClassCastException, not the missing-view error.
            id = R.id.ib_checked;
            AppCompatImageButton ibChecked = ViewBindings.findChildViewById(rootView, id);
            if (ibChecked == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four children are found.
            return new ActivityPhotoPickerPreviewLargeBinding((LinearLayout) rootView, actionbarView,
                    btnDone, ibChecked, recyclerView);
        }
        // Turns the failing id into its resource name for the exception message; an unresolvable
        // id raises Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
