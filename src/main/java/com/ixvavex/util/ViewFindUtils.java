/*
 * Static helpers that look up child views with unchecked casts to the caller's type; hold also
 * caches lookups per container.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    /**
     * Stores a SparseArray of id-to-view results as the container's tag, so the container's tag
     * must be unused or already hold this array. A lookup that returned null is searched for again
     * on the next call.
     */
    public static <T extends View> T hold(View containView, int resId) {
        SparseArray<View> viewHolder = (SparseArray<View>) containView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray();
            containView.setTag(viewHolder);
        }

        View childView = viewHolder.get(resId);
        if (childView == null) {
            childView = containView.findViewById(resId);
            viewHolder.put(resId, childView);
        }

        return (T) childView;
    }

    public static <T extends View> T find(View containView, int resId) {
        return (T) containView.findViewById(resId);
    }

    public static <T extends View> T find(Activity activity, int resId) {
        return (T) activity.findViewById(resId);
    }
}
