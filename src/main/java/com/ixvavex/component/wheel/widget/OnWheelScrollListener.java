package com.ixvavex.component.wheel.widget;

/**
 * Told when a {@link WheelView} starts and stops scrolling.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
