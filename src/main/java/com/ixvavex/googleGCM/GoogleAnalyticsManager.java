/*
 * Routes analytics calls to Firebase Analytics through a lazily created singleton. Each gaSend
 * overload packs its arguments into a Bundle and hands it to sendEvents. sendEvents logs it as an
 * event named after the chosen TrackerName and tags it with the last user id from Configure.
 * Timings take two calls: timingBegin stores a start time under a key in a static map, then
 * timingEnd measures the elapsed milliseconds and sends them on the timing tracker. send logs any
 * event name with its parameters converted to strings.
 */
package com.ixvavex.googleGCM;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GoogleAnalyticsManager {
    public static final String TAG = "GoogleAnalyticsManager";
    private static GoogleAnalyticsManager instance_ = null;
    /**
     * Maps a caller-chosen key to its start time in milliseconds. A repeated timingBegin with the
     * same key overwrites the earlier start, and an entry stays until timingEnd removes it.
     */
    static Map<String, Long> g_timings = new HashMap<String, Long>();
    private AppApplication app_;

    /**
     * sendEvents uses the constant's name() as the Firebase event name, so APP_TRACKER hits are
     * logged as events named "APP_TRACKER".
     */
    public enum TrackerName {
        DEBUG_TRACKER,
        APP_TRACKER,
        ACTION_TRACKER,
        REG_TRACKER,
        GIFT_TRACKER,
        TIMING_TRACKER,
        PAY_TRACKER,
    }

    private GoogleAnalyticsManager() {
    }

    public static GoogleAnalyticsManager getInstance() {
        if (instance_ == null) {
            instance_ = new GoogleAnalyticsManager();
        }

        return instance_;
    }

    public void init(AppApplication app) {
        app_ = app;
    }

    /**
     * Only the singleton reference is dropped, so the next getInstance builds a new object. The
     * static timing map keeps its entries.
     */
    public void gc() {
        instance_ = null;
    }

    public  void gaSendViewHit(String screenName) {
        // Logs the screen name under the "screenName" key on APP_TRACKER.
        gaSendViewHit(TrackerName.APP_TRACKER, screenName);
    }

    public  void gaSendViewHit(TrackerName trackerId, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screenName", screenName);
        sendEvents(trackerId, bundle);
    }

    public void gaSendException(String description, boolean fatal) {
        gaSendException(TrackerName.APP_TRACKER, description, fatal);
    }

    public void gaSendException(TrackerName trackerId, String description, boolean fatal) {
    }

    public static void timingBegin(String key){
        g_timings.put(key,new Long(System.currentTimeMillis()));
    }

    public static void timingEnd(String key,String category,String variable,String label){
        // An unknown key, or a key already ended, sends nothing.
        Long start = g_timings.get(key);
        if(start!=null){
            // Example: a start at 1000 ms and an end at 3500 ms give 2500. That value is sent, and
            // the log shows time:2.50 seconds.
            long diff = System.currentTimeMillis() - start;
            getInstance().gaSendTiming(category,variable,label,diff);
            // Removing the key makes a second timingEnd for the same key do nothing.
            g_timings.remove(key);

            LogUtils.d(TAG,"send timing[%s]:%s,%s,time:%.2f",key,category,variable,diff/1000.0);
        }
    }

    public static void timingEndHttpRequest(String path,String label){
        // Uses the request path as the timing key with a fixed category and variable, so
        // timingBegin must have been called with the same path.
        timingEnd(path,
                "android_網絡請求",
                "接口調用",
                label);
    }

    void gaSendTiming(String category,String variable,String label,long value) {
        gaSendTiming(TrackerName.TIMING_TRACKER,category,variable,label,value);
    }

    void gaSendTiming(TrackerName trackerId, String category, String variable, String label, long value) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("variable", variable);
        bundle.putString("label", label);
        bundle.putLong("value", value);
        sendEvents(trackerId, bundle);
    }

    public class Category {
        public static final String CATEGORY_IM = "IM操作";
        public static final String ACTION_RECHARGE = "儲值操作";
        public static final String GIFT = "礼物";
        public static final String EGG = "砸蛋抽奖";
        public static final String SHARE_FB = "分享到FB";
        public static final String LOGIN = "登录";
        public static final String COPY_SHARE_LINK = "复制分享链接";
        public static final String JUMP_INTERFACE = "界面跳轉";
        public static final String LIVE_STREAM_ENABLE  = "查詢是否开播";
        public static final String LIVE_STREAM_URL  = "獲取直播URL";
        public static final String LIVE_ROOM  = "房间";
        public static final String GET_MAIN_ACTIVITY_DATA  = "加载首页数据";
    }

    public void gaSendEvent(String category, String action) {
        // The short overloads prefix the category, so "IM" is logged as "android_IM" on
        // APP_TRACKER.
        gaSendEvent(TrackerName.APP_TRACKER, "android_" + category, action);
    }

    public void gaSendEvent(String category, String action, long value) {
        gaSendEvent(TrackerName.APP_TRACKER, "android_" + category, action, value);
    }

    public void gaSendEvent(String category, String action, String label) {
        // This overload has no value argument, so the value is fixed at 1.
        gaSendEvent(TrackerName.APP_TRACKER, "android_" + category, action, label, (long) 1);
    }

    public void gaSendEvent(String category, String action, String label, long value) {
        gaSendEvent(TrackerName.APP_TRACKER, "android_" + category, action, label, value);
    }

    public void gaSendEvent(TrackerName trackerId, String category, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        sendEvents(trackerId, bundle);
    }

    public void gaSendEvent(TrackerName trackerId, String category, String action, long value) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putLong("value", value);
        sendEvents(trackerId, bundle);
    }

    public void gaSendEvent(TrackerName trackerId, String category, String action, String label, long value) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putLong("value", value);
        sendEvents(trackerId, bundle);
    }

    public void gaSendEvent(TrackerName trackerId, String category, String action, String label, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putBoolean("value", value);
        sendEvents(trackerId, bundle);
    }


    void sendEvents(TrackerName trackerId, Bundle bundle) {
        // Called by the gaSend overloads and gaSendCampaign. The user id is reset from Configure
        // on each event, so events follow the most recently stored uid.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppApplication.getContext());
        mFirebaseAnalytics.setUserId(String.valueOf(Configure.ins().getLastUid()));
        mFirebaseAnalytics.logEvent(trackerId.name(), bundle);
    }


    public void gaSendCampaign(String urlWithCampaignParams) {
        Bundle bundle = new Bundle();
        // Stores the campaign URL under the "urlWithUtmParams" key and logs it as an APP_TRACKER
        // event.
        bundle.putString("urlWithUtmParams", urlWithCampaignParams);
        sendEvents(TrackerName.APP_TRACKER, bundle);
    }

    /**
     * Unlike the gaSend methods, this logs under the caller's eventName rather than a tracker
     * name.
     */
    public void send(String eventName, Map<String, Object> params){
        Bundle bundle = new Bundle();

        Set<String> keys = params.keySet();
        Iterator iterator = keys.iterator();
        while(iterator.hasNext()){
            String key = (String)iterator.next();
            Object object = params.get(key);
            // Null values are dropped and the rest are stored as strings. For example,
            // {"count":3,"x":null} yields only count="3".
            if(object != null){
                bundle.putString(key, object.toString());
            }
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppApplication.getContext());
        mFirebaseAnalytics.setUserId(String.valueOf(Configure.ins().getLastUid()));
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

}
