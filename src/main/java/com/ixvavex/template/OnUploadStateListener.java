/*
 * Upload state callbacks: success with a URL, failure with a code and path, current and total
 * progress, cancel, exception, and a list through onExists.
 */
package com.ixvavex.template;

import com.ixvavex.model.UploadStateData;

import java.util.List;

public interface OnUploadStateListener {

    void onSuccess(String url);

    void onFail(int errCode, String path);

    void onProgress(long current, long total);

    void onCancel();

    void onException(int errCode, Exception e);

    void onExists(List<UploadStateData> list);

}
