/*
 * Bottom-sheet dialog that lets the user tune eight custom reverb parameters, each with a seek bar
 * and a text label. Values are saved through Configure under integer keys that double as the seek
 * bar tags. One shared listener stores a moved bar's value and calls initData, which reloads all
 * eight values, re-syncs every bar and label, and sends the values divided by 10 to
 * Zego.inst.setCustomReverb. Dry and wet gain are stored 200 below their bar position so they can
 * go negative. The reset button writes 0 for all eight and runs the same refresh.
 */
package com.ixvavex.agora;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.seekbar.SeekBarWrapper;

public class KtvCustomReverbeDialog extends BaseDialogFragment {

    private SeekBarWrapper mSbStereoWidth;
    private SeekBarWrapper mSbDryGain;
    private SeekBarWrapper mSbWetGain;
    private SeekBarWrapper mSbReverberance;
    private SeekBarWrapper mSbHfDamping;
    private SeekBarWrapper mSbRoomSize;
    private SeekBarWrapper mSbToneLow;
    private SeekBarWrapper mSbToneHigh;

    private TextView mTvStereoWidth;
    private TextView mTvDryGain;
    private TextView mTvWetGain;
    private TextView mTvReverberance;
    private TextView mTvHfDamping;
    private TextView mTvRoomSize;
    private TextView mTvToneLow;
    private TextView mTvToneHigh;

    private TextView mTvCustomReset;

    /**
     * R.id values serve here only as distinct integer keys, both as each seek bar's tag and as the
     * Configure storage key; if two keys were equal, their settings would overwrite each other.
     */
    private final int KEY_STEREO_WIDTH = R.id.layout_send_song_hint;
    private final int KEY_DRY_GAIN = R.id.layout_search_history;
    private final int KEY_WET_GAIN = R.id.layout_song_empty;
    private final int KEY_REVER_BERANCe = R.id.layout_select_title;
    private final int KEY_HF_DAMPING = R.id.layout_search_params;
    private final int KEY_ROOM_SIZE = R.id.layout_select_topic;
    private final int KEY_TONE_LOW = R.id.layout_sing_hint;
    private final int KEY_TONE_HIGH = R.id.layout_share_content;

