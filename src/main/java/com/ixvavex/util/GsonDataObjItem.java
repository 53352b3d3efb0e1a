/*
 * Generic holder pairing an integer response code with a typed data payload.
 */
package com.ixvavex.util;

public class GsonDataObjItem<T>{
    public int code;
    public T data;
}
