/*
 * Sends one configurable HTTP POST through RequestMgr and delivers its result. Chained setters
 * store the command, params, files, headers, timeouts, retries, cache rules and dialogs in fields,
 * and one of call, onlyOk, into or subscribe starts the request. startRequest checks that a
 * command exists and that the bound screen is alive, and can wait for a confirmation dialog.
 * startRequestCall then tries the memory cache and the file cache, and otherwise builds a JSON or
 * form body for a URL, or a Base64-packed cmd body for the base API. The response becomes an
 * HttpRes that may be retried, is handed to at most one callback kind through lifecycle-guarded
 * posts, and is written to the caches.
 */
package com.ixvavex.okhttp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixvavex.BaseApp;
import com.ixvavex.base64.Base64;
import com.ixvavex.common.R;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Keeps every request setting in mutable fields. A call changes some of them (mCmd, mParams,
 * mTimeoutRetry, mFileCacheEmptyRequest), so a second call on the same instance starts from that
 * changed state.
 */
final class SongDataMgr3Impl extends SongDataMgr3 {

    private final RequestMgr mRequestMgr;
    /**
     * Insertion-ordered, so the form fields, the packed param string and the cache key all follow
     * the order in which params were added.
     */
    private final LinkedHashMap<String, String> mParams;
    /**
     * Extra params are also copied into mParams. Any entry here forces the multipart branch, where
     * each one is also sent as its own form part.
     */
    private final LinkedHashMap<String, String> mExtraParams;
    private final FileParams mFileParams;
    /**
     * Null values may be stored through addHeader but are skipped when the request headers are
     * built.
     */
    private final LinkedHashMap<String, String> mHeaderMap;
    /**
     * The bound Activity or Fragment decides isActive and owns the loading and alert dialogs. If
     * neither is set, isActive returns true and no dialog can be shown.
     */
    private Activity mBindActivity;
    private Fragment mBindFragment;

    /**
     * Filled lazily from BaseApp by getBaseApi unless setBaseApi set it first.
     */
    private String mLateBaseApi;
    /**
     * "post" selects the direct URL branch. Any other value uses the packed cmd body, and "cmd"
     * also turns on the expired-token check in onResult.
     */
    private String mRequestMethod;
    private String mRequestBody;
    /**
     * When non-empty, this is used instead of the configured token.
     */
    private String mCMDToken;
    private String mCmd;
    private int mTag;

    private long mConnectTimeout;
    private long mReadTimeout;
    /**
     * Remaining timeout retries. onTimeout decrements it, so the count is used up across the whole
     * call.
     */
    private int mTimeoutRetry;

    private ErrorRetry mErrorRetry;

    /**
     * Minimum time in milliseconds from request start to result delivery. onResult subtracts the
     * time already elapsed.
     */
    private int mDelayed;

    private LoadingDialogBuilder mLoadingDialogBuilder;
    private AlertDialogBuilder mAlertDialogBuilder;
    private ProgressRequestBody.OnProgress mOnProgress;
    /**
     * Maximum cache age in milliseconds. With 0 and no valid-after time, the age test always
     * fails.
     */
    private int mCacheDuration;
    /**
     * Absolute time in epoch milliseconds. Cached entries stored at or before it are not valid.
     */
    private long mCacheValidAfterTimeMillis;
    /**
     * When true, a stale cached result is still delivered, and then the network request runs as
     * well.
     */
    private boolean mObtainCacheBeforeRequest;
    private OnRequestStartCallback mOnRequestStartCallback;
    /**
     * Delay before the loading dialog is shown. The showLoading variants reset it to 350 and the
     * showLoadingNow variants to 0.
     */
    private int mLoadingDialogDelayed = 350;
    private boolean mWaitRepeat;

    /**
     * Delay before startRequestCall runs. Null or a value of 0 or less means start at once.
     */
    private Integer mRequestDelayed;

    private boolean mFileCache;
    /**
     * Set when the file cache gave nothing usable, so the recursive startRequestCall skips the
     * cache block. It is never reset.
     */
    private boolean mFileCacheEmptyRequest;

    /**
     * Both timeouts default to 30000 ms. Every other setting starts at zero, null or false.
     */
    SongDataMgr3Impl(RequestMgr requestMgr) {
        mRequestMgr = requestMgr;
        mParams = new LinkedHashMap<>();
        mExtraParams = new LinkedHashMap<>();
        mFileParams = new FileParams();
        mConnectTimeout = 30000;
        mReadTimeout = 30000;
        mHeaderMap = new LinkedHashMap<>();
    }

    /**
     * A Context that is not an Activity, such as an application context, leaves the instance
     * unbound, so isActive returns true.
     */
    SongDataMgr3Impl(RequestMgr requestMgr, Context bindContext) {
        this(requestMgr);
        if (bindContext instanceof Activity) {
            this.mBindActivity = (Activity) bindContext;
        }
    }

