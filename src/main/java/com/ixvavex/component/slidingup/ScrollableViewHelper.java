/*
 * Estimates how far a ScrollView, ListView or RecyclerView has scrolled from its top when
 * isSlidingUp is true, or how much content remains below when false. It returns 0 for null input,
 * an empty list, a missing adapter or any other view type.
 */
package com.ixvavex.component.slidingup;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

	public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
		if (scrollableView == null) {
			return 0;
		}
		if (scrollableView instanceof ScrollView) {
			if (isSlidingUp) {
				return scrollableView.getScrollY();
			} else {
				ScrollView sv = ((ScrollView) scrollableView);
				View child = sv.getChildAt(0);
				return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
			}
		} else if (scrollableView instanceof ListView) {
			ListView lv = ((ListView) scrollableView);
			if (lv.getChildCount() > 0) {
				if (lv.getAdapter() == null){
					return 0;
				}
				View child;
				int scrollY;
				if (isSlidingUp) {
					child = lv.getChildAt(0);
					// Assumes every row has the first child's height: child top -20, first visible
					// position 3 and height 50 give 20+150=170.
					scrollY = (-child.getTop()) + (lv.getFirstVisiblePosition() * child.getHeight());
				} else {
					child = lv.getChildAt(lv.getChildCount() - 1);
					// How far the last child reaches past the list bottom, plus the rows after it,
					// each counted at the last child's height.
					scrollY = (child.getBottom() - lv.getBottom())
							+ ((lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * child.getHeight());
				}
				return scrollY;
			}
		}
		else if (scrollableView instanceof RecyclerView) {
			RecyclerView rv = ((RecyclerView) scrollableView);
			if (rv.getChildCount() > 0) {
				RecyclerView.LayoutManager lm = rv.getLayoutManager();
				if (rv.getAdapter() == null){
					return 0;
				}
				View child;
				int scrollY;
				if (isSlidingUp) {
					child = rv.getChildAt(0);
					// Same estimate, using decorated bounds so item decorations count toward
					// offsets and row heights.
					scrollY = (-lm.getDecoratedTop(child)) + (rv.getChildLayoutPosition(child) * lm.getDecoratedMeasuredHeight(child));
				} else {
					child = rv.getChildAt(rv.getChildCount() - 1);
					scrollY = (lm.getDecoratedBottom(child) - rv.getBottom())
							+ ((rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(child) - 1) * lm.getDecoratedMeasuredHeight(child));
				}
				return scrollY;
			}
		}
		return 0;
	}
}
