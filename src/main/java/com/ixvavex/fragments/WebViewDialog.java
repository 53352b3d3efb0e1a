/*
 * A dialog that shows one URL in a WebView: null, app-scheme and non-http URLs are routed
 * elsewhere and close it, while http pages load with token and version parameters and an extended
 * user agent. Pages get an "invoke" JavaScript bridge whose plugin start/stop calls send messages
 * through KtvProtoController, but only while the current page's host equals the host of the first
 * URL. onPageStarted recomputes that flag on every navigation, and all link clicks go back through
 * filterUrl. Back walks web history before closing, and the WebView is destroyed after a delay
 * once the view is torn down.
 */
package com.ixvavex.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.gson.PluginInfo;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends BaseDialogFragment {

	private WebView webView;

	private View loadingView;
	private View boxErr;

	/**
	 * Host of the URL first passed in; it is fixed for the dialog's life.
	 */
	private String trustedHost;
	/**
	 * Volatile because JavascriptInterface methods run on a WebView background thread while
	 * onPageStarted writes this on the UI thread.
	 */
	private volatile boolean bridgeAllowed;

	public static WebViewDialog newInstance(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);

		WebViewDialog f = new WebViewDialog();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected Dialog onCreateDialog(@NonNull Context context, Bundle savedInstanceState) {
		BaseDialog dialog = new BaseDialog(context) {
			@Override
			public void onBackPressed() {
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					super.onBackPressed();
				}
			}
		};
		dialog.setDimAmount(0.65f, false);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_web_view, container, false);
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
		webView = view.findViewById(R.id.webView);
		String url = getArguments().getString("url");
		// filterUrl returns true when the URL is null or handed off, so the dialog closes; for an
		// ordinary http URL it already starts loading the raw URL and returns false, and the later
		// loadUrl replaces that with the parameterized one.
		if (filterUrl(webView, url)) {
			dismiss();
			return;
		}
		loadingView = view.findViewById(R.id.loading);
		boxErr = view.findViewById(R.id.box_err);
		trustedHost = Uri.parse(url).getHost();

		WebInvoke webInvoke = new WebInvoke();

		// Appending parameters does not change the host, so trustedHost still matches the loaded
		// page.
		url = addAuthParams(url);
		url = addVersionParams(url);

		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		String userAgentString = setting.getUserAgentString();
		// The app name and version are appended to the user agent so pages can tell they run
		// inside the app.
		userAgentString = userAgentString + " ixvavex/" + AppApplication.get().getVersionName();

		setting.setUserAgentString(userAgentString);
		// Pages reach WebInvoke's annotated methods as the JavaScript object "invoke".
		webView.addJavascriptInterface(webInvoke, "invoke");

		webView.setWebViewClient(webViewClient);

		webView.loadUrl(url);
	}

	public class WebInvoke {
		@JavascriptInterface
		public void startPlugin(int id, String name, String url) {
			// Calls from a page whose host differs from trustedHost are dropped silently.
			if (!bridgeAllowed) {
				return;
			}
			PluginInfo pluginInfo = new PluginInfo();
			pluginInfo.id = id;
			pluginInfo.name = name;
			pluginInfo.url = url;
			KtvProtoController protoController = KtvProtoController.getInstance();
			// The start request carries the PluginInfo as JSON under code 31; stopPlugin uses code
			// 32 with {"id": pluginId}.
			protoController.karaSendMessage(31, System.currentTimeMillis(),
					JSON.toJson(pluginInfo));
		}

		@JavascriptInterface
		public void pluginMsg() {
		}

		@JavascriptInterface
		public void pluginMsg(String pk) {
		}

		@JavascriptInterface
		public void stopPlugin(int pluginId) {
			if (!bridgeAllowed) {
				return;
			}

			JSONObject out = new JSONObject();
			try {
				out.put("id", pluginId);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			KtvProtoController protoController = KtvProtoController.getInstance();
			protoController.karaSendMessage(32, System.currentTimeMillis(), out.toString());
		}

	}

	public String addAuthParams(String url) {
		String token = Configure.ins().getLastToken();
		url = HttpUtil.addUrlParam(url, "token", token);
		return url;
	}

	public String addVersionParams(String url) {
		String code = AppApplication.get().getVersionCode().toString();
		return HttpUtil.addUrlParam(url, "ver", code);
	}

	/**
	 * Returns true when the URL was consumed (null, app scheme, or handed to another app) and
	 * false when the WebView may keep it; for http URLs loading is started here as a side effect.
	 */
	private boolean filterUrl(WebView view, String url) {
		if (url == null) {
			return true;
		}

		String ixvavexSchema = "ixvavex://ixvavex.com";

		// Lowercasing makes the app-scheme prefix match case-insensitive, while the original
		// casing is still what gets parsed.
		String schemaStr = url.toLowerCase();
		if (schemaStr.indexOf(ixvavexSchema) == 0) {
			Uri data = Uri.parse(url);
			processUriFromWeb(data);
			return true;
		} else if (url.startsWith("http")) {
			// Links ending in ".apk" or containing ".apk&" go to a system viewer instead of the
			// WebView.
			if (url.endsWith(".apk") || url.contains(".apk&") ){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
		} else {
			// Any failure to open a non-http URL, such as no handling app, is only logged, and the
			// URL still counts as consumed.
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	public void processUriFromWeb(Uri uri) {
		WebUtil.processUriFromWeb(uri, getActivity());
	}

	private WebViewClient webViewClient = new WebViewClient() {

		private int checkCount = 0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.d("WebViewActivity", "url:%s", url);

			// Returning true means the WebView never navigates by itself; filterUrl loads http
			// links, and those loads carry no token or version parameters.
			WebViewDialog.this.filterUrl(view, url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap facIcon) {
			super.onPageStarted(view, url, facIcon);
			// Example: with trustedHost "a.com", a page at "A.com/x" enables the bridge and one at
			// "b.com" disables it.
			bridgeAllowed = url != null && trustedHost != null
					&& trustedHost.equalsIgnoreCase(Uri.parse(url).getHost());

			boxErr.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);

			LogUtils.d("WebViewActivity", "onPageStarted => url:%s", url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			//读取页面 meta 中的 og:image 与 description 并传给 local_obj
			String JS = "javascript:for(var idx=document.getElementsByTagName('meta').length-1;idx >= 0;idx--)" +
					"{var ele = document.getElementsByTagName('meta')[idx];" +
					"if(ele.getAttribute('property') == 'og:image')" +
					"{window.local_obj.showSource(document.getElementsByName(\"description\")[0].attributes[\"content\"].value, ele.attributes[\"content\"].value);" +
					"}}";

			view.loadUrl(JS);
			super.onPageFinished(view, url);
			loadingView.setVisibility(View.GONE);

			// Reset before scheduling, so each finished page gets five ticks at 500 ms intervals,
			// the last at about 2.5 s.
			checkCount = 0;

			webView.postDelayed(checkRunnable, 500);

		}

		//每 500ms 计数一次, 最多 5 次
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				checkCount++;
				if (checkCount < 5) {
					webView.postDelayed(checkRunnable, 500);
				}
			}
		};

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The error box stays up until the next onPageStarted hides it.
			loadingView.setVisibility(View.GONE);
			boxErr.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			WebUtil.handleSslError(getActivity(), handler);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.webView != null) {
			// Destruction waits for the zoom-controls timeout after hiding, so the controls can
			// finish before destroy; exceptions from destroy are ignored.
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						webView.destroy();
					} catch (Exception ignored) {
					}
				}
			}, timeout);
		}
	}

}