    SongDataMgr3Impl(RequestMgr requestMgr, Activity bindActivity) {
        this(requestMgr);
        this.mBindActivity = bindActivity;
    }

    SongDataMgr3Impl(RequestMgr requestMgr, Fragment bindFragment) {
        this(requestMgr);
        this.mBindFragment = bindFragment;
    }

    @Override
    String getBaseApi() {
        // The value is kept after the first read, so a later change in BaseApp's base API is not
        // seen by this instance.
        if (mLateBaseApi == null) {
            mLateBaseApi = BaseApp.get().getBaseApi();
        }
        return mLateBaseApi;
    }

    @Override
    void setMethod(String method) {
        mRequestMethod = method;
    }

    @Override
    void setCmd(String cmd) {
        mCmd = cmd;
    }

    @Override
    boolean checkCmdEmpty() {
        // With no command set, a "cmd" param becomes the command and the method switches to "cmd".
        // The result is true only when neither exists. In both other cases "cmd" is removed from
        // params so it is not sent twice.
        if (TextUtil.isEmpty(mCmd)) {
            String cmd = mParams.remove("cmd");
            if (TextUtil.isEmpty(cmd)) {
                return true;
            }
            mCmd = cmd;
            mRequestMethod = "cmd";
            return false;
        }
        mParams.remove("cmd");
        return false;
    }

    @Override
    void setParams(LinkedHashMap<String, String> params) {
        // Replaces all params. Passing null just clears them.
        mParams.clear();
        if (params != null) {
            mParams.putAll(params);
        }
    }

    @Override
    void setExtraParams(LinkedHashMap<String, String> params) {
        // mExtraParams is cleared even for null. mParams is not cleared, so earlier params stay,
        // and the extras also join the packed param string and the cache key.
        mExtraParams.clear();
        if (params != null) {
            mParams.putAll(params);
            mExtraParams.putAll(params);
        }
    }

    @Override
    void addParam(String key, String value) {
        mParams.put(key, value);
    }

    @Override
    void addParam(String key, String value, boolean isExtra) {
        // isExtra also records the pair for a separate multipart form part.
        mParams.put(key, value);
        if (isExtra) {
            mExtraParams.put(key, value);
        }
    }

    @Override
    void addFileParam(String key, String filepath, String mediaType) {
        mFileParams.put(key, filepath, mediaType);
    }

    @Override
    void addFileParam(FileMediaTypeParam fileParam) {
        mFileParams.put(fileParam);
    }

    @Override
    void setRequestBody(String json) {
        mRequestBody = json;
    }

    @Override
    public SongDataMgr3 setBaseApi(String baseApi) {
        mLateBaseApi = baseApi;
        return this;
    }

    @Override
    public SongDataMgr3 setCMDToken(String token) {
        mCMDToken = token;
        return this;
    }

    @Override
    public SongDataMgr3 setTag(int tag) {
        mTag = tag;
        return this;
    }

    @Override
    public SongDataMgr3 setConnectTimeout(long connectTimeout) {
        mConnectTimeout = connectTimeout;
        return this;
    }

    @Override
    public SongDataMgr3 setReadTimeout(long readTimeout) {
        mReadTimeout = readTimeout;
        return this;
    }

    @Override
    public SongDataMgr3 setTimeoutRetryCount(int count) {
        mTimeoutRetry = count;
        return this;
    }

    @Override
    public SongDataMgr3 setErrorRetry(ErrorRetry errorRetry) {
        mErrorRetry = errorRetry;
        return this;
    }

    @Override
    public SongDataMgr3 setDelayed(int delayed) {
        mDelayed = delayed;
        return this;
    }

    @Override
    public SongDataMgr3 setDelayed(int delayed, int fullDelayed) {
        // Splits one total delay into two parts. For example, delayed=200 and fullDelayed=1000
        // start the request 200 ms late and set mDelayed to 800, so the result comes about 1000 ms
        // after the call. If fullDelayed is less than delayed, mDelayed becomes negative.
        mRequestDelayed = delayed;
        mDelayed = fullDelayed - delayed;
        return this;
    }

    @Override
    public SongDataMgr3 setProgressListener(ProgressRequestBody.OnProgress onProgress) {
        mOnProgress = onProgress;
        return this;
    }

    @Override
    public SongDataMgr3 setCacheDuration(int duration) {
        mCacheDuration = duration;
        return this;
    }

    @Override
    public SongDataMgr3 setCacheDuration(int duration, boolean fileCache) {
        mCacheDuration = duration;
        mFileCache = fileCache;
        return this;
    }

