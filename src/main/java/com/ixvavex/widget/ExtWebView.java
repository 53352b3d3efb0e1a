/*
 * Hosts a WebView created in code inside a FrameLayout, configures it and routes navigation. Links
 * followed inside a page go through setData, which hands app-scheme links to WebUtil, opens a web
 * activity described by a base64 JSON data parameter, or loads the URL in place. The embedded
 * client keeps an isError flag per load: onPageStarted clears it, main-frame error callbacks set
 * it and hide the view, and onPageFinished either retries the URL last given to loadWeUrl (up to
 * three times, 500 ms apart) or shows the view, notifies the status listener and hides the loading
 * view. If WebView creation fails, mWebView stays null and each public method using it does
 * nothing or returns null.
 */
package com.ixvavex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.model.URLParse;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

public class ExtWebView extends FrameLayout {

    private View rootView;

    /**
     * Called from onPageFinished only when the finished page counted as loaded without error.
     */
    private LoadUrlStatusListener loadUrlStatusListener;

    public interface LoadUrlStatusListener {
        void loadUrlStatusListener(ExtWebView webView);
    }

    /**
     * 弹窗加载H5需要动效, 需要用的View
     */
    private View loadingView;
    /**
     * Gates only showing loadingView at page start; hiding it on success happens whenever
     * loadingView is set.
     */
    private boolean isShowLoading;
    /**
     * Prefixes accepted by loadWeUrl; the internal one also marks links that setData handles in
     * the app.
     */
    private static final String TYPE_INTERNAL_URL = "ixvavex://ixvavex.app/";
    private static final String TYPE_HTTP_URL = "http://";
    private static final String TYPE_HTTPS_URL = "https://";
    private final WebView mWebView;
    /**
     * Set only by loadWeUrl; a retry happens only when the finished page's URL equals this
     * exactly.
     */
    private String loadWebUrl;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;


