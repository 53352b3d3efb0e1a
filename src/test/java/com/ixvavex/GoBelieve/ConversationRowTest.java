package com.ixvavex.GoBelieve;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.activity.MainActivity;
import com.ixvavex.adapter.MainNavAdapter;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.testing.ImClient;
import com.ixvavex.testing.ImStandIn;
import com.torvinor.bauhinia.PeerMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Messages tab's conversation rows: a peer's text through the IM stand-in lists a row, the peer's name, which
 * the row asks for when it is drawn, shows in it when it comes, and a finger on the row opens the chat with that
 * peer. The screen is a phone's height, so the row shows below the helper rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationRowTest {

    private static final long ME = 1001;
    private static final long PEER = 1002;

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(ConversationRowTest.class, "messages_tab.json");

    @Rule
    public final ImStandIn mIm = new ImStandIn(Map.of("im-me", ME, "im-peer", PEER));

    @Test
    public void conversationTappedInTheMessagesTabOpensItsChat() throws Exception {
        MainActivity main = (MainActivity) AppStart.start((int) ME, "token-1001");
        mIm.login(ME, "im-me");
        MainNavAdapter tabBar = ReflectionHelpers.getField(main, "mNavAdapter");
        RecyclerView nav = ReflectionHelpers.getField(tabBar, "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(3)));
        // The tab's own lists have come in and been shown when the peer writes.
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "friend.getFriendList".equals(r.get("key").getAsString())));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        mIm.client("im-peer", PEER).send(ImClient.MSG_IM, ME, "{\"text\":\"Rehearsal at eight\",\"uuid\":\"peer-1\"}");

        View screen = main.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(screen).contains("Rehearsal at eight"));
        waitUntil(() -> row(screen) != null && AppStart.texts(row(screen)).contains("Choir Mate"));
        assertTrue(AppStart.clickText(screen, "Rehearsal at eight"));
        AppStart.writePng(main, new File("target/messages_tab.png"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PeerMessageActivity.class.getName(), intent.getComponent().getClassName());
        PeerMessageActivity chat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup().get();
        waitUntil(() -> AppStart.texts(chat.getWindow().getDecorView()).contains("Rehearsal at eight"));
        AppStart.writePng(chat, new File("target/messages_tab_chat.png"));
    }

    /** The conversation row under a view that shows the peer's text. */
    private static View row(View view) {
        if (view instanceof ConversationView) {
            return AppStart.texts(view).contains("Rehearsal at eight") ? view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = row(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
