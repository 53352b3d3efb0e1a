/*
 * Holds typed references to the views of the dialog_ktv_select_song layout. Both inflate methods
 * build the tree from that layout and pass its root to bind. bind finds six required views by id
 * and hands them to the private constructor. It throws rather than return a partial binding, so
 * each public field of an instance it returns is non-null.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyRadioGroup;
import com.ixvavex.widget.HappyTextView;

public final class DialogKtvSelectSongBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it, and every other field is a
   * view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyTextView btnColorfulLyric;

  @NonNull
  public final HappyButton btnMore;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton rbMusic;

  @NonNull
  public final AppCompatRadioButton rbRecord;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogKtvSelectSongBinding(@NonNull LinearLayout rootView,
      @NonNull HappyTextView btnColorfulLyric, @NonNull HappyButton btnMore,
      @NonNull HappyRadioGroup radioGroup, @NonNull AppCompatRadioButton rbMusic,
      @NonNull AppCompatRadioButton rbRecord, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnColorfulLyric = btnColorfulLyric;
    this.btnMore = btnMore;
    this.radioGroup = radioGroup;
    this.rbMusic = rbMusic;
    this.rbRecord = rbRecord;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvSelectSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvSelectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot is
    // false here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_ktv_select_song, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since it is used directly
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvSelectSongBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves this block, id
    // names the first view that was not found.
    missingId: {
      id = R.id.btn_colorful_lyric;
      HappyTextView btnColorfulLyric = ViewBindings.findChildViewById(rootView, id);
      if (btnColorfulLyric == null) {
        break missingId;
      }

      id = R.id.btn_more;
      HappyButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_music;
      AppCompatRadioButton rbMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbMusic == null) {
        break missingId;
      }

      id = R.id.rb_record;
      AppCompatRadioButton rbRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbRecord == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogKtvSelectSongBinding((LinearLayout) rootView, btnColorfulLyric, btnMore,
          radioGroup, rbMusic, rbRecord, viewPager);
    }
    // For example, if btn_colorful_lyric is found but btn_more is not, id still holds
    // R.id.btn_more and the message ends with its full resource name, ending in :id/btn_more; the
    // lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
