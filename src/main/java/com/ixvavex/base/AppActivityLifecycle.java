/*
 * Keeps an app-wide record of live activities by listening to the Application's activity lifecycle
 * once register is called, and fans each lifecycle event out to callbacks added through this
 * class. Created activities are appended to mActivities in creation order and removed on destroy,
 * which feeds current, find, contains, finish, finishAll, count and getAll. A started-activity
 * counter detects when the app as a whole moves to the foreground or background and tells
 * GoBelieveIM.inst. One-shot listeners can also be queued per activity class and fire on the next
 * creation of that class.
 */
package com.ixvavex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.interfaces.SimpleActivityLifecycleCallbacks;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppActivityLifecycle {
    /**
     * Copy-on-write lists let a callback add or remove listeners while a dispatch loop is
     * iterating, without a ConcurrentModificationException; the loop keeps using the snapshot it
     * started with.
     */
    private final CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks> mActivityLifecycleCallbackList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnActivityCreatedListener> mOnActivityCreatedListeners = new CopyOnWriteArrayList<>();
    /**
     * One-shot listeners keyed by the activity class's canonical name; a key's list is taken out
     * of the map when an activity of that class is created.
     */
    private final HashMap<String, CopyOnWriteArrayList<OnActivityCreatedListener2<?>>> mOnActivityCreatedListener2s = new HashMap<>();
    /**
     * Activities in creation order, oldest first; entries leave only through onActivityDestroyed.
     */
    private final LinkedList<Activity> mActivities = new LinkedList<>();
    /**
     * Set to the most recently created activity, not the resumed one, and cleared only when that
     * same activity is destroyed.
     */
    private Activity mCurrentActivity;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; the transitions to and
     * from zero mark foreground and background.
     */
    private int mActivityStartedCount = 0;
    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // The activity is recorded before any listener runs, so a listener that calls current,
            // find or count already sees it.
            mCurrentActivity = activity;
            mActivities.add(activity);
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
            for (OnActivityCreatedListener listener : mOnActivityCreatedListeners) {
                listener.onActivityCreated(activity, savedInstanceState);
            }
            // The remove below both fetches and unregisters the class's listeners. For example,
            // two listeners set for class X both fire when the next X is created; a later X fires
            // nothing unless new listeners are set.
            if (CollectionUtil.isNotEmpty(mOnActivityCreatedListener2s)) {
                String canonicalName = activity.getClass().getCanonicalName();
                CopyOnWriteArrayList<OnActivityCreatedListener2<?>> listeners = mOnActivityCreatedListener2s.remove(canonicalName);
                if (listeners != null) {
                    for (OnActivityCreatedListener2 next : listeners) {
                        if (next != null) {
                            next.onActivityCreated(activity, savedInstanceState);
                        }
                    }
                    listeners.clear();
                }
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivityStarted(activity);
            }
            // Switching screens keeps the count above zero: with A on screen the count is 1, B
            // starts (2), then A stops (1), so no transition is reported. It reaches 0 only when
            // the last visible activity stops.
            if (mActivityStartedCount == 0) {
                // 启动或者当前app进入了前台
                GoBelieveIM.inst.backForeground();
            }
            ++mActivityStartedCount;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivityStopped(activity);
            }
            --mActivityStartedCount;
            if (mActivityStartedCount == 0) {
                // 最少一个前台activity都没有了 退到后台
                GoBelieveIM.inst.enterBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityPostDestroyed(@NonNull Activity activity) {
            // The pre/post hooks are only part of ActivityLifecycleCallbacks from Android 10 (Q),
            // so forwarding is limited to those releases; the same check guards every pre/post
            // method below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityPreDestroyed(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPreDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityPostSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostSaveInstanceState(activity, outState);
                }
            }
        }

        @Override
        public void onActivityPreSaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPreSaveInstanceState(activity, outState);
                }
            }
        }

        @Override
        public void onActivityPostStopped(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostStopped(activity);
                }
            }
        }

        @Override
        public void onActivityPreStopped(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPreStopped(activity);
                }
            }
        }

        @Override
        public void onActivityPostPaused(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostPaused(activity);
                }
            }
        }

        @Override
        public void onActivityPrePaused(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPrePaused(activity);
                }
            }
        }

        @Override
        public void onActivityPostResumed(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPreResumed(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPreResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPostStarted(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostStarted(activity);
                }
            }
        }

        @Override
        public void onActivityPreStarted(@NonNull Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPreStarted(activity);
                }
            }
        }

        @Override
        public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPostCreated(activity, savedInstanceState);
                }
            }
        }

        @Override
        public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                    callback.onActivityPreCreated(activity, savedInstanceState);
                }
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : mActivityLifecycleCallbackList) {
                callback.onActivityDestroyed(activity);
            }
            // When the destroyed activity was the current one, mCurrentActivity becomes null and
            // current() falls back to scanning mActivities.
            mActivities.remove(activity);
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }
    };

    /**
     * Nothing is tracked or forwarded until this runs, so it must be called before activities are
     * created, typically from Application setup.
     */
    public void register(@NonNull Application app) {
        app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Duplicates are kept, so a callback added twice is invoked twice per event; each
     * removeActivityLifecycleCallbacks call removes one occurrence.
     */
    public void addActivityLifecycleCallbacks(@NonNull Application.ActivityLifecycleCallbacks callbacks) {
        if (callbacks != null)
            mActivityLifecycleCallbackList.add(callbacks);
    }

    public void removeActivityLifecycleCallbacks(@NonNull Application.ActivityLifecycleCallbacks callback) {
        mActivityLifecycleCallbackList.remove(callback);
    }

    public void addOnActivityCreatedListener(@NonNull OnActivityCreatedListener listener) {
        if (listener != null)
            mOnActivityCreatedListeners.add(listener);
    }

    public void removeOnActivityCreatedListener(@NonNull OnActivityCreatedListener listener) {
        if (listener != null)
            mOnActivityCreatedListeners.remove(listener);
    }

    /**
     * Queues a listener that fires only once, for the next created activity whose class has the
     * same canonical name; several listeners for one class build up in the same list until that
     * creation.
     */
    public <T extends Activity> void setOnActivityCreatedListener(@NonNull Class<T> activityClass, @NonNull OnActivityCreatedListener2<T> listener) {
        if (listener == null)
            return;
        String canonicalName = activityClass.getCanonicalName();
        CopyOnWriteArrayList<OnActivityCreatedListener2<?>> listeners = mOnActivityCreatedListener2s.get(canonicalName);
        // A fresh list is made on the first listener for a class and put into the map below; for
        // an existing list, put stores the same list again.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
        mOnActivityCreatedListener2s.put(canonicalName, listeners);
    }

    /**
     * Prefers the most recently created activity if it is neither finishing nor destroyed;
     * otherwise scans from the newest entry back and returns the first live one, or null if none
     * is left.
     */
    public Activity current() {
        if (mCurrentActivity != null && !mCurrentActivity.isFinishing() && !mCurrentActivity.isDestroyed()) {
            return mCurrentActivity;
        }
        Activity ret = null;
        for (int i = mActivities.size() - 1; i >= 0; --i) {
            Activity activity = mActivities.get(i);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) continue;
            ret = activity;
            break;
        }
        return ret;
    }

    /**
     * Returns the oldest tracked instance whose class has the same canonical name, even if that
     * instance is already finishing; null for a null class or no match.
     */
    public <T extends Activity> T find(Class<T> clazz) {
        if (clazz == null)
            return null;
        for (Activity activity : mActivities) {
            // Matching is by canonical name, so only the exact class counts; an instance of a
            // subclass does not match its parent.
            if (ObjUtil.equals(clazz.getCanonicalName(), activity.getClass().getCanonicalName())) {
                return CastUtil.cast(activity);
            }
        }
        return null;
    }

    public int count() {
        return mActivities.size();
    }

    /**
     * Same exact-class canonical-name matching as find; a null class always yields false.
     */
    public boolean contains(Class<? extends Activity> clazz) {
        boolean ret = false;
        for (int i = 0; i < mActivities.size(); ++i) {
            if (clazz != null && ObjUtil.equals(mActivities.get(i).getClass().getCanonicalName(), clazz.getCanonicalName())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Finishes only the oldest matching instance and reports whether one was found. finish() only
     * requests closing; the entry stays in mActivities until onActivityDestroyed removes it.
     */
    public boolean finish(Class<? extends Activity> clazz) {
        boolean ret = false;
        for (int i = 0; i < mActivities.size(); ++i) {
            if (clazz != null && ObjUtil.equals(mActivities.get(i).getClass().getCanonicalName(), clazz.getCanonicalName())) {
                mActivities.get(i).finish();
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Requests finish on every tracked activity whose class is not listed in except; a null or
     * empty except finishes them all. The activities stay in the list until their
     * onActivityDestroyed runs.
     */
    public void finishAll(Class<?>... except) {
        for (Activity activity : mActivities) {
            boolean isFinish = true;
            int size = except != null ? except.length : 0;
            for (int i = 0; i < size; i++) {
                // Exceptions compare Class objects with equals, so the exact class is spared and
                // subclasses of an excepted class are still finished.
                if (activity.getClass().equals(except[i])) {
                    isFinish = false;
                    break;
                }
            }
            if (isFinish)
                activity.finish();
        }
    }

    /**
     * Returns a new array in creation order, oldest first, so callers can iterate while the
     * tracked list changes.
     */
    public Activity[] getAll() {
        Activity[] activities = new Activity[mActivities.size()];
        for (int i = 0; i < mActivities.size(); ++i) {
            activities[i] = mActivities.get(i);
        }
        return activities;
    }

    /**
     * Called for every created activity, after the general lifecycle callbacks.
     */
    public interface OnActivityCreatedListener {
        void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);
    }

    /**
     * Typed per-class listener for setOnActivityCreatedListener; the generic type lets the
     * callback receive the activity as its own class.
     */
    public interface OnActivityCreatedListener2<T extends Activity> {
        void onActivityCreated(@NonNull T activity, @Nullable Bundle savedInstanceState);
    }
}
