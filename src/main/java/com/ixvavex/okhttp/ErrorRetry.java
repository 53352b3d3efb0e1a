/*
 * Holds a retry policy for failed requests: which status codes qualify, how many retries remain
 * and the wait between them. Instances come from the obtain overloads or from the Builder, which
 * starts from obtain() defaults of three retries, a duration of 200 and the wildcard code -1.
 * Package code calls containsCode and enableRetry, spends one retry with startRetry and reads
 * getRetryDuration. The object is mutable, so each startRetry lowers the count held by that
 * instance.
 */
package com.ixvavex.okhttp;

import com.ixvavex.utils.CastUtil;

public final class ErrorRetry {
    private int[] errorCodes;   // 失败重连的失败码
    private int retryCount;
    private int retryDuration;

    private ErrorRetry() { }

    public static ErrorRetry obtain() {
        ErrorRetry errorRetry = new ErrorRetry();
        errorRetry.errorCodes = new int[] {
                -1
        };
        errorRetry.retryCount = 3;
        errorRetry.retryDuration = 200;
        return errorRetry;
    }

    /**
     * Java tries fixed-arity overloads before varargs, so obtain(3, 404) binds to obtain(int,
     * long) and sets a duration of 404 with wildcard codes; a single error code needs obtain(3,
     * 50L, 404) or the Builder.
     */
    public static ErrorRetry obtain(int retryCount, long retryDuration, int ... errorCodes) {
        ErrorRetry errorRetry = new ErrorRetry();
        errorRetry.retryCount = retryCount;
        errorRetry.retryDuration = CastUtil.parseInt(retryDuration);
        errorRetry.errorCodes = errorCodes;
        return errorRetry;
    }

    /**
     * Called with no codes, errorCodes becomes an empty array, and containsCode then matches
     * nothing.
     */
    public static ErrorRetry obtain(int retryCount, int ... errorCodes) {
        ErrorRetry errorRetry = new ErrorRetry();
        errorRetry.retryCount = retryCount;
        errorRetry.retryDuration = 50;
        errorRetry.errorCodes = errorCodes;
        return errorRetry;
    }

    public static ErrorRetry obtain(int retryCount, long retryDuration) {
        ErrorRetry errorRetry = new ErrorRetry();
        errorRetry.retryCount = retryCount;
        errorRetry.retryDuration = CastUtil.parseInt(retryDuration);
        errorRetry.errorCodes = new int[] {
                -1
        };
        return errorRetry;
    }

    public static ErrorRetry obtain(int retryCount) {
        ErrorRetry errorRetry = new ErrorRetry();
        errorRetry.retryCount = retryCount;
        errorRetry.retryDuration = 50;
        errorRetry.errorCodes = new int[] {
                -1
        };
        return errorRetry;
    }

    /**
     * 是否包含错误重连码
     * @param statusCode
     */
    boolean containsCode(int statusCode) {
        if (this.errorCodes == null) {
            return false;
        } else if (this.errorCodes.length == 1 && this.errorCodes[0] == -1) {
            return true;
        } else {
            for (int i = 0; i < this.errorCodes.length; ++i) {
                if (this.errorCodes[i] == statusCode) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 是否启用了 错误重连
     */
    boolean enableRetry() {
        return this.retryCount > 0;
    }

    /** 开始重试 **/
    void startRetry() {
        // Starting from obtain(3), after three calls retryCount is 0 and enableRetry turns false.
        --this.retryCount;
    }

    /** 重试间隔时间 */
    int getRetryDuration() {
        return this.retryDuration;
    }

    public static class Builder {
        /**
         * build returns this same instance every time, so setter calls after build change objects
         * already handed out.
         */
        private final ErrorRetry errorRetry = ErrorRetry.obtain();

        /** 设置重试错误码,如果不设置将对所有的错误码进行重试 **/
        public Builder setRetryErrCode(int ... errCode) {
            errorRetry.errorCodes = errCode;
            return this;
        }

        /** 设置重试次数 **/
        public Builder setRetryCount(int count) {
            errorRetry.retryCount = count;
            return this;
        }

        /** 设置重试间隔时间 **/
        public Builder setRetryDuration(int duration) {
            errorRetry.retryDuration = duration;
            return this;
        }

        public ErrorRetry build() {
            return errorRetry;
        }
    }


}