    @Override
    public SongDataMgr3 setCacheValidAfterTimeMillis(long validAfterTimeMillis) {
        mCacheValidAfterTimeMillis = validAfterTimeMillis;
        return this;
    }

    @Override
    public SongDataMgr3 setObtainCacheBeforeRequest(boolean obtain) {
        mObtainCacheBeforeRequest = obtain;
        return this;
    }

    @Override
    public SongDataMgr3 setOnRequestStartCallback(OnRequestStartCallback onStartCallback) {
        mOnRequestStartCallback = onStartCallback;
        return this;
    }

    @Override
    public SongDataMgr3 setHeader(Map<String, String> headers) {
        mHeaderMap.clear();
        // Replaces all headers. The map must not be null, because LinkedHashMap.putAll throws on
        // null.
        mHeaderMap.putAll(headers);
        return this;
    }

    @Override
    public SongDataMgr3 setHeader(String... headers) {
        mHeaderMap.clear();
        // Reads name/value pairs at even/odd positions. Since s is length-1, an odd trailing name
        // is ignored: with 3 items s=2, so only i=0 is handled. Pairs with a null name or value
        // are skipped.
        for (int i = 0, s = headers.length - 1; i < s; i += 2) {
            String name = headers[i];
            String value = headers[i + 1];
            if (name != null && value != null) {
                mHeaderMap.put(name, value);
            }
        }
        return this;
    }

    @Override
    public SongDataMgr3 clearHeader() {
        mHeaderMap.clear();
        return this;
    }

    @Override
    public SongDataMgr3 addHeader(String name, String value) {
        mHeaderMap.put(name, value);
        return this;
    }

    @Override
    public SongDataMgr3 waitRepeat() {
        // The flag is only passed to RequestMgr.HttpClientBuilder, which decides what it does.
        mWaitRepeat = true;
        return this;
    }

    @Override
    public SongDataMgr3 waitRepeat(boolean wait) {
        mWaitRepeat = wait;
        return this;
    }

    @Override
    public SongDataMgr3 showLoading(LoadingDialogBuilder loadingBuilder, int delay) {
        mLoadingDialogBuilder = loadingBuilder;
        mLoadingDialogDelayed = delay;
        return this;
    }

    @Override
    public SongDataMgr3 showLoading(LoadingDialogBuilder loadingBuilder) {
        mLoadingDialogBuilder = loadingBuilder;
        mLoadingDialogDelayed = 350;
        return this;
    }

    @Override
    public SongDataMgr3 showLoading() {
        // A loading dialog that outside touches cannot cancel, with the default title. The 350 ms
        // delay is passed on to RequestMgr.showLoading.
        mLoadingDialogBuilder = new LoadingDialogBuilder().setCanceledOnTouchOutside(false).setTitle(R.string.loading);
        mLoadingDialogDelayed = 350;
        return this;
    }

    @Override
    public SongDataMgr3 showLoading(String title) {
        mLoadingDialogBuilder = new LoadingDialogBuilder().setCanceledOnTouchOutside(false).setTitle(title);
        mLoadingDialogDelayed = 350;
        return this;
    }

    @Override
    public SongDataMgr3 showLoading(int titleResId) {
        mLoadingDialogBuilder = new LoadingDialogBuilder().setCanceledOnTouchOutside(false).setTitle(titleResId);
        mLoadingDialogDelayed = 350;
        return this;
    }

    @Override
    public SongDataMgr3 showLoadingNow() {
        // Same dialog as showLoading, but with a zero delay.
        mLoadingDialogBuilder = new LoadingDialogBuilder().setCanceledOnTouchOutside(false).setTitle(R.string.loading);
        mLoadingDialogDelayed = 0;
        return this;
    }

    @Override
    public SongDataMgr3 showLoadingNow(String title) {
        mLoadingDialogBuilder = new LoadingDialogBuilder().setCanceledOnTouchOutside(false).setTitle(title);
        mLoadingDialogDelayed = 0;
        return this;
    }

    @Override
    public SongDataMgr3 showLoadingNow(int titleResId) {
        mLoadingDialogBuilder = new LoadingDialogBuilder().setCanceledOnTouchOutside(false).setTitle(titleResId);
        mLoadingDialogDelayed = 0;
        return this;
    }

    @Override
    public SongDataMgr3 showLoadingNow(LoadingDialogBuilder loadingBuilder) {
        mLoadingDialogBuilder = loadingBuilder;
        mLoadingDialogDelayed = 0;
        return this;
    }

    @Override
    public SongDataMgr3 alertDialog(AlertDialogBuilder builder) {
        mAlertDialogBuilder = builder;
        return this;
    }

    private static synchronized void println(HttpRes httpRes) {
    }

