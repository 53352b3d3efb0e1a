package com.ixvavex.manager;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar: a view of the status bar's height laid over
 * the top of the window, whose colour or drawable can be set. Also reports the system bar sizes.
 */
public class SystemBarTintManager {

    private final Activity mActivity;
    private final SystemBarConfig mConfig;
    private View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        mConfig = new SystemBarConfig(activity);
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    /**
     * Shows or hides the tint view behind the status bar.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        if (enabled && mStatusBarTintView == null) {
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            mStatusBarTintView = new View(mActivity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mConfig.getStatusBarHeight(), Gravity.TOP);
            decor.addView(mStatusBarTintView, lp);
        }
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Colour of the tint; it shows once the tint is enabled.
     */
    public void setTintColor(int color) {
        ensureView();
        mStatusBarTintView.setBackgroundColor(color);
    }

    /**
     * Drawable of the tint; it shows once the tint is enabled.
     */
    public void setTintResource(int resId) {
        ensureView();
        mStatusBarTintView.setBackgroundResource(resId);
    }

    private void ensureView() {
        if (mStatusBarTintView == null) {
            boolean enabled = mStatusBarTintEnabled;
            setStatusBarTintEnabled(true);
            setStatusBarTintEnabled(enabled);
        }
    }

    /**
     * Sizes of the system bars of an activity's window.
     */
    public static class SystemBarConfig {

        private final int mStatusBarHeight;
        private final int mActionBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
            } else {
                mActionBarHeight = 0;
            }
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        /**
         * @return the space the content needs at the top to clear the status bar, and the action
         * bar as well when asked
         */
        public int getPixelInsetTop(boolean withActionBar) {
            return mStatusBarHeight + (withActionBar ? mActionBarHeight : 0);
        }
    }
}
