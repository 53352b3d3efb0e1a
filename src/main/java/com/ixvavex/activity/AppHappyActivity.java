/*
 * Base activity that forwards theme, status bar, navigation bar, window background, orientation,
 * view lookup and lifecycle calls to an AppHappyDelegate, created lazily as an
 * AppHappyDelegateImpl. Each lifecycle callback calls the delegate at a fixed point around the
 * super call. onAttach runs before super.onCreate and onCreate after it, onStart before super,
 * resume, pause and stop after super, and onDestroy before it. Subclasses get the IAppHappy
 * methods without reaching the delegate directly.
 */
package com.ixvavex.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity基类
 */
public class AppHappyActivity extends AppCompatActivity implements IAppHappy  {
    /**
     * Always read through getAppHappyDelegate, never directly, because it stays null until the
     * first access.
     */
    private AppHappyDelegate mAppHappyDelegate;

    /**
     * Creates the delegate on first use, so whichever method runs first finds it ready. This
     * matters because setTheme can be called before onCreate.
     */
    private AppHappyDelegate getAppHappyDelegate() {
        if (mAppHappyDelegate == null) {
            mAppHappyDelegate = new AppHappyDelegateImpl(this);
        }

        return mAppHappyDelegate;
    }

    /**
     * 设置Activity的style
     * @param resid  Activity的style资源
     */
    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // The platform theme is applied first, so the delegate sees the theme already set on the
        // activity.
        getAppHappyDelegate().setTheme(resid);
    }

    /**
     * 描述：供子类覆写，可在里面设置theme
     * @param theme Theme
     */
    protected void onCreateTheme(ActivityTheme theme) {

    }

    /**
     * @param savedInstanceState 若Activity在创建异常中被回收了，这个对象不为null<br/>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is attached before super.onCreate and finishes its own setup after it, once
        // the activity's base creation is done.
        getAppHappyDelegate().onAttach();
        super.onCreate(savedInstanceState);
        getAppHappyDelegate().onCreate();
    }

    /**
     * Not a framework callback. It only runs when something calls it, and it forwards to the
     * delegate.
     */
    protected void onPostStarted() {
        getAppHappyDelegate().onPostStarted();
    }

    @Override
    protected void onStart() {
        // The delegate's onStart runs before the framework's, while pause and stop reach the
        // delegate only after super.
        getAppHappyDelegate().onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAppHappyDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getAppHappyDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAppHappyDelegate().onStop();
    }

    /**
     * Not an override of finish. Calling finish alone never reaches the delegate's onFinish.
     */
    protected void onFinish() {
        getAppHappyDelegate().onFinish();
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy, while the activity's state is still
        // intact.
        getAppHappyDelegate().onDestroy();
        super.onDestroy();
    }

    /**
     * 启用滑动返回关闭Activity
     */
    @Override
    public void enableSlideBackFinish() {
        getAppHappyDelegate().enableSlideBackFinish();
    }

    /**
     * 设置状态栏的前景字是否是亮色
     * @param isLight 是否是亮色
     */
    @Override
    public void setLightStatusBar(boolean isLight) {
        getAppHappyDelegate().setLightStatusBar(isLight);
    }

    /**
     * 返回当前状态栏的字颜色模式
     * @return 是否是亮色模式
     */
    @Override
    public boolean isLightStatusBar() {
        return getAppHappyDelegate().isLightStatusBar();
    }

    /**
     * 设置状态栏的背景色
     * @param color 状态栏背景色
     */
    @Override
    public void setStatusBarColor(int color) {
        getAppHappyDelegate().setStatusBarColor(color);
    }

    /**
     * 返回当前设置的状态栏颜色
     */
    @Override
    public int getStatusBarColor() {
        return getAppHappyDelegate().getStatusBarColor();
    }

    /**
     * 设置状态栏为透明
     */
    @Override
    public void setTranslucentStatus() {
        getAppHappyDelegate().setTranslucentStatus();
    }

    /**
     * 是否设置状态栏为透明
     */
    @Override
    public boolean isTranslucentStatus() {
        return getAppHappyDelegate().isTranslucentStatus();
    }

    /**
     * 设置底部导航栏颜色
     * @param color 底部导航栏颜色
     */
    @Override
    public void setNavigationBarColor(int color) {
        getAppHappyDelegate().setNavigationBarColor(color);
    }

    /**
     * 设置底部导航栏为透明
     */
    @Override
    public void setTranslucentNavigationBar() {
        getAppHappyDelegate().setTranslucentNavigationBar();
    }

    /**
     * 是否已经设置透明底部导航栏
     */
    @Override
    public boolean isTranslucentNavigationBar() {
        return getAppHappyDelegate().isTranslucentNavigationBar();
    }

    /**
     * 获取底部导航栏颜色
     */
    @Override
    public int getNavigationBarColor() {
        return getAppHappyDelegate().getNavigationBarColor();
    }

    /**
     * 设置窗口的背景
     * @param drawable
     */
    @Override
    public void setWindowBackground(Drawable drawable) {
        getAppHappyDelegate().setWindowBackground(drawable);
    }

    /**
     * 设置窗口的背景色
     * @param color 背景色
     */
    @Override
    public void setWindowBackgroundColor(int color) {
        getAppHappyDelegate().setWindowBackgroundColor(color);
    }

    /**
     * 把窗口背景设置为透明
     */
    @Override
    public void setWindowTranslucent() {
        getAppHappyDelegate().setWindowTranslucent();
    }

    /**
     * 判断窗口背景是否为透明
     */
    @Override
    public boolean isWindowTranslucent() {
        return getAppHappyDelegate().isWindowTranslucent();
    }

    /**
     * 把当前activity设置为竖屏
     */
    @Override
    public void setOrientationPortrait() {
        getAppHappyDelegate().setOrientationPortrait();
    }

    /**
     * 把当前activity设置为横屏
     */
    @Override
    public void setOrientationLandscape() {
        getAppHappyDelegate().setOrientationLandscape();
    }

    /**
     * The meaning of index is defined by the delegate's implementation. This overload and the
     * boolean one only forward the call.
     */
    public <T extends View> T findViewById(int id, int index) {
        return getAppHappyDelegate().findViewById(id, index);
    }

    public <T extends View> T findViewById(int id, boolean oneClickListener) {
        return getAppHappyDelegate().findViewById(id, oneClickListener);
    }
}
