/*
 * Shows one checkbox bound to the auto-exchange setting in Configure. Every checked change,
 * including the first setChecked, is written back through onCheckedChanged. A click also hides the
 * box behind a progress bar for 400 ms as feedback.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;

/**
 * 兑换设置
 */
public class WalletSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView tv_title;
    private ProgressBar pb;
    private CheckBox cbo_auto_exchange;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_setting);
        tv_title = (TextView) findViewWithId(R.id.action_title);
        tv_title.setText(getString(R.string.exchange_setting));

         cbo_auto_exchange = (CheckBox) findViewWithId(R.id.cbo_auto_exchange);
        // The listener is set before setChecked, so the loaded value is written back to Configure
        // once.
        cbo_auto_exchange.setOnCheckedChangeListener(this);
        cbo_auto_exchange.setChecked(Configure.ins().isEnabledAutoExchange());
        cbo_auto_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // pb is assigned at the end of onActivityCreate, which finishes before any click
                // can arrive.
                pb.setVisibility(View.VISIBLE);
                cbo_auto_exchange.setVisibility(View.GONE);
                // After 400 ms the box comes back and the progress bar is hidden again.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        cbo_auto_exchange.setVisibility(View.VISIBLE);
                        pb.setVisibility(View.GONE);
                    }
                },400);
            }
        });
          pb = (ProgressBar) findViewWithId(R.id.pb);
   }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Configure.ins().setAutoExchangeEnabled(isChecked);
    }
}
