/*
 * Binds the four required children of the item_song_melody_oratorio layout, which are a
 * HappyButton, an image and two text views, under a ConstraintLayout root. inflate creates the
 * view tree and may add it to a parent, and it always delegates to bind. bind looks each child up
 * beneath the root in a fixed order and builds the binding only when none is missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ItemSongMelodyOratorioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnSing;

  @NonNull
  public final AppCompatImageView ivOratorio;

  @NonNull
  public final AppCompatTextView tvOratorioMsg;

  @NonNull
  public final AppCompatTextView tvOratorioTitle;

  /**
   * The constructor only stores references. Its callers must guarantee that none of the arguments
   * is null, and bind does so before calling it.
   */
  private ItemSongMelodyOratorioBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSing, @NonNull AppCompatImageView ivOratorio,
      @NonNull AppCompatTextView tvOratorioMsg, @NonNull AppCompatTextView tvOratorioTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivOratorio = ivOratorio;
    this.tvOratorioMsg = tvOratorioMsg;
    this.tvOratorioTitle = tvOratorioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view object bind received, so adding it to or removing it from a container
    // affects the binding's views too.
    return rootView;
  }

  @NonNull
  public static ItemSongMelodyOratorioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongMelodyOratorioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even when not attaching, lets the inflater size the root from its
    // layout attributes against that parent's LayoutParams type.
    View root = inflater.inflate(R.layout.item_song_melody_oratorio, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the root becomes the parent's last child. A null parent with
      // attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongMelodyOratorioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The first null result breaks out of this block. With four lookups, a missing tv_oratorio_msg
    // leaves id at that value and tv_oratorio_title is never searched.
    missingId: {
      id = R.id.btn_sing;
      HappyButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.iv_oratorio;
      AppCompatImageView ivOratorio = ViewBindings.findChildViewById(rootView, id);
      if (ivOratorio == null) {
        break missingId;
      }

      id = R.id.tv_oratorio_msg;
      AppCompatTextView tvOratorioMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOratorioMsg == null) {
        break missingId;
      }

      id = R.id.tv_oratorio_title;
      AppCompatTextView tvOratorioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOratorioTitle == null) {
        break missingId;
      }

      // This point is reached only if all four lookups succeeded. The root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new ItemSongMelodyOratorioBinding((ConstraintLayout) rootView, btnSing, ivOratorio,
          tvOratorioMsg, tvOratorioTitle);
    }
    // getResourceName turns the raw int into the name declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
