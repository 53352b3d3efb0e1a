/*
 * Holds window and system-bar appearance settings for an activity: background, translucency,
 * status and navigation bar colours, orientation and slide-back behaviour. Setters are public,
 * while the constructor and getters are package-private, so only code in this package creates and
 * reads these settings. The background drawable and background colour are kept consistent: setting
 * a ColorDrawable also records its colour, any other drawable clears the colour, and setting a
 * colour clears the drawable. Defaults are a white, light status bar with slide-back finish
 * enabled; the nullable fields stay null until set.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public final class ActivityTheme {
    private Drawable background;
    private Integer backgroundColor;
    private boolean isWindowTranslucent;
    private int statusBarColor = Color.WHITE;
    private boolean isTranslucentStatus = false;
    private boolean isLightStatusBar = true;
    /**
     * Stays null until set, so readers can tell "not set" apart from any colour.
     */
    private Integer navigationBarColor;
    private boolean isTranslucentNavigationBar;
    private boolean isOrientationPortrait;
    private boolean isSlideBackFinish = true;
    private SlideBackGestureListener slideBackGestureListener;

    ActivityTheme() {
    }

    @Nullable
    Drawable getBackground() {
        return background;
    }

    @Nullable
    Integer getBackgroundColor() {
        return backgroundColor;
    }

    boolean isWindowTranslucent() {
        return isWindowTranslucent;
    }

    /**
     * On API 34 and above this is always true; below that, a window background can be set only
     * when the window is not translucent.
     */
    boolean isCanSetWindowBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true;
        }

        return !isWindowTranslucent();
    }

    int getStatusBarColor() {
        return statusBarColor;
    }

    boolean isTranslucentStatus() {
        return isTranslucentStatus;
    }

    boolean isLightStatusBar() {
        return isLightStatusBar;
    }

    @Nullable
    Integer getNavigationBarColor() {
        return navigationBarColor;
    }

    boolean isTranslucentNavigationBar() {
        return isTranslucentNavigationBar;
    }

    boolean isOrientationPortrait() {
        return isOrientationPortrait;
    }

    boolean isSlideBackFinish() {
        return isSlideBackFinish;
    }

    SlideBackGestureListener getSlideBackGestureListener() {
        return slideBackGestureListener;
    }

    /**
     * A null or non-colour drawable resets backgroundColor to null, so the colour getter only
     * reports a colour taken from a ColorDrawable.
     */
    public void setBackground(Drawable background) {
        this.background = background;
        if (background instanceof ColorDrawable) {
            this.backgroundColor = ((ColorDrawable) background).getColor();
        } else {
            this.backgroundColor = null;
        }
    }

    /**
     * The drawable is cleared so the plain colour is the only background on record.
     */
    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
        this.background = null;
    }

    public void setWindowTranslucent(boolean windowTranslucent) {
        isWindowTranslucent = windowTranslucent;
    }

    public void setStatusBarColor(@ColorInt int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTranslucentStatus(boolean translucentStatus) {
        isTranslucentStatus = translucentStatus;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        isLightStatusBar = lightStatusBar;
    }

    public void setNavigationBarColor(@ColorInt int navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public void setTranslucentNavigationBar(boolean translucentNavigationBar) {
        isTranslucentNavigationBar = translucentNavigationBar;
    }

    public void setOrientationPortrait(boolean orientationPortrait) {
        isOrientationPortrait = orientationPortrait;
    }

    public void setSlideBackFinish(boolean slideBackFinish) {
        isSlideBackFinish = slideBackFinish;
    }

    public void setSlideBackGestureListener(SlideBackGestureListener listener) {
        this.slideBackGestureListener = listener;
    }

    /**
     * Gets slide-back scroll states as one of the three constants below, along with the current
     * slide offset.
     */
    public interface SlideBackGestureListener {
        int STATE_IDLE = 0;
        int STATE_DRAGGING = 1;
        int STATE_SETTLING = 2;

        void onScrollStateChange(int state, float slideOffset);
    }
}
