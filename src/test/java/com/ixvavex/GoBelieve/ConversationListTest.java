package com.ixvavex.GoBelieve;

import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvavex.R;
import com.ixvavex.AppIMObserver;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Messages tab's conversations: a friend's text and two group texts come in through the IM stand-in; the
 * family group's row is labelled Family and the other group's Group chat, and the four official conversations
 * the list always holds show the names the app gives them, not their ids (the peer lookup has no user for them).
 * The screen is a phone's height, so the rows show below the helper rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationListTest {

    private static final long ME = 200001;
    private static final long FRIEND = 200401;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(ConversationListTest.class, "conversation_list.json");
    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-friend", FRIEND),
            Map.of(880L, Set.of(ME, FRIEND), 881L, Set.of(ME, FRIEND)));

    @Test
    public void rowsShowOfficialNamesAndGroupLabels() throws Exception {
        mIm.login(ME, "im-me");
        MainActivity main = (MainActivity) AppStart.start((int) ME, "token-me");
        waitUntil(() -> AppIMObserver.getGroupInfo(880) != null && AppIMObserver.getGroupInfo(881) != null);
        ImClient friend = mIm.client("im-friend", FRIEND);
        send(friend, ImClient.MSG_IM, ME, "see you at rehearsal", "c-1");
        send(friend, ImClient.MSG_GROUP_IM, 880, "family night on friday", "c-2");
        send(friend, ImClient.MSG_GROUP_IM, 881, "new duet posted", "c-3");
        main.selectMessage();
        waitUntil(() -> AppStart.texts(main.getWindow().getDecorView()).containsAll(List.of("Old Bandmate",
                "Harbour Singers", "Family", "Duet Club", "Group chat")));
        // Laid out at a phone's size, the list shows every row.
        AppStart.writePng(main, new File("target/conversation_list.png"));
        List<String> texts = AppStart.texts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("App messages", "Helper", "Customer service", "Member notices")));
        assertFalse(texts.contains("10888") || texts.contains("10000") || texts.contains("家族"));
    }

    /**
     * Away from the IM server the tab says so in a line under the helper buttons, with its Close at the line's end,
     * above a search field as wide as the screen; a finger on Close hides the line.
     */
    @Test
    public void theServerStatusLineClosesByItsCloseAtTheLinesEnd() throws Exception {
        MainActivity main = (MainActivity) AppStart.start((int) ME, "token-me");
        main.selectMessage();
        waitUntil(() -> main.findViewById(R.id.rl_status_layout) != null
                && AppStart.texts(main.findViewById(R.id.rl_status_layout)).contains("Disconnected from the server"));
        View status = main.findViewById(R.id.rl_status_layout);
        AppStart.writePng(main, new File("target/conversation_status.png"));
        Rect close = new Rect();
        Rect words = new Rect();
        status.findViewById(R.id.iv_status_close).getGlobalVisibleRect(close);
        status.findViewById(R.id.tv_service_status).getGlobalVisibleRect(words);
        int width = main.getWindow().getDecorView().getWidth();
        assertTrue(close.left > width * 3 / 4 && close.top < words.bottom && words.top < close.bottom);
        assertEquals(width, main.findViewById(R.id.search_user_view).getWidth());
        assertTrue(AppStart.tap(status.findViewById(R.id.iv_status_close)));
        assertFalse(status.isShown());
    }

    private static void send(ImClient client, int cmd, long receiver, String words, String uuid) throws Exception {
        JsonObject text = new JsonObject();
        text.addProperty("text", words);
        text.addProperty("uuid", uuid);
        client.send(cmd, receiver, text.toString());
        client.read(ImClient.MSG_ACK);
    }
}
