/*
 * Shows one switch that turns off room display for the current user. The value saved locally under
 * a key made from the last user id is shown at once, then the server's value overwrites both the
 * switch and that saved value. A user toggle is sent to the server; on failure a toast appears and
 * the switch flips back.
 */
package com.ixvavex.activity.activity_v;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.TipHelper;

public class SetupByPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_setup_privacy);
        SwitchCompat roomDisplayView = findViewById(R.id.switch_room_display);
        roomDisplayView.setOnCheckedChangeListener(this::onRoomDisplaySwitchChanged);
        //设置本地存储可见直播间状态
        boolean isTurnOffRoomDisplay = NormalPrefs.getBoolean(getLastUserId() + "_is_turn_off_room_display", false);
        roomDisplayView.setChecked(isTurnOffRoomDisplay);
        SongDataMgr3.with(this).getPrivacyConfigLists()
                .onlyOk(res -> {
                    // Only a server value of exactly 1 counts as turned off.
                    boolean _isTurnOffRoomDisplay = res.getJSONParser().getInt("is_turn_off_room_display") == 1;
                    //设置后台返回的直播间状态
                    roomDisplayView.setChecked(_isTurnOffRoomDisplay);
                    //存到本地
                    NormalPrefs.edit().putBoolean(getLastUserId() + "_is_turn_off_room_display", _isTurnOffRoomDisplay).apply();
                });
    }

    private void onRoomDisplaySwitchChanged(CompoundButton v, boolean isChecked) {
        // The request is only sent while the view is pressed, so the setChecked calls in onCreate
        // do not start one.
        if (v.isPressed()) {
            SongDataMgr3.with(this).changeRoomDisplay(isChecked ? 1 : 0)
                    .call(res -> {
                        if (res.isSuccessful()) {
                            TipHelper.showShort(R.string.setting_success);
                            NormalPrefs.edit().putBoolean(getLastUserId() + "_is_turn_off_room_display", isChecked).apply();
                        } else {
                            TipHelper.showShort(res.getToast());
                            v.setChecked(!isChecked);
                        }
                    });
        }
    }

}
