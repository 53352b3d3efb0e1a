/*
 * Reads chat-history list files from the app's private files directory and provides the byte
 * conversions used by its binary record format. getInstance creates one shared instance lazily.
 * loadRecordList walks fixed 120-byte records under a read lock and turns each one into a
 * RecordListInfo through buildRecord, which adds the nickname and avatar from the user cache. File
 * names are Base64.encode of either "to_from" or the uid followed by ".his", and the delete
 * methods remove those same names.
 */
package com.ixvavex.im.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvavex.AppApplication;
import com.ixvavex.base64.Base64;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ChatRecordOldHelper {

    private static final String TAG = "ChatRecordHelper";

    /**
     * Volatile so that the double-checked locking in getInstance cannot let another thread see a
     * reference to a partly constructed instance.
     */
    private static volatile ChatRecordOldHelper mInstance;

    private Context mAppContext = AppApplication.getContext();

    private LinkedList<ChatInfo> mChatMsgList = new LinkedList<>();
    private LinkedList<Long> mTimeList = new LinkedList<>();
    private Map<String, Boolean> mLoadedUid = new HashMap<>();
    private LinkedList<RecordListInfo> mHisRecordList = new LinkedList<>();
    private LinkedList<Integer> mDelRecordList = new LinkedList<>();
    private volatile boolean mIsSaving;
    private Lock mReadLock;
    private Lock mWriteLock;
    private Lock mHisReadLock;
    private Lock mHisWriteLock;

    private static final int ONE_SENTENCE = 120;
    private Gson mGson;
    private File mDir = mAppContext.getFilesDir();

    /**
     * Two independent read/write lock pairs: one for chat message data and one for the history
     * list file, so readers of one never wait on writers of the other.
     */
    private ChatRecordOldHelper() {
        ReadWriteLock lock = new ReentrantReadWriteLock();
        mReadLock = lock.readLock();
        mWriteLock = lock.writeLock();

        ReadWriteLock hisLock = new ReentrantReadWriteLock();
        mHisReadLock = hisLock.readLock();
        mHisWriteLock = hisLock.writeLock();
        mGson = new Gson();
    }

    public static ChatRecordOldHelper getInstance() {
        if (mInstance == null) {
            synchronized (ChatRecordOldHelper.class) {
                if (mInstance == null) {
                    mInstance = new ChatRecordOldHelper();
                }
            }
        }
        return mInstance;
    }

    // 获取文件名
    public String getFileName(int to, int from) {
        StringBuffer fileName = new StringBuffer();
        // Argument order matters: (to=1, from=2) gives "1_2" and (2, 1) gives "2_1", which are two
        // different files.
        fileName.append(to).append('_').append(from);
        return Base64.encode(fileName.toString());
    }

    // long转bytes
    public static byte[] longToBytes(long x) {
        // ByteBuffer writes big-endian, so 1 becomes seven zero bytes followed by 0x01.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, x);
        return buffer.array();
    }

    // bytes转long
    public static long bytesToLong(byte[] bytes, int offset, int bytesLen) {
        // bytesLen must be 8 here, because getLong after flip reads eight bytes from what was put.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put(bytes, offset, bytesLen);
        buffer.flip();
        return buffer.getLong();
    }

    // int转byte[]
    public static byte[] toByteArray(int iSource, int arrayLen) {
        byte[] bLocalArr = new byte[arrayLen];
        // Little-endian: byte i holds bits 8*i to 8*i+7, and at most four bytes are filled. With
        // arrayLen 2, 300 (0x012C) gives {0x2C, 0x01} and any higher bits are dropped.
        for (int i = 0; (i < 4) && (i < bLocalArr.length); i++) {
            bLocalArr[i] = (byte) (iSource >> 8 * i & 0xFF);
        }
        return bLocalArr;
    }

    // byte[]转Int
    public static int toInt(byte[] bRefArr) {
        return toInt(bRefArr, 0, bRefArr.length);
    }

    // byte[]转Int
    public static int toInt(byte[] byteArr, int start, int len) {
        int iOutcome = 0;
        byte bLoop;
        int end = start + len;
        // Each byte is shifted by 8 times its absolute index, so with start 0 the bytes are read
        // little-endian and match toByteArray: {0x2C, 0x01} gives 300.
        for (int i = start; i < end; i++) {
            bLoop = byteArr[i];
            iOutcome += (bLoop & 0xFF) << (8 * i);
        }
        return iOutcome;
    }

    // 把每一条聊天记录转为二进制写入本地
    private void write(long recordTime, ChatInfo chatInfo, FileOutputStream out)
            throws IOException {
        // Record layout: the time length (0 or 8), the big-endian time when present, one type
        // byte, the content bytes, then a two-byte little-endian length. A time of zero or less is
        // stored with length 0 and no time bytes.
        byte[] timeByte = null;
        if (recordTime > 0) {
            timeByte = longToBytes(recordTime);
        }

        // Uses the platform default charset, so the lengths below count bytes, not characters.
        byte[] msgByte = chatInfo.content.getBytes();
        byte timeLen = (byte) (recordTime <= 0 ? 0 : timeByte.length);
        // The trailing length counts every field except itself: with a time and a 5-byte message
        // it is 8 + 1 + 1 + 5 = 15.
        int lenInt = timeLen + 1 + 1 + msgByte.length;
        byte[] lenByte = toByteArray(lenInt, 2);
        out.write(new byte[]{timeLen}); // 时间长度
        if (timeLen > 0) {
            out.write(timeByte); // 时间
        }
        out.write(new byte[]{(byte) chatInfo.type}); // 消息类型
        out.write(msgByte, 0, msgByte.length); // 消息
        out.write(lenByte, 0, 2); // 消息包大小
    }

    // 删除指定webim的消息缓存
    public void deleteAllChatInfo(int to, int from) {
        String fileName = getFileName(to, from);
        File file = new File(mDir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    // 删除本地所有聊天记录列表
    public void deleteAllRecordInfo(int uid) {
        String fileName = Base64.encode(uid + ".his");
        File file = new File(mDir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    // 拉取本地所有聊天记录列表
    public LinkedList<RecordListInfo> loadRecordList(int uid) {
        LinkedList<RecordListInfo> bufList = new LinkedList<>();
        // Must build the same name as deleteAllRecordInfo so that both refer to the same file.
        String fileName = Base64.encode(uid + ".his");
        File file = new File(mDir, fileName);
        if (!file.exists()) {
            // A missing file gives null rather than an empty list, so callers must check for null.
            return null;
        }
        FileInputStream in = null;
        BufferedInputStream bis = null;
        try {
            mHisReadLock.lock();
            in = new FileInputStream(file);
            bis = new BufferedInputStream(in);
            byte[] buf = new byte[100];

            // Each record is ONE_SENTENCE bytes: a 4-byte little-endian uid, an 8-byte time, an
            // 8-byte recordTime, a 1-byte message length, the message, and padding.
            while (bis.available() > 0) {
                bis.read(buf, 0, 4);
                // A uid of 0 or -1 marks an empty slot, and the remaining 116 bytes of that slot
                // are skipped.
                int recUid = toInt(buf, 0, 4);
                if (recUid != 0 && recUid != -1) {
                    bis.read(buf, 0, 8);
                    long time = bytesToLong(buf, 0, 8);
                    bis.read(buf, 0, 8);
                    long recordTime = bytesToLong(buf, 0, 8);
                    bis.read(buf, 0, 1);
                    int msgLen = buf[0];
                    bis.read(buf, 0, msgLen);
                    String msg = new String(buf, 0, msgLen);
                    RecordListInfo recordListInfo = buildRecord(recUid, time, recordTime, msg);
                    bufList.add(recordListInfo);
                    // Skipping 99 - msgLen gives 4 + 8 + 8 + 1 + msgLen + (99 - msgLen) = 120, so
                    // the next read starts at the next record's uid.
                    if (bis.available() > 0) {
                        // 跳过本条记录剩余的填充字节
                        bis.skip(99 - msgLen);
                        continue;
                    }
                    // No bytes remain after this record, so reading stops.
                    break;
                }
                bis.skip(ONE_SENTENCE - 4);
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mHisReadLock.unlock();
            // 关闭流
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }

        // Sorts by RecordListInfo's natural order; the synchronized wrapper sorts the same
        // underlying list in place.
        Collections.sort(Collections.synchronizedList(bufList));
        return bufList;
    }

    public RecordListInfo buildRecord(int uid,long time,long recordTime,String msg){
        RecordListInfo recordListInfo = new RecordListInfo();
        recordListInfo.uid = uid;
        recordListInfo.msg = msg;
        recordListInfo.time = time;
        recordListInfo.recordTime = recordTime;
        // Name and icon are filled only when UserInfoManager already has the user cached;
        // otherwise they keep RecordListInfo's defaults.
        UserInfo userInfo = UserInfoManager.getInstance().getCacheUserInfo(uid);
        if (userInfo != null) {
            recordListInfo.name = userInfo.getNick();
            recordListInfo.iconUrl = userInfo.getAvatarUrl();
        }
        return recordListInfo;
    }

}
