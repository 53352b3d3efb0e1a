/*
 * Pairs an upload state code, one of the three constants below, with a result string.
 */
package com.ixvavex.model;

public class UploadStateData {

    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_SUCCESS = 3;
    public int state;
    public String result;

    public UploadStateData(int state, String result) {
        this.state = state;
        this.result = result;
    }
}
