/*
 * Builds Firebase Analytics events as an action name plus a parameter map. The map is filled
 * through obtain, obtainTracker or addParam, and post sends the event unless the build is a debug
 * build. Every obtainTracker variant uses the event name APP_TRACKER. The two-argument and
 * three-argument variants prefix the category with android_ and add a value of 1. post copies each
 * parameter into a Bundle as a string and sets the Firebase user id before logging.
 */
package com.talmetec;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvavex.AppApplication;
import com.ixvavex.BaseApp;
import com.ixvavex.Configure;
import com.ixvavex.utils.ObjUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class GFBAnalytics {
	private final String mAction;
	private final Map<String, Object> mParams;

	private GFBAnalytics(String action) {
		mAction = action;
		mParams = new LinkedHashMap<>();
	}

	private GFBAnalytics(String action,Map<String, Object> params) {
		mAction = action;
		// The caller's map is kept without copying, so later addParam calls write into it, and an
		// unmodifiable map would throw there.
		mParams = params;
	}

	public static GFBAnalytics obtain(String action) {
		return new GFBAnalytics(action);
	}

	public static GFBAnalytics obtainTracker(String screenName) {
		GFBAnalytics gfba =  new GFBAnalytics("APP_TRACKER");
		gfba.mParams.put("screenName",screenName);
		return gfba;
	}

	public static GFBAnalytics obtainTracker(String category,String action) {
		GFBAnalytics gfba =  new GFBAnalytics("APP_TRACKER");
		gfba.mParams.put("category","android_"+category);
		gfba.mParams.put("action",action);
		gfba.mParams.put("value",1);
		return gfba;
	}

	public static GFBAnalytics obtainTracker(String category,String action,String label) {
		GFBAnalytics gfba =  new GFBAnalytics("APP_TRACKER");
		gfba.mParams.put("category","android_"+category);
		gfba.mParams.put("action",action);
		gfba.mParams.put("label",label);
		gfba.mParams.put("value",1);
		return gfba;
	}

	public static GFBAnalytics obtain(String action,Map<String, Object> params) {
        if (params != null) {
            return new GFBAnalytics(action,params);
        }
		// A null map falls back to a fresh empty LinkedHashMap.
		return new GFBAnalytics(action);
	}

	Context getContext() {
		return AppApplication.getContext();
	}

	public GFBAnalytics addParam(String key, String value) {
		mParams.put(key, value);
		return this;
	}

	public GFBAnalytics addParam(String key, int value) {
		mParams.put(key, value);
		return this;
	}
	public GFBAnalytics addParam(String key, long value) {
		mParams.put(key, value);
		return this;
	}

	public void post() {
		if (BaseApp.get().isDebugBuild()) {
			return;
		}

        Bundle bundle = new Bundle();// 设置打点参数
        Set<String> keys = mParams.keySet();
        for(String key : keys) {
            // Every value goes through ObjUtil.toString and putString, so numbers such as value 1
            // are logged as string parameters.
            bundle.putString(key, ObjUtil.toString(mParams.get(key)));
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppApplication.getContext());
         // Set on each post, so the latest stored uid is attached to every event.
         mFirebaseAnalytics.setUserId(String.valueOf(Configure.ins().getLastUid()));/*刷新uid*/
        mFirebaseAnalytics.logEvent(mAction,bundle);

	}
}
