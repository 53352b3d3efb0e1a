/*
 * Serializable set of options for publishing a work: share targets, text fields, invited people
 * and chorus user ids.
 */
package com.ixvavex.model;

import com.ixvavex.utils.ObjUtil;

import java.io.Serializable;
import java.util.List;

public class UploadDesc implements Serializable {
    public boolean shareToFb;
    public boolean shareToFamily;
    public boolean shareToRc;
    public boolean isIdentifyChorusUser;
    public String title;
    public String desc;
    public String place;
    public List<Integer> invitePeople;
    private String identifyChorusUserIds;

    /**
     * Stores the ids as one string joined with commas by ObjUtil.arrayToString, which is the form
     * getIdentifyChorusUserIds returns.
     */
    public void setIdentifyChorusUserIds(int[] identifyChorusUserIds) {
        this.identifyChorusUserIds = ObjUtil.arrayToString(identifyChorusUserIds, ",");
    }

    public String getIdentifyChorusUserIds() {
        return identifyChorusUserIds;
    }
}
