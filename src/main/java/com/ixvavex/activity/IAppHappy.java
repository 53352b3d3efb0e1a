/*
 * Declares window-styling operations: bar colours and light status style, translucency of bars and
 * window, window background, orientation, and enabling slide-back finish. Most setters have a
 * matching getter, so callers can read the current state.
 */
package com.ixvavex.activity;

import android.graphics.drawable.Drawable;

interface IAppHappy {
    void setLightStatusBar(boolean lightStatusBar);

    boolean isLightStatusBar();

    int getStatusBarColor();

    void setStatusBarColor(int color);

    int getNavigationBarColor();

    void setNavigationBarColor(int color);

    boolean isTranslucentStatus();

    void setTranslucentStatus();

    boolean isTranslucentNavigationBar();

    void setTranslucentNavigationBar();

    boolean isWindowTranslucent();

    void setWindowTranslucent();

    void setWindowBackgroundColor(int color);

    void setWindowBackground(Drawable background);

    void setOrientationLandscape();

    void setOrientationPortrait();

    void enableSlideBackFinish();
}