    /**
     * The Activity takes precedence over the Fragment. A Fragment counts as active only while it
     * is added and its host Activity is neither finishing nor destroyed.
     */
    private boolean isActive() {
        if (mBindActivity != null) {
            return !mBindActivity.isFinishing() && !mBindActivity.isDestroyed();
        }
        if (mBindFragment != null) {
            FragmentActivity activity = mBindFragment.getActivity();
            return mBindFragment.isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * isActive is checked when the runnable runs, not when it is scheduled, so a result scheduled
     * before the screen closed is dropped.
     */
    private void postDelayed(Runnable runnable, long delay) {
        mRequestMgr.postDelayed(() -> {
            if (isActive()) {
                runnable.run();
            }
        }, delay);
    }

    private void post(Runnable runnable) {
        mRequestMgr.post(() -> {
            if (isActive()) {
                runnable.run();
            }
        });
    }

    private <T> void startRequestCall(HttpCallback callback,
                                      HttpClassCallback<T> classCallback,
                                      HttpArrayCallback<T> arrayCallback,
                                      boolean onlyOk,
                                      Class<T> clazz,
                                      Observable<T> subscribe) {
        // This one timestamp measures cache age, is stored as the cache entry's time, and is
        // subtracted to get the delivery delay.
        final long startRequestTime = System.currentTimeMillis();
        String token;
        // Token order: the explicit token, then the configured one, then a "token" param. The
        // param is used and removed only when both earlier sources are empty. Otherwise it stays
        // in mParams and is sent as a normal param.
        if (TextUtil.isNotEmpty(mCMDToken)) {
            token = mCMDToken;
        } else {
            token = ConfigureUtil.getToken();
        }
        if (TextUtil.isEmpty(token) && mParams.containsKey("token")) {
            String paramToken = mParams.remove("token");
            if (paramToken != null) {
                token = paramToken;
            }
        }

        // The key joins token, command and the param map's toString, for example
        // "abc#user#{id=5}". It is also the request tag. The same params added in a different
        // order give a different key.
        String cacheKey = token + "#" + mCmd + "#" + mParams;

        // The cache is consulted only when some cache option is set, and not on the recursive call
        // that follows a file-cache miss.
        if (!mFileCacheEmptyRequest && (mCacheDuration > 0 || mCacheValidAfterTimeMillis > 0
                || mObtainCacheBeforeRequest)) {
            HttpResCache httpResCache = mRequestMgr.getMemoryCache(cacheKey);
            if (httpResCache != null) {
                boolean validCache;
                // With a valid-after time, an entry must be newer than it and, if a duration is
                // set, younger than that duration. Example: duration 60000 and an entry 20000 ms
                // old gives validCache true.
                if (mCacheValidAfterTimeMillis > 0) {
                    validCache = httpResCache.getTime() > mCacheValidAfterTimeMillis
                            && (mCacheDuration == 0 || startRequestTime - httpResCache.getTime() < mCacheDuration);
                } else {
                    // Without a valid-after time, a zero duration makes age < 0 false, so only the
                    // obtain-before-request path delivers here.
                    validCache = startRequestTime - httpResCache.getTime() < mCacheDuration;
                }
                // A stale entry is still delivered when obtain-before-request is set. The request
                // then continues, so the caller gets two results.
                if (validCache || mObtainCacheBeforeRequest) {
                    // HttpCallback
                    if (callback != null) {
                        // onlyOk is not checked for cached results. This class writes only
                        // successful responses to the cache.
                        postDelayed(() -> callback.onCallback(httpResCache.getHttpRes()), 0);
                    } else if (classCallback != null && clazz != null) {
                        // HttpClassCallback
                        Executors.newCachedThreadPool().submit(() -> {
                            T data = httpResCache.getHttpRes().parseClass(clazz);
                            postDelayed(() -> classCallback.onCallback(httpResCache.getHttpRes(), data), 0);
                        });
                    } else if (arrayCallback != null && clazz != null) {
                        // HttpArrayCallback
                        Executors.newCachedThreadPool().submit(() -> {
                            List<T> list = httpResCache.getHttpRes().parseArray(clazz);
                            postDelayed(() -> arrayCallback.onCallback(httpResCache.getHttpRes(), list, list.size()), 0);
                        });
                    } else if (subscribe != null) {
                        // Observable
                        Executors.newCachedThreadPool().submit(() -> {
                            HttpRes httpRes = httpResCache.getHttpRes();
                            T subscribeIO = subscribe.subscribeIO(httpRes);
                            // observableOnMain decides whether observable is posted through the
                            // guard or run directly on the worker thread.
                            if (subscribe.observableOnMain()) {
                                postDelayed(() -> subscribe.observable(httpRes, subscribeIO), 0);
                            } else {
                                subscribe.observable(httpRes, subscribeIO);
                            }
                        });
                    }
                    // a still valid cache replaces the network request
                    if (validCache) {
                        return;
                    }
                }
            } else if (mFileCache) {
                // Reached only when the memory cache has no entry. The lookup is asynchronous, so
                // the screen is checked again before anything is used.
                HttpResCacheUtil.get(cacheKey, (hasCache, cache) -> {
                    if (!isActive()) {
                        return;
                    }
                    // Same validity rules as the memory cache. obtainCache is set only for a stale
                    // entry, and only when obtain-before-request is on.
                    boolean validCache = false;
                    boolean obtainCache = false;
                    if (hasCache && cache != null) {
                        validCache = true;
                        if (mCacheValidAfterTimeMillis > 0) {
                            validCache = cache.getTime() > mCacheValidAfterTimeMillis
                                    && (mCacheDuration == 0 || startRequestTime - cache.getTime() < mCacheDuration);
                        } else {
                            validCache = startRequestTime - cache.getTime() < mCacheDuration;
                        }
                        if (!validCache) {
                            obtainCache = mObtainCacheBeforeRequest;
                        }
                    }

                    if (validCache || obtainCache) {
                        // HttpCallback
                        if (callback != null) {
                            postDelayed(() -> callback.onCallback(cache.getHttpRes()), 0);
                        } else if (classCallback != null && clazz != null) {
                            // HttpClassCallback
                            Executors.newCachedThreadPool().submit(() -> {
                                T data = cache.getHttpRes().parseClass(clazz);
                                postDelayed(() -> classCallback.onCallback(cache.getHttpRes(), data), 0);
                            });
                        } else if (arrayCallback != null && clazz != null) {
                            // HttpArrayCallback
                            Executors.newCachedThreadPool().submit(() -> {
                                List<T> list = cache.getHttpRes().parseArray(clazz);
                                postDelayed(() -> arrayCallback.onCallback(cache.getHttpRes(), list, list.size()), 0);
                            });
                        } else if (subscribe != null) {
                            // Observable
                            Executors.newCachedThreadPool().submit(() -> {
                                HttpRes cachedRes = cache.getHttpRes();
                                T subscribeIO = subscribe.subscribeIO(cachedRes);
                                if (subscribe.observableOnMain()) {
                                    postDelayed(() -> subscribe.observable(cachedRes, subscribeIO), 0);
                                } else {
                                    subscribe.observable(cachedRes, subscribeIO);
                                }
                            });
                        }
                        // a still valid file cache is promoted to the memory cache
                        if (validCache) {
                            // A valid file entry is copied into the memory cache, so the next call
                            // with the same key is answered without file access.
                            RequestMgr.setMemoryCache(cacheKey, cache);
                            return;
                        }
                    }
                    // no usable file cache: run the request again, skipping the cache lookup
                    mFileCacheEmptyRequest = true;
                    startRequestCall(callback, classCallback, arrayCallback, onlyOk, clazz, subscribe);
                });
                // Everything after this point runs either inside the recursive call or not at all.
                return;
            }
        }

        if (mOnProgress != null) {
            // Reports (0, 0) before any body is written.
            post(() -> mOnProgress.onProgress(0, 0));
        }

        Request request;

        // In this branch mCmd is either a full URL or a path under the base API.
        if ("post".equals(mRequestMethod)) {
            if (!mCmd.startsWith("http://") && !mCmd.startsWith("https://")) {
                // strip leading slashes before joining with the base api
                while (mCmd.indexOf("/") == 0) {
                    mCmd = mCmd.substring(1);
                }
                mCmd = getBaseApi() + (getBaseApi().endsWith("/") ? "" : "/") + mCmd;
            }
            RequestBody requestBody;
            // A JSON body takes precedence, and params are then left out of the body. They still
            // appear in the cache key and HttpRes.
            if (TextUtil.isNotEmpty(mRequestBody)) {
                MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
                requestBody = RequestBody.create(mRequestBody, mediaType);
            } else {
                FormBody.Builder params = new FormBody.Builder(Charset.defaultCharset());
                Set<String> keySet = mParams.keySet();
                for (String k : keySet) {
                    String val = mParams.get(k);
                    // Null values are sent as empty strings, encoded with the platform default
                    // charset.
                    if (val != null) {
                        params.add(k, val);
                    } else {
                        params.add(k, "");
                    }
                }
                requestBody = params.build();
            }
            if (mOnProgress != null) {
                // Progress callbacks are posted through the lifecycle guard, so they stop once the
                // screen closes.
                requestBody = new ProgressRequestBody(requestBody, (written, len) -> post(() -> mOnProgress.onProgress(written, len)));
            }
            request = new Request.Builder().url(mCmd)
                    .post(requestBody)
                    .build();
        }
        else {
            // Packs everything into one string, for example "cmd=user&token=abc&t=<now>&id=5". The
            // public API params come before the request params, and null values become empty.
            // Values are not URL-encoded before Base64.
            StringBuilder rowParams = new StringBuilder();
            rowParams.append("cmd=").append(mCmd).append("&token=").append(token)
                    .append("&t=").append(System.currentTimeMillis());
            BaseApp.get().getPublicApiParam().foreach((key, value) -> rowParams.append("&").append(key).append("=").append(value));
            Set<String> keySet = mParams.keySet();
            for (String k : keySet) {
                rowParams.append("&").append(k).append("=")
                        .append(ObjUtil.firstNotNull(mParams.get(k), ""));
            }

            // The "t" timestamp makes the packed string, and so its Base64 form, differ on every
            // call.
            String base64Param = Base64.encode(rowParams.toString());
            // With no files and no extras, the body is urlencoded with cmd, param, and mask, which
            // is param followed by a fixed literal. The Uri builder is used only to encode them,
            // so any query already in the base API URL goes into the body too.
            if (mFileParams.isEmpty() && mExtraParams.isEmpty()) {
                Uri.Builder params = Uri.parse(getBaseApi())
                        .buildUpon()
                        .appendQueryParameter("cmd", mCmd)
                        .appendQueryParameter("param", base64Param)
                        .appendQueryParameter("mask", base64Param + "aIdYL8GL2oaPoMQzmK");
                String encodedQuery = params.build().getEncodedQuery();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                RequestBody requestBody;
                // Falls back to an empty body if the encoded query is null.
                if (encodedQuery != null) {
                    requestBody = RequestBody.create(encodedQuery, mediaType);
                } else {
                    requestBody = RequestBody.create("", mediaType);
                }
                if (mOnProgress != null) {
                    requestBody = new ProgressRequestBody(requestBody, (written, len) -> post(() -> mOnProgress.onProgress(written, len)));
                }
                // The URL is the base API itself. The command travels only in the body.
                request = new Request.Builder().url(getBaseApi())
                        .post(requestBody)
                        .build();
            } else {
                // The multipart form carries cmd and param but no mask.
                MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                requestBuilder.addFormDataPart("cmd", mCmd);
                requestBuilder.addFormDataPart("param", base64Param);

                Set<String> fileNames = mFileParams.nameSet();
                for (String fileName : fileNames) {
                    String filepath = mFileParams.getFilepath(fileName);
                    if (filepath != null) {
                        File file = new File(filepath);
                        if (file.exists()) {
                            // Files with a null path or missing on disk are skipped without
                            // notice. With the "" default, MediaType.parse gives null, so the part
                            // has no content type.
                            MediaType mediaType = MediaType.parse(mFileParams.getMediaType(fileName, ""));
                            RequestBody body = RequestBody.create(file, mediaType);
                            requestBuilder.addFormDataPart(fileName, file.getName(), body);
                        }
                    }
                }

                // Extras are sent as separate parts in addition to being inside param. Null values
                // are skipped.
                Set<String> extraKeys = mExtraParams.keySet();
                for (String extraKey : extraKeys) {
                    String val = mExtraParams.get(extraKey);
                    if (val != null) {
                        requestBuilder.addFormDataPart(extraKey, val);
                    }
                }

                RequestBody requestBody = requestBuilder.build();
                if (mOnProgress != null) {
                    requestBody = new ProgressRequestBody(requestBody, (written, len) -> post(() -> mOnProgress.onProgress(written, len)));
                }

                request = new Request.Builder().url(getBaseApi())
                        .post(requestBody)
                        .build();
            }
        }

        // Headers are added after each branch has built its request, so they apply to all three
        // body kinds.
        Request.Builder reqBuilder = request.newBuilder();
        Set<String> headers = mHeaderMap.keySet();
        for (String name : headers) {
            String val = mHeaderMap.get(name);
            if (val != null) {
                reqBuilder.addHeader(name, val);
            }
        }
        final Request taggedRequest = reqBuilder.tag(cacheKey).build();

        // Runs at once on the calling thread, before the stats entry and the loading dialog.
        if (mOnRequestStartCallback != null) {
            mOnRequestStartCallback.onRequestStart();
        }
        // The stats entry is built by a supplier. It records mCmd and params after the cmd/token
        // removals and the URL rewrite above.
        mRequestMgr.writerStatStr(() -> {
            JsonObject writerObj = new JsonObject();
            writerObj.addProperty("time_millis", System.currentTimeMillis());
            writerObj.addProperty("date", new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    .format(System.currentTimeMillis()));
            writerObj.addProperty("cmd", mCmd);
            JsonObject jsonObject = new JsonObject();
            Set<String> names = mParams.keySet();
            for (String key : names) {
                jsonObject.addProperty(key, mParams.get(key));
            }
            writerObj.add("params", jsonObject);
            if (mRequestBody != null) {
                writerObj.addProperty("body", mRequestBody);
            }
            return writerObj.toString();
        });
        // A loading dialog needs a bound Activity or Fragment. Key 0 means none was shown, and
        // onResult checks that before dismissing.
        int loadingDialogKey = 0;
        if (mLoadingDialogBuilder != null) {
            if (mBindActivity != null) {
                loadingDialogKey = mRequestMgr.showLoading(mBindActivity, mLoadingDialogBuilder, mLoadingDialogDelayed);
            } else if (mBindFragment != null) {
                loadingDialogKey = mRequestMgr.showLoading(mBindFragment, mLoadingDialogBuilder, mLoadingDialogDelayed);
            }
        }

        // One builder is shared by the first attempt and every retry.
        RequestMgr.HttpClientBuilder httpClientBuilder = new RequestMgr.HttpClientBuilder(mConnectTimeout, mReadTimeout, mWaitRepeat);

        final int loadingDialog = loadingDialogKey;
        mRequestMgr.enqueueCall(httpClientBuilder, taggedRequest, new RequestMgr.Callback() {

            private void onResult(String response, int code, String msg, String data) {
                // Code 210003 on a "cmd" request is treated as an expired token. If RequestMgr
                // shows its dialog, nothing below runs for this response.
                if (code == 210003 && "cmd".equalsIgnoreCase(mRequestMethod)) {
                    // token expired
                    if (mRequestMgr.showTokenOverdueDialog()) {
                        return;
                    }
                }
                // Merge order is file param names, then params, then extras, so a later map
                // overwrites an earlier one's same key.
                LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
                if (mFileParams.isNotEmpty()) {
                    paramsMap.putAll(mFileParams.toSimpleMap());
                }
                paramsMap.putAll(mParams);
                if (CollectionUtil.isNotEmpty(mExtraParams)) {
                    paramsMap.putAll(mExtraParams);
                }

                HttpRes httpRes = new HttpRes(mRequestMethod, mCmd, mHeaderMap, paramsMap, mRequestBody, mTag, response, code, msg, data);

                // A failed response whose code is in the retry set re-sends the same tagged
                // request after the retry duration, then calls startRetry. No callback runs for
                // this attempt, and the retry is dropped if the screen is gone.
                if (mErrorRetry != null && !httpRes.isSuccessful() && mErrorRetry.containsCode(httpRes.getCode())
                        && mErrorRetry.enableRetry()) {
                    postDelayed(() -> mRequestMgr.enqueueCall(httpClientBuilder, taggedRequest, this), mErrorRetry.getRetryDuration());
                    mErrorRetry.startRetry();
                    return;
                }

                httpRes.setCache(false);
                println(httpRes);
                // Example: mDelayed 1000 with a response after 300 ms gives 700. The loading
                // dialog is dismissed with the same delay, so it closes as the result arrives.
                final long delay = mDelayed - (System.currentTimeMillis() - startRequestTime);
                if (loadingDialog > 0) {
                    mRequestMgr.dismissLoading(loadingDialog, delay);
                }

                if (callback != null) {
                    // With onlyOk, a failed result is not delivered to the HttpCallback at all.
                    if (!onlyOk || httpRes.isSuccessful()) {
                        postDelayed(() -> callback.onCallback(httpRes), delay);
                    }
                } else if (classCallback != null && clazz != null) {
                    // Parsing happens on the thread RequestMgr uses for this callback, and only on
                    // success. A failure gives null data.
                    final T parsedData = httpRes.isSuccessful() ? httpRes.parseClass(clazz) : null;
                    postDelayed(() -> classCallback.onCallback(httpRes, parsedData), delay);
                } else if (arrayCallback != null && clazz != null) {
                    final List<T> list = httpRes.isSuccessful() ? httpRes.parseArray(clazz) : null;
                    // On failure the array callback gets a null list and size 0.
                    final int size = httpRes.isSuccessful() ? list.size() : 0;
                    postDelayed(() -> arrayCallback.onCallback(httpRes, list, size), delay);
                } else if (subscribe != null) {
                    // subscribeIO runs synchronously here for both successful and failed
                    // responses.
                    final T subscribeData = subscribe.subscribeIO(httpRes);
                    if (subscribe.observableOnMain()) {
                        postDelayed(() -> subscribe.observable(httpRes, subscribeData), delay);
                    } else {
                        subscribe.observable(httpRes, subscribeData);
                    }
                }

                if (mOnProgress != null) {
                    // Completion is reported as (100, 2) after the result callback has been
                    // scheduled.
                    post(() -> mOnProgress.onProgress(100, 2));
                }

                // Only successful responses are cached, timestamped with the request start time.
                // With a cache option on and no files, they go to memory, temp and optionally the
                // file cache. Otherwise they go only to the temp cache.
                if (httpRes.isSuccessful()) {
                    if ((mCacheDuration > 0 || mCacheValidAfterTimeMillis > 0 || mObtainCacheBeforeRequest)
                            && mFileParams.isEmpty()) {
                        RequestMgr.setMemoryCache(cacheKey, new HttpResCache(httpRes, startRequestTime));
                        RequestMgr.setTempCache(cacheKey, new HttpResCache(httpRes, startRequestTime));
                        if (mFileCache) {
                            HttpResCacheUtil.put(cacheKey, httpRes);
                        }
                    } else {
                        RequestMgr.setTempCache(cacheKey, new HttpResCache(httpRes, startRequestTime));
                    }
                }
            }

            @Override
            public void onResponse(ResponseResult response) {
                // A response carrying code -1 is not delivered. Elsewhere, -1 marks failures and
                // timeouts.
                if (response.code != -1) {
                    onResult(response.bodyString, response.code, response.msg, response.data);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failure is delivered with an empty body, code -1 and data "{}".
                onResult("", -1, message, "{}");
            }

            @Override
            public void onTimeout() {
                // Each timeout re-sends the same request and decrements the count, so a count of 2
                // allows up to three attempts before the timeout message is delivered.
                if (mTimeoutRetry > 0) {
                    mRequestMgr.enqueueCall(httpClientBuilder, taggedRequest, this);
                    mTimeoutRetry--;
                }  else {
                    onResult("", -1, mRequestMgr.getString(R.string.http_error_timeout), "{}");
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private <T> void startRequest(HttpCallback callback,
                                  HttpClassCallback<T> classCallback,
                                  HttpArrayCallback<T> arrayCallback,
                                  boolean onlyOk,
                                  Class<T> clazz,
                                  Observable<T> subscrib) {
        // Without a command, nothing is sent and no callback runs.
        if (mCmd == null || mCmd.isEmpty()) {
            return;
        }

        if (!isActive()) {
            return;
        }

        // With an alert dialog, the request starts only after the positive button is pressed. Any
        // request delay counts from that press.
        if (mAlertDialogBuilder != null) {
            showAlertRequestDialog(mAlertDialogBuilder, v -> {
                if (mRequestDelayed != null && mRequestDelayed > 0) {
                    postDelayed(() -> startRequestCall(callback, classCallback, arrayCallback, onlyOk, clazz, subscrib), mRequestDelayed);
                } else {
                    startRequestCall(callback, classCallback, arrayCallback, onlyOk, clazz, subscrib);
                }
            });
        } else {
            if (mRequestDelayed != null && mRequestDelayed > 0) {
                postDelayed(() -> startRequestCall(callback, classCallback, arrayCallback, onlyOk, clazz, subscrib), mRequestDelayed);
            } else {
                startRequestCall(callback, classCallback, arrayCallback, onlyOk, clazz, subscrib);
            }
        }

    }

    private void showAlertRequestDialog(AlertDialogBuilder builder, View.OnClickListener listener) {
        // Any earlier click listener is cleared, so only the positive button starts the request.
        builder.setOnClickListener(null);
        builder.setPositiveButton(listener);
        DialogInterface dialogInterface = null;
        if (mBindActivity != null) {
            dialogInterface = builder.show(mBindActivity);
        } else if (mBindFragment != null) {
            dialogInterface = builder.show(mBindFragment);
        }
        // no dialog could be shown: proceed as if confirmed
        if (dialogInterface == null) {
            // When no dialog was shown, either because nothing is bound or because show returned
            // null, the request proceeds as if confirmed.
            listener.onClick(null);
        }
    }

    @Override
    public void call(HttpCallback callback) {
        startRequest(callback, null, null, false, null, null);
    }

    @Override
    public void call() {
        // With no callback, the request is still sent and cached, but its result goes nowhere.
        startRequest(null, null, null, false, null, null);
    }

    @Override
    public void onlyOk(HttpCallback callback) {
        // Same as call, except failed results are dropped.
        startRequest(callback, null, null, true, null, null);
    }

    @Override
    public <T> void into(Class<T> clazz, HttpClassCallback<T> classCallback) {
        // The body is parsed into one object of clazz, and only on success.
        startRequest(null, classCallback, null, false, clazz, null);
    }

    @Override
    public <T> void into(Class<T> clazz, HttpArrayCallback<T> arrayCallback) {
        // The body is parsed into a list of clazz with its size.
        startRequest(null, null, arrayCallback, false,clazz, null);
    }

    @Override
    public <T> void subscribe(Observable<T> observable) {
        // The observable's subscribeIO turns the response into a value, which observable then
        // receives.
        startRequest(null, null, null, false, null, observable);
    }

}
