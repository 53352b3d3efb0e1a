/*
 * Lets registered children be dragged inside this layout with ViewDragHelper and turns short, slow
 * drags into clicks on the child. Only views added with addDragChildView are captured and
 * hit-tested. Each move is clamped to the layout bounds and saved as top-start margins, so the
 * child keeps its place across later layouts. onTouchEvent feeds every event to the helper and
 * records the down time and whether the down hit a registered child; onViewReleased reads that
 * time to decide whether to call the child's performClick.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.ixvavex.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持拖拽的FrameLayout
 */
public class DragFrameLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private final List<View> mDragChildViews = new ArrayList<>();
    /**
     * Wall-clock time of the last ACTION_DOWN, compared in onViewReleased.
     */
    private long mActionDownTime;
    /**
     * Whether the last down landed on a registered child; returned for every event of that
     * gesture.
     */
    private boolean mIsPerform;

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化拖拽事件处理
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only registered children can be dragged; other children stay fixed.
                return mDragChildViews.contains(child);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // With a layout 1080 wide and a child 200 wide the range is 0 to 880, so a left of
                // -15 becomes 0 and 900 becomes 880.
                int maxWidth = getMeasuredWidth() - child.getMeasuredWidth();
                return left < 0 ? 0 : left > maxWidth ? maxWidth : left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dx) {
                int maxHeight = getMeasuredHeight() - child.getMeasuredHeight();
                return top < 0 ? 0 : top > maxHeight ? maxHeight : top;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                LayoutParams params = (LayoutParams) changedView.getLayoutParams();
                // START|TOP makes the margins offsets from the top-left corner, so later layout
                // passes keep the dragged position.
                params.gravity = Gravity.START | Gravity.TOP;
                params.leftMargin = left;
                params.topMargin = top;
                changedView.setLayoutParams(params);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                int maxVel = ResUtil.dimenDpInt(3);

                // A release within 200 ms counts as a tap when either axis has a nonzero speed
                // under maxVel or both speeds are zero; xvel 0 with a yvel well above maxVel gives
                // no click.
                if (System.currentTimeMillis() - mActionDownTime < 200) {
                    if (xvel != 0 && Math.abs(xvel) < maxVel ||
                            yvel != 0 && Math.abs(yvel) < maxVel ||
                            xvel == 0 && yvel == 0) {
                        releasedChild.performClick();
                    }
                }
            }
        });
    }

    public DragFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up and cancel are never intercepted by this layout.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {

            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the helper first, before the down time and hit test below.
        mDragHelper.processTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mActionDownTime = System.currentTimeMillis();
            int[] location = new int[2];
            getLocationInWindow(location);
            // getX and getY are local to this layout; adding its window position puts the touch in
            // the same window coordinates as the children's getLocationInWindow.
            float x = location[0] + event.getX();
            float y = location[1] + event.getY();

            mIsPerform = false;
            for (View view : mDragChildViews) {
                int[] childLocation = new int[2];
                view.getLocationInWindow(childLocation);

                // Bounds are inclusive on all four edges.
                if (x >= childLocation[0] && x <= childLocation[0] + view.getWidth() &&
                        y >= childLocation[1] && y <= childLocation[1]+view.getHeight()
                ) {
                    mIsPerform = true;
                    break;
                }
            }

            // Returning false on a down that misses every child stops the rest of that gesture
            // from reaching this method.
            return mIsPerform;
        }
        return mIsPerform;
    }

    public void addDragChildView(View dragChildView) {
        // No duplicate check is made; removeDragChildView removes one occurrence.
        mDragChildViews.add(dragChildView);
    }

    public void removeDragChildView(View dragChildView) {
        mDragChildViews.remove(dragChildView);
    }
}
