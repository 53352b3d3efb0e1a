/*
 * Gives Gson a List<E> type for an element type chosen at run time, such as new
 * ListParameterizedType(X.class) passed to GsonTools.fromJson(json, Type). It reports List as its
 * raw type, no owner, and the one element type as its only argument.
 */
package com.ixvavex.utils.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * The type {@code List<E>} for an element class known only at run time, so Gson can parse a JSON
 * array into a list of that class.
 */
public class ListParameterizedType implements ParameterizedType {

    private final Type mElementType;

    public ListParameterizedType(Type elementType) {
        if (elementType == null) {
            throw new NullPointerException("elementType == null");
        }
        mElementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{mElementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    /**
     * Equality is checked against any ParameterizedType, such as one from a TypeToken, and not
     * only this class. It holds when the raw type is List, there is no owner and the arguments are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return List.class.equals(other.getRawType())
                && other.getOwnerType() == null
                && Arrays.equals(getActualTypeArguments(), other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // Built from the arguments and the raw type only, because the owner is always null. Types
        // that are equal under equals therefore get the same hash.
        return Arrays.hashCode(getActualTypeArguments()) ^ List.class.hashCode();
    }

    @Override
    public String toString() {
        // For example, String.class gives "java.util.List<java.lang.String>". An element type that
        // is not a Class uses its own toString.
        String name = mElementType instanceof Class
                ? ((Class<?>) mElementType).getName() : mElementType.toString();
        return List.class.getName() + "<" + name + ">";
    }
}
