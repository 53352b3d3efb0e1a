/*
 * Entry in a singing queue: the singer, the song, a status and an optional chorus partner id.
 */
package com.ixvavex.ktv.beans;

public class SingQueueInfo {

    public int uid;
    public int status;
    public boolean isChorus;
    public SimpleUserInfo userInfo;
    public String songName;
    public int songId;
    public String extra;
    public int chorusUserId;
}
