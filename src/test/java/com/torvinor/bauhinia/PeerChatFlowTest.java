package com.torvinor.bauhinia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.standin.ImServer;
import com.ixvavex.testing.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat through the IM stand-in on loopback: the test's own socket plays the peer. A text sent from
 * PeerMessageActivity reaches the peer's connection, and the peer's text shows up in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerChatFlowTest {

    private static final long ME = 5001;
    private static final long PEER = 5002;
    private static final int MSG_AUTH_STATUS = 3;
    private static final int MSG_IM = 4;
    private static final int MSG_AUTH_TOKEN = 15;

    private ImServer mIm;
    private Socket mPeer;

    @Before
    public void startImStandIn() throws IOException {
        Map<String, Long> tokens = new HashMap<>();
        tokens.put("im-me", ME);
        tokens.put("im-peer", PEER);
        mIm = new ImServer(new InetSocketAddress("127.0.0.1", 0), tokens);
        mIm.start();
    }

    @After
    public void stopImStandIn() throws IOException {
        GoBelieveIM.inst.logout();
        Configure.ins().clear();
        if (mPeer != null) {
            mPeer.close();
        }
        mIm.stop();
    }

    @Test
    public void textsPassBetweenChatScreenAndPeerConnection() throws IOException {
        // The account as a login leaves it, and the IM server as the app config names it; then the
        // IM login MainActivity makes, and the chat opened with the app's own starter.
        Configure.ins().saveLastAccount("me", "", "tok-me", (int) ME);
        Configure.ins().setImAcceseToken("im-me");
        GoBelieveIM.inst.setup(new Gson().fromJson("{\"host\":\"127.0.0.1:" + mIm.getPort() + "\"}",
                ConfigInfo.Gobelieve.class));
        GoBelieveIM.inst.login(ME);
        UserInfo peer = new UserInfo();
        peer.setUid((int) PEER);
        peer.setNick("Peer");
        GoBelieveIM.inst.startImChat(peer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PeerMessageActivity chat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup().get();

        mPeer = new Socket("127.0.0.1", mIm.getPort());
        mPeer.setSoTimeout(15_000);
        DataInputStream in = new DataInputStream(mPeer.getInputStream());
        ByteBuffer auth = ByteBuffer.allocate(3 + "im-peer".length());
        auth.put((byte) 2).put((byte) "im-peer".length()).put("im-peer".getBytes(StandardCharsets.UTF_8)).put((byte) 0);
        writeFrame(mPeer.getOutputStream(), MSG_AUTH_TOKEN, 0, auth.array());
        assertEquals(0, ByteBuffer.wrap(readFrame(in, MSG_AUTH_STATUS)).getInt(0));

        EaseChatInputMenu.ChatPrimaryMenu input = find(chat.getWindow().getDecorView(),
                EaseChatInputMenu.ChatPrimaryMenu.class);
        input.editText.setText("hello from the app");
        waitUntil(input.sendButton::isEnabled);
        input.sendButton.performClick();

        ByteBuffer sent = ByteBuffer.wrap(readFrame(in, MSG_IM));
        assertEquals(ME, sent.getLong(0));
        assertEquals(PEER, sent.getLong(8));
        assertTrue(new String(sent.array(), 24, sent.capacity() - 24, StandardCharsets.UTF_8)
                .contains("hello from the app"));

        JsonObject text = new JsonObject();
        text.addProperty("text", "hello from the peer");
        text.addProperty("uuid", "peer-text-1");
        byte[] content = text.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer im = ByteBuffer.allocate(24 + content.length);
        im.putLong(PEER).putLong(ME).putInt((int) (System.currentTimeMillis() / 1000)).putInt(0).put(content);
        writeFrame(mPeer.getOutputStream(), MSG_IM, 1, im.array());
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("hello from the peer"));
    }

    /** One packet as IMService frames it: body length, then seq, cmd, version, flag and a spare byte. */
    private static void writeFrame(OutputStream out, int cmd, int flag, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(12 + body.length);
        b.putInt(body.length).putInt(1).put((byte) cmd).put((byte) 12).put((byte) flag).put((byte) 0).put(body);
        out.write(b.array());
        out.flush();
    }

    /** The body of the next packet with this cmd, skipping others. */
    private static byte[] readFrame(DataInputStream in, int cmd) throws IOException {
        while (true) {
            byte[] p = new byte[8 + in.readInt()];
            in.readFully(p);
            if (p[4] == cmd) {
                byte[] body = new byte[p.length - 8];
                System.arraycopy(p, 8, body, 0, body.length);
                return body;
            }
        }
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
}
