/*
 * Extends ViewPager with a switch that blocks swipe paging, a mirrored list of page change
 * listeners, and adapters for listeners that only care about page selection. It also adds a
 * setCurrentItem variant that can re-announce the current page. Additions and removals, including
 * those of the adapter wrappers, go through the overridden methods, so the mirrored list and the
 * base pager stay in step; setCurrentItem then walks that list.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.utils.CollectionUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class HappyViewPager extends ViewPager {

    public HappyViewPager(@NonNull Context context) {
        super(context);
    }

    public HappyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False by default, so swiping starts enabled.
     */
    private boolean mSwipeDisableFlag;

    public void setSwipeEnabled(boolean flag) {
        mSwipeDisableFlag = !flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, super is not called, so the pager never starts a drag and its
        // children keep their touch events.
        return (!mSwipeDisableFlag) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super means touches that reach the pager are not
        // consumed.
        return (!mSwipeDisableFlag) && super.onTouchEvent(ev);
    }

    /**
     * Mirrors every listener registered through this class so setCurrentItem can call them
     * directly.
     */
    private final LinkedList<OnPageChangeListener> mOnPageChangeListeners = new LinkedList<>();
    /**
     * Maps each selection-only listener to its wrapper so the remove overload can find that
     * wrapper; adding one listener twice replaces its entry, leaving only the newer wrapper
     * reachable.
     */
    private final Map<OnPageSelectedListener, OnPageChangeListener> mOnPageChangeLMap = new LinkedHashMap<>();

    public interface OnPageSelectedListener {

        void onPageSelected(int position);

    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        mOnPageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        mOnPageChangeListeners.remove(listener);
    }

    public void addOnPageChangeListener(OnPageSelectedListener listener) {
        OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
        mOnPageChangeLMap.put(listener, onPageChangeListener);
        // Goes through the overridden method, so the wrapper also joins mOnPageChangeListeners.
        addOnPageChangeListener(onPageChangeListener);
    }

    public void removeOnPageChangeListener(OnPageSelectedListener listener) {
        OnPageChangeListener onPageChangeListener = mOnPageChangeLMap.remove(listener);
        if (onPageChangeListener != null) {
            // Removal likewise goes through the override, dropping the wrapper from both the base
            // pager and the mirror.
            removeOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Example: with page 2 current, setCurrentItem(2, false, true) calls onPageSelected(2) on
     * every mirrored listener; with item 3, only the pager's own callbacks run.
     */
    public void setCurrentItem(int item, boolean smoothScroll, boolean trigger) {
        boolean triggerListener;
        // Fires manually only when trigger is set and the page is already current. A move to
        // another page is left to the pager's own callbacks.
        if (trigger
                && (getCurrentItem() == item)) {
            triggerListener = true;
        } else {
            triggerListener = false;
        }
        setCurrentItem(item, smoothScroll);
        if (triggerListener && CollectionUtil.isNotEmpty(mOnPageChangeListeners)) {
            for (OnPageChangeListener onPageChangeListener : mOnPageChangeListeners) {
                onPageChangeListener.onPageSelected(item);
            }
        }
    }

}
