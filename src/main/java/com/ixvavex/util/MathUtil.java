/*
 * Provides varargs minimum and maximum over ints. Both scan from the first element and return 0
 * when called with no arguments.
 */
package com.ixvavex.util;

/**
 * 数学计算工具
 */
public final class MathUtil {
    private MathUtil() {
    }

    public static int max(int... ints) {
        if (ints.length == 0) {
            return 0;
        }
        // Example: max(3, 7, 5) starts with 3, replaces it with 7, keeps 7 over 5, and returns 7.
        int i = ints[0];
        for (int next = 1; next < ints.length; next++) {
            if (ints[next] > i) {
                i = ints[next];
            }
        }
        return i;
    }

    public static int min(int... ints) {
        if (ints.length == 0) {
            return 0;
        }
        int i = ints[0];
        for (int next = 1; next < ints.length; next++) {
               if (ints[next] < i) {
                i = ints[next];
            }
        }
        return i;
    }
}
