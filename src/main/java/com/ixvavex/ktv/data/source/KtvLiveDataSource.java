/*
 * Defines the KTV live-room data layer. Its own on* methods take connection, singing-queue,
 * microphone, system-message, sound and online-count events. An implementation such as
 * KtvLiveDataSourceImpl passes them on to the one CallBack set with setCallBack, which also
 * receives room lists from loadKtvRoom and admin changes. The int constants give shared names for
 * connection states, change kinds, cancel kinds, statuses and modes.
 */
package com.ixvavex.ktv.data.source;

import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.ktv.beans.KtvRoomInfo;

import java.util.List;

public interface KtvLiveDataSource {
    String SING_KEY = "sing";
    String ONLINE_KEY = "online";

    int STATE_ADD = 1;
    int STATE_DEL = -1;
    int STATE_SET = 0;

    /**
     * KtvLiveDataSourceImpl passes these to CallBack.onConnectChanged from onConnected,
     * onConnecting and onDisConnected.
     */
    int STATE_CONNECTED = 1;
    int STATE_CONNECTING = 2;
    int STATE_DISCONNECT = 3;

    int TYPE_CANCEL_MICROPHONE_WAITING = 0;
    int TYPE_CANCEL_MICROPHONE_ING = 1;

    int STATUS_SUCCESS = 1;
    int STATUS_FAITURE = 2;

    int MODE_ONLINE = 1;
    int MODE_WTSING = 2;

    /**
     * The extra Integer values are passed through to CallBack.onChanged unchanged;
     * KtvLiveDataSourceImpl drops any call that gives none.
     */
    void peopleChanged(int state, int id, Integer... arg);

    void setCallBack(CallBack callBack);

    void removeListeners();

    /**
     * The result comes back asynchronously through CallBack.ktvRoomList, either from cache or
     * after a network load.
     */
    void loadKtvRoom();

    /**
     * Receives everything the data source produces; each method mirrors one event or request
     * result.
     */
    interface CallBack {

        void onConnectChanged(int state);

        void onChanged(int state, int id, Integer... arg);

        void ktvRoomList(List<KtvRoomInfo> roomList);

        void onAddAdmin(int uid);

        void onDelAdmin(int uid);

        void changeRoomOnPermit(int onPermit);

        void onCurrentSingingChanged(long id, int singId, int state, String name);

        void onSingOver(long oldSongId, boolean isScore);

        void onSingStart(int singId);

        void onJoinSingQueue(int id, long songId);

        void onMicrophoneCancel(int uid, int cancelType);

        void onSysMsgCallBack(int type,boolean isFromTCP, ChatInfo message);

        void onSoundCallBack(String sound);

        void onLineUser(int onlineTotal, int robotTotal);
    }

    void onConnected();

    void onDisConnected();

    void onConnecting();

    void onCurrentSingingChanged(long id, int singId, int state, String name);

    void onSingOver(long oldSongId, boolean isScore);

    void onSingStart(int singUid);

    void onJoinSingQueue(int uid, long id);

    void onMicrophoneCancel(int uid, int cancelType);

    void onSysMsgCallBack(int type,boolean isFromTCP,ChatInfo message);

    void onSoundCallBack(String sound);

    void onLineUser(int onlineTotal, int robotTotal);

}
