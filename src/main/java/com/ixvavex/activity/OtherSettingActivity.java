/*
 * Shows a settings screen whose checkboxes mirror values held in the Configure singleton, and
 * writes each change the user makes back to it. Three groups act like radio groups built from
 * plain checkboxes: record mode, KTV record mode (three boxes each) and KTV play mode (two boxes).
 * setCheckBoxState keeps exactly one box checked in a group. Standalone toggles for denoise,
 * original-music and high-stereo flip their box and then store the box's new state. initViews must
 * run after setContentView, because it looks up every view and sets the initial state of each box
 * from Configure.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.audio.PlayMode;
import com.ixvavex.audio.RecordMode;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.util.ActivityUtil;

public class OtherSettingActivity extends BaseActivity implements View.OnClickListener {
    private Configure configure;
    /**
     * Each group keeps exactly one checked box; the index in the name matches the mode order used
     * in onClick.
     */
    private CheckBox mMode1Cb, mMode2Cb, mMode3Cb;
    private CheckBox mKtvMode1Cb, mKtvMode2Cb, mKtvMode3Cb;
    private CheckBox mKtvPlayMode1Cb, mKtvPlayMode2Cb;

    /**
     * Standalone toggles rather than group members; each is flipped by a click on its surrounding
     * row.
     */
    CheckBox cb_disabled_original_music,cb_disabled_high_stereo;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_other_setting);
        // Cached before initViews because initViews and the mode setters read this field.
        configure = Configure.ins();
        initViews();
    }

    private void initViews() {
        cb_disabled_original_music = (CheckBox) findViewById(R.id.cb_disabled_original_music);
        cb_disabled_high_stereo = (CheckBox) findViewById(R.id.cb_disabled_high_stereo);
        // Initial states come straight from Configure, so the screen reflects values stored
        // earlier.
        cb_disabled_high_stereo.setChecked(Configure.ins().isHighStereo());
        cb_disabled_original_music.setChecked(Configure.ins().isMusicOriginalDisabled());

        findViewById(R.id.setting_experience).setOnClickListener(this);
        findViewById(R.id.ll_disabled_original_music).setOnClickListener(this);
        findViewById(R.id.ll_disabled_high_stereo).setOnClickListener(this);
        findViewById(R.id.setting_record_mode1).setOnClickListener(this);
        findViewById(R.id.setting_record_mode2).setOnClickListener(this);
        findViewById(R.id.setting_record_mode3).setOnClickListener(this);

        findViewById(R.id.setting_ktv_play_mode1).setOnClickListener(this);
        findViewById(R.id.setting_ktv_play_mode2).setOnClickListener(this);

        findViewById(R.id.setting_ktv_record_mode1).setOnClickListener(this);
        findViewById(R.id.setting_ktv_record_mode2).setOnClickListener(this);
        findViewById(R.id.setting_ktv_record_mode3).setOnClickListener(this);

        mMode1Cb = findViewById(R.id.setting_record_mode1_cb);
        mMode2Cb = findViewById(R.id.setting_record_mode2_cb);
        mMode3Cb = findViewById(R.id.setting_record_mode3_cb);

        mKtvMode1Cb = findViewById(R.id.setting_ktv_record_mode1_cb);
        mKtvMode2Cb = findViewById(R.id.setting_ktv_record_mode2_cb);
        mKtvMode3Cb = findViewById(R.id.setting_ktv_record_mode3_cb);

        mKtvPlayMode1Cb = findViewById(R.id.setting_ktv_play_mode1_cb);
        mKtvPlayMode2Cb = findViewById(R.id.setting_ktv_play_mode2_cb);

        CheckBox cb_denoise = findViewById(R.id.cb_denoise);
        cb_denoise.setChecked(Configure.ins().isEnableDenoise());
        // The denoise row has its own listener instead of a case in onClick.
        findViewById(R.id.layout_denoise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb_denoise = findViewById(R.id.cb_denoise);
                // Flip first, then persist the box's new state, so the stored flag always matches
                // what is shown.
                cb_denoise.setChecked(!cb_denoise.isChecked());
                Configure.ins().setEnableDenoise(cb_denoise.isChecked());
            }
        });

        // setCheckBoxMode only updates boxes, but the two KTV setters also write their mode back
        // to Configure; here that is the value just read, so nothing changes.
        setCheckBoxMode(configure.getRecordMode());
        setKtvRecordMode(configure.getKtvRecordMode());
        setKtvPlayMode(configure.getKtvPlayMode());
    }

    private void setRecordMode(RecordMode mode) {
        setCheckBoxMode(mode);
        configure.setRecordMode(mode);
    }

    /**
     * Updates boxes only; setRecordMode adds the write to Configure. Example: THREAD_LESS checks
     * box 2 and clears boxes 1 and 3, and any mode other than NORMAL or THREAD_LESS, such as
     * OTHER1, selects box 3. mode must be non-null because equals is called on it.
     */
    private void setCheckBoxMode(RecordMode mode) {
        if (mode.equals(RecordMode.NORMAL)) {
            setCheckBoxState(mMode1Cb, mMode2Cb, mMode3Cb);
        } else if (mode.equals(RecordMode.THREAD_LESS)) {
            setCheckBoxState(mMode2Cb, mMode1Cb, mMode3Cb);
        } else {
            setCheckBoxState(mMode3Cb, mMode1Cb, mMode2Cb);
        }
    }

    /**
     * Checks the first box and clears the rest, giving radio-group behaviour to plain checkboxes.
     */
    private void setCheckBoxState(CheckBox checkbox, CheckBox... cbs) {
        checkbox.setChecked(true);
        for (CheckBox cb : cbs) {
            cb.setChecked(false);
        }
    }

    private void setKtvPlayMode(PlayMode mode) {
        // Stored before the boxes update; any mode other than NDK_MODE selects the second box.
        configure.setKtvPlayMode(mode);
        if (mode.equals(PlayMode.NDK_MODE)) {
            setCheckBoxState(mKtvPlayMode1Cb, mKtvPlayMode2Cb);
        } else {
            setCheckBoxState(mKtvPlayMode2Cb, mKtvPlayMode1Cb);
        }
    }

    private void setKtvRecordMode(RecordMode mode) {
        // Same three-way mapping as setCheckBoxMode, applied to the KTV boxes, plus the write to
        // Configure.
        configure.setKtvRecordMode(mode);
        if (mode.equals(RecordMode.NORMAL)) {
            setCheckBoxState(mKtvMode1Cb, mKtvMode2Cb, mKtvMode3Cb);
        } else if (mode.equals(RecordMode.THREAD_LESS)) {
            setCheckBoxState(mKtvMode2Cb, mKtvMode1Cb, mKtvMode3Cb);
        } else {
            setCheckBoxState(mKtvMode3Cb, mKtvMode1Cb, mKtvMode2Cb);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id; ids not listed fall to the default case and do
        // nothing.
        switch (view.getId()) {
            case R.id.setting_experience:
                ActivityUtil.startLevelActivity();
                break;
            case R.id.setting_record_mode1:
                setRecordMode(RecordMode.NORMAL);
                break;
            case R.id.setting_record_mode2:
                setRecordMode(RecordMode.THREAD_LESS);
                break;
            case R.id.setting_record_mode3:
                setRecordMode(RecordMode.OTHER1);
                break;

            case R.id.setting_ktv_record_mode1:
                setKtvRecordMode(RecordMode.NORMAL);
                break;
            case R.id.setting_ktv_record_mode2:
                setKtvRecordMode(RecordMode.THREAD_LESS);
                break;
            case R.id.setting_ktv_record_mode3:
                setKtvRecordMode(RecordMode.OTHER1);
                break;
            case R.id.setting_ktv_play_mode1:
                setKtvPlayMode(PlayMode.NDK_MODE);
                break;
            case R.id.setting_ktv_play_mode2:
                setKtvPlayMode(PlayMode.SYS_MODE);
                break;
            case R.id.ll_disabled_original_music:
                // Same toggle-then-persist order as the denoise row.
                cb_disabled_original_music.setChecked(!cb_disabled_original_music.isChecked());
                Configure.ins().setDisabledMusicOriginal(cb_disabled_original_music.isChecked());
                break;
            case R.id.ll_disabled_high_stereo:
                cb_disabled_high_stereo.setChecked(!cb_disabled_high_stereo.isChecked());
                Configure.ins().setHighStereo(cb_disabled_high_stereo.isChecked());
                break;
            default:
                break;
        }
    }
}
