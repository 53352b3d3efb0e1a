/*
 * Each parser tries the value's own type first. A Number is narrowed with its own xxxValue method.
 * In the int, long and boolean parsers a Boolean maps to 1 or 0, or to itself. Every other object
 * goes through text(), which trims its toString and turns blank into null, so null, "" and "  "
 * all give the default. Integral parsers try an exact parse, then a double parse truncated toward
 * zero.
 */
package com.ixvavex.utils;

/**
 * Lenient conversions. Numbers are narrowed, strings are parsed (a decimal string also serves an
 * integral parse), and anything that cannot be read gives the default instead of an exception.
 */
public final class CastUtil {

    private CastUtil() {
    }

    /**
     * Unchecked cast to whatever type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object obj) {
        // No check happens here; a wrong type only throws ClassCastException where the caller
        // stores the result.
        return (T) obj;
    }

    public static int parseInt(Object obj) {
        return parseInt(obj, 0);
    }

    public static int parseInt(Object obj, int defaultValue) {
        if (obj instanceof Number) {
            // Narrowing wraps instead of clamping: 3000000000L gives -1294967296.
            return ((Number) obj).intValue();
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj ? 1 : 0;
        }
        String s = text(obj);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Decimal strings truncate, so "3.9" gives 3 and "-3.9" gives -3. Out-of-range
                // values clamp, so "1e10" gives Integer.MAX_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(Object obj) {
        return parseLong(obj, 0L);
    }

    public static long parseLong(Object obj, long defaultValue) {
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj ? 1L : 0L;
        }
        String s = text(obj);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static short parseShort(Object obj) {
        // Keeps only the low 16 bits of the int, so 70000 becomes 4464.
        return (short) parseInt(obj, 0);
    }

    /**
     * Has no default overload: a blank or unreadable value, including a Boolean whose text is
     * "true", gives 0F.
     */
    public static float parseFloat(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        String s = text(obj);
        if (s == null) {
            return 0F;
        }
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    public static double parseDouble(Object obj) {
        return parseDouble(obj, 0D);
    }

    public static double parseDouble(Object obj, double defaultValue) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        String s = text(obj);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(Object obj) {
        return parseBoolean(obj, false);
    }

    /**
     * A Boolean is taken as is, a number is true when not 0, a string is "true"/"false" in any
     * case or a number; anything else gives the default.
     */
    public static boolean parseBoolean(Object obj, boolean defaultValue) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Number) {
            // Compares as a double, so a fraction like 0.5 counts as true; NaN is not equal to 0
            // and also reads as true.
            return ((Number) obj).doubleValue() != 0D;
        }
        String s = text(obj);
        if (s == null) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s)) {
            return false;
        }
        // Numeric strings follow the number rule, so "0.0" gives false and "2" gives true; a word
        // such as "yes" gives the default.
        try {
            return Double.parseDouble(s) != 0D;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String text(Object obj) {
        if (obj == null) {
            return null;
        }
        // toString lets any object be parsed by its text; a Character '7', for example, reads as
        // 7.
        String s = obj.toString().trim();
        return s.isEmpty() ? null : s;
    }
}
