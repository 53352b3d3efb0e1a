/*
 * Shows and edits audio and playback settings held by the Configure singleton: toggles for
 * original music, high stereo and denoise, plus three radio-style groups of check boxes for record
 * mode, KTV record mode and KTV play mode. initViews binds the views, loads each stored value into
 * its box and routes row clicks to onClick. Each click flips or selects the matching box and
 * writes the new value straight back to Configure. Clicks are taken on the row views, which then
 * set the boxes.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.audio.PlayMode;
import com.ixvavex.audio.RecordMode;
import com.ixvavex.util.IntentHelper;

public class OtherSetting extends BaseActivity implements View.OnClickListener {

    private Configure configure;

    /**
     * Record mode choices, in this order: NORMAL, THREAD_LESS, then any other mode.
     */
    private CheckBox mMode1Cb, mMode2Cb, mMode3Cb;
    /**
     * KTV record mode choices, in the same order as the record mode boxes.
     */
    private CheckBox mKtvMode1Cb, mKtvMode2Cb, mKtvMode3Cb;

    /**
     * KTV play mode choices: NDK_MODE on the first box, any other mode on the second.
     */
    private CheckBox mKtvPlayMode1Cb, mKtvPlayMode2Cb;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_other_setting);
        configure = Configure.ins();
        initViews();
    }


    private void initViews(){
        cb_disabled_original_music = findCheckBoxById(R.id.cb_disabled_original_music);
        cb_disabled_high_stereo = findCheckBoxById(R.id.cb_disabled_high_stereo);
        // The box shows isHighStereo directly and its row writes setHighStereo, so checked means
        // the high stereo setting is true.
        cb_disabled_high_stereo.setChecked(Configure.ins().isHighStereo());
        cb_disabled_original_music.setChecked(Configure.ins().isMusicOriginalDisabled());
        findTextViewById(R.id.action_title).setText(R.string.other_setting);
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


        mMode1Cb = findCheckBoxById(R.id.setting_record_mode1_cb);
        mMode2Cb = findCheckBoxById(R.id.setting_record_mode2_cb);
        mMode3Cb = findCheckBoxById(R.id.setting_record_mode3_cb);

        mKtvMode1Cb = findCheckBoxById(R.id.setting_ktv_record_mode1_cb);
        mKtvMode2Cb = findCheckBoxById(R.id.setting_ktv_record_mode2_cb);
        mKtvMode3Cb = findCheckBoxById(R.id.setting_ktv_record_mode3_cb);

        mKtvPlayMode1Cb = findCheckBoxById(R.id.setting_ktv_play_mode1_cb);
        mKtvPlayMode2Cb = findCheckBoxById(R.id.setting_ktv_play_mode2_cb);

        findCheckBoxById(R.id.cb_denoise).setChecked(Configure.ins().isEnableDenoise());
        // Flips the box, then stores its new state, so the stored value matches the box after each
        // click.
        findViewById(R.id.layout_denoise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox =  findCheckBoxById(R.id.cb_denoise);
                checkBox.setChecked(!checkBox.isChecked());
                Configure.ins().setEnableDenoise(checkBox.isChecked());
            }
        });

        // setCheckBoxMode only updates the boxes, while the two KTV setters also write to
        // Configure, so opening the screen writes the stored KTV values back unchanged.
        setCheckBoxMode(configure.getRecordMode());
        setKtvRecordMode(configure.getKtvRecordMode());
        setKtvPlayMode(configure.getKtvPlayMode());
    }

    /**
     * Click path for record mode: update the boxes, then persist the choice.
     */
    private void setRecordMode(RecordMode mode) {
        setCheckBoxMode(mode);
        configure.setRecordMode(mode);
    }

    /**
     * Modes other than NORMAL and THREAD_LESS all select the third box; for example, OTHER1 checks
     * mMode3Cb and clears the first two.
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
     * Works like a radio group: checks ab and clears every box in cbs, and an empty cbs just
     * checks ab.
     */
    private void setCheckBoxState(CheckBox ab, CheckBox...cbs) {
        ab.setChecked(true);
        for (CheckBox cb : cbs)
            cb.setChecked(false);
    }

    /**
     * Persists first, then marks NDK_MODE on the first box and any other mode, such as SYS_MODE,
     * on the second.
     */
    private void setKtvPlayMode(PlayMode mode) {
        configure.setKtvPlayMode(mode);
        if (mode.equals(PlayMode.NDK_MODE)) {
            setCheckBoxState(mKtvPlayMode1Cb, mKtvPlayMode2Cb);
        } else {
            setCheckBoxState(mKtvPlayMode2Cb, mKtvPlayMode1Cb);
        }
    }

    private void setKtvRecordMode(RecordMode mode) {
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
    public void onClick(View v) {
        // Each case maps one row id to a toggle or a mode choice; ids not listed are ignored.
        switch (v.getId()){
            case R.id.setting_experience:
                IntentHelper.startLevelActivity();
                break;
            case R.id.ll_disabled_original_music:
                cb_disabled_original_music.setChecked(!cb_disabled_original_music.isChecked());
                Configure.ins().setDisabledMusicOriginal(cb_disabled_original_music.isChecked());
                break;
            case R.id.ll_disabled_high_stereo:
                cb_disabled_high_stereo.setChecked(!cb_disabled_high_stereo.isChecked());
                Configure.ins().setHighStereo(cb_disabled_high_stereo.isChecked());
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
            case R.id.setting_ktv_play_mode1:
                setKtvPlayMode(PlayMode.NDK_MODE);
                break;
            case R.id.setting_ktv_play_mode2:
                setKtvPlayMode(PlayMode.SYS_MODE);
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
        }
    }



    /**
     * Assigned in initViews, which has to run before onClick reads or flips them.
     */
    CheckBox cb_disabled_original_music,cb_disabled_high_stereo;
}
