/*
 * Ordered list of MicUserInfo records, holding one record per uid when filled through its add
 * methods, with lookups by uid, position or number. Each update method finds the record by uid and
 * does nothing when that uid is absent. get_list returns the backing list itself, so edits made
 * through it bypass these rules.
 */
package com.ixvavex.agora;

import java.util.ArrayList;
import java.util.Iterator;

public class MicUsers {
    ArrayList<MicUserInfo> _list = new ArrayList<MicUserInfo>();

    /**
     * For a known uid only the timestamp is refreshed. A null timestamp throws
     * NullPointerException when it is unboxed into the long field.
     */
    public void addUser(int uid, Long timestamp) {
        int idx = this.indexOfUserInList(uid);
        if(idx>=0){
            _list.get(idx).timestamp = timestamp;
        }else{
            MicUserInfo ui = new MicUserInfo();
            ui.uid = uid;
            ui.timestamp = timestamp;
            if(!_list.contains(ui))
                _list.add(ui);
        }
    }

    /**
     * A new record gets nick, but an existing record keeps its old nickname; only its timestamp
     * changes.
     */
    public void addUser(int uid, String nick, Long timestamp) {
        int idx = this.indexOfUserInList(uid);
        if(idx>=0){
            _list.get(idx).timestamp = timestamp;
        }else{
            MicUserInfo ui = new MicUserInfo();
            ui.uid = uid;
            ui.nickname = nick;
            ui.timestamp = timestamp;
            if(!_list.contains(ui))
                _list.add(ui);
        }
    }

    /**
     * Replaces rather than merges: any record with the same uid is removed and the new one is
     * appended, so that user moves to the last position. A null argument is ignored.
     */
    public void addUserInfo(MicUserInfo ui) {
        if (ui != null) {
            removeUser(ui.uid);
            _list.add(ui);

        }
    }

    public void removeUser(int uid) {
        int idx = this.indexOfUserInList(uid);
        if(idx<0)
            return;

        _list.remove(idx);
    }

    public void updateUserTimestamp(int uid, Long timestamp) {
        MicUserInfo ui = this.find(uid);
        if (ui != null) {
            ui.timestamp = timestamp;
        }
    }

    public void updateMusicData(Integer uid, MicMusicData musicData) {
        MicUserInfo ui = this.find(uid);
        if (ui != null) {
            ui.musicData = musicData;
        }
    }

    public void deleteMusicData(Integer uid) {
        MicUserInfo ui = this.find(uid);
        if (ui != null) {
            ui.musicData = null;
        }
    }


    public void updateUserVolume(int uid, int volume) {
        MicUserInfo ui = this.find(uid);
        if (ui != null) {
            ui.volume = volume;
        }
    }

    public void updateUserIsMuted(int uid, boolean muted) {
        MicUserInfo ui = this.find(uid);
        if (ui != null) {
            ui.muted = muted;
        }
    }

    public void updateUserCountdown(int uid, int countdown) {
        MicUserInfo ui = this.find(uid);
        if (ui != null) {
            ui.countdown = countdown;
        }
    }

    public void updateUserNickname(Integer uid, String nickname) {
        Integer idx = this.indexOfUserInList(uid);
        if(idx<0)
            return;

        MicUserInfo ui = this.userOfIndex(idx);
        ui.nickname = nickname;
    }

    /**
     * Returns null both for an unknown uid and for a user whose music is cleared.
     */
    public MicMusicData findMusicDataWithUserID(Integer uid) {
        MicUserInfo ui = this.find(uid);
        return ui != null ? ui.musicData : null;
    }

    public void clear() {
        _list.clear();
    }

    /**
     * Returns the oldest record still present, or null when the list is empty; addUserInfo moves a
     * user to the end, which can change which record is first.
     */
    public MicUserInfo first() {
        Iterator<MicUserInfo> iterator = _list.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    public MicUserInfo find(int uid) {
        int idx = this.indexOfUserInList(uid);
        if(idx<0)
            return null;

        return _list.get(idx);
    }

    /**
     * Linear scan that returns the first match or -1; find, removeUser and the add methods all
     * rely on it.
     */
    public int indexOfUserInList(int uid) {
        for(int i=0; i< _list.size(); i++) {
            MicUserInfo ui = _list.get(i);
            if(ui.uid == uid)
                return i;
        }
        return -1;
    }

    public int count() {
        return _list.size();
    }

    /**
     * Out-of-range indices, including the -1 from a failed lookup, give null instead of an
     * exception.
     */
    public MicUserInfo userOfIndex(int i) {
        if(i>=0 && i<_list.size()) {
            return _list.get(i);
        }else {
            return null;
        }
    }

    /**
     * Returns null if no uid matches, as find() does.
     */
    public MicUserInfo userByUserID( Integer uid) {
        MicUserInfo userInfo = null;
        for (int i=0; i<_list.size(); i++) {
            userInfo = _list.get(i);
            if (userInfo != null) {
                if (userInfo.uid == uid) {
                    return userInfo;
                }
            }
        }

        return null;
    }

    /**
     * number defaults to 0, so a lookup for 0 returns the first record whose number was never set.
     */
    public MicUserInfo userByUserNumber(Integer number) {
        for (int i=0; i<_list.size(); i++) {
            MicUserInfo userInfo = _list.get(i);
            if (userInfo.number == number) {
                return userInfo;
            }
        }

        return null;
    }

    public ArrayList<MicUserInfo> get_list(){
        return _list;
    }

    /**
     * Only the record for myUserId changes; fromUserId's own record is untouched, and an unknown
     * myUserId is ignored.
     */
    public void setChorusUserId(int myUserId, int fromUserId) {
        MicUserInfo myMic = userByUserID(myUserId);
        if (myMic == null) {
            return;
        }
        myMic.chorusUserId = fromUserId;
    }
}
