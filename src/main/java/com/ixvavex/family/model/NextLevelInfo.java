/*
 * Holds next-level values (level, coin and diamond amounts, title), parsed from JSON and
 * serialized back with GsonTools. jsonToObject ignores a null argument, which leaves every field
 * at its earlier value: 0 or null on a new instance.
 */
package com.ixvavex.family.model;

import com.ixvavex.family.net.utils.IJsonFormat;
import com.ixvavex.utils.GsonTools;

import org.json.JSONObject;

public class NextLevelInfo implements IJsonFormat{

    public int nextLevel;
    public int nextCoinUp;
    public int nextDiamondUp;
    public String nextTitle;

    @Override
    public void jsonToObject(JSONObject json) {
        if(json != null){
            nextLevel = json.optInt("nextLevel");
            nextCoinUp = json.optInt("nextCoinUp");
            nextDiamondUp = json.optInt("nextDiamondUp");
            nextTitle = json.optString("nextTitle");
        }

    }

    @Override
    public String toJsonString() {
        return GsonTools.toJson(this);
    }
}
