/*
 * Defines a single-method contract that lets an object take mic, status, auth and operation-time
 * values in one call.
 */
package com.ixvavex.model;

/**
 * 对象状态信息
 */
public interface IStatusInfo {
    void setStatus(int mic, int status, int auth, long opTime);
}
