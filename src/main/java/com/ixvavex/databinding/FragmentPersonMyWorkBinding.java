/*
 * Binds the fragment_person_my_work layout: a HappyButton, a RecyclerView and a SmartRefreshLayout
 * beneath a LinearLayout root. Both inflate paths produce the view and pass it to bind, which
 * resolves each child by id. bind either returns a binding with all three set or throws, naming
 * the first id it could not find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPersonMyWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnManager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentPersonMyWorkBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnManager, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnManager = btnManager;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * derived from a parent.
   */
  @NonNull
  public static FragmentPersonMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_person_my_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonMyWorkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a break to the shared error path below;
    // reaching the return means all three lookups succeeded.
    missingId: {
      id = R.id.btn_manager;
      HappyButton btnManager = ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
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

      return new FragmentPersonMyWorkBinding((LinearLayout) rootView, btnManager, recyclerView,
          refreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message. For example, the message ends in id/refresh_layout when only the refresh layout is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
