/*
 * Binds the adapter_simple_adv layout, a RoundRelativeLayout root containing a button and an image
 * view, to typed fields. The inflate overloads create the tree and call bind, which requires both
 * children and throws naming the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.RoundRelativeLayout;

public final class AdapterSimpleAdvBinding implements ViewBinding {
  /**
   * Being the custom rounded layout type, getRoot returns that class, and bind's cast requires the
   * inflated root to be one.
   */
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageView ivImg;

  private AdapterSimpleAdvBinding(@NonNull RoundRelativeLayout rootView, @NonNull Button btnGo,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSimpleAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSimpleAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root the parent's layout params without
    // adding it, for containers that add their views themselves.
    View root = inflater.inflate(R.layout.adapter_simple_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSimpleAdvBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_go;
      // btn_go is checked before iv_img, so when both are missing only btn_go is reported.
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundRelativeLayout.
      return new AdapterSimpleAdvBinding((RoundRelativeLayout) rootView, btnGo, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
