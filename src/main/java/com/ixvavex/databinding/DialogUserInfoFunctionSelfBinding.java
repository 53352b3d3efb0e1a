/*
 * Wraps the dialog_user_info_function_self layout, whose root is a LinearLayout, with fields for
 * two lists and four switches found beneath it. bind takes the root itself as layoutSelfContent,
 * then checks the six children in order. It throws with the first missing id's name. The inflate
 * overloads only inflate and delegate to bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogUserInfoFunctionSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView and getRoot(), not a separate child; changes through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout layoutSelfContent;

  @NonNull
  public final RecyclerView rvLoveUser;

  @NonNull
  public final RecyclerView rvWorshipUser;

  @NonNull
  public final SwitchCompat switchHideLoveRank;

  @NonNull
  public final SwitchCompat switchHideLoveUser;

  @NonNull
  public final SwitchCompat switchHideWorshipRank;

  @NonNull
  public final SwitchCompat switchHideWorshipUser;

  private DialogUserInfoFunctionSelfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSelfContent, @NonNull RecyclerView rvLoveUser,
      @NonNull RecyclerView rvWorshipUser, @NonNull SwitchCompat switchHideLoveRank,
      @NonNull SwitchCompat switchHideLoveUser, @NonNull SwitchCompat switchHideWorshipRank,
      @NonNull SwitchCompat switchHideWorshipUser) {
    this.rootView = rootView;
    this.layoutSelfContent = layoutSelfContent;
    this.rvLoveUser = rvLoveUser;
    this.rvWorshipUser = rvWorshipUser;
    this.switchHideLoveRank = switchHideLoveRank;
    this.switchHideLoveUser = switchHideLoveUser;
    this.switchHideWorshipRank = switchHideWorshipRank;
    this.switchHideWorshipUser = switchHideWorshipUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInfoFunctionSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root LinearLayout without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInfoFunctionSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_info_function_self, parent, false);
    // true with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so if rv_worship_user and switch_hide_love_rank are both absent,
   * only rv_worship_user is reported.
   */
  @NonNull
  public static DialogUserInfoFunctionSelfBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // No lookup is needed because the content layout is the root. The cast comes before any
      // check, so a non-LinearLayout root fails with ClassCastException before any missing-view
      // error.
      LinearLayout layoutSelfContent = (LinearLayout) rootView;

      id = R.id.rv_love_user;
      RecyclerView rvLoveUser = ViewBindings.findChildViewById(rootView, id);
      if (rvLoveUser == null) {
        break missingId;
      }

      id = R.id.rv_worship_user;
      RecyclerView rvWorshipUser = ViewBindings.findChildViewById(rootView, id);
      if (rvWorshipUser == null) {
        break missingId;
      }

      id = R.id.switch_hide_love_rank;
      SwitchCompat switchHideLoveRank = ViewBindings.findChildViewById(rootView, id);
      if (switchHideLoveRank == null) {
        break missingId;
      }

      id = R.id.switch_hide_love_user;
      SwitchCompat switchHideLoveUser = ViewBindings.findChildViewById(rootView, id);
      if (switchHideLoveUser == null) {
        break missingId;
      }

      id = R.id.switch_hide_worship_rank;
      SwitchCompat switchHideWorshipRank = ViewBindings.findChildViewById(rootView, id);
      if (switchHideWorshipRank == null) {
        break missingId;
      }

      id = R.id.switch_hide_worship_user;
      SwitchCompat switchHideWorshipUser = ViewBindings.findChildViewById(rootView, id);
      if (switchHideWorshipUser == null) {
        break missingId;
      }

      return new DialogUserInfoFunctionSelfBinding((LinearLayout) rootView, layoutSelfContent,
          rvLoveUser, rvWorshipUser, switchHideLoveRank, switchHideLoveUser, switchHideWorshipRank,
          switchHideWorshipUser);
    }
    // Reached only by a break; getResourceName gives the full package:id/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
