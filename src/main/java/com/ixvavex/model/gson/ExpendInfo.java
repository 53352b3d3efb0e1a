/*
 * Reads one account record from JSON with org.json's opt methods, so a missing number becomes 0
 * and a missing string becomes an empty string. item and extend are always created, even when
 * their keys are absent, so callers can read them without null checks. extend.songSummary is set
 * only when extend holds a songInfo object.
 */
package com.ixvavex.model.gson;

import com.ixvavex.model.SongSummary;
import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class ExpendInfo implements IJsonToObject{

    public long time;
    public String text;
    //0 时间记录 1 现金记录  2 充值记录
    public  int type;
    public  String record_type;
    public String currency_type;
    public String description;
    public  String qty;
    public  Item_ item;
    public  Extend_ extend;

    @Override
    public void toObject(JSONObject jRoot) {
        time = jRoot.optLong("time");
        text = jRoot.optString("text");
        type = jRoot.optInt("type");
        record_type = jRoot.optString("record_type");
        currency_type = jRoot.optString("currency_type");
        description = jRoot.optString("description");
        qty = jRoot.optString("qty");
        //Item
        item = new Item_();
        JSONObject jItem = jRoot.optJSONObject("item");
        if(jItem!=null) {
            item.value = jItem.optInt("value");
            item.unit = jItem.optString("unit");
        }
        //Extend
        extend = new Extend_();
        JSONObject jExtend = jRoot.optJSONObject("extend");
        if(jExtend!=null) {
            extend.id = jExtend.optLong("id");
            //songInfo
            JSONObject jSongInfo = jExtend.optJSONObject("songInfo");
            if(jSongInfo!=null) {
                // SongSummary parses its own JSON through toObject, the same interface this class
                // implements, and stays null when songInfo is absent.
                extend.songSummary = new SongSummary();
                extend.songSummary.toObject(jSongInfo);
            }
        }
    }

    public static class Item_{
        public int value;
        public String unit;
    }

    public static class Extend_{
        public long id;
        public SongSummary songSummary;
    }

}
