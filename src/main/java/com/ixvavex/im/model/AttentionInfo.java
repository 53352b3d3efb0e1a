package com.ixvavex.im.model;

/**
 * A user recommended to follow: id, nickname and avatar as the server lists them.
 */
public class AttentionInfo {
    private int id;
    private String nick;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
