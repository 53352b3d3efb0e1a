/*
 * Feeds a fixed array of fragments to a ViewPager, returning fragments[i] for page i. A null array
 * reports zero pages.
 */
package com.ixvavex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
* Viewpage的Adapter
*/
public class MyFragmentsAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;

	public MyFragmentsAdapter(FragmentManager fm, Fragment... fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int i) {
		return fragments == null ? null : fragments[i];

	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.length;
	}
}
