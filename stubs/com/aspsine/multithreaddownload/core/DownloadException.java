/* Stand-in for MultiThreadDownload (not served by any registry): why a download failed. */
package com.aspsine.multithreaddownload.core;

public class DownloadException extends Exception {

    private final int errorCode;
    private final String errorMessage;

    public DownloadException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The HTTP status of a refused request, or -1 for an I/O failure. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
