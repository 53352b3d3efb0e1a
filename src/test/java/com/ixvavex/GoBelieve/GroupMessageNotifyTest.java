package com.ixvavex.GoBelieve;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * A group message from another member reaches the app although it holds no sync key for the group: the IM
 * stand-in, knowing the group's members, notifies the app's connection (MSG_SYNC_GROUP_NOTIFY), IMService asks
 * for the group's messages, and GoBelieveIM stores the one the member sent. On the Messages tab a family group's
 * messages share one row, of the family type, from the first message on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupMessageNotifyTest {

    private static final long ME = 7001;
    private static final long MEMBER = 7002;
    private static final long GROUP = 880;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(GroupMessageNotifyTest.class, "group_message_notify.json");

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-member", MEMBER),
            Map.of(GROUP, Set.of(ME, MEMBER)));

    /** The app's group cache starts empty, as in a new process (the host's reset of process-wide state leaves it). */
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

    @Test
    public void familyGroupMessagesKeepOneRowOnTheMessagesTab() throws Exception {
        Configure.ins().setImHost("127.0.0.1:" + mIm.getPort());
        Configure.ins().setImAcceseToken("im-me");
        Activity main = AppStart.start((int) ME, "tok-me");
        waitUntil(() -> IMService.get().getConnectState() == IMService.ConnectState.STATE_CONNECTED);

        // the group's messages come in while the user is on the Home tab
        ImClient member = mIm.client("im-member", MEMBER);
        member.send(ImClient.MSG_GROUP_IM, GROUP, "{\"text\":\"first song tonight\",\"uuid\":\"family-1\"}");
        member.read(ImClient.MSG_ACK);
        waitUntil(() -> GroupMessageDB.getInstance().getMessage("family-1") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        member.send(ImClient.MSG_GROUP_IM, GROUP, "{\"text\":\"who sings second\",\"uuid\":\"family-2\"}");
        member.read(ImClient.MSG_ACK);
        waitUntil(() -> GroupMessageDB.getInstance().getMessage("family-2") != null);
        AppStart.clickText(main.getWindow().getDecorView(), "Messages");

        List<View> rows = new ArrayList<>();
        waitUntil(() -> {
            rows.clear();
            rowsOf(main.getWindow().getDecorView(), rows);
            rows.removeIf(r -> !AppStart.texts(r).contains("Silver Harmony"));
            return rows.stream().anyMatch(r -> AppStart.texts(r).contains("who sings second"));
        });
        AppStart.writePng(main, new File("target/family-group-row.png"));
        assertEquals(1, rows.size());
        assertEquals("2", ((TextView) rows.get(0).findViewById(R.id.unReadCount)).getText().toString());
    }

    private static void rowsOf(View view, List<View> rows) {
        if (view instanceof ConversationView) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rowsOf(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
