/*
 * Holds one timed lyric line: its text, start and stop in ms, its timed words and a singer type,
 * and it can be passed through an Android Parcel. getJsonString groups a list of these into time
 * spans per type. It uses buildJson to write each span as "{start,stop}" into the "creator" array
 * for ME or the "chorus" array for any other type.
 */
package com.ixvavex.songlyric;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyricSentence implements Parcelable {
    private static final String TAG = "LyricSentence";
    public String fulltxt;
    public boolean isScroll = false;
    public int start;
    public int stop;
    public List<LyricWord> words;

    public static final int CHORUS = 0;
    public static final int ME = 1;
    public static final int OTHER = 2;
    public static final int NONE = 3;
    /**
     * An int field defaults to 0, which is CHORUS, so sentences built with the no-argument
     * constructor count as chorus unless set.
     */
    public int type;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change to either side
     * needs the same change in the other.
     */
    protected LyricSentence(Parcel in) {
        fulltxt = in.readString();
        isScroll = in.readByte() != 0;
        start = in.readInt();
        stop = in.readInt();
        words = in.createTypedArrayList(LyricWord.CREATOR);
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fulltxt);
        dest.writeByte((byte) (isScroll ? 1 : 0));
        dest.writeInt(start);
        dest.writeInt(stop);
        dest.writeTypedList(words);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LyricSentence> CREATOR = new Creator<LyricSentence>() {
        @Override
        public LyricSentence createFromParcel(Parcel in) {
            return new LyricSentence(in);
        }

        @Override
        public LyricSentence[] newArray(int size) {
            return new LyricSentence[size];
        }
    };

    private static void buildJson(int start, int stop, int type, JSONArray arrayMe, JSONArray arrayChorus, StringBuffer cbuf) {
        // A span whose start was reset to -1 writes nothing, which also covers calls made before
        // any sentence.
        if (start < 0) {
            return;
        }
        // The buffer is emptied after each span, so one buffer serves them all.
        cbuf.append("{").append(start).append(",").append(stop).append("}");
        if (type == LyricSentence.ME) {
            arrayMe.put(cbuf.toString());
        } else {
            arrayChorus.put(cbuf.toString());
        }
        //清空
        cbuf.delete(0, cbuf.length());
    }

    public LyricSentence() {
    }

    @Override
    public String toString() {
        // Returns Object's default class-and-hash string, not the lyric text.
        return super.toString();
    }

    /**
     * Consecutive sentences of the same type merge into one span. An OTHER sentence closes the
     * open span and resets start, so a following CHORUS sentence opens a new span. The last span
     * is written only if start >= 0 and stop > start. Returns null for a null list.
     */
    public static JSONObject getJsonString(List<LyricSentence> lyricSentences) {
        // ME 0-1000, ME 1000-2000 and CHORUS 2500-3000 give creator ["{0,2000}"] and chorus
        // ["{2500,3000}"].
        if (lyricSentences == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        JSONArray arrayMe = new JSONArray();
        JSONArray arrayChorus = new JSONArray();
        StringBuffer cbuf = new StringBuffer();
        int start = -1;
        int stop = -1;
        int type = -1;
        for (LyricSentence sentence : lyricSentences) {
            if (sentence.type == LyricSentence.OTHER) {
                buildJson(start, stop, type, arrayMe, arrayChorus, cbuf);
                type = LyricSentence.CHORUS;
                start = -1;
                continue;
            }
            if (type != sentence.type) {
                buildJson(start, stop, type, arrayMe, arrayChorus, cbuf);
                start = sentence.start;
            } else {
                if (start < 0) {
                    start = sentence.start;
                }
            }
            type = sentence.type;
            stop = sentence.stop;
        }

        // Spans closed inside the loop only need start >= 0; only this last one also needs stop >
        // start.
        if (start >= 0 && stop > start) {
            buildJson(start, stop, type, arrayMe, arrayChorus, cbuf);
        }
        try {
            json.put("creator", arrayMe);
            json.put("chorus", arrayChorus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


}
