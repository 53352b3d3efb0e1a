package com.torvinor.bauhinia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.google.gson.JsonObject;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.model.UserInfo;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.torvinor.bauhinia.activity.BdMapActivity;
import com.torvinor.bauhinia.view.MessageFocusUserLinkView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat through the IM stand-in on loopback: a second client plays the peer. A text sent from
 * PeerMessageActivity reaches the peer's connection, and the peer's text shows up in the conversation. A location
 * the peer sends opens its map when tapped, and the map's Navigate button hands the place to a map app. A shared
 * user without an avatar shows none of an earlier shared user's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class PeerChatFlowTest {

    private static final long ME = 5001;
    private static final long PEER = 5002;

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-peer", PEER));

    @Test
    public void textsPassBetweenChatScreenAndPeerConnection() throws IOException {
        PeerMessageActivity chat = openChat();

        ImClient peerClient = mIm.client("im-peer", PEER);

        EaseChatInputMenu.ChatPrimaryMenu input = find(chat.getWindow().getDecorView(),
                EaseChatInputMenu.ChatPrimaryMenu.class);
        input.editText.setText("hello from the app");
        waitUntil(input.sendButton::isEnabled);
        input.sendButton.performClick();

        ByteBuffer sent = ByteBuffer.wrap(peerClient.read(ImClient.MSG_IM));
        assertEquals(ME, sent.getLong(0));
        assertEquals(PEER, sent.getLong(8));
        assertTrue(new String(sent.array(), 24, sent.capacity() - 24, StandardCharsets.UTF_8)
                .contains("hello from the app"));

        JsonObject text = new JsonObject();
        text.addProperty("text", "hello from the peer");
        text.addProperty("uuid", "peer-text-1");
        peerClient.send(ImClient.MSG_IM, ME, text.toString());
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("hello from the peer"));
    }

    @Test
    public void aLocationFromThePeerOpensItsMapAndNavigates() throws IOException {
        PeerMessageActivity chat = openChat();
        ImClient peerClient = mIm.client("im-peer", PEER);
        for (String address : new String[] {"Harbour Road 1", "Pier 7"}) {
            JsonObject place = new JsonObject();
            place.addProperty("latitude", 22.28f);
            place.addProperty("longitude", 114.16f);
            place.addProperty("address", address);
            JsonObject location = new JsonObject();
            location.add("location", place);
            location.addProperty("uuid", "peer-location-" + address);
            peerClient.send(ImClient.MSG_IM, ME, location.toString());
        }
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("[Location] Pier 7"));

        assertTrue(AppStart.clickText(chat.getWindow().getDecorView(), "[Location] Pier 7"));
        AppStart.writePng(chat, new File("target/chat_locations.png"));
        Activity map = Robolectric.buildActivity(BdMapActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertTrue(AppStart.texts(map.getWindow().getDecorView()).contains("Navigate"));
        assertTrue(AppStart.tap(map.findViewById(R.id.button)));
        AppStart.writePng(map, new File("target/chat_location.png"));
        Intent geo = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString().startsWith("geo:22.28"));
    }

    @Test
    public void aSharedUserWithoutAvatarShowsNoEarlierUsersAvatar() throws IOException {
        PeerMessageActivity chat = openChat();
        ImClient peerClient = mIm.client("im-peer", PEER);
        File avatar = AppStart.writePhoto(new File("target/shared_user_avatar.png"), 40, 40, Color.RED);
        peerClient.send(ImClient.MSG_IM, ME, sharedUser("Amy", "42", "file://" + avatar.getAbsolutePath()));
        waitUntil(() -> isRed(sharedUserImage(chat, "Amy")));
        // Enough texts to push Amy's bubble off the screen, so the next shared user reuses its row.
        for (int i = 0; i < 20; i++) {
            JsonObject text = new JsonObject();
            text.addProperty("text", "line " + i);
            text.addProperty("uuid", "peer-line-" + i);
            peerClient.send(ImClient.MSG_IM, ME, text.toString());
        }
        peerClient.send(ImClient.MSG_IM, ME, sharedUser("Bob", "43", ""));
        waitUntil(() -> sharedUserImage(chat, "Bob") != null);
        AppStart.writePng(chat, new File("target/chat_shared_users.png"));
        assertFalse(isRed(sharedUserImage(chat, "Bob")));
    }

    /** The IM login MainActivity makes, and the chat opened with the app's own starter. */
    private PeerMessageActivity openChat() throws IOException {
        mIm.login(ME, "im-me");
        UserInfo peer = new UserInfo();
        peer.setUid((int) PEER);
        peer.setNick("Peer");
        GoBelieveIM.inst.startImChat(peer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PeerMessageActivity.class, intent).setup().get();
    }

    private static String sharedUser(String name, String uid, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("focus_user_uid", uid);
        user.addProperty("focus_user_name", name);
        user.addProperty("focus_user_avator", avatar);
        JsonObject message = new JsonObject();
        message.add("focusUser", user);
        message.addProperty("uuid", "peer-user-" + uid);
        return message.toString();
    }

    /** The avatar shown in the shown shared-user bubble naming the user, or null when none shows. */
    private static ImageView sharedUserImage(Activity chat, String name) {
        for (MessageFocusUserLinkView bubble : AppStart.views(chat.getWindow().getDecorView(),
                MessageFocusUserLinkView.class)) {
            if (bubble.isShown() && AppStart.texts(bubble).contains(name)) {
                return AppStart.views(bubble, ImageView.class).get(0);
            }
        }
        return null;
    }

    private static boolean isRed(ImageView image) {
        return image != null && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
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
