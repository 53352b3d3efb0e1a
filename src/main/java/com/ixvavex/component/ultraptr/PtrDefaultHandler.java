package com.ixvavex.component.ultraptr;

import android.view.View;
import android.view.ViewGroup;

/**
 * Handler that allows a pull only while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content cannot scroll further up, so pulling down should open the header. A
     * plain container counts as scrolled up when none of its visible children can scroll up.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content == null) {
            return true;
        }
        if (content.canScrollVertically(-1)) {
            return false;
        }
        if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
