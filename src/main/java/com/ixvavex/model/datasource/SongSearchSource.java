/*
 * Turns the song-list request into a search by adding the search word; setWord must be called
 * before the request is built, or the "string" parameter carries null.
 */
package com.ixvavex.model.datasource;

import com.ixvavex.url.URLParam;

public class SongSearchSource extends SongInfoSource {

    private String word;
    public SongSearchSource(String cmd, String listID) {
        super(cmd, listID);
    }

    public SongSearchSource(String cmd, String listID, boolean uid) {
        super(cmd, listID, uid);
    }

    @Override
    public String getParamString(int reqPage) {
        URLParam param = getUrlParam(reqPage);
        // Adds to the parent's page, qty and haveNew parameters.
        param.addParam("string", word);
        param.addParam("haveNew", 1);
        // Unlike the parent, passes false as the first flag.
        return param.outputBase64Encode(false, true);
    }

    public void setWord(String word) {
        this.word = word;
    }
}
