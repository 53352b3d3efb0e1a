/*
 * Keeps the "open_stat" flag from the "preferences" SharedPreferences in a static field. The first
 * isOpenStat call reads it, and setOpenStat updates the cached field and writes the value
 * asynchronously through apply.
 */
package com.ixvavex.okhttp;

import android.content.Context;

import com.ixvavex.BaseApp;

public final class StatPref {
    private static Boolean sOpenStat;

    public static boolean isOpenStat() {
        if (sOpenStat == null) {
            sOpenStat = Boolean.FALSE;
            sOpenStat = BaseApp.get().getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("open_stat", false);
        }
        return sOpenStat;
    }

    public static void setOpenStat(boolean openStat) {
        sOpenStat = openStat;
        BaseApp.get().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("open_stat", openStat).apply();
    }
}
