package com.http.volley.handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the reply of "praise._getPraisePeople" into an {@code ArrayList<Integer>} of the uids
 * that praised a song, in reply order. The "data" field may be the array itself or an object
 * holding it under "list"; each entry may be a plain uid or an object with a "uid", "user_id" or
 * "id" field. Entries without a positive uid are skipped, and a reply without data gives an empty
 * list.
 */
public class PraisePeopleHandler extends ParseDataHandler {

    @Override
    protected Object handleData(JSONObject jsonObject) {
        ArrayList<Integer> uids = new ArrayList<>();
        if (jsonObject == null) {
            return uids;
        }
        JSONArray array = jsonObject.optJSONArray("data");
        if (array == null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                array = data.optJSONArray("list");
            }
        }
        if (array == null) {
            return uids;
        }
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            int uid;
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                uid = item.optInt("uid", item.optInt("user_id", item.optInt("id")));
            } else {
                uid = array.optInt(i);
            }
            if (uid > 0) {
                uids.add(uid);
            }
        }
        return uids;
    }
}
