/*
 * Parses a JSON array of music categories, each with a name and a tag list, into an ordered
 * lookup. Names keep their array order so that callers can walk categories by index with size and
 * keyAt, then fetch each category's tags with get.
 */
package com.ixvavex.model;

import android.util.ArrayMap;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

public class MusicCategoryTagMap {
    /**
     * Keeps the categories in server order, which the map alone does not promise.
     */
    private final List<String> names = new ArrayList<>();
    private final ArrayMap<String ,List<Tag>> tags = new ArrayMap<>();

    /**
     * If a category name appears twice, it is added twice to names while the map keeps only the
     * later tag list.
     */
    public MusicCategoryTagMap(String data) {
        JSONArrayParser datas = JSON.arrayParse(data);
        for (int i = 0; i < datas.length(); i++) {
            JSONObjectParser item = datas.getJSONObject(i);
            String name = item.getString("name");
            List<Tag> tag_lists = item.getList("tag_lists", Tag.class);
            names.add(name);
            tags.put(name, tag_lists);
        }
    }

    /**
     * Counts entries in names, including duplicates, so it can differ from the map's size.
     */
    public int size(){
        return names.size();
    }

    public String keyAt(int index){
        return names.get(index);
    }

    /**
     * Returns null for an unknown name.
     */
    public List<Tag> get(String key){
        return tags.get(key);
    }

    @Override
    public String toString() {
        return tags.toString();
    }

    public static class Tag  {

        @SerializedName("tag_id")
        private int tagId;

        @SerializedName("name")
        private String name;

        @SerializedName("icon")
        private String icon;

        public int getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }


        public String getIcon() {
            return icon;
        }


    }

}
