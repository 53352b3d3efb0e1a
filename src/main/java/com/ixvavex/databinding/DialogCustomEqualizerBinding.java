/*
 * Binds the views of the dialog_custom_equalizer layout to typed final fields, so callers can
 * reach them without their own findViewById calls. A caller gets an instance from inflate, which
 * inflates the layout and passes its root to bind, or calls bind directly on a root it already
 * has. bind looks up each required child by id, in a fixed order. It then either passes them all
 * to the private constructor or throws, naming the first id it could not find. The fields form ten
 * groups indexed 0 through 9, each holding a RelativeLayout, a VerticalSeekBar, a
 * VerticalSeekBarWrapper and two TextViews, plus a few single views; every field is final, so an
 * instance never points at other views.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.seekbar.VerticalSeekBar;
import com.ixvavex.component.seekbar.VerticalSeekBarWrapper;

/**
 * Implementing ViewBinding lets generic code take any binding and reach its root through getRoot
 * without knowing this class's fields.
 */
public final class DialogCustomEqualizerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.iv_helper; bind fails if that id is absent or is not an ImageView.
   */
  @NonNull
  public final ImageView ivHelper;

  /**
   * Found under R.id.ll_seebar_layout and typed as LinearLayout; the field keeps that id's
   * spelling in camel case.
   */
  @NonNull
  public final LinearLayout llSeebarLayout;

  /**
   * First of ten RelativeLayout fields, rlProgress0 to rlProgress9, bound in index order to ids
   * rl_progress_0 through rl_progress_9, so the digit in each name matches the digit in its id.
   */
  @NonNull
  public final RelativeLayout rlProgress0;

  @NonNull
  public final RelativeLayout rlProgress1;

  @NonNull
  public final RelativeLayout rlProgress2;

  @NonNull
  public final RelativeLayout rlProgress3;

  @NonNull
  public final RelativeLayout rlProgress4;

  @NonNull
  public final RelativeLayout rlProgress5;

  @NonNull
  public final RelativeLayout rlProgress6;

  @NonNull
  public final RelativeLayout rlProgress7;

  @NonNull
  public final RelativeLayout rlProgress8;

  @NonNull
  public final RelativeLayout rlProgress9;

  /**
   * Single RelativeLayout bound to R.id.rl_top_layout, looked up right after the ten indexed
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlTopLayout;

  /**
   * First of ten VerticalSeekBar fields bound to seekbar_0 through seekbar_9; the index in the
   * name is the only link between a seekbar and the same-numbered TextViews and wrappers below.
   */
  @NonNull
  public final VerticalSeekBar seekbar0;

  @NonNull
  public final VerticalSeekBar seekbar1;

  @NonNull
  public final VerticalSeekBar seekbar2;

  @NonNull
  public final VerticalSeekBar seekbar3;

  @NonNull
  public final VerticalSeekBar seekbar4;

  @NonNull
  public final VerticalSeekBar seekbar5;

  @NonNull
  public final VerticalSeekBar seekbar6;

  @NonNull
  public final VerticalSeekBar seekbar7;

  @NonNull
  public final VerticalSeekBar seekbar8;

  @NonNull
  public final VerticalSeekBar seekbar9;

  /**
   * First of ten TextView fields bound to tv_progress_0 through tv_progress_9; they share the
   * TextView type with tvReset, tvTxt and the tvSeekbarNTxt fields, so only the id tells them
   * apart.
   */
  @NonNull
  public final TextView tvProgress0;

  @NonNull
  public final TextView tvProgress1;

  @NonNull
  public final TextView tvProgress2;

  @NonNull
  public final TextView tvProgress3;

  @NonNull
  public final TextView tvProgress4;

  @NonNull
  public final TextView tvProgress5;

  @NonNull
  public final TextView tvProgress6;

  @NonNull
  public final TextView tvProgress7;

  @NonNull
  public final TextView tvProgress8;

  @NonNull
  public final TextView tvProgress9;

  /**
   * Single TextView bound to R.id.tv_reset. bind looks it up between tv_progress_9 and
   * tv_seekbar_0_txt.
   */
  @NonNull
  public final TextView tvReset;

  /**
   * First of ten TextView fields bound to tv_seekbar_0_txt through tv_seekbar_9_txt, a separate
   * set from the tvProgress fields with the same indices.
   */
  @NonNull
  public final TextView tvSeekbar0Txt;

  @NonNull
  public final TextView tvSeekbar1Txt;

  @NonNull
  public final TextView tvSeekbar2Txt;

  @NonNull
  public final TextView tvSeekbar3Txt;

  @NonNull
  public final TextView tvSeekbar4Txt;

  @NonNull
  public final TextView tvSeekbar5Txt;

  @NonNull
  public final TextView tvSeekbar6Txt;

  @NonNull
  public final TextView tvSeekbar7Txt;

  @NonNull
  public final TextView tvSeekbar8Txt;

  @NonNull
  public final TextView tvSeekbar9Txt;

  /**
   * Single TextView bound to R.id.tv_txt, the last lookup before the ten wrapper views.
   */
  @NonNull
  public final TextView tvTxt;

  /**
   * First of ten VerticalSeekBarWrapper fields bound to vsbw_0 through vsbw_9; they are the last
   * views bind looks up, so one of them is named only when every earlier id was found.
   */
  @NonNull
  public final VerticalSeekBarWrapper vsbw0;

  @NonNull
  public final VerticalSeekBarWrapper vsbw1;

  @NonNull
  public final VerticalSeekBarWrapper vsbw2;

  @NonNull
  public final VerticalSeekBarWrapper vsbw3;

  @NonNull
  public final VerticalSeekBarWrapper vsbw4;

  @NonNull
  public final VerticalSeekBarWrapper vsbw5;

  @NonNull
  public final VerticalSeekBarWrapper vsbw6;

  @NonNull
  public final VerticalSeekBarWrapper vsbw7;

  @NonNull
  public final VerticalSeekBarWrapper vsbw8;

  @NonNull
  public final VerticalSeekBarWrapper vsbw9;

  /**
   * Private, so bind is the only way in and every instance comes from a complete set of lookups.
   * Parameters are positional and many share a type; swapping two TextView arguments here or at
   * the call in bind would compile but bind the wrong views.
   */
  private DialogCustomEqualizerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHelper,
      @NonNull LinearLayout llSeebarLayout, @NonNull RelativeLayout rlProgress0,
      @NonNull RelativeLayout rlProgress1, @NonNull RelativeLayout rlProgress2,
      @NonNull RelativeLayout rlProgress3, @NonNull RelativeLayout rlProgress4,
      @NonNull RelativeLayout rlProgress5, @NonNull RelativeLayout rlProgress6,
      @NonNull RelativeLayout rlProgress7, @NonNull RelativeLayout rlProgress8,
      @NonNull RelativeLayout rlProgress9, @NonNull RelativeLayout rlTopLayout,
      @NonNull VerticalSeekBar seekbar0, @NonNull VerticalSeekBar seekbar1,
      @NonNull VerticalSeekBar seekbar2, @NonNull VerticalSeekBar seekbar3,
      @NonNull VerticalSeekBar seekbar4, @NonNull VerticalSeekBar seekbar5,
      @NonNull VerticalSeekBar seekbar6, @NonNull VerticalSeekBar seekbar7,
      @NonNull VerticalSeekBar seekbar8, @NonNull VerticalSeekBar seekbar9,
      @NonNull TextView tvProgress0, @NonNull TextView tvProgress1, @NonNull TextView tvProgress2,
      @NonNull TextView tvProgress3, @NonNull TextView tvProgress4, @NonNull TextView tvProgress5,
      @NonNull TextView tvProgress6, @NonNull TextView tvProgress7, @NonNull TextView tvProgress8,
      @NonNull TextView tvProgress9, @NonNull TextView tvReset, @NonNull TextView tvSeekbar0Txt,
      @NonNull TextView tvSeekbar1Txt, @NonNull TextView tvSeekbar2Txt,
      @NonNull TextView tvSeekbar3Txt, @NonNull TextView tvSeekbar4Txt,
      @NonNull TextView tvSeekbar5Txt, @NonNull TextView tvSeekbar6Txt,
      @NonNull TextView tvSeekbar7Txt, @NonNull TextView tvSeekbar8Txt,
      @NonNull TextView tvSeekbar9Txt, @NonNull TextView tvTxt,
      @NonNull VerticalSeekBarWrapper vsbw0, @NonNull VerticalSeekBarWrapper vsbw1,
      @NonNull VerticalSeekBarWrapper vsbw2, @NonNull VerticalSeekBarWrapper vsbw3,
      @NonNull VerticalSeekBarWrapper vsbw4, @NonNull VerticalSeekBarWrapper vsbw5,
      @NonNull VerticalSeekBarWrapper vsbw6, @NonNull VerticalSeekBarWrapper vsbw7,
      @NonNull VerticalSeekBarWrapper vsbw8, @NonNull VerticalSeekBarWrapper vsbw9) {
    // Plain reference stores with no null checks; the NonNull contract is met because bind leaves
    // its labeled block before this call whenever a lookup returns null.
    this.rootView = rootView;
    this.ivHelper = ivHelper;
    this.llSeebarLayout = llSeebarLayout;
    this.rlProgress0 = rlProgress0;
    this.rlProgress1 = rlProgress1;
    this.rlProgress2 = rlProgress2;
    this.rlProgress3 = rlProgress3;
    this.rlProgress4 = rlProgress4;
    this.rlProgress5 = rlProgress5;
    this.rlProgress6 = rlProgress6;
    this.rlProgress7 = rlProgress7;
    this.rlProgress8 = rlProgress8;
    this.rlProgress9 = rlProgress9;
    this.rlTopLayout = rlTopLayout;
    this.seekbar0 = seekbar0;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
    this.seekbar4 = seekbar4;
    this.seekbar5 = seekbar5;
    this.seekbar6 = seekbar6;
    this.seekbar7 = seekbar7;
    this.seekbar8 = seekbar8;
    this.seekbar9 = seekbar9;
    this.tvProgress0 = tvProgress0;
    this.tvProgress1 = tvProgress1;
    this.tvProgress2 = tvProgress2;
    this.tvProgress3 = tvProgress3;
    this.tvProgress4 = tvProgress4;
    this.tvProgress5 = tvProgress5;
    this.tvProgress6 = tvProgress6;
    this.tvProgress7 = tvProgress7;
    this.tvProgress8 = tvProgress8;
    this.tvProgress9 = tvProgress9;
    this.tvReset = tvReset;
    this.tvSeekbar0Txt = tvSeekbar0Txt;
    this.tvSeekbar1Txt = tvSeekbar1Txt;
    this.tvSeekbar2Txt = tvSeekbar2Txt;
    this.tvSeekbar3Txt = tvSeekbar3Txt;
    this.tvSeekbar4Txt = tvSeekbar4Txt;
    this.tvSeekbar5Txt = tvSeekbar5Txt;
    this.tvSeekbar6Txt = tvSeekbar6Txt;
    this.tvSeekbar7Txt = tvSeekbar7Txt;
    this.tvSeekbar8Txt = tvSeekbar8Txt;
    this.tvSeekbar9Txt = tvSeekbar9Txt;
    this.tvTxt = tvTxt;
    this.vsbw0 = vsbw0;
    this.vsbw1 = vsbw1;
    this.vsbw2 = vsbw2;
    this.vsbw3 = vsbw3;
    this.vsbw4 = vsbw4;
    this.vsbw5 = vsbw5;
    this.vsbw6 = vsbw6;
    this.vsbw7 = vsbw7;
    this.vsbw8 = vsbw8;
    this.vsbw9 = vsbw9;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers need no
   * cast. This works because bind already cast the root when building the instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching. With a null parent the inflater cannot build
   * layout params for the root, so the caller places the returned root where it belongs.
   */
  @NonNull
  public static DialogCustomEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DialogCustomEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. If true were
    // passed, the inflater would return the parent instead of the layout root and bind would
    // search the wrong view. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_custom_equalizer, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's own top view while
    // still adding it to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of bind comes from the same root that was just added, so the binding and the view
    // tree share the same view objects.
    return bind(root);
  }

  @NonNull
  public static DialogCustomEqualizerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // Labeled block used as a single exit: any lookup that returns null breaks out to the throw
    // after the block, and the only way to finish normally is the return at its end.
    missingId: {
      // Lookup order follows field order. If several ids are absent, only the first in this order
      // is reported: with iv_helper present and ll_seebar_layout missing, the exception names
      // ll_seebar_layout whatever else is missing.
      id = R.id.iv_helper;
      // findChildViewById searches the views beneath rootView and returns its result as the
      // declared type. An id that exists but belongs to a different view class fails with a
      // ClassCastException, not with the missing-view exception below.
      ImageView ivHelper = ViewBindings.findChildViewById(rootView, id);
      if (ivHelper == null) {
        break missingId;
      }

      id = R.id.ll_seebar_layout;
      LinearLayout llSeebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSeebarLayout == null) {
        break missingId;
      }

      id = R.id.rl_progress_0;
      RelativeLayout rlProgress0 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress0 == null) {
        break missingId;
      }

      id = R.id.rl_progress_1;
      RelativeLayout rlProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress1 == null) {
        break missingId;
      }

      id = R.id.rl_progress_2;
      RelativeLayout rlProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress2 == null) {
        break missingId;
      }

      id = R.id.rl_progress_3;
      RelativeLayout rlProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress3 == null) {
        break missingId;
      }

      id = R.id.rl_progress_4;
      RelativeLayout rlProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress4 == null) {
        break missingId;
      }

      id = R.id.rl_progress_5;
      RelativeLayout rlProgress5 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress5 == null) {
        break missingId;
      }

      id = R.id.rl_progress_6;
      RelativeLayout rlProgress6 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress6 == null) {
        break missingId;
      }

      id = R.id.rl_progress_7;
      RelativeLayout rlProgress7 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress7 == null) {
        break missingId;
      }

      id = R.id.rl_progress_8;
      RelativeLayout rlProgress8 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress8 == null) {
        break missingId;
      }

      id = R.id.rl_progress_9;
      RelativeLayout rlProgress9 = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress9 == null) {
        break missingId;
      }

      id = R.id.rl_top_layout;
      RelativeLayout rlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTopLayout == null) {
        break missingId;
      }

      // The ten seekbar lookups run only after every RelativeLayout was found, so a missing
      // seekbar_3 is reported only when all rl_progress ids and rl_top_layout are present.
      id = R.id.seekbar_0;
      VerticalSeekBar seekbar0 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar0 == null) {
        break missingId;
      }

      id = R.id.seekbar_1;
      VerticalSeekBar seekbar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar_2;
      VerticalSeekBar seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar_3;
      VerticalSeekBar seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.seekbar_4;
      VerticalSeekBar seekbar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar4 == null) {
        break missingId;
      }

      id = R.id.seekbar_5;
      VerticalSeekBar seekbar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar5 == null) {
        break missingId;
      }

      id = R.id.seekbar_6;
      VerticalSeekBar seekbar6 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar6 == null) {
        break missingId;
      }

      id = R.id.seekbar_7;
      VerticalSeekBar seekbar7 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar7 == null) {
        break missingId;
      }

      id = R.id.seekbar_8;
      VerticalSeekBar seekbar8 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar8 == null) {
        break missingId;
      }

      id = R.id.seekbar_9;
      VerticalSeekBar seekbar9 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar9 == null) {
        break missingId;
      }

      id = R.id.tv_progress_0;
      TextView tvProgress0 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress0 == null) {
        break missingId;
      }

      id = R.id.tv_progress_1;
      TextView tvProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress1 == null) {
        break missingId;
      }

      id = R.id.tv_progress_2;
      TextView tvProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress2 == null) {
        break missingId;
      }

      id = R.id.tv_progress_3;
      TextView tvProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress3 == null) {
        break missingId;
      }

      id = R.id.tv_progress_4;
      TextView tvProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress4 == null) {
        break missingId;
      }

      id = R.id.tv_progress_5;
      TextView tvProgress5 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress5 == null) {
        break missingId;
      }

      id = R.id.tv_progress_6;
      TextView tvProgress6 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress6 == null) {
        break missingId;
      }

      id = R.id.tv_progress_7;
      TextView tvProgress7 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress7 == null) {
        break missingId;
      }

      id = R.id.tv_progress_8;
      TextView tvProgress8 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress8 == null) {
        break missingId;
      }

      id = R.id.tv_progress_9;
      TextView tvProgress9 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress9 == null) {
        break missingId;
      }

      // Example trace: if every earlier id resolves but tv_reset is absent, id is set to
      // R.id.tv_reset, the lookup returns null, the break skips all later lookups, and the message
      // ends with that id's resource name.
      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_0_txt;
      TextView tvSeekbar0Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar0Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_1_txt;
      TextView tvSeekbar1Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar1Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_2_txt;
      TextView tvSeekbar2Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar2Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_3_txt;
      TextView tvSeekbar3Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar3Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_4_txt;
      TextView tvSeekbar4Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar4Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_5_txt;
      TextView tvSeekbar5Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar5Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_6_txt;
      TextView tvSeekbar6Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar6Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_7_txt;
      TextView tvSeekbar7Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar7Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_8_txt;
      TextView tvSeekbar8Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar8Txt == null) {
        break missingId;
      }

      id = R.id.tv_seekbar_9_txt;
      TextView tvSeekbar9Txt = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbar9Txt == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      // By this point id has been set forty-five times, once per successful lookup. If vsbw_0 is
      // then missing, the id left in it is vsbw_0's, because each assignment comes before its
      // lookup.
      id = R.id.vsbw_0;
      VerticalSeekBarWrapper vsbw0 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw0 == null) {
        break missingId;
      }

      id = R.id.vsbw_1;
      VerticalSeekBarWrapper vsbw1 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw1 == null) {
        break missingId;
      }

      id = R.id.vsbw_2;
      VerticalSeekBarWrapper vsbw2 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw2 == null) {
        break missingId;
      }

      id = R.id.vsbw_3;
      VerticalSeekBarWrapper vsbw3 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw3 == null) {
        break missingId;
      }

      id = R.id.vsbw_4;
      VerticalSeekBarWrapper vsbw4 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw4 == null) {
        break missingId;
      }

      id = R.id.vsbw_5;
      VerticalSeekBarWrapper vsbw5 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw5 == null) {
        break missingId;
      }

      id = R.id.vsbw_6;
      VerticalSeekBarWrapper vsbw6 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw6 == null) {
        break missingId;
      }

      id = R.id.vsbw_7;
      VerticalSeekBarWrapper vsbw7 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw7 == null) {
        break missingId;
      }

      id = R.id.vsbw_8;
      VerticalSeekBarWrapper vsbw8 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw8 == null) {
        break missingId;
      }

      id = R.id.vsbw_9;
      VerticalSeekBarWrapper vsbw9 = ViewBindings.findChildViewById(rootView, id);
      if (vsbw9 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView to RelativeLayout
      // throws ClassCastException when the layout's top element is some other type. The argument
      // order must match the constructor's parameter list exactly.
      return new DialogCustomEqualizerBinding((RelativeLayout) rootView, ivHelper, llSeebarLayout,
          rlProgress0, rlProgress1, rlProgress2, rlProgress3, rlProgress4, rlProgress5, rlProgress6,
          rlProgress7, rlProgress8, rlProgress9, rlTopLayout, seekbar0, seekbar1, seekbar2,
          seekbar3, seekbar4, seekbar5, seekbar6, seekbar7, seekbar8, seekbar9, tvProgress0,
          tvProgress1, tvProgress2, tvProgress3, tvProgress4, tvProgress5, tvProgress6, tvProgress7,
          tvProgress8, tvProgress9, tvReset, tvSeekbar0Txt, tvSeekbar1Txt, tvSeekbar2Txt,
          tvSeekbar3Txt, tvSeekbar4Txt, tvSeekbar5Txt, tvSeekbar6Txt, tvSeekbar7Txt, tvSeekbar8Txt,
          tvSeekbar9Txt, tvTxt, vsbw0, vsbw1, vsbw2, vsbw3, vsbw4, vsbw5, vsbw6, vsbw7, vsbw8,
          vsbw9);
    }
    // id still holds the value of the failed lookup, because the break skips every later
    // assignment. getResourceName gives the package, type and entry form, such as
    // package:id/tv_reset, so the message names the id and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so a layout missing a
    // required view fails while binding instead of leaving a null field for later code to trip
    // over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
