/*
 * Immutable record of one chorus change: one of the three ACTION_ codes plus the singer's and the
 * joining user's ids.
 */
package com.ixvavex.event;

public class KtvChorusChangeEvent {
    public static final int ACTION_JOIN = 1;
    public static final int ACTION_LEAVE = 2;
    public static final int ACTION_KICKOUT = 3;
    private final int action;
    private final int singerUserId;
    private final int joinUserId;

    /**
     * action is stored unchecked, so values other than 1, 2 or 3 pass through as given.
     */
    public KtvChorusChangeEvent(int action, int singerUserId, int joinUserId) {
        this.action = action;
        this.singerUserId = singerUserId;
        this.joinUserId = joinUserId;
    }

    public int getAction() {
        return action;
    }

    public int getSingerUserId() {
        return singerUserId;
    }

    public int getJoinUserId() {
        return joinUserId;
    }
}
