/*
 * Wraps a fixed list of already-built Views as ViewPager pages. Each page is keyed by its own
 * View: instantiateItem adds the View at that position to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem removes the same View again.
 */
package com.ixvavex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {

	private List<View> pageViews = new ArrayList<>();

	/**
	 * Keeps the caller's list itself, so the caller must not change it without notifying the
	 * pager.
	 */
	public SimplePagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	public SimplePagerAdapter(View ... views) {
		// A null or empty varargs array leaves the initially empty list, giving zero pages.
		int len = views == null ? 0 : views.length;
		if (len > 0) {
			if (pageViews == null) {
				pageViews = new ArrayList<>();
			}
			for (int i=0; i<len; i++) {
				View v = views[i];
				pageViews.add(v);
			}
		}
	}
	
	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Works because instantiateItem returns the page View itself as the key object.
		return arg0 == arg1;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Any exception from addView is dropped, and the View is still returned as the page key.
		try {
			container.addView(pageViews.get(position));
		} catch(Exception e) {
			//can ignore
		}
		return pageViews.get(position);
	}



}
