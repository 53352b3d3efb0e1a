/*
 * Plain holder pairing a group name with the list of rooms in that group.
 */
package com.ixvavex.ktv.beans;

import com.ixvavex.ktv.beans.gson.KtvRoomInfo2;

import java.util.List;

public class KtvRoomGroupInfo {
    public String groupName;
    public List<KtvRoomInfo2> datas;
}
