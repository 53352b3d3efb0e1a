/*
 * Binds the fragment_record_draft layout: a bottom_operation container, a delete button, an
 * empty_view container, a RecyclerView and a select-all toggle, all under a ConstraintLayout root.
 * inflate creates the view and defers to bind, which resolves five children by id and reuses the
 * root itself as the constraintLayout field. A missing child aborts with a NullPointerException
 * that names its resource, so callers get either a fully filled binding or an exception.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentRecordDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomOperation;

  @NonNull
  public final HappyButton btnDelete;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatToggleButton tlSelectedAll;

  private FragmentRecordDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomOperation, @NonNull HappyButton btnDelete,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatToggleButton tlSelectedAll) {
    this.rootView = rootView;
    this.bottomOperation = bottomOperation;
    this.btnDelete = btnDelete;
    this.constraintLayout = constraintLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.tlSelectedAll = tlSelectedAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordDraftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in field order with bottom_operation first. If both bottom_operation and
      // empty_view were absent, only bottom_operation would be named.
      id = R.id.bottom_operation;
      ConstraintLayout bottomOperation = ViewBindings.findChildViewById(rootView, id);
      if (bottomOperation == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      HappyButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Taken by casting the root instead of by id lookup, so this field can never be missing and
      // needs no null check. A root of another type fails this cast with ClassCastException. id
      // still holds btn_delete here, which does no harm because this step never breaks.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tl_selected_all;
      AppCompatToggleButton tlSelectedAll = ViewBindings.findChildViewById(rootView, id);
      if (tlSelectedAll == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and constraintLayout end up as the
      // same reference.
      return new FragmentRecordDraftBinding((ConstraintLayout) rootView, bottomOperation, btnDelete,
          constraintLayout, emptyView, recyclerView, tlSelectedAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
