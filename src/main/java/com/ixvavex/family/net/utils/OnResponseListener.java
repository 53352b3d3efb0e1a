package com.ixvavex.family.net.utils;

/**
 * Receives the outcome of one request sent through an INetWorkFactory. Both objects carry the
 * params the request was sent with, so one listener can tell its calls apart by "cmd".
 */
public interface OnResponseListener {
    void onSuccess(ResponseInfo info);

    void onFaiture(ErrorInfo info);
}
