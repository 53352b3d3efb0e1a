/*
 * A single shared instance owns the connection lifecycle. start calls connect, which opens the
 * socket on a fresh im-reader thread tagged with a new generation number. That thread sends the
 * token and reads packets, posting each one to the main thread. handleMessage routes a packet by
 * cmd: the registered PeerMessageHandler or GroupMessageHandler stores it first, then it is acked
 * and the observers hear of it. Every closing path goes through onClosed, which fails unacked
 * sends, and scheduleReconnect retries with a growing delay until stop. Host and token must be set
 * before start. The seq counter and socket fields are shared with the reader and writer threads
 * under the instance lock.
 */
package com.torvinor.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixvavex.utils.UploadLogUtil;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM client. It keeps one TCP connection to the IM server and speaks the packet format of
 * {@link Message}.
 * <p>
 * On the wire every packet is a 4-byte big-endian length of the body, then the 8-byte header
 * (seq, cmd, version, flag) and the body that Message.pack writes. After connecting the client
 * sends its token (cmd 15); status 0 in the answer (cmd 3) means logged in. It then asks for the
 * messages after its sync keys (cmd 26 for the private key, cmd 39 for each group), pings (cmd
 * 13) while idle and acks (cmd 5) every stored message it receives. Sent messages wait for the
 * server's ack with the same seq; the ones still waiting when the connection drops fail.
 * <p>
 * All observer callbacks run on the main thread. The socket is read on its own thread and written
 * on a single worker thread.
 */
public class IMService {
    private static final String TAG = "imservice";

    /**
     * Used when setHost gets no port, or one that does not parse.
     */
    public static final int DEFAULT_PORT = 23000;

    /**
     * handleMessage casts each body to the type it expects for the cmd, such as Integer for cmd 3
     * and Long for cmds 28 and 29.
     */
    private static final int MSG_HEARTBEAT = 1;
    private static final int MSG_AUTH_STATUS = 3;
    private static final int MSG_IM = 4;
    private static final int MSG_ACK = 5;
    private static final int MSG_GROUP_NOTIFICATION = 7;
    private static final int MSG_GROUP_IM = 8;
    private static final int MSG_PING = 13;
    private static final int MSG_PONG = 14;
    private static final int MSG_AUTH_TOKEN = 15;
    private static final int MSG_RT = 17;
    private static final int MSG_ROOM_IM = 20;
    private static final int MSG_SYSTEM = 21;
    private static final int MSG_CUSTOMER = 24;
    private static final int MSG_CUSTOMER_SUPPORT = 25;
    private static final int MSG_SYNC = 26;
    private static final int MSG_SYNC_BEGIN = 27;
    private static final int MSG_SYNC_END = 28;
    private static final int MSG_SYNC_NOTIFY = 29;
    private static final int MSG_SYNC_GROUP_BEGIN = 31;
    private static final int MSG_SYNC_GROUP_END = 32;
    private static final int MSG_SYNC_GROUP_NOTIFY = 33;
    private static final int MSG_SYNC_KEY = 34;
    private static final int MSG_GROUP_SYNC_KEY = 35;
    private static final int MSG_NOTIFICATION = 36;
    private static final int MSG_SYNC_GROUP = 39;

    /**
     * The ping period: handleAuthStatus starts the heartbeat and each run posts itself again.
     */
    private static final long HEARTBEAT_INTERVAL = 30 * 1000L;
    /**
     * Milliseconds the TCP connect may take before the try counts as failed.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final long MAX_RECONNECT_DELAY = 60 * 1000L;

    /**
     * Observers hear only real changes. A refused login passes through STATE_CONNECTFAIL and then
     * STATE_UNCONNECTED.
     */
    public enum ConnectState {
        STATE_UNCONNECTED,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_CONNECTFAIL,
    }

    /**
     * Told of every peer message that was handed to the connection.
     */
    public interface ISentPeerMessageWatcher {
        void onSentPeerMessage(IMMessage im);
    }

    /**
     * Stores peer messages before observers hear of them. handleMessage fills msgLocalID.
     */
    public interface PeerMessageHandler {
        boolean handleMessage(IMMessage msg);

        /**
         * Called for acks with status 0; a nonzero status calls handleMessageFailure instead.
         */
        boolean handleMessageACK(IMMessage msg);

        boolean handleMessageFailure(IMMessage msg);
    }

    /**
     * Stores group messages and notifications before observers hear of them.
     */
    public interface GroupMessageHandler {
        boolean handleMessages(List<IMMessage> msgs);

        boolean handleMessageACK(IMMessage msg);

        boolean handleMessageFailure(IMMessage msg);

        /**
         * Its result gates the ack of a cmd 7 packet, as handleMessages does for group messages.
         */
        boolean handleGroupNotification(String notification);
    }

    /**
     * Built eagerly; all state lives in this one instance.
     */
    private static final IMService sInstance = new IMService();

