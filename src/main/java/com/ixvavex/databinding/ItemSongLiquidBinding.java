/*
 * Binds the item_song_liquid layout to typed fields so callers can reach its button, avatar,
 * spacer and two text views without their own lookups. Both inflate overloads inflate the layout,
 * may add it to a parent, and pass the root to bind. Callers can also call bind directly on a root
 * inflated elsewhere. bind resolves every required child in a fixed order and calls the private
 * constructor only after all of them are found, so no instance ever holds a null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ItemSongLiquidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSing;

  @NonNull
  public final AvatarView singwerImg;

  @NonNull
  public final Space spaceVerticalText;

  @NonNull
  public final AppCompatTextView tvSinger;

  @NonNull
  public final AppCompatTextView tvType;

  private ItemSongLiquidBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSing,
      @NonNull AvatarView singwerImg, @NonNull Space spaceVerticalText,
      @NonNull AppCompatTextView tvSinger, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.singwerImg = singwerImg;
    this.spaceVerticalText = spaceVerticalText;
    this.tvSinger = tvSinger;
    this.tvType = tvType;
  }

  /**
   * Returns the root that was passed to bind. The narrower ConstraintLayout return type lets
   * callers use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongLiquidBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to turn the root's layout attributes into
    // LayoutParams. Those attributes are therefore not applied until the view is added to a
    // container that supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongLiquidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent build the root's
    // LayoutParams, and the view is added by hand below. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_song_liquid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongLiquidBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_sing;
      AppCompatButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.singwer_img;
      AvatarView singwerImg = ViewBindings.findChildViewById(rootView, id);
      if (singwerImg == null) {
        break missingId;
      }

      id = R.id.space_vertical_text;
      Space spaceVerticalText = ViewBindings.findChildViewById(rootView, id);
      if (spaceVerticalText == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      AppCompatTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind receives a root that is not a
      // ConstraintLayout, such as the root of a different layout.
      return new ItemSongLiquidBinding((ConstraintLayout) rootView, btnSing, singwerImg,
          spaceVerticalText, tvSinger, tvType);
    }
    // Execution reaches this point only through a break, so id holds the first lookup that
    // returned null. getResourceName turns that id into a package:type/entry name, so a missing
    // tv_singer is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
