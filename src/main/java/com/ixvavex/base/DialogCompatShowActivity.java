/*
 * Shows a BaseDialogFragment inside its own transparent, portrait activity, so a dialog can be
 * opened from any Context, including the Application. start and appStart put the fragment in a
 * static map under a generated key and pass only that key in the intent. onCreate looks the key up
 * and shows the fragment on itself. The activity finishes when that fragment is destroyed, when it
 * fails to attach within 350 ms, or when no fragment is found, and onDestroy drops the map entry.
 */
package com.ixvavex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.utils.ObjUtil;

import java.util.Random;

public class DialogCompatShowActivity extends AppHappyActivity implements BaseUI {

    /**
     * Static so the fragment can cross the intent, which carries only the key; each entry stays
     * until the hosting instance's onDestroy removes it.
     */
    private static final ArrayMap<String, BaseDialogFragment> sDialogFragments = new ArrayMap<>();
    private BaseDialogFragment mBaseDialogFragment;
    private Handler mDefHandler;
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;
    private String mDialogKey;

    public static void start(Context context, BaseDialogFragment baseDialogFragment) {
        // The key is the current time in milliseconds, an underscore and a random int, for example
        // "12345_678", so calls in the same millisecond still get distinct keys unless the random
        // values also match.
        String key = System.currentTimeMillis() + "_" + (new Random().nextInt());
        try {
            Intent intent = new Intent(context, DialogCompatShowActivity.class);
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("dialog_fragment_key", key);
            sDialogFragments.put(key, baseDialogFragment);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Intent intent = new Intent(context, DialogCompatShowActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("dialog_fragment_key", key);
            sDialogFragments.put(key, baseDialogFragment);
            context.startActivity(intent);
        }
    }

    public static void appStart(BaseDialogFragment baseDialogFragment) {
        Context context = AppApplication.getContext();
        Intent intent = new Intent(context, DialogCompatShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String key = System.currentTimeMillis() + "_" + (new Random().nextInt());
        intent.putExtra("dialog_fragment_key", key);
        sDialogFragments.put(key, baseDialogFragment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);

        theme.setBackgroundColor(Color.TRANSPARENT);
        theme.setOrientationPortrait(true);
        theme.setTranslucentStatus(true);

        // Copies the light status bar setting from the activity that getCurrentActivity returns
        // when it is an AppHappyActivity; otherwise it uses false.
        Activity currentActivity = AppApplication.get().getCurrentActivity();
        boolean isLightStatusBar = false;
        if (currentActivity instanceof AppHappyActivity) {
            isLightStatusBar = ((AppHappyActivity) currentActivity).isLightStatusBar();
        }
        theme.setLightStatusBar(isLightStatusBar);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        mDialogKey = getIntent().getStringExtra("dialog_fragment_key");
        // The lookup returns null for a missing key or for a key whose entry is gone, for example
        // after an earlier instance's onDestroy removed it; the activity then closes at once.
        mBaseDialogFragment = sDialogFragments.get(mDialogKey);
        if (mBaseDialogFragment == null) {
            finish();
            return;
        }
        mDefHandler = new Handler(Looper.getMainLooper());
        // Registered recursively, so it also sees nested fragments, but it finishes only when the
        // destroyed fragment is the hosted one.
        mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == mBaseDialogFragment) {
                    finish();
                }
            }
        };

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
        mBaseDialogFragment.show(this);

        // Close this host if the dialog did not attach to it
        postDelayed(() -> {
            // getActivity is null when the fragment attached to no activity within 350 ms, and
            // another instance has a different key; both cases fall through to finish.
            FragmentActivity activity = mBaseDialogFragment.getActivity();
            if (activity instanceof DialogCompatShowActivity) {
                DialogCompatShowActivity compatShowActivity = (DialogCompatShowActivity) activity;
                if (ObjUtil.equals(mDialogKey, compatShowActivity.mDialogKey)) {
                    return;
                }
            }
            finish();
        }, 350);
    }

    @NonNull
    @Override
    public Handler getHandler() {
        // Null when onCreate returned early because no fragment was found for the key.
        return mDefHandler;
    }

    public boolean isAppearanceLightStatusBars() {
        return isLightStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDefHandler != null) {
            mDefHandler.removeCallbacksAndMessages(null);
        }
        // Releases the static reference to the fragment; without this the map would keep every
        // shown fragment alive.
        sDialogFragments.remove(mDialogKey);
        if (mFragmentLifecycleCallbacks != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        }
    }

    @Override
    public void finish() {
        // Passing 0, 0 after finish suppresses the close animation, matching the open animation
        // suppressed in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

}
