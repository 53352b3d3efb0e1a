/*
 * Abstract paged list source that fetches JSON pages over Volley and can cache the first page.
 * refresh and loadMore both go through loadData. loadData wraps the subclass's getParamString
 * result as a single encoded "param" query, sends it to mUrl, and on success parses the response
 * through the subclass's jsonToList. It then pushes the list to the ResponseSender, advances mPage
 * and recomputes mHasMore. Subclasses supply the parameters and the parsing, may set mRealSize to
 * change the count used for has-more, and pick cache keys through distinguishId and
 * distinguishUid; loadCache reads the same entry that a successful page-0 response writes.
 */
package com.ixvavex.model.datasource;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvavex.component.ultraptr.mvc.IAsyncDataSource;
import com.ixvavex.component.ultraptr.mvc.IDataCacheLoader;
import com.ixvavex.component.ultraptr.mvc.RequestHandle;
import com.ixvavex.component.ultraptr.mvc.ResponseSender;
import com.ixvavex.component.ultraptr.mvc.VolleyRequestHandle;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.VolleyHelper;
import com.http.HttpJsonResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseVolleySource<T> implements IAsyncDataSource<List<T>>, IDataCacheLoader<List<T>> {
    /**
     * Page size used when a subclass never calls setQty; has-more compares the returned count
     * against qty.
     */
    private static final int DEFAULT_PAGE = 16;
    private String mUrl;
    /**
     * Next page index requested by loadMore; set to page + 1 after each successful response and
     * left unchanged on failure.
     */
    private int mPage = 0;
    private boolean mCache;
    protected String mCmd;
    protected int qty = DEFAULT_PAGE;
    /**
     * When zero or greater, cache entries are keyed by this id as well as the cache name;
     * otherwise distinguishUid selects the key form.
     */
    protected long distinguishId = -1;
    protected boolean distinguishUid;
    /**
     * True until the first loadCache call, so a non-refresh load reads the cache only once.
     */
    private boolean mIsFirst = true;
    protected OnResultListener mListener;
    /**
     * 是否还有更多数据
     */
    private boolean mHasMore;
    protected HandlerResultListnener<T> handlerResultListnener;

    public void setHandlerResultListnener(HandlerResultListnener<T> handlerResultListnener) {
        this.handlerResultListnener = handlerResultListnener;
    }

    public BaseVolleySource(String url, String cmd, boolean cache) {
        mUrl = url;
        mCache = cache;
        mCmd = cmd;

    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPage() {
        return mPage;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getQty() {
        return qty;
    }

    @Override
    public RequestHandle refresh(final ResponseSender<List<T>> sender) throws Exception {
        return loadData(sender, 0);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<T>> sender) throws Exception {
        return loadData(sender, mPage);
    }

    public abstract String getParamString(int page);

    /**
     * Count used for has-more when greater than zero; -1 means the list size is used instead.
     * Subclasses may set it in jsonToList to count raw items before filtering.
     */
    protected int mRealSize = -1;

    private String appendParameter(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return appendParameter(mUrl, map);
    }

    /**
     * Returns only the encoded query part, such as param= followed by the URL-encoded value, with
     * no scheme or path; loadData passes it as the request body.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        // Iterate over the parameters
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        // return the encoded query string
        return builder.build().getEncodedQuery();
    }

    private RequestHandle loadData(final ResponseSender<List<T>> sender, final int page) throws Exception {
        String mRequestBody = appendParameter("param", getParamString(page));
        LogUtils.e("mRequestBody", "mRequestBody---->" + mRequestBody);
        HttpUtil.base64Encode("melody._search");
        HtJsonObjectRequest request = new HtJsonObjectRequest(mUrl, mRequestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                HttpJsonResponse res = new HttpJsonResponse(response);
                if (res.isSuccess()) {
                    List<T> list = onJsonToList(response, page);
                    // A null list counts as 0 and ends paging. With qty 20, a page of 20 items
                    // keeps mHasMore true and a page of 13 sets it false.
                    int size = list != null ? mRealSize > 0 ? mRealSize : list.size() : 0;
                    if (size < qty) {
                        mHasMore = false;
                    } else {
                        mHasMore = true;
                    }
                    sender.sendData(list);
                    // Set after sendData so the next loadMore asks for the following page; refresh
                    // always requests page 0, so mPage is 1 after it succeeds.
                    mPage = page + 1;
                    onRequestCallBack(list, mHasMore);
                } else {
                    // A response that arrives but reports failure becomes an error carrying the
                    // result code; mPage and mHasMore keep their previous values.
                    sender.sendError(new VolleyError("error_code:" + res.result));
                    onRequestCallBack(null, mHasMore);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sender.sendError(error);
                onRequestCallBack(null, mHasMore);
            }
        });
        // 30 second timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyHelper.getRequestQueue().add(request);
        return new VolleyRequestHandle(request);
    }

    private List<T> onJsonToList(JSONObject response, int page) {
        List<T> list = jsonToList(response);
        // Only page 0 is cached, so the stored entry is the result of the latest successful
        // refresh.
        if (page == 0 && mCache && list != null && list.size() >= 0) {
            if (distinguishId >= 0) {
                CacheManager.getInstance().cacheJson(this.getCacheName(), response, distinguishId, true);
            } else {
                CacheManager.getInstance().cacheJson(this.getCacheName(), response, this.distinguishUid);
            }
        }
        return jsonToList(response);
    }

    public String getCacheName() {
        return mCmd;
    }

    public abstract List<T> jsonToList(JSONObject response);

    /**
     * Hook run after every response, success or error, with a null list on error; it does nothing
     * here.
     */
    protected void onRequestCallBack(List<T> list, boolean hasMore) {

    }

    @Override
    public List<T> loadCache(boolean isRefresh) {
        // Same as requiring mCache and either a refresh or the first call; a second non-refresh
        // call returns null without reading the cache.
        if (!(isRefresh || (!isRefresh && mIsFirst)) || !mCache) {
            return null;
        }
        JSONObject json;
        if (distinguishId >= 0) {
            json = CacheManager.getInstance().loadJsonFromCache(this.getCacheName(), distinguishId, true);
        } else {
            json = CacheManager.getInstance().loadJsonFromCache(this.getCacheName(), this.distinguishUid);
        }
        // Cleared even when nothing is cached, so later non-refresh calls skip the cache.
        mIsFirst = false;
        if (json == null) {
            return null;
        }
        return jsonToList(json);
    }

    public void setOnResultListener(OnResultListener listener) {
        this.mListener = listener;
    }

    public interface OnResultListener {
        void result(JSONObject response);
    }

    public interface HandlerResultListnener<T> {
        void result(List<T> list, boolean hasMore);
    }

    @Override
    public boolean hasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }
}
