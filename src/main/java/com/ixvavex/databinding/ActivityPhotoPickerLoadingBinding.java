/*
 * Binds the photo-picker loading layout, whose FrameLayout root is also published as
 * mainframeLoading, plus one child exposed only as a plain View. inflate builds the hierarchy and
 * defers to bind. bind fails with a NullPointerException naming button if that id is absent under
 * the root, and otherwise aliases the root and constructs the binding.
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

/**
 * Using ViewBinding for layout "activity_photo_picker_loading"
 */
public final class ActivityPhotoPickerLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    
    /**
     * Typed as View, so any widget class carrying this id satisfies bind; callers that need
     * class-specific methods must cast it themselves.
     */
    @NonNull
    public final View button;
    
    @NonNull
    public final FrameLayout mainframeLoading;
    
    private ActivityPhotoPickerLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull View button, @NonNull FrameLayout mainframeLoading) {
        this.rootView = rootView;
        this.button = button;
        this.mainframeLoading = mainframeLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoPickerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoPickerLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout root, which bind then searches
        // and casts.
        View root = inflater.inflate(R.layout.activity_photo_picker_loading, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoPickerLoadingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.button;
            View button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Taken after the lookup, so here a root that is not a FrameLayout fails with
            // ClassCastException only once button has been found; the value is the root itself.
            FrameLayout mainframeLoading = (FrameLayout) rootView;

            return new ActivityPhotoPickerLoadingBinding((FrameLayout) rootView, button,
                    mainframeLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
