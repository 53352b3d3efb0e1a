/*
 * Lets the user choose whether downloads and playback are limited to Wi-Fi. Each setting is shown
 * as a pair of check boxes that always hold opposite values. Clicks on the four setting views
 * update both boxes of a pair and write the choice to Configure straight away.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;

public class FlowSetting extends BaseActivity implements View.OnClickListener {
    private CheckBox mDownWifiCb;
    private CheckBox mDownAllCb;
    private CheckBox mPlayWifiCb;
    private CheckBox mPlayAllCb;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_setting);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.action_title);
        title.setText(R.string.flow_controller);
        findViewById(R.id.setting_download_wifi).setOnClickListener(this);
        findViewById(R.id.setting_download_all).setOnClickListener(this);
        findViewById(R.id.setting_play_wifi).setOnClickListener(this);
        findViewById(R.id.setting_play_all).setOnClickListener(this);
        mDownWifiCb = findCheckBoxById(R.id.setting_download_wifi_cb);
        mDownAllCb = findCheckBoxById(R.id.setting_download_all_cb);
        mPlayWifiCb = findCheckBoxById(R.id.setting_play_wifi_cb);
        mPlayAllCb = findCheckBoxById(R.id.setting_play_all_cb);

        // Initial state comes from Configure, and each pair gets opposite values so exactly one
        // box per setting is checked.
        boolean wifiDownload = Configure.ins().isDownloadWifiOnly();
        boolean wifiPlay = Configure.ins().isPlayWifiOnly();
        mDownWifiCb.setChecked(wifiDownload);
        mDownAllCb.setChecked(!wifiDownload);
        mPlayWifiCb.setChecked(wifiPlay);
        mPlayAllCb.setChecked(!wifiPlay);
    }


    @Override
    public void onClick(View v) {
        // Each case checks its own box, clears its partner and saves at once, so leaving the
        // screen needs no separate save step.
        switch (v.getId()) {
            case R.id.setting_download_wifi:
                mDownWifiCb.setChecked(true);
                mDownAllCb.setChecked(false);
                Configure.ins().setDownloadWifiOnly(true);
                break;
            case R.id.setting_download_all:
                mDownWifiCb.setChecked(false);
                mDownAllCb.setChecked(true);
                Configure.ins().setDownloadWifiOnly(false);
                break;
            case R.id.setting_play_wifi:
                mPlayWifiCb.setChecked(true);
                mPlayAllCb.setChecked(false);
                Configure.ins().setPlayWifiOnly(true);
                break;
            case R.id.setting_play_all:
                mPlayWifiCb.setChecked(false);
                mPlayAllCb.setChecked(true);
                Configure.ins().setPlayWifiOnly(false);
                break;
        }
    }

}
