package com.http.volley;

/**
 * Failure of an API request as handed to the data listeners: the server's error code and message,
 * or a local code (-1 no data, -2 parse or transport exception) with a description, and the raw
 * response text when there was one.
 */
public class ResponseError {

    private final int mCode;
    private final String mMessage;
    private final String mResult;

    public ResponseError(int code, String message) {
        this(code, message, null);
    }

    public ResponseError(int code, String message, String result) {
        mCode = code;
        mMessage = message;
        mResult = result;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * @return the raw response body, or null when none was received
     */
    public String getResult() {
        return mResult;
    }

    @Override
    public String toString() {
        return "ResponseError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
