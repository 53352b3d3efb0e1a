/*
 * Mutable pair of two values, each read and replaced independently; both remain null after the
 * no-argument constructor.
 */
package com.ixvavex.interfaces;

public class Model2<Arg1, Arg2> {
	private Arg1 arg1;
	private Arg2 arg2;

	public Model2(Arg1 arg1, Arg2 arg2) {
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public Model2() {
	}

	public void setArg1(Arg1 arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(Arg2 arg2) {
		this.arg2 = arg2;
	}

	public Arg1 getArg1() {
		return arg1;
	}

	public Arg2 getArg2() {
		return arg2;
	}
}
