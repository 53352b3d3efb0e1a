/*
 * Gives static code a way to reach the application Context without one being passed in. When the
 * platform attaches this provider, attachInfo stores the instance in a static field, and
 * getAppContext reads it back. The query, insert, update, delete and type methods are empty stubs
 * that return null or 0, so the provider serves no data.
 */
package com.torvinor.im;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public class AppIMContextProvider extends ContentProvider {

	/**
	 * Volatile, so the instance stored by attachInfo is seen by other threads that call
	 * getAppContext.
	 */
	private static volatile AppIMContextProvider sAppContextProvider;

	/***
	* 获取Application Context
	* ***/
	public static Context getAppContext() {
		// Throws NullPointerException if called before attachInfo has run, because the static
		// field is still null then.
		return sAppContextProvider.getContext().getApplicationContext();
	}

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		super.attachInfo(context, info);
		// The super call comes first so that getContext already returns the attached Context once
		// the instance is published.
		sAppContextProvider = this;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		return 0;
	}

}
