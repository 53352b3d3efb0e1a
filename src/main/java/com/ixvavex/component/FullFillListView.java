/*
 * Makes the list report the height of all its rows, not a scrollable window, by always measuring
 * with a huge AT_MOST height.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullFillListView extends ListView {

	public FullFillListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullFillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullFillListView(Context context) {
		super(context);
	}

	/**
	 * MAX_VALUE >> 2 fits in the 30 size bits of a MeasureSpec, whose top two bits hold the mode,
	 * so the size does not spill into the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with an unbounded height so every item is laid out
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
