package com.ixvavex.utils;

import android.graphics.Color;
import android.os.Looper;

import java.util.Objects;
import java.util.Random;
import java.util.function.Supplier;

/**
 * Small object helpers: null-safe comparisons, first-usable picks, silent tries, thread checks and
 * random values.
 */
public final class ObjUtil {

    private static final Random RANDOM = new Random();
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String CHARS = LETTERS + "0123456789";

    /**
     * A piece of code whose failure does not matter.
     */
    public interface ThrowingRunnable {
        void run() throws Throwable;
    }

    private ObjUtil() {
    }

    /**
     * Null-safe equality; arrays are compared by content.
     */
    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    public static boolean unequals(Object a, Object b) {
        return !equals(a, b);
    }

    public static int compare(long x, long y) {
        return Long.compare(x, y);
    }

    public static int max(int... values) {
        int max = Integer.MIN_VALUE;
        for (int v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    /**
     * @return the first value above 0, or 0 when none is
     */
    public static int firstGreaterThan0(int... values) {
        for (int v : values) {
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    /**
     * @return the first value above 0, or 0 when none is
     */
    public static long firstGreaterThan0(long... values) {
        for (long v : values) {
            if (v > 0) {
                return v;
            }
        }
        return 0L;
    }

    /**
     * @return the first non-null value, or null when all are null
     */
    @SafeVarargs
    public static <T> T firstNotNull(T... values) {
        if (values == null) {
            return null;
        }
        for (T v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Reads a value through a chain that may break (a null link, a missing index); gives
     * {@code defaultValue} when it breaks or yields null.
     */
    public static <T> T requireNonNull(Supplier<T> supplier, T defaultValue) {
        try {
            T value = supplier.get();
            return value != null ? value : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Runs the code and ignores anything it throws.
     */
    public static void ignoredTry(ThrowingRunnable runnable) {
        try {
            runnable.run();
        } catch (Throwable ignored) {
        }
    }

    /**
     * {@code String.valueOf}, except that null gives an empty string.
     */
    public static String toString(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    public static String arrayToString(int[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    public static String arrayToString(long[] array, String separator) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * Creates an instance through the no-argument constructor; null when that fails.
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * @return true on any thread other than the main thread
     */
    public static boolean isOnThread() {
        return !isOnMainThread();
    }

    /**
     * @return true when the colour's perceived brightness is in the upper half
     */
    public static boolean isLightColor(int color) {
        double brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return brightness >= 127.5;
    }

    /**
     * A random index in [0, bound) that differs from {@code exclude} whenever another one exists.
     */
    public static int randomInt(int bound, int exclude) {
        if (bound <= 1) {
            return 0;
        }
        int value;
        do {
            value = RANDOM.nextInt(bound);
        } while (value == exclude);
        return value;
    }

    /**
     * @return {@code length} random letters and digits
     */
    public static String randomChar(int length) {
        return random(CHARS, length);
    }

    /**
     * @return {@code length} random letters
     */
    public static String randomLetter(int length) {
        return random(LETTERS, length);
    }

    private static String random(String source, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }
}
