/*
 * A supplier of one value whose apply may throw any exception.
 */
package com.ixvavex.utils;

public interface Function0<T> {
    T apply() throws Exception;
}
