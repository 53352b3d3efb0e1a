/*
 * Gives typed access to the view_audio_setting_button layout: a LinearLayout root with a
 * checked-state image, a main image and a label. Both inflate overloads create the tree without
 * attaching it during inflation, add it to the parent afterward when asked, and then call bind.
 * bind requires all three children and reports the first one missing by its resource name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * View binding class for view_audio_setting_button.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewAudioSettingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudioSettingChecked;

  @NonNull
  public final AppCompatImageView ivAudioSettingImage;

  @NonNull
  public final AppCompatTextView tvAudioSettingButton;

  private ViewAudioSettingButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAudioSettingChecked,
      @NonNull AppCompatImageView ivAudioSettingImage,
      @NonNull AppCompatTextView tvAudioSettingButton) {
    this.rootView = rootView;
    this.ivAudioSettingChecked = ivAudioSettingChecked;
    this.ivAudioSettingImage = ivAudioSettingImage;
    this.tvAudioSettingButton = tvAudioSettingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioSettingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; the caller adds getRoot() to a container if it should appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioSettingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps the parent's layout parameters for the root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_audio_setting_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioSettingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so if both images are absent the message names
      // iv_audio_setting_checked, not iv_audio_setting_image.
      id = R.id.iv_audio_setting_checked;
      AppCompatImageView ivAudioSettingChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSettingChecked == null) {
        break missingId;
      }

      id = R.id.iv_audio_setting_image;
      AppCompatImageView ivAudioSettingImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSettingImage == null) {
        break missingId;
      }

      id = R.id.tv_audio_setting_button;
      AppCompatTextView tvAudioSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSettingButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even when
      // every child was found.
      return new ViewAudioSettingButtonBinding((LinearLayout) rootView, ivAudioSettingChecked,
          ivAudioSettingImage, tvAudioSettingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
