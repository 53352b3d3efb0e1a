package com.easemob.easeui.utils;

import android.content.Context;

/**
 * dp and px conversions for the chat widgets.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
