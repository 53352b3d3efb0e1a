/*
 * Keeps a process-wide stack of activities that callers push and pop, and uses the most recently
 * pushed one as the context for launching screens. The stack is static, so every caller shares it
 * whichever instance they use. The start helpers launch from the current activity.
 * startMainActivity and startLoginActivity fall back to the application context with
 * FLAG_ACTIVITY_NEW_TASK when the stack is empty. The finish helpers call finish on matching
 * activities; the pop variants also remove them from the stack.
 */
package com.ixvavex.manager;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.activity.LoginActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.util.LogUtils;

import java.util.Stack;

public class ActivityManager {

    public static final String TAG = "ActivityManager";
    private static ActivityManager instance;
    public MainActivity mainActivity = null;

    private ActivityManager() {
    }

    /**
     * Creates the singleton lazily on first call, with no synchronization.
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Raw Stack whose elements are cast to Activity. Index 0 is the oldest entry and the top is
     * the last one pushed.
     */
    private static Stack activityStack = new Stack();

    /**
     * Does nothing when no activity has been pushed.
     */
    public static void startActivity(Intent intent) {
        Activity activity = getInstance().currentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public static void startActivityForResult(Intent intent, int requestCode) {
        // Requires at least one pushed activity, since currentActivity returns null otherwise.
        getInstance().currentActivity().startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Class clazz, int requestCode) {
        Intent intent = new Intent(getInstance().currentActivity(), clazz);
        getInstance().currentActivity().startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Class clazz) {
        Activity activity = getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(getInstance().currentActivity(), clazz);
        startActivity(intent);
    }

    /**
     * Removes by equality and does not finish the activity.
     */
    public void popActivity(Activity activity) {
        LogUtils.d(TAG, "popActivity,%s", activity.getClass().getSimpleName());
        activityStack.remove(activity);
    }

    public void popActivityAndFinish(Activity activity) {
        LogUtils.d(TAG, "popActivityAndFinish,%s", activity.getClass().getSimpleName());
        activityStack.remove(activity);
        activity.finish();
    }


    /**
     * Compares full class names, so subclasses do not match, and it finishes every matching
     * instance. For example, stack [A, B, A] with A: index 0 is removed, giving [B, A]; the loop
     * returns to index 0 (B), then removes A at index 1, leaving [B].
     */
    public void popActivityAndFinishIfExist(Class clazz) {

        if (activityStack.size() == 0) {
            return;
        }

        for (int i = 0; i < activityStack.size(); i++) {

            Activity activity = (Activity) activityStack.get(i);
            String name = activity.getClass().getName();
            if (name.equals(clazz.getName())) {
                LogUtils.e(TAG, "popActivityAndFinishIfExist name:" + clazz.getName());
                activityStack.remove(activity);
                activity.finish();
                // the next entry has moved into slot i
                i--;
            }
        }
    }

    public Activity currentActivity() {
        if (activityStack.size() > 0) {
            return (Activity) activityStack.peek();
        } else {
            return null;
        }
    }

    /**
     * Walks from the top down and finishes each activity until it reaches the target, which stays
     * open. Entries are not removed from the stack here. If the target is absent, every activity
     * is finished.
     */
    public void finishAboveTargetActivity(Activity activity) {

        Activity tmpActivity = null;

        if (ActivityManager.activityStack != null && ActivityManager.activityStack.size() > 0) {
            for (int i = ActivityManager.activityStack.size() - 1; i >= 0; i--) {
                tmpActivity = (Activity) ActivityManager.activityStack.get(i);
                if (tmpActivity == activity) {
                    return;
                }
                LogUtils.e("Chat", "Need Finish : " + tmpActivity.getClass().getName());
                tmpActivity.finish();
            }
        }
    }

    public BaseActivity currentBaseActivity() {
        // The cast requires the top activity to be a BaseActivity.
        return (BaseActivity) currentActivity();
    }

    public void pushActivity(Activity activity) {
        LogUtils.d(TAG, "pushActivity,%s", activity.getClass().getSimpleName());
        activityStack.add(activity);
    }

    public void popAllActivity() {
        LogUtils.d(TAG, "popAllActivity");
        // Each pass removes the top entry, so the loop ends once the stack is empty.
        while (activityStack != null && activityStack.size() > 0) {
            Activity activity = currentActivity();
            if (activity != null) {
                popActivityAndFinish(activity);
            }
        }
    }


    public int getActivitySize() {
        if (activityStack != null) {
            return activityStack.size();
        }
        return 0;
    }

    public void startMainActivity() {
        ContextWrapper context = currentActivity();
        if (context == null) {
            context = AppApplication.getContext();
        }
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startLoginActivity() {
        ContextWrapper context = currentActivity();
        if (context == null) {
            context = AppApplication.getContext();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startGuideActivity() {

    }

    public void startLoginActivityForResult(int request_code) {
        Activity activity = currentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // The result returns to the current activity, which receives request_code.
            startActivityForResult(intent, request_code);
        }
    }

    /**
     * activityName must be a fully qualified class name, as returned by Class.getName.
     */
    public boolean findActivityExsis(String activityName) {
        Activity tmpActivity = null;
        if (activityStack != null && activityStack.size() > 0) {
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                tmpActivity = (Activity) activityStack.get(i);
                if (tmpActivity.getClass().getName().equals(activityName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
