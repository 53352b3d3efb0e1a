/*
 * Binds the im_chorus_item_layout, a FrameLayout root holding two TextViews, a
 * SelectableRoundedImageView and an EffectImageView, to final fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds all four children before building the
 * binding, so a returned instance has no null fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.EffectImageView;
import com.ixvavex.component.SelectableRoundedImageView;

public final class ImChorusItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemArtist;

  @NonNull
  public final SelectableRoundedImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final EffectImageView joinChorus;

  /**
   * Called only from bind, with views already checked non-null.
   */
  private ImChorusItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView itemArtist,
      @NonNull SelectableRoundedImageView itemIcon, @NonNull TextView itemName,
      @NonNull EffectImageView joinChorus) {
    this.rootView = rootView;
    this.itemArtist = itemArtist;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.joinChorus = joinChorus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChorusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChorusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the result is the layout's root; parent, when non-null, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.im_chorus_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChorusItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit for failures: every break lands on the throw, and
    // success returns from inside.
    missingId: {
      id = R.id.item_artist;
      TextView itemArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemArtist == null) {
        break missingId;
      }

      id = R.id.item_icon;
      SelectableRoundedImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.join_chorus;
      // As with the other lookups, the result type is inferred from this variable. A view with id
      // join_chorus but another class would raise ClassCastException here rather than take the
      // break.
      EffectImageView joinChorus = ViewBindings.findChildViewById(rootView, id);
      if (joinChorus == null) {
        break missingId;
      }

      return new ImChorusItemLayoutBinding((FrameLayout) rootView, itemArtist, itemIcon, itemName,
          joinChorus);
    }
    // Example: with item_icon absent, item_artist passes, id becomes R.id.item_icon, the check
    // breaks, and the message names item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
