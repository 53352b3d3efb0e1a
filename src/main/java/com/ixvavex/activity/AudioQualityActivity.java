/*
 * Shows six audio options as checkboxes, each loaded from and written back to the shared Configure
 * singleton. Tapping a row flips its checkbox, and for five options the checkbox's change listener
 * then saves the new state, so row taps and direct taps persist the same way. The sync option
 * differs: its listener saves only on a real touch of the box, and row taps save it in onClick. A
 * long press on the sync row opens a dialog that picks a delay count and stores it together with
 * the on or off state.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.interfaces.Model1;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.utils.CastUtil;

/**
 * 设备声音质量
 */
public class AudioQualityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each checkbox mirrors one Configure setting; all six are bound in onCreate before onClick
     * can use them.
     */
    CheckBox cb_aac_lc;     // LC
    CheckBox quality_audio_cb;
    CheckBox audio_aec_cb;
    CheckBox audio_agc_cb;
    CheckBox audio_noise_cb;
    CheckBox audio_sync_cb;
    @Override
    protected void onCreate(AppApplication context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        setContentView(R.layout.activity_audio_quality);

        findViewById(R.id.layout_aac_lc).setOnClickListener(this);
        findViewById(R.id.quality_audio_layout).setOnClickListener(this);
        findViewById(R.id.audio_aec_layout).setOnClickListener(this);
        findViewById(R.id.audio_agc_layout).setOnClickListener(this);
        findViewById(R.id.audio_noise_layout).setOnClickListener(this);
        findViewById(R.id.layout_audio_sync).setOnClickListener(this);

        cb_aac_lc = (CheckBox)findViewById(R.id.cb_aac_lc);
        cb_aac_lc.setButtonDrawable(R.drawable.ck_button_drawable);
        cb_aac_lc.setChecked(Configure.ins().isEnableAacLC());
        // Fires on any checked change, including the programmatic flip in onClick, so a row tap is
        // saved here rather than there.
        cb_aac_lc.setOnCheckedChangeListener((compoundButton, b) -> {
            Configure.ins().setEnableAacLC(cb_aac_lc.isChecked());
        });

        quality_audio_cb = (CheckBox)findViewById(R.id.quality_audio_cb);
        quality_audio_cb.setButtonDrawable(R.drawable.ck_button_drawable);
        quality_audio_cb.setChecked(Configure.ins().isBit128());
        quality_audio_cb.setOnCheckedChangeListener((button, isChecked) -> {
            Configure.ins().setBit128(quality_audio_cb.isChecked());
        });

        audio_aec_cb = (CheckBox)findViewById(R.id.audio_aec_cb);
        audio_aec_cb.setButtonDrawable(R.drawable.ck_button_drawable);
        audio_aec_cb.setChecked(Configure.ins().isEnableAEC());
        audio_aec_cb.setOnCheckedChangeListener((button, isChecked) -> {
            Configure.ins().setEnableAEC(audio_aec_cb.isChecked());
        });

        audio_agc_cb = (CheckBox)findViewById(R.id.audio_agc_cb);
        audio_agc_cb.setButtonDrawable(R.drawable.ck_button_drawable);
        audio_agc_cb.setChecked(Configure.ins().isEnableAGC());
        audio_agc_cb.setOnCheckedChangeListener((button, isChecked) -> {
            Configure.ins().setEnableAGC(audio_agc_cb.isChecked());
        });

        audio_noise_cb = (CheckBox)findViewById(R.id.audio_noise_cb);
        audio_noise_cb.setButtonDrawable(R.drawable.ck_button_drawable);
        audio_noise_cb.setChecked(Configure.ins().isEnableNoise());
        audio_noise_cb.setOnCheckedChangeListener((button, isChecked) -> {
            Configure.ins().setEnableNoise(audio_noise_cb.isChecked());
        });

        audio_sync_cb = (CheckBox)findViewById(R.id.audio_sync_cb);
        audio_sync_cb.setButtonDrawable(R.drawable.ck_button_drawable);
        // Sync counts as on whenever a non-zero delay value is stored, and as off for zero.
        audio_sync_cb.setChecked(Configure.ins().getAuxilMaxDelayValue()!=0);
        audio_sync_cb.setOnCheckedChangeListener((button, isChecked) -> {
            // isPressed is false for setChecked calls made from code, so flips from onClick or the
            // dialog are skipped here. Those paths save the value themselves, and the dialog's
            // call that carries a value is not overwritten by this boolean-only one.
            if (!button.isPressed()) {
                return;
            }
            Configure.ins().setAuxilMaxDelayValue(isChecked);
        });

        findViewById(R.id.layout_audio_sync).setOnLongClickListener(v -> {
            final String[] items = new String[] {"不設定", "10", "20", "30", "40", "50"};
            // A lambda cannot assign a local variable, so the chosen index is kept in this mutable
            // holder that the choice and OK callbacks share.
            final Model1<Integer> checkIndex = new Model1<Integer>(0);
            // Looks up the stored delay as text among the choices, e.g. a stored 20 becomes "20",
            // matches items[2], and that entry is preselected.
            int preCheck = ArrayUtil.indexOf(items, String.valueOf(Configure.ins().getAuxilMaxDelayValue()), 0);
            checkIndex.set(preCheck);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert));
            builder.setTitle("選擇人聲伴奏同步偵數");
            builder.setSingleChoiceItems(items, preCheck, (dialog, which) -> {
                checkIndex.set(which);
            });

            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                // Uses the index picked last, or the preselected one if the user picked nothing.
                // For example, index 3 parses to 30, which enables sync with a delay of 30, while
                // a result not above zero turns sync off.
                int value = CastUtil.parseInt(items[checkIndex.get()]);
                Configure.ins().setAuxilMaxDelayValue(value>0, value);
                audio_sync_cb.setChecked(value>0);
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            // Returning true consumes the long press so the row's plain click handler does not
            // also run.
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_aac_lc:
                cb_aac_lc.setChecked(!cb_aac_lc.isChecked());
                break;
            case R.id.quality_audio_layout:
                quality_audio_cb.setChecked(!quality_audio_cb.isChecked());
                break;
            case R.id.audio_aec_layout:
                audio_aec_cb.setChecked(!audio_aec_cb.isChecked());
                break;
            case R.id.audio_agc_layout:
                audio_agc_cb.setChecked(!audio_agc_cb.isChecked());
                break;
            case R.id.audio_noise_layout:
                audio_noise_cb.setChecked(!audio_noise_cb.isChecked());
                break;
            case R.id.layout_audio_sync:
                // The listener ignores this programmatic change, so the new state is saved
                // explicitly on the next line.
                audio_sync_cb.setChecked(!audio_sync_cb.isChecked());
                Configure.ins().setAuxilMaxDelayValue(audio_sync_cb.isChecked());
                break;
        }

    }
}
