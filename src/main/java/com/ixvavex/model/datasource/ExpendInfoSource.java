/*
 * Loads pages of expense records without caching and reports the account totals found in each
 * response to a separate listener. Requests carry the page and qty. Parsing reads data.list as a
 * JSON string and turns it into ExpendInfo objects.
 */
package com.ixvavex.model.datasource;

import com.google.gson.reflect.TypeToken;
import com.ixvavex.model.gson.ExpendInfo;
import com.ixvavex.url.URLParam;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExpendInfoSource extends BaseVolleySource<ExpendInfo> {
    private OnRefreshOtherListener mOtherListener;

    public ExpendInfoSource(String url, String cmd, OnRefreshOtherListener otherListener) {
        super(url, cmd, false);
        mOtherListener = otherListener;
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("page", page);
        urlParam.addParam("qty", qty);
        return urlParam.outputBase64Encode(true, true);
    }

    @Override
    public List<ExpendInfo> jsonToList(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            if (mOtherListener != null) {
                // optInt gives 0 for any missing total, so the listener is still called when data
                // exists but lacks those fields.
                mOtherListener.onRefresh(data.optInt("total_coin"),data.optInt("diamonds"),data.optInt("rate"));
            }
            String list = data.optString("list");
            if (TextUtil.isNotEmpty(list)) {
                List<ExpendInfo> data1 = JSON.parse(list, new TypeToken<List<ExpendInfo>>() {
                }.getType());
                if (data1 != null) {
                    return data1;
                }
            }
        }

       // Missing data, an empty list string or a null parse result all end here with an empty
       // list, which stops paging.
       return new ArrayList<>();
    }

    public interface OnRefreshOtherListener{
        void onRefresh(int totalCoin,int diamonds,int rate);

    }

}
