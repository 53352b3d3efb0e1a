/*
 * Shows a bare ViewPager, built in code, as the screen's only content, with no pages set.
 */
package com.ixvavex.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

public class WelcomeActivity extends BaseActivity {
	private ViewPager mViewPager;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setContentView(new ViewPager(this));
	}
}
