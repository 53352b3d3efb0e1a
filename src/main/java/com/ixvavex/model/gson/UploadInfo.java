/*
 * Holds a block count, an auth string and a list of success flags.
 */
package com.ixvavex.model.gson;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UploadInfo {
    public int blockCount;
    public String auth;
    public List<Boolean> isSuccesses = new ArrayList<>();
    @Override
    public String toString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
