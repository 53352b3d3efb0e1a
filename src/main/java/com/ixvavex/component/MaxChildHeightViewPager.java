/*
 * Sets the pager's height to its tallest measured child, so every page gets the same exact height.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MaxChildHeightViewPager extends ViewPager {

	private static final String TAG = "MaxChildHeightViewPager";

	/**
	 * The largest child height seen over all measure passes. It never decreases, so the pager
	 * keeps its height when content shrinks.
	 */
	private int mMaxHeight;

	public MaxChildHeightViewPager(Context context) {
		super(context);
	}

	public MaxChildHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int N = getChildCount();
		int childHeight = 0;
		for (int i = 0; i < N; i++) {
			View child = getChildAt(i);
			// Each child is measured with the pager's incoming specs before the pager measures
			// itself.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			childHeight = child.getMeasuredHeight();
			if(childHeight > mMaxHeight){
				mMaxHeight = childHeight;
			}
		}
		
		// If no child measured taller than 0, the incoming height spec is passed through
		// unchanged.
		if (mMaxHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
