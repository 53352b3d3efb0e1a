/*
 * Wraps a group vote and an int action and posts them on the default greenrobot EventBus, which
 * delivers the event to subscribers registered for GroupVoteEvent. Both constructors are private,
 * so callers go through the static post methods. A GroupVoteDetail is first rebuilt into a
 * GroupVote through GroupVote.obtain, so subscribers handle a single vote type.
 */
package com.ixvavex.event;

import com.ixvavex.model.GroupVote;
import com.ixvavex.model.GroupVoteDetail;

import de.greenrobot.event.EventBus;

public final class GroupVoteEvent {
    public static void post(int action, GroupVote vote) {
        EventBus.getDefault().post(new GroupVoteEvent(action, vote));
    }

    public static void post(int action, GroupVoteDetail detail) {
        EventBus.getDefault().post(new GroupVoteEvent(action, detail));
    }

    private final int action;
    private final GroupVote groupVote;

    private GroupVoteEvent(int action, GroupVote groupVote) {
        this.action = action;
        this.groupVote = groupVote;
    }

    /**
     * detail must not be null: its getters are called at once, so a null detail throws
     * NullPointerException inside post before anything is sent.
     */
    private GroupVoteEvent(int action, GroupVoteDetail detail) {
        this.action = action;

        groupVote = GroupVote.obtain(detail.getId(), detail.getUserId(), detail.getTitle(), detail.getDesc(),
                detail.getEndTime(), detail.getCloseTime(), detail.getCreateTime(), detail.getResultType(), detail.getVoteOptionId(),
                detail.getTotalVoteNum(), detail.getOptionList());
    }

    public int getAction() {
        return action;
    }

    public GroupVote getGroupVote() {
        return groupVote;
    }
}
