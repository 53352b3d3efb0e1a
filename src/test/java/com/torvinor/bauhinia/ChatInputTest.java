package com.torvinor.bauhinia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationView;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.GroupRedPacketDialogMgrActivity;
import com.ixvavex.activity.GroupVoteActivity;
import com.ixvavex.activity.GroupVoteDetailActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.dialog.GroupRedPacketCommitDialog;
import com.ixvavex.im.utils.RecorderUtils;
import com.ixvavex.im.widget.RecordButton;
import com.ixvavex.model.UserInfo;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.ixvavex.testing.ShadowMicrophone;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPickerActivity;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.view.MessageRowView;
import com.torvinor.im.IMService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures and voice clips in chats, through the IM stand-in with a second client as the other user and the API
 * stand-in as the file server: a picture picked with the photo picker and a clip recorded with the hold-to-talk
 * button are uploaded, reach the other client with the uploaded urls and are listed in the chat and the
 * conversation list. A press of the hold-to-talk button too short for a clip says so; a clip a busy microphone did
 * not record is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMicrophone.class)
public class ChatInputTest {

    private static final long ME = 6001;
    private static final long PEER = 6002;
    private static final long FAMILY = 321;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(ChatInputTest.class, "chat_input.json");

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-peer", PEER),
            Map.of(FAMILY, Set.of(ME, PEER)));

    private ImClient mPeer;
    private MainActivity mMain;

    /** The screen is a phone's height, so the peer's row shows below the helper rows and the notices row. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void pictureAndVoiceFromThePeerChatReachThePeerAsUploads() throws Exception {
        MainActivity main = startMain();
        main.selectMessage();
        mPeer = mIm.client("im-peer", PEER);
        mPeer.send(ImClient.MSG_IM, ME, "{\"text\":\"hello\",\"uuid\":\"peer-1\"}");
        waitUntil(() -> conversationRow(main, "hello") != null);
        conversationRow(main, "hello").findViewById(R.id.layout_content).performClick();
        PeerMessageActivity chat = Robolectric.buildActivity(PeerMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        sendPictureAndVoice(chat, ImClient.MSG_IM);
    }

    /** A line sent in a peer chat opened by finger stands at the right, the peer's at the left, each avatar beside it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownLinesStandRightAndThePeersLeftEachAvatarBesideItsBubble() throws Exception {
        MainActivity main = startMain();
        main.selectMessage();
        mPeer = mIm.client("im-peer", PEER);
        mPeer.send(ImClient.MSG_IM, ME, "{\"text\":\"hello\",\"uuid\":\"peer-1\"}");
        waitUntil(() -> conversationRow(main, "hello") != null);
        assertTrue(AppStart.tap(conversationRow(main, "hello")));
        Activity chat = AppStart.follow(shadowOf(main).getNextStartedActivity());
        EaseChatInputMenu.ChatPrimaryMenu bar = (EaseChatInputMenu.ChatPrimaryMenu) find(chat.getWindow().getDecorView(),
                v -> v instanceof EaseChatInputMenu.ChatPrimaryMenu);
        AppStart.type(bar.editText, "hi there");
        assertTrue(AppStart.tap(bar.sendButton));
        View list = chat.findViewById(com.torvinor.imkit.R.id.list);
        waitUntil(() -> AppStart.texts(list).contains("hi there"));
        AppStart.writePng(chat, new File("target/chat_lines_peer.png"));
        Rect[] own = bubbleAndAvatar(list, "hi there");
        assertTrue(own[0].centerX() > list.getWidth() / 2 && own[1].left >= own[0].right && own[1].top < own[0].bottom);
        Rect[] peer = bubbleAndAvatar(list, "hello");
        assertTrue(peer[0].centerX() < list.getWidth() / 2 && peer[1].right <= peer[0].left && peer[1].top < peer[0].bottom);
    }

    /** The chat row's bubble showing the text and the row's avatar, where they stand on screen. */
    private static Rect[] bubbleAndAvatar(View list, String text) {
        View bubble = find(list, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        View row = bubble;
        while (!(row instanceof MessageRowView)) {
            row = (View) row.getParent();
        }
        Rect[] seen = {new Rect(), new Rect()};
        bubble.getGlobalVisibleRect(seen[0]);
        row.findViewById(com.torvinor.imkit.R.id.header).getGlobalVisibleRect(seen[1]);
        return seen;
    }

    @Test
    public void pictureAndVoiceFromTheFamilyChatReachTheGroupAsUploads() throws Exception {
        sendPictureAndVoice(openFamilyChat(), ImClient.MSG_GROUP_IM);
    }

    /** The screen is a phone's size; a member's vote bubble in the chat opens the vote from a finger on it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voteListAndRedPacketsFromTheFamilyChat() throws Exception {
        FamilyGroupMessageActivity chat = openFamilyChat();
        // The member's message shows the member's role (40) by its name.
        waitUntil(() -> AppStart.texts(chat.findViewById(com.torvinor.imkit.R.id.list)).contains("Manager"));

        // A vote a member started, shown as a bubble in the chat: a finger on it opens the vote.
        ListView chatList = voteComesIn("{\"id\":12,\"user_id\":6002,\"title\":\"Closing song\","
                + "\"desc\":\"Pick one\",\"end_time\":4102444800,\"result_type\":3,\"option_list\":"
                + "[{\"id\":1,\"option_text\":\"Moon River\"},{\"id\":2,\"option_text\":\"Yesterday\"}]}", chat);
        AppStart.writePng(chat, new File("target/chat_vote_bubble.png"));
        assertTrue(AppStart.tap(find(chatList, v -> v instanceof TextView
                && "Closing song".contentEquals(((TextView) v).getText()))));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent voteDetail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupVoteDetailActivity.class.getName(), voteDetail.getComponent().getClassName());
        assertEquals(12, voteDetail.getIntExtra("vote_id", 0));

        // Set out: the chat's Vote entry opens the group's votes.
        clickEntry(chat, "Vote");
        Intent votes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(votes.getBooleanExtra("is_manager", false));
        Activity voteList = Robolectric.buildActivity(GroupVoteActivity.class, votes).setup().get();
        waitUntil(() -> AppStart.texts(voteList.getWindow().getDecorView()).contains("Friday song"));

        // Set out: "+" then Red envelope, by finger: the group's red-packet config opens the commit dialog, which sends
        // the packet.
        View root = chat.getWindow().getDecorView();
        assertTrue(AppStart.tap(((EaseChatInputMenu.ChatPrimaryMenu) find(root,
                v -> v instanceof EaseChatInputMenu.ChatPrimaryMenu)).moreButton));
        assertTrue(AppStart.tap(find(root, v -> v instanceof TextView && "Red envelope".contentEquals(((TextView) v).getText()))));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GroupRedPacketDialogMgrActivity commit = Robolectric.buildActivity(GroupRedPacketDialogMgrActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> find(dialogView(commit), v -> v.getId() == R.id.edit_gold_to_all) != null);
        View dialog = dialogView(commit);
        // the dialog takes a submit once the balance and the group's member count have come in
        waitUntil(() -> AppStart.texts(dialogView(commit)).contains("Balance: 500 gold")
                && commit.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof GroupRedPacketCommitDialog && ReflectionHelpers.<Integer>getField(f, "mMemberNum") > 0));
        AppStart.type(AppStart.field(dialog, "Enter the gold amount"), "100");
        // More packets than the group's 12 members are refused, in words that say so.
        AppStart.type(AppStart.field(dialog, "Enter the number of red envelopes"), "13");
        AppStart.writeShownPng(dialog.getRootView(), new File("target/chat_red_packet_commit.png"));
        // It reads title and close, then each field after its name, the greeting to the row's end, fees, then Send.
        View send = find(dialog, v -> v.getId() == R.id.btn_submit);
        FeedActivityTest.assertReadsInOrder(dialog, R.id.ib_close, R.id.tv_title, R.id.edit_gold_to_all, R.id.edit_to_all_num,
                R.id.edit_talk_to_all, R.id.tv_fees, R.id.btn_submit);
        String[][] fields = {{"Total gold", "Enter the gold amount"}, {"Quantity", "Enter the number of red envelopes"},
                {"Greeting", "Best wishes"}};
        for (String[] field : fields) {
            View name = find(dialog, v -> v instanceof TextView && field[0].contentEquals(((TextView) v).getText()));
            View box = AppStart.field(dialog, field[1]);
            Rect nameSeen = new Rect();
            Rect boxSeen = new Rect();
            Rect sendSeen = new Rect();
            assertTrue(name.getGlobalVisibleRect(nameSeen) && box.getGlobalVisibleRect(boxSeen) && send.getGlobalVisibleRect(sendSeen));
            assertTrue(field[0], nameSeen.right <= boxSeen.left && nameSeen.centerY() > boxSeen.top
                    && nameSeen.centerY() < boxSeen.bottom && boxSeen.right == sendSeen.right);
        }
        assertTrue(AppStart.clickText(dialog, "Send red envelope"));
        waitUntil(() -> ShadowToast.getLatestToast() != null && AppStart.texts(ShadowToast.getLatestToast().getView())
                .contains("There cannot be more red envelopes than group members"));
        AppStart.type(AppStart.field(dialog, "Enter the number of red envelopes"), "5");
        assertTrue(AppStart.clickText(dialog, "Send red envelope"));
        // 5 packets carry the fee, so the commission notice asks first; OK sends.
        waitUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v.getId() == R.id.btn_positive && v.getWidth() > 0) != null);
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> r.get("key").getAsString().equals("group_red_envelope.send")));
        assertEquals("100", mApi.request("group_red_envelope.send").getAsJsonObject("params").get("coins").getAsString());

        // Opened: a member's packet in the chat, tapped by finger on its greeting, opens the receive dialog.
        GroupRedPacketDialogMgrActivity open = peersEnvelopeOpened(chat);
        waitUntil(() -> find(dialogView(open), v -> v.getId() == R.id.ib_open && v.getWidth() > 0) != null);
        View envelope = dialogView(open);
        AppStart.writeShownPng(envelope.getRootView(), new File("target/chat_red_packet_open.png"));
        FeedActivityTest.assertReadsInOrder(envelope, R.id.ibtn_report, R.id.ibtn_close, R.id.avatar, R.id.tv_content, R.id.ib_open);
        assertTrue(AppStart.tap(find(envelope, v -> v.getId() == R.id.ib_open)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> r.get("key").getAsString().equals("group_red_envelope.open")));
        assertEquals("rp-9", mApi.request("group_red_envelope.open").getAsJsonObject("params").get("red_envelope_id").getAsString());
        // A red-packet text notice from a member shows its words as sent, without quote marks.
        mPeer.send(ImClient.MSG_GROUP_IM, FAMILY, "{\"red_packet\":{\"text\":\"Peer opened a red envelope\"},\"uuid\":\"rp-text-9\"}");
        waitUntil(() -> AppStart.texts(chat.findViewById(com.torvinor.imkit.R.id.list)).contains("Peer opened a red envelope"));
    }

    /**
     * A vote started in the family chat comes in as a bubble: each option row it shows is whole, its words on whole
     * lines, the mark of the option voted, its count and its bar inside the card, the row as tall as what it holds.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachOptionRowOfAVoteBubbleShowsWhole() throws Exception {
        FamilyGroupMessageActivity chat = openFamilyChat();
        ListView chatList = voteComesIn("{\"id\":14,\"user_id\":6002,\"title\":\"Closing song\",\"desc\":\"Pick one\","
                + "\"end_time\":4102444800,\"result_type\":3,\"vote_option_id\":2,\"total_vote_number\":7,\"option_list\":"
                + "[{\"id\":1,\"option_text\":\"Moon River by the old harbour\",\"vote_number\":3},"
                + "{\"id\":2,\"option_text\":\"Yesterday\",\"vote_number\":4},"
                + "{\"id\":3,\"option_text\":\"Hey Jude\",\"vote_number\":0}]}", chat);
        waitUntil(() -> !chatList.isLayoutRequested());
        AppStart.writePng(chat, new File("target/chat_vote_options.png"));
        View card = find(chatList, v -> v.getId() == com.torvinor.imkit.R.id.container_layout);
        ViewGroup options = card.findViewById(com.torvinor.imkit.R.id.layout_option);
        Rect cardSeen = new Rect();
        assertTrue(card.getGlobalVisibleRect(cardSeen));
        assertEquals(3, options.getChildCount());
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            TextView words = row.findViewById(com.torvinor.imkit.R.id.tv_option_txt);
            String text = words.getText().toString();
            android.text.Layout lines = words.getLayout();
            for (int line = 0; line < lines.getLineCount() - 1; line++) {
                assertEquals(text + ": a line ends between words", ' ', text.charAt(lines.getLineEnd(line) - 1));
            }
            assertTrue(text + ": a word on a line of its own", lines.getLineCount() <= text.split(" ").length / 2 + 1);
            assertTrue(text + ": all its lines show", words.getHeight() >= lines.getHeight());
            for (View part : new View[]{words, row.findViewById(com.torvinor.imkit.R.id.tv_option_num),
                    row.findViewById(com.torvinor.imkit.R.id.pb_option), row.findViewById(com.torvinor.imkit.R.id.iv_select)}) {
                if (part.getVisibility() != View.VISIBLE) {
                    continue;
                }
                Rect seen = new Rect();
                assertTrue(text + ": a part shows whole", part.getGlobalVisibleRect(seen)
                        && seen.width() == part.getWidth() && seen.height() == part.getHeight() && part.getHeight() > 0);
                assertTrue(text + ": a part inside the card", cardSeen.contains(seen));
                assertTrue(text + ": the row as tall as its parts", row.getHeight() >= part.getHeight());
            }
        }
        assertTrue(options.getChildAt(1).findViewById(com.torvinor.imkit.R.id.iv_select).isShown());
    }

    /** A vote a member started (its data as given) comes into the chat as a bubble; the chat's list. */
    private ListView voteComesIn(String data, Activity chat) throws Exception {
        JsonObject vote = JsonParser.parseString(data).getAsJsonObject();
        String uuid = "vote-msg-" + vote.get("id").getAsInt();
        JsonObject started = new JsonObject();
        started.add("send_group_vote_msg", new JsonObject());
        started.getAsJsonObject("send_group_vote_msg").addProperty("group_vote_data", vote.toString());
        started.addProperty("uuid", uuid);
        JsonObject voteMsg = new JsonObject();
        voteMsg.add("group_vote", started);
        voteMsg.addProperty("uuid", uuid);
        mPeer.send(ImClient.MSG_GROUP_IM, FAMILY, voteMsg.toString());
        ListView chatList = chat.findViewById(com.torvinor.imkit.R.id.list);
        String title = vote.get("title").getAsString();
        waitUntil(() -> AppStart.texts(chatList).contains(title));
        return chatList;
    }

    /**
     * A member's red envelope, opened, then REPORT by finger: the report card starts with the first reason ticked, and
     * Report sends that reason for the envelope without a crash.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupRedEnvelopeIsReportedWithTheFirstReasonTicked() throws Exception {
        FamilyGroupMessageActivity chat = openFamilyChat();
        GroupRedPacketDialogMgrActivity open = peersEnvelopeOpened(chat);
        waitUntil(() -> find(dialogView(open), v -> v.getId() == R.id.ibtn_report && v.getWidth() > 0) != null);
        assertTrue(AppStart.tap(find(dialogView(open), v -> v.getId() == R.id.ibtn_report)));
        View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> find(report, v -> v.getId() == R.id.btn_positive && v.getWidth() > 0) != null);
        AppStart.writeShownPng(report, new File("target/red_envelope_report.png"));
        assertTrue(((RadioButton) report.findViewById(R.id.cb_1)).isChecked());
        assertTrue(AppStart.tap(report.findViewById(R.id.btn_positive)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> r.get("key").getAsString().equals("red_envelope.reportEnvelope")));
        assertEquals("1", mApi.request("red_envelope.reportEnvelope").getAsJsonObject("params").get("type").getAsString());
    }

    /** A member's red envelope, opened, then REPORT and Report by finger: the report names that envelope. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupRedEnvelopesReportNamesThatEnvelope() throws Exception {
        GroupRedPacketDialogMgrActivity open = peersEnvelopeOpened(openFamilyChat());
        waitUntil(() -> find(dialogView(open), v -> v.getId() == R.id.ibtn_report && v.getWidth() > 0) != null);
        assertTrue(AppStart.tap(find(dialogView(open), v -> v.getId() == R.id.ibtn_report)));
        View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> find(report, v -> v.getId() == R.id.btn_positive && v.getWidth() > 0) != null);
        assertTrue(AppStart.tap(report.findViewById(R.id.btn_positive)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> r.get("key").getAsString().equals("red_envelope.reportEnvelope")));
        assertEquals("rp-9", mApi.request("red_envelope.reportEnvelope").getAsJsonObject("params").get("red_envelope_no").getAsString());
    }

    /** "+", Gifts in a VIP group chat: a member ticked on the sheet's member page gets the gift Send gives. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGiftFromTheVipGroupChatReachesTheServer() throws Exception {
        Activity chat = openVipGroupChat();
        View sheet = openGiftSheet(chat, "target/chat_gift_sheet_vip_group.png");
        assertTrue(AppStart.tap(sheet.findViewById(R.id.btn_all_user)));
        View page = sheet.findViewById(R.id.container_all_users);
        waitUntil(() -> AppStart.clickText(page, "Bass Ben") && AppStart.texts(page).contains("Alto Anna"));
        AppStart.writePng(chat, new File("target/chat_gift_members.png"));
        assertTrue(AppStart.tap(page.findViewById(R.id.ib_back)));
        sendRose(chat, sheet);
        assertEquals("6003", mApi.request("tool.giveGift").getAsJsonObject("params").get("receiver_id").getAsString());
        // the chat's gift bubble names the member the gift went to
        waitUntil(() -> AppStart.texts(chat.findViewById(com.torvinor.imkit.R.id.list)).contains("Sent a gift to Bass Ben"));
        AppStart.writePng(chat, new File("target/chat_gift_bubble_group.png"));
    }

    /** The gift sheet's member strip: a finger on a member rings the picture and ticks it, a second finger unticks it. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMemberOnTheGiftSheetsStripIsTickedByAFinger() throws Exception {
        Activity chat = openVipGroupChat();
        View strip = openGiftSheet(chat, "target/chat_gift_sheet_strip.png").findViewById(R.id.rv_user);
        waitUntil(() -> AppStart.texts(strip).containsAll(java.util.List.of("Alto Anna", "Bass Ben")));
        assertTrue(!AppStart.texts(strip).contains("Checked background"));
        View anna = find(strip, v -> v.getParent() == strip && AppStart.texts(v).contains("Alto Anna"));
        View ben = find(strip, v -> v.getParent() == strip && AppStart.texts(v).contains("Bass Ben"));
        assertTrue(anna.getRight() <= ben.getLeft() && !ben.findViewById(R.id.iv_checked_tag).isShown());
        assertTrue(AppStart.tap(ben.findViewById(R.id.iv_avatar)));
        waitUntil(() -> find(strip, v -> v.getId() == R.id.iv_checked_tag && v.isShown()) != null);
        View ticked = find(strip, v -> v.getParent() == strip && v.findViewById(R.id.iv_checked_tag).isShown());
        assertTrue(AppStart.texts(ticked).contains("Bass Ben"));
        assertTrue(ticked.findViewById(R.id.view_checked_bg).isSelected() && ticked.findViewById(R.id.iv_checked_tag).getWidth() > 0);
        AppStart.writePng(chat, new File("target/chat_gift_strip_ticked.png"));
        assertTrue(AppStart.tap(ticked.findViewById(R.id.iv_avatar)));
        waitUntil(() -> find(strip, v -> v.getId() == R.id.iv_checked_tag && v.isShown()) == null);
    }

    /** "+", Gifts in a VIP group chat, Rose picked: the count's arrow is a small up arrow beside the count, no grey square. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGiftCountsArrowInTheVipGroupChatIsASmallArrow() throws Exception {
        Activity chat = openVipGroupChat();
        View sheet = openGiftSheet(chat, "target/chat_gift_sheet_vip_arrow.png");
        waitUntil(() -> AppStart.clickText(sheet, "Rose"));
        android.widget.ImageView arrow = sheet.findViewById(R.id.iv_arrow);
        waitUntil(() -> arrow.isShown() && !arrow.isLayoutRequested());
        AppStart.writePng(chat, new File("target/chat_gift_count_arrow.png"));
        TextView count = sheet.findViewById(R.id.tv_gift_count_input);
        Rect arrowSeen = new Rect();
        Rect countSeen = new Rect();
        assertTrue(arrow.getGlobalVisibleRect(arrowSeen) && count.getGlobalVisibleRect(countSeen));
        assertTrue("arrow " + arrowSeen + " beside the count " + countSeen, countSeen.right <= arrowSeen.left
                && arrowSeen.height() <= countSeen.height() && arrowSeen.width() <= countSeen.height());
        assertTrue(arrow.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** "+", Gifts in a peer chat: Send gives the gift to the peer. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGiftFromThePeerChatReachesTheServer() throws Exception {
        mIm.login(ME, "im-me");
        UserInfo peer = new UserInfo();
        peer.setUid((int) PEER);
        peer.setNick("Peer");
        GoBelieveIM.inst.startImChat(peer);
        Activity chat = AppStart.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        sendRose(chat, openGiftSheet(chat, "target/chat_gift_sheet_peer.png"));
        assertEquals(String.valueOf(PEER), mApi.request("tool.giveGift").getAsJsonObject("params").get("receiver_id").getAsString());
        waitUntil(() -> AppStart.texts(chat.findViewById(com.torvinor.imkit.R.id.list)).contains("Sent a gift to \u5c0d\u65b9"));
        AppStart.writePng(chat, new File("target/chat_gift_bubble_peer.png"));
    }

    @Test
    public void aShortPressOnTheVoiceButtonSaysItIsTooShort() throws Exception {
        FamilyGroupMessageActivity chat = openFamilyChat();
        clickEntry(chat, "Voice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppStart.tap(find(chat.getWindow().getDecorView(), v -> v instanceof RecordButton));
        assertTrue(TipHelper.isShowing("Too short to send"));
    }

    /** A microphone another app holds: its recorder opens the clip's file when prepared, as Android's does, then cannot start. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {

        @Implementation
        @Override
        protected void prepare() {
            super.prepare();
            try {
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void start() {
            throw new RuntimeException("start failed");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aClipTheBusyMicrophoneDidNotRecordIsNotSent() throws Exception {
        // the recorder is made anew on this microphone, as in a new process (an earlier case's stays in the class)
        ReflectionHelpers.setStaticField(RecorderUtils.class, "mRecorder", null);
        try {
            FamilyGroupMessageActivity chat = openFamilyChat();
            recordVoice(chat);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ListView list = chat.findViewById(com.torvinor.imkit.R.id.list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                assertFalse(((IMessage) list.getAdapter().getItem(i)).content instanceof Audio);
            }
        } finally {
            ReflectionHelpers.setStaticField(RecorderUtils.class, "mRecorder", null);
        }
    }

    /**
     * A picked picture and a recorded clip reach the other client (as cmd) with the file server's urls, the chat
     * lists them with those urls and the conversation list shows the clip as the last message.
     */
    private void sendPictureAndVoice(MessageActivity chat, int cmd) throws Exception {
        ListView list = chat.findViewById(com.torvinor.imkit.R.id.list);
        pickPicture(chat);
        waitUntil(() -> uploaded(list, Image.class));
        assertTrue(mPeer.receive(cmd).contains("http://im-files.test/images/picked.png"));
        recordVoice(chat);
        waitUntil(() -> uploaded(list, Audio.class));
        assertTrue(mPeer.receive(cmd).contains("http://im-files.test/audios/clip.aac"));
        chat.finish();
        // Back on the main screen's Messages tab, the list is read again.
        mMain.selectHomeWork();
        mMain.selectMessage();
        waitUntil(() -> AppStart.texts(mMain.getWindow().getDecorView()).contains("[Voice]"));
    }

    /**
     * The family chat opened from the conversation list, where a member's message put it: the IM stand-in, knowing
     * the group's members, tells the app of the new message and the app asks for the group's messages.
     */
    private FamilyGroupMessageActivity openFamilyChat() throws IOException {
        MainActivity main = startMain();
        main.selectMessage();
        mPeer = mIm.client("im-peer", PEER);
        mPeer.joinGroup(FAMILY);
        mPeer.send(ImClient.MSG_GROUP_IM, FAMILY, "{\"text\":\"hello family\",\"uuid\":\"family-1\"}");
        waitUntil(() -> conversationRow(main, "hello family") != null);
        conversationRow(main, "hello family").findViewById(R.id.layout_content).performClick();
        FamilyGroupMessageActivity chat = Robolectric.buildActivity(FamilyGroupMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(chat::isGroupAdmin);
        return chat;
    }

    private MainActivity startMain() {
        Configure.ins().setImHost("127.0.0.1:" + mIm.getPort());
        Configure.ins().setImAcceseToken("im-me");
        mMain = (MainActivity) AppStart.start((int) ME, "tok-me");
        waitUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);
        return mMain;
    }

    /**
     * The VIP group chat 88, signed in, once both of its answers have come: the group's name (the title) and its two
     * members. The two are separate requests and either can come first; Gifts hands the sheet the members the chat
     * knows at the tap, so a sheet opened on the name alone could list none.
     */
    private VipGroupMessageActivity openVipGroupChat() {
        mIm.login(ME, "im-me");
        VipGroupMessageActivity chat = (VipGroupMessageActivity) AppStart.follow(
                VipGroupMessageActivity.createIntent(RuntimeEnvironment.getApplication(), 88, "Choir"));
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("Silver Choir")
                && chat.getTargetUsers().length == 2);
        return chat;
    }

    /** "+" then Gifts, by finger: the gift sheet, once its gifts have come (written as a PNG). */
    private static View openGiftSheet(Activity chat, String png) throws IOException {
        View root = chat.getWindow().getDecorView();
        assertTrue(AppStart.tap(((EaseChatInputMenu.ChatPrimaryMenu) find(root,
                v -> v instanceof EaseChatInputMenu.ChatPrimaryMenu)).moreButton));
        assertTrue(AppStart.tap(find(root, v -> v instanceof TextView && "Gifts".contentEquals(((TextView) v).getText()))));
        waitUntil(() -> find(root, v -> v.getId() == R.id.btn_send) != null && AppStart.texts(root).contains("Rose"));
        View sheet = (View) find(root, v -> v.getId() == R.id.layout_main).getParent();
        AppStart.writePng(chat, new File(png));
        return sheet;
    }

    /** Rose picked on the sheet (after its first second, when a pick no longer opens its description) and sent. */
    private void sendRose(Activity chat, View sheet) {
        long picked = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > picked);
        waitUntil(() -> AppStart.clickText(sheet, "Rose"));
        assertTrue(AppStart.tap(sheet.findViewById(R.id.btn_send)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.giveGift".equals(r.get("key").getAsString())));
    }

    /** The chat's "+" entry of this label. */
    private static void clickEntry(Activity chat, String label) {
        View root = chat.getWindow().getDecorView();
        View entry = find(root, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
        entry.performClick();
    }

    /**
     * Picture: the photo picker's system pick answers with one image, which the picker copies and hands to the chat
     * (a single pick opens no preview).
     */
    private static void pickPicture(Activity chat) throws IOException {
        clickEntry(chat, "Picture");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(picker.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Voice: the hold-to-talk button held for over a second, the microphone allowed. */
    private static void recordVoice(Activity chat) throws InterruptedException {
        clickEntry(chat, "Voice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordButton button = (RecordButton) find(chat.getWindow().getDecorView(), v -> v instanceof RecordButton);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1200);
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Whether the chat lists a message of this kind whose url is no longer a local file. */
    private static boolean uploaded(ListView list, Class<?> kind) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            IMessage msg = (IMessage) list.getAdapter().getItem(i);
            String url = msg.content instanceof Image ? ((Image) msg.content).url
                    : msg.content instanceof Audio ? ((Audio) msg.content).url : null;
            if (kind.isInstance(msg.content) && url.startsWith("http://im-files.test/")) {
                return true;
            }
        }
        return false;
    }

    /** The conversation list's row that shows this text. */
    /** A member's red envelope comes into the chat; a finger on its greeting opens the receive dialog. */
    private GroupRedPacketDialogMgrActivity peersEnvelopeOpened(Activity chat) throws Exception {
        mPeer.send(ImClient.MSG_GROUP_IM, FAMILY, "{\"red_packet\":{\"sendGroupRedEnvelopeMsg\":{\"red_envelope_data\":"
                + "{\"id\":\"rp-9\",\"group_id\":321,\"qty\":5,\"coins\":100,\"remark\":\"Best wishes\","
                + "\"user_info\":{\"user_id\":6002,\"nickname\":\"Peer\"}}}},\"uuid\":\"rp-msg-9\"}");
        ListView list = chat.findViewById(com.torvinor.imkit.R.id.list);
        waitUntil(() -> AppStart.texts(list).contains("Best wishes"));
        assertTrue(AppStart.tap(find(list, v -> v.getId() == com.torvinor.imkit.R.id.tv_red_packet_title)));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return Robolectric.buildActivity(GroupRedPacketDialogMgrActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static View conversationRow(Activity main, String text) {
        return find(main.getWindow().getDecorView(),
                v -> v instanceof ConversationView && AppStart.texts(v).contains(text));
    }

    /** The view of the dialog fragment a screen shows (an empty frame while there is none). */
    private static View dialogView(androidx.fragment.app.FragmentActivity screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                return f.getView();
            }
        }
        return new android.widget.FrameLayout(screen);
    }


    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
