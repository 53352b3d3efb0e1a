/* Stand-in for the LINE SDK (not served by any registry): small object helpers. */
package com.linecorp.linesdk.utils;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static <T> T defaultIfNull(T object, T defaultValue) {
        return object != null ? object : defaultValue;
    }
}
