/*
 * Join command with message id, operation and room id; toString returns its JSON form.
 */
package com.ixvavex.ktv.beans.gson;

import com.ixvavex.utils.json.JSON;

public class JoinKtvCmdInfo {
    public long msgId;
    public int   operation;
    public int   roomID;

    @Override
    public String toString(){
        return JSON.toJson(this);
    }
}
