package com.torvinor.bauhinia.view;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.model.UserInfo;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.torvinor.bauhinia.PeerMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room join request that reaches a chat (an applyMembers message) shows as a row whose Join requests entry,
 * tapped, opens the room's join requests (ApplyMembersActivity) with the room's id and name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyMemberViewTest {

    private static final long ME = 5001;
    private static final long PEER = 5002;

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-peer", PEER));

    @Test
    public void joinRequestRowOpensTheRoomsRequests() throws Exception {
        mIm.login(ME, "im-me");
        UserInfo peer = new UserInfo();
        peer.setUid((int) PEER);
        peer.setNick("Peer");
        GoBelieveIM.inst.startImChat(peer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PeerMessageActivity chat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup().get();

        JsonObject apply = new JsonObject();
        apply.addProperty("user_uid", "5002");
        apply.addProperty("user_name", "Peer");
        apply.addProperty("room_id", "777");
        apply.addProperty("room_name", "Evening Duets");
        JsonObject message = new JsonObject();
        message.add("applyMembers", apply);
        message.addProperty("uuid", "apply-1");
        mIm.client("im-peer", PEER).send(ImClient.MSG_IM, ME, message.toString());
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("Join requests"));
        AppStart.writePng(chat, new File("target/apply_member_chat.png"));

        assertTrue(AppStart.clickText(chat.getWindow().getDecorView(), "Join requests"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixvavex.activity.activity_v.ApplyMembersActivity", next.getComponent().getClassName());
        assertEquals("777", next.getStringExtra("roomId"));
    }
}
