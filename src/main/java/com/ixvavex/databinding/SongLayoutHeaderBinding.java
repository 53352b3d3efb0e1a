/*
 * Inflates or wraps the song_layout_header resource and exposes seven HappyButton views, a
 * LinearLayout and a RecyclerView as public final fields. Both inflate overloads pass the new tree
 * to bind, which resolves the nine children in declaration order and throws a NullPointerException
 * naming the first id it cannot find. The root must be a ConstraintLayout; it is kept private and
 * handed out through getRoot.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class SongLayoutHeaderBinding implements ViewBinding {
  /**
   * Root of the header tree; it is the view given to bind, not one found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HappyButton btnCantata;

  @NonNull
  public final HappyButton btnCategory;

  @NonNull
  public final HappyButton btnChorusSong;

  @NonNull
  public final HappyButton btnHistorySong;

  @NonNull
  public final HappyButton btnHotSong;

  @NonNull
  public final HappyButton btnSingerSong;

  @NonNull
  public final HappyButton btnSingingTutorial;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final RecyclerView songTypeRecycler;

  /**
   * Reached only from bind after all nine lookups have returned non-null views.
   */
  private SongLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnCantata, @NonNull HappyButton btnCategory,
      @NonNull HappyButton btnChorusSong, @NonNull HappyButton btnHistorySong,
      @NonNull HappyButton btnHotSong, @NonNull HappyButton btnSingerSong,
      @NonNull HappyButton btnSingingTutorial, @NonNull LinearLayout layoutButton,
      @NonNull RecyclerView songTypeRecycler) {
    this.rootView = rootView;
    this.btnCantata = btnCantata;
    this.btnCategory = btnCategory;
    this.btnChorusSong = btnChorusSong;
    this.btnHistorySong = btnHistorySong;
    this.btnHotSong = btnHotSong;
    this.btnSingerSong = btnSingerSong;
    this.btnSingingTutorial = btnSingingTutorial;
    this.layoutButton = layoutButton;
    this.songTypeRecycler = songTypeRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the header root even when a parent is supplied,
    // because bind has to search from the root.
    View root = inflater.inflate(R.layout.song_layout_header, parent, false);
    // Attaching with a null parent throws NullPointerException at addView, so true requires a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongLayoutHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // The ids are tried in the same order as the fields; if, say, btn_category is missing, id
    // holds R.id.btn_category, btn_cantata has been found, and the seven later ids are never
    // looked up.
    missingId: {
      id = R.id.btn_cantata;
      HappyButton btnCantata = ViewBindings.findChildViewById(rootView, id);
      if (btnCantata == null) {
        break missingId;
      }

      id = R.id.btn_category;
      HappyButton btnCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCategory == null) {
        break missingId;
      }

      id = R.id.btn_chorus_song;
      HappyButton btnChorusSong = ViewBindings.findChildViewById(rootView, id);
      if (btnChorusSong == null) {
        break missingId;
      }

      id = R.id.btn_history_song;
      HappyButton btnHistorySong = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorySong == null) {
        break missingId;
      }

      id = R.id.btn_hot_song;
      HappyButton btnHotSong = ViewBindings.findChildViewById(rootView, id);
      if (btnHotSong == null) {
        break missingId;
      }

      id = R.id.btn_singer_song;
      HappyButton btnSingerSong = ViewBindings.findChildViewById(rootView, id);
      if (btnSingerSong == null) {
        break missingId;
      }

      id = R.id.btn_singing_tutorial;
      HappyButton btnSingingTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnSingingTutorial == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.song_type_recycler;
      // The last lookup; reaching the return below means all nine children exist under rootView.
      RecyclerView songTypeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (songTypeRecycler == null) {
        break missingId;
      }

      // Casting here means a root of another class raises ClassCastException, but only once every
      // child was found.
      return new SongLayoutHeaderBinding((ConstraintLayout) rootView, btnCantata, btnCategory,
          btnChorusSong, btnHistorySong, btnHotSong, btnSingerSong, btnSingingTutorial,
          layoutButton, songTypeRecycler);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
