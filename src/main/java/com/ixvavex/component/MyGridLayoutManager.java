package com.ixvavex.component;

import android.content.Context;

/**
 * Vertical grid layout: a {@link WrapGridManager} under the name its callers use.
 */
public class MyGridLayoutManager extends WrapGridManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
