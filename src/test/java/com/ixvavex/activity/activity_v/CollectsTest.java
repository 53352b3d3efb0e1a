package com.ixvavex.activity.activity_v;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.ActivityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collects: CollectsActivity, opened as the Me tab's collect entry opens it, asks the API stand-in for
 * collect_song.list and collect_room.list, lists the collected song of the first answer by name and, on its
 * rooms tab, the collected room of the second.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(CollectsTest.class, "collects.json");

    @Test
    public void collectsListsTheCollectedSongAndRoomOfTheAnswer() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ActivityUtil.startActivity(CollectsActivity.class);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollectsActivity collects = Robolectric.buildActivity(CollectsActivity.class, intent).setup().get();

        waitUntil(() -> AppStart.texts(collects.getWindow().getDecorView()).contains("Paper Lanterns"));
        ((TabLayout) collects.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitUntil(() -> AppStart.texts(collects.getWindow().getDecorView()).contains("Midnight Harbour Room"));
        assertEquals("0", mApi.request("collect_song.list").getAsJsonObject("params").get("page").getAsString());
    }
}
