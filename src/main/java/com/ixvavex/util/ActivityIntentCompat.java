/*
 * Builds an Intent for a target Activity and launches it from whichever host is available: a
 * Fragment, an Activity, a plain Context, or the application context. A constructor picks the host
 * and fixes it in final fields. Chained flag and extra methods then edit the one Intent.
 * startActivity or startActivityForResult comes last and dispatches to the first non-null host, in
 * the order fragment, activity, context.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityIntentCompat {
    /**
     * Each constructor sets these once. At most one of mActivity and mFragment is non-null, and
     * mContext is the host used when both are null.
     */
    private final Context mContext;
    private final Activity mActivity;
    private final Fragment mFragment;
    private final Intent mIntent;

    /**
     * 优先通过当前Activity启动，没有时使用ApplicationContext
     */
    public ActivityIntentCompat(Class<? extends Activity> cls) {
        // Uses the Activity tracked by the application as the host. When none is tracked, the
        // intent falls back to the application context.
        Activity curActivity = AppApplication.get().getCurrentActivity();
        if (curActivity != null) {
            mIntent = new Intent(curActivity, cls);
            mContext = curActivity;
            mActivity = curActivity;
        } else {
            Context appContext = AppApplication.getContext();
            //The Intent to launch.
            mIntent = new Intent(appContext, cls);
            // Starting an Activity from a non-Activity context needs a new task, so NEW_TASK is
            // added whenever the application context becomes the host.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext = appContext;
            mActivity = null;
        }
        // Fields are final, so every branch must assign all four. This constructor never uses a
        // fragment host.
        mFragment = null;
    }


    public ActivityIntentCompat(Context context, Class<? extends Activity> cls) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mIntent = new Intent(activity, cls);
            mContext = activity;
            mActivity = activity;
        } else {
            // A non-null context that is not an Activity is kept as is, and no NEW_TASK flag is
            // added here. A null context falls back to the application context with NEW_TASK.
            if (context != null) {
                mIntent = new Intent(context, cls);
                mContext = context;
                mActivity = null;
            } else {
                Context appContext = AppApplication.getContext();
                mIntent = new Intent(appContext, cls);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext = appContext;
                mActivity = null;
            }
        }
        mFragment = null;
    }

    public ActivityIntentCompat(Activity activity, Class<? extends Activity> cls) {
        if (activity != null) {
            mIntent = new Intent(activity, cls);
            mContext = activity;
            mActivity = activity;
        } else {
            Context appContext = AppApplication.getContext();
            mIntent = new Intent(appContext, cls);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext = appContext;
            mActivity = null;
        }
        mFragment = null;
    }

    public ActivityIntentCompat(Fragment fragment, Class<? extends Activity> cls) {
        // An attached fragment becomes the host, so a result from startActivityForResult goes back
        // to that fragment rather than to its activity.
        if (fragment != null && fragment.isAdded()) {
            mIntent = new Intent(fragment.getContext(), cls);
            mContext = fragment.getContext();
            mActivity = null;
            mFragment = fragment;
        } else if (fragment != null && fragment.getActivity() != null) {
            mIntent = new Intent(fragment.getActivity(), cls);
            mContext = fragment.getActivity();
            mActivity = null;
            mFragment = null;
        } else {
            Context appContext = AppApplication.getContext();
            mIntent = new Intent(appContext, cls);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext = appContext;
            mActivity = null;
            mFragment = null;
        }
    }

    /**
     * Replaces every flag, including a NEW_TASK flag added by a constructor, so call it before
     * addFlags, not after.
     */
    public ActivityIntentCompat setFlags(int flags) {
        mIntent.setFlags(flags);
        return this;
    }

    /**
     * 追加Flags
     *
     * @param flags 参考：Intent.FLAG_ACTIVITY_*
     * @return ActivityIntentCompat
     */
    public ActivityIntentCompat addFlags(int flags) {
        mIntent.addFlags(flags);
        return this;
    }

    /**
     * Intent.removeFlags exists only from API 26 (O). On older devices this call leaves the flags
     * unchanged.
     */
    public ActivityIntentCompat removeFlags(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIntent.removeFlags(flags);
        }
        return this;
    }

    public ActivityIntentCompat setAction(String action) {
        mIntent.setAction(action);
        return this;
    }

    public ActivityIntentCompat putShortExtra(String key, short value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putIntExtra(String key, int value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putLongExtra(String key, long value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putDoubleExtra(String key, double value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putFloatExtra(String key, float value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putBooleanExtra(String key, boolean value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putStringExtra(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putCharSequenceExtra(String key, CharSequence value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putByteExtra(String key, byte value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public ActivityIntentCompat putCharExtra(String name, char value) {
        mIntent.putExtra(name, value);
        return this;
    }

    public ActivityIntentCompat putParcelableExtra(String name, @Nullable Parcelable value) {
        mIntent.putExtra(name, value);
        return this;
    }

    public ActivityIntentCompat putParcelablesExtra(String name, @Nullable Parcelable[] value) {
        mIntent.putExtra(name, value);
        return this;
    }

    /**
     * A list that is already an ArrayList is passed directly, and any other List is copied into a
     * new ArrayList. Null is stored as an empty ArrayList rather than a null extra, so the
     * receiver always finds a list under this name.
     */
    public ActivityIntentCompat putArrayListExtra(@Nullable String name, @Nullable List<? extends Parcelable> list) {
        if (list instanceof ArrayList) {
            mIntent.putExtra(name, (ArrayList<? extends Parcelable>) list);
        } else if (list != null) {
            mIntent.putExtra(name, new ArrayList<>(list));
        } else {
            mIntent.putExtra(name, new ArrayList<Parcelable>());
        }
        return this;
    }

    public ActivityIntentCompat putSerializableExtra(@Nullable String name, @Nullable Serializable value) {
        mIntent.putExtra(name, value);
        return this;
    }

    public ActivityIntentCompat putBundleExtra(String name, @Nullable Bundle value) {
        mIntent.putExtra(name, value);
        return this;
    }

    public ActivityIntentCompat putStringArrayExtra(@Nullable String name, @Nullable String[] value) {
        mIntent.putExtra(name, value);
        return this;
    }

    /**
     * Dispatches to the first non-null host in the order fragment, activity, context.
     */
    public void startActivity() {
        if (mFragment != null) {
            mFragment.startActivity(mIntent);
        } else if (mActivity != null) {
            mActivity.startActivity(mIntent);
        } else if (mContext != null) {
            mContext.startActivity(mIntent);
        } else {
            // Reached only when mContext is null. The application context needs NEW_TASK to start
            // an Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppApplication.getContext().startActivity(mIntent);
        }
    }

    /**
     * Only a fragment or activity host can receive a result. With a plain context host the intent
     * is started normally and requestCode is not used.
     */
    public void startActivityForResult(int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(mIntent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(mIntent, requestCode);
        } else if (mContext != null) {
            mContext.startActivity(mIntent);
        } else {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppApplication.getContext().startActivity(mIntent);
        }
    }

}
