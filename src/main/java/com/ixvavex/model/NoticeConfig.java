/*
 * Notice and top-message switches received as 0/1 ints and exposed as booleans. Every getter
 * treats only 1 as on; every setter writes 1 or 0, so a modified config keeps the int encoding
 * when Gson serializes it back.
 */
package com.ixvavex.model;

import com.google.gson.annotations.SerializedName;

public class NoticeConfig{

    @SerializedName("top_msg_on_mic_close")
    private int topMsgOnMicClose;
    @SerializedName("top_msg_in_room_close")
    private int topMsgInRoomClose;
    @SerializedName("top_msg_all_close")
    private int topMsgAllClose;
    @SerializedName("notice_focus")
    private int noticeFocus;
    @SerializedName("notice_comment")
    private int noticeComment;
    @SerializedName("notice_praise")
    private int noticePraise;
    @SerializedName("notice_gift")
    private int noticeGift;

    /**
     * Fields start at 0, so a freshly built config reads every switch as false.
     */
    public NoticeConfig(){

    }

    /**
     * True when top messages are closed while on the mic.
     */
    public boolean isTopMsgOnMicClose() {
        return topMsgOnMicClose == 1;
    }

    public boolean isTopMsgInRoomClose() {
        return topMsgInRoomClose == 1;
    }

    /**
     * Each flag is read on its own; nothing here makes the all-close switch override the on-mic or
     * in-room ones.
     */
    public boolean isTopMsgAllClose() {
        return topMsgAllClose == 1;
    }

    public boolean isNoticeFocus() {
        return noticeFocus == 1;
    }

    public boolean isNoticeComment() {
        return noticeComment == 1;
    }

    public boolean isNoticePraise() {
        return noticePraise == 1;
    }

    public boolean isNoticeGift() {
        return noticeGift == 1;
    }

    /**
     * Writes 1 for true and 0 for false, e.g. false stores 0 and the getter then returns false.
     */
    public void setTopMsgOnMicClose(boolean topMsgOnMicClose) {
        this.topMsgOnMicClose = topMsgOnMicClose ? 1:0;
    }

    public void setTopMsgInRoomClose(boolean topMsgInRoomClose) {
        this.topMsgInRoomClose = topMsgInRoomClose ? 1:0;
    }

    public void setTopMsgAllClose(boolean topMsgAllClose) {
        this.topMsgAllClose = topMsgAllClose ? 1:0;
    }

    public void setNoticeFocus(boolean noticeFocus) {
        this.noticeFocus = noticeFocus ? 1:0;
    }

    public void setNoticeComment(boolean noticeComment) {
        this.noticeComment = noticeComment ? 1:0;
    }

    public void setNoticePraise(boolean noticePraise) {
        this.noticePraise = noticePraise ? 1:0;
    }

    public void setNoticeGift(boolean noticeGift) {
        this.noticeGift = noticeGift ? 1:0;
    }
}
