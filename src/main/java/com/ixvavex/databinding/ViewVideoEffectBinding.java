/*
 * Binds the view_video_effect layout, whose root is the app's RatioRelativeLayout, holding a check
 * image, a main image and a text label. Both inflate overloads create the tree and pass its root
 * to bind. bind resolves the three children in order and returns the binding when all exist, or
 * throws naming the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RatioRelativeLayout;

public final class ViewVideoEffectBinding implements ViewBinding {
  @NonNull
  private final RatioRelativeLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvText;

  private ViewVideoEffectBinding(@NonNull RatioRelativeLayout rootView,
      @NonNull ImageView ivChecked, @NonNull ImageView ivImage, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    // The return type is RatioRelativeLayout, so callers can use that class's own methods without
    // a cast.
    return rootView;
  }

  @NonNull
  public static ViewVideoEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, the root stays detached and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_video_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoEffectBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.iv_checked;
      // iv_checked is checked first, so if it and tv_text are both absent, the error names
      // iv_checked.
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is assumed to be a RatioRelativeLayout; any other root type throws
      // ClassCastException here after the lookups succeed.
      return new ViewVideoEffectBinding((RatioRelativeLayout) rootView, ivChecked, ivImage, tvText);
    }
    // The id becomes its full resource name, such as package:id/tv_text, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
