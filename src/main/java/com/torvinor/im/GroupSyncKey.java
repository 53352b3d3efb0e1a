package com.torvinor.im;

/**
 * A group's sync position: the group id and the last sync key its messages were read up to.
 */
public class GroupSyncKey {
    public long groupID;
    public long syncKey;
}
