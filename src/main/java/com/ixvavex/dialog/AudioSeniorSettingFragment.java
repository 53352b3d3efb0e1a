/*
 * Shows a bottom-sheet dialog of seven seek bars that edit a custom reverb preset held in the
 * static array Reverber.mCustom1PresetOption. When the view is created, the array is loaded and
 * each bar and label is set from its stored value. When the user drags any bar, all seven values
 * are recomputed from the bar positions, written to fixed array slots, saved, and event 2004 is
 * posted with the current record reverb type. A ClientEvent of type 1068 reloads the bars from the
 * array. The EventBus subscription lasts from onViewCreated to onDestroyView.
 */
package com.ixvavex.dialog;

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
import com.ixvavex.audio.Reverber;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;

import de.greenrobot.event.EventBus;

/**
 * 高级设置
 */
public class AudioSeniorSettingFragment extends BaseDialogFragment {

    /**
     * Each bar holds a non-negative integer progress that saveReverOption maps, by an offset or a
     * scale, to one slot of the preset array.
     */
    private SeekBar mSbOptionWidth;
    private SeekBar mSbOptionDry;
    private SeekBar mSbOptionWet;
    private SeekBar mSbOptionPredelay;
    private SeekBar mSbOptionRt60;
    private SeekBar mSbOptionDiffusion1;
    private SeekBar mSbOptionDamp;
    /**
     * Labels show the mapped value, not the raw bar progress.
     */
    private TextView mOptionWidth;
    private TextView mOptionDry;
    private TextView mOptionWet;
    private TextView mOptionPredelay;
    private TextView mOptionRt60;
    private TextView mOptionDiffusion1;
    private TextView mOptionDamp;

