/*
 * A RecyclerView that decides per gesture whether to take a drag from its children, so a parent
 * list does not steal swipes from a child that scrolls horizontally. Down and pointer-down events
 * record which pointer to follow and where it started. Before a drag begins, a move is passed to
 * RecyclerView's own intercept logic only when it has gone past touchSlop along an axis the layout
 * manager can scroll and that axis is the dominant one. touchSlop starts as the platform edge slop
 * and follows any later setScrollingTouchSlop call.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 父RecyclerView存在与水平滑动的ChildRecyclerView滑动冲突时可以使用<a>BaseRecyclerView</a>
 */
public class BaseRecyclerView extends RecyclerView {
    private static final String TAG = BaseRecyclerView.class.getSimpleName();

    /**
     * Marks "no pointer tracked"; it is only the starting value of scrollPointerId.
     */
    private int INVALID_POINTER = -1;
    private int scrollPointerId = INVALID_POINTER;
    private int initialTouchX;
    private int initialTouchY;
    /**
     * Distance in pixels that a move must exceed on its dominant axis before this view may
     * intercept it.
     */
    private int touchSlop;

    public Context mContext;

    public BaseRecyclerView(@NonNull Context context) {
        super(context);
        mContext = context;
        inint();
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inint();
    }

    public BaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inint();
    }

    /**
     * Runs after the super constructor has returned and mContext is set, so ViewConfiguration.get
     * has a context to use.
     */
    private void inint() {
        // 边缘滑动阈值
        touchSlop = ViewConfiguration.get(mContext).getScaledEdgeSlop();

    }

    /**
     * Keeps this class's touchSlop matched to the constant handed to RecyclerView; any other value
     * leaves touchSlop unchanged.
     */
    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(mContext);
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        // The masked action strips the pointer-index bits, so a second finger's down event matches
        // ACTION_POINTER_DOWN; actionIndex says which pointer caused it.
        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollPointerId = MotionEventCompat.getPointerId(ev, 0);
                // Adding 0.5 before Math.round pushes values up, for example x = 10.3 becomes 10.8
                // and rounds to 11, while 10.0 becomes 10.5 and rounds to 11.
                initialTouchX = Math.round(ev.getX() + 0.5f);
                initialTouchY = Math.round(ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly pressed finger becomes the tracked pointer, and the start point moves to
                // where it touched.
                scrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                initialTouchX = Math.round(MotionEventCompat.getX(ev, actionIndex) + 0.5f);
                initialTouchY = Math.round(MotionEventCompat.getY(ev, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE: {
                // Find index of active pointer and check for starting scroll
                final int index = MotionEventCompat.findPointerIndex(ev, scrollPointerId);
                // The tracked pointer is not in this event, so the move is not intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = Math.round(MotionEventCompat.getX(ev, index) + 0.5f);
                final int y = Math.round(MotionEventCompat.getY(ev, index) + 0.5f);
                final int dx;
                // The decision is made only while no drag is in progress; during a drag the case
                // falls through to default, so super keeps control.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    boolean startScroll = false;
                    // Example with a vertical list and touchSlop 8: dx = 30, dy = 10 fails the
                    // horizontal test because the list cannot scroll that way, and fails the
                    // vertical test because |dy| <= |dx|, so the child keeps the swipe. With dx =
                    // 5, dy = 20 the vertical test passes.
                    if (getLayoutManager().canScrollHorizontally() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }
                    // The && short-circuits, so super sees this move only when startScroll is
                    // true.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
            }
            // Reached by up, cancel and pointer-up events, and by moves while already dragging.
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }
}
