/*
 * Callback contract receiving three values, of types T, R and Q, returning nothing.
 */
package com.ixvavex.interfaces;

/**
 * 函数接口3：三个参数的无返回值
 */
public interface Action3<T, R, Q> {

	void onAction(T t, R r, Q q);
}
