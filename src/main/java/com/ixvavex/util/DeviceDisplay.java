/*
 * A single enum instance caches the real screen size, navigation bar height, gesture-navigation
 * guess and status bar height. Each is filled lazily from the current activity, preferences or
 * system dimen resources. initialization can refine the bar height by measuring it on screen and
 * saves the result to NormalPrefs, where getNavigationBarHeight later reads it.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvavex.AppApplication;
import com.ixvavex.shared_prefs.NormalPrefs;

public enum DeviceDisplay {

    /**
     * 实例
     */
    instance;

    private Integer mScreenHeightPixels;

    private Integer mScreenWidthPixels;

    private Integer mNavigationBarHeight;
    private Boolean mIsGestureNavigationBar;
    private Integer mStatusBarHeight;

    /**
     * Real metrics include the system bars, so the sizes cover the whole display.
     */
    public void initialization(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenHeightPixels = metrics.heightPixels;
        mScreenWidthPixels = metrics.widthPixels;
        // Screens at or below 16:9 keep the resource value; taller ones measure the bar only when
        // that value is at least 40 dp.
        if (isShortScreen()) {
            mNavigationBarHeight = getResNavigationBarHeight();
        } else {
            mNavigationBarHeight = getResNavigationBarHeight();
            final float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
            if (mNavigationBarHeight >= min) {
                final View contentView = new View(context);
                contentView.setBackgroundColor(Color.TRANSPARENT);
                // A 1-pixel-high transparent view pinned to the bottom of the content marks where
                // the app's area ends.
                context.addContentView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
                // After 350 ms, the view's screen y gives the bar height: a 2400-pixel screen with
                // the view at y 2273 gives 2400 - 2273 - 1 = 126, and the floor is 1.
                contentView.postDelayed(() -> {
                    final int[] location = new int[2];
                    contentView.getLocationOnScreen(location);
                    mNavigationBarHeight = Math.max(getHeight() - location[1] - 1, 1);
                    NormalPrefs.edit().putInt("navigation_bar_height", mNavigationBarHeight).apply();
                }, 350);
            }
        }
    }

    public int getWidth() {
        if (mScreenWidthPixels == null) {
            final Activity activity = AppApplication.get().getCurrentActivity();
            if (activity == null) {
                // With no current activity, the app's display metrics are returned and nothing is
                // cached, so a later call tries again.
                return AppApplication.get().getResources().getDisplayMetrics().widthPixels;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            mScreenHeightPixels = metrics.heightPixels;
            mScreenWidthPixels = metrics.widthPixels;
        }
        return mScreenWidthPixels;
    }

    public int getHeight() {
        // Width and height are always set together, so testing the width decides for both.
        if (mScreenWidthPixels == null) {
            final Activity activity = AppApplication.get().getCurrentActivity();
            if (activity == null) {
                return AppApplication.get().getResources().getDisplayMetrics().heightPixels;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            mScreenHeightPixels = metrics.heightPixels;
            mScreenWidthPixels = metrics.widthPixels;
        }
        return mScreenHeightPixels;
    }

    public boolean isShortScreen() {
        try {
            // For example, 2400 by 1080 gives 2.22, above 16/9, so it is not short; 1920 by 1080
            // equals 16/9 and counts as short, as does any landscape size.
            float ratio = (getHeight() * 1.0f) / getWidth();
            return ratio <= (16f / 9f);
        } catch (Exception e) {
        }
        return false;
    }

    public int getNavigationBarHeight() {
        // Order: the cached value, then the measured value saved by initialization (where -1 means
        // none), then the resource value, which is not cached.
        if (mNavigationBarHeight != null) return mNavigationBarHeight;
        int height = NormalPrefs.getInt("navigation_bar_height", -1);
        if (height != -1) {
            mNavigationBarHeight = height;
            return height;
        } else {
            return getResNavigationBarHeight();
        }
    }


    private int getResNavigationBarHeight() {
        try {
            Resources resources = AppApplication.get().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {

        }
        // An unknown resource id throws, so a failed lookup yields 1.
        return 1;
    }

    public boolean isGestureNavigationBar() {
        if (mIsGestureNavigationBar != null) return mIsGestureNavigationBar;
        try {
            if (isShortScreen()) {
                mIsGestureNavigationBar = false;
            } else {
                // At density 3, 40 dp is 120 pixels: a 126-pixel bar reads as button navigation
                // and a 63-pixel one as gesture navigation.
                DisplayMetrics metrics = AppApplication.get().getResources().getDisplayMetrics();
                //默认40dp以上
                mIsGestureNavigationBar = getNavigationBarHeight() < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
            }
            return mIsGestureNavigationBar;
        } catch (Exception e) {

        }
        return false;
    }


    public boolean isLandscape(Context context) {
        try {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {

        }
        return false;
    }

    public int getStatusBarHeight() {
        int statusBarHeight1 = 0;
        if (mStatusBarHeight != null) {
            return mStatusBarHeight;
        }
        try {
            Resources resources = AppApplication.get().getResources();
            // The value is cached once found; a failed lookup returns 0 and is retried on the next
            // call.
            return mStatusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Exception e) {
        }
        return statusBarHeight1;
    }
}
