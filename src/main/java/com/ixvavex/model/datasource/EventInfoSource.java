/*
 * Song source that keeps its parent's parameters and parsing unchanged; both overrides only
 * delegate to the superclass.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.model.SongInfo;
import com.ixvavex.url.URLParam;

import java.util.List;

import org.json.JSONObject;

public class EventInfoSource extends SongInfoSource {

    /**
     * Caching is on by default.
     */
    public EventInfoSource(String url,String cmd){
        this(url,cmd,true);
    }

    public EventInfoSource(String url, String cmd, boolean cache) {
        super(url, cmd, cache);



    }

    @Override
    public URLParam getUrlParam(int page) {
        return super.getUrlParam(page);
    }

    @Override
    public List<SongInfo> jsonToList(JSONObject response) {
        return super.jsonToList(response);
    }
}
