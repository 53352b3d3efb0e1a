/*
 * Keeps an activity's window styling and lifecycle flags: it reads translucency and bar colours
 * from the theme, then applies the settings the activity declares in its ActivityTheme, and
 * optionally installs a swipe-back helper. Setters for the status bar, navigation bar and window
 * background always record the value, but only touch the window once mIsPostStarted is true.
 * onPostStarted sets that flag and replays the recorded values in a fixed order. onStart triggers
 * that replay at most once per start cycle. The pause, stop and destroy hooks funnel into a single
 * onFinish call.
 */
package com.ixvavex.activity;

import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TypedArrayWrapper;
import com.samluys.statusbar.StatusBarUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

class AppHappyDelegateImpl extends AppHappyDelegate {
    private final AppHappyActivity mActivity;
    /**
     * True once onPostStarted has run; while false, the setters only cache their values. onFinish
     * resets it, so the next onStart replays the cached values again.
     */
    private boolean mIsPostStarted;
    /**
     * Latches after the first finishing callback, so onFinish fires once even though pause, stop
     * and destroy all report it.
     */
    private boolean mFinishing;

    /**
     * Theme defaults, used by the getters when nothing was set explicitly; setTheme overwrites
     * them on API 21 and above.
     */
    private int mDefStatusBarColor = 0;
    private int mDefNavigationBarColor = Color.parseColor("#F5F5F5");

    private boolean mIsLightStatusBar;
    /**
     * Null means never set, so onPostStarted leaves the window's own colour untouched and the
     * getter falls back to the theme default.
     */
    private Integer mStatusBarColor;
    private Integer mNavigationBarColor;

    private boolean mWindowTranslucentTheme; // 通过style定义的是否设置Window透明，用于适配初始化Window尺寸之前就无法setRequestedOrientation用到。
    private boolean mWindowTranslucent; // 非主题设置为Window透明
    private Drawable mWindowBackground = null;
    private boolean mTranslucentNavigationBar;

    boolean mIsTranslucentStatus; // 是否透明状态栏

    private SwipeBackActivityHelperImpl mSlideBackFinishHelper;

    AppHappyDelegateImpl(AppHappyActivity baseActivity) {
        mActivity = baseActivity;
    }

    //-------------------------------------------------------------------------
    //-- 自己的生命周期

