/*
 * Binds the views of the activity_audio_quality layout to typed final fields, so callers reach
 * them without their own id lookups. The eighteen fields form six groups, each a CheckBox, a
 * TextView and a LinearLayout, under a LinearLayout root. Callers either use an inflate overload,
 * which creates the tree and passes it to bind, or call bind on a tree they already have. bind
 * resolves every id in a fixed order and then does one of two things: it returns an instance with
 * all fields non-null, or it throws.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * The constructor is private, so an instance exists only after bind has found every view. Callers
 * can therefore rely on each public field without null checks.
 */
public final class ActivityAudioQualityBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout. The layout's top element must be
   * a LinearLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the seventeen fields after it are assigned once, in the constructor, and hold the
   * very views found under the root.
   */
  @NonNull
  public final CheckBox audioAecCb;

  @NonNull
  public final LinearLayout audioAecLayout;

  @NonNull
  public final TextView audioAecTv;

  @NonNull
  public final CheckBox audioAgcCb;

  @NonNull
  public final LinearLayout audioAgcLayout;

  @NonNull
  public final TextView audioAgcTv;

  @NonNull
  public final CheckBox audioNoiseCb;

  @NonNull
  public final LinearLayout audioNoiseLayout;

  @NonNull
  public final TextView audioNoiseTv;

  @NonNull
  public final CheckBox audioSyncCb;

  @NonNull
  public final TextView audioSyncTv;

  @NonNull
  public final CheckBox cbAacLc;

  @NonNull
  public final LinearLayout layoutAacLc;

  @NonNull
  public final LinearLayout layoutAudioSync;

  @NonNull
  public final CheckBox qualityAudioCb;

  @NonNull
  public final LinearLayout qualityAudioLayout;

  @NonNull
  public final TextView qualityAudioTv;

  @NonNull
  public final TextView tvAacLc;

  /**
   * Does no checking of its own; it stores the nineteen references that bind has already tested
   * for null.
   */
  private ActivityAudioQualityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox audioAecCb,
      @NonNull LinearLayout audioAecLayout, @NonNull TextView audioAecTv,
      @NonNull CheckBox audioAgcCb, @NonNull LinearLayout audioAgcLayout,
      @NonNull TextView audioAgcTv, @NonNull CheckBox audioNoiseCb,
      @NonNull LinearLayout audioNoiseLayout, @NonNull TextView audioNoiseTv,
      @NonNull CheckBox audioSyncCb, @NonNull TextView audioSyncTv, @NonNull CheckBox cbAacLc,
      @NonNull LinearLayout layoutAacLc, @NonNull LinearLayout layoutAudioSync,
      @NonNull CheckBox qualityAudioCb, @NonNull LinearLayout qualityAudioLayout,
      @NonNull TextView qualityAudioTv, @NonNull TextView tvAacLc) {
    this.rootView = rootView;
    this.audioAecCb = audioAecCb;
    this.audioAecLayout = audioAecLayout;
    this.audioAecTv = audioAecTv;
    this.audioAgcCb = audioAgcCb;
    this.audioAgcLayout = audioAgcLayout;
    this.audioAgcTv = audioAgcTv;
    this.audioNoiseCb = audioNoiseCb;
    this.audioNoiseLayout = audioNoiseLayout;
    this.audioNoiseTv = audioNoiseTv;
    this.audioSyncCb = audioSyncCb;
    this.audioSyncTv = audioSyncTv;
    this.cbAacLc = cbAacLc;
    this.layoutAacLc = layoutAacLc;
    this.layoutAudioSync = layoutAudioSync;
    this.qualityAudioCb = qualityAudioCb;
    this.qualityAudioLayout = qualityAudioLayout;
    this.qualityAudioTv = qualityAudioTv;
    this.tvAacLc = tvAacLc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. The root's XML layout attributes therefore have no ViewGroup to build
   * LayoutParams from, so they are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityAudioQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is then added with
   * parent.addView.
   */
  @NonNull
  public static ActivityAudioQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new root rather than parent, and
    // bind needs that root. A non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_audio_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, not rootView itself. Lookups run in field order and
   * stop at the first null: if both audio_aec_cb and audio_noise_tv are absent, only audio_aec_cb
   * is reported.
   */
  @NonNull
  public static ActivityAudioQualityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The normal path returns from inside this labeled block. Leaving it by break is the only way
    // to reach the throw below.
    missingId: {
      id = R.id.audio_aec_cb;
      CheckBox audioAecCb = ViewBindings.findChildViewById(rootView, id);
      if (audioAecCb == null) {
        break missingId;
      }

      id = R.id.audio_aec_layout;
      LinearLayout audioAecLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioAecLayout == null) {
        break missingId;
      }

      id = R.id.audio_aec_tv;
      TextView audioAecTv = ViewBindings.findChildViewById(rootView, id);
      if (audioAecTv == null) {
        break missingId;
      }

      id = R.id.audio_agc_cb;
      CheckBox audioAgcCb = ViewBindings.findChildViewById(rootView, id);
      if (audioAgcCb == null) {
        break missingId;
      }

      id = R.id.audio_agc_layout;
      LinearLayout audioAgcLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioAgcLayout == null) {
        break missingId;
      }

      id = R.id.audio_agc_tv;
      TextView audioAgcTv = ViewBindings.findChildViewById(rootView, id);
      if (audioAgcTv == null) {
        break missingId;
      }

      id = R.id.audio_noise_cb;
      CheckBox audioNoiseCb = ViewBindings.findChildViewById(rootView, id);
      if (audioNoiseCb == null) {
        break missingId;
      }

      id = R.id.audio_noise_layout;
      LinearLayout audioNoiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioNoiseLayout == null) {
        break missingId;
      }

      id = R.id.audio_noise_tv;
      TextView audioNoiseTv = ViewBindings.findChildViewById(rootView, id);
      if (audioNoiseTv == null) {
        break missingId;
      }

      id = R.id.audio_sync_cb;
      CheckBox audioSyncCb = ViewBindings.findChildViewById(rootView, id);
      if (audioSyncCb == null) {
        break missingId;
      }

      id = R.id.audio_sync_tv;
      TextView audioSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (audioSyncTv == null) {
        break missingId;
      }

      id = R.id.cb_aac_lc;
      CheckBox cbAacLc = ViewBindings.findChildViewById(rootView, id);
      if (cbAacLc == null) {
        break missingId;
      }

      id = R.id.layout_aac_lc;
      LinearLayout layoutAacLc = ViewBindings.findChildViewById(rootView, id);
      if (layoutAacLc == null) {
        break missingId;
      }

      id = R.id.layout_audio_sync;
      LinearLayout layoutAudioSync = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioSync == null) {
        break missingId;
      }

      id = R.id.quality_audio_cb;
      CheckBox qualityAudioCb = ViewBindings.findChildViewById(rootView, id);
      if (qualityAudioCb == null) {
        break missingId;
      }

      id = R.id.quality_audio_layout;
      LinearLayout qualityAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityAudioLayout == null) {
        break missingId;
      }

      id = R.id.quality_audio_tv;
      TextView qualityAudioTv = ViewBindings.findChildViewById(rootView, id);
      if (qualityAudioTv == null) {
        break missingId;
      }

      id = R.id.tv_aac_lc;
      TextView tvAacLc = ViewBindings.findChildViewById(rootView, id);
      if (tvAacLc == null) {
        break missingId;
      }

      // The root cast comes only after every lookup has succeeded. A root of another type fails
      // here with ClassCastException, not with the missing-view message.
      return new ActivityAudioQualityBinding((LinearLayout) rootView, audioAecCb, audioAecLayout,
          audioAecTv, audioAgcCb, audioAgcLayout, audioAgcTv, audioNoiseCb, audioNoiseLayout,
          audioNoiseTv, audioSyncCb, audioSyncTv, cbAacLc, layoutAacLc, layoutAudioSync,
          qualityAudioCb, qualityAudioLayout, qualityAudioTv, tvAacLc);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
