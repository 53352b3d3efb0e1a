/*
 * Callbacks that Karaoke.dispatchEvent calls on the thread that built the Karaoke instance:
 * onLogEvent for every event, then at most one room, user or song callback chosen by the decoded
 * event code.
 */
package com.braderix.ktvlibrary;

public interface IKaraokeEventHandler {

    public void onSyncOnlineUsers();
    public void onKickOffUser(int uid, int oper);		
	public void onSyncManagers();
	public void onSyncRoomInfo();
	public void onSyncSingList();

	public void onJoinSuccess(int uid, int room);
	public void onAddUser(int uid);
	public void onUserLeave(int uid, int rid);
    public void onChangeSingMode(int mode);

	public void onTextReceive(String info, int uid, int seqno);
	// 成功收到已点歌曲
	public void onRequestSongRes(String info, int songId, int seq);
	public void onSingSong(String info, int songId, int uid, int seq);
	public void onCancelSong(int uid, int songId);
	public void onOpTopSong(int uid, int optype);
	public void onLogEvent(int errorcode, String msg);


}
