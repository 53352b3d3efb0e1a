/*
 * Binds the activity_no_song_play layout, which exposes only its LinearLayout root and no child
 * views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

public final class ActivityNoSongPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityNoSongPlayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoSongPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoSongPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_no_song_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoSongPlayBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only null guard, and it throws
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ActivityNoSongPlayBinding((LinearLayout) rootView);
  }
}
