/*
 * Callback receiving one object of type T through onCompletion.
 */
package com.ixvavex.template;

public interface OnCompletionListener<T> {
	void onCompletion(T o);
}
