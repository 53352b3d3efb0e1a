package com.ixvavex.im.fragments;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The friends list: opening the main screen's Messages tab brings up ContactFragment, whose FriendFragment page
 * asks the API stand-in for friend.getFriendList (page 0) and lists each friend of the answer by nickname. At a
 * phone's size, the Friends page reached by finger shows its friend search bar's field with its hint whole, and no
 * clear button while the field is empty.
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
    public void friendsPageSearchBarShowsItsFieldWithItsHint() throws Exception {
        MainActivity main = (MainActivity) AppStart.start(1001, "token-1001");
        View root = main.getWindow().getDecorView();
        assertTrue(AppStart.clickText(root, "Messages"));
        waitUntil(() -> AppStart.texts(root).contains("Friends"));
        assertTrue(AppStart.clickText(root, "Friends"));
        waitUntil(() -> AppStart.texts(root).contains("Duet Partner"));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the pager settles on the page
        }
        AppStart.writePng(main, new File("target/friends_search_header.png"));
        View bar = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            bar = bar != null ? bar : searchBar(f);
        }
        EditText field = bar.findViewById(R.id.im_contact_search_et);
        Rect seen = new Rect();
        assertTrue(field.isShown() && field.getGlobalVisibleRect(seen) && seen.height() == field.getHeight());
        assertEquals("Search friends", String.valueOf(field.getHint()));
        assertTrue(field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight()
                >= field.getPaint().measureText("Search friends"));
        assertFalse(bar.findViewById(R.id.im_contact_del_all).isShown());
    }

    /** The search bar of the shown FriendFragment under a fragment, or null. */
    private static View searchBar(Fragment fragment) {
        if (fragment instanceof FriendFragment && fragment.getView() != null && fragment.getView().isShown()) {
            return fragment.getView().findViewById(R.id.box_search);
        }
        View found = null;
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                found = found != null ? found : searchBar(child);
            }
        }
        return found;
    }
}
