/*
 * Maps the fragment_music_play_sheet layout onto typed fields under a LinearLayout root. The
 * fields are a close HappyButton, play-mode and refresh image buttons, a HappyRadioGroup, three
 * HappyRadioButtons and a ViewPager. Both inflate overloads finish in bind, which callers holding
 * an inflated view may also call directly. bind looks up eight children in a fixed order and
 * throws on the first one absent. Each radio button is found by searching from the root, not from
 * radioGroup, so bind does not check that the buttons sit inside the group.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyRadioButton;
import com.ixvavex.widget.HappyRadioGroup;

public final class FragmentMusicPlaySheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HappyButton btnClose;

  public final AppCompatImageButton ibPlayMode;

  public final AppCompatImageButton ibRefresh;

  public final HappyRadioGroup radioGroup;

  public final HappyRadioButton rbtnSongCollect;

  public final HappyRadioButton rbtnSongList;

  public final HappyRadioButton rbtnSongRecommend;

  public final ViewPager viewPager;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private FragmentMusicPlaySheetBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnClose, @NonNull AppCompatImageButton ibPlayMode,
      @NonNull AppCompatImageButton ibRefresh, @NonNull HappyRadioGroup radioGroup,
      @NonNull HappyRadioButton rbtnSongCollect, @NonNull HappyRadioButton rbtnSongList,
      @NonNull HappyRadioButton rbtnSongRecommend, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ibPlayMode = ibPlayMode;
    this.ibRefresh = ibRefresh;
    this.radioGroup = radioGroup;
    this.rbtnSongCollect = rbtnSongCollect;
    this.rbtnSongList = rbtnSongList;
    this.rbtnSongRecommend = rbtnSongRecommend;
    this.viewPager = viewPager;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlaySheetBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlaySheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Kept detached so the call returns the layout root; attaching it to parent afterwards needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_music_play_sheet, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlaySheetBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; its last value is the ID reported if the block is left by a
    // break.
    int id;
    missingId: {
        id = R.id.btn_close;
        // Returns null when no descendant has the ID; a match of the wrong type throws
        // ClassCastException on assignment.
        HappyButton btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
            break missingId;
        }
        id = R.id.ib_play_mode;
        AppCompatImageButton ibPlayMode = ViewBindings.findChildViewById(rootView, id);
        if (ibPlayMode == null) {
            break missingId;
        }
        id = R.id.ib_refresh;
        AppCompatImageButton ibRefresh = ViewBindings.findChildViewById(rootView, id);
        if (ibRefresh == null) {
            break missingId;
        }
        id = R.id.radio_group;
        HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
        if (radioGroup == null) {
            break missingId;
        }
        id = R.id.rbtn_song_collect;
        HappyRadioButton rbtnSongCollect = ViewBindings.findChildViewById(rootView, id);
        if (rbtnSongCollect == null) {
            break missingId;
        }
        id = R.id.rbtn_song_list;
        HappyRadioButton rbtnSongList = ViewBindings.findChildViewById(rootView, id);
        if (rbtnSongList == null) {
            break missingId;
        }
        id = R.id.rbtn_song_recommend;
        HappyRadioButton rbtnSongRecommend = ViewBindings.findChildViewById(rootView, id);
        if (rbtnSongRecommend == null) {
            break missingId;
        }
        id = R.id.view_pager;
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new FragmentMusicPlaySheetBinding((LinearLayout) rootView, btnClose, ibPlayMode, ibRefresh, radioGroup, rbtnSongCollect, rbtnSongList, rbtnSongRecommend, viewPager);
    }
    // If rbtn_song_list is the first absent view, the five lookups before it have passed, id holds
    // its ID, and the message carries its package:id/rbtn_song_list name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
