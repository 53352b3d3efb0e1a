/*
 * Turns RecyclerView touches into item tap and long-press callbacks. Every intercepted event is
 * fed to a GestureDetector, and its listener finds the child under the touch point and reports
 * that child with its layout position. Interception always returns false, so scrolling and child
 * views still get every event.
 */
package com.ixvavex.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public interface OnClickListener {
        void onClick(View view, int i);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int i);
    }

    public RecyclerTouchListener(final Context context, final RecyclerView recyclerView,  final OnClickListener clickListener,
                                 final OnLongClickListener longClickListener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                // findChildViewUnder returns null for touches on empty space between or after
                // items, and either listener may be null, so both are checked before calling back.
                final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null ) {
                    clickListener.onClick(child, recyclerView.getChildLayoutPosition(child));
                }
                // This return value only reaches the GestureDetector. RecyclerView never sees it,
                // because onInterceptTouchEvent ignores the detector's result.
                return true;
            }

            @Override
            public void onLongPress(final MotionEvent e) {
                final View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && longClickListener != null) {
                    longClickListener.onLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {

    }
}
