package com.ixvavex.testing;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A second IM client on the IM stand-in, playing the other user: it logs in with a token, sends peer and group
 * messages as IMService frames them and reads what the stand-in passes on to it.
 */
public class ImClient implements Closeable {

    public static final int MSG_IM = 4;
    public static final int MSG_ACK = 5;
    public static final int MSG_GROUP_IM = 8;
    private static final int MSG_AUTH_STATUS = 3;
    private static final int MSG_AUTH_TOKEN = 15;
    private static final int MSG_SYNC_GROUP = 39;

    private final Socket mSocket;
    private final DataInputStream mIn;
    private final long mUid;

    public ImClient(int port, String token, long uid) throws IOException {
        mUid = uid;
        mSocket = new Socket("127.0.0.1", port);
        mSocket.setSoTimeout(15_000);
        mIn = new DataInputStream(mSocket.getInputStream());
        ByteBuffer auth = ByteBuffer.allocate(3 + token.length());
        auth.put((byte) 2).put((byte) token.length()).put(token.getBytes(StandardCharsets.UTF_8)).put((byte) 0);
        write(MSG_AUTH_TOKEN, 0, auth.array());
        if (ByteBuffer.wrap(read(MSG_AUTH_STATUS)).getInt(0) != 0) {
            throw new IOException("login refused");
        }
    }

    /** Asks for a group's messages, as a member's client does. */
    public void joinGroup(long groupId) throws IOException {
        write(MSG_SYNC_GROUP, 0, ByteBuffer.allocate(16).putLong(groupId).putLong(0).array());
    }

    /** Sends content (a message's JSON) to a user (MSG_IM) or a group (MSG_GROUP_IM). */
    public void send(int cmd, long receiver, String content) throws IOException {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        ByteBuffer im = ByteBuffer.allocate(24 + bytes.length);
        im.putLong(mUid).putLong(receiver).putInt((int) (System.currentTimeMillis() / 1000)).putInt(0).put(bytes);
        write(cmd, 1, im.array());
    }

    /** The content of the next message of this cmd passed on to this client. */
    public String receive(int cmd) throws IOException {
        byte[] body = read(cmd);
        return new String(body, 24, body.length - 24, StandardCharsets.UTF_8);
    }

    /** One packet: body length, then seq, cmd, version, flag (1: text) and a spare byte. */
    private void write(int cmd, int flag, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(12 + body.length);
        b.putInt(body.length).putInt(1).put((byte) cmd).put((byte) 12).put((byte) flag).put((byte) 0).put(body);
        OutputStream out = mSocket.getOutputStream();
        out.write(b.array());
        out.flush();
    }

    /** The body of the next packet of this cmd passed on to this client, skipping others. */
    public byte[] read(int cmd) throws IOException {
        while (true) {
            byte[] p = new byte[8 + mIn.readInt()];
            mIn.readFully(p);
            if (p[4] == cmd) {
                byte[] body = new byte[p.length - 8];
                System.arraycopy(p, 8, body, 0, body.length);
                return body;
            }
        }
    }

    @Override
    public void close() throws IOException {
        mSocket.close();
    }
}
