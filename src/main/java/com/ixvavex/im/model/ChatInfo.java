/*
 * Holds one chat message: the sender, its content and type, and separate upload, send, download
 * and read states, plus image size, voice length and progress. Each new instance takes its msgId
 * from IMMsgIdGenerator in the constructor. Equality matches a bare Long against msgId, or another
 * ChatInfo by msgId and uid. Ordering puts later timeMillis first.
 */
package com.ixvavex.im.model;

import com.ixvavex.im.utils.IMMsgIdGenerator;

import java.io.Serializable;

public class ChatInfo implements Serializable, Comparable {

    public static int NO_READ = 0;
    public static int READED = 1;

    public static int UPLOAD_FAITURE = 0; //上传失败
    public static int UPLOAD_COMPELETE = 1; //上传完成
    public static int UPLOAD_ING = 2;

    /**
     * The send codes do not follow the declaration order: success is 0, failed is 1 and sending is
     * 2.
     */
    public static int SEND_STATE_FAILED = 1;//发送失败
    public static int SEND_STATE_ING = 2;//发送中
    public static int SEND_STATE_SUCCESS = 0;//发送成功

    /**
     * Download codes start at 1, so the default 0 of downloadState matches none of them.
     */
    public static final int DOWNLOAD_FAITURE = 2;
    public static final int DOWNLOAD_ING = 1;
    public static final int DOWNLOAD_SUCCESS = 3;

    public String name;
    public int uid;
    public long msgId;
    public String time;
    public long timeMillis;
    public String content;
    public int type; /*{@link ChatType}*/

    /**
     * 未读=0；已读=1
     */
    public int read_state;


    /**
     * A new message starts as uploading, and send_state below starts as sending.
     */
    public int uploadState = UPLOAD_ING;


    /**
     * 发送状态{@link #SEND_STATE_FAILED}{@link #SEND_STATE_ING}{@link #SEND_STATE_SUCCESS}
     */
    public int send_state = SEND_STATE_ING;


    public String url;

    public int imgWidth;
    public int imgHeight;

    public int downloadState;

    public int voiceTime;

    public int progress;//进度

    public ChatInfo() {
        msgId = IMMsgIdGenerator.generateMsgId();
    }

    @Override
    public boolean equals(Object o) {
        // A Long is matched by msgId alone, and uid is not checked.
        if (o instanceof Long) {
            if ((Long) o == msgId) {
                return true;
            }

        } else if (o instanceof ChatInfo) {
            ChatInfo other = (ChatInfo) o;
            if (other.msgId == msgId && other.uid == uid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based on msgId alone, so it agrees with both kinds of equality above.
        return (int) (msgId ^ (msgId >>> 32));
    }

    @Override
    public int compareTo(Object another) {
        if (another != null && another instanceof ChatInfo) {
            // Compares the other time to this one, so the order is descending: timeMillis 200
            // sorts before 100. Null or a non-ChatInfo gives -1.
            return Long.valueOf(((ChatInfo) another).timeMillis).compareTo(Long.valueOf(timeMillis));
        }
        return -1;
    }
}
