/*
 * Shows two checkboxes that mirror the red envelope settings held in Configure: one for sound and
 * one for showing. A tap on a surrounding row flips the matching box and writes the new value to
 * Configure. The stored setting and the box therefore stay in step.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;

/**
 * KTV设置
 */
public class SoundSettingActivity extends BaseActivity  implements View.OnClickListener{
    private TextView tv_title;
    private ProgressBar pb;
    /**
     * Holds the red envelope sound setting, as loaded here and toggled by the sound row.
     */
    private CheckBox cbo_auto_exchange;
    private CheckBox red_set_cb;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_setting);
        tv_title = (TextView) findViewWithId(R.id.action_title);
        tv_title.setText(getString(R.string.ktv_setting));
        findViewById(R.id.setting_red_prompt_layout).setOnClickListener(this);
        findViewById(R.id.setting_red_sound_layout).setOnClickListener(this);
         cbo_auto_exchange = (CheckBox) findViewWithId(R.id.cbo_auto_exchange);
         red_set_cb = (CheckBox) findViewWithId(R.id.red_set_cb);
          pb = (ProgressBar) findViewWithId(R.id.pb);
          boolean redEnvelopeSoundEnabled = Configure.ins().isRedEnvelopeSoundEnabled();
         cbo_auto_exchange.setChecked(redEnvelopeSoundEnabled);
        red_set_cb.setChecked(Configure.ins().isRedEnvelopeShowEnabled());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_red_prompt_layout:
                // The new value is the opposite of the box's current state; it is stored in
                // Configure first, then shown.
                boolean check =  !red_set_cb.isChecked();
                Configure.ins().enabledRedEnvelopeShow(check);
                red_set_cb.setChecked(check);

                break;
            case R.id.setting_red_sound_layout:
                // Same flip-and-store step, here for the sound setting.
                check =  !cbo_auto_exchange.isChecked();
                Configure.ins().enabledRedEnvelopeSound(check);
                cbo_auto_exchange.setChecked(check);
                break;
        }
    }
}
