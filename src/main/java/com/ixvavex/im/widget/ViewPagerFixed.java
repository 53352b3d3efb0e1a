package com.ixvavex.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can have swiping turned off, and that drops the stray multi-touch events which
 * make the platform pager throw ("pointerIndex out of range", as under zoomable pictures).
 */
public class ViewPagerFixed extends ViewPager {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private boolean mScrollEnabled = true;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false keeps the user from swiping between pages; setCurrentItem still works.
     */
    public void setScrollStatus(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public void addOnPageSelectedListener(OnPageSelectedListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
