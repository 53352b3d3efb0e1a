/*
 * Abstract contract for the object AppHappyActivity hands its theme, bar colour, window,
 * orientation, view lookup and lifecycle work to. Its lifecycle methods pair with the activity
 * callbacks of the same names, and onAttach is the one called before the activity's
 * super.onCreate.
 */
package com.ixvavex.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Every method is package-private, so only classes in com.ixvavex.activity can implement or call
 * it. AppHappyActivity forwards theme, window, orientation and lifecycle calls here one-to-one.
 */
public abstract class AppHappyDelegate {
    abstract int getStatusBarColor();
    abstract void setStatusBarColor(int color);
    abstract void setTranslucentStatus();
    abstract boolean isTranslucentStatus();
    abstract void setNavigationBarColor(int color);
    abstract void setTranslucentNavigationBar();
    abstract boolean isTranslucentNavigationBar();
    abstract int getNavigationBarColor();
    abstract void setWindowBackground(Drawable drawable);
    abstract void setWindowBackgroundColor(int color);
    abstract void setWindowTranslucent();
    abstract boolean isWindowTranslucent();
    abstract void setOrientationLandscape();
    abstract void setOrientationPortrait();
    /**
     * Three lookup overloads. Only the ones taking an index or a oneClickListener flag are
     * reachable through AppHappyActivity.
     */
    abstract <T extends View> T findViewById(int id);
    abstract <T extends View> T findViewById(int id, boolean oneClickListener);
    abstract <T extends View> T findViewById(int id, int index);
    abstract void setTheme(int themeResId);
    /**
     * Called before the activity's own onCreate, so an implementation must not rely on the
     * activity's base creation having finished.
     */
    abstract void onAttach();
    abstract void onCreate();
    abstract void onPostStarted();
    abstract void onStart();
    abstract void onResume();
    abstract void onPause();
    abstract void onStop();
    abstract void onFinish();
    abstract void onDestroy();
    abstract void enableSlideBackFinish();
    abstract boolean isLightStatusBar();
    abstract void setLightStatusBar(boolean isLightStatusBar);
}
