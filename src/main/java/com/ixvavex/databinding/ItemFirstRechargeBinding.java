/*
 * Binds the item_first_recharge layout, returning its ConstraintLayout root plus a FrameLayout
 * container, two image views and a name text view. The inflate overloads produce the view tree and
 * route it through bind. bind is the single place that resolves children, so a layout edit that
 * drops or renames an id surfaces there as an exception.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemFirstRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerIcon;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemFirstRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerIcon, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.containerIcon = containerIcon;
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirstRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's declared layout params are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added with addView, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.item_first_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstRechargeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: any failed lookup breaks out with id set to the
    // missing view. If container_icon and iv_background resolve but iv_icon does not, the
    // exception names iv_icon.
    missingId: {
      id = R.id.container_icon;
      FrameLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all four children are found. The cast requires a ConstraintLayout root.
      return new ItemFirstRechargeBinding((ConstraintLayout) rootView, containerIcon, ivBackground,
          ivIcon, tvName);
    }
    // getResourceName converts the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
