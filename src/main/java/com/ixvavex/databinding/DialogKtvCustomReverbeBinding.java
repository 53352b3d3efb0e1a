/*
 * Binds the dialog_ktv_custom_reverbe layout to typed fields for eight parallel settings. Those
 * settings are dry gain, HF damping, reverberance, room size, stereo width, tone high, tone low
 * and wet gain. Each setting has an ll_ LinearLayout, an sb_ SeekBarWrapper and a tv_ TextView,
 * and one extra tv_custom_reset TextView makes 25 child fields. inflate builds the view tree and
 * hands it to bind. bind checks all 25 ids in a fixed order and either returns a fully populated
 * binding or throws on the first id it cannot find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.seekbar.SeekBarWrapper;

public final class DialogKtvCustomReverbeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight LinearLayout fields, through llWetGain, follow the same alphabetical order as the
   * SeekBarWrapper and TextView groups below. A new setting needs a field in each group, a
   * constructor parameter and a lookup in bind.
   */
  @NonNull
  public final LinearLayout llDryGain;

  @NonNull
  public final LinearLayout llHfDamping;

  @NonNull
  public final LinearLayout llReverberance;

  @NonNull
  public final LinearLayout llRoomSize;

  @NonNull
  public final LinearLayout llStereoWidth;

  @NonNull
  public final LinearLayout llToneHigh;

  @NonNull
  public final LinearLayout llToneLow;

  @NonNull
  public final LinearLayout llWetGain;

  /**
   * These fields are SeekBarWrapper from the component package rather than a platform SeekBar. The
   * view with each sb_ id must be that class, or the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final SeekBarWrapper sbDryGain;

  @NonNull
  public final SeekBarWrapper sbHfDamping;

  @NonNull
  public final SeekBarWrapper sbReverberance;

  @NonNull
  public final SeekBarWrapper sbRoomSize;

  @NonNull
  public final SeekBarWrapper sbStereoWidth;

  @NonNull
  public final SeekBarWrapper sbToneHigh;

  @NonNull
  public final SeekBarWrapper sbToneLow;

  @NonNull
  public final SeekBarWrapper sbWetGain;

  /**
   * tvCustomReset is the only TextView without a matching ll_ and sb_ pair. That gives nine
   * TextView fields against eight of each other kind.
   */
  @NonNull
  public final TextView tvCustomReset;

  @NonNull
  public final TextView tvDryGain;

  @NonNull
  public final TextView tvHfDamping;

  @NonNull
  public final TextView tvReverberance;

  @NonNull
  public final TextView tvRoomSize;

  @NonNull
  public final TextView tvStereoWidth;

  @NonNull
  public final TextView tvToneHigh;

  @NonNull
  public final TextView tvToneLow;

  @NonNull
  public final TextView tvWetGain;

  private DialogKtvCustomReverbeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDryGain, @NonNull LinearLayout llHfDamping,
      @NonNull LinearLayout llReverberance, @NonNull LinearLayout llRoomSize,
      @NonNull LinearLayout llStereoWidth, @NonNull LinearLayout llToneHigh,
      @NonNull LinearLayout llToneLow, @NonNull LinearLayout llWetGain,
      @NonNull SeekBarWrapper sbDryGain, @NonNull SeekBarWrapper sbHfDamping,
      @NonNull SeekBarWrapper sbReverberance, @NonNull SeekBarWrapper sbRoomSize,
      @NonNull SeekBarWrapper sbStereoWidth, @NonNull SeekBarWrapper sbToneHigh,
      @NonNull SeekBarWrapper sbToneLow, @NonNull SeekBarWrapper sbWetGain,
      @NonNull TextView tvCustomReset, @NonNull TextView tvDryGain, @NonNull TextView tvHfDamping,
      @NonNull TextView tvReverberance, @NonNull TextView tvRoomSize,
      @NonNull TextView tvStereoWidth, @NonNull TextView tvToneHigh, @NonNull TextView tvToneLow,
      @NonNull TextView tvWetGain) {
    // The constructor stores the views exactly as found. Because it is private, only bind can
    // create an instance, so its null checks are the only guard on these @NonNull fields.
    this.rootView = rootView;
    this.llDryGain = llDryGain;
    this.llHfDamping = llHfDamping;
    this.llReverberance = llReverberance;
    this.llRoomSize = llRoomSize;
    this.llStereoWidth = llStereoWidth;
    this.llToneHigh = llToneHigh;
    this.llToneLow = llToneLow;
    this.llWetGain = llWetGain;
    this.sbDryGain = sbDryGain;
    this.sbHfDamping = sbHfDamping;
    this.sbReverberance = sbReverberance;
    this.sbRoomSize = sbRoomSize;
    this.sbStereoWidth = sbStereoWidth;
    this.sbToneHigh = sbToneHigh;
    this.sbToneLow = sbToneLow;
    this.sbWetGain = sbWetGain;
    this.tvCustomReset = tvCustomReset;
    this.tvDryGain = tvDryGain;
    this.tvHfDamping = tvHfDamping;
    this.tvReverberance = tvReverberance;
    this.tvRoomSize = tvRoomSize;
    this.tvStereoWidth = tvStereoWidth;
    this.tvToneHigh = tvToneHigh;
    this.tvToneLow = tvToneLow;
    this.tvWetGain = tvWetGain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvCustomReverbeBinding inflate(@NonNull LayoutInflater inflater) {
    // This has the same effect as passing a null parent and false: the root is returned detached
    // and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvCustomReverbeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only shapes the root's LayoutParams, and
    // the explicit addView below runs only when attachToParent is true, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_ktv_custom_reverbe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvCustomReverbeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks go through all ll_ ids, then all sb_ ids, then all tv_ ids, each group in the
    // same setting order. A broken layout is reported by the first failure in that sequence. For
    // example, with sb_roomSize and tv_dryGain both missing, the error names sb_roomSize, because
    // sb_ lookups come before tv_ ones.
    missingId: {
      id = R.id.ll_dryGain;
      LinearLayout llDryGain = ViewBindings.findChildViewById(rootView, id);
      if (llDryGain == null) {
        break missingId;
      }

      id = R.id.ll_hfDamping;
      LinearLayout llHfDamping = ViewBindings.findChildViewById(rootView, id);
      if (llHfDamping == null) {
        break missingId;
      }

      id = R.id.ll_reverberance;
      LinearLayout llReverberance = ViewBindings.findChildViewById(rootView, id);
      if (llReverberance == null) {
        break missingId;
      }

      id = R.id.ll_roomSize;
      LinearLayout llRoomSize = ViewBindings.findChildViewById(rootView, id);
      if (llRoomSize == null) {
        break missingId;
      }

      id = R.id.ll_stereoWidth;
      LinearLayout llStereoWidth = ViewBindings.findChildViewById(rootView, id);
      if (llStereoWidth == null) {
        break missingId;
      }

      id = R.id.ll_toneHigh;
      LinearLayout llToneHigh = ViewBindings.findChildViewById(rootView, id);
      if (llToneHigh == null) {
        break missingId;
      }

      id = R.id.ll_toneLow;
      LinearLayout llToneLow = ViewBindings.findChildViewById(rootView, id);
      if (llToneLow == null) {
        break missingId;
      }

      id = R.id.ll_wetGain;
      LinearLayout llWetGain = ViewBindings.findChildViewById(rootView, id);
      if (llWetGain == null) {
        break missingId;
      }

      id = R.id.sb_dryGain;
      SeekBarWrapper sbDryGain = ViewBindings.findChildViewById(rootView, id);
      if (sbDryGain == null) {
        break missingId;
      }

      id = R.id.sb_hfDamping;
      SeekBarWrapper sbHfDamping = ViewBindings.findChildViewById(rootView, id);
      if (sbHfDamping == null) {
        break missingId;
      }

      id = R.id.sb_reverberance;
      SeekBarWrapper sbReverberance = ViewBindings.findChildViewById(rootView, id);
      if (sbReverberance == null) {
        break missingId;
      }

      id = R.id.sb_roomSize;
      SeekBarWrapper sbRoomSize = ViewBindings.findChildViewById(rootView, id);
      if (sbRoomSize == null) {
        break missingId;
      }

      id = R.id.sb_stereoWidth;
      SeekBarWrapper sbStereoWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbStereoWidth == null) {
        break missingId;
      }

      id = R.id.sb_toneHigh;
      SeekBarWrapper sbToneHigh = ViewBindings.findChildViewById(rootView, id);
      if (sbToneHigh == null) {
        break missingId;
      }

      id = R.id.sb_toneLow;
      SeekBarWrapper sbToneLow = ViewBindings.findChildViewById(rootView, id);
      if (sbToneLow == null) {
        break missingId;
      }

      id = R.id.sb_wetGain;
      SeekBarWrapper sbWetGain = ViewBindings.findChildViewById(rootView, id);
      if (sbWetGain == null) {
        break missingId;
      }

      // tv_custom_reset is checked before tv_dryGain, so if it is missing, none of the eight
      // setting TextViews are looked up.
      id = R.id.tv_custom_reset;
      TextView tvCustomReset = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomReset == null) {
        break missingId;
      }

      id = R.id.tv_dryGain;
      TextView tvDryGain = ViewBindings.findChildViewById(rootView, id);
      if (tvDryGain == null) {
        break missingId;
      }

      id = R.id.tv_hfDamping;
      TextView tvHfDamping = ViewBindings.findChildViewById(rootView, id);
      if (tvHfDamping == null) {
        break missingId;
      }

      id = R.id.tv_reverberance;
      TextView tvReverberance = ViewBindings.findChildViewById(rootView, id);
      if (tvReverberance == null) {
        break missingId;
      }

      id = R.id.tv_roomSize;
      TextView tvRoomSize = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSize == null) {
        break missingId;
      }

      id = R.id.tv_stereoWidth;
      TextView tvStereoWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvStereoWidth == null) {
        break missingId;
      }

      id = R.id.tv_toneHigh;
      TextView tvToneHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvToneHigh == null) {
        break missingId;
      }

      id = R.id.tv_toneLow;
      TextView tvToneLow = ViewBindings.findChildViewById(rootView, id);
      if (tvToneLow == null) {
        break missingId;
      }

      id = R.id.tv_wetGain;
      TextView tvWetGain = ViewBindings.findChildViewById(rootView, id);
      if (tvWetGain == null) {
        break missingId;
      }

      // Every argument here passed its null check above. Only the root cast remains, and it throws
      // ClassCastException if the inflated root is not a LinearLayout.
      return new DialogKtvCustomReverbeBinding((LinearLayout) rootView, llDryGain, llHfDamping,
          llReverberance, llRoomSize, llStereoWidth, llToneHigh, llToneLow, llWetGain, sbDryGain,
          sbHfDamping, sbReverberance, sbRoomSize, sbStereoWidth, sbToneHigh, sbToneLow, sbWetGain,
          tvCustomReset, tvDryGain, tvHfDamping, tvReverberance, tvRoomSize, tvStereoWidth,
          tvToneHigh, tvToneLow, tvWetGain);
    }
    // Reached only by a break, so id is the one failed lookup. getResourceName turns it into a
    // named resource for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
