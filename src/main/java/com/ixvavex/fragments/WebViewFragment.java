/*
 * Hosts a WebView in a fragment whose arguments, packed by the nested Builder, give the page URL,
 * extra query parameters, request headers and whether the loading and error views are used.
 * onViewCreated reads those arguments, appends the parameters to the URL, configures the WebView,
 * registers three JavaScript bridge objects and loads the page with headers from obtainHeader.
 * WebViewClientImpl then drives the loading and error views, sends app-scheme, non-http and APK
 * links elsewhere, and reloads other http links itself so the same headers are attached. The
 * page-finished callback lives only on the instance Builder.build creates, not in the arguments
 * bundle.
 */
package com.ixvavex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class WebViewFragment extends BaseFragment {
    /**
     * Extra headers from the "header" argument; obtainHeader adds them only to requests whose host
     * matches the host of mWebUrl.
     */
    private final StringMap mHeaderMap = new StringMap();

    /**
     * Starts as the "web_url" argument and, after onViewCreated, includes any appended query
     * parameters; it is the prefix used to decide whether a finished or failed load belongs to the
     * main page.
     */
    private String mWebUrl;

    /**
     * Null when the matching argument turned the view off.
     */
    private TextView mTvErrMsg;
    private View mLoadingView;

    private WebView mWebView;

    /**
     * When true, a load error under the main URL hides the whole fragment view.
     */
    private boolean mOnLoadErrGone;

    /**
     * Set only by Builder.build and run after a main-URL page finishes without a recorded error.
     */
    private Action0 mOnPageFinished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    public String getUrl() {
        return mWebUrl;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * These four helpers are null-guarded because mLoadingView and mTvErrMsg stay null when
     * disabled, so the client callbacks can call them unconditionally.
     */
    void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    void showErrMsg() {
        if (mTvErrMsg != null) {
            mTvErrMsg.setVisibility(View.VISIBLE);
        }
    }

    void hideErrMsg() {
        if (mTvErrMsg != null) {
            mTvErrMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false while mWebView is still null, before onViewCreated has run.
     */
    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments take defaults: error message hidden, loading view shown, load errors
        // leave the view visible.
        BundleGet bundle = new BundleGet(getArguments());
        mWebUrl = TextUtil.string(bundle.getString("web_url"));
        mOnLoadErrGone = bundle.getBoolean("load_err_gone");
        String[] header = bundle.getStringArray("header");
        // Clears headers from any earlier view creation before adding the new ones.
        mHeaderMap.removeAll().putAll(header);
        StringMap params = new StringMap(bundle.getStringArray("params"));
        boolean showErrMsg = bundle.getBoolean("show_err_msg", false);
        boolean isLoading = bundle.getBoolean("loading", true);
        mWebView = view.findViewById(R.id.web_view);
        // A disabled view is hidden here and its field set to null, so later showErrMsg or
        // showLoading calls cannot bring it back.
        if (showErrMsg) {
            mTvErrMsg = view.findViewById(R.id.tv_err_msg);
        } else {
            view.findViewById(R.id.tv_err_msg).setVisibility(View.GONE);
            mTvErrMsg = null;
        }
        if (isLoading) {
            mLoadingView = view.findViewById(R.id.loading_view);
        } else {
            view.findViewById(R.id.loading_view).setVisibility(View.GONE);
            mLoadingView = null;
        }
        // Bridges, settings and the client are all set before the first loadUrl so the first page
        // already has them.
        getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        addJavascriptInterface();
        webSettings(getWebView().getSettings());
        getWebView().setWebViewClient(new WebViewClientImpl(this));
        if (params.size() > 0) {
            StringBuilder url = new StringBuilder(mWebUrl);
            int index = mWebUrl.indexOf("?");
            if (index == -1) {
                url.append("?");
            } else if (index != mWebUrl.length() - 1) {
                url.append("&");
            }
            for (String key : params.keySet()) {
                url.append(key);
                url.append("=");
                url.append(Uri.encode(params.get(key)));
                url.append("&");
            }
            url.delete(url.length() - 1, url.length());
            mWebUrl = url.toString();
        }
        // On this first load obtainHeader compares mWebUrl's host with itself, so the extra
        // headers are attached whenever the URL has a host.
        getWebView().loadUrl(mWebUrl, obtainHeader(mWebUrl));
    }

    @SuppressLint("JavascriptInterface")
    private void addJavascriptInterface() {
        // Page scripts reach these objects as window.invoke, window.judge and window.buy_vip.
        getWebView().addJavascriptInterface(new WebInvoke(), "invoke");
        getWebView().addJavascriptInterface(new IJavaScriptRequestJudge(this), "judge");
        getWebView().addJavascriptInterface(new IJavaScriptRequestVip(), "buy_vip");
    }

    @SuppressWarnings("deprecation")
    private void webSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/ixvavex/" + AppApplication.get().getVersionName());
    }


    /**
     * Starts from the headers HttpUtil returns for the URL and adds the fragment's own headers
     * only when the URL's host equals mWebUrl's host ignoring case; a URL without a host gets only
     * the HttpUtil headers.
     */
    private Map<String, String> obtainHeader(final String url) {
        Map<String, String> headers = HttpUtil.getWebViewUrlHeader(url);
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(mWebUrl).getHost())) {
            headers.putAll(mHeaderMap);
        }
        return headers;
    }

    private static final class WebViewClientImpl extends WebViewClient {
        private final WebViewFragment mWebViewFragment;
        /**
         * Set once a main-URL load fails and never cleared in this class, so afterwards
         * mOnPageFinished is not run again by this client.
         */
        private boolean mReceivedErrorTag;

        public WebViewClientImpl(WebViewFragment fragment) {
            mWebViewFragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (url == null) {
                return true;
            }
            // Case-insensitive prefix check for the app's own scheme and host.
            if (url.toLowerCase().indexOf("ixvavex://ixvavex.app") == 0) {
                WebUtil.processUriFromWeb(Uri.parse(url), mWebViewFragment.getActivity());
                return true;
            } else if (!url.startsWith("http") && !url.startsWith("https")) {
                // A scheme no installed app handles makes startActivity throw; it is caught and
                // printed, so the tap does nothing.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mWebViewFragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                if (url.endsWith(".apk") || String.valueOf(Uri.parse(url).getPath()).endsWith(".apk")) {
                    // 点击下载使用浏览器下载
                    mWebViewFragment.startBrowser(url);
                } else {
                    view.loadUrl(url, mWebViewFragment.obtainHeader(url));
                }
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebViewFragment.hideErrMsg();
            mWebViewFragment.showLoading();
            LogUtils.d("WebViewActivity", "onPageStarted => url:%s", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs a page script that walks meta tags from last to first and, for each with
            // property og:image, calls window.local_obj.showSource with the description meta
            // content and the image URL.
            view.loadUrl("javascript:for(var idx=document.getElementsByTagName('meta').length-1;idx >= 0;idx--){var ele = document.getElementsByTagName('meta')[idx];if(ele.getAttribute('property') == 'og:image'){window.local_obj.showSource(document.getElementsByName(\"description\")[0].attributes[\"content\"].value, ele.attributes[\"content\"].value);}}");
            super.onPageFinished(view, url);
            mWebViewFragment.hideLoading();
            // Runs the callback only for URLs that start with mWebUrl, so pages reached through
            // links elsewhere do not trigger it.
            if (mWebViewFragment.mOnPageFinished != null && url.startsWith(mWebViewFragment.mWebUrl) && !mReceivedErrorTag) {
                mWebViewFragment.mOnPageFinished.onAction();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mWebViewFragment.hideLoading();
            mWebViewFragment.showErrMsg();
            if (failingUrl.startsWith(mWebViewFragment.mWebUrl)) {
                mReceivedErrorTag = true;
                if (mWebViewFragment.mOnLoadErrGone) {
                    mWebViewFragment.requireView().setVisibility(View.GONE);
                }
            }
        }

        /**
         * 处理SSL错误
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The proceed-or-cancel decision for the handler is left to WebUtil with the host
            // activity.
            WebUtil.handleSslError(mWebViewFragment.getActivity(), handler);
        }
    }

    /**
     * Called from page script as judge.change(state); state 1 finishes the fragment, and every
     * state, 1 included, is passed to EventNotify.
     */
    private static final class IJavaScriptRequestJudge {
        private final WebViewFragment mWebViewFragment;

        public IJavaScriptRequestJudge(WebViewFragment webViewFragment) {
            mWebViewFragment = webViewFragment;
        }

        @JavascriptInterface
        public void change(int state) {
            if (state == 1) {
                mWebViewFragment.finish();
            }
            EventNotify.notifyChangeJudgeState(state);
        }
    }

    private static final class WebInvoke {
        /**
         * Lets page script show a short toast with invoke.toast(text); bridge methods run on a
         * WebView background thread.
         */
        @JavascriptInterface
        public void toast(final String content) {
            TipHelper.showShort(content);
        }
    }

    /**
     * Collects arguments under the keys onViewCreated reads; options left unset take the defaults
     * applied there.
     */
    public static class Builder {
        private final Bundle mArgs = new Bundle();
        private Action0 mOnPageFinished;

        public Builder(String url) {
            mArgs.putString("web_url", url);
        }

        public Builder setHeader(String... headers) {
            mArgs.putStringArray("header", headers);
            return this;
        }

        public Builder setParams(String... params) {
            mArgs.putStringArray("params", params);
            return this;
        }

        public Builder setShowErrMsg(boolean showErrMsg) {
            mArgs.putBoolean("show_err_msg", showErrMsg);
            return this;
        }

        public Builder setOnLoadErrGone(boolean errGone) {
            mArgs.putBoolean("load_err_gone", errGone);
            return this;
        }

        public Builder setLoading(boolean loading) {
            mArgs.putBoolean("loading", loading);
            return this;
        }

        public Builder setPageFinished(Action0 doSomething) {
            mOnPageFinished = doSomething;
            return this;
        }

        /**
         * Adds a new fragment into the given container with tag "web_view_fragment";
         * commitAllowingStateLoss lets this run after state is saved, at the risk of the
         * transaction being lost on restore.
         */
        public void build(FragmentManager fragmentManager, @IdRes int contentView) {
            WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(mArgs);

            fragment.mOnPageFinished = mOnPageFinished;
            fragmentManager.beginTransaction().add(contentView, fragment, "web_view_fragment").commitAllowingStateLoss();
        }
    }

    /**
     * Codes 0 and 200 post a sticky ClientEvent built from 1019 and true, so EventBus subscribers
     * registered later still receive it; other codes are ignored.
     */
    private static final class IJavaScriptRequestVip {
        @JavascriptInterface
        public void buySuccess(int code) {
            if (code == 0 || code == 200) {
                EventBus.getDefault().postSticky(new ClientEvent(1019, true));
            }
        }
    }
}
