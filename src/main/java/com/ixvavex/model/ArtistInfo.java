/*
 * Holds an artist's id, name and type, read from JSON by toObject; keys that are absent give 0 or
 * an empty string, and toString returns only the name.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class ArtistInfo implements IJsonToObject {
    public int id;
    public String name;
    public int type;

    @Override
    public void toObject(JSONObject jsonObject) {
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");
        type = jsonObject.optInt("type");
    }

    @Override
    public String toString() {
        return name;
    }
}
