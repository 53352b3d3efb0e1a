package com.ixvavex.model;

/**
 * A gift tip shown in a room: who sent how many of which gift to whom, with the line of text to
 * show.
 */
public class KtvGiftInfo {
    /** Sender's user id. */
    public int uid;
    /** Sender's nickname; the id is shown when empty. */
    public String nick;
    /** Receiver's name. */
    public String targetName;
    /** Text of the tip. */
    public String content;
    /** Gift icon. */
    public String giftUrl;
    /** Number of gifts. */
    public int count;
}
