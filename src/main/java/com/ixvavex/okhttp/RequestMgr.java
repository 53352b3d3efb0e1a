/*
 * Turns calls on the annotated Api interface into request descriptions, runs them on shared OkHttp
 * clients, and reports the results through its own Callback. getApi returns a proxy that fills a
 * SongDataMgr3 with the method, command, params, files, body and cache duration taken from
 * annotations and arguments. enqueueCall then sends a Request and merges requests that share a
 * tag, so callers waiting on the same tag get one result. Each live Call stays in mCallList until
 * it finishes, and onDestroy cancels whatever remains and stops queued main-thread work. Static
 * maps, shared by all instances, hold clients keyed by timeout pair and two layers of response
 * cache. The instance also posts to the main thread, shows delayed loading dialogs, appends daily
 * stat logs and shows the token-expiry dialog at most once per activity class.
 */
package com.ixvavex.okhttp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.BaseApp;
import com.ixvavex.common.R;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.Function0;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求管理类
 */
public class RequestMgr implements LifecycleListener {
    /**
     * The temp cache is trimmed once it holds more than 45 entries, meaning 46 or more before an
     * insert, and is cut down to 5 entries.
     */
    private static final int MAX_TEMP_CACHE = 45;
    /**
     * The memory cache is trimmed once it reaches 100 entries, and is cut down to 10 entries
     * before the new one is added.
     */
    private static final int MAX_MEMORY_CACHE = 100;
    /**
     * {@link #currentCallListOpt(Call, int)} 的参数
     * 请求列表操作动作--添加
     */
    private static final int OPT_ACTION_INSERT = 1;
    /**
     * {@link #currentCallListOpt(Call, int)} 的参数
     * 请求列表操作动作--移除
     */
    private static final int OPT_ACTION_REMOVE = 2;
    /**
     * Keeps entries in insertion order, so trimming drops the oldest inserted keys first; putting
     * a key that is already present keeps its original position.
     */
    private static final LinkedHashMap<String, HttpResCache> sMemoryCache = new LinkedHashMap<>();
    /**
     * This second-level cache is trimmed in the map's own iteration order, which follows no
     * insertion or time order.
     */
    private static final ConcurrentHashMap<String, HttpResCache> sTempCache = new ConcurrentHashMap<>();
    /**
     * Holds one client per distinct timeout pair, as decided by HttpClientBuilder.equals and
     * hashCode.
     */
    private static final ConcurrentHashMap<HttpClientBuilder, OkHttpClient> sOkHttpClientMap = new ConcurrentHashMap<>();
    //每个Activity根据名字(getClass().getName())判断token过期弹窗是否显示的Map记录，不能用hashCode判断，存在相同可能。
    private static final ArrayMap<String, Boolean> sTokenOverdueDialogShowing = new ArrayMap<>();

    /**
     * Supplies string resources and the external cache directory, and is checked for being an
     * Activity before any dialog is shown.
     */
    private final Context mContext;

    /**
     * 当前进行的请求列表
     */
    private final ConcurrentLinkedQueue<Call> mCallList;
    /**
     * Bound to the main looper whatever thread builds this object, so posted runnables always run
     * on the UI thread.
     */
    private final Handler mHandler;

    /**
     * 正在请求的回调，请求结束时，此对象的元素将全部回调
     */
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<Callback>> mRequestingCallbackMap = new ConcurrentHashMap<>();
    /**
     * Created lazily by the first showLoading call; it stays null if no loading dialog was ever
     * requested.
     */
    private LoadingHandler mLoadingHandler;
    /**
     * Set at the very end of onDestroy; post and postDelayed check it and drop new work once it is
     * set.
     */
    private boolean mDestroyTag;

    /**
     * Set while one task prunes the stats directory, so other stat tasks that see it skip pruning.
     */
    private static boolean sDeleting;

