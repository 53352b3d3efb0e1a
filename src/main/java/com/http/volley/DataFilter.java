/*
 * Collects action strings in insertion order so a caller can test membership with contains.
 * addAction and addFilter return this for chaining, and duplicate actions are kept.
 */
package com.http.volley;

import java.util.ArrayList;

public class DataFilter {

	private final ArrayList<String> mActions = new ArrayList<String>();

	public DataFilter() {

	}

	public DataFilter(String c) {
		this();
		addAction(c);
	}

	public DataFilter addAction(String c) {
		mActions.add(c);
		return this;
	}

	public DataFilter addFilter(DataFilter filter) {
		mActions.addAll(filter.getActions());
		return this;
	}

	/**
	 * Returns the live list, so changes the caller makes to it alter this filter.
	 */
	public ArrayList<String> getActions() {
		return this.mActions;
	}

	public boolean contains(String c) {
		return mActions.contains(c);
	}
}
