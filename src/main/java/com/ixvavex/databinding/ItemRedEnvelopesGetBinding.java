/*
 * Gives typed, non-null access to the four named child views of the item_red_envelopes_get layout,
 * whose root must be a LinearLayout. Both inflate overloads go through bind, which finds all four
 * children or throws before any binding is made.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemRedEnvelopesGetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView tvBest;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvName;

  private ItemRedEnvelopesGetBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView tvBest, @NonNull TextView tvGold, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvBest = tvBest;
    this.tvGold = tvGold;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedEnvelopesGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedEnvelopesGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root; when attachToParent is
    // true, the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_red_envelopes_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedEnvelopesGetBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id set to the view being sought; for example, if avatar is found
    // and tv_best is not, id ends as R.id.tv_best, and tv_gold and tv_name are never searched.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_best;
      TextView tvBest = ViewBindings.findChildViewById(rootView, id);
      if (tvBest == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all four views are found; the cast fails with ClassCastException unless
      // the root is a LinearLayout.
      return new ItemRedEnvelopesGetBinding((LinearLayout) rootView, avatar, tvBest, tvGold, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
