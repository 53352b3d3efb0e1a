/*
 * Binds the dialog_user_upgrade layout, whose root is a ConstraintLayout, to seven typed child
 * fields: three image views, a close image button, a content LinearLayout and two text views.
 * Inflation goes through inflate, which delegates to bind. bind resolves each id in a fixed order
 * and either builds the instance with all views found or throws, naming the first one absent.
 * Construction is private and reached only from bind, so no field can be null on a live instance.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class DialogUserUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnGetReward;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivFontOne;

  @NonNull
  public final AppCompatImageView ivFontTwo;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvNewLevel;

  @NonNull
  public final AppCompatTextView tvSpeed;

  private DialogUserUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnGetReward, @NonNull AppCompatImageButton ibClose,
      @NonNull AppCompatImageView ivFontOne, @NonNull AppCompatImageView ivFontTwo,
      @NonNull LinearLayout llContent, @NonNull AppCompatTextView tvNewLevel,
      @NonNull AppCompatTextView tvSpeed) {
    this.rootView = rootView;
    this.btnGetReward = btnGetReward;
    this.ibClose = ibClose;
    this.ivFontOne = ivFontOne;
    this.ivFontTwo = ivFontTwo;
    this.llContent = llContent;
    this.tvNewLevel = tvNewLevel;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attach, so the view comes back detached
    // and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the inflater use parent for layout params
    // while this method alone decides on attachment.
    View root = inflater.inflate(R.layout.dialog_user_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labelled block skips the return and lands on the throw below, so one
    // exception path serves all seven lookups.
    missingId: {
      // Each lookup stores its id first so the failure path can report it; assigning after the
      // lookup would make the message name the previous view instead.
      id = R.id.btn_get_reward;
      AppCompatImageView btnGetReward = ViewBindings.findChildViewById(rootView, id);
      if (btnGetReward == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_font_one;
      AppCompatImageView ivFontOne = ViewBindings.findChildViewById(rootView, id);
      if (ivFontOne == null) {
        break missingId;
      }

      id = R.id.iv_font_two;
      AppCompatImageView ivFontTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivFontTwo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_new_level;
      AppCompatTextView tvNewLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLevel == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException after all children were found.
      return new DialogUserUpgradeBinding((ConstraintLayout) rootView, btnGetReward, ibClose,
          ivFontOne, ivFontTwo, llContent, tvNewLevel, tvSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if iv_font_two is absent, the first three lookups succeed, id equals
    // R.id.iv_font_two, and the message ends with that full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
