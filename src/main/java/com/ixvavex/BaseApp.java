package com.ixvavex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.SimpleActivityLifecycleCallbacks;
import com.ixvavex.utils.StringMap;
import com.ixvavex.wigets.HappyDialogBuilder;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * Base of the application class. It holds the process-wide instance, a main-thread handler and
 * the foreground/background tracking, and names what the app must provide to shared code: the API
 * host and common request parameters, version data, logout, toasts and the activity stack.
 */
public abstract class BaseApp extends Application {

    private static BaseApp sInstance;

    private Handler mDefaultHandler;

    /** Activities started and not yet stopped. */
    private int mStartedCount;
    private boolean mChangingConfigurations;

    /**
     * @return the application instance; set as soon as the base context is attached
     */
    public static BaseApp get() {
        return sInstance;
    }

    /**
     * @return the application's base context
     */
    public static Context getContext() {
        return sInstance.getBaseContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (mStartedCount++ == 0) {
                    if (mChangingConfigurations) {
                        // an activity recreated for a configuration change: still in front
                        mChangingConfigurations = false;
                    } else {
                        onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (mStartedCount > 0 && --mStartedCount == 0) {
                    if (activity.isChangingConfigurations()) {
                        mChangingConfigurations = true;
                    } else {
                        onBackground();
                    }
                }
            }
        });
    }

    /**
     * @return the LeakCanary watcher installed in this process; a disabled one when none is
     */
    public static RefWatcher getRefWatcher(Context context) {
        return LeakCanary.installedRefWatcher();
    }

    /**
     * @return a handler on the main thread, shared by the whole app
     */
    public Handler getDefaultHandler() {
        if (mDefaultHandler == null) {
            mDefaultHandler = new Handler(Looper.getMainLooper());
        }
        return mDefaultHandler;
    }

    /**
     * Called when the first activity starts after none was visible.
     */
    protected void onForeground() {
    }

    /**
     * Called when the last started activity stops.
     */
    protected void onBackground() {
    }

    /**
     * @return true while an activity of the app is started, including during a configuration
     * change recreating one
     */
    public boolean isForeground() {
        return mStartedCount > 0 || mChangingConfigurations;
    }

    /** Whether HTTP traffic is logged and debug hosts are in use. */
    public abstract boolean isDebugHttp();

    /** Base URL of the API server. */
    public abstract String getBaseApi();

    /** Parameters sent with every API request. */
    public abstract StringMap getPublicApiParam();

    /**
     * Clears the session and returns to the login screen after {@code delay} ms; {@code action}
     * runs afterwards when given.
     */
    public abstract void logout(long delay, Action0 action);

    public abstract void logout();

    public abstract void showToast(String msg);

    public abstract void showToast(int resId);

    /** Finishes the started activities of this class; true when one was found. */
    public abstract boolean finishActivity(Class<? extends Activity> cls);

    /** Finishes every activity except those of the given classes. */
    public abstract void finishAllActivity(Class<?>... excepts);

    @Nullable
    public abstract Activity getCurrentActivity();

    public abstract int getStartActivityCount();

    @Nullable
    public abstract Activity[] getStartedActivities();

    public abstract Integer getVersionCode();

    public abstract String getVersionName();

    /** Release notes of this version. */
    public abstract String getVersionDesc();

    /** Build time in milliseconds, 0 when unknown. */
    public abstract long getBuildTime();

    public abstract HappyDialogBuilder getHappyDialogBuilder();

    public abstract boolean isDebugBuild();
}
