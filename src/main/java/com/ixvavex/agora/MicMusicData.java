/*
 * Holds one track's metadata plus singing settings and converts it to and from JSON strings, Gson
 * objects and hash maps. updateFromJsonString and toJson cover the same core fields. toSaveJson
 * adds headset, reverb and the optional recording, and updateFromDictionary reads the keys that
 * toDictionary writes.
 */
package com.ixvavex.agora;

import com.google.gson.JsonObject;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.shared_prefs.KTVColorfulPrefs;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.HashMap;

public class MicMusicData {

    public int id = 0;
    public String name = "";
    public int duration = 0;
    public String lyric = "";
    public String artist = "";
    public String path = "";

    public SingRecordData singRecordAudio;
    public int lyricThemeId;
    public String local = "";

    public int channels = 2;//1:单声，2：双声道

    public int publishStatus = 0;//0:不需要发布。1：发布

    //采集使用---
    public int chorusType;//0：主唱，1：合唱
    public int headsetOn;//设置耳麦 1开，2关
    public int reverbType;//混响
    public String icon;
    /**
     * Kept as a string; isChorus() treats only "1" as true.
     */
    public String isChorus;

    public int artistUserId;
    public String lyricCutInfo;
    public MicMusicData() {
    }

    public boolean isChorus() {
        return "1".equals(isChorus);
    }

    public MicMusicData(String json) { updateFromJsonString(json);}

    /**
     * Overwrites only the fields listed here; path, channels, local and the singing settings keep
     * their current values.
     */
    public void updateFromJsonString(String jsonString) {
        JSONObjectParser json = JSON.parse(jsonString);

        id = json.getInt("id");
        name = json.getString("name");
        duration = json.getInt("duration");
        lyric = json.getString("lyric");
        artist = json.getString("artist");
        publishStatus = json.getInt("publishStatus",0);
        icon = json.getString("icon");

        isChorus = json.getString("isChorus");
        lyricThemeId = json.getInt("lyricThemeId");
    }

    public JsonObject toJson() {
        JsonObject drawer = new JsonObject();
        drawer.addProperty("id", id);
        drawer.addProperty("name", name);
        drawer.addProperty("duration", duration);
        drawer.addProperty("lyric", lyric);
        drawer.addProperty("artist", artist);
        drawer.addProperty("publishStatus", publishStatus);
        drawer.addProperty("icon", icon);

        drawer.addProperty("isChorus", isChorus);
        // Written from KTVColorfulPrefs rather than the lyricThemeId field, so it can differ from
        // the value updateFromJsonString read.
        drawer.addProperty("lyricThemeId", KTVColorfulPrefs.get().getId());
        return drawer;
    }

    public String toJsonString(){
        return toJson().toString();
    }

    /**
     * Builds on toJson, so the saved form also carries the preference theme id; singRecordAudio is
     * added only when set.
     */
    public String toSaveJson() {
        JsonObject jsonObject = toJson();
        jsonObject.addProperty("headsetOn",  headsetOn);
        jsonObject.addProperty("reverbType", reverbType);

        if(singRecordAudio!=null) {
            JsonObject json = singRecordAudio.toJsonObject();
            jsonObject.add("singRecordAudio", json);
        }

        return jsonObject.toString();
    }



    /**
     * The int casts unbox and throw if id, duration or publishStatus is missing or not an Integer.
     */
    public void updateFromDictionary(HashMap<String, Object> dict) {
        id = (int) dict.get("id");
        name = (String) dict.get("name");
        duration = (int) dict.get("duration");
        lyric = (String) dict.get("lyric");
        artist = (String) dict.get("artist");
        publishStatus = (int) dict.get("publishStatus");
        icon = (String) dict.get("icon");
        isChorus = (String) dict.get("isChorus");
    }

    public HashMap<String, Object> toDictionary() {
        // The capacity is only a hint; eight entries are stored.
        HashMap<String, Object> dict = new HashMap<>(5);
        dict.put("id", id);
        dict.put("name", name);
        dict.put("duration", duration);
        dict.put("lyric", lyric);
        dict.put("artist", artist);
        dict.put("publishStatus", publishStatus);
        dict.put("icon", icon);
        dict.put("isChorus", isChorus);
        return dict;
    }

    /**
     * Counts as empty only when id and duration are both 0 and TextUtil finds both name and artist
     * empty.
     */
    public boolean isEmpty() {
        return this.id == 0 && this.duration == 0 && TextUtil.isEmpty(this.name) && TextUtil.isEmpty(this.artist);
    }

}
