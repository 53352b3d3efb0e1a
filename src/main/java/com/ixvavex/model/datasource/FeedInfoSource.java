package com.ixvavex.model.datasource;

import com.ixvavex.Configure;
import com.ixvavex.model.FeedInfo;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedInfoSource extends BaseVolleySource<FeedInfo> {


    private static final int DEFAULT_PAGE = 20;

    public FeedInfoSource(String url, String cmd){
        this(url,cmd,true);
    }

    public FeedInfoSource(String url, String cmd, boolean cache) {
        super(url, cmd, cache);
        // Caching is keyed with the distinguishUid flag.
        distinguishUid = true;
        setQty(DEFAULT_PAGE);
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("page",String.valueOf(page));
        urlParam.addParam("qty",String.valueOf(DEFAULT_PAGE));
        return urlParam.outputBase64Encode(true,true);
    }

    @Override
    public List<FeedInfo> jsonToList(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("data");

        // Reset first, so a response without data does not reuse the previous count.
        mRealSize = 0;

        if(jsonArray == null){
            return null;
        }
        // This is the raw item count before filtering, and the base uses it for has-more. For
        // example, with 20 raw items and 5 dropped, the list holds 15 but the count stays 20,
        // which is at least the qty of 20, so paging continues.
        mRealSize = jsonArray.length();
        List<FeedInfo> list = new ArrayList<>();
        int feedMode = Configure.ins().getFeedMode();
        for(int i = 0;i < mRealSize;i++){
            FeedInfo feed = new FeedInfo();
            JSONObject item = jsonArray.optJSONObject(i);
            boolean ret  = feed.toJson(item);
            // feeds of type 2 are only kept when feedMode is 0
            if(ret && (feedMode == 0 || feed.type != 2) ){
                list.add(feed);
            }
        }
        return list;
    }
}
