/*
 * Saves a logged-in account, opens MySongListActivity from a host screen, waits until two song
 * lists appear as name(count) texts, and then checks that the list request asked for page 0.
 */
package com.ixvavex.activity;


import com.ixvavex.Configure;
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
 * My song lists: MySongListActivity asks user_song_list.getMySongListLists for page 0 and lists the answer's
 * song lists by name with their song counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MySongListTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(MySongListTest.class, "my_song_list.json");

    @Test
    public void songListsOfTheAnswerAreListedByName() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        MySongListActivity lists = AppStart.openedBy(MySongListActivity.class, home -> MySongListActivity.start(home));

        // Both entries must be found in the same pass. Each label is the name followed by its song
        // count in brackets, so "Road Trip" with 9 songs reads "Road Trip(9)".
        waitUntil(() -> {
            List<String> texts = AppStart.texts(lists.getWindow().getDecorView());
            return texts.contains("Rainy Evenings(4)") && texts.contains("Road Trip(9)");
        });
        // The page is compared as a string, so a numeric 0 or the string "0" in the params both
        // pass.
        assertEquals("0", mApi.request("user_song_list.getMySongListLists").getAsJsonObject("params")
                .get("page").getAsString());
    }
}
