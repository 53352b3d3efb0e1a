package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Songs offered for evaluation, in server order, and whether a song may be shared before it has
 * been listened to.
 */
public class EvaluateList extends ArrayList<EvaluateInfo> implements IJsonToObject {

    public boolean canShareBeforeListen;

    public EvaluateList() {
        super();
    }

    public EvaluateList(JSONObject jsonData) {
        super();
        if (jsonData != null) {
            toObject(jsonData);
        }
    }

    /**
     * Appends the entries of "list" (or of a bare "data" array) to this list.
     */
    @Override
    public void toObject(JSONObject jsonObj) {
        canShareBeforeListen = jsonObj.optBoolean("canShareBeforeListen");
        JSONArray jsonArray = jsonObj.optJSONArray("list");
        if (jsonArray == null) {
            jsonArray = jsonObj.optJSONArray("data");
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    add(new EvaluateInfo(item));
                }
            }
        }
    }
}
