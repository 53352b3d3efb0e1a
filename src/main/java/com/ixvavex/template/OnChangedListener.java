/*
 * Callback, onChanged, receiving an object and a state, both of type T.
 */
package com.ixvavex.template;

public interface OnChangedListener<T,T2> {
    void onChanged(T o,T state);
}
