/*
 * Holds typed references to the views of the activity_edit_song_info layout, so callers don't have
 * to look views up by id again and again. Either inflate overload loads the layout and hands its
 * root to bind. bind can also wrap a root that was inflated elsewhere. It resolves seven child
 * views by id in field order and builds the holder with final fields, or throws an exception that
 * names the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityEditSongInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnEditBackground;

  @NonNull
  public final HappyButton btnSave;

  @NonNull
  public final AppCompatEditText etDesc;

  @NonNull
  public final AppCompatEditText etSongName;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llSongName;

  @NonNull
  public final AppCompatTextView tvLimitTips;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityEditSongInfoBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnEditBackground, @NonNull HappyButton btnSave,
      @NonNull AppCompatEditText etDesc, @NonNull AppCompatEditText etSongName,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout llSongName,
      @NonNull AppCompatTextView tvLimitTips) {
    this.rootView = rootView;
    this.btnEditBackground = btnEditBackground;
    this.btnSave = btnSave;
    this.etDesc = etDesc;
    this.etSongName = etSongName;
    this.ivLogo = ivLogo;
    this.llSongName = llSongName;
    this.tvLimitTips = tvLimitTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSongInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have nothing to resolve against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSongInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; with true, LayoutInflater would
    // return the parent instead and bind would search the wrong tree. The parent still supplies
    // the root's layout params, and when attachToParent is true it must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_song_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSongInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, so only the first absent id is reported. For
    // example, if et_desc is missing, both buttons were found and id holds R.id.et_desc when
    // control reaches the throw.
    missingId: {
      id = R.id.btn_edit_background;
      // findChildViewById searches beneath rootView, not rootView itself. The assignment casts the
      // result to HappyButton, so a view of another class with this id throws ClassCastException.
      HappyButton btnEditBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBackground == null) {
        break missingId;
      }

      id = R.id.btn_save;
      HappyButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_desc;
      AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_song_name;
      AppCompatEditText etSongName = ViewBindings.findChildViewById(rootView, id);
      if (etSongName == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_song_name;
      LinearLayout llSongName = ViewBindings.findChildViewById(rootView, id);
      if (llSongName == null) {
        break missingId;
      }

      id = R.id.tv_limit_tips;
      AppCompatTextView tvLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityEditSongInfoBinding((LinearLayout) rootView, btnEditBackground, btnSave,
          etDesc, etSongName, ivLogo, llSongName, tvLimitTips);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like id/et_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
