/*
 * Binds the photo-browse layout, whose root LinearLayout is exposed twice, privately as the root
 * and publicly as llContainer, together with one required ViewPagerFixed child. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves vp_container and throws a
 * NullPointerException naming it if it is absent.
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
import com.ixvavex.im.widget.ViewPagerFixed;

/**
 * Using ViewBinding for layout "activity_photo_browse"
 */
public final class ActivityPhotoBrowseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Same object as rootView: bind takes it by casting the root rather than by a lookup, so it
     * can never be reported as missing.
     */
    @NonNull
    public final LinearLayout llContainer;
    
    @NonNull
    public final ViewPagerFixed vpContainer;
    
    private ActivityPhotoBrowseBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContainer, @NonNull ViewPagerFixed vpContainer) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.vpContainer = vpContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photo_browse, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoBrowseBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before id is assigned, so a root that is not a LinearLayout fails
            // here with ClassCastException before the child lookup.
            LinearLayout llContainer = (LinearLayout) rootView;

            // vp_container is the only lookup, so it is the only id the error below can name.
            id = R.id.vp_container;
            ViewPagerFixed vpContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpContainer == null) {
                break missingId;
            }

            return new ActivityPhotoBrowseBinding((LinearLayout) rootView, llContainer,
                    vpContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
