/*
 * Gives typed access to the three views of the act_song_record layout, whose root is a
 * LinearLayout. inflate builds that layout and hands it to bind, and bind resolves each view by
 * id. bind returns an instance only when all three were found, and throws otherwise.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.im.widget.ViewPagerFixed;
import com.ixvavex.widget.SongPlayView;

public final class ActSongRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SongPlayView songPlayView;

  @NonNull
  public final TabLayout tlBottomBar;

  @NonNull
  public final ViewPagerFixed viewPager;

  /**
   * Called only by bind once each lookup has returned a view, so every field is non-null.
   */
  private ActSongRecordBinding(@NonNull LinearLayout rootView,
      @NonNull SongPlayView songPlayView, @NonNull TabLayout tlBottomBar,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.songPlayView = songPlayView;
    this.tlBottomBar = tlBottomBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root is left detached.
   */
  @NonNull
  public static ActSongRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSongRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what bind receives. The
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.act_song_record, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSongRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block keeps the failing id in id for the error message below.
    missingId: {
      id = R.id.songPlayView;
      SongPlayView songPlayView = ViewBindings.findChildViewById(rootView, id);
      if (songPlayView == null) {
        break missingId;
      }

      id = R.id.tl_bottom_bar;
      TabLayout tlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (tlBottomBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActSongRecordBinding((LinearLayout) rootView, songPlayView, tlBottomBar, viewPager);
    }
    // The numeric id is turned into its package:type/entry name so the exception says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
