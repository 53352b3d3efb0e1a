/*
 * Queues web-delivered URIs and URLs until MainActivity exists, then hands each URI to WebUtil
 * with that activity, opens each URL in WebViewActivity and stops the service. onCreate checks
 * once and, if MainActivity is missing, polls every 500 ms through a main-thread Handler.
 * onStartCommand adds to the queues and, once the activity is known to exist, processes everything
 * queued so far.
 */
package com.ixvavex.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于在获取到网页回调参数时,等待主界面启动完成,再去处理参数.
 */
public class WebCallbackWaitService extends Service {

    /**
     * These lists grow across start commands and are emptied only when the service ends after
     * start.
     */
    private final List<Uri> mUris = new ArrayList<>();
    private final List<String> mUrls = new ArrayList<>();
    private boolean mMainActivityStarted;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mMainActivityStarted = AppApplication.get().containsActivity(MainActivity.class);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = new Handler();
        if (!mMainActivityStarted)
            checkMainActivityStarted();
    }

    private void checkMainActivityStarted() {
        if (mHandler == null) return;
        // Re-posts itself every 500 ms until MainActivity appears, then clears pending callbacks
        // so only one start runs from polling.
        mHandler.postDelayed(() -> {
            mMainActivityStarted = AppApplication.get().containsActivity(MainActivity.class);
            if (mMainActivityStarted) {
                mHandler.removeCallbacksAndMessages(null);
                start(AppApplication.get().findActivityByClass(MainActivity.class));
            } else {
                checkMainActivityStarted();
            }
        }, 500);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents carrying the matching boolean flag add an entry. Null data and empty URLs
        // are skipped.
        if (intent != null && intent.getBooleanExtra("web_uri", false)) {
            final Uri uri = intent.getData();
            if (uri != null) {
                mUris.add(uri);
            }
        }
        if (intent != null && intent.getBooleanExtra("web_url_into", false)) {
            final String url = intent.getStringExtra("web_url");
            if (TextUtil.isNotEmpty(url)) {
                mUrls.add(url);
            }
        }
        // While polling is still waiting, items are only queued. Once the activity is known,
        // earlier entries are processed together with this one.
        if (mMainActivityStarted) {
            start(AppApplication.get().findActivityByClass(MainActivity.class));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void start(final Activity activity) {
        for (Uri uri : mUris) {
            WebUtil.processUriFromWeb(uri, activity);
        }
        for (String url : mUrls) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // A Service context can launch an activity only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ACTION_WEBVIEW_URL", url);
            startActivity(intent);
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
