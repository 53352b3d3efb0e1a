/*
 * Encodes and decodes binary IM packets. Each packet starts with an 8-byte header: seq in bytes
 * 0-3, the command at 4, the protocol version at 5 and the flag at 6. Byte 7 is left at 0 by pack
 * and ignored by unpack. pack writes the header plus a command-specific body taken from the public
 * fields into a trimmed array, and returns null for unknown commands or encoding failures. unpack
 * reverses this, setting seq, cmd, flag and a body object whose type depends on the command.
 */
package com.torvinor.im;

import android.util.Log;

import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Message {
    /**
     * Length of the fixed header; every body starts at this offset.
     */
    public static final int HEAD_SIZE = 8;
    /**
     * Written into byte 5 of each packed header; unpack never reads it.
     */
    public static final int IM_VERSION = 12;

    public int cmd;
    public int flag;
    public int seq;
    /**
     * Its runtime type depends on cmd: IMMessage for 4 and 8, Long for 2, 26 and 34, GroupSyncKey
     * for 35 and 39, AuthenticationToken for 15, and so on.
     */
    public Object body;

    public byte[] pack() {
        // A 64 KiB scratch buffer; each branch copies out only the bytes it wrote. Text bodies are
        // limited below 32 KiB by the checks further down.
        final byte[] buf = new byte[1024*64];

        BytePacket.writeInt32(seq, buf, 0);
        // cmd and flag keep only their low 8 bits when cast to byte.
        buf[4] = (byte) cmd;
        buf[5] = IM_VERSION;
        buf[6] = (byte) flag;

        // the command code decides the body type and its layout after the header
        if (this.cmd == 1 || this.cmd == 13) {
            // Commands 1 and 13 have no body, so the packet is just the 8-byte header.
            return Arrays.copyOf(buf, HEAD_SIZE);
        } else if (this.cmd == 15) {
            AuthenticationToken auth = (AuthenticationToken)body;
            // Auth body: a platform byte at 8, then a token and a device id, each preceded by a
            // one-byte length.
            buf[8] = (byte)auth.platformID;

            // getBytes without a charset uses the platform default, unlike the UTF-8 used for
            // message text.
            byte[] token = auth.token.getBytes();
            buf[9] = (byte)token.length;
            System.arraycopy(token, 0, buf, 10, token.length);

            byte[] deviceID = auth.deviceID.getBytes();
            buf[10 + token.length] = (byte)deviceID.length;
            System.arraycopy(deviceID, 0, buf, 10 + token.length + 1, deviceID.length);

            // Worked size: a 20-byte token and a 16-byte device id give 10 + 20 + 1 + 16 = 47
            // bytes.
            return Arrays.copyOf(buf, 10 + token.length + 1 + deviceID.length);
        } else if (this.cmd == 4 || this.cmd == 8){
            IMMessage im = (IMMessage)this.body;
            // Message body: sender at 8, receiver at 16, timestamp at 24, local id at 28, then
            // UTF-8 text from 32 (HEAD_SIZE + 24).
            BytePacket.writeInt64(im.sender, buf, 8);
            BytePacket.writeInt64(im.receiver, buf, 16);
            BytePacket.writeInt32(im.timestamp, buf, 24);
            BytePacket.writeInt32(im.msgLocalID, buf, 28);
            byte[] b;
            try {
                b = im.content.getBytes("UTF-8");
            } catch (Exception e) {
                Log.e("imservice", "encode utf8 error");
                return null;
            }
            // Rejects text whose length plus the 24-byte fixed body reaches 32 KiB; for example,
            // 32744 text bytes give 32768 and null is returned.
            if (b.length + 24 >= 1024*32) {
                Log.e("imservice", "packet buffer overflow");
                return null;
            }
            System.arraycopy(b, 0, buf, HEAD_SIZE + 24, b.length);
            // Total is header + fixed body + text; for example, 5 text bytes give 37.
            return Arrays.copyOf(buf, b.length+HEAD_SIZE + 24);
        } else if (cmd == 5) {
            // The body is a single Integer at offset 8, making a 12-byte packet.
            BytePacket.writeInt32((Integer) this.body, buf, 8);
            return Arrays.copyOf(buf, 12);
        } else if (cmd == 18 || cmd == 19) {
            // The body is a single Long at offset 8, making a 16-byte packet.
            BytePacket.writeInt64((Long) this.body, buf, 8);
            return Arrays.copyOf(buf, 16);
        } else if (cmd == 17) {
            RTMessage rt = (RTMessage)this.body;
            // Realtime body: sender at 8, receiver at 16, then UTF-8 text from 24.
            BytePacket.writeInt64(rt.sender, buf, 8);
            BytePacket.writeInt64(rt.receiver, buf, 16);
            byte[] b;
            try {
                b = rt.content.getBytes("UTF-8");
            } catch (Exception e) {
                Log.e("imservice", "encode utf8 error");
                return null;
            }
            if (b.length + 24 >= 1024*32) {
                Log.e("imservice", "packet buffer overflow");
                return null;
            }
            System.arraycopy(b, 0, buf, HEAD_SIZE + 16, b.length);
            return Arrays.copyOf(buf, b.length+HEAD_SIZE + 16);
        } else if (cmd == 24 || cmd == 25) {
            CustomerMessage cs = (CustomerMessage)this.body;
            // Customer body: four 64-bit ids at 8, 16, 24 and 32, a timestamp at 40, then text
            // from 44 (HEAD_SIZE + 36).
            BytePacket.writeInt64(cs.customerAppID, buf, 8);
            BytePacket.writeInt64(cs.customerID, buf, 16);
            BytePacket.writeInt64(cs.storeID, buf, 24);
            BytePacket.writeInt64(cs.sellerID, buf, 32);
            BytePacket.writeInt32(cs.timestamp, buf, 40);
            byte[] b;
            try {
                b = cs.content.getBytes("UTF-8");
            } catch (Exception e) {
                Log.e("imservice", "encode utf8 error");
                return null;
            }
            if (b.length + 36 >= 1024*32) {
                Log.e("imservice", "packet buffer overflow");
                return null;
            }
            System.arraycopy(b, 0, buf, HEAD_SIZE + 36, b.length);
            return Arrays.copyOf(buf, b.length+HEAD_SIZE + 36);
        } else if (cmd == 20) {
            RoomMessage rt = (RoomMessage)this.body;
            // Room body uses the realtime layout: two ids, then text from offset 24.
            BytePacket.writeInt64(rt.sender, buf, 8);
            BytePacket.writeInt64(rt.receiver, buf, 16);
            byte[] b;
            try {
                b = rt.content.getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                Log.e("imservice", "encode utf8 error");
                return null;
            }
            if (b.length + 24 >= 1024*32) {
                Log.e("imservice", "packet buffer overflow");
                return null;
            }
            System.arraycopy(b, 0, buf, HEAD_SIZE + 16, b.length);
            return Arrays.copyOf(buf, b.length+HEAD_SIZE + 16);
        } else if (cmd == 2) {
            // One Long at offset 8, the same layout used for commands 26 and 34 below.
            BytePacket.writeInt64((Long)this.body, buf, HEAD_SIZE);
            return Arrays.copyOf(buf, HEAD_SIZE + 8);
        } else if (cmd == 35 || cmd == 39) {
            GroupSyncKey key = (GroupSyncKey)this.body;
            // Group sync body: group id at 8 and sync key at 16, 24 bytes in all.
            BytePacket.writeInt64(key.groupID, buf, HEAD_SIZE);
            BytePacket.writeInt64(key.syncKey, buf, HEAD_SIZE + 8);
            return Arrays.copyOf(buf, HEAD_SIZE + 16);
        } else if (cmd == 26 || cmd == 34) {
            BytePacket.writeInt64((Long)this.body, buf, HEAD_SIZE);
            return Arrays.copyOf(buf, HEAD_SIZE + 8);
        } else {
            // Commands not listed here produce no packet.
            return null;
        }
    }

    /**
     * Returns false only when building a text body throws or a command-36 body is empty. Unknown
     * commands return true and leave body as it was.
     */
    public boolean unpack(byte[] buf) {
        this.seq = BytePacket.readInt32(buf, 0);
    
        // Header bytes are read as signed Java bytes, so values above 127 come out negative.
        this.cmd = buf[4];
        this.flag = buf[6];

        // the command code decides how the body after the header is read
        if (this.cmd == 14) {
            // Command 14 has no body.
            return true;
        } else if (this.cmd == 3) {
            // The status is a 32-bit value at offset 8, boxed as an Integer.
            int status = BytePacket.readInt32(buf, 8);
            this.body = new Integer(status);
            return true;
        } else if (this.cmd == 4) {
            IMMessage im = new IMMessage();
            im.sender = BytePacket.readInt64(buf, HEAD_SIZE);
            im.receiver = BytePacket.readInt64(buf, HEAD_SIZE + 8);
            im.timestamp = BytePacket.readInt32(buf, HEAD_SIZE + 16);
            im.msgLocalID = BytePacket.readInt32(buf, HEAD_SIZE+20);

            try {
                // The text runs from offset 32 to the end of the array, so buf must hold exactly
                // one packet; any trailing bytes would become part of the content.
                im.content = new String(buf, HEAD_SIZE + 24, buf.length - HEAD_SIZE - 24, StandardCharsets.UTF_8);
                this.body = im;
                String s = "接收消息: " +"发送者 - " + im.sender+ ", 时间: " + im.timestamp + ", 内容 - " +im.content;
                // The first argument is false here and true in the group branch below, which keeps
                // the two kinds of received messages apart in the log.
                UploadLogUtil.get().writeIMLog(false, s);
            } catch (Exception e) {
                String s = "!!!接收消息失败: " + im.msgLocalID + " ," +e.getMessage();
                UploadLogUtil.get().writeIMLog(false, s);
                return false;
            }
            return true;
        } else if (this.cmd == 8) {
            IMMessage im = new IMMessage();
            // Group messages use the same layout as private ones; receiver holds the group id,
            // which is why the log line below names it.
            im.sender = BytePacket.readInt64(buf, HEAD_SIZE);
            im.receiver = BytePacket.readInt64(buf, HEAD_SIZE + 8);
            im.timestamp = BytePacket.readInt32(buf, HEAD_SIZE + 16);
            im.msgLocalID = BytePacket.readInt32(buf, HEAD_SIZE+20);
            try {
                im.content = new String(buf, HEAD_SIZE + 24, buf.length - HEAD_SIZE - 24, StandardCharsets.UTF_8);
                this.body = im;
                String s = "接收群 " + im.receiver + " 消息: " +"发送者 - " + im.sender+ ", 时间: " + im.timestamp + ", 内容 - " + im.content;
                UploadLogUtil.get().writeIMLog(true, s);
            } catch (Exception e) {
                String s = "!!!接收消息失败: " + im.msgLocalID + " ," +e.getMessage();
                UploadLogUtil.get().writeIMLog(true, s);
                return false;
            }
            return true;
        } else if (this.cmd == 7) {
            try {
                // The whole body after the header is read as UTF-8 text.
                this.body = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (cmd == 5) {
            // Ack body: the acknowledged seq at offset 8 and an optional status byte at 12.
            int seq = BytePacket.readInt32(buf, HEAD_SIZE);
            int status = 0;
            try {
                // Reading past the end throws ArrayIndexOutOfBoundsException, which is swallowed,
                // so a 12-byte ack gets status 0.
                status = buf[HEAD_SIZE + 4];
            } catch (Exception ex) {

            }
            this.body = new AckBody(seq, status);
            return true;
        } else if (cmd == 21) {
            try {
                this.body = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return false;
            }
            return true;
        } else if (cmd == 36) {
            String text = null;
            try {
                text = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, StandardCharsets.UTF_8);
            } catch (Exception e) {
            }
            // An empty body makes the whole packet fail.
            if (TextUtil.isNotEmpty(text)) {

                JSONObjectParser parser = JSON.parse(text);
                // Keys are checked in order: the song key wins if both are present, and anything
                // else becomes a FIRNMessage.
                if (parser.has("newSongRecommendation")) {
                    NewcomerSongRecommendMsg msg = parser.getNonNull("newSongRecommendation", NewcomerSongRecommendMsg.class);
                    // The uuid comes from the top-level object, not the nested recommendation.
                    msg.setUUID(parser.getString("uuid"));
                    this.body = msg;
                } else if (parser.has("newRoomRecommendation")) {
                    NewcomerRoomRecommendMsg msg = parser.getNonNull("newRoomRecommendation", NewcomerRoomRecommendMsg.class);
                    msg.setUUID(parser.getString("uuid"));
                    this.body = msg;
                } else {
                    this.body = new FIRNMessage(text);
                }
                return true;
            } else {
                return false;
            }
        } else if (cmd == 18 || cmd == 19) {
            // A single 64-bit id at offset 8, boxed as a Long.
            long uid = BytePacket.readInt64(buf, 8);
            this.body = new Long(uid);
            return true;
        } else if (cmd == 27 || cmd == 28 || cmd == 29) {
            // Commands 27 to 29 share the same single-id layout.
            long uid = BytePacket.readInt64(buf, 8);
            this.body = new Long(uid);
            return true;
        } else if (cmd == 17) {
            RTMessage rt = new RTMessage();
            // Same layout pack writes for command 17: two ids, then text from offset 24.
            rt.sender = BytePacket.readInt64(buf, HEAD_SIZE);
            rt.receiver = BytePacket.readInt64(buf, HEAD_SIZE + 8);

            try {
                rt.content = new String(buf, HEAD_SIZE + 16, buf.length - HEAD_SIZE - 16, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return false;
            }
            this.body = rt;
            return true;
        } else if (cmd == 24 || cmd == 25) {
            CustomerMessage cs = new CustomerMessage();
            // Mirrors the customer layout in pack, with text from offset 44.
            cs.customerAppID = BytePacket.readInt64(buf, 8);
            cs.customerID = BytePacket.readInt64(buf, 16);
            cs.storeID = BytePacket.readInt64(buf, 24);
            cs.sellerID = BytePacket.readInt64(buf, 32);
            cs.timestamp = BytePacket.readInt32(buf, 40);
            try {
                cs.content = new String(buf, HEAD_SIZE + 36, buf.length - HEAD_SIZE - 36, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return false;
            }
            this.body = cs;
            return true;
        } else if (cmd == 20) {
            RoomMessage rt = new RoomMessage();
            // Same layout as the realtime branch: two ids, then text from offset 24.
            rt.sender = BytePacket.readInt64(buf, HEAD_SIZE);
            rt.receiver = BytePacket.readInt64(buf, HEAD_SIZE + 8);

            try {
                rt.content = new String(buf, HEAD_SIZE + 16, buf.length - HEAD_SIZE - 16, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return false;
            }
            this.body = rt;
            return true;
        } else if (cmd == 31 || cmd == 32 || cmd == 33) {
            GroupSyncKey key = new GroupSyncKey();
            // Commands 31 to 33 carry a group id and a sync key, the same layout pack writes for
            // 35 and 39.
            key.groupID = BytePacket.readInt64(buf, HEAD_SIZE);
            key.syncKey = BytePacket.readInt64(buf, HEAD_SIZE + 8);
            this.body = key;
            return true;
        } else {
            // Unrecognised commands are accepted with only the header fields set.
            return true;
        }
    }
}
