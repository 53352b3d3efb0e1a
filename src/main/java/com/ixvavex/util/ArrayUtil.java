/*
 * Static array helpers: membership tests, joining numbers or strings with a separator, finding a
 * string's position, emptiness checks, removing repeated ints and reading an element by index
 * without going out of bounds. Most of them treat a null array like an empty one. The private
 * constructor prevents instances, and no method keeps any state.
 */
package com.ixvavex.util;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * Matches by identity first and then by equals, so a null value is found when the array holds
     * a null element, and equals is never called on a null item.
     */
    public static <T> boolean contains(T[] array, T value) {
        if (array == null)
            return false;
        for (T item : array) {
            if (item == value || (item != null && item.equals(value))) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(int[] arry, int value) {
        if (arry == null) {
            return false;
        }

        for (int temp : arry) {
            if (temp == value) {
                return true;
            }
        }

        return false;
    }

    public static String toString(int array[], String separator) {
        if (array == null || array.length == 0) {
            return "";
        }
        // A single element is returned without a builder. Otherwise the loop boxes each number and
        // prints it in decimal. No printed number is empty, so a non-empty builder reliably means
        // a separator is due: {1, 2, 3} with ", " gives "1, 2, 3".
        if (array.length == 1) {
            return String.valueOf(array[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : array) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(obj);
        }
        return sb.toString();
    }

    public static String toString(long array[], String separator) {
        if (array == null || array.length == 0) {
            return "";
        }
        if (array.length == 1) {
            return String.valueOf(array[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : array) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(obj);
        }
        return sb.toString();
    }

    public static String toString(float[] array, String separator) {
        if (array == null || array.length == 0) {
            return "";
        }
        if (array.length == 1) {
            return String.valueOf(array[0]);
        }
        StringBuilder sb = new StringBuilder();
        // This join works like the int version, and each float prints in its boxed form, so {1f,
        // 2.5f} with "/" gives "1.0/2.5".
        for (Object obj : array) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(obj);
        }
        return sb.toString();
    }

    public static String toString(String array[], String separator) {
        if (array == null || array.length == 0) {
            return "";
        }
        if (array.length == 1) {
            return String.valueOf(array[0]);
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object obj : array) {
            // The separator is skipped before the first element. For example, {"", "a"}
            // with "," gives ",a", and a null element gives "null".
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(obj);
        }
        return sb.toString();
    }

    /**
     * Scans from the front and returns the first matching position, so {"a", "b", "a"} with "a"
     * gives 0. A null array or no match gives defValue.
     */
    public static int indexOf(String[] array, String value, int defValue) {
        int length = array != null ? array.length : 0;
        for (int i = 0; i < length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return defValue;
    }

    /**
     * Uses -1 as the not-found result.
     */
    public static int indexOf(String[] array, String value) {
        return indexOf(array, value, -1);
    }


    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int array[]) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(int array[]) {
        return array != null && array.length > 0;
    }

    public static boolean isEmpty(String array[]) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(String array[]) {
        return array != null && array.length > 0;
    }

    /**
     * 去重数组
     *
     * @param value 去重数组
     */
    public static int[] distinct(int[] value) {
        // Walks from the last index down to 1 and drops element i whenever the same value also
        // occurs at another index. The earliest copy of each value survives and order is kept: {1,
        // 2, 1, 2} loses index 3, then index 2, giving {1, 2}. Shrinking only moves indices at or
        // after i, so lower indices stay valid for later rounds. With no repeats the input array
        // itself is returned, not a copy.
        int[] returnValue = value;
        for (int i = returnValue.length - 1; i > 0; i--) {
            int num = returnValue[i];
            for (int j = 0; j < returnValue.length; j++) {
                if (num == returnValue[j] && i != j) {
                    // Copies everything before i, then everything after i shifted one place left,
                    // into an array one element shorter.
                    int[] tempary = new int[returnValue.length - 1];
                    System.arraycopy(returnValue, 0, tempary, 0, i);
                    if (returnValue.length - i - 1 >= 0)
                        System.arraycopy(returnValue, i + 1, tempary, i + 1 - 1, returnValue.length - i - 1);
                    returnValue = tempary;
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * 读取数组，下标越界或数组为 null 时返回 null
     */
    public static <T> T get(T[] array, int index) {
        if (array != null && index >= 0 && index < array.length) {
            return array[index];
        }
        return null;
    }

}
