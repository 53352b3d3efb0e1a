/*
 * Maps the fragment_my_songs_collect layout onto typed fields under a ConstraintLayout root. The
 * fields are two HappyButtons, a nested ConstraintLayout, a RecyclerView, a RefreshView, a
 * SmartRefreshLayout and a select-hint text. Both inflate overloads end in bind, which also
 * accepts a view inflated elsewhere. bind checks seven children in a fixed order and throws on the
 * first one absent, so a binding is never built with a missing child.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.widget.HappyButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMySongsCollectBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HappyButton btnCancel;

  public final HappyButton btnCancelCollect;

  public final ConstraintLayout layoutCancelCollect;

  public final RecyclerView recycler;

  public final RefreshView refreshView;

  public final SmartRefreshLayout srlRefresh;

  public final AppCompatTextView tvSelectHint;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private FragmentMySongsCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCancel, @NonNull HappyButton btnCancelCollect,
      @NonNull ConstraintLayout layoutCancelCollect, @NonNull RecyclerView recycler,
      @NonNull RefreshView refreshView, @NonNull SmartRefreshLayout srlRefresh,
      @NonNull AppCompatTextView tvSelectHint) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelCollect = btnCancelCollect;
    this.layoutCancelCollect = layoutCancelCollect;
    this.recycler = recycler;
    this.refreshView = refreshView;
    this.srlRefresh = srlRefresh;
    this.tvSelectHint = tvSelectHint;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySongsCollectBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the root yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySongsCollectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Kept detached so the layout root is returned, then added to parent by hand; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_songs_collect, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySongsCollectBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it holds the ID of the first missing view.
    int id;
    missingId: {
        id = R.id.btn_cancel;
        HappyButton btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel == null) {
            break missingId;
        }
        id = R.id.btn_cancel_collect;
        HappyButton btnCancelCollect = ViewBindings.findChildViewById(rootView, id);
        if (btnCancelCollect == null) {
            break missingId;
        }
        id = R.id.layout_cancel_collect;
        // Searched among rootView's descendants by ID; a view with this ID that is not a
        // ConstraintLayout throws ClassCastException on assignment.
        ConstraintLayout layoutCancelCollect = ViewBindings.findChildViewById(rootView, id);
        if (layoutCancelCollect == null) {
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
        id = R.id.srl_refresh;
        SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
        if (srlRefresh == null) {
            break missingId;
        }
        id = R.id.tv_select_hint;
        AppCompatTextView tvSelectHint = ViewBindings.findChildViewById(rootView, id);
        if (tvSelectHint == null) {
            break missingId;
        }
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentMySongsCollectBinding((ConstraintLayout) rootView, btnCancel,
            btnCancelCollect, layoutCancelCollect, recycler, refreshView, srlRefresh, tvSelectHint);
    }
    // For example, if srl_refresh is absent, the five lookups before it succeed and id holds its
    // ID. tv_select_hint is never searched, and the message ends with package:id/srl_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
