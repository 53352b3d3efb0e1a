package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixvavex.Configure;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixvavex.testing.ApiStandIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MySongListActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MySongListActivity lists = Robolectric.buildActivity(MySongListActivity.class, intent).setup().get();

        waitUntil(() -> {
            List<String> texts = AppStart.texts(lists.getWindow().getDecorView());
            return texts.contains("Rainy Evenings(4)") && texts.contains("Road Trip(9)");
        });
        assertEquals("0", mApi.request("user_song_list.getMySongListLists").getAsJsonObject("params")
                .get("page").getAsString());
    }
}
