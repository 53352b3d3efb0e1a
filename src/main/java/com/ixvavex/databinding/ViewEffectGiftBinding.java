/*
 * Binds the view_effect_gift layout: a FrameLayout root containing an included item bound through
 * SvgaGiftViewItemBinding, plus a HappyAnimView. inflate creates the tree, attaches it if asked,
 * and calls bind. bind finds the included view and wraps it in its own binding, then finds the
 * animation view, and throws a NullPointerException naming the first id that is absent.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyAnimView;

/**
 * View binding class for view_effect_gift.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewEffectGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is a nested binding rather than a view; the included item's views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final SvgaGiftViewItemBinding alertView;

  @NonNull
  public final HappyAnimView happyAnimView;

  private ViewEffectGiftBinding(@NonNull FrameLayout rootView,
      @NonNull SvgaGiftViewItemBinding alertView, @NonNull HappyAnimView happyAnimView) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.happyAnimView = happyAnimView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEffectGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEffectGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_effect_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEffectGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alert_view;
      // Looked up as a plain View because it is only handed on to the nested binding.
      View alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }
      // This runs before the happy_anim_view lookup, so a failure inside the nested bind surfaces
      // before that id is checked.
      SvgaGiftViewItemBinding binding_alertView = SvgaGiftViewItemBinding.bind(alertView);

      id = R.id.happy_anim_view;
      HappyAnimView happyAnimView = ViewBindings.findChildViewById(rootView, id);
      if (happyAnimView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewEffectGiftBinding((FrameLayout) rootView, binding_alertView, happyAnimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
