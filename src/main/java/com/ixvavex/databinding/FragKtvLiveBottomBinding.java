/*
 * Gives typed access to the children of the frag_ktv_live_bottom layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up eight ids in a fixed order and
 * wraps the included input layout in its own binding. It then builds the instance through the
 * private constructor, or throws naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyImageView;

public final class FragKtvLiveBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyImageView ktvCmtIv;

  @NonNull
  public final HappyImageView ktvGiftIv;

  /**
   * Holds the included input layout as a nested binding rather than a plain View, so its children
   * are reached through that binding's members.
   */
  @NonNull
  public final KtvInputLayoutBinding ktvInputLayout;

  @NonNull
  public final HappyImageView ktvMoreIv;

  @NonNull
  public final HappyImageView ktvSingQueueIv;

  @NonNull
  public final HappyImageView ktvWantToSingBg;

  @NonNull
  public final HappyButton ktvWantToSingTv;

  @NonNull
  public final LinearLayout layout;

  private FragKtvLiveBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyImageView ktvCmtIv, @NonNull HappyImageView ktvGiftIv,
      @NonNull KtvInputLayoutBinding ktvInputLayout, @NonNull HappyImageView ktvMoreIv,
      @NonNull HappyImageView ktvSingQueueIv, @NonNull HappyImageView ktvWantToSingBg,
      @NonNull HappyButton ktvWantToSingTv, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.ktvCmtIv = ktvCmtIv;
    this.ktvGiftIv = ktvGiftIv;
    this.ktvInputLayout = ktvInputLayout;
    this.ktvMoreIv = ktvMoreIv;
    this.ktvSingQueueIv = ktvSingQueueIv;
    this.ktvWantToSingBg = ktvWantToSingBg;
    this.ktvWantToSingTv = ktvWantToSingTv;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragKtvLiveBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragKtvLiveBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root itself rather than parent,
    // while a non-null parent still supplies fitting layout params; the addView below does the
    // attaching, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_ktv_live_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragKtvLiveBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed
    // and later ids go unsearched; with ktv_gift_iv absent, the second lookup breaks and that id
    // is reported even if ktv_more_iv is also missing.
    missingId: {
      id = R.id.ktv_cmt_iv;
      HappyImageView ktvCmtIv = ViewBindings.findChildViewById(rootView, id);
      if (ktvCmtIv == null) {
        break missingId;
      }

      id = R.id.ktv_gift_iv;
      HappyImageView ktvGiftIv = ViewBindings.findChildViewById(rootView, id);
      if (ktvGiftIv == null) {
        break missingId;
      }

      id = R.id.ktv_input_layout;
      View ktvInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ktvInputLayout == null) {
        break missingId;
      }
      KtvInputLayoutBinding binding_ktvInputLayout = KtvInputLayoutBinding.bind(ktvInputLayout);

      id = R.id.ktv_more_iv;
      HappyImageView ktvMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (ktvMoreIv == null) {
        break missingId;
      }

      id = R.id.ktv_sing_queue_iv;
      HappyImageView ktvSingQueueIv = ViewBindings.findChildViewById(rootView, id);
      if (ktvSingQueueIv == null) {
        break missingId;
      }

      id = R.id.ktv_want_to_sing_bg;
      HappyImageView ktvWantToSingBg = ViewBindings.findChildViewById(rootView, id);
      if (ktvWantToSingBg == null) {
        break missingId;
      }

      id = R.id.ktv_want_to_sing_tv;
      HappyButton ktvWantToSingTv = ViewBindings.findChildViewById(rootView, id);
      if (ktvWantToSingTv == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException even when all eight children were found.
      return new FragKtvLiveBottomBinding((ConstraintLayout) rootView, ktvCmtIv, ktvGiftIv,
          binding_ktvInputLayout, ktvMoreIv, ktvSingQueueIv, ktvWantToSingBg, ktvWantToSingTv,
          layout);
    }
    // Reached only by a break, so bind either returns a complete binding or throws, and never
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
