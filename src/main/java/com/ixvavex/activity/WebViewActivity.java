/*
 * Shows a web page in a WebView inside this activity, either as a full screen with a title bar or,
 * when the intent carries window attributes, as a floating card over a backdrop. onCreate builds
 * and configures the WebView, registers four JavaScript bridges and loads the intent URL with a
 * version parameter and headers from optHeader. Every later navigation goes through filterUrl,
 * which loads http(s) pages in place and sends app links and other schemes elsewhere. After each
 * page finishes, the page's checkShareData() is called once the page has settled, and its result
 * decides whether the bar shows share and refresh buttons or a menu. onPostCreate lays out dialog
 * mode, and mDialogState then steps from 1 to 3 as onResume plays the enter animation and finish
 * plays the exit animation.
 */
package com.ixvavex.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.gson.Gson;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.databinding.ActivityWebViewBinding;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.WebShareCompatDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.fragments.WebActionDialog;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.ShareInfo;
import com.ixvavex.model.WebViewWindowAttr;
import com.ixvavex.model.mode_v.ShareWeb;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.EasyDownloader;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ShareUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.CustomWebView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    /**
     * Prefix of in-app links. filterUrl checks for the same prefix without the trailing slash,
     * ignoring case, and passes matching URLs to processUriFromWeb instead of loading them.
     */
    public static final String TYPE_INTERNAL_URL = "ixvavex://ixvavex.app/";

    /**
     * Starting URL from the intent. It stays fixed while the user browses: optHeader uses its host
     * to limit the extra headers, and the menu dialog is built from it rather than from the
     * current page.
     */
    public String mUrl = "";
    private int backType = BACK_WEBVIEW;
    public static final int BACK_ACTIVITY = 1;
    public static final int BACK_WEBVIEW = 2;

    /**
     * fullscreenContainer and customView are non-null only while the page shows a custom
     * fullscreen view. customView is the flag that showCustomView, hideCustomView and
     * onBackPressed check.
     */
    private FrameLayout fullscreenContainer;
    private View customView;

    private CardView mWebViewParent;
    private ActivityWebViewBinding mViewBinding;
    private WebView mWebView;
    /**
     * shareType and share_platform hold the last share request made by shareToFB or shareToLine.
     * onResume reports them again through ShareUtils.shareLink whenever isShareNotCallBack is
     * true.
     */
    private String shareType;
    private String share_platform;
    private boolean isShareNotCallBack;

    public void setLayoutReboundEnabled(boolean enabled) {

    }

    /**
     * One static match-parent instance, reused both for the custom view inside its holder and for
     * the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Request code for the three legacy openFileChooser overloads. onActivityResult answers
     * mUploadMessage with a single Uri for it.
     */
    private static final int RESULT_CODE_ICE_CREAM = 2;

    /**
     * Orientation modes for setOrientation. AUTO matches neither of its branches, so it is only
     * stored.
     */
    private static final int AUTO = 0;
    private static final int LANDSCAPE = 1;
    private static final int PORTRAIT = 2;

    /**
     * Defaults to PORTRAIT. onResume applies it again each time, and onConfigurationChanged reads
     * it to adjust the reported orientation.
     */
    private int mOrientation = PORTRAIT;
    private boolean mIsFullScreen;
    private boolean mIsTitleShow = true;

    private boolean showTextShareMenu;

    /**
     * Read from the intent with a default of true. onPageStarted uses it to decide whether the
     * loading view is shown, which also decides how long checkCanBack keeps polling.
     */
    private boolean mShowLoading;

    /**
     * Callback for the legacy single-file chooser. onActivityResult answers it once and then sets
     * it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code for onShowFileChooser. Its result goes to mFilePathCallback as a Uri array.
     */
    public static final int REQUEST_CODE_LOLIPOP = 1;

    /**
     * Path of the temporary camera file with a "file:" prefix. onActivityResult returns it as the
     * chosen file when the result intent carries no data string.
     */
    private String mCameraPhotoPath;
    private ValueCallback<Uri[]> mFilePathCallback;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public static final int REQUEST_RECHARGE = 0;
    /**
     * Static, so all instances share it, and each onCreate replaces it. Every activity result is
     * passed to it, which lets the SDK's share callback complete.
     */
    private static CallbackManager facebookManager;
    /**
     * description and imgUrl are filled by the script injected in onPageFinished, through
     * InJavaScriptLocalObj.showSource.
     */
    private String description = "";
    private String imgUrl = "";

    /**
     * Default object that page JavaScript sees as "invoke". The intent bundle can supply a
     * different instance. Bridge methods are called on a WebView background thread, not the UI
     * thread.
     */
    public static final class WebInvoke {
        @JavascriptInterface
        public void toast(String message) {
            TipHelper.showShort(message);
        }
    }

    /**
     * Handles WebView chrome events: fullscreen custom views, JavaScript alerts and both kinds of
     * file chooser.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {
            // Returns an empty full-size frame, so nothing is drawn over the area while a video
            // loads.
            FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert text becomes a short tip, and the alert is confirmed at once so the page's
            // alert() returns without showing a dialog. Returning true tells the WebView the alert
            // has been handled.
            TipHelper.showShort(message);
            result.confirm();
            return true;
        }

        /**
         * These overloads override nothing in the public WebChromeClient API. All three send their
         * result under RESULT_CODE_ICE_CREAM, and they ignore acceptType and capture. Only the
         * two-argument version allows any MIME type; the others allow images only.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_album)),
                    RESULT_CODE_ICE_CREAM);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_album)),
                    RESULT_CODE_ICE_CREAM);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType, String capture) {
            mUploadMessage = valueCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_album)),
                    RESULT_CODE_ICE_CREAM);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResult answers it. fileChooserParams is never
            // read, so the choice offered is always a camera capture plus an image picker.
            mFilePathCallback = filePathCallback;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;

                try {
                    // createImageFile can throw if the public Pictures folder cannot be written.
                    // The empty catch leaves photoFile null, which removes the camera option
                    // below.
                    photoFile = createImageFile();
                    takePictureIntent.putExtra(WebViewActivity.PHOTOPATH, mCameraPhotoPath);
                } catch (IOException e) {

                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix makes Uri.parse in onActivityResult produce a file URI
                    // that points at the captured photo.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.fromFile(WebViewActivity.this, photoFile));
                } else {
                    // Without a target file the camera intent is dropped, so the chooser shows
                    // only the gallery picker.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            // The system chooser lists the apps that match the gallery intent, plus the camera
            // intent if it is in EXTRA_INITIAL_INTENTS.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.choose_album));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);

            // Returning true means this activity owns filePathCallback and must call it exactly
            // once.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Called before the request code is checked, so the SDK sees every result, including the
        // file-chooser results.
        facebookManager.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_LOLIPOP) {
            // results stays null when the user cancels. Sending null still completes the request,
            // so the page can open the chooser again.
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // No data string means no file was picked, so the result is taken to be the camera
                // photo. Example: after the camera app returns RESULT_OK with a null intent, the
                // page receives Uri.parse(mCameraPhotoPath).
                if (intent == null || intent.getDataString() == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            if (mFilePathCallback != null)
                mFilePathCallback.onReceiveValue(results);

            // Always cleared, so a late or repeated result cannot reach a callback that was
            // already answered.
            mFilePathCallback = null;
        } else if (requestCode == RESULT_CODE_ICE_CREAM) {
            // A cancelled picker returns a null intent, which is passed on as a null Uri.
            Uri result = intent == null ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

    }

    /**
     * Only one custom view can be shown at a time. A second request is rejected by telling its
     * callback that it is already hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The black holder covers the whole decor view above all other content, and both the
        // status bar and the navigation bar are hidden while it is shown.
        FrameLayout flImgCustomView = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        flImgCustomView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
        mWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Undoes showCustomView in reverse order and calls the stored callback so the page leaves
     * fullscreen. It does nothing when no custom view is shown.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout flImgCustomView = (FrameLayout) getWindow().getDecorView();
        flImgCustomView.removeView(fullscreenContainer);

        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Black backdrop for fullscreen video. onTouchEvent returns true, so touches the child does
     * not handle stop here and never reach the views underneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private static final String PHOTOPATH = "PhotoPath";

    /**
     * Makes a file in the public Pictures folder named "JPEG_" plus a yyyyMMdd_HHmmss timestamp.
     * createTempFile adds random digits and ".jpg", so two calls in the same second still get
     * different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the bits in the mask. visible passes 0, which clears
        // FLAG_FULLSCREEN; hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean canScrollVertically(View view, int direction) {
        return ViewCompat.canScrollVertically(view, direction);
    }

    //能否向上滚动
    public boolean isCanScrollUp() {
        // True when the view reports it can scroll up, or when it is already scrolled down from
        // the top.
        return canScrollVertically(mWebView, -1) || mWebView.getScrollY() > 0;
    }

    //能否向下滚动
    public boolean isCanScrollDown() {
        // Compares the scaled content height with the bottom of the viewport. Example: 2000
        // content px at scale 1.5 gives 3000; with a height of 1000 and scrollY of 2000 the two
        // sides are equal, so this half is false and the page is at its end.
        return canScrollVertically(mWebView, 1) || mWebView.getContentHeight()
                * mWebView.getScale() != mWebView.getHeight() + mWebView.getScrollY();
    }

    public boolean isWebViewCanScroll() {
        return isCanScrollUp() || isCanScrollDown();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before this activity becomes the current one, so getCurrentActivity still returns
        // the screen underneath. Its light-status-bar choice is saved for dialog mode in
        // onPostCreate.
        Activity prevActivity = AppApplication.get().getCurrentActivity();
        mPrevIsLightStatusBar = prevActivity instanceof AppHappyActivity && ((AppHappyActivity) prevActivity).isLightStatusBar();
    }

    private boolean mPrevIsLightStatusBar;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        // The URL and the ARouter injection come before super.onCreate.
        mUrl = getIntent().getStringExtra("ACTION_WEBVIEW_URL");
        ARouter.getInstance().inject(this);
        super.onCreate(application, savedInstanceState);
        // Creates a new callback manager for this instance and replaces the shared static one.
        facebookManager = CallbackManager.Factory.create();

        // The binding is created in the layout callback, so every mViewBinding access below must
        // come after this call.
        setContentView(R.layout.activity_web_view, view -> {
            mViewBinding = ActivityWebViewBinding.bind(view);
        });
        mViewBinding.ibClose.setOnClickListener(view -> onBackPressed());
        mWebViewParent = mViewBinding.webViewParent;

        showTextShareMenu = getIntent().getBooleanExtra("ACTION_WEBVIEW_SHOW_TEXT_SHARE_TITLE", false);
        mShowLoading = getIntent().getBooleanExtra("ACTION_SHOW_LOADING", true);

        // With an empty URL the method returns before any WebView exists. The methods that check
        // mWebView for null then do nothing.
        if (TextUtil.isEmpty(mUrl)) {
            return;
        }
        mWebView = inflaterWebView(mViewBinding.webViewContainer);
        // filterUrl returns true for a null URL, an in-app link or a non-http scheme. Those are
        // handled outside the WebView, so this screen closes. For a plain http(s) URL, filterUrl
        // has already started a load without the ver parameter, and the load at the end of this
        // method replaces it.
        if (filterUrl(mWebView, mUrl)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("ACTION_WEBVIEW_TITLE");
        // Set as a hint, so it shows only until onPageFinished sets the page's real title as text.
        mViewBinding.actionTitle.setHint(title);

        mViewBinding.actionClose.setOnClickListener(v -> finish());
        Bundle bundle = getIntent().getBundleExtra("ACTION_WEBVIEW_BUNDLE");
        WebInvoke jsObj = null;
        if (bundle != null) {
            // The bundle value is cast directly, so it must be a WebInvoke. Only a missing value
            // leads to the default below.
            jsObj = (WebInvoke) bundle.get("ACTION_WEBVIEW_BUNDLE_JSOBJECT");
        }
        if (jsObj == null) {
            jsObj = new WebInvoke();
        }
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);// 支持缩放
        settings.setBuiltInZoomControls(true);// 支持手势缩放
        // 网页内容的宽度是否可大于WebView控件的宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // 这里set Text Zoom联动可以导致字体变化，
        settings.setTextZoom(100);
        // LOAD_NO_CACHE fetches every page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows some http content on https pages, on versions that support the setting.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Adds "/ixvavex/" and the version name to the default user agent, so the server can
        // recognise requests from the app.
        settings.setUserAgentString(settings.getUserAgentString() + "/ixvavex/" + AppApplication.get().getVersionName());
        // Page scripts reach these objects as window.invoke, window.local_obj, window.judge and
        // window.buy_vip. The script in onPageFinished depends on local_obj.
        mWebView.addJavascriptInterface(jsObj, "invoke");
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        mWebView.addJavascriptInterface(new IJavaScriptRequestJudge(), "judge");
        mWebView.addJavascriptInterface(new IJavaScriptRequestVip(), "buy_vip");
        mWebView.setWebViewClient(webViewClient_);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        initListener();
        // The starting page gets a ver query parameter. Pages loaded later through filterUrl or
        // loadUrl do not.
        String addVersion = addVersionParams(mUrl);
        mWebView.loadUrl(addVersion, optHeader(addVersion));
    }

    /**
     * Uses CustomWebView if it can be built and added. If either step throws, a plain WebView with
     * the same transparent, full-size setup is used instead.
     */
    private WebView inflaterWebView(ViewGroup webViewContainer) {
        WebView mView;
        try {
            mView = new CustomWebView(webViewContainer. getContext());
            mView.setBackgroundColor(Color.TRANSPARENT);
            webViewContainer.addView(mView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            mView = new WebView(webViewContainer. getContext());
            mView.setBackgroundColor(Color.TRANSPARENT);
            webViewContainer.addView(mView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mView;
    }

    /**
     * Used when the page offers no share data. It hides refresh and share and shows the menu
     * button. Each call sets a new listener, and that listener builds its dialog on the first tap
     * and reuses it afterwards.
     */
    private void setDefActionbarMenu() {
        mViewBinding.ibRefresh.setVisibility(View.GONE);
        mViewBinding.ibShare.setVisibility(View.GONE);

        mViewBinding.actionMenu.setVisibility(View.VISIBLE);
        mViewBinding.actionMenu.setOnClickListener(new View.OnClickListener() {
            private WebActionDialog mWebActionDialog;

            @Override
            public void onClick(View v) {
                if (mWebActionDialog == null) {
                    mWebActionDialog = WebActionDialog.newInstance(mUrl);
                }
                mWebActionDialog.show(WebViewActivity.this);
            }
        });
    }

    /**
     * The pending share probe. It is kept so that a new page finish can cancel the probe scheduled
     * by the previous one.
     */
    private Runnable mCheckShareDataRun;

    private final WebViewClient webViewClient_ = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates on its own. filterUrl either
            // loads the URL again with headers or sends it outside the app.
            filterUrl(view, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // A new load hides any error box left from a failed page, and the loading view and
            // close-button polling start again.
            mViewBinding.boxErr.setVisibility(View.GONE);

            if (mShowLoading) {
                mViewBinding.loading.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.loading.setVisibility(View.GONE);
            }
            LogUtils.d("WebViewActivity", "onPageStarted => url:%s", url);
            checkCanBack();
        }

        @Override
        public void onPageFinished(WebView view, String url) {//------分享处理
            // Walks the meta tags from last to first. For each og:image tag, it sends the content
            // of the meta named "description" and the image URL to local_obj.showSource. If the
            // page has no description meta, the script throws and the stored values stay as they
            // were.
            view.loadUrl("javascript:for(var idx=document.getElementsByTagName('meta').length-1;idx >= 0;idx--){var ele = document.getElementsByTagName('meta')[idx];if(ele.getAttribute('property') == 'og:image'){window.local_obj.showSource(document.getElementsByName(\"description\")[0].attributes[\"content\"].value, ele.attributes[\"content\"].value);}}");
            super.onPageFinished(view, url);
            mViewBinding.loading.setVisibility(View.GONE);
            final String title = view.getTitle();

            // A title that starts with "http" is treated as a URL and is not shown. Nothing is
            // shown while the error box is visible either, so the title cleared by onReceivedError
            // stays empty.
            if (!TextUtil.startsWith(title, "http") && mViewBinding.boxErr.getVisibility() != View.VISIBLE) {
                mViewBinding.actionTitle.setText(title);
            }

            // Only the latest page finish gets to probe. Example: two redirects finishing within
            // two seconds give one checkShareData call, for the second page.
            if (mCheckShareDataRun != null) {
                mWebView.removeCallbacks(mCheckShareDataRun);
            }
            mCheckShareDataRun = () -> mWebView.evaluateJavascript("javascript:checkShareData()", value -> {
                // evaluateJavascript returns a JSON-encoded result, which is the text "null" when
                // checkShareData is missing. Only a result containing braces is parsed as
                // ShareWeb; anything else falls back to the menu.
                if (TextUtil.isNotEmpty(value) && TextUtil.contains(value, "{") && TextUtil.contains(value, "}")) {
                    ShareWeb obj = JSON.parse(value, ShareWeb.class);
                    setShareActionMenu(obj);
                } else {
                    setDefActionbarMenu();
                }
            });
            mWebView.postDelayed(mCheckShareDataRun, 2000);
        }

        @Override
        public void onReceivedError(
                WebView view, int errorCode, String description,
                String failingUrl) {
            // Hides the loading view, which also stops the checkCanBack polling.
            mViewBinding.loading.setVisibility(View.GONE);
            mViewBinding.boxErr.setVisibility(View.VISIBLE);
            mViewBinding.actionTitle.setText(null);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Whether to proceed or cancel on a certificate error is left to WebUtil, which gets
            // the handler.
            WebUtil.handleSslError(WebViewActivity.this, handler);
        }
    };

    private void setShareActionMenu(ShareWeb obj) {
        // The probe can finish after the activity has stopped being active, so the views are not
        // touched then.
        if (!isActive()) {
            return;
        }
        mViewBinding.actionMenu.setVisibility(View.GONE);

        mViewBinding.ibRefresh.setVisibility(View.VISIBLE);
        // After a tap, the refresh button stays disabled for 2000 ms, so fast repeated taps start
        // only one reload.
        mViewBinding.ibRefresh.setOnClickListener(v -> {
            reload();
            // 两秒内禁止点击
            v.setEnabled(false);
            v.postDelayed(() -> v.setEnabled(true), 2000);
        });

        mViewBinding.ibShare.setVisibility(View.VISIBLE);
        mViewBinding.ibShare.setOnClickListener(new View.OnClickListener() {
            private WebShareCompatDialog mWebShareCompatDialog;

            @Override
            public void onClick(View v) {
                if (mWebShareCompatDialog == null) {
                    // The dialog is built from the ShareWeb given to this call, so a later probe
                    // result arrives through a new listener.
                    mWebShareCompatDialog = WebShareCompatDialog.newInstance(obj);
                }
                mWebShareCompatDialog.show(WebViewActivity.this);
            }
        });
    }

    public void checkCanBack() {
        // After 200 ms it shows the close button, then checks again every 1000 ms while the
        // loading view is not GONE. Example: a page that loads in 2.5 s is checked at about 0.2,
        // 1.2, 2.2 and 3.2 s.
        mViewBinding.actionClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewBinding.actionClose.setVisibility(View.VISIBLE);
                if (mViewBinding.loading.getVisibility() != View.GONE) {
                    mViewBinding.actionClose.postDelayed(this, 1000);
                }
            }
        }, 200);
    }

    /**
     * Receives the page metadata found by the script in onPageFinished. It only stores the two
     * strings.
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String description, String imgUrl) {
            WebViewActivity.this.description = description;
            WebViewActivity.this.imgUrl = imgUrl;
        }
    }

    /**
     * Returns true when the URL was handled outside this WebView or ignored, and false when it was
     * loaded here or handed off as an apk. Example: a tel: link fails the http test, goes to
     * ACTION_VIEW and returns true.
     */
    private boolean filterUrl(WebView view, String url) {
        if (url == null) {
            return true;
        } else if (url.toLowerCase().indexOf("ixvavex://ixvavex.app") == 0 ) {
            processUriFromWeb(Uri.parse(url));
            return true;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                // The exception is printed and swallowed, for example when no app handles the
                // scheme, and the method still returns true.
                e.printStackTrace();
            }
        } else if (url.endsWith(".apk") || String.valueOf(Uri.parse(url).getPath()).endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return false;
        } else {
            view.loadUrl(url, optHeader(url));
            return false;
        }
        return true;
    }

    public void processUriFromWeb(Uri uri) {
        WebUtil.processUriFromWeb(uri, this);
    }

    /**
     * Starts from HttpUtil's headers for the URL. It then adds the intent's "url_header" pairs
     * only when the target host equals the starting URL's host, ignoring case, so those headers
     * are never sent to other hosts.
     */
    private Map<String, String> optHeader(String url) {
        Map<String, String> header = HttpUtil.getWebViewUrlHeader(url);
        String[] headerArr = getIntent().getStringArrayExtra("url_header");
        String host = Uri.parse(url).getHost();
        if (headerArr != null && headerArr.length > 0 && host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
            // The array holds key, value, key, value and so on. Example: ["A","1","B"] adds A=1
            // and stops at index 2 because 3 < 3 is false, so the unpaired key B is dropped.
            for (int idx = 0; idx + 1 < headerArr.length; idx += 2) {
                header.put(headerArr[idx], headerArr[idx + 1]);
            }
        }
        return header;
    }

    private void initListener() {
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult htr = ((WebView) v).getHitTestResult();
                // Returning false lets the WebView's default long-press handling run.
                if (htr == null) {
                    return false;
                }
                int contentType = htr.getType();
                if (contentType == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }

                // A long press on an image with an http(s) source offers to save it. Long presses
                // on any other known content type are consumed and do nothing.
                if (contentType == WebView.HitTestResult.IMAGE_TYPE) {
                    String imgUrl = htr.getExtra();
                    //下载图片
                    if (HttpUtil.isHttpUrl(imgUrl)) {
                        showSaveImgTip(htr.getExtra());
                    }
                    return true;
                }
                return true;
            }
        });
    }

    private void showSaveImgTip(final String url) {
        // An empty URL shows no prompt. Confirming the prompt starts startDownload.
        if (TextUtil.isEmpty(url)) {
            return;
        }
        new AlertDialog3.Builder(true)
                .setMessage(R.string.tip_save_img_to_location)
                .setPositiveButton(view -> startDownload(url))
                .show(this);
    }

    private void startDownload(String url) {
        // The name keeps its leading slash, which is why the path below joins the directory and
        // the name directly. Example: an image URL ending in "/pics/cat.png" is saved as Downloads
        // + "/cat.png".
        String fileName = url.substring(url.lastIndexOf("/"));
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        new EasyDownloader(url, file.getAbsolutePath(), fileName, new EasyDownloader.OnEasyDownloadListener() {
            @Override
            public void onSuccessful(String body) {
                // After the download, the file is passed to ImageUtil together with PIC_PATH, and
                // the full Downloads path is shown in a tip.
                String path = file.getAbsolutePath() + fileName;
                ImageUtil.saveImageWithAndroidQ(getContext(), new File(path), fileName, ImageUtil.PIC_PATH);
                TipHelper.showShort(getString(R.string.tip_save_img_path) + path);
            }

            @Override
            public void onFaiture(int code, String msg, Exception e) {

            }
        }).start();
    }

    public String addAuthParams(String url) {
        // Adds the latest stored token as the "token" query parameter.
        return HttpUtil.addUrlParam(url, "token", Configure.ins().getLastToken());
    }

    public String addVersionParams(String url) {
        // Adds the app's version code as the "ver" query parameter. onCreate uses it for the
        // starting URL.
        return HttpUtil.addUrlParam(url, "ver", getAppApplication().getVersionCode().toString());
    }

    /**
     * 0 means a normal activity, 1 means dialog mode is set up and waiting to animate in, 2 means
     * the dialog is shown, and 3 means the exit animation is running.
     */
    private int mDialogState;
    /**
     * The theme's activity-close animations, read in onPostCreate only when the screen is not a
     * dialog.
     */
    private int mEnterAnim, mExitAnim;
    private String mDialogGravity;

    @Override
    protected void onResume() {
        // The orientation, fullscreen and title settings are applied again on every resume, so a
        // change made while paused takes effect.
        setOrientation(mOrientation);
        setIsFullScreen(mIsFullScreen);
        setIsTitleShow(mIsTitleShow);
        super.onResume();
        // The dialog enter animation runs only on the first resume after onPostCreate, because the
        // state moves from 1 to 2.
        if (mDialogState == 1) {
            mDialogState = 2;
            if ("bottom".equals(mDialogGravity)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                mWebViewParent.startAnimation(anim);
            } else if ("top".equals(mDialogGravity)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
                mWebViewParent.startAnimation(anim);
            } else if ("left".equals(mDialogGravity)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
                mWebViewParent.startAnimation(anim);
            } else if ("right".equals(mDialogGravity)) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
                mWebViewParent.startAnimation(anim);
            } else {
                // An unknown or missing gravity, including middle, slides the whole content view
                // in from the right, not just the card.
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
                getContentView().startAnimation(anim);
            }
        }
        if (isShareNotCallBack){
            ShareUtils.shareLink(this,shareType,share_platform,0);
        }
    }

    @Override
    public void finish() {
        // Dialog exit: the state moves to 3, the close button is hidden and the backdrop stops
        // taking taps before the card slides off by its own height or width.
        if (mDialogState == 2) {
            mDialogState = 3;
            mViewBinding.ibtnClose.setVisibility(View.INVISIBLE);
            mViewBinding.btnFinish.setEnabled(false);
            if ("bottom".equals(mDialogGravity)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mWebViewParent, "translationY", 0, mWebViewParent.getHeight());
                animator.setDuration(200);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            } else if ("top".equals(mDialogGravity)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mWebViewParent, "translationY", 0, -mWebViewParent.getHeight());
                animator.setDuration(200);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            } else if ("left".equals(mDialogGravity)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mWebViewParent, "translationX", 0, -mWebViewParent.getWidth());
                animator.setDuration(200);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            } else if ("right".equals(mDialogGravity)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mWebViewParent, "translationX", 0, mWebViewParent.getWidth());
                animator.setDuration(200);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            } else {
                // With no known gravity, the whole content view slides right by the screen width.
                ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationX", 0, DeviceDisplay.instance.getWidth());
                animator.setDuration(200);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }
            // The real finish waits 250 ms, so the 200 ms animation can end.
            // overridePendingTransition(0, 0) stops the system from adding a second animation.
            new Handler().postDelayed(() -> {
                super.finish();
                overridePendingTransition(0, 0);
            }, 250);
        } else if (mDialogState == 1 || mDialogState == 3) {
            super.finish();
            overridePendingTransition(0, 0);
        } else {
            super.finish();
            // A normal screen closes with the theme's close animations, or 0 if the theme does not
            // define them.
            overridePendingTransition(mEnterAnim, mExitAnim);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape mode, a reported portrait orientation is replaced by the fixed value 6
        // before the base class sees it. In portrait mode, an undefined orientation is reported as
        // portrait.
        if (mOrientation == LANDSCAPE) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                newConfig.orientation = 6;
            }
        } else if (mOrientation == PORTRAIT) {
            if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
                newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    public void shareToFB(final String shareType, ShareInfo shareInfo) {
        // The share is started from whichever activity is current at that moment. Without one, it
        // returns before shareType is stored.
        final Activity currentActivity = AppApplication.get().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        this.shareType = shareType;
        share_platform = "facebook";

        // The SDK reports the outcome through facebookManager, which is fed by onActivityResult.
        // Only success reports the share back to ShareUtils.shareLink.
        ShareUtils.shareToFacebook(currentActivity, shareInfo, 10001, facebookManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                ShareUtils.shareLink(currentActivity, shareType, "facebook", 0);
            }

            @Override
            public void onCancel() {
                TipHelper.showShort(R.string.share_cancel);
            }

            @Override
            public void onError(FacebookException error) {
                TipHelper.showShort(R.string.share_failed);
            }
        });
    }

    public void shareToLine(String shareType, ShareInfo shareInfo) {
        this.shareType = shareType;
        share_platform = "line";
        String shareParams = shareInfo.url;
        final String packageName = "jp.naver.line.android";
        // If the share info has no URL, the text is taken from the clipboard and placed directly
        // into the target app's message URI.
        if (TextUtil.isEmpty(shareParams)) {
            shareParams = ShareUtils.getTextFromPasteBoard();
        }
        String shareUri = String.format("line://msg/text/%s", shareParams);
        ShareUtils.jumpToApp(packageName, shareUri, "");
    }

    public void shareToWeChat() {
        // Opens the target app by its package name and URI scheme. No content is passed.
        final String packageName = "com.tencent.mm";
        String shareUri = "weixin://";
        ShareUtils.jumpToApp(packageName, shareUri, "");
    }

    /**
     * Page bridge exposed as "judge". A value of 1 also closes the screen. Bridge calls arrive off
     * the UI thread, so finish is posted to it.
     */
    final class IJavaScriptRequestJudge {

        @JavascriptInterface
        public void change(int judge) {
            if (judge == 1) {
                runOnUiThread(() -> finish());
            }
            // Every value is broadcast through EventNotify, including 1.
            EventNotify.notifyChangeJudgeState(judge);
        }
    }

    final class IJavaScriptRequestVip {

        @JavascriptInterface
        public void buySuccess(int code) {
            // Only codes 0 and 200 count as success. The sticky event stays available for
            // subscribers that register later, and both user-info stores are refreshed.
            if (code == 0 || code == 200) {
                EventBus.getDefault().postSticky(new ClientEvent(1019, true));
                UserInfoManager.getInstance().updateMyInfo();
                MiniUserMgr.get().updateData(getLastUserId());
            }
        }
    }

    /**
     * Returns the text after "name=" in the first matching query pair, with no decoding, or null.
     * Example: for "a?x=1&xy=2" and name "xy", it checks "x=1" and then "xy=2" and returns "2".
     * Appending "=" keeps "x" from matching "xy".
     */
    public static String readValueFromUrlStrByParamName(String url, String name) {
        if (url != null && url.length() > 0) {
            int pos = url.indexOf("?");
            // Without a "?", the whole string is treated as the query.
            if (pos >= 0) {
                url = url.substring(pos + 1);
            }
            name += "=";
            String[] strs = url.split("&");
            for (String str : strs) {
                if (str.indexOf(name) == 0) {
                    return str.substring(name.length());
                }
            }
        }
        return null;
    }

    public void reload() {
        // Only when the screen is active and has a WebView. Close-button polling starts again
        // because the loading view appears once more.
        if (isActive() && mWebView != null) {
            mWebView.reload();
            checkCanBack();
        }
    }

    public void loadUrl(String url) {
        // Sends headers but, unlike the starting load, adds no ver parameter.
        if (mWebView != null) {
            mWebView.loadUrl(url, optHeader(url));
        }
    }

    public void setIsTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        if (isTitleShow) {
            mViewBinding.actionTitle.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.actionTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Neither branch asks for the named orientation. Each one sets UNSPECIFIED when the current
     * request differs and leaves a matching request alone. Either way, mOrientation is updated.
     */
    public void setOrientation(int orientation) {
        if (orientation == LANDSCAPE) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else if (orientation == PORTRAIT) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        mOrientation = orientation;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // clearFlags removes only FLAG_FULLSCREEN and keeps the other window flags.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mIsFullScreen = isFullScreen;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (mWebView != null) {
            // The WebView is hidden first, and destroy waits for the zoom controls' auto-hide
            // timeout, so the controls are gone before it runs. Any exception from destroy is
            // ignored.
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            long delay = ViewConfiguration.getZoomControlsTimeout();
            mWebView.postDelayed(() -> ObjUtil.ignoredTry(() -> {
                mWebView.destroy();
            }), delay);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes, in order: out of a fullscreen custom view, then back in WebView history, then
        // back through the fragment back stack, and finally closes with RESULT_OK.
        if (customView != null) {
            hideCustomView();
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            // Going back starts a page load, so the close-button polling starts again.
            checkCanBack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    public String getWebTitle() {
        // Returns null when there is no WebView, which is the case when the starting URL was
        // empty.
        if (mWebView != null) {
            return mWebView.getTitle();
        }
        return null;
    }

    public BannerInfo getBannerData() {
        Intent intent = getIntent();

        // Returns null unless the extra is present and is a BannerInfo.
        Parcelable extra = intent.getParcelableExtra("action_webview_banner");
        if (extra instanceof BannerInfo) {
            return (BannerInfo) extra;
        }
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate, so the binding and the WebView already exist when dialog mode
        // changes them.
        super.onPostCreate(savedInstanceState);

        String wvWindow = getIntent().getStringExtra("action_webview_window_attr");
        boolean dialog = false;
        WebViewWindowAttr dialogAttr = null;
        if (TextUtil.isNotEmpty(wvWindow)) {
            // The window attributes arrive as JSON. Dialog mode applies only when alert is 1, and
            // valign is stored as the gravity used by the enter and exit animations.
            dialogAttr = new Gson().fromJson(wvWindow, WebViewWindowAttr.class);
            if (dialogAttr != null) {
                dialog = dialogAttr.getAlert() == 1;
                mDialogGravity = dialogAttr.getValign();
            }
        }

        if (dialog) {
            mDialogState = 1;
            enableSlideBackFinish();
            // Turns off the system window animation, because onResume and finish animate the
            // dialog themselves.
            getWindow().getAttributes().windowAnimations = 0;
            setWindowBackgroundColor(Color.TRANSPARENT);
            setTranslucentStatus();
            mViewBinding.actionBar.setVisibility(View.GONE);
            // Uses the status-bar icon style saved in attachBaseContext, so the translucent bar
            // matches the screen underneath.
            setLightStatusBar(mPrevIsLightStatusBar);
            ConstraintLayout contentLayout = mViewBinding.clContentMain;
            ConstraintSet cs = new ConstraintSet();
            cs.clone(contentLayout);
            cs.setVisibility(R.id.ibtn_close, View.VISIBLE);
            // Width and height come from the attributes in dp, and the height is capped at 600.
            // Example: a height of 800 becomes 600 dp.
            cs.constrainWidth(R.id.web_view_parent, DpUtil.value(dialogAttr.getWidth()));

            cs.constrainHeight(R.id.web_view_parent, DpUtil.value(Math.min(dialogAttr.getHeight(), 600)));

            // Only bottom alignment checks gesture navigation. Every other alignment uses a
            // translucent navigation bar.
            boolean isNavigationBar = true;
            int px;
            if ("bottom".equals(dialogAttr.getValign())) {
                //底边
                isNavigationBar = DeviceDisplay.instance.isGestureNavigationBar();
                // For bottom alignment the card loses its top constraint, and the close button is
                // anchored above it.
                cs.clear(R.id.web_view_parent, ConstraintSet.TOP);
                cs.clear(R.id.ibtn_close, ConstraintSet.TOP);
                cs.connect(R.id.ibtn_close, ConstraintSet.BOTTOM, R.id.web_view_parent, ConstraintSet.TOP);
            } else if ("top".equals(dialogAttr.getValign())) {
                //顶边
                cs.clear(R.id.web_view_parent, ConstraintSet.BOTTOM);
                // For top alignment the card is pinned to the top of the parent, and the close
                // button sits below its start edge.
                cs.connect(R.id.web_view_parent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                cs.connect(R.id.ibtn_close, ConstraintSet.TOP, R.id.web_view_parent, ConstraintSet.BOTTOM);
                cs.connect(R.id.ibtn_close, ConstraintSet.START, R.id.web_view_parent, ConstraintSet.START);
            } else if ("left".equals(dialogAttr.getValign())) {
                //左边
                cs.clear(R.id.web_view_parent, ConstraintSet.RIGHT);
                cs.clear(R.id.ibtn_close, ConstraintSet.TOP);
                cs.connect(R.id.ibtn_close, ConstraintSet.BOTTOM, R.id.web_view_parent, ConstraintSet.TOP);
            } else if ("right".equals(dialogAttr.getValign())) {
                //右边
                cs.clear(R.id.web_view_parent, ConstraintSet.LEFT);
                cs.clear(R.id.ibtn_close, ConstraintSet.TOP);
                cs.connect(R.id.ibtn_close, ConstraintSet.BOTTOM, R.id.web_view_parent, ConstraintSet.TOP);
            } else {
                //默认middle
                cs.clear(R.id.ibtn_close, ConstraintSet.TOP);
                cs.connect(R.id.ibtn_close, ConstraintSet.BOTTOM, R.id.web_view_parent, ConstraintSet.TOP);
            }

            // The layout changes take effect only here. Changes made to cs after this line would
            // not appear.
            cs.applyTo(contentLayout);
            if (isNavigationBar) {
                setTranslucentNavigationBar();
            } else if (dialogAttr.getRadius() > 0) {
                px = DpUtil.value(3);
                contentLayout.setPadding(px, px, px, px);
            }
            mWebViewParent.setCardBackgroundColor(Color.TRANSPARENT);
            mWebViewParent.setRadius(DpUtil.value(dialogAttr.getRadius()));

            mViewBinding.ibtnClose.setOnClickListener((View v) -> finish());
            // Transparent set to 0 gives a tinted backdrop and a white page. Any other value
            // leaves both transparent.
            mViewBinding.btnFinish.setBackgroundColor(dialogAttr.getTransparent() == 0 ? Color.parseColor("#80000000") : Color.TRANSPARENT);
            mWebView.setBackgroundColor(dialogAttr.getTransparent() == 0 ? Color.WHITE : Color.TRANSPARENT);
            // Child set to 0 lets a tap on the backdrop close the dialog. Any other value makes
            // the backdrop ignore taps.
            if (dialogAttr.getChild() == 0) {
                mViewBinding.btnFinish.setOnClickListener((View v) -> finish());
            }
            if (dialogAttr.isDrag()) {
                // Moves the WebView down 25 dp to leave room for the drag strip. This works only
                // when the WebView's layout params are FrameLayout params.
                ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
                if (lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) lp).topMargin = ResUtil.dimenDpInt(25);
                    mWebView.setLayoutParams(lp);
                }
                mViewBinding.viewTouch.setVisibility(View.VISIBLE);

                mViewBinding.viewTouch.setOnTouchListener(new View.OnTouchListener() {
                    private float mLocalX, mLocalY;
                    private final float mDp6 = ResUtil.dimenDp(6);
                    boolean isMove;
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // DOWN starts a drag from the touch point, and UP ends it. Each MOVE
                        // shifts the whole content layout by the change since the last event.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            isMove = true;
                            mLocalX = motionEvent.getX();
                            mLocalY = motionEvent.getY();
                            return true;
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            isMove = false;
                            mLocalY = mLocalX = 0;
                            return true;
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && isMove) {
                            float x = motionEvent.getX() - mLocalX;
                            // Steps of 6 dp or less are dropped, not added up, because the last
                            // position is updated either way. Example: a move from 100 to 104 px
                            // with a larger threshold leaves the card where it is.
                            if (Math.abs(x) > mDp6) {
                                contentLayout.setTranslationX(x + contentLayout.getTranslationX());
                            }
                            mLocalX = motionEvent.getX();
                            float y = motionEvent.getY() - mLocalY;
                            if (Math.abs(y) > mDp6) {
                                contentLayout.setTranslationY(y + contentLayout.getTranslationY());
                            }
                            mLocalY = motionEvent.getY();
                            return true;
                        }
                        // Touches other than down, up and an active move are passed on as a click.
                        return view.performClick();
                    }
                });
            }
        } else {
            // Read the theme's activity close animations, used when finishing
            TypedArray typedArray = getTheme()
                    .obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
            // Reads the theme's windowAnimationStyle, then the close enter and exit animations
            // from that style. finish uses them in the non-dialog case.
            int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
            typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                    new int[]{android.R.attr.activityCloseEnterAnimation,
                            android.R.attr.activityCloseExitAnimation});
            mEnterAnim = typedArray.getResourceId(0, 0);
            mExitAnim = typedArray.getResourceId(1, 0);
            typedArray.recycle();
        }
    }
}
