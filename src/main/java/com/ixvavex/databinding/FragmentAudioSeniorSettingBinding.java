/*
 * Binds the fragment_audio_senior_setting layout, whose root is a LinearLayout, to fourteen typed
 * children: seven TextViews and seven SeekBars paired by name, such as OPTIONDAMP with
 * SBOPTIONDAMP. inflate builds the tree and hands it to bind. bind looks up each id below the
 * root, stops at the first one that is absent, and otherwise passes every view to the private
 * constructor. llSenior is not looked up at all; it is the root itself, so that field and getRoot
 * hold the same object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class FragmentAudioSeniorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The labels are looked up before any SeekBar in bind, so a missing label is reported ahead of a
   * missing slider.
   */
  @NonNull
  public final TextView OPTIONDAMP;

  @NonNull
  public final TextView OPTIONDIFFUSION1;

  @NonNull
  public final TextView OPTIONDRY;

  @NonNull
  public final TextView OPTIONPREDELAY;

  @NonNull
  public final TextView OPTIONRT60;

  @NonNull
  public final TextView OPTIONWET;

  @NonNull
  public final TextView OPTIONWIDTH;

  /**
   * The sliders follow the same name order as the labels. bind fails on the first one that is
   * absent from the tree.
   */
  @NonNull
  public final SeekBar SBOPTIONDAMP;

  @NonNull
  public final SeekBar SBOPTIONDIFFUSION1;

  @NonNull
  public final SeekBar SBOPTIONDRY;

  @NonNull
  public final SeekBar SBOPTIONPREDELAY;

  @NonNull
  public final SeekBar SBOPTIONRT60;

  @NonNull
  public final SeekBar SBOPTIONWET;

  @NonNull
  public final SeekBar SBOPTIONWIDTH;

  /**
   * Holds the root LinearLayout, not a child view. It is the same reference that getRoot returns.
   */
  @NonNull
  public final LinearLayout llSenior;

  private FragmentAudioSeniorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView OPTIONDAMP, @NonNull TextView OPTIONDIFFUSION1,
      @NonNull TextView OPTIONDRY, @NonNull TextView OPTIONPREDELAY, @NonNull TextView OPTIONRT60,
      @NonNull TextView OPTIONWET, @NonNull TextView OPTIONWIDTH, @NonNull SeekBar SBOPTIONDAMP,
      @NonNull SeekBar SBOPTIONDIFFUSION1, @NonNull SeekBar SBOPTIONDRY,
      @NonNull SeekBar SBOPTIONPREDELAY, @NonNull SeekBar SBOPTIONRT60,
      @NonNull SeekBar SBOPTIONWET, @NonNull SeekBar SBOPTIONWIDTH,
      @NonNull LinearLayout llSenior) {
    this.rootView = rootView;
    this.OPTIONDAMP = OPTIONDAMP;
    this.OPTIONDIFFUSION1 = OPTIONDIFFUSION1;
    this.OPTIONDRY = OPTIONDRY;
    this.OPTIONPREDELAY = OPTIONPREDELAY;
    this.OPTIONRT60 = OPTIONRT60;
    this.OPTIONWET = OPTIONWET;
    this.OPTIONWIDTH = OPTIONWIDTH;
    this.SBOPTIONDAMP = SBOPTIONDAMP;
    this.SBOPTIONDIFFUSION1 = SBOPTIONDIFFUSION1;
    this.SBOPTIONDRY = SBOPTIONDRY;
    this.SBOPTIONPREDELAY = SBOPTIONPREDELAY;
    this.SBOPTIONRT60 = SBOPTIONRT60;
    this.SBOPTIONWET = SBOPTIONWET;
    this.SBOPTIONWIDTH = SBOPTIONWIDTH;
    this.llSenior = llSenior;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioSeniorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build the root's layout params from. A
    // caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSeniorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root and not the parent.
    // Attaching is done by hand, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_senior_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSeniorSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before every lookup, so on a break it names the view that was missing.
      // The lookups run as the labels first, then the sliders.
      id = R.id.OPTION_DAMP;
      TextView OPTIONDAMP = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONDAMP == null) {
        break missingId;
      }

      id = R.id.OPTION_DIFFUSION1;
      TextView OPTIONDIFFUSION1 = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONDIFFUSION1 == null) {
        break missingId;
      }

      id = R.id.OPTION_DRY;
      TextView OPTIONDRY = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONDRY == null) {
        break missingId;
      }

      id = R.id.OPTION_PREDELAY;
      TextView OPTIONPREDELAY = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONPREDELAY == null) {
        break missingId;
      }

      id = R.id.OPTION_RT60;
      TextView OPTIONRT60 = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONRT60 == null) {
        break missingId;
      }

      id = R.id.OPTION_WET;
      TextView OPTIONWET = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONWET == null) {
        break missingId;
      }

      id = R.id.OPTION_WIDTH;
      TextView OPTIONWIDTH = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONWIDTH == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_DAMP;
      // findChildViewById returns a generic type that is cast when assigned. If the view under
      // this id is not a SeekBar, a ClassCastException is thrown here instead of the missing-view
      // error.
      SeekBar SBOPTIONDAMP = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONDAMP == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_DIFFUSION1;
      SeekBar SBOPTIONDIFFUSION1 = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONDIFFUSION1 == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_DRY;
      SeekBar SBOPTIONDRY = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONDRY == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_PREDELAY;
      SeekBar SBOPTIONPREDELAY = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONPREDELAY == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_RT60;
      SeekBar SBOPTIONRT60 = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONRT60 == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_WET;
      SeekBar SBOPTIONWET = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONWET == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_WIDTH;
      SeekBar SBOPTIONWIDTH = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONWIDTH == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so the root is taken by a
      // cast instead of a lookup. A root that is not a LinearLayout throws ClassCastException at
      // this point.
      LinearLayout llSenior = (LinearLayout) rootView;

      return new FragmentAudioSeniorSettingBinding((LinearLayout) rootView, OPTIONDAMP,
          OPTIONDIFFUSION1, OPTIONDRY, OPTIONPREDELAY, OPTIONRT60, OPTIONWET, OPTIONWIDTH,
          SBOPTIONDAMP, SBOPTIONDIFFUSION1, SBOPTIONDRY, SBOPTIONPREDELAY, SBOPTIONRT60,
          SBOPTIONWET, SBOPTIONWIDTH, llSenior);
    }
    // Converts the numeric id into its full resource name for the message. For example, a tree
    // that holds every view before SB_OPTION_WET but lacks it reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
