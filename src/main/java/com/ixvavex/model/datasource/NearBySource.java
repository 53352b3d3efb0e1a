/*
 * Loads nearby people page by page for a location and sex set through setData, parsing the
 * response's top-level list array into NearByPersonInfo objects; caching is off unless the
 * three-argument constructor enables it.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.NearByPersonInfo;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearBySource extends BaseVolleySource<NearByPersonInfo> {
    private double mLat,mLng;
    private int mSex;

    private static final int DEFAULT_PAGE = 20;
    public NearBySource(String url,String cmd){
        this(url,cmd,false);
    }
    public NearBySource(String url,String cmd,boolean cache){
        super(url,cmd,cache);
        setQty(DEFAULT_PAGE);
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam();
        // The command name is fixed here rather than taken from mCmd, which still serves as the
        // cache name.
        urlParam.addParam("cmd", "user.nearbyPeople");
        urlParam.addParam("longitude", mLng);
        urlParam.addParam("latitude", mLat);
        urlParam.addParam("qty", DEFAULT_PAGE);
        urlParam.addParam("page", page);
        urlParam.addParam("sex", mSex);

        return urlParam.outputBase64Encode(true,true);
    }

    /**
     * Call before refresh or loadMore; otherwise the request sends 0 for latitude, longitude and
     * sex.
     */
    public void setData(double lat,double lng,int sex){
        mLat = lat;
        mLng = lng;
        mSex = sex;
    }

    @Override
    public List<NearByPersonInfo> jsonToList(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("list");
        // A missing list gives an empty result, so has-more becomes false.
        int length = jsonArray == null ? 0 : jsonArray.length();
        List<NearByPersonInfo> list = new ArrayList<>();
        for(int i=0;i<length;i++){
            NearByPersonInfo item = new NearByPersonInfo(jsonArray.optJSONObject(i));
            list.add(item);
        }
        return list;
    }
}
