/*
 * Holds typed references to the item_ktv_select_song_oratorio layout's ConstraintLayout root and
 * its four required child views: a button, an image and two text views. Both inflate overloads
 * lead to bind, which resolves the children in order and returns an instance only if all are
 * present. Otherwise it throws with the first missing view's resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ItemKtvSelectSongOratorioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as AppCompatButton here; a view of another type under btn_sing in this layout would fail
   * the cast when bind assigns it.
   */
  @NonNull
  public final AppCompatButton btnSing;

  @NonNull
  public final AppCompatImageView ivOratorio;

  @NonNull
  public final AppCompatTextView tvOratorioMsg;

  @NonNull
  public final AppCompatTextView tvOratorioTitle;

  private ItemKtvSelectSongOratorioBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull AppCompatButton btnSing,
                                           @NonNull AppCompatImageView ivOratorio,
                                           @NonNull AppCompatTextView tvOratorioMsg,
                                           @NonNull AppCompatTextView tvOratorioTitle) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.ivOratorio = ivOratorio;
    this.tvOratorioMsg = tvOratorioMsg;
    this.tvOratorioTitle = tvOratorioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSelectSongOratorioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSelectSongOratorioBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ktv_select_song_oratorio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSelectSongOratorioBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching; e.g. if iv_oratorio is absent, the break leaves id as
    // R.id.iv_oratorio and the two text views are not looked up.
    missingId: {
      id = R.id.btn_sing;
      AppCompatButton btnSing = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemKtvSelectSongOratorioBinding((ConstraintLayout) rootView, btnSing, ivOratorio,
          tvOratorioMsg, tvOratorioTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
