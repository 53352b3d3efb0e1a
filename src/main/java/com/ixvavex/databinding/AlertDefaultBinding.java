/*
 * Inflates or wraps the alert_default layout: a LinearLayout root holding a TextView with id
 * content, exposed as the content field. Creation always goes through bind, which looks the
 * TextView up once and throws with the view's resource name if it is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class AlertDefaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    private AlertDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the inflated root gets no layout params derived from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alert_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDefaultBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            return new AlertDefaultBinding((LinearLayout) rootView, content);
        }
        // Reached only through the break. The numeric id is turned into its resource name so the
        // exception message says which view the layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
