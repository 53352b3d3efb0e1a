/*
 * Binds the fragment_release_song_tip layout: a close button, a background image, a switch, and
 * title and description text views under a ConstraintLayout root. inflate creates the view,
 * optionally adds it to the parent, and passes it to bind, which resolves the five children in a
 * fixed order. A binding exists only with every field set; otherwise the first id that cannot be
 * found is named in a NullPointerException.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentReleaseSongTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibClose;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * Typed as SwitchCompat, so the view with id switch_state must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchState;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentReleaseSongTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibClose, @NonNull AppCompatImageView ivBackground,
      @NonNull SwitchCompat switchState, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivBackground = ivBackground;
    this.switchState = switchState;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseSongTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseSongTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate layout params. With attachToRoot
    // false the inflater returns the new root, and the addView call below handles attaching.
    View root = inflater.inflate(R.layout.fragment_release_song_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseSongTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ib_close, iv_background, switch_state, tv_desc, tv_title. A break
    // from any of them skips the constructor and lands on the exception below, with id set to that
    // step's resource.
    missingId: {
      id = R.id.ib_close;
      AppCompatImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.switch_state;
      SwitchCompat switchState = ViewBindings.findChildViewById(rootView, id);
      if (switchState == null) {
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

      return new FragmentReleaseSongTipBinding((ConstraintLayout) rootView, ibClose, ivBackground,
          switchState, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