    /**
     * Field initializers run before the constructor body, so this client exists when initWebView
     * installs it.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The flag is shared across loads, so each new page start clears the previous result.
            isError = false;
            if (loadingView != null && isShowLoading) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uiUrl) {
            // Returning true stops the WebView from navigating by itself; plain links are then
            // loaded by setData through loadUrl without the headers loadWeUrl adds and without
            // resetting the retry count.
            setData(uiUrl);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isError) {
                // On API 23 and lower, with no error callback seen, a TextUtil.contains test on
                // the URL and page title can still mark the load as failed.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    if (TextUtil.contains(url, view.getTitle())) isError = true;
                }
            }
            // On failure the view stays GONE and loadingView is left as it is while a retry may be
            // scheduled.
            if (isError) {
                setVisibility(View.GONE);
                retryLoadWebUrl(url);
            } else {
                setVisibility(View.VISIBLE);
                if (loadUrlStatusListener != null) {
                    loadUrlStatusListener.loadUrlStatusListener(ExtWebView.this);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            onError(request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            onError(request);
        }

        /**
         * 图片和视频资源出错不算页面加载失败
         */
        private void onError(WebResourceRequest request) {
            // From API 21 the request can be inspected: subframe errors are ignored, and
            // main-frame URLs ending in .png, .jpg, .gif or .mp4 clear the flag and keep the view
            // visible; endsWith is case-sensitive, so ".PNG" still counts as an error. Below 21
            // every error counts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!request.isForMainFrame()) return;
                String loadUrl = request.getUrl().toString();
                if (loadUrl.endsWith(".png") || loadUrl.endsWith(".jpg") || loadUrl.endsWith(".gif") || loadUrl.endsWith(".mp4")) {
                    isError = false;
                    setVisibility(View.VISIBLE);
                    return;
                }
            }
            isError = true;
            setVisibility(View.GONE);
        }
    };
    /**
     * Reset to 0 by each loadWeUrl call.
     */
    private int errorRetryCount;
    private boolean isError;

    public ExtWebView(@NonNull Context context) {
        this(context, null);
    }

    public ExtWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ConstantConditions")
    public ExtWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = obtainCompatWebView(context);
        if (mWebView != null) {
            addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initWebView(mWebView);
        }
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    private WebView obtainCompatWebView(Context context) {
        WebView webView = null;
        // Below API 23 creation is attempted twice with the second failure swallowed, from 23
        // once; both build from createConfigurationContext with a blank Configuration, not the
        // given context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                webView = new WebView(context.createConfigurationContext(new Configuration()));
            } catch (Exception e) {
                try {
                    webView = new WebView(context.createConfigurationContext(new Configuration()));
                } catch (Exception ignore) {
                }
            }
        } else {
            try {
                webView = new WebView(context.createConfigurationContext(new Configuration()));
            } catch (Exception e) {
                // 创建失败时返回 null
            }
        }
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    private void initWebView(WebView webView) {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(VISIBLE);
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直
        settings.setUserAgentString(settings.getUserAgentString() + " ixvavex/" + AppApplication.get().getVersionName());
        // Installs the internal client; setWebViewClient replaces it, which drops error tracking,
        // retries, the status listener and setData routing.
        webView.setWebViewClient(webViewClient);
    }

    public WebSettings getWebSettings() {
        if (mWebView != null) {
            return mWebView.getSettings();
        }
        return null;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        if (mWebView != null) {
            mWebView.setWebViewClient(webViewClient);
        }
    }

    public void setLoadUrlStatusListener(LoadUrlStatusListener loadUrlStatusListener) {
        this.loadUrlStatusListener = loadUrlStatusListener;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setLoadingView(View loadingView, boolean isShowLoading) {
        this.loadingView = loadingView;
        this.isShowLoading = isShowLoading;
    }

    public void setData(String uri) {
        // For an internal URI whose last path segment lacks "openWebView" (case-insensitive),
        // processUriFromWeb handles it; with it, the base64 data parameter is decoded into
        // WebViewWindowAttr and an empty url there stops. With no data parameter windowAttr stays
        // null and the internal URI itself is loaded in the WebView.
        WebViewWindowAttr windowAttr = null;
        //处理uri
        if (TextUtil.startsWith(uri, TYPE_INTERNAL_URL)) {
            URLParse parse = new URLParse(uri);
            if (!TextUtil.containsIgnoreCase(parse.getLastPathSegment(), "openWebView")) {
                processUriFromWeb(Uri.parse(uri));
                return;
            }
            String data = parse.getStringParameter("data");
            if (TextUtil.isNotEmpty(data)) {
                String base64DecodeData = HttpUtil.base64Decode(data);
                windowAttr = JSON.parse(base64DecodeData, WebViewWindowAttr.class);
                if (TextUtil.isEmpty(windowAttr.getUrl())) return;
            }
        }
        if (windowAttr != null) {
            ActivityUtil.startWebActivity(windowAttr.getTitle(), windowAttr.getUrl(), windowAttr);
            // The click event is posted only from the three listed activities; any other context
            // still starts the web activity but skips the event.
            String where;
            if (getContext() instanceof MainActivity) {
                where = "home_page";
            } else if (getContext() instanceof WorkActivity) {
                where = "song";
            } else if (getContext() instanceof KtvLiveActivity) {
                where = "room";
            } else {
                return;
            }
            new UserAction("click_home_page_mini_banner", where)
                    .setExtra("url", windowAttr.getUrl())
                    .post();
        } else {
            if (mWebView != null) {
                mWebView.loadUrl(uri);
            }
        }
    }

    public void processUriFromWeb(Uri uri) {
        // The view must be created with a BaseActivity as its context, or this cast throws.
        WebUtil.processUriFromWeb(uri, (BaseActivity) getContext());
    }

    private boolean isLegalURL(String url) {
        return (url.startsWith(TYPE_INTERNAL_URL) || url.startsWith(TYPE_HTTP_URL) || url.startsWith(TYPE_HTTPS_URL));
    }

    public void loadWeUrl(String url) {
        if (TextUtil.isEmpty(url)) return;
        if (!isLegalURL(url)) return;
        errorRetryCount = 0;
        loadWebUrl = url;
        if (mWebView != null) {
            mWebView.loadUrl(url, HttpUtil.getWebViewUrlHeader(url));
        }
    }

    /**
     * Never retries in debug builds. After loadWeUrl(A) fails, retries run with the count at 0, 1
     * and 2; a fourth failure returns false and the view stays GONE. The delayed lambda reads
     * loadWebUrl when it runs, so a loadWeUrl call within those 500 ms makes the retry load the
     * newer URL.
     */
    private boolean retryLoadWebUrl(String url) {
        if (AppApplication.get().isDebugBuild()) return false;
        if (TextUtil.isNotEmpty(loadWebUrl) && ObjUtil.equals(loadWebUrl, url)) {
            if (errorRetryCount < 3 && mWebView != null) {
                postDelayed(() -> mWebView.loadUrl(loadWebUrl, HttpUtil.getWebViewUrlHeader(loadWebUrl)), 500);
                errorRetryCount++;
                return true;
            }
        }
        return false;
    }

    private void showPopupWindow() {
        // No-op without a popup or when it is already showing; anchors below rootView when set,
        // else the window root, and the dismiss wrapper reads mOnDismissListener at dismiss time.
        if (popupWindow == null || popupWindow.isShowing()) return;
        popupWindow.showAsDropDown(rootView != null ? rootView : getRootView(), 0, 0, Gravity.BOTTOM);
        popupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
        // A non-null listener is also set on an existing popup directly; passing null leaves the
        // popup's current listener in place.
        if (popupWindow != null) {
            if (dismissListener != null) {
                popupWindow.setOnDismissListener(dismissListener);
            }
        }
    }

}
