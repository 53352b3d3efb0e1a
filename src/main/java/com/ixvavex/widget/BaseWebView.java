/*
 * An abstract WebView base that every constructor configures the same way. It enables JavaScript,
 * zoom without on-screen controls, a wide viewport with overview mode, and hides scroll bars and
 * overscroll. It then installs the client returned by the subclass's webViewClient() and calls the
 * subclass's init(), in that order. Both hooks run inside the constructor, before the subclass's
 * own field initializers. loadWebUrl loads a page with the headers HttpUtil builds for its URL.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.ixvavex.util.HttpUtil;

import java.util.Arrays;
import java.util.List;

public abstract class BaseWebView extends WebView {
    /**
     * Taken from getSettings during construction so subclasses can adjust it further in init.
     */
    protected WebSettings settings;
    /**
     * Not assigned or invoked in this class.
     */
    protected WebViewClientListener webViewClientListener;

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    protected List<String> HTTP_SCHEMES = Arrays.asList("http", "https");

    /**
     * Called last during construction, after the client is set; subclass fields with initializers
     * are still at their defaults at that point.
     */
    protected abstract void init();

    public interface WebViewClientListener{
        void shouldOverrideUrlLoading(WebView view, String url);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onPageFinished(WebView view, String s);
        void onReceivedError(WebView webView, @Nullable WebResourceRequest request, WebResourceError error);
        void onReceivedHttpError(WebView view, @Nullable WebResourceRequest request, WebResourceResponse errorResponse);
    }

    public BaseWebView(Context context) {
        super(context);
        setWebView();
    }

    public BaseWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWebView();
    }

    public BaseWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebView();
    }

    private void setWebView(){
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);                              // 支持缩放
        settings.setBuiltInZoomControls(false);                     // 不启用内置缩放装置
        settings.setUseWideViewPort(true);                          // 使用宽视口
        settings.setLoadWithOverviewMode(true);                     // 为视图不适合屏幕时缩小网页
        settings.setDisplayZoomControls(false);                     // 隐藏缩放按钮
        setHorizontalScrollBarEnabled(false);                       // 水平不显示滑动条
        setVerticalScrollBarEnabled(false);                         // 垂直不显示滑动条
        // webViewClient() is called twice here, so an implementation that builds a new client on
        // each call installs the second instance.
        if (webViewClient() != null) {
            setWebViewClient(webViewClient());
        }
        init();
    }

   /**
    * Returning null makes this class set no client.
    */
   protected abstract WebViewClient webViewClient();

    /**
     * Loads url together with the extra request headers HttpUtil.getWebViewUrlHeader returns for
     * it.
     */
    public void loadWebUrl(String url){
        loadUrl(url, HttpUtil.getWebViewUrlHeader(url));
    }
}