    public static KtvCustomReverbeDialog newInstance(){
        return new KtvCustomReverbeDialog();
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        dialog.setDimAmount(0.35f, false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_custom_reverbe, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData writes progress and text into the views it
        // looks up.
        initView(view);
        initData();
    }

    private void initView(View view) {
        mSbStereoWidth = view.findViewById(R.id.sb_stereoWidth);
        mSbStereoWidth.setTag(KEY_STEREO_WIDTH);
        // Most bars span 0..1000, shown and applied as 0.0..100.0 after dividing by 10.
        mSbStereoWidth.setMax(1000);
        mTvStereoWidth = view.findViewById(R.id.tv_stereoWidth);
        mSbDryGain = view.findViewById(R.id.sb_dryGain);
        mSbDryGain.setTag(KEY_DRY_GAIN);
        // Dry and wet gain bars span 0..300; with the 200 offset their stored values run
        // -200..100, shown as -20.0..10.0.
        mSbDryGain.setMax(300);
        mTvDryGain = view.findViewById(R.id.tv_dryGain);
        mSbWetGain = view.findViewById(R.id.sb_wetGain);
        mSbWetGain.setTag(KEY_WET_GAIN);
        mSbWetGain.setMax(300);
        mTvWetGain = view.findViewById(R.id.tv_wetGain);

        mSbReverberance = view.findViewById(R.id.sb_reverberance);
        mSbReverberance.setTag(KEY_REVER_BERANCe);
        mSbReverberance.setMax(1000);
        mTvReverberance = view.findViewById(R.id.tv_reverberance);
        mSbHfDamping = view.findViewById(R.id.sb_hfDamping);
        mSbHfDamping.setTag(KEY_HF_DAMPING);
        mSbHfDamping.setMax(1000);
        mTvHfDamping = view.findViewById(R.id.tv_hfDamping);
        mSbRoomSize = view.findViewById(R.id.sb_roomSize);
        mSbRoomSize.setTag(KEY_ROOM_SIZE);
        mSbRoomSize.setMax(1000);
        mTvRoomSize = view.findViewById(R.id.tv_roomSize);
        mSbToneLow = view.findViewById(R.id.sb_toneLow);
        mSbToneLow.setTag(KEY_TONE_LOW);
        mSbToneLow.setMax(1000);
        mTvToneLow = view.findViewById(R.id.tv_toneLow);
        mSbToneHigh = view.findViewById(R.id.sb_toneHigh);
        mSbToneHigh.setTag(KEY_TONE_HIGH);
        mSbToneHigh.setMax(1000);
        mTvToneHigh = view.findViewById(R.id.tv_toneHigh);
        mTvCustomReset = view.findViewById(R.id.tv_custom_reset);
        mTvCustomReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSeekBarData();
            }
        });

        // One listener serves all eight bars and tells them apart by the tag set above, so every
        // bar must be tagged before it can be moved.
        mSbStereoWidth.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbDryGain.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbWetGain.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbReverberance.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbHfDamping.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbRoomSize.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbToneLow.setOnSeekBarChangeListener(seekBarChangeListener);
        mSbToneHigh.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    private void resetSeekBarData() {
        // Zero is the stored value, so the dry and wet gain bars return to position 200 while the
        // others return to 0.
        Configure.ins().setCustomReverbe(KEY_STEREO_WIDTH, 0);
        Configure.ins().setCustomReverbe(KEY_DRY_GAIN, 0);
        Configure.ins().setCustomReverbe(KEY_WET_GAIN, 0);
        Configure.ins().setCustomReverbe(KEY_REVER_BERANCe, 0);
        Configure.ins().setCustomReverbe(KEY_HF_DAMPING, 0);
        Configure.ins().setCustomReverbe(KEY_ROOM_SIZE, 0);
        Configure.ins().setCustomReverbe(KEY_TONE_LOW, 0);
        Configure.ins().setCustomReverbe(KEY_TONE_HIGH, 0);
        // Reloading after the writes also sends the zeroed values to the reverb engine.
        initData();
    }

    private void initData() {
        int stereoWidth = Configure.ins().getCustomReverbe(KEY_STEREO_WIDTH);
        int dryGain = Configure.ins().getCustomReverbe(KEY_DRY_GAIN);
        int wetGain = Configure.ins().getCustomReverbe(KEY_WET_GAIN);
        int reverberance = Configure.ins().getCustomReverbe(KEY_REVER_BERANCe);
        int hfDamping = Configure.ins().getCustomReverbe(KEY_HF_DAMPING);
        int roomSize = Configure.ins().getCustomReverbe(KEY_ROOM_SIZE);
        int toneLow = Configure.ins().getCustomReverbe(KEY_TONE_LOW);
        int toneHigh = Configure.ins().getCustomReverbe(KEY_TONE_HIGH);
        initSeekBar(roomSize, reverberance, hfDamping, wetGain, dryGain, toneLow, toneHigh, stereoWidth);
        initSeekBarText(roomSize, reverberance, hfDamping, wetGain, dryGain, toneLow, toneHigh, stereoWidth);
        // Every parameter is passed as stored value / 10; for example, a stored wet gain of 50
        // becomes 5.0f and -200 becomes -20.0f.
        Zego.inst.setCustomReverb(
                roomSize / 10F,
                reverberance / 10F,
                hfDamping / 10F,
                wetGain / 10F,
                dryGain / 10F,
                toneLow / 10F,
                toneHigh / 10F,
                stereoWidth / 10F
        );
    }

    private void initSeekBar(int roomSize, int reverberance, int hfDamping, int wetGain, int dryGain, int toneLow, int toneHigh, int stereoWidth) {
        mSbStereoWidth.setProgress(stereoWidth);
        // Only dry and wet gain add back the 200 offset, so a bar left at 250 is restored to 250
        // from its stored 50.
        mSbDryGain.setProgress(changSeekBarProgress(dryGain));
        mSbWetGain.setProgress(changSeekBarProgress(wetGain));
        mSbReverberance.setProgress(reverberance);
        mSbHfDamping.setProgress(hfDamping);
        mSbRoomSize.setProgress(roomSize);
        mSbToneLow.setProgress(toneLow);
        mSbToneHigh.setProgress(toneHigh);
    }

    private void initSeekBarText(int roomSize, int reverberance, int hfDamping, int wetGain, int dryGain, int toneLow, int toneHigh, int stereoWidth) {
        mTvStereoWidth.setText(changProgressToStr(stereoWidth));
        mTvDryGain.setText(changProgressToStr(dryGain));
        mTvWetGain.setText(changProgressToStr(wetGain));
        mTvReverberance.setText(changProgressToStr(reverberance));
        mTvHfDamping.setText(changProgressToStr(hfDamping));
        mTvRoomSize.setText(changProgressToStr(roomSize));
        mTvToneLow.setText(changProgressToStr(toneLow));
        mTvToneHigh.setText(changProgressToStr(toneHigh));
    }

    private String changProgressToStr(int progress) {
        // Formats value / 10 the way Float prints it: 55 gives "5.5", 0 gives "0.0", -200 gives
        // "-20.0".
        return String.valueOf(Float.parseFloat(String.valueOf(progress / 10F)));
    }

    /**
     * Kept in a field so the same instance can be attached to all eight bars in initView.
     */
    private SeekBarWrapper.OnSeekBarChangeListener seekBarChangeListener = new SeekBarWrapper.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The tag is the Configure key assigned to this bar in initView.
            int key = (Integer) seekBar.getTag();
            // Turns bar position into the stored value; for example, dry gain at 180 is stored as
            // -20 and shown as -2.0.
            if (key == KEY_DRY_GAIN || key == KEY_WET_GAIN) {
                progress = progress - 200;
            }
            Configure.ins().setCustomReverbe(key, progress);
            // Runs on every change, from the user or not, and reapplies all eight values, not only
            // the moved one.
            initData();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // dry/wet gain values are stored 200 below their seek bar position
    private int changSeekBarProgress(int progress) {
        return progress + 200;
    }

}
