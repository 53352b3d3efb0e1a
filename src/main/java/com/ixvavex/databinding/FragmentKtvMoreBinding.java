/*
 * Wraps the fragment_ktv_more layout. The inflate overloads build the view tree from that layout
 * resource and pass its root to bind. bind looks up fourteen child views by id in a fixed order
 * and stores each one in a public final field next to the root. The first id that finds nothing
 * breaks out of a labelled block, and the code after that block turns the id into its resource
 * name and throws a NullPointerException. A binding that is returned therefore holds a non-null
 * reference in every field, and those references are fixed once the object is built.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DiceView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.RockPaperScissorsView;

/**
 * Implements ViewBinding so that callers reach the root through getRoot and the named children
 * through the public fields.
 */
public final class FragmentKtvMoreBinding implements ViewBinding {
  /**
   * This is the same view that bind receives, cast to FrameLayout. It is private and exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view that bind found under the root for the matching id.
   * None of them is null once an instance exists.
   */
  @NonNull
  public final DiceView diceView;

  @NonNull
  public final HappyButton ktvPresenterMicDesc;

  @NonNull
  public final HappyButton ktvPresenterMicMgr;

  @NonNull
  public final HappyButton ktvRoomAudio;

  @NonNull
  public final HappyButton ktvRoomDetails;

  @NonNull
  public final HappyButton ktvRoomMusic;

  @NonNull
  public final HappyButton ktvRoomReport;

  @NonNull
  public final HappyButton ktvRoomSetting;

  @NonNull
  public final HappyButton ktvRoomTheme;

  @NonNull
  public final LinearLayout layoutFunction;

  @NonNull
  public final LinearLayout layoutGameCenter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RockPaperScissorsView rockPaperScissorsView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already null-checked every argument.
   */
  private FragmentKtvMoreBinding(@NonNull FrameLayout rootView, @NonNull DiceView diceView,
      @NonNull HappyButton ktvPresenterMicDesc, @NonNull HappyButton ktvPresenterMicMgr,
      @NonNull HappyButton ktvRoomAudio, @NonNull HappyButton ktvRoomDetails,
      @NonNull HappyButton ktvRoomMusic, @NonNull HappyButton ktvRoomReport,
      @NonNull HappyButton ktvRoomSetting, @NonNull HappyButton ktvRoomTheme,
      @NonNull LinearLayout layoutFunction, @NonNull LinearLayout layoutGameCenter,
      @NonNull RecyclerView recyclerView, @NonNull RockPaperScissorsView rockPaperScissorsView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.diceView = diceView;
    this.ktvPresenterMicDesc = ktvPresenterMicDesc;
    this.ktvPresenterMicMgr = ktvPresenterMicMgr;
    this.ktvRoomAudio = ktvRoomAudio;
    this.ktvRoomDetails = ktvRoomDetails;
    this.ktvRoomMusic = ktvRoomMusic;
    this.ktvRoomReport = ktvRoomReport;
    this.ktvRoomSetting = ktvRoomSetting;
    this.ktvRoomTheme = ktvRoomTheme;
    this.layoutFunction = layoutFunction;
    this.layoutGameCenter = layoutGameCenter;
    this.recyclerView = recyclerView;
    this.rockPaperScissorsView = rockPaperScissorsView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Behaves like the three-argument inflate with a null parent and no attaching. The root's layout
   * params therefore are not derived from any container.
   */
  @NonNull
  public static FragmentKtvMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params from that parent, while the attach step is left to the lines below.
    View root = inflater.inflate(R.layout.fragment_ktv_more, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups in bind run after any attach, so a missing child view throws even when the
    // root was already added to the parent.
    return bind(root);
  }

  /**
   * Every lookup goes through ViewBindings.findChildViewById, which searches the root's children
   * and returns null when no view carries the id.
   */
  @NonNull
  public static FragmentKtvMoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A break from this block skips the return and falls through to the throw, with id still
    // holding the value that failed.
    missingId: {
      // The checks stop at the first miss. If both ktv_room_audio and tv_title were absent, the
      // message would name only ktv_room_audio, since it is checked earlier.
      id = R.id.dice_view;
      // findChildViewById is generic, so the result is cast to the variable's type at this
      // assignment. A view of another type under this id fails with a ClassCastException, not with
      // the missing-view error.
      DiceView diceView = ViewBindings.findChildViewById(rootView, id);
      if (diceView == null) {
        break missingId;
      }

      id = R.id.ktv_presenter_mic_desc;
      HappyButton ktvPresenterMicDesc = ViewBindings.findChildViewById(rootView, id);
      if (ktvPresenterMicDesc == null) {
        break missingId;
      }

      id = R.id.ktv_presenter_mic_mgr;
      HappyButton ktvPresenterMicMgr = ViewBindings.findChildViewById(rootView, id);
      if (ktvPresenterMicMgr == null) {
        break missingId;
      }

      id = R.id.ktv_room_audio;
      HappyButton ktvRoomAudio = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomAudio == null) {
        break missingId;
      }

      id = R.id.ktv_room_details;
      HappyButton ktvRoomDetails = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomDetails == null) {
        break missingId;
      }

      id = R.id.ktv_room_music;
      HappyButton ktvRoomMusic = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomMusic == null) {
        break missingId;
      }

      id = R.id.ktv_room_report;
      HappyButton ktvRoomReport = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomReport == null) {
        break missingId;
      }

      id = R.id.ktv_room_setting;
      HappyButton ktvRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomSetting == null) {
        break missingId;
      }

      id = R.id.ktv_room_theme;
      HappyButton ktvRoomTheme = ViewBindings.findChildViewById(rootView, id);
      if (ktvRoomTheme == null) {
        break missingId;
      }

      id = R.id.layout_function;
      LinearLayout layoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunction == null) {
        break missingId;
      }

      id = R.id.layout_game_center;
      LinearLayout layoutGameCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameCenter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rock_paper_scissors_view;
      RockPaperScissorsView rockPaperScissorsView = ViewBindings.findChildViewById(rootView, id);
      if (rockPaperScissorsView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups have succeeded, so a root of the wrong
      // type is reported as a ClassCastException rather than as a missing view.
      return new FragmentKtvMoreBinding((FrameLayout) rootView, diceView, ktvPresenterMicDesc,
          ktvPresenterMicMgr, ktvRoomAudio, ktvRoomDetails, ktvRoomMusic, ktvRoomReport,
          ktvRoomSetting, ktvRoomTheme, layoutFunction, layoutGameCenter, recyclerView,
          rockPaperScissorsView, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which gives the
    // message a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
