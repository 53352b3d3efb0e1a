/*
 * Binds the chorus fragment layout to sixteen typed child views plus its LinearLayout root.
 * inflate feeds the new tree straight into bind, which checks the ids one by one in a fixed order.
 * bind constructs the holder only when all sixteen are present; otherwise it throws with the name
 * of the first missing id. Every field is final and set once, so a binding stays tied to the
 * single view tree it was built from.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentSongChorusBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every other field is found by searching beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnJoinChorus;

  @NonNull
  public final HappyButton btnLaunchChorus;

  @NonNull
  public final AppCompatButton btnStartRecord;

  @NonNull
  public final AppCompatImageButton ibHintClose;

  @NonNull
  public final AppCompatImageView ivBg1;

  @NonNull
  public final AppCompatImageView ivBg2;

  @NonNull
  public final LinearLayout layoutCutLyricHint;

  @NonNull
  public final LinearLayout llMultipleButton;

  @NonNull
  public final AppCompatRadioButton rbtnSingFirst;

  @NonNull
  public final AppCompatRadioButton rbtnSingLast;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RadioGroup rgSingFirst;

  @NonNull
  public final AppCompatTextView tvChorusHint;

  @NonNull
  public final AppCompatTextView tvChorusTarget;

  @NonNull
  public final AppCompatTextView tvHint;

  /**
   * Typed as HappyButton, not a text view, because bind assigns the view found under tv_song_title
   * to this type.
   */
  @NonNull
  public final HappyButton tvSongTitle;

  /**
   * Arguments are matched by position. Several share a type, such as ivBg1 and ivBg2,
   * rbtnSingFirst and rbtnSingLast, and the four AppCompatTextView ones. If this order and the
   * call at the end of bind disagree, the code still compiles but the views are silently swapped.
   */
  private FragmentSongChorusBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnJoinChorus, @NonNull HappyButton btnLaunchChorus,
      @NonNull AppCompatButton btnStartRecord, @NonNull AppCompatImageButton ibHintClose,
      @NonNull AppCompatImageView ivBg1, @NonNull AppCompatImageView ivBg2,
      @NonNull LinearLayout layoutCutLyricHint, @NonNull LinearLayout llMultipleButton,
      @NonNull AppCompatRadioButton rbtnSingFirst, @NonNull AppCompatRadioButton rbtnSingLast,
      @NonNull RecyclerView recyclerview, @NonNull RadioGroup rgSingFirst,
      @NonNull AppCompatTextView tvChorusHint, @NonNull AppCompatTextView tvChorusTarget,
      @NonNull AppCompatTextView tvHint, @NonNull HappyButton tvSongTitle) {
    this.rootView = rootView;
    this.btnJoinChorus = btnJoinChorus;
    this.btnLaunchChorus = btnLaunchChorus;
    this.btnStartRecord = btnStartRecord;
    this.ibHintClose = ibHintClose;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.layoutCutLyricHint = layoutCutLyricHint;
    this.llMultipleButton = llMultipleButton;
    this.rbtnSingFirst = rbtnSingFirst;
    this.rbtnSingLast = rbtnSingLast;
    this.recyclerview = recyclerview;
    this.rgSingFirst = rgSingFirst;
    this.tvChorusHint = tvChorusHint;
    this.tvChorusTarget = tvChorusTarget;
    this.tvHint = tvHint;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongChorusBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by addView, so the returned binding's
    // root is the inflated layout itself. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_song_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongChorusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming the missing view and
    // skips all later checks.
    missingId: {
      id = R.id.btn_join_chorus;
      // findChildViewById takes its return type from the assignment. So a view of an incompatible
      // class under this id throws ClassCastException here instead of returning null.
      HappyButton btnJoinChorus = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinChorus == null) {
        break missingId;
      }

      id = R.id.btn_launch_chorus;
      HappyButton btnLaunchChorus = ViewBindings.findChildViewById(rootView, id);
      if (btnLaunchChorus == null) {
        break missingId;
      }

      id = R.id.btn_start_record;
      AppCompatButton btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.ib_hint_close;
      AppCompatImageButton ibHintClose = ViewBindings.findChildViewById(rootView, id);
      if (ibHintClose == null) {
        break missingId;
      }

      id = R.id.iv_bg_1;
      AppCompatImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_bg_2;
      AppCompatImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.layout_cut_lyric_hint;
      LinearLayout layoutCutLyricHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutCutLyricHint == null) {
        break missingId;
      }

      id = R.id.ll_multiple_button;
      LinearLayout llMultipleButton = ViewBindings.findChildViewById(rootView, id);
      if (llMultipleButton == null) {
        break missingId;
      }

      id = R.id.rbtn_sing_first;
      AppCompatRadioButton rbtnSingFirst = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSingFirst == null) {
        break missingId;
      }

      id = R.id.rbtn_sing_last;
      AppCompatRadioButton rbtnSingLast = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSingLast == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rg_sing_first;
      RadioGroup rgSingFirst = ViewBindings.findChildViewById(rootView, id);
      if (rgSingFirst == null) {
        break missingId;
      }

      id = R.id.tv_chorus_hint;
      AppCompatTextView tvChorusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusHint == null) {
        break missingId;
      }

      id = R.id.tv_chorus_target;
      AppCompatTextView tvChorusTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvChorusTarget == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_song_title;
      HappyButton tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The root cast requires a LinearLayout.
      return new FragmentSongChorusBinding((LinearLayout) rootView, btnJoinChorus, btnLaunchChorus,
          btnStartRecord, ibHintClose, ivBg1, ivBg2, layoutCutLyricHint, llMultipleButton,
          rbtnSingFirst, rbtnSingLast, recyclerview, rgSingFirst, tvChorusHint, tvChorusTarget,
          tvHint, tvSongTitle);
    }
    // Resolves the numeric id to its resource name, for example one ending in id/tv_hint, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
