/*
 * Holds references for the layout_toast_music_downloaded layout, a ConstraintLayout root with a
 * HappyButton and a message text view. inflate builds the tree and hands it to bind. bind looks up
 * both children and throws on the first missing one, so a returned holder always has both fields
 * set.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class LayoutToastMusicDownloadedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnToSing;

  @NonNull
  public final AppCompatTextView tvMessage;

  private LayoutToastMusicDownloadedBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnToSing, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btnToSing = btnToSing;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static LayoutToastMusicDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastMusicDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attach false the inflater returns the root, and
    // addView attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_toast_music_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastMusicDownloadedBinding bind(@NonNull View rootView) {
    int id;
    // btn_to_sing is checked before tv_message, so if both are missing the exception names
    // btn_to_sing.
    missingId: {
      id = R.id.btn_to_sing;
      HappyButton btnToSing = ViewBindings.findChildViewById(rootView, id);
      if (btnToSing == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new LayoutToastMusicDownloadedBinding((ConstraintLayout) rootView, btnToSing,
          tvMessage);
    }
    // For example, a missing button gives "com.ixvavex:id/btn_to_sing".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
