/*
 * Lets the user edit a ten-band custom equalizer in a bottom sheet, each band a vertical seek bar
 * paired with a text view showing its gain. Saved per-band progress values come from the Configure
 * singleton and are loaded into the bars with change callbacks switched off. After that, every bar
 * movement stores the new progress, writes the gain (progress minus 12) into the shared
 * Configure.gains12 array and passes that array to the optional listener. The reset button writes
 * the centre value to all bands and reloads them, and the help icon opens
 * CustomEqualizerHelperDialog.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.seekbar.VerticalSeekBar;

public class CustomEqualizerDialog extends BaseDialogFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public static CustomEqualizerDialog newInstance() {
        return new CustomEqualizerDialog();
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        final BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);
        dialog.setDimAmount(0.35f, false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_custom_equalizer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * Top of the progress scale; half of it, 12, is the zero-gain centre kept in defultProgress.
     */
    private final int MAX_SEEK_PROGRESS = 24;
    /**
     * Set on each initSeekBarProgress call and 0 before the first, so initData has to run before
     * any gain is computed or any reset is done.
     */
    private int defultProgress;
    private VerticalSeekBar mSeekbar0, mSeekbar1, mSeekbar2, mSeekbar3, mSeekbar4;
    private VerticalSeekBar mSeekbar5, mSeekbar6, mSeekbar7, mSeekbar8, mSeekbar9;
    private TextView mTvProgress0, mTvProgress1, mTvProgress2, mTvProgress3, mTvProgress4;
    private TextView mTvProgress5, mTvProgress6, mTvProgress7, mTvProgress8, mTvProgress9;
    private TextView mTvReset;
    private ImageView mIvHelper;

    /**
     * Finds the help icon, the reset text and the ten bar/label pairs by id and routes all their
     * events to this fragment; the numeric suffix of each id is the band index used with
     * Configure.
     */
    private void initView() {
        mIvHelper = findViewById(R.id.iv_helper);
        mIvHelper.setOnClickListener(this);
        mTvReset = findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(this);
        mSeekbar0 = findViewById(R.id.seekbar_0);
        mSeekbar0.setOnSeekBarChangeListener(this);
        mTvProgress0 = findViewById(R.id.tv_progress_0);
        mSeekbar1 = findViewById(R.id.seekbar_1);
        mSeekbar1.setOnSeekBarChangeListener(this);
        mTvProgress1 = findViewById(R.id.tv_progress_1);
        mSeekbar2 = findViewById(R.id.seekbar_2);
        mSeekbar2.setOnSeekBarChangeListener(this);
        mTvProgress2 = findViewById(R.id.tv_progress_2);
        mSeekbar3 = findViewById(R.id.seekbar_3);
        mSeekbar3.setOnSeekBarChangeListener(this);
        mTvProgress3 = findViewById(R.id.tv_progress_3);
        mSeekbar4 = findViewById(R.id.seekbar_4);
        mSeekbar4.setOnSeekBarChangeListener(this);
        mTvProgress4 = findViewById(R.id.tv_progress_4);
        mSeekbar5 = findViewById(R.id.seekbar_5);
        mSeekbar5.setOnSeekBarChangeListener(this);
        mTvProgress5 = findViewById(R.id.tv_progress_5);
        mSeekbar6 = findViewById(R.id.seekbar_6);
        mSeekbar6.setOnSeekBarChangeListener(this);
        mTvProgress6 = findViewById(R.id.tv_progress_6);
        mSeekbar7 = findViewById(R.id.seekbar_7);
        mSeekbar7.setOnSeekBarChangeListener(this);
        mTvProgress7 = findViewById(R.id.tv_progress_7);
        mSeekbar8 = findViewById(R.id.seekbar_8);
        mSeekbar8.setOnSeekBarChangeListener(this);
        mTvProgress8 = findViewById(R.id.tv_progress_8);
        mSeekbar9 = findViewById(R.id.seekbar_9);
        mSeekbar9.setOnSeekBarChangeListener(this);
        mTvProgress9 = findViewById(R.id.tv_progress_9);
    }

    /**
     * While false, onProgressChanged still updates the label but skips saving to Configure and
     * notifying the listener, so loading saved values neither writes them back nor fires a change.
     */
    private boolean bChangedCallback = true;
    private void initData() {
        bChangedCallback = false;
        initSeekBarProgress();
        bChangedCallback = true;
    }

    /**
     * Writes the centre value defultProgress (12) into all ten stored bands, relying on
     * initSeekBarProgress having already set it.
     */
    private void initSeekBarMaxProgress() {
        for (int index=0; index<10; index++) {
            Configure.ins().setCustomEqu(index, defultProgress);
        }
    }

    private void initSeekBarProgress() {
        // progress 12 is a gain of 0, 0 is -12 and 24 is +12
        defultProgress = MAX_SEEK_PROGRESS / 2;
        // For each band, reads the stored progress and moves the bar to it; Android calls
        // onProgressChanged only when the value differs from the bar's current one, and that call
        // is what refreshes the label.
        int progress = 0;
        progress = Configure.ins().getCustomEqu(0);
        if (progress == defultProgress) mSeekbar0.setProgress(defultProgress);
        else mSeekbar0.setProgress(progress);
        progress = Configure.ins().getCustomEqu(1);
        if (progress == defultProgress) mSeekbar1.setProgress(defultProgress);
        else mSeekbar1.setProgress(progress);
        progress = Configure.ins().getCustomEqu(2);
        if (progress == defultProgress) mSeekbar2.setProgress(defultProgress);
        else mSeekbar2.setProgress(progress);
        progress = Configure.ins().getCustomEqu(3);
        if (progress == defultProgress) mSeekbar3.setProgress(defultProgress);
        else mSeekbar3.setProgress(progress);
        progress = Configure.ins().getCustomEqu(4);
        if (progress == defultProgress) mSeekbar4.setProgress(defultProgress);
        else mSeekbar4.setProgress(progress);
        progress = Configure.ins().getCustomEqu(5);
        if (progress == defultProgress) mSeekbar5.setProgress(defultProgress);
        else mSeekbar5.setProgress(progress);
        progress = Configure.ins().getCustomEqu(6);
        if (progress == defultProgress) mSeekbar6.setProgress(defultProgress);
        else mSeekbar6.setProgress(progress);
        progress = Configure.ins().getCustomEqu(7);
        if (progress == defultProgress) mSeekbar7.setProgress(defultProgress);
        else mSeekbar7.setProgress(progress);
        progress = Configure.ins().getCustomEqu(8);
        if (progress == defultProgress) mSeekbar8.setProgress(defultProgress);
        else mSeekbar8.setProgress(progress);
        progress = Configure.ins().getCustomEqu(9);
        if (progress == defultProgress) mSeekbar9.setProgress(defultProgress);
        else mSeekbar9.setProgress(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int index = 0;
        // Converts progress to signed gain, e.g. progress 17 gives 5 and progress 4 gives -8; the
        // label shows it as an int.
        float gain = progress - defultProgress;
        String text = String.valueOf((int)gain);
        // Maps the bar's view id to its label and its band index 0 to 9.
        switch (seekBar.getId()){
            case R.id.seekbar_0:
                mTvProgress0.setText(text);
                index = 0;
                break;
            case R.id.seekbar_1:
                mTvProgress1.setText(text);
                index = 1;
                break;
            case R.id.seekbar_2:
                mTvProgress2.setText(text);
                index = 2;
                break;
            case R.id.seekbar_3:
                mTvProgress3.setText(text);
                index = 3;
                break;
            case R.id.seekbar_4:
                mTvProgress4.setText(text);
                index = 4;
                break;
            case R.id.seekbar_5:
                mTvProgress5.setText(text);
                index = 5;
                break;
            case R.id.seekbar_6:
                mTvProgress6.setText(text);
                index = 6;
                break;
            case R.id.seekbar_7:
                mTvProgress7.setText(text);
                index = 7;
                break;
            case R.id.seekbar_8:
                mTvProgress8.setText(text);
                index = 8;
                break;
            case R.id.seekbar_9:
                mTvProgress9.setText(text);
                index = 9;
                break;
        }

        // This flag is true during a reset, so each bar that moves back to centre saves 12, sets
        // its gain to 0 and notifies the listener, once per band that changed.
        if (bChangedCallback) {
            Configure.ins().setCustomEqu(index, progress);
            Configure.gains12[index] = gain;
            // The listener receives the shared array itself, holding all ten current gains, not
            // only the band that moved.
            if (null != mListener) mListener.onDataChanged(Configure.ins().gains12);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_helper:
                // Opens the help sheet; nothing here dismisses the equalizer sheet.
                CustomEqualizerHelperDialog.newInstance().show(this);
                break;
            case R.id.tv_reset:
                // Order matters: the stored values are reset to 12 first, then reloaded into the
                // bars with callbacks enabled, so bars, labels, gains array and listener all
                // follow the reset.
                initSeekBarMaxProgress();
                initSeekBarProgress();
                break;
        }
    }

    /**
     * Set by the caller after creating the dialog; while null, changes are still saved to
     * Configure but no one is notified.
     */
    public Listener mListener = null;

    public interface Listener {
        void onDataChanged(float[] data);
    }
}
