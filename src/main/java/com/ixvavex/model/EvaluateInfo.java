/*
 * Wraps a song summary with fan and start-time data parsed from JSON, reusing an existing summary
 * when one was passed in.
 */
package com.ixvavex.model;

import com.ixvavex.template.IJsonToObject;

import org.json.JSONObject;

public class EvaluateInfo implements IJsonToObject {
    public SongSummary songSummary;
    public boolean isFans;
    public boolean isEvaluate;
    public int startTime;

    public EvaluateInfo() {
    }

    public EvaluateInfo(JSONObject jsonObject) {
        toObject(jsonObject);
    }

    public EvaluateInfo(SongSummary songSummary) {
        this.songSummary = songSummary;
    }

    @Override
    public void toObject(JSONObject json) {
        // json must be non-null. An existing summary is refilled in place rather than replaced.
        if (songSummary == null)
            songSummary = new SongSummary(json);
        else
            songSummary.toObject(json);
        // The JSON key is isFan.
        isFans = json.optBoolean("isFan");
        startTime = json.optInt("startTime");
    }
}
