/*
 * Inflates or wraps the adapter_small_banner layout and keeps typed references to its
 * RoundRelativeLayout root and its ExtWebView child, so callers reach the web view without their
 * own lookups. Both inflate overloads end in bind, which finds the child once and throws if the
 * layout lacks it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RoundRelativeLayout;
import com.ixvavex.widget.ExtWebView;

public final class AdapterSmallBannerBinding implements ViewBinding {
    @NonNull
    private final RoundRelativeLayout rootView;

    @NonNull
    public final ExtWebView webView;

    private AdapterSmallBannerBinding(@NonNull RoundRelativeLayout rootView,
            @NonNull ExtWebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RoundRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterSmallBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterSmallBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets a non-null parent supply layout params for the root, while
        // attaching is done by hand just below. That is why parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.adapter_small_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterSmallBannerBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id.
        int id;
        missingId: {
            ExtWebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
            if (webView == null) {
                id = R.id.webView;
                break missingId;
            }
            // The cast requires the layout's root to be a RoundRelativeLayout. Any other root type
            // fails here with a ClassCastException, after the child was already found.
            return new AdapterSmallBannerBinding((RoundRelativeLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
