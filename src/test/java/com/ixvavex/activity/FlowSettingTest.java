package com.ixvavex.activity;

import android.content.Intent;
import android.widget.CheckBox;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Data usage, opened as the settings open it: each tapped row checks its box, clears its pair's other box and
 * saves the choice (download and play over Wi-Fi only, or on any network).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowSettingTest {

    @Test
    public void tappedRowsSaveWhereSongsDownloadAndPlay() throws Exception {
        FlowSettingActivity flow = AppStart.openedBy(FlowSettingActivity.class,
                setup -> setup.startActivity(new Intent(setup, FlowSettingActivity.class)));
        CheckBox downWifi = flow.findViewById(R.id.setting_download_wifi_cb);
        CheckBox playAll = flow.findViewById(R.id.setting_play_all_cb);

        assertTrue(AppStart.tap(flow.findViewById(R.id.setting_download_wifi)));
        assertTrue(AppStart.tap(flow.findViewById(R.id.setting_play_all)));
        assertTrue(Configure.ins().isDownloadWifiOnly());
        assertFalse(Configure.ins().isPlayWifiOnly());
        assertTrue(downWifi.isChecked() && playAll.isChecked());
        AppStart.writePng(flow, new File("target/flow_setting.png"));

        assertTrue(AppStart.tap(flow.findViewById(R.id.setting_download_all)));
        assertTrue(AppStart.tap(flow.findViewById(R.id.setting_play_wifi)));
        assertFalse(Configure.ins().isDownloadWifiOnly());
        assertTrue(Configure.ins().isPlayWifiOnly());
        assertTrue(!downWifi.isChecked() && !playAll.isChecked());
    }
}
