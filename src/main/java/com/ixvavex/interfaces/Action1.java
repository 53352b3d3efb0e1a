/*
 * Callback contract receiving one value of type T and returning nothing.
 */
package com.ixvavex.interfaces;

/**
 * 函数接口1：一个参数的无返回值
 */
public interface Action1<T> {

	void onAction(T t);
}
