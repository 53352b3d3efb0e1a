package com.ixvavex.im.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.torvinor.bauhinia.PeerMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends list: opening the main screen's Messages tab brings up ContactFragment, whose FriendFragment page
 * asks the API stand-in for friend.getFriendList (page 0) and lists each friend of the answer by nickname. At a
 * phone's size, the Friends page reached by finger shows its own search (layout_search), on top, and not the layout's
 * friend search bar (box_search) or letter index (sidebar), which nothing on the page binds; the tab words over it read
 * whole beside the group and add-friend buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FriendListTest.class, "friend_list.json");

    @Test
    public void messagesTabListsTheFriendsOfTheAnswer() {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        main.selectMessage();
        waitUntil(() -> {
            List<String> texts = AppStart.texts(main.getWindow().getDecorView());
            return texts.contains("Old Bandmate") && texts.contains("Duet Partner");
        });
        assertEquals("0", mApi.request("friend.getFriendList").getAsJsonObject("params").get("page").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void friendsPageShowsItsOwnSearchAndNotTheUnboundBar() throws Exception {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        assertTrue(AppStart.clickText(root, "Messages"));
        waitUntil(() -> AppStart.texts(root).contains("Friends"));
        assertTrue(AppStart.clickText(root, "Friends"));
        waitUntil(() -> AppStart.texts(root).contains("Duet Partner"));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the pager settles on the page
        }
        AppStart.writePng(main, new File("target/friends_page_search.png"));
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = page != null ? page : friendsPage(f);
        }
        assertFalse(page.findViewById(R.id.box_search).isShown());
        assertTrue(page.findViewById(R.id.layout_search).isShown());
        // nor the letter index of the same layout, which only the attention list binds; its search stands on top
        assertFalse(page.findViewById(R.id.sidebar).isShown());
        View tabs = ((View) root.findViewById(R.id.im_friend_add).getParent()).findViewById(R.id.tab_layout);
        Rect tabsBox = new Rect(), searchBox = new Rect(), rowsBox = new Rect();
        assertTrue(tabs.getGlobalVisibleRect(tabsBox) && page.findViewById(R.id.layout_search).getGlobalVisibleRect(searchBox)
                && page.findViewById(R.id.recycler_view).getGlobalVisibleRect(rowsBox));
        assertTrue(searchBox.top >= tabsBox.bottom && searchBox.bottom <= rowsBox.top);
        // the tab words read whole beside the group and add-friend buttons
        List<String> words = new ArrayList<>();
        for (TextView word : AppStart.views(tabs, TextView.class)) {
            Rect seen = new Rect();
            if (word.length() > 0) {
                assertTrue(word.getText().toString(), word.getGlobalVisibleRect(seen) && seen.width() == word.getWidth()
                        && word.getPaint().measureText(word.getText().toString()) <= word.getWidth());
                words.add(word.getText().toString());
            }
        }
        assertEquals(List.of("Messages", "Messages", "Friends", "Friends", "Close friends", "Close friends"), words);
    }

    /**
     * A friend's row reads avatar, name and sign, with its room and User info buttons at the end; a finger on the
     * row's middle opens the chat with that friend. The tab bar holds the add-friend and group buttons at its end.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnAFriendsRowOpensTheChat() throws Exception {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        assertTrue(AppStart.clickText(root, "Messages"));
        waitUntil(() -> AppStart.texts(root).contains("Friends"));
        assertTrue(AppStart.clickText(root, "Friends"));
        waitUntil(() -> AppStart.texts(root).contains("Singing every night"));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the pager settles on the page
        }
        AppStart.writePng(main, new File("target/friends_rows.png"));
        View tabs = root.findViewById(R.id.tab_layout);
        assertTrue(tabs.getBottom() == root.findViewById(R.id.im_friend_add).getBottom()
                && tabs.getBottom() == root.findViewById(R.id.im_group_fun).getBottom());
        View row = FeedActivityTest.find(root, "Duet Partner", true);
        FeedActivityTest.assertReadsInOrder(row, R.id.iv_avatar, R.id.tv_name, R.id.btn_user_info);
        assertTrue(AppStart.tap(row));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(PeerMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(402, chat.getLongExtra("peer_uid", 0));
    }

    /** The view of the shown FriendFragment under a fragment, or null. */
    private static View friendsPage(Fragment fragment) {
        if (fragment instanceof FriendFragment && fragment.getView() != null && fragment.getView().isShown()) {
            return fragment.getView();
        }
        View found = null;
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                found = found != null ? found : friendsPage(child);
            }
        }
        return found;
    }
}
