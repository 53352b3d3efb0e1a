/*
 * Shows one ImageView dot per page of a bound ViewPager's adapter and marks the selected page with
 * a separate icon. setViewPager registers this view as the pager's page-change listener, builds
 * the dots through changeIndicators, and selects the initial page. Every selection, whether from
 * the pager through onPageSelected or from a caller, goes through setCurrentItem. That method
 * first resets all dots to the normal icon and then gives the chosen icon to one dot. setViewPager
 * must run before notifyDataSetChanged, getCount or setCurrentItem, because they all read
 * mViewPager.
 */
package com.ixvavex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class IconPagerIndicator extends LinearLayout implements PageIndicator {

    protected ViewPager mViewPager;
    protected int mChosenResId;
    protected int mNormalResId;

    public IconPagerIndicator(Context context) {
        this(context, null);
    }

    public IconPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChosenIcon(int mChosenResId) {
        this.mChosenResId = mChosenResId;
    }

    public void setNormalIcon(int mNormalResId) {
        this.mNormalResId = mNormalResId;
    }


    /**
     * Call after the adapter's page count changes. It grows or shrinks the dot row, then re-marks
     * the page the pager is showing now.
     */
    public void notifyDataSetChanged() {
        changeIndicators();
        setCurrentItem(mViewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void setViewPager(ViewPager view) {
        setViewPager(view, 0);
    }

    public int getCount() {
        return mViewPager.getAdapter().getCount();
    }

    /**
     * Keeps the child count equal to the adapter count. With 3 dots and 5 pages it appends 2 dots;
     * with 5 dots and 3 pages it removes the first 2 children, starting from index 0.
     */
    private void changeIndicators() {
        final int childCount = getChildCount();
        final int indicators = getCount();
        if (indicators == childCount) {
            //如果相等
        } else if (childCount > indicators) {
            //如果比当前view多,移除
            removeViews(0, childCount - indicators);
        } else if (indicators > childCount) {
            final int children = indicators - childCount;
            for (int i = 0; i < children; i++) {
                ImageView dotView = new ImageView(getContext());
                dotView.setImageResource(mNormalResId);
                // 2.5dp on each side leaves about 5dp between neighbouring dots.
                int padding = dip2px(2.5f);
                dotView.setPadding(padding, 0, padding, 0);
                addView(dotView);
            }
        }

        resetAllState();
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 2.5dp at
        // density 3.0 gives 7.5 + 0.5 = 8.0, so the result is 8px.
        return (int) (dpValue * scale + 0.5f);
    }

    protected void resetAllState() {
        //重置所有的状态
        final int childCount = getChildCount();
        // Every child is cast to ImageView, so this layout must hold nothing but the dots this
        // class adds.
        for (int i = 0; i < childCount; i++) {
            ((ImageView) getChildAt(i)).setImageResource(mNormalResId);
        }
    }


    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        // The pager keeps only one listener set through this method, so a listener set on it
        // earlier is replaced by this indicator.
        view.setOnPageChangeListener(this);
        changeIndicators();

        invalidate();

        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(final int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}

		// When the page changes, the pager calls onPageSelected, which re-enters this method with
		// the same item. The pager is already on that item by then, so the second call does not
		// trigger another selection.
		mViewPager.setCurrentItem(item);


        //重置所有的
        resetAllState();
        // An item index past the last dot leaves every dot showing the normal icon.
        if (item < getChildCount()) {
            ((ImageView) getChildAt(item)).setImageResource(mChosenResId);
        }

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    }
}
