package com.ixvavex.family.net.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the "cmd" request classes (FamilyDao, ShortMediaDao). A call is a list of alternating
 * keys and values with a "cmd" among them. The url carries the cmd and, as "param", the Base64
 * form of all pairs with the token and system fields added (URLParam); the plain pairs go along
 * as the request params, which the listener gets back in ResponseInfo or ErrorInfo.
 */
public class BaseDao {
    private static final int METHOD_GET = 0;
    private static final int METHOD_POST = 1;

    private final INetWorkFactory mNetWorkFactory;

    protected BaseDao() {
        mNetWorkFactory = new VolleyExecutor();
    }

    /**
     * Sends the pairs to the API host as a GET request.
     */
    protected void getTask(OnResponseListener listener, String... keyValues) {
        generateTaskBuilder().param(buildParams(keyValues)).getTask(listener);
    }

    /**
     * Sends the pairs to the API host as a POST request.
     */
    protected void postTask(OnResponseListener listener, String... keyValues) {
        generateTaskBuilder().param(buildParams(keyValues)).postTask(listener);
    }

    /**
     * Turns alternating keys and values into a map, keeping their order: ("cmd", "a.b", "page",
     * "1") gives {cmd=a.b, page=1}.
     */
    protected Map<String, String> buildParams(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        if (keyValues == null) {
            return params;
        }
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must come in pairs");
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * URL-encodes free text as UTF-8, so characters such as "&" and "=" survive inside the
     * key=value list that is Base64-encoded. null gives "".
     */
    protected String toUTF8(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * A builder for a request that needs more than pairs: another url or file parts.
     */
    protected TaskBuilder generateTaskBuilder() {
        return new TaskBuilder();
    }

    public class TaskBuilder {
        private String mUrl = HURL.$.BASE;
        private final Map<String, String> mParams = new LinkedHashMap<>();
        private final Map<String, FileInfo> mFiles = new LinkedHashMap<>();

        /**
         * Replaces the default API host.
         */
        public TaskBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public TaskBuilder param(Map<String, String> params) {
            if (params != null) {
                mParams.putAll(params);
            }
            return this;
        }

        /**
         * Adds a file part under name. A null file is left out.
         */
        public TaskBuilder param(String name, File file) {
            if (file != null) {
                mFiles.put(name, new FileInfo(file));
            }
            return this;
        }

        public void getTask(OnResponseListener listener) {
            execute(METHOD_GET, listener);
        }

        public void postTask(OnResponseListener listener) {
            execute(METHOD_POST, listener);
        }

        private void execute(int method, OnResponseListener listener) {
            String cmd = mParams.get("cmd");
            Map<String, String> query = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(cmd)) {
                query.put("cmd", cmd);
            }
            query.put("param", new URLParam(mParams).outputBase64Encode(true, true));

            Uri.Builder builder = Uri.parse(mUrl).buildUpon();
            if (TextUtils.isEmpty(Uri.parse(mUrl).getPath())) {
                builder.path("/");
            }
            for (Map.Entry<String, String> entry : query.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            String url = builder.build().toString();

            mNetWorkFactory.asyncExecute(method, url, cmd, new HashMap<String, String>(), query,
                    mParams, mFiles, listener);
        }
    }
}
