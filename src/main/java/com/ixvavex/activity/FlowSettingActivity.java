/*
 * Lets the user choose, separately for downloading and for playback, whether to use only Wi-Fi or
 * any network, and keeps each choice as a boolean in Configure. Each choice is shown as a pair of
 * check boxes kept mutually exclusive. onCreate checks one box from the stored flag and its
 * partner from the negation, and onClick, fired by tapping a row, checks one box, clears the other
 * and writes the flag.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;

/*流量设置*/

public class FlowSettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Two pairs of boxes; within each pair exactly one is checked.
     */
    private CheckBox mDownWifiCb;
    private CheckBox mDownAllCb;
    private CheckBox mPlayWifiCb;
    private CheckBox mPlayAllCb;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_flow_setting);

        // Click listeners go on the rows rather than the boxes, so onClick dispatches on the row
        // ids.
        findViewById(R.id.setting_download_wifi).setOnClickListener(this);
        findViewById(R.id.setting_download_all).setOnClickListener(this);
        findViewById(R.id.setting_play_wifi).setOnClickListener(this);
        findViewById(R.id.setting_play_all).setOnClickListener(this);

        mDownWifiCb = (CheckBox) findViewById(R.id.setting_download_wifi_cb);
        mDownWifiCb.setButtonDrawable(R.drawable.ck_button_drawable);
        mDownAllCb = (CheckBox) findViewById(R.id.setting_download_all_cb);
        mDownAllCb.setButtonDrawable(R.drawable.ck_button_drawable);
        mPlayWifiCb = (CheckBox) findViewById(R.id.setting_play_wifi_cb);
        mPlayWifiCb.setButtonDrawable(R.drawable.ck_button_drawable);
        mPlayAllCb = (CheckBox) findViewById(R.id.setting_play_all_cb);
        mPlayAllCb.setButtonDrawable(R.drawable.ck_button_drawable);

        // For example, a download flag of true checks the download Wi-Fi box and clears the
        // download-all box.
        final boolean play = Configure.ins().isPlayWifiOnly();
        final  boolean download = Configure.ins().isDownloadWifiOnly();

        mDownWifiCb.setChecked(download);
        mDownAllCb.setChecked(!download);

        mPlayWifiCb.setChecked(play);
        mPlayAllCb.setChecked(!play);
    }


    @Override
    public void onClick(View v) {
        // Each case updates both boxes of its pair before writing the flag; any other id is
        // ignored.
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
            default:
                break;
        }

    }

}
