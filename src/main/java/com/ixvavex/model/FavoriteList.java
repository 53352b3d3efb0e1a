/*
 * A list of WorkInfo entries built from a response whose "data" object holds a start value and a
 * "list" array.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteList extends ArrayList<WorkInfo> implements IJsonToObject {
    public int start;

    public FavoriteList() {
    }

    public FavoriteList(JSONObject jsonObject) {
        toObject(jsonObject);
    }

    @Override
    public void toObject(JSONObject json) {
        // json must be non-null and hold a "data" object, since data is used without a null check.
        JSONObject data = json.optJSONObject("data");
        start = data.optInt("start");
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            // Appends to the entries already in the list, so calling toObject twice keeps the
            // earlier ones.
            for (int i=0, size = list.length(); i<size; i++) {
                JSONObject songInfo = list.optJSONObject(i);
                add(new WorkInfo(songInfo));
            }
        }
    }
}
