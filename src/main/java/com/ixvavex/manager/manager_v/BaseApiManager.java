/*
 * Sends JSON API requests through the shared Volley queue and hands the results to listeners
 * registered by command name. addRequest packs key/value parameters into one base64 "param" query
 * value and sends it to the base URL. While a request is in flight, another request with the same
 * parameters is skipped. The answer goes through an optional parser and then to every listener
 * registered for the request's cmd. Listeners subscribe through a DataFilter whose actions are
 * command names, and removing the last listener of an action cancels its queued requests. A
 * listener must be registered for cmd before the answer arrives, otherwise the result is dropped.
 */
package com.ixvavex.manager.manager_v;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.ixvavex.R;
import com.ixvavex.model.datasource.HtJsonObjectRequest;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.VolleyHelper;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApiManager {

    private final String TAG = "BaseApiManager";

    private Context mContext;

    public BaseApiManager(Context context) {
        this.mContext = context;
        mListeners = new HashMap<String, List<OnLoadDataListener>>();
        mTags = new HashSet<String>();
        mQueue = VolleyHelper.getRequestQueue();
        mFilters = new HashMap<BaseApiManager.OnLoadDataListener, DataFilter>();
    }

    /**
     * Maps an action (command name) to its listeners; mFilters records each listener's filter so
     * it can be unregistered, and mTags holds the tags of requests in flight.
     */
    private HashMap<String, List<OnLoadDataListener>> mListeners;

    private HashMap<OnLoadDataListener, DataFilter> mFilters;

    private HashSet<String> mTags;

    private final RequestQueue mQueue;

    private final String ENCODE_UTF_8 = "utf-8";

    /**
     * Example: ("cmd","login","uid","7") gives "cmd#login@uid#7"; a trailing unpaired element is
     * ignored and empty params give null, which mTags also stores as a tag.
     */
    private String getTagByParams(String... params) {

        if (params == null || params.length == 0) {
            return null;
        }

        StringBuffer tag = new StringBuffer();

        int pairs = params.length / 2;
        for (int i = 0; i < pairs; i++) {
            tag.append(params[i * 2 + 0]).append("#").append(params[i * 2 + 1]);

            if (i < pairs - 1) {
                tag.append('@');
            }
        }

        return tag.toString();
    }

    /**
     * Reverses getTagByParams, e.g. "cmd#login@uid#7" gives {cmd=login, uid=7}; segments without
     * "#" are skipped, and a key or value containing "#" or "@" does not come back intact.
     */
    public Map<String, String> getKeyAndValues(String tag) {
        Map<String, String> keyValues = null;
        if (tag != null && tag.length() != 0) {
            String[] lines = tag.split("@");
            if (lines != null && lines.length > 0) {
                keyValues = new HashMap<String, String>();
                for (String line : lines) {
                    String[] values = line.split("#");
                    if (values != null && values.length >= 2) {
                        keyValues.put(values[0], values[1]);
                    }
                }
            }
        }

        return keyValues;
    }

    /**
     * Only the encoded query part is returned; the uri serves as a parse base and is not part of
     * the result.
     */
    private String appendParameter(String uri, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery(); // 返回查询参数
    }

    private Map<String, String> getParamMap(String base64Param) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", base64Param);
        return params;
    }

    /**
     * Throws when the number of arguments is odd; addRequest calls this only after it has already
     * added the tag to mTags.
     */
    private String buildBase64EncodeParams(String... params) {
        //客户端用于收集属性
        URLParam urlParam = new URLParam();
        if (params != null && params.length > 0) {
            if (params.length % 2 != 0)
                throw new RuntimeException("Key和Value必须成对出现");

            int pairs = params.length / 2;
            for (int i = 0; i < pairs; i++) {
                urlParam.addParam(params[i * 2 + 0], params[i * 2 + 1]);//参数键值对
            }
        }
        LogUtils.e(TAG, "未base64前--->" + urlParam.toString());
        return urlParam.outputBase64Encode(true, true);
    }

    private List<OnLoadDataListener> getListener(String key) {
        return mListeners.get(key);
    }

    /**
     * Steps: build the dedup tag from params, stop if that tag is in flight, encode params, then
     * send with a listener that dispatches on cmd.
     */
    public void addRequest(int requestType,final OnParseDataListener listener, final String cmd, final String... params) {//cmd命令，params参数键值对，requestType请求类型
        final String uniqueTag = getTagByParams(params);
        if (mTags.contains(uniqueTag)) {
            LogUtils.e(TAG, "contains:" + uniqueTag);
            return;
        }
        LogUtils.e(TAG, "addRequest:" + uniqueTag);
        mTags.add(uniqueTag);
        final String url = HURL.$.BASE;
        String encodedQuery = appendParameter(url, getParamMap(buildBase64EncodeParams(params)));
        LogUtils.e(TAG, "url->" + url + " header-->" + encodedQuery);
        final long begin = System.currentTimeMillis();
        LogUtils.d(TAG, "waste:url start request->" + begin);
        JsonRequest request = null;
        Response.Listener<JSONObject> response = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.e(TAG, "Response : " + (response == null ? null : response.toString()));
                LogUtils.e(TAG, "waste:" + (System.currentTimeMillis() - begin));
                // Listeners are looked up by cmd, and the tag is freed even when nobody is
                // listening.
                List<OnLoadDataListener> listeners = getListener(cmd);
                mTags.remove(uniqueTag);
                if (listeners == null) {
                    return;
                }
                HttpJsonResponse jsonResponse = new HttpJsonResponse(response);
                // The parser may replace the JSON. A null result is reported as error -1 and a
                // returned ResponseError is passed through. An exception from the parser or from
                // any listener sends error -2 to every listener.
                if (jsonResponse.isSuccess()) {
                    Object data = response;
                    try {
                        if (listener != null) {
                            data = listener.parseData(response);
                        }
                        for (OnLoadDataListener l : listeners) {
                            if (data == null) {
                                l.onError(uniqueTag, new ResponseError(-1, "data is null"));
                            } else {
                                if (data instanceof ResponseError) {
                                    l.onError(uniqueTag, (ResponseError) data);
                                } else {
                                    l.onLoadDataFinish(uniqueTag, data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        for (OnLoadDataListener l : listeners) {
                            l.onError(uniqueTag, new ResponseError(-2, e.toString()));
                        }
                    }
                } else {
                    // org.json's optString gives "" and optInt gives 0 for missing keys, so the
                    // localized fallback message is used only when the response itself is null.
                    String msg = null;
                    int code = -2;
                    String rawJson = null;
                    if (response != null) {
                        msg = response.optString("message");
                        code = response.optInt("code");
                        rawJson = response.toString();
                    }
                    if (msg == null) {
                        msg = mContext.getString(R.string.unknown_exception);
                    }
                    for (OnLoadDataListener l : listeners) {
                        l.onError(uniqueTag, new ResponseError(code, msg, rawJson));
                    }
                }
            }
        };
        // Every network failure is reported as code -2 with the same localized message; here the
        // tag is freed after the listeners run.
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "Error --------- > " + error.toString());
                List<OnLoadDataListener> listeners = getListener(cmd);
                if (listeners != null) {
                    for (OnLoadDataListener l : listeners) {
                        l.onError(uniqueTag, new ResponseError(-2, mContext.getString(R.string.exception_tip)));
                    }
                }
                mTags.remove(uniqueTag);
            }
        };
        // Methods other than GET send the encoded query as the body through HtJsonObjectRequest;
        // GET appends it to the URL as BASE + "/?" + query.
        if (requestType != Request.Method.GET) {
            request = new HtJsonObjectRequest(HURL.$.BASE,encodedQuery, response, error);

        } else {
            String requestUrl = HURL.$.BASE+"/?"+encodedQuery;
            LogUtils.e(TAG, "get url--->"+requestUrl);
            request = new JsonObjectRequest(requestUrl, null, response, error);

        }
        // cancelAll reads this two-element tag: index 0 is matched against the action and index 1
        // is freed from mTags.
        request.setTag(new String[]{cmd, uniqueTag});
        // 10-second timeout, zero retries, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        mQueue.add(request);
    }

    /**
     * 添加数据监听器
     *
     * @param listener
     */
    public void addOnLoadDataListener(OnLoadDataListener listener, DataFilter filter) {
        // A null filter registers nothing. A listener already known has the new filter merged into
        // its stored one, and it is added once to each action's list.
        if (filter == null)
            return;
        List<String> filters = filter.getActions();
        if (mFilters.containsKey(listener)) {
            mFilters.get(listener).addFilter(filter);
        } else {
            mFilters.put(listener, filter);
        }

        List<OnLoadDataListener> ls;

        for (String s : filters) {
            ls = mListeners.get(s);

            if (ls == null) {
                ls = new ArrayList<OnLoadDataListener>();
                mListeners.put(s, ls);
            }

            synchronized (ls) {
                if (!ls.contains(listener))
                    ls.add(listener);
            }

        }
    }

    /**
     * Unregisters using the stored filter; any action left with no listeners has its queued
     * requests cancelled.
     */
    public void removeOnLoadDataListener(OnLoadDataListener listener) {
        List<String> actions;
        List<OnLoadDataListener> listeners;
        DataFilter filter = mFilters.remove(listener);
        if (filter != null) {
            actions = filter.getActions();
            for (String a : actions) {
                listeners = mListeners.get(a);
                if (listeners == null)
                    continue;

                synchronized (listeners) {
                    listeners.remove(listener);
                    if (listeners.size() == 0) {
                        cancelAll(a);
                    }
                }
            }
        }
    }

    /**
     * Drops every listener of that action at once and cancels its requests; mFilters keeps the
     * listeners' filters.
     */
    public void removeOnLoadDataListener(String tag) {
        mListeners.remove(tag);

        cancelAll(tag);
    }

    // ===============================================================================

    public void cancelAll(final String tag) {
        // Matches requests whose tag's first element equals the given action, and frees their
        // dedup tags so identical parameters can be sent again. Every tagged request in the shared
        // queue must carry a String[] tag, because the filter casts it.
        if (tag == null)
            return;
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                Object t = request.getTag();
                if (t == null)
                    return false;

                String[] otherTags = (String[]) t;

                boolean applied = tag.equals(otherTags[0]);
                if (applied) {
                    mTags.remove(otherTags[1]);
                    LogUtils.e(TAG, "cancelAll remove:" + otherTags[1]);
                }
                return applied;
            }
        });
    }

    // ===============================================================================
    // 以下是几个辅助的监听器
    // ===============================================================================

    /**
     * 该接口使得可以灵活的在加载完成后对数据进行自定义的处理。
     */
    public interface OnParseDataListener {
        /**
         * May return a ResponseError to report failure; a null return is also treated as an error.
         */
        public Object parseData(JSONObject json);
    }

    public interface OnLoadDataListener {

        /**
         * 返回的类型取决于对应的调用函数里的OnParseDataListener的返回。
         *
         * @param obj
         * @throws JSONException
         */
        public void onLoadDataFinish(String tag, Object obj) throws JSONException;

        /**
         * 当发生网络或解析错误时进行回调。
         *
         * @param e
         */
        public void onError(String tag, ResponseError e);

    }

    /**
     * Form-encodes as UTF-8, e.g. "a b" becomes "a+b"; if the encoding cannot be used, the input
     * is returned unchanged.
     */
    public String encodeString(String str) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(str, ENCODE_UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encoded = str;
        }
        return encoded;
    }

    /**
     * Gives the "cmd" value of a tag, e.g. "login" for "cmd#login@uid#7"; "" for a null or empty
     * tag, and null when the tag has no cmd pair.
     */
    public String parsingTag(String tag) {
        Map<String, String> keysValues = getKeyAndValues(tag);
        if (keysValues != null) {
            return keysValues.get("cmd");
        }

        return "";
    }
}
