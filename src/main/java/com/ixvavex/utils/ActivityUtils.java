package com.ixvavex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Activity helpers for views and fragments.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * @return the activity the view lives in, or null
     */
    public static Activity getActivityFromView(View view) {
        Context context = view != null ? view.getContext() : null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Adds a fragment without a container (a dialog fragment) under the tag.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }
}
