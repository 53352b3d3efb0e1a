package com.ixvavex.family.utils;

import android.content.Context;

import com.ixvavex.AppApplication;
import com.ixvavex.util.ResUtil;

/**
 * Picture resources for wealth and popularity levels. A result of 0 means there is no picture
 * for that level.
 */
public class LevelHelper {

    private static final int MAX_POPULARITY_LEVEL = 50;
    private static LevelHelper instance;

    public static synchronized LevelHelper getInstance() {
        if (instance == null) {
            instance = new LevelHelper();
        }
        return instance;
    }

    private LevelHelper() {
    }

    /**
     * The wealth level icon.
     */
    public int getWealthResWithLevel(int level) {
        return ResUtil.getWealthLevelRes(level);
    }

    /**
     * The popularity level picture, mipmap family_popularity_&lt;level&gt; (level held to
     * 1..50), or 0.
     */
    public int getPopularityResWithLevel(int level) {
        return mipmap("family_popularity_" + clamp(level));
    }

    /**
     * The popularity badge, mipmap family_popularity_brand_&lt;level&gt; (level held to 1..50),
     * or 0 when the level has no badge.
     */
    public int getPopularityBrandResWithLevel(int level) {
        if (level <= 0) {
            return 0;
        }
        return mipmap("family_popularity_brand_" + clamp(level));
    }

    private static int clamp(int level) {
        return Math.max(1, Math.min(MAX_POPULARITY_LEVEL, level));
    }

    private static int mipmap(String name) {
        Context context = AppApplication.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
