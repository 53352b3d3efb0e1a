/*
 * Binds the four required views of the fragment_song_alone layout to typed fields. inflate
 * inflates the layout and passes its root to bind. bind finds each id under the root in order,
 * then builds the binding through the private constructor. If any id is not found, bind throws a
 * NullPointerException naming the first one missing.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.songlyric.ChorusLyricView3;

public final class FragmentSongAloneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAloneStart;

  /**
   * A Guideline is a ConstraintLayout helper and is not drawn, yet bind still requires it;
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final ChorusLyricView3 mLyricView;

  @NonNull
  public final AppCompatTextView tvNoSongLyric;

  private FragmentSongAloneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAloneStart, @NonNull Guideline guideLine1,
      @NonNull ChorusLyricView3 mLyricView, @NonNull AppCompatTextView tvNoSongLyric) {
    this.rootView = rootView;
    this.btnAloneStart = btnAloneStart;
    this.guideLine1 = guideLine1;
    this.mLyricView = mLyricView;
    this.tvNoSongLyric = tvNoSongLyric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongAloneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from for the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongAloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_song_alone, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongAloneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the first id in this order that was
    // not found.
    missingId: {
      id = R.id.btn_alone_start;
      AppCompatButton btnAloneStart = ViewBindings.findChildViewById(rootView, id);
      if (btnAloneStart == null) {
        break missingId;
      }

      id = R.id.guide_line_1;
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.mLyricView;
      ChorusLyricView3 mLyricView = ViewBindings.findChildViewById(rootView, id);
      if (mLyricView == null) {
        break missingId;
      }

      id = R.id.tv_no_song_lyric;
      AppCompatTextView tvNoSongLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSongLyric == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentSongAloneBinding((ConstraintLayout) rootView, btnAloneStart, guideLine1,
          mLyricView, tvNoSongLyric);
    }
    // getResourceName gives the "package:type/entry" form, so a missing mLyricView yields a
    // message ending in "id/mLyricView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
