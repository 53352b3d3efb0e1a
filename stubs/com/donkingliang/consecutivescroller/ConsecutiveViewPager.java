/* Stand-in for ConsecutiveScroller (not served by any registry): the ViewPager meant to sit at the
 * end of a ConsecutiveScrollerLayout. Given a match_parent height it gets the layout's full height,
 * and its pages scroll on their own once the layout has scrolled to its end. */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {

    public ConsecutiveViewPager(Context context) {
        super(context);
    }

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
