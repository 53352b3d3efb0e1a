/*
 * Exposes the icon, description and name views of the item_my_song_list layout along with its
 * LinearLayout root. inflate creates the tree and calls bind, or bind wraps one made elsewhere.
 * bind finds the three children by id in order and builds the holder only when all are present,
 * otherwise it throws a NullPointerException with the missing id's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemMySongListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemMySongListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvDes, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout params, but it is not attached during inflation,
    // so the layout root itself comes back.
    View root = inflater.inflate(R.layout.item_my_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySongListBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Each step records its id and breaks on the first absent view. If iv_icon is present but
    // tv_des is not, the error names tv_des and tv_name is never searched.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three children are found. The root must be a LinearLayout or the
      // cast throws.
      return new ItemMySongListBinding((LinearLayout) rootView, ivIcon, tvDes, tvName);
    }
    // The id left from the failed lookup is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
