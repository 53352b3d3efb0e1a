package com.ixvavex.im.fragments;

import com.ixvavex.activity.MainActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The friends list: opening the main screen's Messages tab brings up ContactFragment, whose FriendFragment page
 * asks the API stand-in for friend.getFriendList (page 0) and lists each friend of the answer by nickname.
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
}
