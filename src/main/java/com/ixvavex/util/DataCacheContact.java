/*
 * Thin static wrappers over StrCacheManager that store values as strings, serialising objects to
 * JSON with the JSON helper, and read them back as raw strings or typed lists. Saves pass the same
 * two literal arguments to saveCache. The get methods return null for a null context or key or
 * when nothing is cached, so callers must handle null.
 */
package com.ixvavex.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.utils.json.JSON;

import java.lang.reflect.Type;
import java.util.List;

public class DataCacheContact {


    /**
     * 数据缓存时间（分钟）
     */
    public static final int DATA_CACHE_TIME_MINUTE = 1;


    public static void cacheObjectWithTimeMinute(Context context, String key, Object object) {
        // A null object is ignored rather than cached.
        if (object == null) {
            return;
        }
        StrCacheManager.getInstance(context).saveCache(key, JSON.toJson(object), 3, 1);
    }

    public static <T> List<T> getList(Context context, String key, Class<T> cls) {
        if (context == null||key==null) {
            return null;
        }
        String hot = StrCacheManager.getInstance(context).getCache(key);
        // An empty cached string is treated the same as a missing entry.
        if (hot != null && hot.length() != 0) {
            // T is erased, so the element class is named by cls.
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            // The result is typed List of cls; for example, cls String.class yields a
            // List<String>.
            return JSON.parse(hot, type);
        }
        return null;
    }

    public static String getString(Context context, String key) {
        if (context == null||key==null) {
            return null;
        }
        return StrCacheManager.getInstance(context).getCache(key);
    }

    public static void cacheStringWithTimeMinute(Context context, String key, String data) {
        // A null context or key makes the save a silent no-op.
        if (context == null||key==null) {
            return;
        }
        StrCacheManager.getInstance(context).saveCache(key, data, 3, 1);
    }
}
