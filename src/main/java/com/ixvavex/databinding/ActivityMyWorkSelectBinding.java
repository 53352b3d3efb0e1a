/*
 * Binds the activity_my_work_select layout: inflate builds the view tree, and bind then resolves
 * four required children into typed fields over a LinearLayout root. The first child that cannot
 * be found stops binding with a NullPointerException naming that id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyWorkSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnOk;

  @NonNull
  public final HappyEditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityMyWorkSelectBinding(@NonNull LinearLayout rootView, @NonNull HappyButton btnOk,
      @NonNull HappyEditText etSearch, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWorkSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWorkSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params while bind still gets the
    // layout root; the addView call below then attaches it when requested, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_work_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWorkSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and the first null result jumps past the constructor to
    // the error path with id still set to the failing id.
    missingId: {
      id = R.id.btn_ok;
      HappyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_search;
      HappyEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when the root passed to bind is of another
      // class.
      return new ActivityMyWorkSelectBinding((LinearLayout) rootView, btnOk, etSearch, recyclerView,
          refreshLayout);
    }
    // If refresh_layout were missing, id would hold R.id.refresh_layout and the message would end
    // in package:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
