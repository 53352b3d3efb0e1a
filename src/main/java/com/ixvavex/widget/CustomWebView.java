/*
 * Web view whose constructors all pass the given context through getFixedContext before reaching
 * BaseRoundWebView.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

public class CustomWebView extends BaseRoundWebView {

    public CustomWebView(Context context) {
        super(getFixedContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * API 23 以下使用新配置创建的上下文
     */
    public static Context getFixedContext(Context context) {
        // Below API 23 the view gets a new context built from a default Configuration; from API 23
        // on, the caller's context is used unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }



}
