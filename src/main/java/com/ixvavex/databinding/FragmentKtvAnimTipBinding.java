/*
 * Binds R.layout.fragment_ktv_anim_tip, a FrameLayout root with four FrameLayout children, to
 * final fields. inflate creates the tree and delegates to bind. bind checks the four IDs in order
 * and either builds the holder or throws, naming the first ID it could not find.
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

public final class FragmentKtvAnimTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout animContainer1;

  @NonNull
  public final FrameLayout animContainer2;

  @NonNull
  public final FrameLayout layoutGift;

  @NonNull
  public final FrameLayout smallGiftContainer;

  /**
   * Stores references only; no view state is changed here.
   */
  private FragmentKtvAnimTipBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout animContainer1, @NonNull FrameLayout animContainer2,
      @NonNull FrameLayout layoutGift, @NonNull FrameLayout smallGiftContainer) {
    this.rootView = rootView;
    this.animContainer1 = animContainer1;
    this.animContainer2 = animContainer2;
    this.layoutGift = layoutGift;
    this.smallGiftContainer = smallGiftContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), so the tree is built detached and without parent
   * layout params.
   */
  @NonNull
  public static FragmentKtvAnimTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvAnimTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested; the explicit addView below does the
    // attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_anim_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvAnimTipBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.anim_container_1;
      // The result type is taken from the variable, so a view under this ID that is not a
      // FrameLayout throws ClassCastException instead of reaching the null check.
      FrameLayout animContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (animContainer1 == null) {
        break missingId;
      }

      id = R.id.anim_container_2;
      FrameLayout animContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (animContainer2 == null) {
        break missingId;
      }

      id = R.id.layout_gift;
      FrameLayout layoutGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutGift == null) {
        break missingId;
      }

      id = R.id.small_gift_container;
      FrameLayout smallGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallGiftContainer == null) {
        break missingId;
      }

      // The root cast also requires a FrameLayout.
      return new FragmentKtvAnimTipBinding((FrameLayout) rootView, animContainer1, animContainer2,
          layoutGift, smallGiftContainer);
    }
    // If anim_container_1 and anim_container_2 resolve but layout_gift does not, id equals
    // R.id.layout_gift and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
