package com.ixvavex.utils;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * @return the id of the view id resource with this name, or 0
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * @return the id of the drawable with this name, or 0
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
