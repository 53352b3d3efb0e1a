/* Stand-in for the app's IM server (not to be had here): the TCP server that com.torvinor.im.IMService
 * talks to in the packet format of com.torvinor.im.Message. It is not a rebuilt server: it answers
 * the login packet with status 0 (with a token map, only for a token the map names; any other gets
 * status 1 and the connection is closed; without one, for any token), pongs pings, answers sync
 * requests, and passes each peer message to the connections of its receiver with the ack the sender
 * waits for. Each group message is kept in the group's list (its sync key is its place there, from
 * 1) and passed to the other connections that asked for that group; the group's other online
 * members (from the group map) that have not asked are sent MSG_SYNC_GROUP_NOTIFY with the new key,
 * and a group sync request gets the kept messages after the key it names.
 *
 * Wire format (as IMService frames it): a 4-byte big-endian length of the body, then the 8-byte
 * header (seq int32, cmd, version, flag, one spare byte), then the body. */
package com.ixvavex.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServer {

    private static final int HEAD_SIZE = 8;
    private static final int IM_VERSION = 12;

    private static final int MSG_AUTH_STATUS = 3;
    private static final int MSG_IM = 4;
    private static final int MSG_ACK = 5;
    private static final int MSG_GROUP_IM = 8;
    private static final int MSG_PING = 13;
    private static final int MSG_PONG = 14;
    private static final int MSG_AUTH_TOKEN = 15;
    private static final int MSG_SYNC = 26;
    private static final int MSG_SYNC_BEGIN = 27;
    private static final int MSG_SYNC_END = 28;
    private static final int MSG_SYNC_GROUP_BEGIN = 31;
    private static final int MSG_SYNC_GROUP_END = 32;
    private static final int MSG_SYNC_GROUP_NOTIFY = 33;
    private static final int MSG_SYNC_GROUP = 39;
    /** The auth status of a refused token (IMService takes any non-zero status as a failure). */
    private static final int AUTH_FAILED = 1;

    private final ServerSocket mServerSocket;
    /** IM token -> uid, for connections that log in before they send anything; null takes any token. */
    private final Map<String, Long> mTokenUids;
    private final List<Conn> mConns = new CopyOnWriteArrayList<>();
    /** Peer messages whose receiver had no connection yet, by receiver uid; handed over on its sync. */
    private final Map<Long, List<byte[]>> mPending = new HashMap<>();
    /** Group id -> member uids; null or a missing group notifies nobody. */
    private final Map<Long, Set<Long>> mGroupMembers;
    /** Group id -> its messages (flag byte, then body), oldest first. */
    private final Map<Long, List<byte[]>> mGroupMessages = new HashMap<>();
    private volatile boolean mStopped;

    /**
     * @param address   where to listen, e.g. 127.0.0.1:23000
     * @param tokenUids IM token -> uid, the only tokens that sign in; null signs in any token, and
     *                  such a connection is known by the sender of the first message it sends
     */
    public ImServer(InetSocketAddress address, Map<String, Long> tokenUids) throws IOException {
        this(address, tokenUids, null);
    }

    /**
     * @param groupMembers group id -> member uids, the online ones of which are notified of the
     *                     group's new messages; null for none
     */
    public ImServer(InetSocketAddress address, Map<String, Long> tokenUids, Map<Long, Set<Long>> groupMembers)
            throws IOException {
        mTokenUids = tokenUids;
        mGroupMembers = groupMembers;
        mServerSocket = new ServerSocket();
        mServerSocket.setReuseAddress(true);
        mServerSocket.bind(address);
    }

    public void start() {
        Thread accept = new Thread(() -> {
            while (!mStopped) {
                try {
                    Socket s = mServerSocket.accept();
                    s.setTcpNoDelay(true);
                    Conn c = new Conn(s);
                    mConns.add(c);
                    new Thread(c::readLoop, "im-standin-conn").start();
                } catch (IOException e) {
                    if (!mStopped) {
                        e.printStackTrace();
                    }
                }
            }
        }, "im-standin-accept");
        accept.start();
    }

    public void stop() {
        mStopped = true;
        try {
            mServerSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : mConns) {
            c.close();
        }
    }

    public int getPort() {
        return mServerSocket.getLocalPort();
    }

    private final class Conn {
        final Socket socket;
        final OutputStream out;
        volatile long uid;
        int seq;
        final Set<Long> groups = new HashSet<>();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int len = in.readInt();
                    if (len < 0 || len > 1024 * 64) {
                        break;
                    }
                    byte[] packet = new byte[HEAD_SIZE + len];
                    in.readFully(packet);
                    handle(packet);
                }
            } catch (IOException ignored) {
                // connection closed
            } finally {
                close();
            }
        }

        void close() {
            mConns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /** Writes one packet with this connection's next seq. */
        synchronized void send(int cmd, int flag, byte[] body) {
            ByteBuffer b = ByteBuffer.allocate(4 + HEAD_SIZE + body.length);
            b.putInt(body.length);
            b.putInt(++seq);
            b.put((byte) cmd).put((byte) IM_VERSION).put((byte) flag).put((byte) 0);
            b.put(body);
            try {
                out.write(b.array());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void handle(byte[] packet) {
            int clientSeq = ByteBuffer.wrap(packet).getInt(0);
            int cmd = packet[4];
            int flag = packet[6];
            byte[] body = new byte[packet.length - HEAD_SIZE];
            System.arraycopy(packet, HEAD_SIZE, body, 0, body.length);
            switch (cmd) {
                case MSG_AUTH_TOKEN:
                    // platform byte, then token and device id, each after a one-byte length
                    int tokenLen = body.length > 1 ? body[1] & 0xff : 0;
                    String token = new String(body, 2, Math.min(tokenLen, Math.max(0, body.length - 2)),
                            StandardCharsets.UTF_8);
                    Long known = mTokenUids != null ? mTokenUids.get(token) : null;
                    if (mTokenUids != null && known == null) {
                        log("login refused, unknown token=" + token);
                        send(MSG_AUTH_STATUS, 0, ByteBuffer.allocate(4).putInt(AUTH_FAILED).array());
                        close();
                        break;
                    }
                    if (known != null) {
                        uid = known;
                    }
                    log("login token=" + token + " uid=" + uid);
                    send(MSG_AUTH_STATUS, 0, ByteBuffer.allocate(4).putInt(0).array());
                    break;
                case MSG_PING:
                    send(MSG_PONG, 0, new byte[0]);
                    break;
                case MSG_SYNC: {
                    long key = body.length >= 8 ? ByteBuffer.wrap(body).getLong(0) : 0;
                    List<byte[]> pending;
                    synchronized (mPending) {
                        pending = uid != 0 ? mPending.remove(uid) : null;
                    }
                    send(MSG_SYNC_BEGIN, 0, ByteBuffer.allocate(8).putLong(key).array());
                    if (pending != null) {
                        for (byte[] stored : pending) {
                            send(MSG_IM, stored[0], slice(stored, 1));
                        }
                        key += pending.size();
                    }
                    send(MSG_SYNC_END, 0, ByteBuffer.allocate(8).putLong(key).array());
                    break;
                }
                case MSG_SYNC_GROUP: {
                    // group id, then the key of the last message the client holds
                    ByteBuffer key = ByteBuffer.wrap(slice(body, 0, 16));
                    long groupId = key.getLong(0);
                    long syncKey = key.getLong(8);
                    synchronized (groups) {
                        groups.add(groupId);
                    }
                    List<byte[]> kept;
                    synchronized (mGroupMessages) {
                        kept = new ArrayList<>(mGroupMessages.getOrDefault(groupId, new ArrayList<>()));
                    }
                    send(MSG_SYNC_GROUP_BEGIN, 0, key.array());
                    for (int i = (int) Math.max(0, syncKey); i < kept.size(); i++) {
                        send(MSG_GROUP_IM, kept.get(i)[0], slice(kept.get(i), 1));
                    }
                    send(MSG_SYNC_GROUP_END, 0, groupKey(groupId, Math.max(syncKey, kept.size())));
                    break;
                }
                case MSG_IM:
                case MSG_GROUP_IM: {
                    if (body.length < 24) {
                        break;
                    }
                    ByteBuffer bb = ByteBuffer.wrap(body);
                    long sender = bb.getLong(0);
                    long receiver = bb.getLong(8);
                    if (uid == 0) {
                        uid = sender;
                    }
                    log((cmd == MSG_IM ? "peer " : "group ") + sender + " -> " + receiver + ": "
                            + new String(body, 24, body.length - 24, StandardCharsets.UTF_8));
                    if (cmd == MSG_IM) {
                        deliverPeer(receiver, flag, body);
                    } else {
                        deliverGroup(this, receiver, flag, body);
                    }
                    // the ack: the acknowledged seq and status 0 (delivered)
                    send(MSG_ACK, 0, ByteBuffer.allocate(5).putInt(clientSeq).put((byte) 0).array());
                    break;
                }
                default:
                    // acks (5) and sync keys (34, 35) need no answer
                    break;
            }
        }

        boolean inGroup(long groupId) {
            synchronized (groups) {
                return groups.contains(groupId);
            }
        }
    }

    private void deliverPeer(long receiver, int flag, byte[] body) {
        boolean delivered = false;
        for (Conn c : mConns) {
            if (c.uid == receiver) {
                c.send(MSG_IM, flag, body);
                delivered = true;
            }
        }
        if (!delivered) {
            byte[] stored = new byte[body.length + 1];
            stored[0] = (byte) flag;
            System.arraycopy(body, 0, stored, 1, body.length);
            synchronized (mPending) {
                mPending.computeIfAbsent(receiver, k -> new ArrayList<>()).add(stored);
            }
        }
    }

    /**
     * Keeps a group message, passes it to the connections that asked for the group and notifies
     * the group's other online members of its key.
     */
    private void deliverGroup(Conn from, long groupId, int flag, byte[] body) {
        long key;
        synchronized (mGroupMessages) {
            List<byte[]> kept = mGroupMessages.computeIfAbsent(groupId, k -> new ArrayList<>());
            byte[] stored = new byte[body.length + 1];
            stored[0] = (byte) flag;
            System.arraycopy(body, 0, stored, 1, body.length);
            kept.add(stored);
            key = kept.size();
        }
        Set<Long> members = mGroupMembers != null ? mGroupMembers.get(groupId) : null;
        for (Conn c : mConns) {
            if (c == from) {
                continue;
            }
            if (c.inGroup(groupId)) {
                c.send(MSG_GROUP_IM, flag, body);
            } else if (members != null && c.uid != 0 && members.contains(c.uid)) {
                c.send(MSG_SYNC_GROUP_NOTIFY, 0, groupKey(groupId, key));
            }
        }
    }

    /** The body of the group sync packets: group id, then sync key. */
    private static byte[] groupKey(long groupId, long syncKey) {
        return ByteBuffer.allocate(16).putLong(groupId).putLong(syncKey).array();
    }

    private static byte[] slice(byte[] a, int from) {
        return slice(a, from, a.length - from);
    }

    private static byte[] slice(byte[] a, int from, int len) {
        byte[] r = new byte[len];
        System.arraycopy(a, from, r, 0, Math.min(len, Math.max(0, a.length - from)));
        return r;
    }

    private static void log(String s) {
        System.out.println("[im] " + s);
    }
}
