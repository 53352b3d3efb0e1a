/*
 * Binds the activity_flow_setting layout. Its eight required views come in four pairs, each a
 * LinearLayout row plus a CheckBox, with ids for download-all, download-wifi, play-all and
 * play-wifi. inflate loads the layout and hands the root to bind, which looks up each row before
 * its checkbox and fails on the first id it cannot find. The holder only stores the references; it
 * neither links a row to its checkbox nor reads any checked state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ActivityFlowSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id, separately from its checkbox, so the code does not require the checkbox
   * to sit inside this row.
   */
  @NonNull
  public final LinearLayout settingDownloadAll;

  @NonNull
  public final CheckBox settingDownloadAllCb;

  @NonNull
  public final LinearLayout settingDownloadWifi;

  @NonNull
  public final CheckBox settingDownloadWifiCb;

  @NonNull
  public final LinearLayout settingPlayAll;

  @NonNull
  public final CheckBox settingPlayAllCb;

  @NonNull
  public final LinearLayout settingPlayWifi;

  @NonNull
  public final CheckBox settingPlayWifiCb;

  /**
   * Parameters alternate between row and checkbox. All rows are LinearLayout and all checkboxes
   * are CheckBox, so a reordered call in bind would still compile but would swap settings.
   */
  private ActivityFlowSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingDownloadAll, @NonNull CheckBox settingDownloadAllCb,
      @NonNull LinearLayout settingDownloadWifi, @NonNull CheckBox settingDownloadWifiCb,
      @NonNull LinearLayout settingPlayAll, @NonNull CheckBox settingPlayAllCb,
      @NonNull LinearLayout settingPlayWifi, @NonNull CheckBox settingPlayWifiCb) {
    this.rootView = rootView;
    this.settingDownloadAll = settingDownloadAll;
    this.settingDownloadAllCb = settingDownloadAllCb;
    this.settingDownloadWifi = settingDownloadWifi;
    this.settingDownloadWifiCb = settingDownloadWifiCb;
    this.settingPlayAll = settingPlayAll;
    this.settingPlayAllCb = settingPlayAllCb;
    this.settingPlayWifi = settingPlayWifi;
    this.settingPlayWifiCb = settingPlayWifiCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout root; the parent, if any, supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_flow_setting, parent, false);
    // Manual attachment requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go row, checkbox, row, checkbox. For example, if setting_play_all_cb is absent, the
    // five earlier views were found and the exception names setting_play_all_cb.
    missingId: {
      id = R.id.setting_download_all;
      LinearLayout settingDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (settingDownloadAll == null) {
        break missingId;
      }

      id = R.id.setting_download_all_cb;
      // The result is cast to CheckBox on assignment, so a view of another class under this id
      // throws ClassCastException.
      CheckBox settingDownloadAllCb = ViewBindings.findChildViewById(rootView, id);
      if (settingDownloadAllCb == null) {
        break missingId;
      }

      id = R.id.setting_download_wifi;
      LinearLayout settingDownloadWifi = ViewBindings.findChildViewById(rootView, id);
      if (settingDownloadWifi == null) {
        break missingId;
      }

      id = R.id.setting_download_wifi_cb;
      CheckBox settingDownloadWifiCb = ViewBindings.findChildViewById(rootView, id);
      if (settingDownloadWifiCb == null) {
        break missingId;
      }

      id = R.id.setting_play_all;
      LinearLayout settingPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (settingPlayAll == null) {
        break missingId;
      }

      id = R.id.setting_play_all_cb;
      CheckBox settingPlayAllCb = ViewBindings.findChildViewById(rootView, id);
      if (settingPlayAllCb == null) {
        break missingId;
      }

      id = R.id.setting_play_wifi;
      LinearLayout settingPlayWifi = ViewBindings.findChildViewById(rootView, id);
      if (settingPlayWifi == null) {
        break missingId;
      }

      id = R.id.setting_play_wifi_cb;
      CheckBox settingPlayWifiCb = ViewBindings.findChildViewById(rootView, id);
      if (settingPlayWifiCb == null) {
        break missingId;
      }

      // Reached only after all eight views are found; the root cast needs a LinearLayout.
      return new ActivityFlowSettingBinding((LinearLayout) rootView, settingDownloadAll,
          settingDownloadAllCb, settingDownloadWifi, settingDownloadWifiCb, settingPlayAll,
          settingPlayAllCb, settingPlayWifi, settingPlayWifiCb);
    }
    // Resolves the id of the first missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
