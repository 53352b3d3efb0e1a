/*
 * Builds activity, broadcast and service PendingIntents; each factory sends the caller's flags
 * through withImmutable before the platform call.
 */
package com.ixvavex.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * {@link PendingIntent} factories that add {@link PendingIntent#FLAG_IMMUTABLE}, which Android 12
 * and later require, unless the caller asked for a mutable one.
 */
public final class PendingIntentUtil {

    private PendingIntentUtil() {
    }

    public static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, withImmutable(flags));
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, withImmutable(flags));
    }

    public static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getService(context, requestCode, intent, withImmutable(flags));
    }

    /**
     * From API 23, where FLAG_IMMUTABLE exists, it is added unless the caller set FLAG_MUTABLE, so
     * a caller that needs a mutable intent keeps it. Below API 23 the flags pass through
     * unchanged.
     */
    private static int withImmutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (flags & PendingIntent.FLAG_MUTABLE) == 0) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
