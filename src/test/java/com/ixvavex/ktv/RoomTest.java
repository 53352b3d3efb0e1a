package com.ixvavex.ktv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.activity.RedEnvelopesGetActivity;
import com.ixvavex.activity.RoomBlacklistActivity;
import com.ixvavex.activity.RoomThemeActivity;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.dialog.RedEnvelopesDialog;
import com.ixvavex.ktv.dialog.BoxDialog;
import com.ixvavex.standin.MicServer;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.EasyAES;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Being in a room entered from the Rooms tab: the room detail's wss points at the mic stand-in, where a second
 * WebSocket client is another member, Rosa, who takes a mic seat and speaks as the app itself sends room messages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class RoomTest {

    private static final int ROSA = 2002;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(RoomTest.class, "room.json");

    private MicServer mMic;
    private Member mRosa;
    private KtvLiveActivity mRoom;

    @Before
    public void startMicServer() {
        mMic = new MicServer(new InetSocketAddress("127.0.0.1", 0));
        mMic.start();
        waitUntil(() -> mMic.getPort() > 0);
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("wss", "ws://127.0.0.1:" + mMic.getPort());
        // the server sends the voice engine's keys encrypted with the app's key
        EasyAES aes = new EasyAES("AES_KEY_PLACEHOLDER", 128, "AES_IV_PLACEHOLDER");
        JsonObject zego = new JsonObject();
        zego.addProperty("app_id", aes.encrypt("1"));
        zego.addProperty("app_sign", aes.encrypt("1,2,3"));
        mApi.data().getAsJsonObject("config._get").add("zego_info", zego);
    }

    @After
    public void stopMicServer() throws Exception {
        if (mRosa != null) {
            mRosa.closeBlocking();
        }
        mMic.stop(1000);
    }

    @Test
    public void anotherMembersMicSeatAndChatLineShow() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        mRosa.takeSeat(1);
        mRosa.say(20, "{\"name\":\"Rosa\",\"text\":\"Hello from Rosa\"}");

        TextView seat = room.findViewById(R.id.tv_mic0_name);
        View screen = room.getWindow().getDecorView();
        waitUntil(() -> "Rosa".contentEquals(seat.getText())
                && AppStart.texts(screen).stream().anyMatch(t -> t.contains("Hello from Rosa")));
    }

    @Test
    public void chatLineTypedInTheRoomReachesTheOtherMember() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.ktv_cmt_iv)));
        EditText input = room.findViewById(R.id.inputField);
        assertTrue(AppStart.tap(input));
        waitUntil(input::hasFocus);
        input.setText("Hi Rosa");
        assertTrue(AppStart.tap(room.findViewById(R.id.live_chat_send_msg)));

        waitUntil(() -> mRosa.received("on_room_msg").stream().anyMatch(m -> new String(Base64.getDecoder()
                .decode(m.get("msg").getAsString()), StandardCharsets.UTF_8).contains("Hi Rosa")));
        AppStart.writePng(room, new File("target/room_chat_sent.png"));
    }

    @Test
    public void blockedUsersAndAThemePurchaseAreReachedFromTheRoomsArchive() throws Exception {
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("role", 40);
        mApi.data().add("room_theme.getThemeList", JsonParser.parseString("[{\"id\":7,\"name\":\"Starry Night\",\"price\":30,\"day\":7}]"));
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.layout_room_info)));
        RoomArchivesActivity archive = Robolectric.buildActivity(RoomArchivesActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        View blocked = archive.findViewById(R.id.ib_action_btn);
        waitUntil(blocked::isShown);
        assertTrue(AppStart.tap(blocked));
        waitUntil(() -> archive.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomMenuDialog));
        BottomMenuDialog menu = (BottomMenuDialog) archive.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomMenuDialog).findFirst().get();
        assertTrue(AppStart.clickText(menu.getDialog().getWindow().getDecorView(), archive.getString(R.string.black_list)));
        assertEquals(RoomBlacklistActivity.class.getName(),
                shadowOf(archive).getNextStartedActivityForResult().intent.getComponent().getClassName());

        View themeMenu = archive.findViewById(R.id.menu_room_theme);
        themeMenu.requestRectangleOnScreen(new Rect(0, 0, themeMenu.getWidth(), themeMenu.getHeight()), true);
        assertTrue(AppStart.tap(themeMenu));
        AppStart.writePng(archive, new File("target/room_archive.png"));
        RoomThemeActivity themes = Robolectric.buildActivity(RoomThemeActivity.class,
                shadowOf(archive).getNextStartedActivity()).setup().get();
        View screen = themes.getWindow().getDecorView();
        waitUntil(() -> rowShowing(screen, "Starry Night") != null);
        assertTrue(AppStart.tap(rowShowing(screen, "Starry Night").findViewById(R.id.button_container)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "room_theme.purchaseTheme".equals(r.get("key").getAsString())));
        assertEquals("7", mApi.request("room_theme.purchaseTheme").getAsJsonObject("params").get("theme_id").getAsString());
        AppStart.writePng(themes, new File("target/room_themes.png"));
    }

    @Test
    public void theRoomIsRenamedThroughTheWordedButtonsOfTheArchivesNameDialog() throws Exception {
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("role", 40);
        mApi.data().add("room.editRoom", new JsonObject());
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.layout_room_info)));
        RoomArchivesActivity archive = Robolectric.buildActivity(RoomArchivesActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        waitUntil(archive.findViewById(R.id.ib_action_btn)::isShown);
        View nameRow = archive.findViewById(R.id.menu_room_name);
        nameRow.requestRectangleOnScreen(new Rect(0, 0, nameRow.getWidth(), nameRow.getHeight()), true);
        assertTrue(AppStart.tap(nameRow));
        waitUntil(() -> archive.getSupportFragmentManager().findFragmentByTag("CenterInputDialog") != null
                || archive.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CenterInputDialog));
        CenterInputDialog rename = (CenterInputDialog) archive.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CenterInputDialog).findFirst().get();
        View box = rename.getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.et_input)).setText("Harbour Nights");
        assertEquals(List.of("Cancel", "OK"), List.of(((TextView) box.findViewById(R.id.btn_negative)).getText().toString(),
                ((TextView) box.findViewById(R.id.btn_positive)).getText().toString()));
        assertTrue(AppStart.tap(box.findViewById(R.id.btn_positive)));
        writePng(box, new File("target/room_rename.png"));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "room.editRoom".equals(r.get("key").getAsString())));
        assertEquals("Harbour Nights", mApi.request("room.editRoom").getAsJsonObject("params").get("name").getAsString());
    }

    @Test
    public void giftChosenInTheRoomsPanelGoesToTheListedReceiver() throws Exception {
        View panel = openGiftPanelWithRosaSeated();
        RecyclerView receivers = panel.findViewById(R.id.rv_user);
        RecyclerView gifts = panel.findViewById(R.id.recycler_view);
        // Rose, the red envelope entry, Star: Star, the gift not chosen at first, is scrolled to and tapped
        waitUntil(() -> receivers.getChildCount() == 1 && gifts.getAdapter().getItemCount() == 3);
        gifts.scrollToPosition(2);
        waitUntil(() -> rowShowing(panel, "Star") != null);
        rowShowing(panel, "Star").performClick();
        panel.findViewById(R.id.btn_send).performClick();

        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.giveGift".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("tool.giveGift").getAsJsonObject("params");
        assertEquals("32", params.get("gift_id").getAsString());
        assertEquals(String.valueOf(ROSA), params.get("receiver_id").getAsString());
    }

    @Test
    public void redEnvelopeIsSentFromTheGiftPanel() throws Exception {
        View panel = openGiftPanelWithRosaSeated();
        waitUntil(() -> rowShowing(panel, "Red envelope") != null);
        rowShowing(panel, "Red envelope").performClick();

        FragmentManager fm = mRoom.getSupportFragmentManager();
        waitUntil(() -> fm.getFragments().stream().anyMatch(f -> f instanceof RedEnvelopesDialog && f.getView() != null));
        View form = fm.getFragments().stream().filter(f -> f instanceof RedEnvelopesDialog).findFirst().get().getView();
        ((EditText) form.findViewById(R.id.et_coin_num)).setText("100");
        ((EditText) form.findViewById(R.id.et_count)).setText("5");
        form.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> mApi.requests().stream()
                .anyMatch(r -> "red_envelope.sendRoomEnvelopeV1".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("red_envelope.sendRoomEnvelopeV1").getAsJsonObject("params");
        assertEquals("5501", params.get("room_id").getAsString());
        assertEquals("100", params.get("coins").getAsString());
        assertEquals("5", params.get("num").getAsString());
    }

    @Test
    public void redEnvelopeNoticeShowsAnEnvelopeThatOpensToEveryonesLuck() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        mRosa.say(28, "{\"sender\":{\"uid\":" + ROSA + ",\"name\":\"Rosa\"},\"data\":{\"id\":901,"
                + "\"totalCoin\":100,\"totalQty\":5,\"type\":1,\"roomId\":5501,\"mess\":\"Good luck\","
                + "\"owner\":{\"userId\":" + ROSA + ",\"nickname\":\"Rosa\"}}}");

        View envelope = room.findViewById(R.id.red_envelops);
        waitUntil(envelope::isShown);
        assertTrue(AppStart.tap(envelope.findViewById(R.id.iv_open)));

        waitUntil(() -> AppStart.texts(envelope).contains("You got 20 gold"));
        assertEquals("901", mApi.request("red_envelope.openRoomEnvelope").getAsJsonObject("params").get("packetId").getAsString());
        assertTrue(AppStart.clickText(envelope, room.getString(R.string.label_look_lucky)));
        AppStart.writePng(room, new File("target/room_envelope_opened.png"));
        Intent luck = shadowOf(room.getApplication()).getNextStartedActivity();
        assertEquals(RedEnvelopesGetActivity.class.getName(), luck.getComponent().getClassName());
        RedEnvelopesGetActivity record = Robolectric.buildActivity(RedEnvelopesGetActivity.class, luck).setup().get();
        waitUntil(() -> AppStart.texts(record.getWindow().getDecorView()).containsAll(List.of("Mei", "Kai")));
        AppStart.writePng(record, new File("target/room_envelope_luck.png"));
    }

    @Test
    public void treasureBoxOpensOnceItsTimeIsUp() throws Exception {
        mApi.data().add("activity.getRoomTreasure", JsonParser.parseString("{\"treasure_id\":\"81\",\"treasure_time\":\"1\"}"));
        mApi.data().getAsJsonObject("activity.receiveRoomTreasure").getAsJsonArray("rewards")
                .add(JsonParser.parseString("{\"qty\":\"5\",\"icon\":\"\"}"));
        KtvLiveActivity room = enterRoomWithRosa();
        TextView label = room.findViewById(R.id.tv_box);
        waitUntil(() -> room.getString(R.string.box_txt_1).contentEquals(label.getText()));
        assertTrue(AppStart.tap(room.findViewById(R.id.ll_box_layout)));

        waitUntil(() -> mApi.requests().stream()
                .anyMatch(r -> "activity.receiveRoomTreasure".equals(r.get("key").getAsString())));
        assertEquals("81", mApi.request("activity.receiveRoomTreasure").getAsJsonObject("params").get("treasure_id").getAsString());
        waitUntil(() -> boxDialog(room.getSupportFragmentManager()) != null);
        // the box shows its rewards side by side
        View rewards = boxDialog(room.getSupportFragmentManager()).getView().findViewById(R.id.rlv_recycler);
        waitUntil(() -> AppStart.texts(rewards).containsAll(List.of("x10", "x5")));
        AppStart.writePng(room, new File("target/room_treasure_box.png"));
        writePng(boxDialog(room.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), new File("target/room_treasure_rewards.png"));
    }

    /** The room's gift panel opened from its gift button, once Rosa sits on the first mic seat. */
    private View openGiftPanelWithRosaSeated() throws Exception {
        mRoom = enterRoomWithRosa();
        mRosa.takeSeat(1);
        TextView seat = mRoom.findViewById(R.id.tv_mic0_name);
        waitUntil(() -> "Rosa".contentEquals(seat.getText()));
        mRoom.findViewById(R.id.ktv_gift_iv).performClick();
        FragmentManager fm = mRoom.getSupportFragmentManager();
        waitUntil(() -> fm.getFragments().stream().anyMatch(f -> f instanceof GiftGivingDialog && f.getView() != null));
        return fm.getFragments().stream().filter(f -> f instanceof GiftGivingDialog).findFirst().get().getView();
    }

    /** Logged in, the Rooms tab, the room's row tapped: the room it opens, with Rosa logged in to it beside the app. */
    private KtvLiveActivity enterRoomWithRosa() throws Exception {
        Activity main = AppStart.start(1001, "token-1001");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        nav.getChildAt(1).performClick();
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> rowShowing(screen, "Moonlight Lounge") != null);
        rowShowing(screen, "Moonlight Lounge").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        KtvLiveActivity room = Robolectric.buildActivity(KtvLiveActivity.class, intent).setup().get();

        mRosa = new Member(new URI("ws://127.0.0.1:" + mMic.getPort()));
        mRosa.connectBlocking();
        mRosa.send("{\"type\":\"login\",\"uid\":" + ROSA + ",\"nick\":\"Rosa\",\"channel\":5501}");
        // two in the room: the app has joined and logged in to the mic server too
        waitUntil(() -> mRosa.received("on_user_count").stream().anyMatch(m -> m.get("count").getAsInt() == 2));
        return room;
    }

    /** A dialog's window drawn at its own size, as AppStart.writePng draws a screen. */
    private static void writePng(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The treasure box's rewards dialog shown under the fragment manager, or null. */
    private static BoxDialog boxDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            BoxDialog found = f instanceof BoxDialog && f.getView() != null ? (BoxDialog) f : boxDialog(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) under root that shows the text, or null. */
    private static View rowShowing(View view, String text) {
        if (view.getParent() instanceof RecyclerView && AppStart.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = rowShowing(group.getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Another member of the room on the mic server, sending as the app does. */
    private static final class Member extends WebSocketClient {
        private final List<JsonObject> mReceived = new CopyOnWriteArrayList<>();

        Member(URI uri) {
            super(uri);
        }

        void takeSeat(int number) {
            send("{\"type\":\"join\",\"number\":" + number + "}");
        }

        /** A room message as Agora.sendRoomMessage wraps it: sender, content type, text and time, Base64 on the wire. */
        void say(int cType, String msg) {
            JsonObject message = new JsonObject();
            message.addProperty("uid", ROSA);
            message.addProperty("cType", cType);
            message.addProperty("msg", msg);
            message.addProperty("time", System.currentTimeMillis());
            String wire = Base64.getEncoder().encodeToString(message.toString().getBytes(StandardCharsets.UTF_8));
            send("{\"type\":\"send_room_msg\",\"msg\":\"" + wire + "\"}");
        }

        List<JsonObject> received(String type) {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonObject m : mReceived) {
                if (type.equals(m.get("type").getAsString())) {
                    list.add(m);
                }
            }
            return list;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            mReceived.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
            ex.printStackTrace();
        }
    }
}
