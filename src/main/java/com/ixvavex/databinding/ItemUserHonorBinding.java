/*
 * Binds the item_user_honor layout: a RoundLinearLayout root with an HFWImageView (iv_album) and
 * two text views (tv_name, tv_show_date). inflate loads the layout and hands the root to bind.
 * bind looks up the three views in that order and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.HFWImageView;
import com.ixvavex.component.RoundLinearLayout;

public final class ItemUserHonorBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final HFWImageView ivAlbum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShowDate;

  private ItemUserHonorBinding(@NonNull RoundLinearLayout rootView, @NonNull HFWImageView ivAlbum,
      @NonNull TextView tvName, @NonNull TextView tvShowDate) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.tvName = tvName;
    this.tvShowDate = tvShowDate;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserHonorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back for bind; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.item_user_honor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserHonorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, a
    // layout with iv_album and tv_name but no tv_show_date reports tv_show_date.
    missingId: {
      id = R.id.iv_album;
      HFWImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_show_date;
      TextView tvShowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDate == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout or this cast throws ClassCastException.
      return new ItemUserHonorBinding((RoundLinearLayout) rootView, ivAlbum, tvName, tvShowDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
