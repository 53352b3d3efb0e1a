/*
 * Defines a fluent HTTP request API. Chainable setters configure headers, timeouts, caching,
 * retries, loading dialogs and tags, and one terminal method (call, onlyOk, subscribe or into)
 * finishes the chain. Package-private setters for method, cmd, params and files let
 * SongDataMgr3vBuilder copy its collected state into a concrete instance. The static with(...)
 * factories bind a new SongDataMgr3Impl to the RequestMgr that RequestMgrRetriever returns for the
 * given host and hand it to that manager's getApi. The builder(...) factories start a
 * SongDataMgr3vBuilder instead, wrapped in an ApiBuilder.
 */
package com.ixvavex.okhttp;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SongDataMgr3 {

    public static final String     TAG     = "[HappyHttp]";
    public static final String     TAG_REQ = "[HappyReq %s]";
    /**
     * Negative so that it cannot clash with any HTTP status code.
     */
    public static final int        CODE_REQ_ERROR = -1;
    public static final int        CODE_TOKEN_OVERDUE = 210003;
    static final        int        SHOW_LOADING_DELAYED = 350;
    /**
     * Works out to 350 + 66 = 416.
     */
    static final        int        LOADING_SHOW_MIN     = SHOW_LOADING_DELAYED + 66;

    /**
     * A two-step contract: subscribeIO maps an HttpRes to a T, and observable takes the HttpRes
     * together with a T. observableOnMain returns true unless an implementation overrides it.
     */
    public interface Observable<T>  {
        T subscribeIO(HttpRes res);
        void observable(HttpRes res, T t);

        default boolean observableOnMain() {
            return true;
        }
    }

    public interface  HttpCallback  {
        void onCallback(HttpRes res);
    }

    public interface HttpClassCallback <T> {
        void onCallback(HttpRes res, T t);
    }

    public interface HttpArrayCallback <T> {
        /**
         * Besides the typed list, the callback receives totalCount, a count reported separately
         * from the list's size.
         */
        void onCallback(HttpRes res, List<T> list, int totalCount);
    }

    public interface OnRequestStartCallback {
        void onRequestStart();
    }

    public abstract SongDataMgr3 setTimeoutRetryCount(int timeoutRetryCount);

    public abstract SongDataMgr3 setCacheDuration(int seconds);

    public abstract SongDataMgr3 setConnectTimeout(long seconds);

    public abstract SongDataMgr3 setReadTimeout(long seconds);

    public abstract SongDataMgr3 setHeader(String... keyPairVaule);

    public abstract SongDataMgr3 addHeader(String key, String value);

    public abstract SongDataMgr3 setHeader(Map<String, String> header);

    public abstract SongDataMgr3 clearHeader();

    public abstract SongDataMgr3 setOnRequestStartCallback(OnRequestStartCallback sdmOnRequestStartCallback);

    /**
     * These package-private setters are what SongDataMgr3vBuilder.build uses to transfer its
     * method, cmd and parameter maps.
     */
    abstract void setRequestBody(String body);

    abstract void setCmd(String cmd);

    abstract void setMethod(String method);

    abstract void setParams(LinkedHashMap<String, String> map);
    abstract void setExtraParams(LinkedHashMap<String, String> params);

    abstract void addFileParam(FileMediaTypeParam param);

    abstract void addFileParam(String key, String fileName, String url);

    public abstract SongDataMgr3 setDelayed(int minDelay, int showMinTime);

    public abstract SongDataMgr3 setDelayed(int minDelay);

    public abstract SongDataMgr3 showLoading();

    public abstract SongDataMgr3 showLoading(int delay);

    public abstract SongDataMgr3 showLoading(String tip);

    public abstract SongDataMgr3 showLoading(LoadingDialogBuilder builder);

    public abstract SongDataMgr3 showLoading(LoadingDialogBuilder builder, int delay);

    public abstract SongDataMgr3 showLoadingNow();

    public abstract SongDataMgr3 showLoadingNow(int res);

    public abstract SongDataMgr3 showLoadingNow(String res);

    public abstract SongDataMgr3 showLoadingNow(LoadingDialogBuilder builder);

    abstract void addParam(String key, String param);

    /**
     * The extra flag mirrors the isExtra option of SongDataMgr3vBuilder.addParam.
     */
    abstract void addParam(String key, String param, boolean extra);

    public abstract SongDataMgr3 alertDialog(AlertDialogBuilder builder);

    public abstract SongDataMgr3 waitRepeat();

    public abstract SongDataMgr3 waitRepeat(boolean show);

    public abstract SongDataMgr3 setProgressListener(ProgressRequestBody.OnProgress listener);

    public abstract SongDataMgr3 setCacheDuration(int seconds, boolean settingBefore);

    public abstract SongDataMgr3 setTag(int tag);

    public abstract SongDataMgr3 setErrorRetry(ErrorRetry retry);

    public abstract SongDataMgr3 setCMDToken(String token);

    abstract String getBaseApi();

    public abstract SongDataMgr3 setBaseApi(String host);

    abstract boolean checkCmdEmpty();

    /**
     * The methods from here through into are terminal; they take the callback shapes declared
     * above.
     */
    public abstract void call();

    public abstract void call(HttpCallback callback);

    public abstract void onlyOk(HttpCallback callback);

    public abstract <T> void subscribe(Observable<T> observable);

    public abstract <T> void into(Class<T> tClass, HttpClassCallback<T> callback);

    public abstract <T> void into(Class<T> tClass, HttpArrayCallback<T> callback);

    public abstract SongDataMgr3 setObtainCacheBeforeRequest(boolean obtainCache);


    public abstract SongDataMgr3 setCacheValidAfterTimeMillis(long millisAfter);

    /**
     * Each call creates a new SongDataMgr3Impl. The overloads differ only in host type, which
     * picks the matching RequestMgrRetriever.get overload and the impl constructor.
     */
    public static Api with(Context context) {
        RequestMgr requestMgr = RequestMgrRetriever.get().get(context);
        return requestMgr.getApi(new SongDataMgr3Impl(requestMgr, context));
    }

    public static Api with(Activity activity) {
        RequestMgr requestMgr = RequestMgrRetriever.get().get(activity);
        return requestMgr.getApi(new SongDataMgr3Impl(requestMgr, activity));
    }

    public static Api with(FragmentActivity fragmentActivity) {
        RequestMgr requestMgr = RequestMgrRetriever.get().get(fragmentActivity);
        return requestMgr.getApi(new SongDataMgr3Impl(requestMgr, fragmentActivity));
    }

    public static Api with(Fragment fragment) {
        RequestMgr requestMgr = RequestMgrRetriever.get().get(fragment);
        return requestMgr.getApi(new SongDataMgr3Impl(requestMgr, fragment));
    }

    /**
     * The builder keeps only the host at this point; method, cmd and params are added through it
     * before build.
     */
    public static ApiBuilder builder(Context context) {
        return new SongDataMgr3vBuilder(context).getApiBuilder();
    }

    public static ApiBuilder builder(Activity activity) {
        return new SongDataMgr3vBuilder(activity).getApiBuilder();
    }

    public static ApiBuilder builder(FragmentActivity fragmentActivity) {
        return new SongDataMgr3vBuilder(fragmentActivity).getApiBuilder();
    }

    public static ApiBuilder builder(Fragment fragment) {
        return new SongDataMgr3vBuilder(fragment).getApiBuilder();
    }
}