    /**
     * Builds a fresh empty call queue, and starts in the not-destroyed state so posting is
     * allowed.
     */
    RequestMgr(Context context) {
        mContext = context;
        mCallList = new ConcurrentLinkedQueue<>();
        mHandler = new Handler(Looper.getMainLooper());
        mDestroyTag = false;
    }

    /**
     * 通过动态代理的方式，直接实现'api'接口，使用内置的OkHttp连接网络请求
     */
    Api getApi(SongDataMgr3 mgr) {
        // The handler keeps no state of its own; each invocation writes into the mgr captured here
        // and returns that same mgr. The Api method's return type must therefore accept a
        // SongDataMgr3, or the proxy call fails with a ClassCastException.
        return (Api) Proxy.newProxyInstance(Api.class.getClassLoader(),
                new Class[]{Api.class}, (proxy, method, args) -> {
            //1.请求方式与cmd设置
            if (method.isAnnotationPresent(CMD.class)) {
                // A CMD annotation selects the "cmd" method. Its value is either a bare command or
                // a full address that gets split into a base URL and a command.
                mgr.setMethod("cmd");
                CMD url = method.getAnnotation(CMD.class);
                if (url != null) {
                    String value = url.value();
                    if (value != null && value.startsWith("http")) {
                        //完整地址时，拆分出baseUrl和cmd

                        try {
                            StringBuilder prefix = new StringBuilder(value.substring(0, value.indexOf("//") + 2));

                            String suffix = value.replace(prefix, "");

                            // If nothing after the host contains a "/", indexOf returns -1 and the
                            // append below throws; the catch turns this into the error that names
                            // the value.
                            int indexOfSuffix = suffix.indexOf("/");//这里用"/"截断，"/"前面为baseUrl 后边为cmd

                            prefix.append(suffix, 0, indexOfSuffix);//添加baseUrl

                            suffix = suffix.substring(indexOfSuffix + 1);//获取cmd

                            mgr.setBaseApi(prefix.toString());
                            mgr.setCmd(suffix);
                        } catch (Exception e) {
                            throw new RuntimeException("请求地址设置异常请仔细核对---" + value);
                        }
                    } else {
                        mgr.setCmd(value);
                    }
                    // Params are read as name/value pairs. A trailing odd element is ignored, so
                    // {"a","1","b"} adds only a=1.
                    String[] params = url.params();
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        mgr.addParam(params[i], params[i + 1]);
                    }
                }
            } else if (method.isAnnotationPresent(POST.class)) {
                // A POST value is passed to setCmd as it stands and is never split into a base URL
                // and command like CMD addresses.
                mgr.setMethod("post");
                POST url = method.getAnnotation(POST.class);
                if (url != null) {
                    mgr.setCmd(url.value());
                    String[] params = url.params();
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        mgr.addParam(params[i], params[i + 1]);
                    }
                }
            }
            //2.缓存时长设置
            if (method.isAnnotationPresent(Cache.class)) {
                Cache cache = method.getAnnotation(Cache.class);
                if (cache != null) {
                    // Passes both the duration and the fileCache flag from the annotation, so mgr
                    // can decide whether the result is also cached on file.
                    mgr.setCacheDuration(cache.value(), cache.fileCache());
                }
            }
            //3.参数设置
            Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();

            // Goes over every declared parameter, but reads only the first annotation on each one;
            // any further annotations are ignored.
            for (int i = 0; i < parameterAnnotationsArray.length; i++) {
                Annotation[] annotations = parameterAnnotationsArray[i];

                if (annotations.length > 0) {//有注解的情况
                    Annotation annotation = annotations[0];
                    if (annotation instanceof Param) {
                        Param param = (Param) annotation;
                        String name = param.value();
                        boolean extra = param.extra();
                        Object obj = args[i];
                        if (obj == null) {
                            // A null argument is sent as an empty string rather than skipped, and
                            // the extra flag is kept in both branches.
                            mgr.addParam(name, "", extra);
                        } else {
                            mgr.addParam(name, obj.toString(), extra);
                        }
                    } else if (annotation instanceof FileParam) {
                        FileParam param = (FileParam) annotation;
                        String name = param.value();
                        Object obj = args[i];
                        if (obj == null) {
                            mgr.addParam(name, "");
                        } else {
                            String path = obj.toString();
                            // A path that starts with "http" is sent as a plain text param instead
                            // of being uploaded as a file.
                            if (path.startsWith("http")) {
                                mgr.addParam(name, path);
                            } else {
                                mgr.addFileParam(name, path, param.mediaType());
                            }
                        }
                    } else if (annotation instanceof BodyParam) {
                        Object obj = args[i];
                        // Only a BodyParamRequest or a String sets the body; an argument of any
                        // other type under BodyParam is silently ignored.
                        if (obj instanceof BodyParamRequest) {
                            BodyParamRequest request = (BodyParamRequest) obj;
                            mgr.setRequestBody(request.getRequestBody());
                        } else if (obj instanceof String) {
                            String params = (String) obj;
                            mgr.setRequestBody(params);
                        }
                    }
                } else {//没有注解的情况
                    // Unannotated arguments are recognised by type only: FileMediaTypeParam,
                    // FileParams or Map. A null argument or any other type adds nothing.
                    Object arg = args[i];
                    if (arg != null) {
                        if (arg instanceof FileMediaTypeParam) {
                            FileMediaTypeParam param = (FileMediaTypeParam) arg;
                            if (param.getFilepath().startsWith("http")) {
                                mgr.addParam(param.getName(), param.getFilepath());
                            } else {
                                mgr.addFileParam(param);
                            }
                        } else if (arg instanceof FileParams) {
                            FileParams params = ((FileParams) arg);
                            for (FileMediaTypeParam param : params.getParams()) {
                                if (param.getFilepath().startsWith("http")) {
                                    mgr.addParam(param.getName(), param.getFilepath());
                                } else {
                                    mgr.addFileParam(param);
                                }
                            }
                        } else if (arg instanceof Map<?, ?>) {
                            Map<?, ?> map = (Map<?, ?>) arg;
                            // Null keys are skipped, and null values become empty strings,
                            // matching the Param handling above.
                            for (Object key : map.keySet()) {
                                if (key == null) {
                                    continue;
                                }
                                Object value = map.get(key);
                                if (value == null) {
                                    mgr.addParam(key.toString(), "");
                                } else {
                                    mgr.addParam(key.toString(), value.toString());
                                }
                            }
                        }
                    }
                }
            }
            // Catches the case where neither a CMD nor a POST annotation set a command; the
            // exception names the Api method.
            if (mgr.checkCmdEmpty()) {
                //CMD封装出错
                throw new IllegalStateException("OkHttp请求异常! 'Api' 接口中的 " + method.getName() + "() 方法未添加注解声明 '@CMD' 或者 'POST', 请移步添加！");
            }
            return mgr;
        });
    }

    /**
     * Double-checked lookup: a lock-free get first, then a second get under a lock on
     * OkHttpClient.class, so at most one client is built per timeout pair. Both timeouts are read
     * as milliseconds.
     */
    private OkHttpClient getHttpClient(HttpClientBuilder builder) {
        OkHttpClient httpClient = sOkHttpClientMap.get(builder);
        if (httpClient == null) {
            synchronized (OkHttpClient.class) {
                httpClient = sOkHttpClientMap.get(builder);
                if (httpClient == null) {
                    httpClient = new OkHttpClient
                            .Builder()
                            .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)//连接超时
                            .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)//读取数据超时
                            .build();
                    sOkHttpClientMap.put(builder, httpClient);
                }
            }
        }
        return httpClient;
    }

    /**
     * 移除缓存的HttpClient，下一次请求时重新创建
     */
    private void removeHttpClient(HttpClientBuilder builder) {
        // Called after unknown-host and SSL handshake failures, so the next request with the same
        // timeouts builds a new client instead of reusing the old one.
        sOkHttpClientMap.remove(builder);
    }

    /**
     * 执行请求
     */
    void enqueueCall(HttpClientBuilder builder, Request request, Callback callback) {
        //记录请求重复
        String requestTag = ObjUtil.toString(request.tag());
        // The request tag, turned into a string, is the key for finding duplicates. The first
        // request registers an empty waiter list and goes on to send its call. When isWaitRepeat
        // is false, a duplicate falls through and sends its own call as well; whichever call
        // finishes first removes the list and notifies its waiters.
        if (!mRequestingCallbackMap.containsKey(requestTag)) {
            mRequestingCallbackMap.put(requestTag, new CopyOnWriteArrayList<>());
        } else if (mRequestingCallbackMap.containsKey(requestTag) && builder.isWaitRepeat) {
            // The null branch covers the tag being removed by a finishing call between containsKey
            // and get; it starts a new list holding only this callback.
            CopyOnWriteArrayList<Callback> callbacks = mRequestingCallbackMap.get(requestTag);
            if (callbacks != null) {//正在请求的回调列表
                callbacks.add(callback);
            } else {
                mRequestingCallbackMap.put(requestTag, new CopyOnWriteArrayList<>(Collections.singletonList(callback)));
            }
            // The waiting callback is never put in mCallList. It is notified only when the first
            // call with the same tag completes, in the same branch as that call's own callback.
            return;//由于已经有相同的请求在执行当中，所以这里直接返回
        }

        Call httpCall = getHttpClient(builder).newCall(request);
        // OkHttp runs these callbacks on its dispatcher threads, not the main thread. Callback
        // implementations must therefore switch threads themselves before touching UI.
        FirebasePerfOkHttpClient.enqueue(httpCall, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //获取当前正在请求的回调，并从缓存中移除
                CopyOnWriteArrayList<Callback> otherCallback = mRequestingCallbackMap.remove(requestTag);
                // A cancel that onDestroy triggers arrives here as an IOException. It is reported
                // as onCancel, not as a failure, to the caller and to every waiter.
                if (call.isExecuted() && call.isCanceled()) {
                    callback.onCancel();
                    //回调其他正在等待的相同请求
                    if (otherCallback != null) {
                        for (Callback other : otherCallback) {
                            other.onCancel();
                        }
                    }
                } else if (e instanceof SocketTimeoutException) {
                    callback.onTimeout();
                    //回调其他正在等待的相同请求
                    if (otherCallback != null) {
                        for (Callback other : otherCallback) {
                            other.onTimeout();
                        }
                    }
                } else if (e instanceof UnknownHostException || e instanceof SSLHandshakeException) {
                    //网络异常
                    String errorStr = getString(R.string.http_error_disconnected);
                    callback.onFailure(errorStr);
                    //回调其他正在等待的相同请求
                    if (otherCallback != null) {
                        for (Callback other : otherCallback) {
                            other.onFailure(errorStr);
                        }
                    }
                    // Only host and SSL failures discard the cached client; timeouts and other
                    // errors keep reusing it.
                    removeHttpClient(builder);
                } else {
                    // Any other IO failure gets the generic hint text, the same for the caller and
                    // all waiters.
                    String errorStr = getString(R.string.http_error_comm_hint);
                    callback.onFailure(errorStr);
                    //回调其他正在等待的相同请求
                    if (otherCallback != null) {
                        for (Callback other : otherCallback) {
                            other.onFailure(errorStr);
                        }
                    }
                }
                // The call is removed from the live list only after every callback has run.
                currentCallListOpt(call, OPT_ACTION_REMOVE);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseResult responseResult;
                try {
                    // Builds the result from the response; the constructor can throw IOException,
                    // which the catch below handles.
                    responseResult = new ResponseResult(response);
                } catch (IOException e) {
                    // A body that fails mid-read is reported as a failure, not as an empty success.
                    ObjUtil.ignoredTry(response::close);
                    // Reusing onFailure sends the error through the same branches, so the tag's
                    // waiters are removed and notified and the call leaves mCallList.
                    onFailure(call, e);
                    return;
                }
                // The primary callback runs first, and then each waiter receives the very same
                // ResponseResult instance.
                callback.onResponse(responseResult);
                //回调其他正在等待的相同请求
                //获取当前正在请求的回调，并从缓存中移除
                CopyOnWriteArrayList<Callback> otherCallback = mRequestingCallbackMap.remove(requestTag);
                if (otherCallback != null) {
                    for (Callback other : otherCallback) {
                        other.onResponse(responseResult);
                    }
                }
                currentCallListOpt(call, RequestMgr.OPT_ACTION_REMOVE);


                // The body and then the response are closed only after all callbacks have
                // returned, and any close error is ignored.
                if (response.body() != null) {
                    ObjUtil.ignoredTry(() -> response.body().close());
                }

                ObjUtil.ignoredTry(response::close);
            }
        });
        currentCallListOpt(httpCall, OPT_ACTION_INSERT);
    }

    /**
     * Overload for a raw OkHttp callback: there is no tag merging, and the call is registered
     * before enqueueing so that onDestroy can cancel it at once.
     */
    void enqueueCall(HttpClientBuilder builder, Request request, okhttp3.Callback callback) {
        Call httpCall = getHttpClient(builder).newCall(request);
        currentCallListOpt(httpCall, OPT_ACTION_INSERT);
        FirebasePerfOkHttpClient.enqueue(httpCall, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                currentCallListOpt(call, OPT_ACTION_REMOVE);
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The callback may still be reading the body, so onDestroy can cancel it until then.
                callback.onResponse(call, response);
                currentCallListOpt(call, OPT_ACTION_REMOVE);
            }
        });
    }

    /**
     * Synchronized on this instance for insert and remove. onDestroy polls without the lock, which
     * relies on the queue itself being concurrent.
     */
    private synchronized void currentCallListOpt(Call httpCall, int action) {
        if (action == OPT_ACTION_INSERT) {
            mCallList.add(httpCall);
        } else if (action == OPT_ACTION_REMOVE) {
            mCallList.remove(httpCall);
        }
    }

    /**
     * After onDestroy the runnable is dropped without any notice to the caller.
     */
    void postDelayed(Runnable r, long delay) {
        if (!mDestroyTag) {
            mHandler.postDelayed(r, delay);
        }
    }

    void post(Runnable r) {
        if (!mDestroyTag) {
            mHandler.post(r);
        }
    }

    /**
     * Any exception from the handler is swallowed, so removing a runnable is a no-op when nothing
     * matches.
     */
    void removeCallbacks(Runnable r) {
        try {
            mHandler.removeCallbacks(r);
        } catch (Exception ignored) {
        }
    }

    /**
     * Trace: with 46 entries, keys are removed in iteration order until 5 remain and then the new
     * one is added, leaving 6. Removing while iterating is allowed by ConcurrentHashMap's weakly
     * consistent key set.
     */
    static synchronized void setTempCache(String cmd, HttpResCache cache) {
        if (sTempCache.size() > MAX_TEMP_CACHE) {
            for (String key : sTempCache.keySet()) {
                sTempCache.remove(key);
                if (sTempCache.size() <= 5) {
                    break;
                }
            }
        }
        sTempCache.put(cmd, cache);
    }

    /**
     * 设置一级缓存
     */
    static synchronized void setMemoryCache(String cmd, HttpResCache cache) {
        // Trace: at 100 entries the 90 oldest keys are removed, leaving 10, and the put brings the
        // count to 11. Iterating over a copy of the keys lets the loop remove from the map without
        // a ConcurrentModificationException.
        if (sMemoryCache.size() >= MAX_MEMORY_CACHE) {
            //缓存达到上限时，按插入顺序移除，直到剩余10个
            // 复制key集合，避免 java.util.ConcurrentModificationException
            LinkedHashSet<String> keys = new LinkedHashSet<>(sMemoryCache.keySet());

            for (String key : keys) {
                sMemoryCache.remove(key);
                if (sMemoryCache.size() == 10) {
                    break;
                }
            }

        }
        sMemoryCache.put(cmd, cache);
    }

    /**
     * Looks in both layers, and the entry with the larger getTime wins. For example, memory time
     * 1000 and temp time 2000 returns the temp entry and copies it into the memory cache. Equal
     * times keep the memory entry, and a temp-only hit is promoted the same way.
     */
    HttpResCache getMemoryCache(String cmd) {
        HttpResCache resCache = sMemoryCache.get(cmd);
        HttpResCache tempCache = sTempCache.get(cmd);
        if (resCache != null && tempCache != null) {
            if (tempCache.getTime() > resCache.getTime()) {
                setMemoryCache(cmd, tempCache);
                return tempCache;
            }
            return resCache;
        } else if (resCache != null) {
            return resCache;
        } else if (tempCache != null) {
            setMemoryCache(cmd, tempCache);
            return tempCache;
        }
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Draining with poll empties the queue. Each cancel later reaches onFailure, where the
        // Callback overload reports it as onCancel.
        Call httpCall;
        while ((httpCall = mCallList.poll()) != null) {
            httpCall.cancel();
        }
        // Also drops a pending token-dialog post that has not run yet, so no dialog is built after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingHandler != null) {
            mLoadingHandler.removeCallbacksAndMessages(null);
        }
        // The per-class flag is cleared only when this instance created the dialog, which lets a
        // later instance of the same activity class show it again.
        if (mTokenOverdueDialog != null && mContext instanceof Activity) {
            sTokenOverdueDialogShowing.remove(mContext.getClass().getName());
            mTokenOverdueDialog = null;
        }
        // Set last, so the cleanup above runs before post and postDelayed start refusing work.
        mDestroyTag = true;
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }


    /**
     * 写入内容
     *
     * @param apply 内容
     */
    public void writerStatStr(@Nullable Function0<String> apply) {
        // When stats are off, nothing is written, and apply is never invoked.
        if(!StatPref.isOpenStat()) return;

        // Each call submits its work to a newly created cached thread pool, so all file IO happens
        // off the caller's thread.
        Executors.newCachedThreadPool().submit(() -> {
            String str = null;
            if (apply != null) {
                try {
                    // Exceptions from the supplier are ignored; a null result, or a failure,
                    // writes nothing.
                    str = apply.apply();
                } catch (Exception ignored) {
                }
            }
            if (str == null) {
                return;
            }
            File file = new File(mContext.getExternalCacheDir(), "http_stat");
            if (file.exists()) {
                File[] files = file.listFiles();
                int filesLength = files != null ? files.length : 0;
                // With more than 15 files, they are sorted oldest first and all but the newest 3
                // are deleted. For example, 16 files lead to 13 deletions.
                if (filesLength > 7 * 2 + 1 && !sDeleting) {
                    sDeleting = true;
                    FileUtil.sortByLastModifiedASC(files);
                    for (int i = 0; i < filesLength - 3; i++) {
                        FileUtil.delete(files[i]);
                    }
                    sDeleting = false;
                }
            } else {
                // The first write creates the directory. If it cannot be created, the entry is
                // dropped.
                if (!file.mkdirs()) {
                    return;
                }
            }
            // Gives one file per local calendar day; each entry is appended after a newline.
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
            File logFile = new File(file, time + ".txt");
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                writer.write("\n");
                writer.write(str);
                writer.flush();
            } catch (IOException e) {
                // A write failure is only logged; the entry is lost.
                UploadLogUtil.get().writeNormalLog("写入文件异常(请求统计)--" + e.getMessage());
            }
        });
    }

    /**
     * 展示token过期弹窗
     */
    public synchronized boolean showTokenOverdueDialog() {
        // Only an Activity can host the dialog. Returning false tells the caller that this manager
        // did not handle token expiry.
        if (mContext instanceof Activity) {//忽略Application

            Activity activity = (Activity) mContext;

            // Fast check on the calling thread: if another instance of the same activity class
            // already shows the dialog, the expiry counts as handled.
            if (sTokenOverdueDialogShowing.getOrDefault(activity.getClass().getName(), false)) {
                return true;//实现功能就返回true
            }

            // The dialog is built on the main thread through post, and this still returns true
            // even if onDestroy later drops the post.
            post(() -> {
                if (mTokenOverdueDialog == null) {
                    // Locks on Dialog.class, which is shared by all instances, and then re-checks
                    // both this instance's dialog and the per-class flag, so two posts for the
                    // same class create only one dialog.
                    synchronized (Dialog.class) {
                        if (mTokenOverdueDialog == null) {
                            if (sTokenOverdueDialogShowing.getOrDefault(activity.getClass().getName(), false)) {
                                return;
                            }
                            sTokenOverdueDialogShowing.put(activity.getClass().getName(), true);
                            mTokenOverdueDialog = new AlertDialogBuilder()
                                    .setMessage(R.string.identity_info_timeout)
                                    .setMessageGravity(Gravity.CENTER)
                                    .setHideNegativeButton()
                                    .setPositiveButton(R.string.login_now, v -> {
                                        // Clears the flags of every activity class, not just this
                                        // one, before logging out.
                                        sTokenOverdueDialogShowing.clear();
                                        mTokenOverdueDialog = null;
                                        BaseApp.get().logout();
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .show(activity);
                        }
                    }
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Volatile so that the double check inside the posted runnable sees writes made by other
     * threads.
     */
    private volatile DialogInterface mTokenOverdueDialog;

    /**
     * 延时显示加载弹窗
     */
    public int showLoading(Activity activity, LoadingDialogBuilder loadingDialog, long dismissDelay) {
        if (mLoadingHandler == null) {
            mLoadingHandler = new LoadingHandler();
        }
        // The returned id is the only handle for dismissLoading to target this dialog.
        return mLoadingHandler.showLoading(activity, loadingDialog, dismissDelay);
    }

    public int showLoading(Fragment fragment, LoadingDialogBuilder loadingDialog, long dismissDelay) {
        if (mLoadingHandler == null) {
            mLoadingHandler = new LoadingHandler();
        }
        return mLoadingHandler.showLoading(fragment, loadingDialog, dismissDelay);
    }

    /**
     * 延时关闭指定的加载弹窗
     */
    public void dismissLoading(int what, long delay) {
        // A no-op when showLoading was never called, because the handler then does not exist.
        if (mLoadingHandler != null) {
            mLoadingHandler.dismissLoading(what, delay);
        }
    }

    /**
     * http请求结果回调
     */
    interface Callback {
        /**
         * 请求响应回调方法
         */
        void onResponse(ResponseResult result);

        /**
         * Receives a ready string-resource message: the disconnected text or the generic hint.
         */
        void onFailure(String errMsg);

        /**
         * Called for calls cancelled by onDestroy, including for waiters that share the tag.
         */
        void onCancel();

        void onTimeout();
    }

    /**
     * @see #sOkHttpClientMap
     */
    static class HttpClientBuilder {
        /**
         * 连接超时
         *
         * @see #sOkHttpClientMap
         */
        final long connectTimeout;
        /**
         * 读取数据超时
         *
         * @see #sOkHttpClientMap
         */
        final long readTimeout;
        /**
         * @see #sOkHttpClientMap
         */
        final boolean isWaitRepeat;

        /**
         * Only the two timeouts decide which cached client is used; isWaitRepeat only controls
         * merging of duplicate tags in enqueueCall.
         */
        public HttpClientBuilder(long connectTimeout, long readTimeout, boolean isWaitRepeat) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.isWaitRepeat = isWaitRepeat;
        }

        /**
         * Compares the timeouts only, so builders that differ just in isWaitRepeat map to one
         * client.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HttpClientBuilder)) return false;
            HttpClientBuilder that = (HttpClientBuilder) o;
            return connectTimeout == that.connectTimeout && readTimeout == that.readTimeout;
        }

        @Override
        public int hashCode() {
            return Objects.hash(connectTimeout, readTimeout);
        }
    }

    private static final class LoadingHandler extends Handler {

        /**
         * Negative while generated ids start at 1 and count up, so a dismiss message never shares
         * a what value with a pending show.
         */
        private final static int WHAT_DISMISS_LOADING = -79;
        /**
         * Stores the last id handed out; it is read and increased only inside the synchronized
         * generateWhat.
         */
        private int mShowAutoincrement;
        private final ArrayMap<Integer, LoadingDialogBuilder> mLoadingDialogBuilds = new ArrayMap<>();
        private final ArrayMap<Integer, DialogInterface> mLoadingDialogs = new ArrayMap<>();
        /**
         * Stores when each dialog appeared, so that a dismiss can keep the dialog on screen for at
         * least 416 ms.
         */
        private final ArrayMap<Integer, Long> mLoadingShowTime = new ArrayMap<>();


        public LoadingHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Ids start at 1 and increase by one on each call.
         */
        synchronized int generateWhat() {
            mShowAutoincrement++;
            return mShowAutoincrement;
        }

        public int showLoading(Activity activity, LoadingDialogBuilder loadingDialog, long dismissDelay) {
            int what = generateWhat();
            Message message = new Message();
            message.what = what;
            message.obj = activity;
            mLoadingDialogBuilds.put(what, loadingDialog);
            // The dismissDelay argument is used as the delay before the dialog is shown; a dismiss
            // that arrives before then cancels the show.
            sendMessageDelayed(message, dismissDelay);
            return what;
        }

        public int showLoading(Fragment fragment, LoadingDialogBuilder loadingDialog, long dismissDelay) {
            int what = generateWhat();
            Message message = new Message();
            message.what = what;
            message.obj = fragment;
            mLoadingDialogBuilds.put(what, loadingDialog);
            sendMessageDelayed(message, dismissDelay);
            return what;
        }

        /**
         * The dismiss message carries the target id in arg1, because its what value is the fixed
         * dismiss code.
         */
        public void dismissLoading(int what, long delay) {
            Message message = new Message();
            message.what = WHAT_DISMISS_LOADING;
            message.arg1 = what;
            sendMessageDelayed(message, delay);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_DISMISS_LOADING) {
                int what = msg.arg1;

                // Removes a show that is still pending and its builder, so a dismiss before the
                // delay means the dialog never appears.
                removeMessages(what);
                mLoadingDialogBuilds.remove(what);

                DialogInterface dialog = mLoadingDialogs.remove(what);
                if (dialog != null) {
                    Long time = mLoadingShowTime.get(what);
                    // Trace: a dialog shown at t and dismissed at t+100 gets its dismiss posted
                    // 316 ms later, giving 416 ms on screen. The time entry itself stays in the
                    // map.
                    if (time != null && time != 0L && System.currentTimeMillis() - time < 416) {
                        long dismissTimeDelay = 416 - (System.currentTimeMillis() - time);
                        postDelayed(dialog::dismiss, dismissTimeDelay);
                    } else {
                        dialog.dismiss();
                    }
                }
            } else {
                int what = msg.what;
                // A null builder means this id was already dismissed or already shown, so there is
                // nothing to do.
                LoadingDialogBuilder builder = mLoadingDialogBuilds.remove(what);
                if (builder == null) {
                    return;
                }
                // Only an Activity or a Fragment host shows a dialog; any other object consumes
                // the builder without showing anything.
                if (msg.obj instanceof Activity) {
                    Activity activity = (Activity) msg.obj;
                    mLoadingDialogs.put(what, builder.show(activity));
                    mLoadingShowTime.put(what, System.currentTimeMillis());
                } else if (msg.obj instanceof Fragment) {
                    Fragment fragment = (Fragment) msg.obj;
                    mLoadingDialogs.put(what, builder.show(fragment));
                    mLoadingShowTime.put(what, System.currentTimeMillis());
                }
            }
        }
    }
}
