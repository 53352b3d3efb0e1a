/*
 * Loads pages of collected KTV rooms, sending page and a limit of 20 and parsing the top-level
 * data array into KtvRoomInfo objects. The raw response is passed to mListener before parsing.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.url.URLParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCollectRoomSource extends BaseVolleySource<KtvRoomInfo> {
    private static final int DEFAULT_PAGE = 20;

    public MyCollectRoomSource(String url,String cmd,boolean cache){
        super(url,cmd,cache);
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("page",String.valueOf(page));
        urlParam.addParam("limit",String.valueOf(DEFAULT_PAGE));
        return urlParam.outputBase64Encode(true,true);
    }

    public JSONArray getJsonArray(JSONObject response){
        if(response.has("data")){
            // A data value that is not an array gives null.
            return response.optJSONArray("data");
        }else {
            return null;
        }
    }

    @Override
    public List<KtvRoomInfo> jsonToList(JSONObject response) {
        // A null response gives null, and a response without a data array gives an empty list; the
        // base class counts both as zero items.
        if(response == null){
            return null;
        }
        JSONArray jsonArray = getJsonArray(response);
        if(mListener != null){
            mListener.result(response);
        }

        List<KtvRoomInfo> list = new ArrayList<>();
        if(jsonArray == null){
            return list;
        }
        int length = jsonArray.length();
        for(int i = 0 ; i < length ;i++){
            KtvRoomInfo room = new KtvRoomInfo(jsonArray.optJSONObject(i));
            list.add(room);
        }
        return list;
    }
}
