/*
 * Binds the fragment_eidt_content layout: a LinearLayout root holding an EditText, a FrameLayout
 * and a TextView, all required. inflate creates and optionally attaches the root. bind then looks
 * up the three children by id in order and builds the binding only if all exist. Otherwise it
 * throws with the resource name of the first missing view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentEidtContentBinding implements ViewBinding {
    /**
     * LinearLayout root. bind casts to it after the three lookups, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSignInput;

    @NonNull
    public final FrameLayout signLayout;

    @NonNull
    public final TextView tvLeftCount;

    /**
     * Private, so only bind creates instances, after all three views have been found.
     */
    private FragmentEidtContentBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSignInput, @NonNull FrameLayout signLayout,
            @NonNull TextView tvLeftCount) {
        this.rootView = rootView;
        this.etSignInput = etSignInput;
        this.signLayout = signLayout;
        this.tvLeftCount = tvLeftCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEidtContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEidtContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given. Attaching is left to addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_eidt_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEidtContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        // id holds the lookup in progress. Example: if sign_layout is missing, et_sign_input has
        // already been found, id is R.id.sign_layout, and tv_left_count is never searched.
        missingId: {
            id = R.id.et_sign_input;
            EditText etSignInput = ViewBindings.findChildViewById(rootView, id);
            if (etSignInput == null) {
                break missingId;
            }

            id = R.id.sign_layout;
            FrameLayout signLayout = ViewBindings.findChildViewById(rootView, id);
            if (signLayout == null) {
                break missingId;
            }

            id = R.id.tv_left_count;
            TextView tvLeftCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftCount == null) {
                break missingId;
            }

            return new FragmentEidtContentBinding((LinearLayout) rootView, etSignInput, signLayout,
                    tvLeftCount);
        }
        // Reached only through a break, and turns the numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
