/*
 * Song source that requests the songs for one date, sending only the command and the date, with no
 * page number.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.url.URLParam;

public class SongDateSource extends SongInfoSource {

    private String date;

    public SongDateSource(String url,String cmd,String date){
        super(url,cmd,true);
        this.date = date;
    }

    @Override
    public String getParamString(int page) {
        URLParam urlParam = new URLParam(mCmd);
        urlParam.addParam("date", date);
        return urlParam.outputBase64Encode(true, true);
    }

    /**
     * Always reports no more pages, whatever the response size.
     */
    @Override
    public boolean hasMore() {
        return false;
    }
}