    public static AudioSeniorSettingFragment newInstance() {
        return new AudioSeniorSettingFragment();
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        dialog.setDimAmount(0.35f, false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_senior_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be bound before resetRecordCustomData writes to them, and
        // the array must be loaded before it is read.
        initViews();
        Reverber.initCustomPresetOptionArray();
        resetRecordCustomData();
        // Registering after the bars are filled means any sticky ClientEvent delivered at once
        // finds views ready; a sticky event of type 1068 simply reloads them again.
        EventBus.getDefault().registerSticky(this);
    }


    private void initViews() {

        mSbOptionWidth = findViewById(R.id.SB_OPTION_WIDTH);
        mSbOptionWidth.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        mSbOptionDry = findViewById(R.id.SB_OPTION_DRY);
        mSbOptionDry.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        mSbOptionWet = findViewById(R.id.SB_OPTION_WET);
        mSbOptionWet.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        mSbOptionPredelay = findViewById(R.id.SB_OPTION_PREDELAY);
        mSbOptionPredelay.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        mSbOptionRt60 = findViewById(R.id.SB_OPTION_RT60);
        mSbOptionRt60.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        mSbOptionDiffusion1 = findViewById(R.id.SB_OPTION_DIFFUSION1);
        mSbOptionDiffusion1.setOnSeekBarChangeListener(seniorSeekBarChangeListener);
        mSbOptionDamp = findViewById(R.id.SB_OPTION_DAMP);
        mSbOptionDamp.setOnSeekBarChangeListener(seniorSeekBarChangeListener);

        mOptionWidth = findViewById(R.id.OPTION_WIDTH);
        mOptionDry = findViewById(R.id.OPTION_DRY);
        mOptionWet = findViewById(R.id.OPTION_WET);
        mOptionPredelay = findViewById(R.id.OPTION_PREDELAY);
        mOptionRt60 = findViewById(R.id.OPTION_RT60);
        mOptionDiffusion1 = findViewById(R.id.OPTION_DIFFUSION1);
        mOptionDamp = findViewById(R.id.OPTION_DAMP);
    }

    /**
     * One listener is shared by all seven bars, so any single change resaves the whole set.
     */
    SeekBar.OnSeekBarChangeListener seniorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set in code by resetRecordCustomData reports fromUser as false, so loading
            // stored values neither writes them back nor posts 2004.
            if (fromUser) {
                saveReverOption();
                int preset = Configure.ins().getRecordReverType();
                EventBus.getDefault().post(new EventData(2004, preset));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public void saveReverOption() {
        // Progress 150 gives (150 - 100) / 100 = 0.5; progress 0 gives -1.0.
        float width = (float) (mSbOptionWidth.getProgress() - 100) / 100;
        mOptionWidth.setText(String.valueOf(width));
        setReverOption(1, width);
        // Progress 54 gives 54 - 60 = -6.0.
        float dry = (float) mSbOptionDry.getProgress() - 60;
        mOptionDry.setText(String.valueOf(dry));
        setReverOption(2, dry);
        float wet = (float) mSbOptionWet.getProgress() - 60;
        mOptionWet.setText(String.valueOf(wet));
        setReverOption(3, wet);
        // The subtraction is done in int and then widened, so progress 250 gives 50.0.
        float predelay = mSbOptionPredelay.getProgress() - 200;
        mOptionPredelay.setText(String.valueOf(predelay));
        setReverOption(4, predelay);
        // Progress 120 gives 1.2.
        float rt60 = (float) mSbOptionRt60.getProgress() / 100;
        mOptionRt60.setText(String.valueOf(rt60));
        setReverOption(5, rt60);
        float diffusion1 = (float) mSbOptionDiffusion1.getProgress() / 100;
        mOptionDiffusion1.setText(String.valueOf(diffusion1));
        setReverOption(8, diffusion1);
        // Progress 13 gives 3.0.
        float damp = mSbOptionDamp.getProgress() - 10;
        mOptionDamp.setText(String.valueOf(damp));
        setReverOption(11, damp);
    }

    /**
     * 设置混响自定义选项
     *
     * @param id    选择的效果, 存在 Reverber 静态变量中
     * @param value 效果对应的数值
     */
    public void setReverOption(int id, float value) {
        // The id is used directly as the array index; this dialog uses slots 1, 2, 3, 4, 5, 8 and
        // 11.
        Reverber.mCustom1PresetOption[id] = value;
        // The whole array is saved on every single option write.
        Reverber.saveCustomPresetOptionArray();
    }

    /**
     * Reverses each mapping in saveReverOption to turn a stored value back into bar progress.
     */
    public void resetRecordCustomData() {

        float width = getReverOption(1);
        mOptionWidth.setText(String.valueOf(width));
        // The cast truncates, so 0.5 gives 150, while 0.257 gives 125.7 and then 125, which reads
        // back as 0.25.
        mSbOptionWidth.setProgress((int) ((width * 100) + 100));
        float dry = getReverOption(2);
        mOptionDry.setText(String.valueOf(dry));
        mSbOptionDry.setProgress((int) (dry + 60));
        float wet = getReverOption(3);
        mOptionWet.setText(String.valueOf(wet));
        mSbOptionWet.setProgress((int) (wet + 60));
        float preDelay = getReverOption(4);
        mOptionPredelay.setText(String.valueOf(preDelay));
        mSbOptionPredelay.setProgress((int) (preDelay + 200));
        float rt60 = getReverOption(5);
        mOptionRt60.setText(String.valueOf(rt60));
        mSbOptionRt60.setProgress((int) (rt60 * 100));
        float diffusion1 = getReverOption(8);
        mOptionDiffusion1.setText(String.valueOf(diffusion1));
        mSbOptionDiffusion1.setProgress((int) (diffusion1 * 100));
        float damp = getReverOption(11);
        mOptionDamp.setText(String.valueOf(damp));
        mSbOptionDamp.setProgress((int) (damp + 10));
    }

    public float getReverOption(int id) {
        return Reverber.mCustom1PresetOption[id];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the sticky registration in onViewCreated so that no events reach the
        // dismissed views.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ClientEvent event) {
        // Only type 1068 is handled; any other ClientEvent is ignored.
        if (event.type == 1068) {
            resetRecordCustomData();
        }
    }
}
