/*
 * Fills a queue entry from a JSON object: missing keys leave 0 in the numbers and an empty string
 * in data. A null object leaves every field unchanged.
 */
package com.ixvavex.ktv.beans;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

//麦序信息

public class KtvQueueInfo implements IJsonToObject {

    public String data;

    public int number;

    public int time;

    public long uids;

    @Override
    public void toObject(JSONObject jsonObj) {
        if(jsonObj != null)
        {
            time = jsonObj.optInt("time");
            number = jsonObj.optInt("number");
            uids = jsonObj.optLong("uids");
            data = jsonObj.optString("data");
        }

    }
}
