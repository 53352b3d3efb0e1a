/*
 * Inflates the music score dialog layout and keeps typed references to its LinearLayout root and
 * five child views: a button, a checkbox, two image views and a score text view. Both inflate
 * overloads end in bind, and bind can also be called on a view inflated elsewhere. bind finds
 * every child before it calls the private constructor, so each instance it returns has all fields
 * non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class DialogSingSongMusicScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnPositive;

  @NonNull
  public final AppCompatCheckBox cbHintLevel;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatTextView tvScore;

  private DialogSingSongMusicScoreBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnPositive, @NonNull AppCompatCheckBox cbHintLevel,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivLevel,
      @NonNull AppCompatTextView tvScore) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.cbHintLevel = cbHintLevel;
    this.ivBackground = ivBackground;
    this.ivLevel = ivLevel;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingSongMusicScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingSongMusicScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the inflater
    // returns the layout root rather than the parent; attaching happens by hand below.
    View root = inflater.inflate(R.layout.dialog_sing_song_music_score, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingSongMusicScoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Control reaches the constructor only if all five lookups succeed; the first null breaks out
    // with id still set to that view, e.g. btn_positive found but cb_hint_level missing leaves id
    // as R.id.cb_hint_level.
    missingId: {
      id = R.id.btn_positive;
      HappyButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.cb_hint_level;
      AppCompatCheckBox cbHintLevel = ViewBindings.findChildViewById(rootView, id);
      if (cbHintLevel == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_level;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new DialogSingSongMusicScoreBinding((LinearLayout) rootView, btnPositive, cbHintLevel,
          ivBackground, ivLevel, tvScore);
    }
    // Converts the id of the first missing view into its resource name so the exception message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