    public static IMService get() {
        return sInstance;
    }

    /**
     * Single watcher; assigning replaces the previous one.
     */
    public ISentPeerMessageWatcher watcher;

    /**
     * Packets, timers and state changes are posted here so they run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so frames go out in the order sendMessage queued them.
     */
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();

    /**
     * Copy-on-write lists let an observer remove itself during a callback without breaking the
     * loop.
     */
    private final List<IMServiceObserver> mObservers = new CopyOnWriteArrayList<>();
    private final List<PeerMessageObserver> mPeerObservers = new CopyOnWriteArrayList<>();
    private final List<GroupMessageObserver> mGroupObservers = new CopyOnWriteArrayList<>();
    private final List<FIRNMessageObserver> mFIRNObservers = new CopyOnWriteArrayList<>();
    private final List<NewcomerSongRecommendMsgObserver> mSongRecommendObservers = new CopyOnWriteArrayList<>();
    private final List<NewcomerRoomRecommendMsgObserver> mRoomRecommendObservers = new CopyOnWriteArrayList<>();

    /**
     * Messages sent and not yet acknowledged, by seq. Touched on the main thread only.
     */
    private final Map<Integer, IMMessage> mPeerMessages = new HashMap<>();
    /**
     * Filled from the same seq counter as the peer map, so a seq sits in at most one of the two.
     */
    private final Map<Integer, IMMessage> mGroupMessages = new HashMap<>();

    /**
     * Group messages that arrive between a group sync begin and end are handed over as one batch.
     */
    private final Map<Long, List<IMMessage>> mGroupSyncMessages = new HashMap<>();

    /**
     * Optional: with no handler set, messages are acked and published without being stored.
     */
    private PeerMessageHandler mPeerMessageHandler;
    private GroupMessageHandler mGroupMessageHandler;
    /**
     * Optional store of sync positions; without it every sync starts from 0 and no key is saved.
     */
    private IMSyncKey mSyncKey;

    private String mHost;
    private int mPort = DEFAULT_PORT;
    private String mToken;
    private String mDeviceID = "";

    /**
     * Read without a lock from any thread; writes go through setConnectState on the main thread.
     */
    private volatile ConnectState mConnectState = ConnectState.STATE_UNCONNECTED;
    /**
     * Starts true so the first start() goes through. connect and scheduleReconnect check it before
     * acting.
     */
    private volatile boolean mStopped = true;
    private boolean mIsBackground;

    /**
     * Raised under the instance lock in sendMessage; the server's ack carries the same value back.
     */
    private int mSeq;
    /**
     * Raised on every new connection; a reader thread whose generation is stale stops quietly.
     */
    private volatile int mGeneration;
    private Socket mSocket;
    private OutputStream mOutput;
    /**
     * Current retry delay in ms; 0 means the next failure waits 1 s.
     */
    private long mReconnectDelay;
    /**
     * Set on the main thread for each handled packet; the heartbeat compares the clock against it.
     */
    private long mLastReceived;

    private BroadcastReceiver mConnectivityReceiver;
    private Context mReceiverContext;

    private final Runnable mHeartbeat = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once the service is no longer logged in; the next successful login
            // starts it again.
            if (mConnectState != ConnectState.STATE_CONNECTED) {
                return;
            }
            // Three silent intervals mean the link is dead even though the socket looks open.
            if (System.currentTimeMillis() - mLastReceived > HEARTBEAT_INTERVAL * 3) {
                Log.i(TAG, "heartbeat timeout");
                reconnect();
                return;
            }
            // The ping has no body. Any packet that comes back, not only the pong, refreshes
            // mLastReceived.
            Message ping = new Message();
            ping.cmd = MSG_PING;
            sendMessage(ping);
            mMainHandler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    /**
     * One Runnable instance, so removeCallbacks can cancel a pending delayed retry.
     */
    private final Runnable mConnectRunnable = this::connect;

    private IMService() {
    }

