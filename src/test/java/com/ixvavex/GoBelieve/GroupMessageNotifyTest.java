package com.ixvavex.GoBelieve;

import com.google.gson.JsonObject;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.im.IMService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-member", MEMBER),
            Map.of(GROUP, Set.of(ME, MEMBER)));

    @Test
    public void memberMessageArrivesWithoutStoredGroupKey() throws Exception {
        mIm.login(ME, "im-me");
        waitUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);
        assertEquals(0, IMService.get().getSyncKey().getGroupSyncIds().length);

        ImClient member = mIm.client("im-member", MEMBER);
        JsonObject text = new JsonObject();
        text.addProperty("text", "rehearsal at eight");
        text.addProperty("uuid", "group-text-1");
        member.send(ImClient.MSG_GROUP_IM, GROUP, text.toString());
        member.read(ImClient.MSG_ACK);

        waitUntil(() -> GroupMessageDB.getInstance().getMessage("group-text-1") != null);
        IMessage stored = GroupMessageDB.getInstance().getMessage("group-text-1");
        assertEquals(MEMBER, stored.sender);
        assertEquals(GROUP, stored.receiver);
        assertEquals("rehearsal at eight", ((Text) stored.content).text);
    }
}
