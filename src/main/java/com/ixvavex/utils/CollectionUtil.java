/*
 * Null-tolerant helpers for lists, collections and maps that treat a null argument as empty, so
 * callers get a new empty list, 0, null or false instead of an exception. isNotEmpty and size are
 * the shared guards that the accessors, get, forEach and checkIndex build on. indexOf swallows
 * failures and falls back to a caller-given default. The subList variants clamp the end index to
 * the list size, and they return a view backed by the source list when they do not short-circuit.
 */
package com.ixvavex.utils;

import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection Tools
 *
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * Returns a new ArrayList holding the argument's elements, or an empty one for null, so the
     * caller can modify the result without touching the source.
     */
    public static <T> List<T> list(List<T> list) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    /**
     * Same copy as list(List), typed as ArrayList for callers that need that concrete type.
     */
    public static <T> ArrayList<T> arrayList(List<T> list) {
        ArrayList<T> result = new ArrayList<>();
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    /**
     * Copies the varargs into a growable ArrayList, since Arrays.asList alone is fixed-size; a
     * null array reference yields an empty list.
     */
    @SafeVarargs
    public static <T> List<T> list(T... ts) {
        if (ts != null) {
            return new ArrayList<>(Arrays.asList(ts));
        }
        return new ArrayList<>();
    }

    public static boolean isEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }

    public static boolean isEmpty(Map map) {
        return (map == null || map.isEmpty());
    }

    public static boolean isNotEmpty(Collection collection) {
        return (collection != null && !collection.isEmpty());
    }

    public static boolean isNotEmpty(Map map) {
        return (map != null && !map.isEmpty());
    }

    /**
     * Returns null both for a null or empty list and when the last element is itself null, so a
     * null result does not prove the list is empty.
     */
    public static <T> T getLast(List<T> list) {
        if (isNotEmpty(list)) {
            return list.get(list.size() - 1);
        }
        return null;
    }

    public static <T> T getFirst(List<T> list) {
        if (isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the first non-null element in iteration order, e.g. [null, null, 3, 4] gives 3; an
     * all-null, empty or null collection gives null.
     */
    public static <T> T peekFistNot(Collection<T> collection) {
        if (isNotEmpty(collection)) {
            for (T t : collection) {
                if (null != t) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Nothing runs when the list is null or empty or the action is null. The size is reread on
     * each pass, so if the action changes the list's length, that changes how far the loop runs.
     */
    public static <R> void forEach(List<R> list, Action2<Integer, R> action) {
        if (isNotEmpty(list) && action != null) {
            for (int i = 0; i < list.size(); i++) {
                action.onAction(i, list.get(i));
            }
        }
    }

    /**
     * Bounds-checked lookup: an index outside 0..size-1, or any exception from the list's own get,
     * yields null instead of throwing.
     */
    public static <T> T get(List<T> list, int pos) {
        if (isNotEmpty(list) && pos >= 0 && pos < list.size()) {
            try {
                return list.get(pos);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static <T> void get(List<T> list, int pos, Action1<T> action) {
        if (isNotEmpty(list) && null != action) {
            if (pos >= 0 && pos < list.size()) {
                action.onAction(list.get(pos));
            }
        }
    }

    public static boolean checkIndex(List list, int pos) {
        return isNotEmpty(list) && pos >= 0 && pos < list.size();
    }

    /**
     * A null list makes list.indexOf throw, and that exception is caught, so a null list also
     * returns the caller's default.
     */
    public static <T> int indexOf(List<T> list, T item, int defValIfNotExist) {
        try {
            int index = list.indexOf(item);
            if (index >= 0) {
                return index;
            }
        } catch (Exception e) {
        }
        return defValIfNotExist;
    }

    public static <T> int indexOf(List<T> list, T item) {
        return indexOf(list, item, -1);
    }

    public static int size(Collection c) {
        return (c == null ? 0 : c.size());
    }

    /**
     * Example with five elements: (1, 3) gives elements 1 and 2, (2, 10) is clamped to (2, 5), and
     * a start of 5 or more gives a new empty list. startIndex must be non-negative and endIndex no
     * less than startIndex, because List.subList throws otherwise.
     */
    public static <T> List<T> subList(List<T> list, int startIndex, int endIndex) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (startIndex >= list.size()) {
            return new ArrayList<>();
        }
        if (endIndex >= list.size()){
            return list.subList(startIndex,list.size());
        }
        return list.subList(startIndex, endIndex);
    }

    /**
     * Returns the tail from startIndex as a view of the list, or a new empty list when the list is
     * null or startIndex is at or past its size.
     */
    public static <T> List<T> subList(List<T> list, int startIndex) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (startIndex >= list.size()) {
            return new ArrayList<>();
        }
        return list.subList(startIndex, list.size());
    }
}
