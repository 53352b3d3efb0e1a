/*
 * Binds the item_home_area_rank_empty layout, a LinearLayout root with two required HappyButton
 * views below it, btnActionSing and btnIntoLocalWork. inflate builds the tree and hands it to
 * bind, which finds both buttons and calls the private constructor. If either button is missing,
 * bind throws a NullPointerException naming the first one not found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemHomeAreaRankEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnActionSing;

  @NonNull
  public final HappyButton btnIntoLocalWork;

  private ItemHomeAreaRankEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnActionSing, @NonNull HappyButton btnIntoLocalWork) {
    this.rootView = rootView;
    this.btnActionSing = btnActionSing;
    this.btnIntoLocalWork = btnIntoLocalWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAreaRankEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAreaRankEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call, so the item root comes back rather than parent.
    // addView then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_area_rank_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAreaRankEmptyBinding bind(@NonNull View rootView) {
    int id;
    // btn_action_sing is looked up before btn_into_local_work. id is set before each lookup, so a
    // break leaves the absent ID in id for the message.
    missingId: {
      id = R.id.btn_action_sing;
      HappyButton btnActionSing = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSing == null) {
        break missingId;
      }

      id = R.id.btn_into_local_work;
      HappyButton btnIntoLocalWork = ViewBindings.findChildViewById(rootView, id);
      if (btnIntoLocalWork == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemHomeAreaRankEmptyBinding((LinearLayout) rootView, btnActionSing,
          btnIntoLocalWork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
