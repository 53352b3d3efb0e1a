/*
 * Binds the lyric item layout, whose root is a ConstraintLayout, to typed final fields: an image
 * view, a StrokeTextView and two HappyButton views. Inflation goes through the two inflate
 * overloads into bind, which finds the four children by id in a fixed order. If a child is
 * missing, bind throws a NullPointerException naming the first absent id instead of returning a
 * holder.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.util.StrokeTextView;
import com.ixvavex.widget.HappyButton;

public final class ItemKtvColorfulLyricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final StrokeTextView tvLyric;

  @NonNull
  public final HappyButton viewBgChecked;

  @NonNull
  public final HappyButton viewBgDef;

  private ItemKtvColorfulLyricBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull StrokeTextView tvLyric,
      @NonNull HappyButton viewBgChecked, @NonNull HappyButton viewBgDef) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvLyric = tvLyric;
    this.viewBgChecked = viewBgChecked;
    this.viewBgDef = viewBgDef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvColorfulLyricBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvColorfulLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params while attachToRoot false keeps the
    // view detached. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_colorful_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvColorfulLyricBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is iv_icon, tv_lyric, view_bg_checked, view_bg_def. Because id is written
    // before each search, a break leaves it on the first one that was not found.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_lyric;
      StrokeTextView tvLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvLyric == null) {
        break missingId;
      }

      id = R.id.view_bg_checked;
      HappyButton viewBgChecked = ViewBindings.findChildViewById(rootView, id);
      if (viewBgChecked == null) {
        break missingId;
      }

      id = R.id.view_bg_def;
      HappyButton viewBgDef = ViewBindings.findChildViewById(rootView, id);
      if (viewBgDef == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemKtvColorfulLyricBinding((ConstraintLayout) rootView, ivIcon, tvLyric,
          viewBgChecked, viewBgDef);
    }
    // Turns the failing id into its resource entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
