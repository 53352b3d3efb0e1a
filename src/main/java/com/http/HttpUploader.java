/*
 * Contract for a cancellable file upload, configured through init, whose upload returns a string.
 */
package com.http;

import com.ixvavex.template.OnProgressListener;

public interface HttpUploader {

	public boolean init(String uploadUrl, String filePath, String fieldName, String params, OnProgressListener<Long, Long> listener);
	
	
	public String upload();
	
	public boolean isCancel();
	
	public void cancel();
}
