/*
 * Upload result callback with result codes: zero means success, and the other codes name kinds of
 * error.
 */
package com.ixvavex.template;

public interface OnUploadListener {
    int SUCCESS = 0;
    int KOWN_ERROR = 1;
    int UNKOWN_ERROR = -1;
    int TIMEOUT = -2;
    int SERVER_EXCEPTION = -3;

    void onUploaded(int result, Object resultValue);
}
