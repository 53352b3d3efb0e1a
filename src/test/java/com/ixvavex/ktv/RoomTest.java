package com.ixvavex.ktv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.RedEnvelopesGetActivity;
import com.ixvavex.activity.RoomBlacklistActivity;
import com.ixvavex.activity.RoomThemeActivity;
import com.ixvavex.activity.ThemeActivity;
import com.ixvavex.activity.activity_v.RoomArchivesActivity;
import com.ixvavex.activity.activity_v.RoomRankActivity;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.KTVAudioSettingDialog;
import com.ixvavex.agora.MicKtvLinker;
import com.ixvavex.agora.Zego;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.dialog.RedEnvelopesDialog;
import com.ixvavex.dialog.RoomPeopleLimitDialog;
import com.ixvavex.dialog.RoomThemePreviewDialog;
import com.ixvavex.dialog.ThemePreviewDialog;
import com.ixvavex.ktv.dialog.BoxDialog;
import com.ixvavex.ktv.dialog.KtvUsersDialog;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.standin.MicServer;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.utils.EasyAES;
import com.ixvavex.widget.DynamicAvatarView2;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import static org.junit.Assert.assertFalse;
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

    /** Rosa's chat line with a link before a face shows its words once. */
    @Test
    public void aChatLineWithALinkBeforeAFaceShowsItsWordsOnce() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        mRosa.say(20, "{\"name\":\"Rosa\",\"text\":\"Look at http://songs.example.com [smile]\"}");
        View screen = room.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(screen).stream().anyMatch(t -> t.contains("songs.example.com")));
        String line = AppStart.texts(screen).stream().filter(t -> t.contains("songs.example.com")).findFirst().get();
        assertEquals(line, line.indexOf("Look at"), line.lastIndexOf("Look at"));
    }

    @Test
    public void chatLineTypedInTheRoomReachesTheOtherMember() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        sendChatLine(room, "Hi Rosa");

        waitUntil(() -> mRosa.received("on_room_msg").stream().anyMatch(m -> new String(Base64.getDecoder()
                .decode(m.get("msg").getAsString()), StandardCharsets.UTF_8).contains("Hi Rosa")));
        AppStart.writePng(room, new File("target/room_chat_sent.png"));
        // the lines start with their words (no empty gift picture), which read light on their dark pill ("Welcome!"),
        // and end left of the treasure box
        ViewGroup lines = room.findViewById(R.id.ktv_song_rv);
        for (int i = 0; i < lines.getChildCount(); i++) {
            assertEquals(0, lines.getChildAt(i).findViewById(R.id.iv_gift).getWidth());
            assertTrue(Color.luminance(((TextView) lines.getChildAt(i).findViewById(R.id.tv_content)).getCurrentTextColor()) > 0.8f);
        }
        Rect chat = new Rect();
        Rect box = new Rect();
        assertTrue(lines.getGlobalVisibleRect(chat) && room.findViewById(R.id.ll_box_layout).getGlobalVisibleRect(box) && chat.right <= box.left);
    }

    @Test
    public void aMentionHeldBackAsTooSoonGoesOutWithItsLineWhenSentAgain() throws Exception {
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("speakInterval", 10);
        KtvLiveActivity room = enterRoomWithRosa();
        mRosa.takeSeat(1);
        TextView seat = room.findViewById(R.id.tv_mic0_name);
        waitUntil(() -> "Rosa".contentEquals(seat.getText()));
        sendChatLine(room, "Hi Rosa");
        waitUntil(() -> mRosa.lines().stream().anyMatch(l -> l.contains("Hi Rosa")));
        // Rosa's card, from her seat, puts "@Rosa" in the input; sent within the room's ten seconds, the line stays there
        assertTrue(AppStart.tap(room.findViewById(R.id.ll_mic0)));
        waitUntil(() -> findDialog(room.getSupportFragmentManager(), UserInfoCardDialog.class) != null);
        assertTrue(AppStart.tap(findDialog(room.getSupportFragmentManager(), UserInfoCardDialog.class).getView().findViewById(R.id.btn_at)));
        EditText field = room.findViewById(R.id.inputField);
        waitUntil(() -> field.getText().toString().startsWith("@Rosa") && room.findViewById(R.id.live_chat_send_msg).isShown());
        assertTrue(AppStart.tap(room.findViewById(R.id.live_chat_send_msg)));
        assertTrue(field.getText().toString().startsWith("@Rosa") && mRosa.lines().stream().noneMatch(l -> l.contains("@Rosa")));
        // ten seconds on (the room reads the wall clock), the same line goes out and still names Rosa
        Thread.sleep(10_000);
        assertTrue(AppStart.tap(room.findViewById(R.id.live_chat_send_msg)));
        waitUntil(() -> mRosa.lines().stream().anyMatch(l -> l.contains("@Rosa")));
        String line = mRosa.lines().stream().filter(l -> l.contains("@Rosa")).findFirst().get();
        JsonArray named = JsonParser.parseString(JsonParser.parseString(line).getAsJsonObject().get("msg").getAsString())
                .getAsJsonObject().getAsJsonArray("at_user");
        assertTrue(line, named.size() == 1 && named.get(0).getAsJsonObject().get("uid").getAsInt() == ROSA);
    }

    @Test
    public void seatsShowTheirAvatarsWithNoPictureDrawnOverThem() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        mRosa.takeSeat(1);
        TextView seat = room.findViewById(R.id.tv_mic0_name);
        waitUntil(() -> "Rosa".contentEquals(seat.getText()));
        AppStart.writePng(room, new File("target/room_seats.png"));
        // each of the nine seats shows its avatar; the animation frame over it stays empty until an animation plays
        List<DynamicAvatarView2> seats = AppStart.views(room.findViewById(R.id.chat_mic_site_layout), DynamicAvatarView2.class);
        assertEquals(9, seats.size());
        for (DynamicAvatarView2 avatar : seats) {
            assertTrue(avatar.findViewById(R.id.avatar).isShown()
                    && ((ImageView) avatar.findViewById(R.id.svgaAvatar)).getDrawable() == null);
        }
    }

    @Test
    public void afterSendTheChatInputIsItsOwnRowAboveTheBottomBar() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        sendChatLine(room, "Evening all");
        waitUntil(() -> mRosa.received("on_room_msg").size() > 0);
        AppStart.writePng(room, new File("target/room_input_after_send.png"));
        // the input row, on its own ground, stands clear of Grab the mic and GIFT, which a finger still reaches
        View row = room.findViewById(R.id.im_chat_holdview);
        Rect input = new Rect();
        Rect grab = new Rect();
        Rect gift = new Rect();
        assertTrue(row.isShown() && row.getGlobalVisibleRect(input) && row.getBackground().getOpacity() == PixelFormat.OPAQUE);
        assertTrue(room.findViewById(R.id.ktv_want_to_sing_tv).getGlobalVisibleRect(grab) && room.findViewById(R.id.ktv_gift_iv).getGlobalVisibleRect(gift));
        assertTrue(input + " clear of " + grab + " and " + gift, !Rect.intersects(input, grab) && !Rect.intersects(input, gift));
        assertTrue(AppStart.tap(room.findViewById(R.id.ktv_gift_iv)));
        // the bullet comment switch reads its word (grey, off) on its dark knob from the start, not only after a tap
        TextView danma = room.findViewById(R.id.btn_danma);
        assertTrue(room.getString(R.string.danma_des).contentEquals(danma.getText()) && Color.luminance(
                ((android.graphics.drawable.GradientDrawable) danma.getBackground()).getColor().getDefaultColor()) < 0.03f);
    }

    @Test
    public void theTipOverTheChatShowsOnlyWhileAMessageIsShown() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        View tip = room.findViewById(R.id.ll_content_body);
        assertTrue(!tip.isShown() && !room.findViewById(R.id.img_gift).isShown());
        AppStart.writePng(room, new File("target/room_no_tip.png"));
        mRosa.say(24, "Party starts at nine");

        waitUntil(() -> tip.isShown() && AppStart.texts(tip).contains("\u7cfb\u7d71\u6d88\u606f  Party starts at nine"));
        AppStart.writePng(room, new File("target/room_system_tip.png"));
        // five seconds after the last message it goes again (the room reads the wall clock, which the looper's runs ahead of)
        Thread.sleep(5_000);
        waitUntil(() -> !tip.isShown());
    }

    @Test
    public void heartIsSentByAFingerOnTheRoomsHeart() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        // a heart goes out as a barrage message of the voice engine (its stand-in numbers each one)
        ZegoExpressEngine engine = ReflectionHelpers.getStaticField(ZegoExpressEngine.class, "engine");
        int sent = ReflectionHelpers.getField(engine, "messageSeq");
        View hearts = room.findViewById(R.id.layout_heart);
        assertTrue(AppStart.tap(hearts));

        waitUntil(() -> (int) ReflectionHelpers.getField(engine, "messageSeq") == sent + 1);
        AppStart.writePng(room, new File("target/room_heart_sent.png"));
    }

    @Test
    public void soundDialogNamesItsReverbsAndAFingerPicksOne() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.ktv_sing_queue_iv)));
        waitUntil(() -> findDialog(room.getSupportFragmentManager(), KTVAudioSettingDialog.class) != null);
        View sound = ((KTVAudioSettingDialog) findDialog(room.getSupportFragmentManager(), KTVAudioSettingDialog.class)).getDialog().getWindow().getDecorView();
        ViewGroup reverbs = sound.findViewById(R.id.group_record);
        for (int i = 0; i < reverbs.getChildCount(); i++) {
            TextView name = reverbs.getChildAt(i).findViewById(R.id.tv_audio_setting_button);
            assertTrue("reverb " + i + " is named", name.length() > 0 && name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
        }
        // the reverbs stand in a row that scrolls sideways; a finger on Rock saves it and hands it to the engine
        View rock = sound.findViewById(R.id.btn_record_rock);
        rock.requestRectangleOnScreen(new Rect(0, 0, rock.getWidth(), rock.getHeight()), true);
        assertTrue(AppStart.tap(rock));
        assertEquals(Zego.REVERB_ROCK, Configure.ins().getReverbPreset());
        // the sliders and the pitch row read their names (no download under way: no progress bar); pitch steps up by its +
        TextView pitch = sound.findViewById(R.id.tv_pitch);
        int was = Integer.parseInt(pitch.getText().toString());
        assertTrue(AppStart.texts(sound).containsAll(List.of("Pitch", "Music", "Voice", "Ear monitor", "Original vocals")) && !sound.findViewById(R.id.pb_download).isShown());
        assertTrue(AppStart.tap(sound.findViewById(R.id.iv_pitch_r)));
        assertEquals(String.valueOf(was + 1), pitch.getText().toString());
        // only the voice a finger picks is ticked
        View robot = sound.findViewById(R.id.rl_change_robot);
        robot.requestRectangleOnScreen(new Rect(0, 0, robot.getWidth(), robot.getHeight()), true);
        assertTrue(AppStart.tap(robot));
        assertTrue(Configure.ins().getVoiceChanger() == Zego.ROBOT && sound.findViewById(R.id.iv_checked_change_robot).isShown()
                && !sound.findViewById(R.id.iv_checked_change_normal).isShown());
        Bitmap shot = Bitmap.createBitmap(sound.getWidth(), sound.getHeight(), Bitmap.Config.ARGB_8888);
        sound.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/room_sound_dialog.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the equalizer presets read by name (no "EQ 1"), the last, which opens the custom equalizer, as Custom; a finger
        // on one is not tried here: setting a preset loads the native equalizer (auraj), which the default sandbox's
        // tests (SingTakeTest, GuideSongTest) load in one JVM
        assertTrue(AppStart.texts(sound.findViewById(R.id.group_eq)).containsAll(List.of("Flat", "Warm", "Custom")));
    }

    @Test
    public void honorStarPageSwitchesBetweenItsDayAndWeekTabs() throws Exception {
        mApi.data().add("tool.getRoomGloryStarRankList", JsonParser.parseString("[{\"user_id\":3001,\"nickname\":\"Mei\","
                + "\"score\":320,\"rank\":0},{\"user_id\":3002,\"nickname\":\"Kai\",\"score\":150,\"rank\":1}]"));
        mApi.data().add("tool.getRoomGloryStarRankInfo", JsonParser.parseString("{\"rank_info\":{\"user_id\":1001,"
                + "\"nickname\":\"Me Myself\",\"score\":40},\"is_on_rank\":false}"));
        KtvLiveActivity room = enterRoomWithRosa();
        // the rank tip turns from the room's heat to its honor stars
        waitUntil(() -> room.findViewById(R.id.iv_view_room_rank_1_avatar) != null
                && ((View) room.findViewById(R.id.iv_view_room_rank_1_avatar).getParent()).isShown());
        // the three stars' avatars stand side by side in the tip
        View first = room.findViewById(R.id.iv_view_room_rank_1_avatar);
        View third = room.findViewById(R.id.iv_view_room_rank_3_avatar);
        assertTrue(third.getGlobalVisibleRect(new Rect()) && third.getHeight() == first.getHeight() && third.getLeft() > first.getRight());
        AppStart.writePng(room, new File("target/room_rank_tip_stars.png"));
        assertTrue(AppStart.tap(room.findViewById(R.id.room_rank_tip_view)));
        Activity rank = Robolectric.buildActivity(RoomRankActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        waitUntil(() -> rank.findViewById(R.id.tv_honor_star_week) != null
                && AppStart.texts(rank.getWindow().getDecorView()).containsAll(List.of("Kai", "Me Myself")));
        View week = rank.findViewById(R.id.tv_honor_star_week);
        AppStart.writePng(rank, new File("target/room_honor_star_day.png"));
        // the two tabs are worded pictures, the picked one on a ground of its own, white words reading on both
        View stars = rank.findViewById(R.id.iv_button_1);
        int picked = ((android.graphics.drawable.GradientDrawable) stars.getBackground().getCurrent()).getColor().getDefaultColor();
        int other = ((android.graphics.drawable.GradientDrawable) rank.findViewById(R.id.iv_button_2).getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(stars.isSelected() && picked != other && Color.luminance(picked) < 0.18f && Color.luminance(other) < 0.18f);
        // my own line's white name stands on a dark ground
        View mine = (View) rank.findViewById(R.id.room_rank_honor_star_view).findViewById(R.id.tv_nick).getParent();
        assertTrue(Color.luminance(((ColorDrawable) mine.getBackground()).getColor()) < 0.3f);
        ViewPager pages = ((View) week.getParent().getParent()).findViewById(R.id.view_pager);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(AppStart.clickText((View) week.getParent(), rank.getString(R.string.a_rank_week)));

        waitUntil(() -> pages.getCurrentItem() == 1 && week.isSelected() && mApi.requests().stream()
                .anyMatch(r -> r.toString().contains("\"time_type\":\"week\"")));
        AppStart.writePng(rank, new File("target/room_honor_star_week.png"));
    }

    @Test
    public void blockedUsersAndAThemePurchaseAreReachedFromTheRoomsArchive() throws Exception {
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("role", 40);
        mApi.data().add("room.getRoomBlacklistList", JsonParser.parseString(
                "[{\"user_id\":401,\"nickname\":\"Noisy Neighbour\"},{\"user_id\":402,\"nickname\":\"Spam Bot\"}]"));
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
        Intent blacklist = shadowOf(archive).getNextStartedActivityForResult().intent;
        assertEquals(RoomBlacklistActivity.class.getName(), blacklist.getComponent().getClassName());
        // Each blocked user's row reads picture, name, ID, then the Remove button.
        Activity blockedUsers = Robolectric.buildActivity(RoomBlacklistActivity.class, blacklist).setup().get();
        waitUntil(() -> rowShowing(blockedUsers.getWindow().getDecorView(), "Spam Bot") != null);
        View blockedRow = rowShowing(blockedUsers.getWindow().getDecorView(), "Noisy Neighbour");
        FeedActivityTest.assertReadsInOrder(blockedRow, R.id.avatar, R.id.tv_name, R.id.tv_id);
        FeedActivityTest.assertReadsInOrder(blockedRow, R.id.tv_name, R.id.tv_handle);
        AppStart.writePng(blockedUsers, new File("target/room_blacklist.png"));
        // The title bar's back arrow shows whole, above the search bar, and a finger on it goes back.
        View bar = blockedUsers.findViewById(R.id.actionbar_view);
        int[] barAt = new int[2];
        int[] searchAt = new int[2];
        bar.getLocationOnScreen(barAt);
        blockedUsers.findViewById(R.id.search_user_view).getLocationOnScreen(searchAt);
        assertTrue(searchAt[1] >= barAt[1] + bar.getHeight());
        assertTrue(AppStart.tap(tappable(bar)));
        assertTrue(blockedUsers.isFinishing());

        View themeMenu = archive.findViewById(R.id.menu_room_theme);
        ViewGroup rows = (ViewGroup) themeMenu.getParent(); // each settings row shows its name
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_room_archive_menu_view_title);
            assertTrue("row " + i + " has its name", title == null || title.length() > 0);
        }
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
    public void theRoomIsRenamedAndItsPeopleLimitSetThroughTheArchivesDialogs() throws Exception {
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("role", 40);
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("limit", -1);
        mApi.data().getAsJsonObject("room.getRoomDetail").add("limit_option", JsonParser.parseString("[-1,50,100]"));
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
        // the people limit: its choices read one under another, a finger on "50 people" and Save send 50
        View limitRow = archive.findViewById(R.id.menu_people_limit);
        limitRow.requestRectangleOnScreen(new Rect(0, 0, limitRow.getWidth(), limitRow.getHeight()), true);
        assertTrue(AppStart.tap(limitRow));
        waitUntil(() -> findDialog(archive.getSupportFragmentManager(), RoomPeopleLimitDialog.class) != null);
        View limits = ((RoomPeopleLimitDialog) findDialog(archive.getSupportFragmentManager(), RoomPeopleLimitDialog.class)).getDialog().getWindow().getDecorView();
        writePng(limits, new File("target/room_people_limit.png"));
        ViewGroup choices = limits.findViewById(R.id.layout_people_limit);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View choice = choices.getChildAt(i);
            assertTrue(choice.getWidth() == choices.getWidth()
                    && choice.findViewById(R.id.tv_people_des).getLeft() >= choice.findViewById(R.id.ib_check_state).getRight());
        }
        assertTrue(AppStart.clickText(limits, "50 people"));
        assertTrue(AppStart.tap(limits.findViewById(R.id.btn_save)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "room.editRoom".equals(r.get("key").getAsString())
                && "50".equals(String.valueOf(r.getAsJsonObject("params").get("limit")).replace("\"", ""))));
        // the entry limit: "Admins only" picked from its menu reads on its row
        View entryRow = archive.findViewById(R.id.menu_into_limit);
        entryRow.requestRectangleOnScreen(new Rect(0, 0, entryRow.getWidth(), entryRow.getHeight()), true);
        assertTrue(AppStart.tap(entryRow));
        waitUntil(() -> findDialog(archive.getSupportFragmentManager(), BottomMenuDialog.class) != null);
        View menu = ((BottomMenuDialog) findDialog(archive.getSupportFragmentManager(), BottomMenuDialog.class)).getDialog().getWindow().getDecorView();
        assertTrue(AppStart.clickText(menu, "Admins only"));
        waitUntil(() -> AppStart.texts(entryRow).contains("Admins only"));
    }

    @Test
    public void chatRoomShowsNoNewcomerGiftALightHeatTipAndTheMicPillClearOfTune() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        TextView heat = room.findViewById(R.id.tv_view_room_rank);
        waitUntil(() -> heat != null && heat.isShown() && heat.length() > 0);
        AppStart.writePng(room, new File("target/room_chat_header_bottom.png"));
        // the newcomer gift is a KTV room's: a chat room shows no grey square at its right edge
        assertTrue(!room.findViewById(R.id.cpiv_newcomer_gift).isShown());
        // the tip's words read light on its dark pill, each whole inside it
        Rect pill = new Rect();
        assertTrue(room.findViewById(R.id.room_rank_tip_view).getGlobalVisibleRect(pill));
        // the header's singer name shows whole above the pill
        View name = room.findViewById(R.id.singer_name_tv);
        Rect named = new Rect();
        assertTrue(named + " above " + pill, name.getGlobalVisibleRect(named) && named.height() == name.getHeight() && named.bottom <= pill.top);
        for (int id : new int[]{R.id.tv_view_room_rank, R.id.tv_view_room_score}) {
            TextView words = room.findViewById(id);
            int color = words.getCurrentTextColor();
            Rect seen = new Rect();
            assertTrue(words.getText() + " reads light", Color.alpha(color) == 0xFF && Color.luminance(color) > 0.8f);
            assertTrue(words.getText() + " whole in " + pill, words.getGlobalVisibleRect(seen)
                    && seen.height() == words.getHeight() && pill.contains(seen));
        }
        // Grab the mic's pill and TUNE stand side by side
        Rect mic = new Rect();
        Rect tune = new Rect();
        assertTrue(room.findViewById(R.id.ktv_want_to_sing_bg).getGlobalVisibleRect(mic)
                && room.findViewById(R.id.ktv_sing_queue_iv).getGlobalVisibleRect(tune));
        assertTrue(mic + " clear of " + tune, mic.right <= tune.left);
    }

    @Test
    public void ktvRoomsChatStandsBelowTheSongsLyricsWhileRosaSings() throws Exception {
        mApi.data().getAsJsonArray("room._getRoomByMode").get(0).getAsJsonObject().addProperty("mode", "ktv");
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("mode", "ktv");
        KtvLiveActivity room = enterRoomWithRosa();
        // the mic server starts Rosa's turn with her song, as MicKtvLinker reads it
        MicKtvLinker linker = ReflectionHelpers.getField(AgoraKTV.inst, "_micLinker");
        JSONObject turn = new JSONObject().put("uid", ROSA).put("music", new JSONObject()
                .put("id", 7).put("name", "Moon River").put("artist", "Andy").put("duration", 180).toString());
        linker.onReceiveMethod("on_turn_start", turn);
        KtvLiveFragment fragment = (KtvLiveFragment) findDialog(room.getSupportFragmentManager(), KtvLiveFragment.class);
        waitUntil(() -> fragment.getLyricView() != null && fragment.getLyricView().isShown());
        AppStart.writePng(room, new File("target/room_ktv_lyrics_over_chat.png"));
        Rect lyrics = new Rect();
        Rect chat = new Rect();
        Rect box = new Rect();
        Rect screen = new Rect();
        room.getWindow().getDecorView().getGlobalVisibleRect(screen);
        assertTrue(fragment.getLyricView().getGlobalVisibleRect(lyrics) && room.findViewById(R.id.ktv_chat_rv).getGlobalVisibleRect(chat)
                && room.findViewById(R.id.ll_box_layout).getGlobalVisibleRect(box));
        // the lyrics whole over the chat lines and the treasure box, all inside the screen
        assertTrue(lyrics + " over " + chat + " and " + box + " in " + screen, lyrics.bottom <= chat.top && lyrics.bottom <= box.top
                && lyrics.height() == fragment.getLyricView().getHeight() && screen.contains(lyrics) && screen.contains(chat));
    }

    @Test
    public void giftChosenInTheRoomsPanelGoesToTheListedReceiver() throws Exception {
        View panel = openGiftPanelWithRosaSeated();
        RecyclerView receivers = panel.findViewById(R.id.rv_user);
        // the gift list is a page the panel makes once the gift categories have come back
        waitUntil(() -> receivers.getChildCount() == 1 && panel.findViewById(R.id.recycler_view) != null);
        RecyclerView gifts = panel.findViewById(R.id.recycler_view);
        // Rose, the red envelope entry, Star: Star, the gift not chosen at first, is scrolled to and tapped
        waitUntil(() -> gifts.getAdapter().getItemCount() == 3);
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
    public void giftCellsShowTheirNameAndPriceInsideThePanelAndAFingerSendsOne() throws Exception {
        View panel = openGiftPanelWithRosaSeated();
        RecyclerView receivers = panel.findViewById(R.id.rv_user);
        waitUntil(() -> receivers.getChildCount() == 1 && panel.findViewById(R.id.recycler_view) != null);
        RecyclerView gifts = panel.findViewById(R.id.recycler_view);
        // two rows of cells: Rose over the red envelope, then Star
        waitUntil(() -> gifts.getAdapter().getItemCount() == 3 && gifts.getChildCount() == 3);
        AppStart.writeShownPng(panel.getRootView(), new File("target/room_gift_panel.png"));
        Rect pager = new Rect();
        assertTrue(panel.findViewById(R.id.view_pager).getGlobalVisibleRect(pager));
        for (int i = 0; i < gifts.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_gift_name, R.id.tv_gift_price}) {
                TextView words = gifts.getChildAt(i).findViewById(id);
                Rect seen = new Rect();
                assertTrue(words.getText() + " shows whole in " + pager, words.length() > 0 && words.getGlobalVisibleRect(seen)
                        && seen.height() == words.getHeight() && pager.contains(seen));
            }
        }
        assertTrue(AppStart.tap(rowShowing(panel, "Star")));
        // the picked cell is bound anew, once its change has played; white reads on its ground at 4.5:1 or more
        waitUntil(() -> !gifts.isAnimating() && rowShowing(panel, "Star").findViewById(R.id.iv_checked_bg).isShown());
        View star = rowShowing(panel, "Star");
        View ground = star.findViewById(R.id.iv_checked_bg);
        AppStart.writeShownPng(panel.getRootView(), new File("target/room_gift_picked.png"));
        Bitmap shot = Bitmap.createBitmap(ground.getWidth(), ground.getHeight(), Bitmap.Config.ARGB_8888);
        ground.draw(new Canvas(shot));
        for (int id : new int[]{R.id.tv_gift_name, R.id.tv_gift_price}) {
            TextView words = star.findViewById(id);
            assertEquals(Color.WHITE, words.getCurrentTextColor());
            // the ground just left of the words' middle
            int pixel = shot.getPixel(words.getLeft() + 4 - ground.getLeft(), (words.getTop() + words.getBottom()) / 2 - ground.getTop());
            double contrast = 1.05 / (Color.luminance(pixel | 0xFF000000) + 0.05);
            assertTrue(words.getText() + " on " + Integer.toHexString(pixel) + " at " + contrast,
                    Color.alpha(pixel) == 0xFF && contrast >= 4.5);
        }
        assertTrue(AppStart.tap(panel.findViewById(R.id.btn_send)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.giveGift".equals(r.get("key").getAsString())));
        assertEquals("32", mApi.request("tool.giveGift").getAsJsonObject("params").get("gift_id").getAsString());
    }

    @Test
    public void roomRedEnvelopeCardHasItsTitleClearOfRulesAndClose() throws Exception {
        View panel = openGiftPanelWithRosaSeated();
        waitUntil(() -> rowShowing(panel, "Red envelope") != null);
        assertTrue(AppStart.tap(rowShowing(panel, "Red envelope")));
        FragmentManager fm = mRoom.getSupportFragmentManager();
        waitUntil(() -> fm.getFragments().stream().anyMatch(f -> f instanceof RedEnvelopesDialog && f.getView() != null));
        View form = fm.getFragments().stream().filter(f -> f instanceof RedEnvelopesDialog).findFirst().get().getView();
        waitUntil(() -> AppStart.views(form, EditText.class).stream().anyMatch(e -> "1~9999999".contentEquals(e.getHint())));
        AppStart.writeShownPng(form.getRootView(), new File("target/room_red_envelope_card.png"));
        // a card of its own ground, most of the phone's width, with RULES, the title and CLOSE side by side
        View card = (View) form.findViewById(R.id.iv_close).getParent();
        Rect title = new Rect();
        Rect rules = new Rect();
        Rect close = new Rect();
        assertTrue(card.getBackground() != null && card.getWidth() >= 300 * card.getResources().getDisplayMetrics().density);
        assertTrue(form.findViewById(R.id.tv_title).getGlobalVisibleRect(title) && form.findViewById(R.id.iv_hint).getGlobalVisibleRect(rules)
                && form.findViewById(R.id.iv_close).getGlobalVisibleRect(close));
        assertTrue(title + " clear of " + rules + " and " + close, rules.right <= title.left && title.right <= close.left);
    }

    @Test
    public void redEnvelopeIsSentFromTheGiftPanel() throws Exception {
        View panel = openGiftPanelWithRosaSeated();
        waitUntil(() -> rowShowing(panel, "Red envelope") != null);
        rowShowing(panel, "Red envelope").performClick();

        FragmentManager fm = mRoom.getSupportFragmentManager();
        waitUntil(() -> fm.getFragments().stream().anyMatch(f -> f instanceof RedEnvelopesDialog && f.getView() != null));
        View form = fm.getFragments().stream().filter(f -> f instanceof RedEnvelopesDialog).findFirst().get().getView();
        // the amount's hint names the range the room's envelope config allows, once it has come
        waitUntil(() -> AppStart.views(form, EditText.class).stream().anyMatch(e -> "1~9999999".contentEquals(e.getHint())));
        AppStart.writeShownPng(form.getRootView(), new File("target/room_red_envelope.png"));
        // a seven-digit amount, selected whole and typed over on the keyboard
        EditText coins = AppStart.field(form, "1~9999999");
        AppStart.type(coins, "1000000");
        coins.selectAll();
        coins.onCreateInputConnection(new EditorInfo()).commitText("100", 1);
        AppStart.type(AppStart.field(form, "Enter a number"), "5");
        AppStart.type(AppStart.field(form, "Say something"), "Sing on!");
        assertTrue(AppStart.clickText(form, "Send red envelope"));

        waitUntil(() -> mApi.requests().stream()
                .anyMatch(r -> "red_envelope.sendRoomEnvelopeV1".equals(r.get("key").getAsString())));
        JsonObject params = mApi.request("red_envelope.sendRoomEnvelopeV1").getAsJsonObject("params");
        assertEquals("5501", params.get("room_id").getAsString());
        assertEquals("100", params.get("coins").getAsString());
        assertEquals("5", params.get("num").getAsString());
        assertEquals("Sing on!", params.get("remark").getAsString());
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
        // the card's ground is dark enough for its #FFE9A6 name and link and its white words (4.5:1)
        View card = envelope.findViewById(R.id.rl_base);
        Bitmap cardShot = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(cardShot));
        assertTrue(Color.luminance(cardShot.getPixel(4, cardShot.getHeight() / 2)) < 0.14f);
        assertEquals("901", mApi.request("red_envelope.openRoomEnvelope").getAsJsonObject("params").get("packetId").getAsString());
        assertTrue(AppStart.clickText(envelope, room.getString(R.string.label_look_lucky)));
        AppStart.writePng(room, new File("target/room_envelope_opened.png"));
        Intent luck = shadowOf(room.getApplication()).getNextStartedActivity();
        assertEquals(RedEnvelopesGetActivity.class.getName(), luck.getComponent().getClassName());
        RedEnvelopesGetActivity record = Robolectric.buildActivity(RedEnvelopesGetActivity.class, luck).setup().get();
        waitUntil(() -> AppStart.texts(record.getWindow().getDecorView()).containsAll(List.of("Mei", "Kai")));
        // Each record reads picture, name, then its gold; the best luck's row says so before its gold.
        View kai = rowShowing(record.getWindow().getDecorView(), "Kai");
        assertTrue(AppStart.texts(kai).contains(record.getString(R.string.label_best_luck)));
        FeedActivityTest.assertReadsInOrder(kai, R.id.avatar, R.id.tv_name, R.id.tv_best, R.id.tv_gold);
        FeedActivityTest.assertReadsInOrder(rowShowing(record.getWindow().getDecorView(), "Mei"), R.id.avatar, R.id.tv_name, R.id.tv_gold);
        // Mei's record comes without its top flag: her row shows no best luck
        assertFalse(AppStart.texts(rowShowing(record.getWindow().getDecorView(), "Mei"))
                .contains(record.getString(R.string.label_best_luck)));
        AppStart.writePng(record, new File("target/room_envelope_luck.png"));
        // The sender, the greeting and the totals head the list, above it.
        View list = record.findViewById(R.id.list);
        View header = (View) list.getParent().getParent();
        FeedActivityTest.assertReadsInOrder(header, R.id.avatar, R.id.tv_name, R.id.tv_content, R.id.tv_status, R.id.tv_more, R.id.ptr_frameLayout);
        assertTrue(AppStart.texts(header).containsAll(List.of("Good luck", "You got 20 gold", "5 red envelopes, 100 gold in total")));
    }

    @Test
    public void theRoomsNoticeShowsInItsChatWhenTheConfigDoesNotHideIt() throws Exception {
        mApi.data().getAsJsonObject("room.getRoomDetail").addProperty("desc", "Sing along every night");
        // the notice shows once a process: an earlier case's room has used it up
        KtvDataManager.createInstance().resetShowJoinRoom();
        KtvLiveActivity room = enterRoomWithRosa();
        waitUntil(() -> AppStart.texts(room.findViewById(R.id.ktv_song_rv)).stream().anyMatch(t -> t.contains("Sing along every night")));
    }

    @Test
    public void anUnopenedRedEnvelopeLeavesTheScreenForThePackageOnceItsTimeIsUp() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        mRosa.say(28, "{\"sender\":{\"uid\":" + ROSA + ",\"name\":\"Rosa\"},\"data\":{\"id\":902,"
                + "\"totalCoin\":100,\"totalQty\":5,\"type\":1,\"roomId\":5501,\"mess\":\"Good luck\","
                + "\"owner\":{\"userId\":" + ROSA + ",\"nickname\":\"Rosa\"}}}");

        View envelope = room.findViewById(R.id.red_envelops);
        waitUntil(envelope::isShown);
        // about eight seconds on screen, not opened, it goes into the package, which counts it
        View packed = room.findViewById(R.id.small_red_envelops);
        waitUntil(() -> !envelope.isShown() && packed.isShown() && AppStart.texts(packed).contains("1"));
    }

    @Test
    public void systemNoticeReadsWholeOnItsOwnBackground() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        String notice = "The room closes at midnight tonight, so sing your last songs soon";
        mRosa.say(24, notice);

        // the notice slides in over the chat lines: its words lie whole on its background, which hides the lines under it
        ViewGroup tips = room.findViewById(R.id.ll_dynamic_tip);
        waitUntil(() -> tips.getChildCount() > 0 && tips.getChildAt(0).getTranslationX() == 0
                && AppStart.texts(tips).stream().anyMatch(t -> t.endsWith(notice)));
        View text = tips.findViewById(R.id.tv_content);
        Rect seen = new Rect();
        assertTrue(text.getGlobalVisibleRect(seen));
        assertEquals(text.getWidth(), seen.width());
        assertEquals(text.getHeight(), seen.height());
        Rect background = new Rect();
        assertTrue(tips.findViewById(R.id.iv_content_body_bg).getGlobalVisibleRect(background));
        assertTrue(background + " holds " + seen, background.contains(seen));
        AppStart.writePng(room, new File("target/room_system_notice.png"));
    }

    @Test
    public void treasureBoxOpensOnceItsTimeIsUp() throws Exception {
        mApi.data().add("activity.getRoomTreasure", JsonParser.parseString("{\"treasure_id\":\"81\",\"treasure_time\":\"1\"}"));
        // each reward's picture stands over its count
        JsonArray rewards = mApi.data().getAsJsonObject("activity.receiveRoomTreasure").getAsJsonArray("rewards");
        rewards.add(JsonParser.parseString("{\"qty\":\"5\"}"));
        for (int i = 0; i < 2; i++) {
            rewards.get(i).getAsJsonObject().addProperty("icon", AppStart.writePhoto(new File("target/reward" + i + ".png"),
                    96, 96, i == 0 ? 0xFFE0A020 : 0xFF3090E0).getAbsolutePath());
        }
        KtvLiveActivity room = enterRoomWithRosa();
        TextView label = room.findViewById(R.id.tv_box);
        waitUntil(() -> room.getString(R.string.box_txt_1).contentEquals(label.getText()));
        assertTrue(AppStart.tap(room.findViewById(R.id.ll_box_layout)));

        waitUntil(() -> mApi.requests().stream()
                .anyMatch(r -> "activity.receiveRoomTreasure".equals(r.get("key").getAsString())));
        assertEquals("81", mApi.request("activity.receiveRoomTreasure").getAsJsonObject("params").get("treasure_id").getAsString());
        waitUntil(() -> boxDialog(room.getSupportFragmentManager()) != null);
        // the box shows its rewards side by side, each picture over its count
        RecyclerView rewardList = boxDialog(room.getSupportFragmentManager()).getView().findViewById(R.id.rlv_recycler);
        waitUntil(() -> AppStart.texts(rewardList).containsAll(List.of("x10", "x5")) && rewardList.getChildCount() == 2
                && ((ImageView) rewardList.getChildAt(0).findViewById(R.id.iv_box_gift)).getDrawable() != null
                && ((ImageView) rewardList.getChildAt(1).findViewById(R.id.iv_box_gift)).getDrawable() != null);
        AppStart.writePng(room, new File("target/room_treasure_box.png"));
        writePng(boxDialog(room.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), new File("target/room_treasure_rewards.png"));
    }

    @Test
    public void theLastTreasureBoxOpensToItsRewardsWithNoNextBoxToCome() throws Exception {
        mApi.data().add("activity.getRoomTreasure", JsonParser.parseString("{\"treasure_id\":\"81\",\"treasure_time\":\"1\"}"));
        // the day's last box: its rewards come with no next treasure
        mApi.data().getAsJsonObject("activity.receiveRoomTreasure").remove("treasure");
        KtvLiveActivity room = enterRoomWithRosa();
        TextView label = room.findViewById(R.id.tv_box);
        waitUntil(() -> room.getString(R.string.box_txt_1).contentEquals(label.getText()));
        assertTrue(AppStart.tap(room.findViewById(R.id.ll_box_layout)));
        waitUntil(() -> boxDialog(room.getSupportFragmentManager()) != null);
        RecyclerView rewardList = boxDialog(room.getSupportFragmentManager()).getView().findViewById(R.id.rlv_recycler);
        waitUntil(() -> AppStart.texts(rewardList).contains("x10"));
    }

    @Test
    public void hotRoomsPageShowsItsPeriodsAndTheRoomsOwnRank() throws Exception {
        String moonlight = "{\"rank\":0,\"room_id\":5501,\"name\":\"Moonlight Lounge\",\"hot\":12345}";
        mApi.data().add("tool.roomDiamondRankList", JsonParser.parseString("[" + moonlight
                + ",{\"rank\":1,\"room_id\":5502,\"name\":\"Sunset Karaoke Club\",\"hot\":999}]"));
        mApi.data().add("tool.roomDiamondRankInfo", JsonParser.parseString("{\"rank_info\":" + moonlight + ",\"is_on_rank\":true}"));
        KtvLiveActivity room = enterRoomWithRosa();
        // the rank tip first shows the room's heat, which opens the hot rooms page
        assertTrue(AppStart.tap(room.findViewById(R.id.room_rank_tip_view)));
        Activity rank = Robolectric.buildActivity(RoomRankActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        waitUntil(() -> AppStart.texts(rank.getWindow().getDecorView()).containsAll(List.of("Daily", "Weekly", "Monthly",
                "Sunset Karaoke Club", "ID:5502")) && rank.findViewById(R.id.room_rank_hot_view) != null
                && AppStart.texts(rank.findViewById(R.id.room_rank_hot_view)).containsAll(List.of("Moonlight Lounge", "12.3K", "ID:5501")));
        TextView name = rank.findViewById(R.id.room_rank_hot_view).findViewById(R.id.tv_name);
        TextView hot = rank.findViewById(R.id.room_rank_hot_view).findViewById(R.id.tv_hot);
        assertTrue(name.getWidth() >= name.getPaint().measureText("Moonlight Lounge") && name.getRight() <= hot.getLeft());
        AppStart.writePng(rank, new File("target/room_rank_hot.png"));
        // so does each row of the list: its name whole, then its heat
        View row = rowShowing(rank.getWindow().getDecorView(), "Sunset Karaoke Club");
        TextView rowName = row.findViewById(R.id.tv_name);
        Rect named = new Rect();
        Rect heat = new Rect();
        assertTrue(rowName.getGlobalVisibleRect(named) && row.findViewById(R.id.tv_hot).getGlobalVisibleRect(heat)
                && named.width() >= rowName.getPaint().measureText("Sunset Karaoke Club") && named.right <= heat.left);
    }

    @Test
    public void aHotRoomTappedOnTheRankPageIsTheRoomTakenTo() throws Exception {
        takenToHotRoomFromTheRankPage();
    }

    /** In the room the rank page took the user to, the tip for a password set by its settings shows once. */
    @Test
    public void aPasswordSetInTheHotRoomTakenToIsToldOnce() throws Exception {
        mApi.data().add("room.changeRoomPassword", new JsonObject());
        takenToHotRoomFromTheRankPage();
        String changed = RuntimeEnvironment.getApplication().getString(R.string.change_room_pwd_success);
        SongDataMgr2.getInstance().changeRoomPassword(5502, "1234"); // as the room's settings screen sends it
        waitUntil(() -> toastsReading(changed) > 0);
        assertEquals(1, toastsReading(changed));
    }

    /** In a room, its rank tip tapped and then the hot room Sunset Karaoke Club on the rank page: the room taken to. */
    private void takenToHotRoomFromTheRankPage() throws Exception {
        mApi.data().add("tool.roomDiamondRankList", JsonParser.parseString(
                "[{\"rank\":0,\"room_id\":5502,\"name\":\"Sunset Karaoke Club\",\"hot\":999}]"));
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.room_rank_tip_view)));
        Activity rank = Robolectric.buildActivity(RoomRankActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        waitUntil(() -> rowShowing(rank.getWindow().getDecorView(), "Sunset Karaoke Club") != null);
        assertTrue(AppStart.tap(rowShowing(rank.getWindow().getDecorView(), "Sunset Karaoke Club")));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "room.getRoomDetail".equals(r.get("key").getAsString())
                && "5502".equals(String.valueOf(r.getAsJsonObject("params").get("room_id")).replace("\"", ""))));
    }

    private static long toastsReading(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> AppStart.texts(t.getView()).contains(text)).count();
    }

    @Test
    public void gameCentreShowsEachGamesIconOverItsName() throws Exception {
        mApi.data().add("game.getRoomEntertainmentGameLists", JsonParser.parseString("[{\"type\":1,\"game_type\":1,\"name\":"
                + "\"Lucky Wheel\",\"icon\":\"\",\"price_type\":0,\"price\":10},{\"type\":2,\"game_type\":2,\"name\":\"Dice\",\"icon\":\"\"}]"));
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.ktv_more_iv)));
        View screen = room.getWindow().getDecorView();
        waitUntil(() -> rowShowing(screen, "Lucky Wheel") != null && rowShowing(screen, "Dice") != null);
        for (String game : List.of("Lucky Wheel", "Dice")) {
            View icon = rowShowing(screen, game).findViewById(R.id.iv_icon);
            TextView name = rowShowing(screen, game).findViewById(R.id.tv_name);
            assertTrue(icon.getHeight() > 0 && icon.getBottom() <= name.getTop() && name.getLayout().getEllipsisCount(0) == 0
                    && name.getTextSize() >= 12 * room.getResources().getDisplayMetrics().scaledDensity);
        }
        // the panel stands on a solid ground under its words, not over the chat
        View panel = room.findViewById(R.id.layout_function);
        Rect ground = new Rect();
        Rect words = new Rect();
        assertTrue(panel.getGlobalVisibleRect(ground) && room.findViewById(R.id.ktv_room_audio).getGlobalVisibleRect(words)
                && ground.contains(words) && panel.getBackground().getOpacity() == PixelFormat.OPAQUE);
        AppStart.writePng(room, new File("target/room_game_centre.png"));
    }

    @Test
    public void onlineUsersTabIsSwitchedByAFingerOnIt() throws Exception {
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.layout_online_num)));
        waitUntil(() -> findDialog(room.getSupportFragmentManager(), KtvUsersDialog.class) != null);
        View uv = ((KtvUsersDialog) findDialog(room.getSupportFragmentManager(), KtvUsersDialog.class)).getDialog().getWindow().getDecorView();
        waitUntil(() -> rowShowing(uv, "Nobles (0)") != null);
        assertTrue(AppStart.clickText(uv, "Nobles (0)"));
        waitUntil(() -> rowShowing(uv, "Nobles (0)").findViewById(R.id.view_checked_tag).getVisibility() == View.VISIBLE);
        writePng(uv, new File("target/room_online_users_tab.png"));
        // the Contribute page's choices name who and when
        assertTrue(AppStart.clickText(uv, "Contribute"));
        waitUntil(() -> uv.findViewById(R.id.radio_group_2) != null && uv.findViewById(R.id.radio_group_2).isShown());
        // its RULES shows whole on the sheet
        View rules = rowShowing(uv, "Contribute").findViewById(R.id.ib_gift_rule);
        Rect rulesSeen = new Rect();
        assertTrue(rules.isShown() && rules.getGlobalVisibleRect(rulesSeen) && rules.getWidth() > 0
                && rulesSeen.width() == rules.getWidth() && rules.getWidth() >= ((ImageView) rules).getDrawable().getIntrinsicWidth());
        writePng(uv, new File("target/room_contribute_tab.png"));
        assertEquals(List.of("People", "Family"), AppStart.texts(uv.findViewById(R.id.radio_group_1)));
        assertEquals(List.of("Daily", "Weekly", "Monthly"), AppStart.texts(uv.findViewById(R.id.radio_group_2)));
    }

    @Test
    public void contributeRowsShowASmallMedalAndTheNamesOnTheSheet() throws Exception {
        mApi.data().add("room.getRoomContributionRankList", JsonParser.parseString("{\"lists\":[{\"rank\":1,\"user_id\":3001,"
                + "\"user_nickname\":\"Golden Voice\",\"score\":900},{\"rank\":2,\"user_id\":3002,\"user_nickname\":\"Silver Bell\","
                + "\"score\":400},{\"rank\":4,\"user_id\":3004,\"user_nickname\":\"Fourth Fan\",\"score\":20}]}"));
        mApi.data().add("room.getRoomContributionFamilyRankList", JsonParser.parseString("{\"lists\":[{\"rank\":1,\"family_id\":71,"
                + "\"name\":\"Harbour Singers\",\"score\":1200},{\"rank\":2,\"family_id\":72,\"name\":\"Night Owls\",\"score\":300}]}"));
        KtvLiveActivity room = enterRoomWithRosa();
        assertTrue(AppStart.tap(room.findViewById(R.id.layout_online_num)));
        waitUntil(() -> findDialog(room.getSupportFragmentManager(), KtvUsersDialog.class) != null);
        View uv = ((KtvUsersDialog) findDialog(room.getSupportFragmentManager(), KtvUsersDialog.class)).getDialog().getWindow().getDecorView();
        waitUntil(() -> AppStart.clickText(uv, "Contribute"));
        waitUntil(() -> rowShowing(uv, "Fourth Fan") != null);
        assertContributeRowsReadInOrder(uv, "target/room_contribute_people.png", "Golden Voice", "Silver Bell", "Fourth Fan");
        assertTrue(AppStart.clickText(uv, "Family"));
        waitUntil(() -> rowShowing(uv, "Night Owls") != null);
        // with no hot family in the answer its picture shows nothing (no grey square)
        assertTrue(((ImageView) uv.findViewById(R.id.layout_hot).findViewById(R.id.iv_icon)).getDrawable() == null);
        assertContributeRowsReadInOrder(uv, "target/room_contribute_family.png", "Harbour Singers", "Night Owls");
    }

    /** Each name shows whole on the sheet, in a row no taller than 72dp, one under another; the first has a 24dp medal. */
    private static void assertContributeRowsReadInOrder(View sheet, String png, String... names) throws Exception {
        Bitmap shot = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        sheet.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        float dp = sheet.getResources().getDisplayMetrics().density;
        int above = 0;
        for (String name : names) {
            View row = rowShowing(sheet, name);
            TextView shown = (TextView) FeedActivityTest.find(row, name, false);
            Rect seen = new Rect();
            assertTrue(name, row.getHeight() <= 72 * dp && shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight()
                    && seen.width() == shown.getWidth() && seen.top >= above);
            above = seen.bottom;
        }
        View medal = rowShowing(sheet, names[0]).findViewById(R.id.iv_rank);
        assertTrue(medal.isShown() && medal.getWidth() <= 24 * dp && medal.getHeight() <= 24 * dp);
    }

    @Test
    public void themePreviewsShowTheNameAndPriceUnderAPhoneSizedPicture() throws Exception {
        String preview = AppStart.writePhoto(new File("target/theme_preview.png"), 750, 1334, 0xFF5080C0).getAbsolutePath();
        mApi.data().add("room_theme.getThemeList", JsonParser.parseString("[{\"id\":7,\"name\":\"Starry Night\",\"price\":30,"
                + "\"day\":7,\"preview_image\":\"" + preview + "\"},{\"id\":8,\"name\":\"Ocean\",\"price\":20,\"day\":7}]"));
        mApi.data().add("theme.getThemeList", mApi.data().get("room_theme.getThemeList"));
        AppStart.start(1001, "token-1001");
        RoomThemeActivity roomThemes = AppStart.openedBy(RoomThemeActivity.class, host -> RoomThemeActivity.start(host, 5501));
        assertPreviewShowsNameAndPrice(roomThemes, RoomThemePreviewDialog.class, "target/room_theme_preview.png");
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class,
                new Intent(roomThemes, ThemeActivity.class)).setup().get();
        assertPreviewShowsNameAndPrice(themes, ThemePreviewDialog.class, "target/theme_preview_dialog.png");
    }

    /**
     * Taps the Starry Night row of a theme list (whose default theme is named Default); its preview, once the picture
     * is in, shows the name and price whole on a light card, not on the dimmed screen.
     */
    private static void assertPreviewShowsNameAndPrice(FragmentActivity themes, Class<?> dialogType, String png) throws Exception {
        View screen = themes.getWindow().getDecorView();
        waitUntil(() -> rowShowing(screen, "Starry Night") != null);
        assertTrue(AppStart.texts(screen).contains("Default"));
        assertTrue(AppStart.tap(rowShowing(screen, "Starry Night")));
        waitUntil(() -> findDialog(themes.getSupportFragmentManager(), dialogType) != null
                && !findDialog(themes.getSupportFragmentManager(), dialogType).getView().findViewById(R.id.container_loading).isShown());
        View preview = findDialog(themes.getSupportFragmentManager(), dialogType).getView();
        View window = preview.getRootView();
        window.requestLayout();
        waitUntil(() -> !window.isLayoutRequested());
        for (int id : new int[]{R.id.tv_name, R.id.tv_desc}) {
            Rect seen = new Rect();
            assertTrue(preview.findViewById(id).getGlobalVisibleRect(seen) && seen.height() == preview.findViewById(id).getHeight());
        }
        assertTrue(AppStart.texts(preview).containsAll(List.of("Starry Night", "30 diamonds for 7 days")));
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Rect name = new Rect();
        preview.findViewById(R.id.tv_name).getGlobalVisibleRect(name);
        // the ground just left of the name is the card's white, not the dim
        assertEquals(Color.WHITE, shot.getPixel(name.left - 4, name.centerY()) | 0xFF000000);
    }

    /** The first fragment of the type with a view under the fragment manager or its children, or null. */
    private static Fragment findDialog(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) && f.getView() != null ? f : findDialog(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** The first view under this one that a finger's tap acts on (a title bar's back button). */
    private static View tappable(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = child.hasOnClickListeners() ? child : tappable(child);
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

        /** The room messages it got, as the app wrote them. */
        List<String> lines() {
            List<String> lines = new CopyOnWriteArrayList<>();
            for (JsonObject m : received("on_room_msg")) {
                lines.add(new String(Base64.getDecoder().decode(m.get("msg").getAsString()), StandardCharsets.UTF_8));
            }
            return lines;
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

    /** The room's chat button, the field and SEND, each by finger, with the line typed in between. */
    private static void sendChatLine(KtvLiveActivity room, String line) {
        assertTrue(AppStart.tap(room.findViewById(R.id.ktv_cmt_iv)));
        EditText field = room.findViewById(R.id.inputField);
        assertTrue(AppStart.tap(field));
        waitUntil(field::hasFocus);
        field.setText(line);
        assertTrue(AppStart.tap(room.findViewById(R.id.live_chat_send_msg)));
    }
}
