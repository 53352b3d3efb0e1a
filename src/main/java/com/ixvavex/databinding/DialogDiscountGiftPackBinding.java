/*
 * Gives typed access to a layout rooted at a ConstraintLayout holding two HappyButton views, a
 * FrameLayout, an AppCompatImageView, a ProgressBar, an SVGAImageView and an AppCompatTextView.
 * Both inflate overloads create the tree and hand it to bind. bind resolves all seven children in
 * a fixed order before calling the private constructor, so no public field is null on a returned
 * instance. The first missing child stops the lookups and raises an exception naming it.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogDiscountGiftPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnClose;

  @NonNull
  public final HappyButton btnRecharge;

  @NonNull
  public final FrameLayout containerImage;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SVGAImageView svgaButton;

  @NonNull
  public final AppCompatTextView tvCountDown;

  /**
   * Called only from bind, with views it has already checked. btnClose and btnRecharge share a
   * type, so their order in bind's call must follow this signature or the two buttons are
   * exchanged without any error.
   */
  private DialogDiscountGiftPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnClose, @NonNull HappyButton btnRecharge,
      @NonNull FrameLayout containerImage, @NonNull AppCompatImageView ivImage,
      @NonNull ProgressBar progressBar, @NonNull SVGAImageView svgaButton,
      @NonNull AppCompatTextView tvCountDown) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRecharge = btnRecharge;
    this.containerImage = containerImage;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
    this.svgaButton = svgaButton;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountGiftPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountGiftPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root and not the parent.
    // addView does the attaching and throws NullPointerException when attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_discount_gift_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountGiftPackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      HappyButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_recharge;
      HappyButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.container_image;
      FrameLayout containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.svga_button;
      // The result is cast to SVGAImageView on assignment, so a view with id svga_button of
      // another class throws ClassCastException rather than producing the missing-view message.
      SVGAImageView svgaButton = ViewBindings.findChildViewById(rootView, id);
      if (svgaButton == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // Needs bind's argument to be a ConstraintLayout; another root type throws
      // ClassCastException, and only after all seven lookups pass.
      return new DialogDiscountGiftPackBinding((ConstraintLayout) rootView, btnClose, btnRecharge,
          containerImage, ivImage, progressBar, svgaButton, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
