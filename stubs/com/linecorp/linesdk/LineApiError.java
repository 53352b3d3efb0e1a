/* Stand-in for the LINE SDK (not served by any registry): what went wrong in a LINE call. */
package com.linecorp.linesdk;

public class LineApiError {

    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    /** HTTP status of the failed request, or -1 when no request was answered. */
    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getMessage() {
        return message;
    }
}
