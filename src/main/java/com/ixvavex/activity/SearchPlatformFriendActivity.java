/*
 * Shows the platform friend page in a WebView, loading a follow URL that carries the OS name and
 * the last saved token from Configure. onActivityCreate registers with the default EventBus, fills
 * in the tip and icon of the empty-state view, and turns on JavaScript, zoom and wide viewport for
 * the WebView. It then attaches webViewClient_ and loads the page through checkPlatformPrivilege.
 * webViewClient_ shows loadingView_ while a page loads and hides it when loading ends, and
 * onActivityDestroy unregisters from the bus.
 */
package com.ixvavex.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.WebUtils;

import de.greenrobot.event.EventBus;

public class SearchPlatformFriendActivity extends BaseActivity {
    public static final String PlatformRC = "1";
    public static final String PlatformFB = "2";

    public static final String TAG = "SearchPlatformFriendActivity";
    private View mEmptyView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_search_platform_friend);
        // This registration must be matched by the unregister in onActivityDestroy. EventBus
        // delivers ClientEvent posts to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        findTextViewById(R.id.action_title).setText(R.string.ixvavex_friend);

        mEmptyView =  findViewById(R.id.tips_layout);
        // loadingView_ must be assigned before checkPlatformPrivilege runs, because onPageStarted
        // in webViewClient_ sets its visibility.
        loadingView_ = findViewById(R.id.loading);
        TextView textView;
        textView = (TextView) mEmptyView.findViewById(R.id.tips_info_tv);
        textView.setText(R.string.tips_no_plat_friend);
        // The no-friends drawable is placed above the tip text, at its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tip_no_focus_fans), null, null);

        TextView action_tv = (TextView) mEmptyView.findViewById(R.id.tips_action_tv);
        action_tv.setVisibility(View.GONE);

        mWebView = (WebView) findViewById(R.id.mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The client is attached before the first loadUrl, so the first page's start and finish
        // callbacks already toggle the loading view.
        mWebView.setWebViewClient(webViewClient_);
        checkPlatformPrivilege();
    }

    /**
     * This is a field initializer, so it runs at construction, before onActivityCreate attaches
     * it.
     */
    private WebViewClient webViewClient_ = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebViewActivity", "url:%s", url);
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown for each page start, including the redirects loaded through
            // shouldOverrideUrlLoading.
            loadingView_.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView_.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // WebUtils.handleSslError tells the user and cancels the load.
            WebUtils.handleSslError(SearchPlatformFriendActivity.this, handler);
        }

    };
    private View loadingView_;
    private WebView mWebView;

    public void showRCAuthDialog(){
        // The token is read from Configure each time this is called, so a newly saved token is
        // used on the next load. The OS value is always "android".
        String urlString = String.format("https://site.example/app/follow/?os=%s&token=%s", "android", Configure.ins().getLastToken());
        mWebView.loadUrl(urlString);
    }

    public void checkPlatformPrivilege() {
        // Builds the same follow URL as showRCAuthDialog and loads it into mWebView.
        String urlString = String.format("https://site.example/app/follow/?os=%s&token=%s", "android", Configure.ins().getLastToken());
        mWebView.loadUrl(urlString);
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread for each ClientEvent.
     */
    public void onEventMainThread(ClientEvent event) {

    }

    @Override
    protected void onActivityDestroy() {
        // Unregistering before super keeps the bus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onActivityDestroy();
    }
    private void setFocus(ContentValues user, boolean toFocus){

    }
    protected AttenDialogFragment.OnItemClickListener mOnItemClickListener = new AttenDialogFragment.OnItemClickListener(){
        @Override
        public void onClickItem(ViewGroup parent, View view, int position, Parcelable item) {
            UserInfo atten = (UserInfo)item;

        }
    };

}
