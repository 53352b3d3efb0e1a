/*
 * Binds the account manager layout, whose root is a LinearLayout, to four typed children: a
 * HappyButton, a RecyclerView and two text views. The inflate overloads inflate
 * activity_account_manager and pass the root to bind, which resolves each child by id in a fixed
 * order. bind throws a NullPointerException naming the first child it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityAccountManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnManage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvAccountMgrDesc;

  @NonNull
  public final AppCompatTextView tvFootDesc;

  private ActivityAccountManagerBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnManage, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvAccountMgrDesc, @NonNull AppCompatTextView tvFootDesc) {
    this.rootView = rootView;
    this.btnManage = btnManage;
    this.recyclerView = recyclerView;
    this.tvAccountMgrDesc = tvAccountMgrDesc;
    this.tvFootDesc = tvFootDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params here; the addView call performs the attach,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null jumps past the return to the error path, so
    // a layout missing both recycler_view and tv_foot_desc reports only recycler_view.
    missingId: {
      id = R.id.btn_manage;
      HappyButton btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_account_mgr_desc;
      AppCompatTextView tvAccountMgrDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMgrDesc == null) {
        break missingId;
      }

      id = R.id.tv_foot_desc;
      AppCompatTextView tvFootDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFootDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found; a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new ActivityAccountManagerBinding((LinearLayout) rootView, btnManage, recyclerView,
          tvAccountMgrDesc, tvFootDesc);
    }
    // Only reachable through a break, so id holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
