/*
 * Callback reporting a progress value and its maximum, both of type T.
 */
package com.ixvavex.template;

public interface OnProgressListener<T,T2> {
    void onProgress(T progress, T max);
}
