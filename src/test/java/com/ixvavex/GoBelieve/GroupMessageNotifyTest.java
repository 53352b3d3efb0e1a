package com.ixvavex.GoBelieve;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.standin.ImServer;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * A group message from another member reaches the app although it holds no sync key for the group: the IM
 * stand-in, knowing the group's members, notifies the app's connection (MSG_SYNC_GROUP_NOTIFY), IMService asks
 * for the group's messages, and GoBelieveIM stores the one the member sent.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageNotifyTest {

    private static final long ME = 7001;
    private static final long MEMBER = 7002;
    private static final long GROUP = 880;
    private static final int MSG_AUTH_STATUS = 3;
    private static final int MSG_ACK = 5;
    private static final int MSG_GROUP_IM = 8;
    private static final int MSG_AUTH_TOKEN = 15;

    private ImServer mIm;
    private Socket mMember;

    @After
    public void stop() throws IOException {
        GoBelieveIM.inst.logout();
        Configure.ins().clear();
        if (mMember != null) {
            mMember.close();
        }
        mIm.stop();
    }

    @Test
    public void memberMessageArrivesWithoutStoredGroupKey() throws Exception {
        mIm = new ImServer(new InetSocketAddress("127.0.0.1", 0), Map.of("im-me", ME, "im-member", MEMBER),
                Map.of(GROUP, Set.of(ME, MEMBER)));
        mIm.start();
        Configure.ins().saveLastAccount("me", "", "tok-me", (int) ME);
        Configure.ins().setImAcceseToken("im-me");
        GoBelieveIM.inst.setup(new Gson().fromJson("{\"host\":\"127.0.0.1:" + mIm.getPort() + "\"}",
                ConfigInfo.Gobelieve.class));
        GoBelieveIM.inst.login(ME);
        waitUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);
        assertEquals(0, IMService.get().getSyncKey().getGroupSyncIds().length);

        mMember = new Socket("127.0.0.1", mIm.getPort());
        mMember.setSoTimeout(15_000);
        DataInputStream in = new DataInputStream(mMember.getInputStream());
        ByteBuffer auth = ByteBuffer.allocate(3 + "im-member".length());
        auth.put((byte) 2).put((byte) "im-member".length()).put("im-member".getBytes(StandardCharsets.UTF_8))
                .put((byte) 0);
        writeFrame(mMember.getOutputStream(), MSG_AUTH_TOKEN, auth.array());
        assertEquals(0, ByteBuffer.wrap(readFrame(in, MSG_AUTH_STATUS)).getInt(0));

        JsonObject text = new JsonObject();
        text.addProperty("text", "rehearsal at eight");
        text.addProperty("uuid", "group-text-1");
        byte[] content = text.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer im = ByteBuffer.allocate(24 + content.length);
        im.putLong(MEMBER).putLong(GROUP).putInt((int) (System.currentTimeMillis() / 1000)).putInt(0).put(content);
        writeFrame(mMember.getOutputStream(), MSG_GROUP_IM, im.array());
        readFrame(in, MSG_ACK);

        waitUntil(() -> GroupMessageDB.getInstance().getMessage("group-text-1") != null);
        IMessage stored = GroupMessageDB.getInstance().getMessage("group-text-1");
        assertEquals(MEMBER, stored.sender);
        assertEquals(GROUP, stored.receiver);
        assertEquals("rehearsal at eight", ((Text) stored.content).text);
    }

    /** One packet as IMService frames it: body length, then seq, cmd, version, flag and a spare byte. */
    private static void writeFrame(OutputStream out, int cmd, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(12 + body.length);
        b.putInt(body.length).putInt(1).put((byte) cmd).put((byte) 12).put((byte) 0).put((byte) 0).put(body);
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
}
