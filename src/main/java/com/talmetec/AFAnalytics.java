/*
 * Builds analytics events as an action name plus an ordered parameter map and sends each one to
 * both AppsFlyer and GoogleAnalyticsManager. Callers get an instance from obtain or obtainCome,
 * chain addParam calls, then call post, which does nothing in debug builds. The AppsFlyer client
 * is created lazily once, with double-checked locking on the volatile static field. The customer
 * user id is refreshed from the last stored uid on every access.
 */
package com.talmetec;

import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ixvavex.AppApplication;
import com.ixvavex.BaseApp;
import com.ixvavex.Configure;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.utils.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AFAnalytics {
	private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
	private final String mAction;
	private final Map<String, Object> mParams;
	private static volatile AppsFlyerLib sAppsFlyerLib;
	private  static  AppsFlyerLib getAppsFlyerLib() {

		if (sAppsFlyerLib == null) {
			synchronized (AFAnalytics.class) {
				if (sAppsFlyerLib == null) {
					Context context = AppApplication.getContext();

                    sAppsFlyerLib = AppsFlyerLib.getInstance();
                    sAppsFlyerLib.setOutOfStore("google");
                    // The same DeviceUtil id fills both the IMEI and Android id slots.
                    sAppsFlyerLib.setImeiData(DeviceUtil.getDeviceID());
                    sAppsFlyerLib.setAndroidIdData(DeviceUtil.getDeviceID());
                    sAppsFlyerLib.init(AF_DEV_KEY, new AppsFlyerConversionListenerImpl (), context);
                    sAppsFlyerLib.start(context);
				}
			}
		}
        // Outside the lock, so it runs on every call and picks up a uid that changed since the
        // previous event.
        sAppsFlyerLib.setCustomerUserId(String.valueOf(Configure.ins().getLastUid()));

		return sAppsFlyerLib;
	}

	private AFAnalytics(String action) {
		mAction = action;
		// LinkedHashMap keeps insertion order, and putting an existing key replaces its earlier
		// value.
		mParams = new LinkedHashMap<>();
	}

	public static AFAnalytics obtain(String action) {
		return new AFAnalytics(action);
	}

	public static AFAnalytics obtainCome(String action, String content_id, String revenue) {
		AFAnalytics afAnalytics = new AFAnalytics(action);
		// The revenue string fills both revenue and price. Content type and the USD currency are
		// fixed.
		afAnalytics.mParams.put(AFInAppEventParameterName.REVENUE, revenue);
		afAnalytics.mParams.put(AFInAppEventParameterName.CONTENT_TYPE, "Shirt");
		afAnalytics.mParams.put(AFInAppEventParameterName.CONTENT_ID, content_id);
		afAnalytics.mParams.put(AFInAppEventParameterName.PRICE, revenue);
		afAnalytics.mParams.put(AFInAppEventParameterName.CURRENCY, "USD");
		return afAnalytics;
	}

	Context getContext() {
		return AppApplication.getContext();
	}

	public AFAnalytics addParam(String key, String value) {
		mParams.put(key, value);
		return this;
	}

	public AFAnalytics addParam(String key, int value) {
		mParams.put(key, value);
		return this;
	}
	public AFAnalytics addParam(String key, long value) {
		mParams.put(key, value);
		return this;
	}

	public void post() {
		if (BaseApp.get().isDebugBuild()) {
			return;
		}

		getAppsFlyerLib().logEvent(getContext(), mAction, mParams);
        GoogleAnalyticsManager.getInstance().send(mAction, mParams);
	}

    /**
     * All callbacks are empty, so conversion and attribution results are ignored.
     */
    private static class AppsFlyerConversionListenerImpl implements AppsFlyerConversionListener {
        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {

        }

        @Override
        public void onConversionDataFail(String s) {

        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {

        }

        @Override
        public void onAttributionFailure(String s) {

        }
    }
}