    /**
     * Host of the IM server. "host:port" sets the port too; a bare host keeps DEFAULT_PORT.
     */
    public void setHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String h = host.trim();
        int port = DEFAULT_PORT;
        int colon = h.lastIndexOf(':');
        // Only a single colon, and not at index 0, splits off a port: "h:24000" gives host h and
        // port 24000, while "::1" and ":24000" stay whole with port 23000. A non-numeric port
        // keeps the whole string as host and resets the port to the default.
        if (colon > 0 && h.indexOf(':') == colon) {
            try {
                port = Integer.parseInt(h.substring(colon + 1));
                h = h.substring(0, colon);
            } catch (NumberFormatException ignored) {
            }
        }
        mHost = h;
        mPort = port;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID == null ? "" : deviceID;
    }

    public void setSyncKey(IMSyncKey syncKey) {
        mSyncKey = syncKey;
    }

    public IMSyncKey getSyncKey() {
        return mSyncKey;
    }

    public void setPeerMessageHandler(PeerMessageHandler handler) {
        mPeerMessageHandler = handler;
    }

    public void setGroupMessageHandler(GroupMessageHandler handler) {
        mGroupMessageHandler = handler;
    }

    public ConnectState getConnectState() {
        return mConnectState;
    }

    /**
     * Connects and keeps reconnecting until stop(). Needs a host and a token.
     */
    public void start() {
        // When either is missing nothing happens, and no retry is scheduled.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mHost)) {
            Log.w(TAG, "start without token or host");
            return;
        }
        // A second start while running is ignored.
        if (!mStopped) {
            return;
        }
        mStopped = false;
        mReconnectDelay = 0;
        // Cancels a retry left from before, so only this connect runs.
        mMainHandler.removeCallbacks(mConnectRunnable);
        connect();
    }

    /**
     * Closes the connection; pending messages fail. No reconnect follows.
     */
    public void stop() {
        if (mStopped) {
            return;
        }
        // With mStopped set, connect and scheduleReconnect do nothing.
        mStopped = true;
        mMainHandler.removeCallbacks(mConnectRunnable);
        mMainHandler.removeCallbacks(mHeartbeat);
        closeSocket();
        // Raising the generation makes the old reader thread's posts no-ops, so it cannot schedule
        // a retry.
        ++mGeneration;
        onClosed();
    }

    public void enterForeground() {
        mIsBackground = false;
        // Coming back is a good moment to retry at once instead of waiting for the backoff.
        if (!mStopped && mConnectState != ConnectState.STATE_CONNECTED
                && mConnectState != ConnectState.STATE_CONNECTING) {
            // Resets the backoff so a later failure starts again from 1 s.
            mMainHandler.removeCallbacks(mConnectRunnable);
            mReconnectDelay = 0;
            connect();
        }
    }

    public void enterBackground() {
        mIsBackground = true;
    }

    public boolean isBackground() {
        return mIsBackground;
    }

    /**
     * Reconnects at once when the network comes back.
     */
    public void registerConnectivityChangeReceiver(Context context) {
        // Registers only once; further calls are ignored until
        // unRegisterConnectivityChangeReceiver.
        if (mConnectivityReceiver != null) {
            return;
        }
        mConnectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Any connectivity broadcast seen while a connected network is active calls
                // enterForeground, which also clears the background flag.
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    enterForeground();
                }
            }
        };
        // The application context is kept so the registration is not tied to the caller's
        // lifetime.
        mReceiverContext = context.getApplicationContext();
        mReceiverContext.registerReceiver(mConnectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegisterConnectivityChangeReceiver() {
        if (mConnectivityReceiver != null && mReceiverContext != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is ignored here.
                mReceiverContext.unregisterReceiver(mConnectivityReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        mConnectivityReceiver = null;
        mReceiverContext = null;
    }

    public void addObserver(IMServiceObserver ob) {
        // Null and duplicates are ignored; every add method below follows the same rule.
        if (ob != null && !mObservers.contains(ob)) {
            mObservers.add(ob);
        }
    }

    public void removeObserver(IMServiceObserver ob) {
        mObservers.remove(ob);
    }

    public void addPeerObserver(PeerMessageObserver ob) {
        if (ob != null && !mPeerObservers.contains(ob)) {
            mPeerObservers.add(ob);
        }
    }

    public void removePeerObserver(PeerMessageObserver ob) {
        mPeerObservers.remove(ob);
    }

    public void addGroupObserver(GroupMessageObserver ob) {
        if (ob != null && !mGroupObservers.contains(ob)) {
            mGroupObservers.add(ob);
        }
    }

    public void removeGroupObserver(GroupMessageObserver ob) {
        mGroupObservers.remove(ob);
    }

    public void addFIRNMessageObserver(FIRNMessageObserver ob) {
        if (ob != null && !mFIRNObservers.contains(ob)) {
            mFIRNObservers.add(ob);
        }
    }

    public void removeFIRNMessageObserver(FIRNMessageObserver ob) {
        mFIRNObservers.remove(ob);
    }

    public void addNewcomerSongRecommendMsgObserver(NewcomerSongRecommendMsgObserver ob) {
        if (ob != null && !mSongRecommendObservers.contains(ob)) {
            mSongRecommendObservers.add(ob);
        }
    }

    public void removeNewcomerSongRecommendMsgObserver(NewcomerSongRecommendMsgObserver ob) {
        mSongRecommendObservers.remove(ob);
    }

    public void addNewcomerRoomRecommendMsgObserver(NewcomerRoomRecommendMsgObserver ob) {
        if (ob != null && !mRoomRecommendObservers.contains(ob)) {
            mRoomRecommendObservers.add(ob);
        }
    }

    public void removeNewcomerRoomRecommendMsgObserver(NewcomerRoomRecommendMsgObserver ob) {
        mRoomRecommendObservers.remove(ob);
    }

    /**
     * Queues a peer message. False when not connected or the packet can't be built; the caller
     * then marks the message failed. Otherwise the ack or failure callback follows.
     */
    public boolean sendPeerMessage(IMMessage im) {
        // Must run on the main thread, as it writes mPeerMessages.
        if (mConnectState != ConnectState.STATE_CONNECTED) {
            return false;
        }
        Message msg = new Message();
        msg.cmd = MSG_IM;
        msg.flag = Flag.MESSAGE_FLAG_TEXT;
        msg.body = im;
        // A message with no time gets the current Unix time in seconds.
        if (im.timestamp == 0) {
            im.timestamp = now();
        }
        if (!sendMessage(msg)) {
            return false;
        }
        // Recorded only after the frame is queued: true means queued, not written. A later write
        // error closes the socket, the reader ends, and onClosed then fails the message.
        mPeerMessages.put(msg.seq, im);
        UploadLogUtil.get().writeIMLog(false, "发送消息: 接收者 - " + im.receiver + ", 内容 - " + im.content);
        if (watcher != null) {
            // The watcher hears of every queued peer message, before any ack.
            watcher.onSentPeerMessage(im);
        }
        return true;
    }

    /**
     * Queues a group message; receiver is the group id.
     */
    public boolean sendGroupMessage(IMMessage im) {
        if (mConnectState != ConnectState.STATE_CONNECTED) {
            return false;
        }
        Message msg = new Message();
        msg.cmd = MSG_GROUP_IM;
        msg.flag = Flag.MESSAGE_FLAG_TEXT | Flag.MESSAGE_FLAG_GROUP;
        msg.body = im;
        if (im.timestamp == 0) {
            im.timestamp = now();
        }
        if (!sendMessage(msg)) {
            return false;
        }
        // Group sends have no watcher call.
        mGroupMessages.put(msg.seq, im);
        UploadLogUtil.get().writeIMLog(true, "发送群 " + im.receiver + " 消息: 内容 - " + im.content);
        return true;
    }

    private static int now() {
        // Seconds since the epoch, cast to int for the packet timestamp fields.
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ------------------------------------------------------------------ connection

    private void connect() {
        // Also runs from the delayed retry, so it checks again that the service is still running
        // and set up.
        if (mStopped || TextUtils.isEmpty(mHost) || TextUtils.isEmpty(mToken)) {
            return;
        }
        // Drops any old socket and raises the generation, so posts from the old reader are ignored
        // from now on.
        closeSocket();
        final int generation = ++mGeneration;
        // Copies the settings so this attempt uses them even if a setter runs while it connects.
        final String host = mHost;
        final int port = mPort;
        final String token = mToken;
        final String deviceID = mDeviceID;
        setConnectState(ConnectState.STATE_CONNECTING);

        Thread reader = new Thread(() -> {
            Socket socket = new Socket();
            try {
                socket.setTcpNoDelay(true);
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            } catch (IOException e) {
                Log.i(TAG, "connect " + host + ":" + port + " failed: " + e);
                closeQuietly(socket);
                // Only the newest attempt may report failure and schedule the next try.
                mMainHandler.post(() -> {
                    if (generation == mGeneration) {
                        setConnectState(ConnectState.STATE_CONNECTFAIL);
                        scheduleReconnect();
                    }
                });
                return;
            }

            final OutputStream out;
            final InputStream in;
            try {
                out = socket.getOutputStream();
                in = socket.getInputStream();
            } catch (IOException e) {
                closeQuietly(socket);
                mMainHandler.post(() -> onConnectionLost(generation));
                return;
            }

            // Uses the same lock as closeSocket. If a stop or a newer connect happened during the
            // blocking connect, this socket is dropped instead of installed.
            synchronized (IMService.this) {
                if (generation != mGeneration || mStopped) {
                    closeQuietly(socket);
                    return;
                }
                mSocket = socket;
                mOutput = out;
            }

            AuthenticationToken auth = new AuthenticationToken();
            auth.platformID = AuthenticationToken.PLATFORM_ANDROID;
            auth.token = token;
            auth.deviceID = deviceID;
            Message authMsg = new Message();
            authMsg.cmd = MSG_AUTH_TOKEN;
            authMsg.body = auth;
            // Sent from the reader thread; sendMessage only needs mOutput, which is set just
            // above. The answer arrives as cmd 3 through readLoop.
            sendMessage(authMsg);

            // Blocks until the stream ends or fails. The socket is then closed here, and the main
            // thread decides whether to reconnect.
            readLoop(generation, in);
            closeQuietly(socket);
            mMainHandler.post(() -> onConnectionLost(generation));
        }, "im-reader");
        // Daemon, so this thread never keeps the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(int generation, InputStream in) {
        DataInputStream dis = new DataInputStream(in);
        try {
            while (true) {
                int len = dis.readInt();
                // A negative length or a body over 65536 bytes ends the loop and so drops the
                // connection.
                if (len < 0 || len > 1024 * 64) {
                    Log.e(TAG, "bad packet length:" + len);
                    return;
                }
                // len counts only the body, so the header is read on top: a 20-byte body means
                // HEAD_SIZE + 20 bytes here.
                byte[] buf = new byte[Message.HEAD_SIZE + len];
                dis.readFully(buf);
                Message msg = new Message();
                boolean ok;
                try {
                    ok = msg.unpack(buf);
                } catch (Exception e) {
                    Log.e(TAG, "unpack error", e);
                    ok = false;
                }
                // A packet that fails to unpack is skipped and the connection stays, since the
                // length prefix kept the stream aligned.
                if (!ok) {
                    Log.i(TAG, "drop packet cmd:" + buf[4]);
                    continue;
                }
                // Handled on the main thread; a packet from an older connection is dropped there.
                mMainHandler.post(() -> {
                    if (generation == mGeneration) {
                        mLastReceived = System.currentTimeMillis();
                        handleMessage(msg);
                    }
                });
            }
        } catch (IOException e) {
            Log.i(TAG, "connection closed: " + e);
        }
    }

    /**
     * Packs the message with the next seq and queues the write. False only when the packet can't
     * be built or no connection is open.
     */
    private boolean sendMessage(Message msg) {
        final OutputStream out;
        synchronized (this) {
            // Reading mOutput and taking the seq under the lock keeps seqs unique between the
            // reader thread (login) and the main thread.
            out = mOutput;
            msg.seq = ++mSeq;
        }
        // With no open socket the seq is used up, but nothing is sent.
        if (out == null) {
            return false;
        }
        final byte[] p = msg.pack();
        if (p == null) {
            return false;
        }
        final byte[] frame = new byte[4 + p.length];
        // The prefix holds the body length only: a pack result of HEAD_SIZE + 20 bytes gives
        // prefix 20 and a frame 4 bytes longer than p.
        BytePacket.writeInt32(p.length - Message.HEAD_SIZE, frame, 0);
        System.arraycopy(p, 0, frame, 4, p.length);
        mWriter.execute(() -> {
            try {
                synchronized (out) {
                    out.write(frame);
                    out.flush();
                }
            } catch (IOException e) {
                Log.i(TAG, "write failed: " + e);
                // Closing makes the reader end, which reports the lost connection.
                closeSocket();
            }
        });
        return true;
    }

    /**
     * Synchronized with connect's install step and with sendMessage's read of mOutput. After it
     * returns, new sends see no stream and return false.
     */
    private synchronized void closeSocket() {
        if (mSocket != null) {
            closeQuietly(mSocket);
        }
        mSocket = null;
        mOutput = null;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Runs on a heartbeat timeout. It fails pending messages at once and connects again without
     * backoff; connect raises the generation once more.
     */
    private void reconnect() {
        closeSocket();
        ++mGeneration;
        onClosed();
        mReconnectDelay = 0;
        mMainHandler.removeCallbacks(mConnectRunnable);
        connect();
    }

    /**
     * A stale generation means a stop, reconnect or newer connect already handled things, so
     * nothing more is done.
     */
    private void onConnectionLost(int generation) {
        if (generation != mGeneration) {
            return;
        }
        closeSocket();
        onClosed();
        scheduleReconnect();
    }

    /**
     * Fails every message that still waits for its ack and marks the service unconnected.
     */
    private void onClosed() {
        mMainHandler.removeCallbacks(mHeartbeat);
        // Open group sync batches are dropped and the private sync state is reset, so the next
        // login starts a fresh sync.
        mGroupSyncMessages.clear();
        if (mSyncKey != null) {
            mSyncKey.setPrivateSyncState(0L, false, 0);
        }
        // Both maps are copied and cleared before any callback runs, so the callbacks see them
        // empty.
        List<IMMessage> peers = new ArrayList<>(mPeerMessages.values());
        List<IMMessage> groups = new ArrayList<>(mGroupMessages.values());
        mPeerMessages.clear();
        mGroupMessages.clear();
        for (IMMessage im : peers) {
            if (mPeerMessageHandler != null) {
                mPeerMessageHandler.handleMessageFailure(im);
            }
            for (PeerMessageObserver ob : mPeerObservers) {
                ob.onPeerMessageFailure(im);
            }
        }
        for (IMMessage im : groups) {
            if (mGroupMessageHandler != null) {
                mGroupMessageHandler.handleMessageFailure(im);
            }
            for (GroupMessageObserver ob : mGroupObservers) {
                ob.onGroupMessageFailure(im);
            }
        }
        // Set last, after all failures are reported.
        setConnectState(ConnectState.STATE_UNCONNECTED);
    }

    private void scheduleReconnect() {
        if (mStopped) {
            return;
        }
        // 1 s, 2 s, 4 s ... up to a minute between tries.
        mReconnectDelay = mReconnectDelay == 0 ? 1000L : Math.min(mReconnectDelay * 2, MAX_RECONNECT_DELAY);
        // After 32 s the doubled 64 s is capped, so every later try waits 60 s until a successful
        // login resets the delay.
        mMainHandler.removeCallbacks(mConnectRunnable);
        mMainHandler.postDelayed(mConnectRunnable, mReconnectDelay);
    }

    private void setConnectState(ConnectState state) {
        // May be called from the thread that runs connect. The change is posted again so observers
        // only run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(() -> setConnectState(state));
            return;
        }
        // Repeats are dropped, so observers hear a state once per change.
        if (mConnectState == state) {
            return;
        }
        mConnectState = state;
        for (IMServiceObserver ob : mObservers) {
            ob.onConnectState(state);
        }
    }

    // ------------------------------------------------------------------ incoming packets

    private void handleMessage(Message msg) {
        switch (msg.cmd) {
            case MSG_AUTH_STATUS:
                // The body types follow the cmd: Integer status here, AckBody for acks, Long keys
                // for private sync and GroupSyncKey for group sync.
                handleAuthStatus((Integer) msg.body);
                break;
            case MSG_IM:
                handleIMMessage(msg);
                break;
            case MSG_GROUP_IM:
                handleGroupIMMessage(msg);
                break;
            case MSG_ACK:
                handleAck((AckBody) msg.body);
                break;
            case MSG_GROUP_NOTIFICATION:
                handleGroupNotification(msg);
                break;
            case MSG_SYSTEM:
                // System messages are acked and otherwise ignored.
                sendAck(msg.seq);
                break;
            case MSG_NOTIFICATION:
                handleNotification(msg);
                break;
            case MSG_SYNC_BEGIN:
                if (mSyncKey != null) {
                    // Makes the same state call as sendSync, for a round the server begins.
                    mSyncKey.setPrivateSyncState(null, true, now());
                }
                break;
            case MSG_SYNC_END:
                handleSyncEnd((Long) msg.body);
                break;
            case MSG_SYNC_NOTIFY:
                handleSyncNotify((Long) msg.body);
                break;
            case MSG_SYNC_GROUP_BEGIN:
                handleSyncGroupBegin((GroupSyncKey) msg.body);
                break;
            case MSG_SYNC_GROUP_END:
                handleSyncGroupEnd((GroupSyncKey) msg.body);
                break;
            case MSG_SYNC_GROUP_NOTIFY:
                handleSyncGroupNotify((GroupSyncKey) msg.body);
                break;
            case MSG_PONG:
            case MSG_HEARTBEAT:
                break;
            case MSG_RT:
            case MSG_ROOM_IM:
            case MSG_CUSTOMER:
            case MSG_CUSTOMER_SUPPORT:
                // Nothing in the app listens to these kinds.
                break;
            default:
                Log.i(TAG, "unhandled cmd:" + msg.cmd);
                break;
        }
    }

    private void handleAuthStatus(Integer status) {
        Log.i(TAG, "auth status:" + status);
        // A null or nonzero status counts as refused. The state goes to STATE_CONNECTFAIL, the
        // link is torn down as if lost, and a retry is scheduled with backoff.
        if (status == null || status != 0) {
            setConnectState(ConnectState.STATE_CONNECTFAIL);
            closeSocket();
            // Raising the generation makes the reader's later lost-connection post a no-op, so
            // only this path schedules the retry.
            ++mGeneration;
            onClosed();
            scheduleReconnect();
            return;
        }
        // A successful login resets the backoff, and the first ping goes out 30 s later.
        mReconnectDelay = 0;
        setConnectState(ConnectState.STATE_CONNECTED);
        mMainHandler.removeCallbacks(mHeartbeat);
        mMainHandler.postDelayed(mHeartbeat, HEARTBEAT_INTERVAL);
        // The private sync comes first, then one group sync for each group the key store lists.
        sendSync();
        if (mSyncKey != null) {
            for (long groupId : mSyncKey.getGroupSyncIds()) {
                sendGroupSync(groupId, mSyncKey.getGroupSyncKey(groupId));
            }
        }
    }

    private void handleIMMessage(Message msg) {
        IMMessage im = (IMMessage) msg.body;
        im.isSelf = (msg.flag & Flag.MESSAGE_FLAG_SELF) != 0;
        im.secret = isSecretContent(im.content);
        // A handler returning false stops both the ack and the observers for this message.
        if (mPeerMessageHandler != null && !mPeerMessageHandler.handleMessage(im)) {
            Log.i(TAG, "handle im message fail");
            return;
        }
        sendAck(msg.seq);
        for (PeerMessageObserver ob : mPeerObservers) {
            if (im.secret) {
                ob.onPeerSecretMessage(im);
            } else {
                ob.onPeerMessage(im);
            }
        }
    }

    private void handleGroupIMMessage(Message msg) {
        IMMessage im = (IMMessage) msg.body;
        im.isSelf = (msg.flag & Flag.MESSAGE_FLAG_SELF) != 0;
        // receiver is the group id. A batch exists only between that group's sync begin and end.
        List<IMMessage> batch = mGroupSyncMessages.get(im.receiver);
        if (batch != null) {
            // Inside a group sync: handled together when the sync ends.
            batch.add(im);
            // Acked right away, even though the batch is stored only at sync end.
            sendAck(msg.seq);
            return;
        }
        List<IMMessage> msgs = new ArrayList<>();
        msgs.add(im);
        // A single live message is wrapped in a list so it uses the same handler and observer
        // calls as a batch.
        if (mGroupMessageHandler != null && !mGroupMessageHandler.handleMessages(msgs)) {
            Log.i(TAG, "handle group message fail");
            return;
        }
        sendAck(msg.seq);
        publishGroupMessages(msgs);
    }

    private void publishGroupMessages(List<IMMessage> msgs) {
        for (GroupMessageObserver ob : mGroupObservers) {
            ob.onGroupMessages(msgs);
        }
    }

    private void handleGroupNotification(Message msg) {
        String text = (String) msg.body;
        if (mGroupMessageHandler != null && !mGroupMessageHandler.handleGroupNotification(text)) {
            Log.i(TAG, "handle group notification fail");
            return;
        }
        sendAck(msg.seq);
        for (GroupMessageObserver ob : mGroupObservers) {
            ob.onGroupNotification(text);
        }
    }

    private void handleAck(AckBody ack) {
        // The peer map is checked first, then the group map. An ack whose seq is in neither is
        // ignored.
        IMMessage im = mPeerMessages.remove(ack.seq);
        if (im != null) {
            if (mPeerMessageHandler != null) {
                // A refused message (blocked) is not delivered, so it is stored as failed.
                if (ack.status == 0) {
                    mPeerMessageHandler.handleMessageACK(im);
                } else {
                    mPeerMessageHandler.handleMessageFailure(im);
                }
            }
            // Peer observers get onPeerMessageACK for both outcomes and can read ack.status. Group
            // observers get a failure call instead when the status is nonzero.
            for (PeerMessageObserver ob : mPeerObservers) {
                ob.onPeerMessageACK(im, ack);
            }
            return;
        }
        im = mGroupMessages.remove(ack.seq);
        if (im != null) {
            if (ack.status == 0) {
                if (mGroupMessageHandler != null) {
                    mGroupMessageHandler.handleMessageACK(im);
                }
                for (GroupMessageObserver ob : mGroupObservers) {
                    ob.onGroupMessageACK(im);
                }
            } else {
                if (mGroupMessageHandler != null) {
                    mGroupMessageHandler.handleMessageFailure(im);
                }
                for (GroupMessageObserver ob : mGroupObservers) {
                    ob.onGroupMessageFailure(im);
                }
            }
        }
    }

    private void handleNotification(Message msg) {
        // Acked before the body is inspected, so notifications of other kinds are acked as well.
        sendAck(msg.seq);
        Object body = msg.body;
        if (body instanceof NewcomerSongRecommendMsg) {
            for (NewcomerSongRecommendMsgObserver ob : mSongRecommendObservers) {
                ob.onNewcomerSongRecommendMsg((NewcomerSongRecommendMsg) body);
            }
        } else if (body instanceof NewcomerRoomRecommendMsg) {
            for (NewcomerRoomRecommendMsgObserver ob : mRoomRecommendObservers) {
                ob.onNewcomerRoomRecommendMsg((NewcomerRoomRecommendMsg) body);
            }
        } else if (body instanceof FIRNMessage) {
            FIRNMessage firn = (FIRNMessage) body;
            // Keeps the friend's current room in step for lists drawn before the next refresh.
            if (firn.getUserId() > 0) {
                // A room id above 0 stores the room; otherwise the user's entry is removed. User
                // ids of 0 or less are skipped.
                if (firn.getCurrentRoomId() > 0) {
                    FIRNPrefs.get().put(firn.getUserId(), firn.getCurrentRoomId(), firn.getCurrentRoomName());
                } else {
                    FIRNPrefs.get().remove(firn.getUserId());
                }
            }
            for (FIRNMessageObserver ob : mFIRNObservers) {
                ob.onFIRNMessage(firn);
            }
        }
    }

    private void handleSyncEnd(Long newSyncKey) {
        if (mSyncKey == null || newSyncKey == null) {
            return;
        }
        long key = newSyncKey;
        // A changed key is saved and reported to the server with cmd 34.
        if (key != mSyncKey.getPrivateSyncKey()) {
            mSyncKey.setPrivateSyncKey(key);
            sendSyncKey(key);
        }
        // Read before the state reset just below.
        long pending = mSyncKey.getPrivatePendingSyncKey();
        mSyncKey.setPrivateSyncState(0L, false, 0);
        // A notify that came in while syncing asked for more than this round brought.
        if (pending > key) {
            // For example, a round ending at key 100 while a notify for 105 waited starts a new
            // sync from 100.
            sendSync();
        }
    }

    private void handleSyncNotify(Long newSyncKey) {
        if (mSyncKey == null || newSyncKey == null) {
            return;
        }
        long key = newSyncKey;
        // Keys at or below the stored key are ignored.
        if (key <= mSyncKey.getPrivateSyncKey()) {
            return;
        }
        // While a round runs the key is only recorded, and handleSyncEnd starts another round when
        // needed; otherwise a sync starts at once.
        if (mSyncKey.isPrivateSyncing()) {
            mSyncKey.setPrivateSyncState(key, null, null);
        } else {
            sendSync();
        }
    }

    private void handleSyncGroupBegin(GroupSyncKey key) {
        // Opens an empty batch that handleGroupIMMessage fills for this group; a second begin for
        // the same group replaces it.
        mGroupSyncMessages.put(key.groupID, new ArrayList<>());
        if (mSyncKey != null) {
            mSyncKey.setGroupSyncState(key.groupID, null, true, now());
        }
    }

    private void handleSyncGroupEnd(GroupSyncKey key) {
        List<IMMessage> batch = mGroupSyncMessages.remove(key.groupID);
        // Published only when the handler stores the batch or no handler is set. Every message in
        // it was already acked on arrival.
        if (batch != null && !batch.isEmpty()) {
            if (mGroupMessageHandler == null || mGroupMessageHandler.handleMessages(batch)) {
                publishGroupMessages(batch);
            }
        }
        if (mSyncKey == null) {
            return;
        }
        // A changed key is stored and reported with cmd 35, using the received GroupSyncKey as the
        // body.
        if (key.syncKey != mSyncKey.getGroupSyncKey(key.groupID)) {
            mSyncKey.setGroupSyncKey(key.groupID, key.syncKey);
            Message msg = new Message();
            msg.cmd = MSG_GROUP_SYNC_KEY;
            msg.body = key;
            sendMessage(msg);
        }
        long pending = mSyncKey.getGroupPendingSyncKey(key.groupID);
        mSyncKey.setGroupSyncState(key.groupID, 0L, false, 0);
        // As in the private case, a notify beyond this round's key starts another group sync from
        // it.
        if (pending > key.syncKey) {
            sendGroupSync(key.groupID, key.syncKey);
        }
    }

    private void handleSyncGroupNotify(GroupSyncKey key) {
        if (mSyncKey == null) {
            // Without a key store the group is synced from 0 on every notify.
            sendGroupSync(key.groupID, 0);
            return;
        }
        long current = mSyncKey.getGroupSyncKey(key.groupID);
        if (key.syncKey <= current) {
            return;
        }
        if (mSyncKey.isGroupSyncing(key.groupID)) {
            mSyncKey.setGroupSyncState(key.groupID, key.syncKey, null, null);
        } else {
            sendGroupSync(key.groupID, current);
        }
    }

    private void sendSync() {
        // Syncs from the stored private key, or from 0 without a key store.
        long key = mSyncKey != null ? mSyncKey.getPrivateSyncKey() : 0;
        if (mSyncKey != null) {
            mSyncKey.setPrivateSyncState(null, true, now());
        }
        Message msg = new Message();
        msg.cmd = MSG_SYNC;
        msg.body = key;
        sendMessage(msg);
    }

    private void sendSyncKey(long key) {
        Message msg = new Message();
        msg.cmd = MSG_SYNC_KEY;
        msg.body = key;
        sendMessage(msg);
    }

    /**
     * Marks the group as syncing before the request, so a notify arriving meanwhile is only
     * recorded.
     */
    private void sendGroupSync(long groupId, long syncKey) {
        if (mSyncKey != null) {
            mSyncKey.setGroupSyncState(groupId, null, true, now());
        }
        GroupSyncKey key = new GroupSyncKey();
        key.groupID = groupId;
        key.syncKey = syncKey;
        Message msg = new Message();
        msg.cmd = MSG_SYNC_GROUP;
        msg.body = key;
        sendMessage(msg);
    }

    /**
     * The body is the seq of the packet being acked.
     */
    private void sendAck(int seq) {
        Message ack = new Message();
        ack.cmd = MSG_ACK;
        ack.body = seq;
        sendMessage(ack);
    }

    private static boolean isSecretContent(String content) {
        // A substring test skips JSON parsing for most content. The parse then needs a top-level
        // "secret" key, so {"note":"secret"} is not secret, and bad JSON counts as not secret.
        if (content == null || !content.contains("\"secret\"")) {
            return false;
        }
        try {
            return new JSONObject(content).has("secret");
        } catch (Exception e) {
            return false;
        }
    }
}
