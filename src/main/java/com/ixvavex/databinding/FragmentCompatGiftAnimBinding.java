/*
 * Binds the fragment_compat_gift_anim layout, whose FrameLayout root must contain one required
 * CompatEffectGiftView found by id. Both inflate overloads end in bind, which either returns a
 * complete binding or throws with the name of the missing view.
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
import com.ixvavex.widget.CompatEffectGiftView;

public final class FragmentCompatGiftAnimBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompatEffectGiftView workEffectGiftView;

    /**
     * Private, so instances come only from bind, after the view lookup has succeeded.
     */
    private FragmentCompatGiftAnimBinding(@NonNull FrameLayout rootView,
            @NonNull CompatEffectGiftView workEffectGiftView) {
        this.rootView = rootView;
        this.workEffectGiftView = workEffectGiftView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCompatGiftAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCompatGiftAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params and does not attach the view. addView
        // below attaches it when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_compat_gift_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCompatGiftAnimBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // There is only one lookup, so a failure always reports work_effect_gift_view.
        missingId: {
            id = R.id.work_effect_gift_view;
            CompatEffectGiftView workEffectGiftView = ViewBindings.findChildViewById(rootView, id);
            if (workEffectGiftView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after the child has been found.
            return new FragmentCompatGiftAnimBinding((FrameLayout) rootView, workEffectGiftView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
