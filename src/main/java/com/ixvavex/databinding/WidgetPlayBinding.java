/*
 * Binds the widget_play layout to typed view fields. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by ID in a fixed order and, when
 * all are found, wraps the root LinearLayout and the five children in a new instance. If any
 * lookup fails, bind throws a NullPointerException naming the first missing ID, so a binding never
 * holds a null view.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.widget.EProgressBar;

public final class WidgetPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final EProgressBar progressbar;

  @NonNull
  public final TextView tvName;

  private WidgetPlayBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivIcon,
      @NonNull ImageView ivModel, @NonNull ImageView ivPlayState,
      @NonNull EProgressBar progressbar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivModel = ivModel;
    this.ivPlayState = ivPlayState;
    this.progressbar = progressbar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params; when attachToParent is
    // true the view is added below, and a null parent then fails with a NullPointerException.
    View root = inflater.inflate(R.layout.widget_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlayBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, which skips the return and reaches the throw below.
    missingId: {
      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_model;
      ImageView ivModel = ViewBindings.findChildViewById(rootView, id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.progressbar;
      EProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new WidgetPlayBinding((LinearLayout) rootView, ivIcon, ivModel, ivPlayState,
          progressbar, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
