/*
 * Gives typed references to the ten child views of the act_family_search layout, whose root is a
 * ConstraintLayout. Either inflate overload inflates the layout and hands it to bind, which
 * resolves each id in a fixed order. bind calls the private constructor only once every lookup has
 * returned a view, and reports the first id that fails in a NullPointerException. A returned
 * instance therefore has no null fields, and getRoot gives back the ConstraintLayout it was bound
 * from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.widget.ActionBarView;

public final class ActFamilySearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionBarView actionbarView;

    @NonNull
    public final EditText edtSearch;

    /**
     * historyRecycler and recycler are both RecyclerView fields but come from distinct ids,
     * history_recycler and recycler, so each field is tied to its own view in the tree.
     */
    @NonNull
    public final RecyclerView historyRecycler;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout llEdtSearchLayout;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Bound under the id refreshView exactly as written, so a missing view is reported by that
     * name.
     */
    @NonNull
    public final RefreshView refreshView;

    @NonNull
    public final TextView tvHistoryClear;

    @NonNull
    public final TextView tvHistoryNoData;

    @NonNull
    public final TextView tvSearchTxt;

    /**
     * Reached only from bind, once all ten lookups have returned non-null views. It assigns them
     * without further checks.
     */
    private ActFamilySearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarView actionbarView, @NonNull EditText edtSearch,
            @NonNull RecyclerView historyRecycler, @NonNull ImageView ivClear,
            @NonNull LinearLayout llEdtSearchLayout, @NonNull RecyclerView recycler,
            @NonNull RefreshView refreshView, @NonNull TextView tvHistoryClear,
            @NonNull TextView tvHistoryNoData, @NonNull TextView tvSearchTxt) {
        this.rootView = rootView;
        this.actionbarView = actionbarView;
        this.edtSearch = edtSearch;
        this.historyRecycler = historyRecycler;
        this.ivClear = ivClear;
        this.llEdtSearchLayout = llEdtSearchLayout;
        this.recycler = recycler;
        this.refreshView = refreshView;
        this.tvHistoryClear = tvHistoryClear;
        this.tvHistoryNoData = tvHistoryNoData;
        this.tvSearchTxt = tvSearchTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so getRoot() is left detached for the caller to place.
     */
    @NonNull
    public static ActFamilySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFamilySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind casts.
        // Attaching, if requested, is done by the addView below and requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.act_family_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActFamilySearchBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A null lookup breaks to the throw with id holding the failed id. For example, if
        // edt_search is absent, history_recycler and the later ids are never tried, and the
        // message names edt_search.
        missingId: {
            id = R.id.actionbar_view;
            ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
            if (actionbarView == null) {
                break missingId;
            }

            id = R.id.edt_search;
            // The field type is inferred here, so a view under edt_search that is not an EditText
            // throws ClassCastException rather than being reported as missing.
            EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.history_recycler;
            RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
            if (historyRecycler == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ll_edt_search_layout;
            LinearLayout llEdtSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEdtSearchLayout == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.refreshView;
            RefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            id = R.id.tv_history_clear;
            TextView tvHistoryClear = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryClear == null) {
                break missingId;
            }

            id = R.id.tv_history_no_data;
            TextView tvHistoryNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryNoData == null) {
                break missingId;
            }

            id = R.id.tv_search_txt;
            TextView tvSearchTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchTxt == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. A root of another class fails here, only
            // after every child lookup has succeeded.
            return new ActFamilySearchBinding((ConstraintLayout) rootView, actionbarView, edtSearch,
                    historyRecycler, ivClear, llEdtSearchLayout, recycler, refreshView,
                    tvHistoryClear, tvHistoryNoData, tvSearchTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
