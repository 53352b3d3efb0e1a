/*
 * Binds the fragment_diamond_pay layout: a LinearLayout root with a FrameLayout, a PayWebView, a
 * RecyclerView and an included view exposed as a nested ViewEmptyBinding. bind finds the four
 * children by id and throws with the first missing id. It wraps the included view through
 * ViewEmptyBinding.bind as soon as that view is found. inflate creates the tree and delegates to
 * bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.PayWebView;

public final class FragmentDiamondPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the nested binding for the view found under id empty, not that view itself.
     */
    @NonNull
    public final ViewEmptyBinding empty;

    @NonNull
    public final FrameLayout flPayList;

    @NonNull
    public final PayWebView ivOtherPay;

    @NonNull
    public final RecyclerView rlvRecycler;

    private FragmentDiamondPayBinding(@NonNull LinearLayout rootView,
            @NonNull ViewEmptyBinding empty, @NonNull FrameLayout flPayList,
            @NonNull PayWebView ivOtherPay, @NonNull RecyclerView rlvRecycler) {
        this.rootView = rootView;
        this.empty = empty;
        this.flPayList = flPayList;
        this.ivOtherPay = ivOtherPay;
        this.rlvRecycler = rlvRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiamondPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiamondPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and attaches below with addView only when asked, in which
        // case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_diamond_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiamondPayBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so if it throws, that happens
            // before fl_pay_list, iv_other_pay and rlv_recycler are checked.
            ViewEmptyBinding binding_empty = ViewEmptyBinding.bind(empty);

            // From here on, id again tracks the current lookup, so a later break reports the right
            // child. Example: with empty found and rlv_recycler missing, the message names
            // rlv_recycler.
            id = R.id.fl_pay_list;
            FrameLayout flPayList = ViewBindings.findChildViewById(rootView, id);
            if (flPayList == null) {
                break missingId;
            }

            id = R.id.iv_other_pay;
            PayWebView ivOtherPay = ViewBindings.findChildViewById(rootView, id);
            if (ivOtherPay == null) {
                break missingId;
            }

            id = R.id.rlv_recycler;
            RecyclerView rlvRecycler = ViewBindings.findChildViewById(rootView, id);
            if (rlvRecycler == null) {
                break missingId;
            }

            // Receives the nested binding, not the raw view found under id empty, and the root is
            // cast only after all four lookups succeed.
            return new FragmentDiamondPayBinding((LinearLayout) rootView, binding_empty, flPayList,
                    ivOtherPay, rlvRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
