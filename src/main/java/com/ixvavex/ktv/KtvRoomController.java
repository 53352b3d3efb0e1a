/*
 * Bridges a Karaoke room session to the app's event bus and to a local KtvMachine. One Karaoke
 * instance is held statically and created by the first controller; every new controller registers
 * itself as its event handler, and gc() unregisters it. The owner uid and admin list are fetched
 * lazily from Karaoke on first query and refreshed when the room-info and manager sync callbacks
 * arrive. The callbacks turn server events into KtvEvent posts and, for sing events, stop or
 * restart the KtvMachine depending on whether the singer is the current user.
 */
package com.ixvavex.ktv;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.controller.BaseController;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.KtvMsgInfo;
import com.ixvavex.ktv.sound.KtvMachine;
import com.ixvavex.template.OnCompletionListener;
import com.ixvavex.util.LogUtils;
import com.braderix.ktvlibrary.IKaraokeEventHandler;
import com.braderix.ktvlibrary.Karaoke;
import com.braderix.ktvlibrary.Karaoke.MaixuInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class KtvRoomController extends BaseController implements IKaraokeEventHandler {

    private static final String TAG = "KtvRoomController";

    private final static boolean DEBUG = false;

    /**
     * A value of -1 marks the owner as not yet fetched; isOwer and getOwnerId query Karaoke while
     * it stays -1, and gc puts it back to -1.
     */
    private int mRoomOwnerUid = -1;
    /**
     * Null means not fetched; isAdmin loads it on demand and onSyncManagers replaces it.
     */
    private int[] mAdminList;
    /**
     * Static, so it outlives each controller and is shared by all of them; the constructor creates
     * it only while it is still null.
     */
    private static Karaoke mKaraoke;
    private KtvMachine mKtvMachine;
    /**
     * Read once at construction, so the sing checks keep comparing against this uid even if the
     * last uid changes later.
     */
    private int myUid = Configure.ins().getLastUid();

    /**
     * Toggled by switchTest, which passes the new value to KtvMachine.
     */
    private boolean isTestMode = false;

    public KtvRoomController() {
        if(mKaraoke == null) {
            log(TAG, "KtvRoomController INIT 0");
            mKaraoke = new Karaoke(AppApplication.getContext(), false);
            log(TAG, "KtvRoomController INIT 1");
        }
        log(TAG, "KtvRoomController INIT 2");
        // Set on every construction so the newest controller receives callbacks even when the
        // static Karaoke instance is reused.
        mKaraoke.setKaraokeEventHandler(this);
        log(TAG, "KtvRoomController INIT 3");
        mKaraoke.setAddrs("203.0.113.10", 10000, "203.0.113.10", 10001,
                "203.0.113.10", 10002);

        log(TAG, "KtvRoomController INIT 4");
        log(TAG, "KtvRoomController INIT 5");
        mKtvMachine = new KtvMachine(mKaraoke);
        log(TAG, "KtvRoomController INIT 6");
    }

    public Karaoke getKaraoke() {
        return mKaraoke;
    }

    /**
     * Clears the cached owner and admins and detaches from Karaoke so callbacks stop reaching this
     * controller; the static Karaoke itself stays alive for the next controller.
     */
    public void gc() {
        mRoomOwnerUid = -1;
        mAdminList = null;
        mKtvMachine.gc();
        mKaraoke.setKaraokeEventHandler(null);
    }

    /**
     * If GetOwner also returns -1, the cache stays unset and the query repeats on the next call.
     */
    public boolean isOwer(int uid) {
        if (mRoomOwnerUid == -1) {
            mRoomOwnerUid = mKaraoke.GetOwner();
        }
        return (mRoomOwnerUid == uid);
    }

    public int getOwnerId() {
        if (mRoomOwnerUid == -1) {
            mRoomOwnerUid = mKaraoke.GetOwner();
        }
        return mRoomOwnerUid;
    }


    /**
     * Linear scan of the cached admin list; an empty or null list yields false, and a null list is
     * fetched again on the next call.
     */
    public boolean isAdmin(int uid) {
        if(mAdminList == null) {
            mAdminList = mKaraoke.GetAdminList();
        }

        if(mAdminList != null && mAdminList.length > 0) {
            for(int u : mAdminList) {
                if(u == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps only the non-null entries of the synced song list and sets each one's leftTimes to its
     * times, so every returned entry starts with its full count; a null result from Karaoke gives
     * an empty list.
     */
    public List<MaixuInfo> getMaixuInfos() {
        MaixuInfo[] infos = mKaraoke.SyncSongList();
        List<MaixuInfo> songs = new ArrayList<>();
        if(infos != null) {
            log(TAG,"infos.length:%d", infos.length);
            for(MaixuInfo info : infos) {
                if(info != null) {
                    log(TAG,"MaixuInfo:%s", info.toString());
                    info.leftTimes = info.times;
                    songs.add(info);
                }
            }
        }

        return songs;
    }

    /**
     * Returns an empty list rather than null when Karaoke returns no ids.
     */
    public List<Integer> getUserList(int startIndex, int count) {
        List<Integer> mList = new ArrayList<>();
        int[] ids = mKaraoke.GetUseList(startIndex, count);
        log(TAG,"getUserList:%s", intArrayToString(ids));
        if(ids != null) {
            for(int id : ids) {
                mList.add(id);
            }
        }
        return mList;
    }

    public void switchTest() {
        isTestMode = !isTestMode;
        mKtvMachine.switchTest(isTestMode);
    }

    public int getUserCount() {
        return mKaraoke.GetUserCount();
    }

    public void sendText(String text) {
        mKaraoke.SendText(text);
    }

    public void requestSong(int maixuid, int agree, String songInfo) {
        mKaraoke.RequestSongInfo(maixuid, agree, songInfo);
    }

    public void cancelSongRequest(int maixuid) {
        mKaraoke.CansongSong(maixuid);
    }

    public void leaveRoom() {
        mKaraoke.UserLeaveRoom();
    }

    @Override
    public void onLogEvent(int level, String logContent) {
        log(TAG,"onLogEvent[ %d, %s ]", level, logContent);
    }

    @Override
    public void onJoinSuccess(int room_id, int rescode) {
        log(TAG,"onJoinSuccess[ room_id:%d, rescode:%d ]", room_id, rescode);
    }

    @Override
    public void onAddUser(int uid) {
        log(TAG,"onAddUser[ uid:%d ]", uid);
        bus.post(new KtvEvent(4, uid));
    }

    @Override
    public void onUserLeave(int uid, int close) {
        log(TAG,"onUserLeave[ uid:%d, reason:%d ]", uid, close);
        bus.post(new KtvEvent(5, uid));
    }

    @Override
    public void onChangeSingMode(int singmode) {
        log(TAG,"onChangeSingMode[ status:%d ]", singmode);
    }

    /**
     * The text is parsed as JSON into KtvMsgInfo; type 0 is posted as event code 1 and any other
     * type as code 2. Parse failures are printed and dropped, so a malformed message posts
     * nothing.
     */
    @Override
    public void onTextReceive(String text, int uid, int timestamp) {
        log(TAG,"onTextReceive[ msg:%s, uid:%d, time:%d ]", text, uid, timestamp);
        try {
            JSONObject json = new JSONObject(text);
            KtvMsgInfo msgInfo = new KtvMsgInfo(json);

            bus.post(new KtvEvent(msgInfo.getType() == 0 ? 1 : 2, msgInfo));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSongRes(String songInfo, int uid, int maixuid) {
        log(TAG,"onRequestSongRes[ msg:%s, uid:%d, maixuId:%d ]", songInfo, uid, maixuid);
    }

    /**
     * Posts the new song as event code 12, built from the callback fields with leftTimes equal to
     * times, then drives the machine according to who sings.
     */
    @Override
    public void onSingSong(String songInfo, int uid, int times, int maixuid) {
        log(TAG,"onSingSong[ msg:%s, uid:%d, time:%d, maixuId:%d ]", songInfo, uid, times, maixuid);

        MaixuInfo info = new MaixuInfo();
        info.maixuId = maixuid;
        info.info = songInfo;
        info.uid = uid;
        info.times = times;
        info.leftTimes = times;
        bus.post(new KtvEvent(12, info));

        // the current user sings: restart the machine once the previous song has stopped
        if(uid == myUid) {
            // Starting only inside the completion callback keeps the new session from overlapping
            // the one being stopped.
            mKtvMachine.stopSing(new OnCompletionListener<Integer>() {
                @Override
                public void onCompletion(Integer r) {
                    mKtvMachine.startSing("/sdcard/test.mp3", "/sdcard/test2.mp3", 0 , 0);
                }
            });
        } else {
            mKtvMachine.stopSing(null);
        }
    }

    @Override
    public void onCancelSong(int maixuid, int rescode) {
        log(TAG,"onCancelSong[ maixuId:%d, rescode:%d ]", maixuid, rescode);
    }

    @Override
    public void onOpTopSong(int maixuid, int rescode) {
        log(TAG,"onOpTopSong[ maixuId:%d, rescode:%d ]", maixuid, rescode);
    }

    @Override
    public void onSyncOnlineUsers() {
        log(TAG,"onSyncOnlineUsers");
        bus.post(new KtvEvent(3));
    }

    @Override
    public void onKickOffUser(int op, int tick_uid) {
        log(TAG,"onKickOffUser[ op:%d, uid:%d ]", op, tick_uid);
        bus.post(new KtvEvent(6, tick_uid));
    }

    /**
     * Replaces the admin cache so that later isAdmin calls see the synced list.
     */
    @Override
    public void onSyncManagers() {
        mAdminList = mKaraoke.GetAdminList();
        log(TAG,"onSyncManagers:"+ intArrayToString(mAdminList));
    }

    /**
     * Refreshes the owner cache, powers on the machine and then posts event code 11.
     */
    @Override
    public void onSyncRoomInfo() {
        log(TAG,"onSyncRoomInfo");
        mRoomOwnerUid = mKaraoke.GetOwner();
        log(TAG,"onSyncRoomInfo owner:%d",mRoomOwnerUid);
        mKtvMachine.powerOn();
        bus.post(new KtvEvent(11));
    }

    /**
     * Refetches the list through getMaixuInfos, which also resets each leftTimes, and posts it as
     * event code 7.
     */
    @Override
    public void onSyncSingList() {
        log(TAG,"onSyncSingList");
        List<MaixuInfo> maixuInfos = getMaixuInfos();
        bus.post(new KtvEvent(7, maixuInfos));
        // stop singing unless the first song in the list belongs to the current user
        if(maixuInfos.size() > 0) {
            MaixuInfo info = maixuInfos.get(0);
            if(info.uid != myUid) {
                mKtvMachine.stopSing(null);
            }
        } else {
            mKtvMachine.stopSing(null);
        }
    }

    /**
     * Formats {3,7} as "[3,7]"; the trailing comma is removed only when at least one element was
     * appended, so null or empty input gives "[]".
     */
    private String intArrayToString(int[] arr) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        if(arr != null && arr.length > 0) {
            for(int a : arr) {
                builder.append(a);
                builder.append(',');
            }
            builder.deleteCharAt(builder.length() - 1);
        }

        builder.append(']');
        return builder.toString();
    }

    private void log(String tag, String format, Object ... args) {
    }

    /**
     * Captures mono 16-bit PCM at 44100 Hz from the microphone on its own thread and streams each
     * buffer read to Karaoke until isCapturing becomes false.
     */
    public class AudioCapture implements Runnable {

        private boolean isCapturing = false;

        public void start() {
            // A repeated start while capturing returns early instead of spawning a second thread.
            if(isCapturing) return;
            LogUtils.e(TAG, "AudioCapture startSing.");
            isCapturing = true;
            new Thread(this).start();
        }
        private void stop() {
            isCapturing = false;
            LogUtils.e(TAG, "AudioCapture stopSing.");
        }

        @Override
        public void run() {
            int SAMPLE_RATE = 44100;
            int ENCODE = AudioFormat.ENCODING_PCM_16BIT;
            int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
            // The platform minimum buffer size for this format sizes both the byte array and the
            // recorder.
            int BUF_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODE);
            byte[] sData = new byte[BUF_SIZE];
            AudioRecord sRecorder =
                    new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODE, BUF_SIZE);
            sRecorder.startRecording();
            try {
            int readCount = 0;
            while(isCapturing) {
                // Each successful read is copied to exactly readCount bytes before sending, so a
                // short read sends a shorter packet.
                readCount = sRecorder.read(sData, 0, BUF_SIZE);
                // An error code ends the loop by throwing; the finally block still stops and
                // releases the recorder.
                if (readCount == AudioRecord.ERROR_INVALID_OPERATION) {
                    isCapturing = false;
                    throw new IllegalStateException(
                            "read() returned AudioRecord.ERROR_INVALID_OPERATION");
                } else if (readCount == AudioRecord.ERROR_BAD_VALUE) {
                    isCapturing = false;
                    throw new IllegalStateException(
                            "read() returned AudioRecord.ERROR_BAD_VALUE");
                } else if (readCount == AudioRecord.ERROR_INVALID_OPERATION) {
                    isCapturing = false;
                    throw new IllegalStateException(
                            "read() returned AudioRecord.ERROR_INVALID_OPERATION");
                }
                //write to server
                mKaraoke.SendPCMData(Arrays.copyOfRange(sData, 0, readCount));
            }
            } finally {
                // Runs whether the loop ended normally or by exception, so the microphone is
                // always released.
                sRecorder.stop();
                sRecorder.release();
            }

        }
    }
}
