/*
 * Callback contract receiving two values, of types T and R, returning nothing.
 */
package com.ixvavex.interfaces;

/**
 * 函数接口2：两个参数的无返回值
 */
public interface Action2<T, R> {

	void onAction(T t, R r);
}
