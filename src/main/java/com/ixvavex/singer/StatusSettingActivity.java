/*
 * Lets the user toggle whether KTV status is shown, and saves each change straight to Configure.
 * Each tap also hides the checkbox behind a progress bar for 400 ms.
 */
package com.ixvavex.singer;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;

public class StatusSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private TextView tv_title;
	private CheckBox cbo_auto_exchange;
	private ProgressBar pb;
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setContentView(R.layout.activity_status_setting);
		
		tv_title = (TextView) findViewWithId(R.id.action_title);
		tv_title.setText(getString(R.string.person_status));
		cbo_auto_exchange = (CheckBox) findViewWithId(R.id.cbo_auto_exchange);
		// The listener is attached before setChecked below, so loading the saved value may write
		// the same value back.
		cbo_auto_exchange.setOnCheckedChangeListener(this);
		cbo_auto_exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// pb is only read when the checkbox is clicked, by which time the assignment
				// further down has run.
				pb.setVisibility(View.VISIBLE);
				cbo_auto_exchange.setVisibility(View.GONE);
				// After 400 ms the checkbox comes back and the spinner is hidden. The setting
				// itself has already been saved by onCheckedChanged.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						cbo_auto_exchange.setVisibility(View.VISIBLE);
						pb.setVisibility(View.GONE);
					}
				},400L);
			}
		});
		pb = (ProgressBar) findViewWithId(R.id.pb);
		boolean showStatus = Configure.ins().isShowKtvStatus();
		cbo_auto_exchange.setChecked(showStatus);
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		Configure.ins().setShowKtvStatus(isChecked);
	}

}
