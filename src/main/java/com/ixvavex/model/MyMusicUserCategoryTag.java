/*
 * Turns a JSON array of user category tags into immutable id/name pairs, keeping only the tags
 * whose is_set is true.
 */
package com.ixvavex.model;

import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

public class MyMusicUserCategoryTag {


    /**
     * Keeps the input order and drops the unset items. For example, items with is_set true, false,
     * true yield a two-element list of the first and third. An empty array yields an empty list.
     */
    public static List<MyMusicUserCategoryTag> parse(String data) {
        JSONArrayParser datas = JSON.arrayParse(data);
        List<MyMusicUserCategoryTag> result = new ArrayList<>();
        for (int i = 0; i < datas.length(); i++) {
            JSONObjectParser item = datas.getJSONObject(i);
            boolean is_set = item.getBoolean("is_set");
            if(is_set){
                int tag_id = item.getInt("tag_id");
                String name = item.getString("name");
                result.add(new MyMusicUserCategoryTag(tag_id, name));
            }
        }
        return result;
    }

    private final int tagId;

    private final String name;

    /**
     * Private, so parse is the only way to create instances.
     */
    private MyMusicUserCategoryTag(int tagId, String name) {
        this.tagId = tagId;
        this.name = name;
    }

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

}
