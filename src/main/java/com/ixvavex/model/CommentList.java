package com.ixvavex.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a work's comments in server order, with the server's total count.
 */
public class CommentList extends ArrayList<CommentInfo> {

    public int total;

    /**
     * Reads "total" and the comments of "list"; a null object gives an empty page.
     */
    public CommentList(JSONObject jsonData) {
        super();
        if (jsonData == null) {
            return;
        }
        total = jsonData.optInt("total");
        JSONArray jsonArray = jsonData.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    add(new CommentInfo(item));
                }
            }
        }
    }
}
