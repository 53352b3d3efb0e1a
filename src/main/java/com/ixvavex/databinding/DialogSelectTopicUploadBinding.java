/*
 * Binds the dialog_select_topic_upload layout, whose root is a ConstraintLayout, to its search
 * field and buttons, its search card, a RecyclerView inside a SmartRefreshLayout, and two titles.
 * Both inflate overloads pass the new root to bind. bind resolves nine children in a fixed order
 * and throws on the first missing one. The constructor is private, so any instance has every field
 * non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DialogSelectTopicUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageButton ibSearch;

  @NonNull
  public final AppCompatImageButton ibSearchClear;

  @NonNull
  public final CardView layoutSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTopicTitle;

  private DialogSelectTopicUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatImageButton ibSearch, @NonNull AppCompatImageButton ibSearchClear,
      @NonNull CardView layoutSearch, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTopicTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibClose = ibClose;
    this.ibSearch = ibSearch;
    this.ibSearchClear = ibSearchClear;
    this.layoutSearch = layoutSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTopicUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTopicUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's LayoutParams; attaching is done separately so
    // the binding can be returned.
    View root = inflater.inflate(R.layout.dialog_select_topic_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTopicUploadBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips construction. The id left set then names the missing
    // view, for example R.id.ib_search_clear if only that child is absent.
    missingId: {
      id = R.id.et_search;
      // The lookup result is cast to AppCompatEditText on assignment; a view of another type with
      // this id throws ClassCastException.
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_search;
      AppCompatImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ib_search_clear;
      AppCompatImageButton ibSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchClear == null) {
        break missingId;
      }

      id = R.id.layout_search;
      CardView layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Finding the refresh layout only locates it; its refresh and load behaviour is configured
      // by whoever uses this binding.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // tv_title is resolved only within this root, so the same id name used in other layouts does
      // not interfere.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      AppCompatTextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the root cast throws ClassCastException for a
      // view that is not a ConstraintLayout.
      return new DialogSelectTopicUploadBinding((ConstraintLayout) rootView, etSearch, ibClose,
          ibSearch, ibSearchClear, layoutSearch, recyclerView, refreshLayout, tvTitle, tvTopicTitle);
    }
    // Converts the failing int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
