/*
 * Logs the app's user in through the ImStandIn rule, opens a one-to-one chat with
 * GoBelieveIM.startImChat and builds PeerMessageActivity from the intent that call records. A
 * second ImClient connects as the peer. Text typed into the chat's input menu and sent must arrive
 * at that client as an MSG_IM packet carrying both ids and the text. A JSON text the peer sends
 * back must then appear among the chat's views.
 */
package com.torvinor.bauhinia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.google.gson.JsonObject;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.model.UserInfo;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat through the IM stand-in on loopback: a second client plays the peer. A text sent from
 * PeerMessageActivity reaches the peer's connection, and the peer's text shows up in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerChatFlowTest {

    private static final long ME = 5001;
    private static final long PEER = 5002;

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-peer", PEER));

    @Test
    public void textsPassBetweenChatScreenAndPeerConnection() throws IOException {
        // The IM login MainActivity makes, and the chat opened with the app's own starter.
        mIm.login(ME, "im-me");
        // startImChat is given only uid and nick; uid is an int there, so the long id is narrowed,
        // and 5002 fits without loss.
        UserInfo peer = new UserInfo();
        peer.setUid((int) PEER);
        peer.setNick("Peer");
        GoBelieveIM.inst.startImChat(peer);
        // The chat is started outside any test activity, so its intent is read from the
        // application's shadow rather than an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PeerMessageActivity chat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup().get();

        ImClient peerClient = mIm.client("im-peer", PEER);

        // The input menu is located by type with the find helper below, not by view id.
        EaseChatInputMenu.ChatPrimaryMenu input = find(chat.getWindow().getDecorView(),
                EaseChatInputMenu.ChatPrimaryMenu.class);
        input.editText.setText("hello from the app");
        // The click waits until the button reports enabled, which happens some time after the text
        // is set.
        waitUntil(input.sendButton::isEnabled);
        input.sendButton.performClick();

        // In the bytes read for MSG_IM, the sender id fills bytes 0 to 7 and the receiver id bytes
        // 8 to 15. Timestamp and local id follow, and the UTF-8 content starts at byte 24, the
        // same body layout MessageTest checks.
        ByteBuffer sent = ByteBuffer.wrap(peerClient.read(ImClient.MSG_IM));
        assertEquals(ME, sent.getLong(0));
        assertEquals(PEER, sent.getLong(8));
        // contains() is used because the typed text sits inside the message's JSON content, not as
        // the whole body.
        assertTrue(new String(sent.array(), 24, sent.capacity() - 24, StandardCharsets.UTF_8)
                .contains("hello from the app"));

        JsonObject text = new JsonObject();
        text.addProperty("text", "hello from the peer");
        text.addProperty("uuid", "peer-text-1");
        // The peer's message is addressed to ME, with the text and a uuid as JSON fields.
        peerClient.send(ImClient.MSG_IM, ME, text.toString());
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("hello from the peer"));
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, or null
     * when the tree holds none.
     */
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
