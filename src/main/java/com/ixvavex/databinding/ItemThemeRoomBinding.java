/*
 * Binds the item_theme_room layout to typed fields. inflate loads the layout and hands its root to
 * bind. bind looks up thirteen child views by id, in a fixed order, and passes them with the root
 * to the private constructor. It stops at the first view it cannot find and throws a
 * NullPointerException that names that view's resource id, so a returned binding always holds
 * non-null views. The fields are final and set once, so callers can read them without null checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemThemeRoomBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind; a root of any other type makes that cast
   * throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final AppCompatImageView buttonIcon;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatImageView ivBuyCount;

  @NonNull
  public final AppCompatImageView ivBuyEndTime;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivDefThemeButton;

  @NonNull
  public final AppCompatImageView ivState;

  @NonNull
  public final AppCompatTextView tvBuyCount;

  @NonNull
  public final AppCompatTextView tvBuyEndTime;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has passed its null check there.
   */
  private ItemThemeRoomBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull LinearLayout buttonContainer, @NonNull AppCompatImageView buttonIcon,
      @NonNull CardView cvCover, @NonNull AppCompatImageView ivBuyCount,
      @NonNull AppCompatImageView ivBuyEndTime, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivDefThemeButton, @NonNull AppCompatImageView ivState,
      @NonNull AppCompatTextView tvBuyCount, @NonNull AppCompatTextView tvBuyEndTime,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.buttonIcon = buttonIcon;
    this.cvCover = cvCover;
    this.ivBuyCount = ivBuyCount;
    this.ivBuyEndTime = ivBuyEndTime;
    this.ivCover = ivCover;
    this.ivDefThemeButton = ivDefThemeButton;
    this.ivState = ivState;
    this.tvBuyCount = tvBuyCount;
    this.tvBuyEndTime = tvBuyEndTime;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout root itself, which bind needs, rather than the
    // parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.item_theme_room, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeRoomBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and the break leaves
    // the block, id still names that view, so the first absent view in this order is the one
    // reported.
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_icon;
      AppCompatImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.iv_buy_count;
      AppCompatImageView ivBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyCount == null) {
        break missingId;
      }

      id = R.id.iv_buy_end_time;
      AppCompatImageView ivBuyEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyEndTime == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_def_theme_button;
      AppCompatImageView ivDefThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDefThemeButton == null) {
        break missingId;
      }

      id = R.id.iv_state;
      AppCompatImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_buy_count;
      AppCompatTextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tv_buy_end_time;
      AppCompatTextView tvBuyEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyEndTime == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ItemThemeRoomBinding((ConstraintLayout) rootView, button, buttonContainer,
          buttonIcon, cvCover, ivBuyCount, ivBuyEndTime, ivCover, ivDefThemeButton, ivState,
          tvBuyCount, tvBuyEndTime, tvDesc, tvTitle);
    }
    // getResourceName turns the int id into a readable package:type/entry name. For example, a
    // layout that lacks only tv_desc breaks at the tv_desc step, and the message ends with
    // id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
