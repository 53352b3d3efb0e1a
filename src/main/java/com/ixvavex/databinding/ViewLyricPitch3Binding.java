/*
 * Wraps the view_lyric_pitch3 layout, whose root element is itself a LyricPitchView3, so there are
 * no children to look up. Both inflate overloads end in bind, which only checks for null and casts
 * the root.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;
import com.ixvavex.songlyric.LyricPitchView3;

public final class ViewLyricPitch3Binding implements ViewBinding {
  @NonNull
  private final LyricPitchView3 rootView;

  /**
   * Refers to the same object as rootView; bind passes the single cast root for both.
   */
  @NonNull
  public final LyricPitchView3 mPitchView;

  private ViewLyricPitch3Binding(@NonNull LyricPitchView3 rootView,
      @NonNull LyricPitchView3 mPitchView) {
    this.rootView = rootView;
    this.mPitchView = mPitchView;
  }

  @Override
  @NonNull
  public LyricPitchView3 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricPitch3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricPitch3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lyric_pitch3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricPitch3Binding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check bind would return a binding whose two fields
    // are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LyricPitchView3.
    LyricPitchView3 mPitchView = (LyricPitchView3) rootView;

    return new ViewLyricPitch3Binding((LyricPitchView3) rootView, mPitchView);
  }
}
