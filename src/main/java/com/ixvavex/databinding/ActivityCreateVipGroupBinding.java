/*
 * Binds the VIP-group creation layout, a LinearLayout root with two HappyButtons, a group-name
 * edit text, a RecyclerView and two text views, to typed fields. inflate builds the view tree and
 * gives its root to bind. bind resolves the six ids in order and returns a binding only if each is
 * present; otherwise it throws, naming the first absent id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityCreateVipGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnCreate;

  @NonNull
  public final HappyButton btnMyGroup;

  @NonNull
  public final AppCompatEditText etGroupName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDec;

  @NonNull
  public final AppCompatTextView tvVipDes;

  private ActivityCreateVipGroupBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnCreate, @NonNull HappyButton btnMyGroup,
      @NonNull AppCompatEditText etGroupName, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvDec, @NonNull AppCompatTextView tvVipDes) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnMyGroup = btnMyGroup;
    this.etGroupName = etGroupName;
    this.recyclerView = recyclerView;
    this.tvDec = tvDec;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateVipGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params, and the caller attaches the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateVipGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create fitting layout params. With false, the call
    // returns the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_create_vip_group, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called without a
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateVipGroupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_create;
      // The HappyButton type is enforced at assignment, so a view of another type under btn_create
      // throws ClassCastException instead of the missing-view error.
      HappyButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_my_group;
      HappyButton btnMyGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnMyGroup == null) {
        break missingId;
      }

      // If et_group_name is missing, btn_create and btn_my_group resolve first, and the break
      // leaves id at R.id.et_group_name for the message.
      id = R.id.et_group_name;
      AppCompatEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_dec;
      AppCompatTextView tvDec = ViewBindings.findChildViewById(rootView, id);
      if (tvDec == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      AppCompatTextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of the wrong type is
      // reported as ClassCastException only when no view is missing.
      return new ActivityCreateVipGroupBinding((LinearLayout) rootView, btnCreate, btnMyGroup,
          etGroupName, recyclerView, tvDec, tvVipDes);
    }
    // Converts the id to its full resource name, for example one ending in id/tv_vip_des, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
