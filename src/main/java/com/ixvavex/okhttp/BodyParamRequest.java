/*
 * Supplies a request body as one string through getRequestBody.
 */
package com.ixvavex.okhttp;

/**
 * 提供请求体字符串
 */
public interface BodyParamRequest {
    String getRequestBody();
}
