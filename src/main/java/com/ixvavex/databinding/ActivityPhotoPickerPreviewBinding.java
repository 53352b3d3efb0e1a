/*
 * Binds the photo-picker preview layout: a LinearLayout root holding an action bar, a done button
 * and a RecyclerView, each of them required. inflate produces the hierarchy and hands the root to
 * bind. bind checks actionbar_view, btn_done and recycler_view in that order and calls the private
 * constructor only when all three are found, so the fields are never null. The first id that is
 * missing is named in a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

/**
 * Using ViewBinding for layout "activity_photo_picker_preview"
 */
public final class ActivityPhotoPickerPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final ActionBarView actionbarView;
    
    @NonNull
    public final HappyButton btnDone;
    
    /**
     * This class does not set the list's adapter or layout manager; it only exposes the widget.
     */
    @NonNull
    public final RecyclerView recyclerView;
    
    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ActivityPhotoPickerPreviewBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarView actionbarView, @NonNull HappyButton btnDone,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.btnDone = btnDone;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoPickerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoPickerPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; parent only shapes its
        // LayoutParams.
        View root = inflater.inflate(R.layout.activity_photo_picker_preview, parent, false);
        if (attachToParent) {
            // parent must not be null here, or addView throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoPickerPreviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The checks run in this order, so if several ids are missing the error names
            // actionbar_view first, then btn_done, then recycler_view.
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

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast only after the three lookups succeed; a root of another type fails
            // here with ClassCastException.
            return new ActivityPhotoPickerPreviewBinding((LinearLayout) rootView, actionbarView,
                    btnDone, recyclerView);
        }
        // Converts the failing numeric id into its full resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
