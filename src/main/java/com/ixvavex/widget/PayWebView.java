/*
 * Hosts payment and web pages inside the app and routes each link the page follows. init appends a
 * token carrying the app's version name to the User-Agent. The client passes page-start,
 * page-finish and error events to an optional listener before acting on them. A URL that starts
 * with HURL.$.HTTP_HOST or uses the app's own scheme stays in this view unless the inner handler
 * sends it to another app. Any other URL opens in a new web activity, so this view never loads it.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvavex.AppApplication;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class PayWebView extends BaseWebView {

	/**
	 * Every forwarding callback reads this listener; with null, events get only the default
	 * WebViewClient handling.
	 */
	public void setWebViewClientLoadState(WebViewClientListener webViewClientListener) {
		this.webViewClientListener = webViewClientListener;
	}

	/**
	 * Requests and page scripts then see the default User-Agent with the app version appended.
	 */
	@Override
	protected void init() {
		String userAgent = settings.getUserAgentString();
		userAgent += " vivasing/"+ AppApplication.get().getVersionName();
		settings.setUserAgentString(userAgent);
	}

	@Override
	protected WebViewClient webViewClient() {
		return new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
                if (webViewClientListener != null) {
                    webViewClientListener.onPageStarted(view, url, favicon);
                }
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The listener only observes the URL; its return value plays no part in the
				// decision below.
				if (webViewClientListener != null) {
					webViewClientListener.shouldOverrideUrlLoading(view, url);
				}
				// Example: a link to a different host goes to ActivityUtil.startWebActivity with
				// the current page title, and returning true stops this view from loading it.
				if (url.startsWith(HURL.$.HTTP_HOST) || url.startsWith("vivasing://")) {
					if (shouldOverrideUrlLoadingInner(view, url)) {
						return true;
					}
				} else {
					ActivityUtil.startWebActivity(view.getTitle(), url);
					return true;
				}
				// Returning false lets this WebView load the URL itself.
				return false;
			}

			// Returns true when the URL was handed off elsewhere and false when the WebView should
			// load it normally.
			private boolean shouldOverrideUrlLoadingInner(WebView view, String url) {
				if (TextUtil.isNotEmpty(url)) {
					Uri uri = Uri.parse(url);
					if (uri != null) {
						if ("intent".equals(uri.getScheme())) {
							try {
								Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
								if (intent != null) {
									// Adding BROWSABLE and clearing component and selector makes
									// the intent resolve implicitly, to activities that accept
									// browsable intents, rather than to a component named inside
									// the URI.
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.setComponent(null);
									intent.setSelector(null);
									// MATCH_DEFAULT_ONLY limits the match to activities that also
									// declare CATEGORY_DEFAULT.
									ResolveInfo resolveActivity = PayWebView.this.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
									if (resolveActivity != null) {
										PayWebView.this.getContext().startActivity(intent);
										return true;
									}
									String fallbackUrl = intent.getStringExtra("browser_fallback_url");
									if (TextUtil.isNotEmpty(fallbackUrl)) {
										if (fallbackUrl.startsWith("market://")) {
											startAppMarketWithUrl(PayWebView.this.getContext(), fallbackUrl, false);
										} else {
											view.loadUrl(fallbackUrl);
										}
										return true;
									}
								}
							} catch (Exception ignore) {
							}
						}
						// An intent: URL reaches this point when it failed to parse, could not be
						// resolved and had no fallback. Like any other scheme outside
						// HTTP_SCHEMES, it is handed to startUrl and reported as handled.
						if (!HTTP_SCHEMES.contains(uri.getScheme())) {
							startUrl(PayWebView.this.getContext(), url, true);
							return true;
						}
					}
				}
				return false;
			}

			// Pins the intent to the com.android.vending package when forced or when that package
			// can handle it. If starting the activity throws, it retries as a plain view intent.
			public void startAppMarketWithUrl(Context context, String url, boolean forceOpenByBrowser) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (forceOpenByBrowser || hasActivity(context, intent, "com.android.vending")) {
						intent.setPackage("com.android.vending");
					}
					// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is
					// not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception ex) {
					try {
						startUrl(context, url, true);
					} catch (Exception ignore) {
					}
				}
			}

			// Does nothing for a null context or an empty URL, and swallows launch failures.
			// Callers still report the URL as handled even when nothing opened.
			public void startUrl(Context context, String url, boolean isGeneric) {
				if (context != null && TextUtil.isNotEmpty(url)) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						if (isGeneric) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					} catch (Exception ignore) {
					}
				}
			}

			// Returns true only if some default-category activity for the intent belongs to
			// packageName; an empty query result gives false.
			public boolean hasActivity(Context context, Intent intent, String packageName) {
				List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo info : infos) {
					if (info.activityInfo.packageName.equals(packageName)) {
						return true;
					}
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
                if (webViewClientListener != null) {
                    webViewClientListener.onPageFinished(view, url);
                }
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				if (webViewClientListener != null) {
					webViewClientListener.onReceivedHttpError(view, request, errorResponse);
				}
				onError(view);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (webViewClientListener != null) {
					webViewClientListener.onReceivedError(view, request, error);
				}
				onError(view);
			}

			private void onError(WebView view) {
			}
		};
	}

	public PayWebView(Context context) {
		super(context);
	}

	public PayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
