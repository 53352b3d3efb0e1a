package com.ixvavex.GoBelieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.model.UserInfo;
import com.ixvavex.shared_prefs.GroupChatTopPrefs;
import com.ixvavex.testing.AppStart;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.im.BytePacket;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The IM client as GoBelieveIM logs it in, against the server end of its connection that the test
 * serves on loopback: what the server delivers is stored, listed and shown; what the chat screen
 * sends is marked by the server's ack.
 */
@RunWith(RobolectricTestRunner.class)
public class GoBelieveIMTest {
    private static final int ME = 4101;
    private static final int PEER = 4102;

    private ServerSocket mServer;
    private ActivityController<PeerMessageActivity> mChat;
    private OutputStream mOut;
    private final BlockingQueue<byte[]> mReceived = new LinkedBlockingQueue<>();

    @After
    public void logout() throws IOException {
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        GoBelieveIM.inst.logout();
        if (mServer != null) {
            mServer.close();
        }
    }

    /** Two pinned group chats are ordered between themselves as any two chats: the newest message first. */
    @Test
    public void pinnedGroupChatsListTheNewestFirst() {
        Conversation older = new Conversation();
        older.type = Conversation.CONVERSATION_GROUP_VIP;
        older.cid = 5101;
        older.message = new IMessage();
        older.message.timestamp = 100;
        Conversation newer = new Conversation();
        newer.type = Conversation.CONVERSATION_GROUP_VIP;
        newer.cid = 5102;
        newer.message = new IMessage();
        newer.message.timestamp = 200;
        GroupChatTopPrefs.setTopState(5101, true);
        GroupChatTopPrefs.setTopState(5102, true);

        ConversationList list = new ConversationList(Arrays.asList(newer, older), true);
        assertEquals(5102, list.toArray()[0].cid);
    }

