/*
 * Callback contract taking no arguments and returning nothing, invoked through onAction.
 */
package com.ixvavex.interfaces;

/**
 * 函数接口0：无参
 */
public interface Action0 {

	void onAction();
}
