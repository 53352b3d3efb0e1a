/*
 * Mutable holder for one value, null until set or passed to the constructor.
 */
package com.ixvavex.interfaces;

public class Model1<Value> {

	private Value value;

	public Model1(Value value) {
		this.value = value;
	}

	public Model1() {
	}

	public void set(Value value) {
		this.value = value;
	}

	public Value get() {
		return value;
	}
}
