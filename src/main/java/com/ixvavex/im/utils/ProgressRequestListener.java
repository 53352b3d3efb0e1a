/*
 * Single-method callback passing bytesWrite, contentLength and a done flag.
 */
package com.ixvavex.im.utils;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}
