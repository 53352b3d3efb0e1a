/*
 * Binds the item_theme_buy_history row layout to a card container, an icon image, and name, price
 * and time text views under a ConstraintLayout root. inflate builds the tree and funnels it into
 * bind, so both creation paths are checked by the same id lookups. bind reports the first missing
 * child by resource name. Otherwise it returns a holder whose five child fields are final and
 * non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemThemeBuyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById searches each child's subtree, so ivIcon resolves whether it sits directly
   * under the root or inside cvIcon; the two are separate lookups.
   */
  @NonNull
  public final CardView cvIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemThemeBuyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvIcon, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater read the row's layout params against the
    // parent while still returning the row root itself; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.item_theme_buy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeBuyHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_icon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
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

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemThemeBuyHistoryBinding((ConstraintLayout) rootView, cvIcon, ivIcon, tvName,
          tvPrice, tvTime);
    }
    // Reached only through a break, after which id holds the failed lookup; for example, a missing
    // tv_price yields a message built from the resource name of R.id.tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
