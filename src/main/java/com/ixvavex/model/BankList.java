/*
 * A list of SongSummary items plus a title and subtitle, all filled from one JSON object, either
 * by the JSON constructor or by a direct call to toObject.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankList extends ArrayList<SongSummary> implements IJsonToObject {

    public String title;
    public String subTitle;

    public BankList() {
        super();
    }

    public BankList(JSONObject jsonData) {
        super();
        toObject(jsonData);
    }

    @Override
    public void toObject(JSONObject jsonObj) {
        title = jsonObj.optString("title");
        subTitle = jsonObj.optString("subTitle");

        JSONArray jsonArray;
        // The items can sit in "data" itself as an array, inside a "data" object under "list", or,
        // when there is no "list", under "chorusRank"; any other shape yields no items.
        Object data = jsonObj.opt("data");
        if (data instanceof JSONArray) {
            jsonArray = jsonObj.optJSONArray("data");
        } else if (data instanceof JSONObject) {
            if (((JSONObject) data).has("list")) {
                jsonArray = ((JSONObject) data).optJSONArray("list");
            } else {
                jsonArray = ((JSONObject) data).optJSONArray("chorusRank");
            }
        } else {
            jsonArray = null;
        }

        // Items are appended to what the list already holds, so a second toObject call adds a
        // second batch rather than replacing the first.
        if (jsonArray != null) {
            int size = jsonArray.length();
            JSONObject jsonRank;
            for (int i = 0; i < size; i++) {
                jsonRank = jsonArray.optJSONObject(i);
                add(new SongSummary(jsonRank));
            }
        }
    }

}