    @Override
    void setTheme(int resId) {
        // Any failure while reading the theme leaves translucency off, which also lets
        // setRequestedOrientation apply orientation on all API levels.
        try {
            // statusBarColor and navigationBarColor are only read on API 21+, so older devices
            // keep the field initial values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TypedArrayWrapper typedArrayWrapper = new TypedArrayWrapper(mActivity, resId, new int[] {
                        android.R.attr.windowIsTranslucent,
                        android.R.attr.statusBarColor,
                        android.R.attr.navigationBarColor,
                        });
                mWindowTranslucentTheme = typedArrayWrapper.getBoolean(0, false);
                mDefStatusBarColor = typedArrayWrapper.getInt(1, 0);
                mDefNavigationBarColor = typedArrayWrapper.getInt(2, Color.parseColor("#F5F5F5"));
                typedArrayWrapper.close();
            } else {
                TypedArrayWrapper typedArrayWrapper = new TypedArrayWrapper(mActivity, resId, new int[] {
                        android.R.attr.windowIsTranslucent,
                });
                mWindowTranslucentTheme = typedArrayWrapper.getBoolean(0, false);
                typedArrayWrapper.close();
            }
        } catch (Exception e) {
            // ignored
            mWindowTranslucentTheme = false;
        }
    }

    /**
     * Builds an ActivityTheme, lets the activity fill it through onCreateTheme, then pushes each
     * setting through the activity's own setters. Swipe-back and window translucency are mutually
     * exclusive here: translucency without swipe-back is applied immediately, while the swipe-back
     * case defers it to onPostStarted.
     */
    @Override
    void onAttach() {
        ActivityTheme activityTheme = new ActivityTheme();
        mActivity.onCreateTheme(activityTheme);

        // 基类Activity框架提供的参数
        mActivity.setLightStatusBar(activityTheme.isLightStatusBar());
        // Called unconditionally, so getStatusBarColor afterwards returns the ActivityTheme value
        // rather than the theme default.
        mActivity.setStatusBarColor(activityTheme.getStatusBarColor());
        if (activityTheme.getNavigationBarColor() != null) {
            mActivity.setNavigationBarColor(activityTheme.getNavigationBarColor());
        }

        if (activityTheme.isTranslucentStatus()) {
            mActivity.setTranslucentStatus();
        }
        if (activityTheme.isTranslucentNavigationBar()) {
            mActivity.setTranslucentNavigationBar();
        }
        if (activityTheme.isOrientationPortrait()) {
            mActivity.setOrientationPortrait();
        }
        if (activityTheme.isCanSetWindowBackground()) {
            if (activityTheme.getBackground() != null) {
                setWindowBackground(activityTheme.getBackground());
            } else if (activityTheme.getBackgroundColor() != null) {
                setWindowBackgroundColor(activityTheme.getBackgroundColor());
            }
        }

        // 基类框架
        if (activityTheme.isSlideBackFinish()) {
            mSlideBackFinishHelper = new SwipeBackActivityHelperImpl(mActivity, activityTheme);
            // Failures from the helper's creation are swallowed, so the code below reads the
            // layout without knowing whether setup finished.
            try {
                mSlideBackFinishHelper.onActivityCreate();
            } catch (Exception ignored) {
            }
            SwipeBackLayout mSwipeBackLayout = mSlideBackFinishHelper.getSwipeBackLayout();
            // A background colour of exactly 0 (fully transparent) also clears the scrim and
            // layout background, so no colour shows beneath the sliding page.
            if (activityTheme.getBackgroundColor() != null && activityTheme.getBackgroundColor() == 0) {
                // 直接让背景设置为透明，确保框架最下面没有其它颜色叠加。
                mSwipeBackLayout.setScrimColor(0);
                mSwipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
                mSwipeBackLayout.setDrawingCacheBackgroundColor(0);
            }
            if (activityTheme.getSlideBackGestureListener() != null) {
                mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
                    @Override
                    public void onScrollStateChange(int state, float scrollPercent) {
                        activityTheme.getSlideBackGestureListener().onScrollStateChange(state, scrollPercent);
                    }

                    @Override
                    public void onEdgeTouch(int mEdgeFlag) {
                    }

                    @Override
                    public void onScrollOverThreshold() {
                    }
                });
            }
        }else if(activityTheme.isWindowTranslucent()){
            setWindowTranslucent();
        }
    }

    @Override
    void onPostStarted() {
        // Set first, so the setter calls below apply to the window instead of only caching.
        mIsPostStarted = true;
        // 基类以及框架
        if (mIsLightStatusBar) {
            // Only true is replayed; false is the default state and is not pushed.
            setLightStatusBar(true);
        }
        if (mStatusBarColor != null) {
            setStatusBarColor(mStatusBarColor);
        }
        if (mNavigationBarColor != null) {
            setNavigationBarColor(mNavigationBarColor);
        }

        if (mSlideBackFinishHelper != null) {
            // onPostCreate runs before the translucency and background steps because they use the
            // swipe-back layout it prepares.
            mSlideBackFinishHelper.onPostCreate();

            // Translucency requested either through the ActivityTheme or by the style's
            // windowIsTranslucent is applied here, once the layout exists.
            if(mSlideBackFinishHelper.getActivityTheme().isWindowTranslucent()
                    || isWindowTranslucentTheme()){
                setWindowTranslucent();
            }
            //在 onPostStarted() 对该 Activity 设置背景颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (mSlideBackFinishHelper != null && mSlideBackFinishHelper.getSwipeBackLayout() != null && mSlideBackFinishHelper.getSwipeBackLayout().getChildCount() > 0) {
                    if (mSlideBackFinishHelper != null && mSlideBackFinishHelper.getSwipeBackLayout() != null && mSlideBackFinishHelper.getSwipeBackLayout().getChildCount() > 0) {
                        // On API 34+ the theme's windowBackground resource is copied onto the
                        // layout's first child. A theme without one yields id 0, and
                        // setBackgroundResource(0) clears the background.
                        TypedArray mTypedArray = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
                        int mBackgroundRes = mTypedArray.getResourceId(0, 0);
                        mTypedArray.close();
                        mSlideBackFinishHelper.getSwipeBackLayout().getChildAt(0).setBackgroundResource(mBackgroundRes);
                    }
                }
            }
        }

        // Replayed last so an explicitly set background overrides the theme background copied just
        // above.
        if (mWindowBackground != null) {
            setWindowBackground(mWindowBackground);
        }
    }

    void onCreate() {
    }

    void onStart() {
        if (!mIsPostStarted) {
            // Guarded so the activity's onPostStarted runs once per start cycle; onFinish clears
            // the flag.
            mActivity.onPostStarted();
            mIsPostStarted = true;
        }
    }

    void onResume() {
    }

    void onPause() {
        // Pause and stop forward isFinishing(), while destroy forces true, so onFinish reaches the
        // activity at the earliest of the three.
        onFinishLifecycle(mActivity.isFinishing());
    }

    void onStop() {
        onFinishLifecycle(mActivity.isFinishing());
    }

    void onFinish() {
        mIsPostStarted = false;
    }

    void onDestroy() {
        onFinishLifecycle(true);
    }

    private void onFinishLifecycle(boolean isFinishing) {
        if (isFinishing && !mFinishing) {
            mActivity.onFinish();
            mFinishing = true;
        }
    }

    //-------------------------------------------------------------------------
    //-- Activity能控制的生命周期以及系统底部样式

    // 待设置的值被缓存到这里，在onPostStarted时统一有序设置。
    /**
     * 设置状态栏字体是亮色还是暗色
     */
    void setLightStatusBar(boolean isLight) {
        // A light status bar means dark icons, hence StatusBarIconDark for true.
        mIsLightStatusBar = isLight;
        if (!mIsPostStarted) {
            return;
        }
        Window window = mActivity.getWindow();
        if (mIsLightStatusBar) {
            if (window != null) {
                // Both the insets controller and StatusBarUtils are applied, so the icon colour is
                // set through two separate paths.
                WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
                if (windowInsetsControllerCompat != null) {
                    windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
                }
            }
            StatusBarUtils.StatusBarIconDark(mActivity);
        } else {
            if (window != null) {
                WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
                if (windowInsetsControllerCompat != null) {
                    windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
                }
            }
            StatusBarUtils.StatusBarIconLight(mActivity);
        }
    }


    boolean isLightStatusBar() {
        return mIsLightStatusBar;
    }

    void setStatusBarColor(int statusBarColor) {
        mStatusBarColor = statusBarColor;
        if (!mIsPostStarted) {
            return;
        }
        Window window = mActivity.getWindow();
        if (window != null) {
            // Below API 21 there is no window status bar colour, so StatusBarUtils.transparencyBar
            // is used instead, wrapped in ObjUtil.ignoredTry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(statusBarColor);
            } else {
                ObjUtil.ignoredTry(() -> StatusBarUtils.transparencyBar(mActivity, statusBarColor));
            }
        }
    }

    @ColorInt
    int getStatusBarColor() {
        if (mStatusBarColor != null) {
            return mStatusBarColor;
        }
        return mDefStatusBarColor;
    }

    void setTranslucentStatus() {
        // The colour goes through the caching setter, but transparencyBar below runs immediately
        // even before onPostStarted. mIsTranslucentStatus is set only after both calls.
        setStatusBarColor(Color.TRANSPARENT);
        ObjUtil.ignoredTry(() -> StatusBarUtils.transparencyBar(mActivity));
        mIsTranslucentStatus = true;
    }

    boolean isTranslucentStatus() {
        return mIsTranslucentStatus;
    }

    void setNavigationBarColor(int navigationBarColor) {
        mNavigationBarColor = navigationBarColor;
        if (!mIsPostStarted) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            if (window != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
        }
    }

    void setTranslucentNavigationBar() {
        // The translucent flag is added at once, while the transparent colour is cached until
        // onPostStarted like any other colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        setNavigationBarColor(Color.TRANSPARENT);
        mTranslucentNavigationBar = true;
    }

    boolean isTranslucentNavigationBar() {
        return mTranslucentNavigationBar;
    }

    @ColorInt
    int getNavigationBarColor() {
        if (mNavigationBarColor != null) {
            return mNavigationBarColor;
        }
        return mDefNavigationBarColor;
    }

    /**
     * 设置Window（即Activity）透明
     */
    void setWindowTranslucent() {
        mWindowTranslucent = true;
        if (mSlideBackFinishHelper != null) {
            mSlideBackFinishHelper.getActivityTheme().setWindowTranslucent(true);
        }
        // With a swipe-back layout the activity is always converted and the content's first child
        // is cleared, because that child would otherwise paint an opaque page.
        if (mSlideBackFinishHelper != null && mSlideBackFinishHelper.getSwipeBackLayout() != null) {
            Utils.convertActivityToTranslucent(mActivity);
            if (mSlideBackFinishHelper.getSwipeBackLayout().getChildCount() > 0) {
                mSlideBackFinishHelper.getSwipeBackLayout().getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            // Without swipe-back, conversion is skipped when the style already declares
            // translucency. The window and decor backgrounds below are cleared in both cases.
            if (!isWindowTranslucentTheme()) {// 主题本身不是透明时才需要转换
                Utils.convertActivityToTranslucent(mActivity);
            }
        }

        Window window = mActivity.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    void setWindowBackground(Drawable background) {
        mWindowBackground = background;
        if (!mIsPostStarted) {
            return;
        }
        if (isNotSetWindowBackground()) {
            return;
        }
        // With swipe-back the drawable goes on the layout's first child rather than the window. If
        // the layout has no children, nothing is applied, although the value stays cached.
        if (mSlideBackFinishHelper != null && mSlideBackFinishHelper.getSwipeBackLayout() != null) {
            if (mSlideBackFinishHelper.getSwipeBackLayout().getChildCount() > 0) {
                mSlideBackFinishHelper.getSwipeBackLayout().getChildAt(0).setBackground(background);
            }
        } else {
            Window window = mActivity.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(mWindowBackground);
            }
        }
    }

    void setWindowBackgroundColor(@ColorInt int backgroundColor) {
        // Wrapped in a ColorDrawable so onPostStarted can replay colours and drawables through the
        // same setWindowBackground path.
        mWindowBackground = new ColorDrawable(backgroundColor);
        if (!mIsPostStarted) {
            return;
        }
        if (isNotSetWindowBackground()) {
            return;
        }
        if (mSlideBackFinishHelper != null && mSlideBackFinishHelper.getSwipeBackLayout() != null) {
            if (mSlideBackFinishHelper.getSwipeBackLayout().getChildCount() > 0) {
                mSlideBackFinishHelper.getSwipeBackLayout().getChildAt(0).setBackgroundColor(backgroundColor);
            }
        } else {
            Window window = mActivity.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(mWindowBackground);
            }
        }
    }

    /**
     * API 34以下，Window透明时不设置背景。
     */
    private boolean isNotSetWindowBackground() {
        // Example: on API 33 with a translucent window this returns true and the background is
        // skipped; on API 34 it always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }
        return isWindowTranslucent();
    }

    void setOrientationPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    void setOrientationLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void setRequestedOrientation(int requestedOrientation) {
        try {
            // A translucent theme gets the orientation only below API 26. On newer devices the
            // call is skipped, and any exception from the call is ignored.
            if (isWindowTranslucentTheme()) { // 透明主题只在 Android O 以下设置方向
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    mActivity.setRequestedOrientation(requestedOrientation);
                }
            } else {
                mActivity.setRequestedOrientation(requestedOrientation);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * findViewById 框架扩展
     */
    <T extends View> T findViewById(int id) {
        View viewById = mActivity.findViewById(id);
        // Views not found in the activity are looked up through the swipe-back helper. The result
        // is cast unchecked to T, so a wrong type fails at the caller.
        if (viewById == null && mSlideBackFinishHelper != null) {
            viewById = CastUtil.cast(mSlideBackFinishHelper.findViewById(id));
        }
        return (T) viewById;
    }

    <T extends View> T findViewById(int id, int visibility) {
        View viewById = findViewById(id);
        if (viewById != null) {
            // A missing id returns null without touching visibility.
            viewById.setVisibility(visibility);
        }
        return (T) viewById;
    }

    <T extends View> T findViewById(int id, boolean show) {
        View viewById = findViewById(id);
        if (viewById != null) {
            viewById.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return (T) viewById;
    }

    /**
     * 如果框架可以滑动退出但不需要使用的需要关闭手势。
     */
    void enableSlideBackFinish() {
        if (mSlideBackFinishHelper != null && mSlideBackFinishHelper.getSwipeBackLayout() != null) {
            mSlideBackFinishHelper.getSwipeBackLayout().setEnableGesture(false);
        }
    }

    private boolean isWindowTranslucentTheme() {
        return mWindowTranslucentTheme;
    }

    boolean isWindowTranslucent() {
        // True if either the style declared translucency or setWindowTranslucent was called at
        // runtime; isNotSetWindowBackground uses this combined value.
        return mWindowTranslucentTheme || mWindowTranslucent;
    }
}
