/*
 * Maps the fragment_music_play_sheet_song_list layout onto typed fields under a ConstraintLayout
 * root. The fields are a switch HappyButton, a RecyclerView, a SmartRefreshLayout, a song-list
 * name text and a LinearLayout hint view. Inflation through either inflate overload ends in bind,
 * which callers may also use on a view inflated elsewhere. bind checks the five children in order
 * and throws on the first missing one.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMusicPlaySheetSongListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HappyButton btnSwitch;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final AppCompatTextView tvSongListName;

  public final LinearLayout viewHintNotSongList;

  /**
   * Called only from bind, once each child has passed its null check.
   */
  private FragmentMusicPlaySheetSongListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HappyButton btnSwitch, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvSongListName,
      @NonNull LinearLayout viewHintNotSongList) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSongListName = tvSongListName;
    this.viewHintNotSongList = viewHintNotSongList;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlaySheetSongListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlaySheetSongListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root rather than parent is returned. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music_play_sheet_song_list, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlaySheetSongListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the missing view.
    int id;
    missingId: {
        id = R.id.btn_switch;
        HappyButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
        if (btnSwitch == null) {
            break missingId;
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }
        id = R.id.refresh_layout;
        // A view with this ID whose type is not SmartRefreshLayout throws ClassCastException here
        // instead of giving null.
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            break missingId;
        }
        id = R.id.tv_song_list_name;
        AppCompatTextView tvSongListName = ViewBindings.findChildViewById(rootView, id);
        if (tvSongListName == null) {
            break missingId;
        }
        id = R.id.view_hint_not_song_list;
        LinearLayout viewHintNotSongList = ViewBindings.findChildViewById(rootView, id);
        if (viewHintNotSongList == null) {
            break missingId;
        }
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new FragmentMusicPlaySheetSongListBinding((ConstraintLayout) rootView, btnSwitch,
            recyclerView, refreshLayout, tvSongListName, viewHintNotSongList);
    }
    // For example, if only view_hint_not_song_list is absent, the four earlier lookups pass, id is
    // its ID, and the message ends with package:id/view_hint_not_song_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