    /** Logs ME in through GoBelieveIM and answers its login with status 0. */
    private void connect() throws Exception {
        mServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        mServer.setSoTimeout(5000);
        Configure.ins().saveLastAccount("", "", "api-token", ME);
        Configure.ins().setImHost("127.0.0.1:" + mServer.getLocalPort());
        GoBelieveIM.inst.setup(null);
        GoBelieveIM.inst.setAccessToken("im-token");
        GoBelieveIM.inst.login(ME);

        Socket socket = mServer.accept();
        mOut = socket.getOutputStream();
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] packet = new byte[Message.HEAD_SIZE + in.readInt()];
                    in.readFully(packet);
                    mReceived.add(packet);
                }
            } catch (IOException closed) {
                // the client went away
            }
        });
        reader.setDaemon(true);
        reader.start();
        next(15);
        send(packet(3, 1, new byte[4]));
        idleUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);
    }

    /** Runs the main looper until done holds, for up to five seconds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A server packet: header (seq, cmd, version, flag 0) and body. */
    private static byte[] packet(int cmd, int seq, byte[] body) {
        byte[] p = new byte[Message.HEAD_SIZE + body.length];
        BytePacket.writeInt32(seq, p, 0);
        p[4] = (byte) cmd;
        p[5] = Message.IM_VERSION;
        System.arraycopy(body, 0, p, Message.HEAD_SIZE, body.length);
        return p;
    }

    /** Writes one frame as IMService reads it: body length, then header and body. */
    private void send(byte[] packet) throws IOException {
        byte[] len = new byte[4];
        BytePacket.writeInt32(packet.length - Message.HEAD_SIZE, len, 0);
        mOut.write(len);
        mOut.write(packet);
        mOut.flush();
    }

    /** A peer message from PEER, packed by the client's own Message class. */
    private void deliver(int seq, String content) throws IOException {
        IMMessage im = new IMMessage();
        im.sender = PEER;
        im.receiver = ME;
        im.timestamp = (int) (System.currentTimeMillis() / 1000);
        im.content = content;
        Message msg = new Message();
        msg.cmd = 4;
        msg.seq = seq;
        msg.flag = 1;
        msg.body = im;
        send(msg.pack());
    }

    /** The next packet of this cmd the client sends, running the main looper while waiting. */
    private byte[] next(int cmd) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            byte[] p = mReceived.poll(10, TimeUnit.MILLISECONDS);
            if (p != null && p[4] == cmd) {
                return p;
            }
            ShadowLooper.idleMainLooper();
        }
        fail("client sent no cmd " + cmd);
        return null;
    }

    private void awaitAck(int seq) throws InterruptedException {
        assertEquals(seq, BytePacket.readInt32(next(5), Message.HEAD_SIZE));
    }

    private PeerMessageActivity openChat() {
        UserInfo user = new UserInfo();
        user.setUid(PEER);
        user.setNick("Mira");
        GoBelieveIM.inst.startImChat(user);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PeerMessageActivity.class.getName(), intent.getComponent().getClassName());
        mChat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup();
        PeerMessageActivity chat = mChat.get();
        View root = chat.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return chat;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deliveredPeerMessageIsStoredListedAndShownInItsChat() throws Exception {
        connect();
        Text text = Text.newText("Rehearsal at eight tonight");
        deliver(77, text.getRaw());
        awaitAck(77);

        IMessage stored = PeerMessageDB.getInstance().getLastMessage(PEER);
        assertNotNull(stored);
        assertEquals(PEER, stored.sender);
        assertEquals(text.getUUID(), stored.getUUID());
        assertEquals("Rehearsal at eight tonight", ((Text) stored.content).text);

        Conversation listed = null;
        for (Conversation conv : ConversationController.get().getConversations()) {
            if (conv.cid == PEER && conv.type == Conversation.CONVERSATION_PEER) {
                listed = conv;
            }
        }
        assertNotNull(listed);
        assertEquals("Rehearsal at eight tonight", listed.getDetail());
        assertEquals(1, listed.getUnreadCount());

        View root = openChat().getWindow().getDecorView();
        assertTrue(AppStart.texts(root).toString(), AppStart.texts(root).contains("Rehearsal at eight tonight"));
    }

    @Test
    public void deliveredRevokeTakesThePlaceOfTheMessageItTakesBack() throws Exception {
        connect();
        Text text = Text.newText("Wrong room number");
        deliver(5, text.getRaw());
        awaitAck(5);
        int id = PeerMessageDB.getInstance().getLastMessage(PEER).msgLocalID;

        deliver(6, Revoke.newRevoke(text.getUUID()).getRaw());
        awaitAck(6);

        MessageIterator rows = PeerMessageDB.getInstance().newMessageIterator(PEER);
        IMessage row = rows.next();
        assertEquals(id, row.msgLocalID);
        assertEquals(text.getUUID(), ((Revoke) row.content).msgid);
        assertNull(rows.next());
    }

    @Test
    public void serverAckMarksASentMessageDeliveredOrRefused() throws Exception {
        connect();
        EaseChatInputMenu.ChatPrimaryMenu input = find(openChat().getWindow().getDecorView(),
                EaseChatInputMenu.ChatPrimaryMenu.class);
        PeerMessageDB db = PeerMessageDB.getInstance();
        // status 0: delivered; 3: refused, the peer blocks this account
        for (int status : new int[]{0, 3}) {
            input.editText.setText("See you at the show " + status);
            assertTrue(input.sendButton.performClick());
            Message sent = new Message();
            assertTrue(sent.unpack(next(4)));
            IMMessage im = (IMMessage) sent.body;
            assertEquals(PEER, im.receiver);
            assertEquals("See you at the show " + status, ((Text) db.getMessage(im.msgLocalID).content).text);

            byte[] ack = new byte[5];
            BytePacket.writeInt32(sent.seq, ack, 0);
            ack[4] = (byte) status;
            send(packet(5, 100 + status, ack));
            idleUntil(() -> db.getMessage(im.msgLocalID).flags != 0);
            IMessage row = db.getMessage(im.msgLocalID);
            assertEquals(status == 0, row.isAck());
            assertEquals(status != 0, row.isFailure());
        }
    }
}
