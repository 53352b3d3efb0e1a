package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing a work: WorkActivity.start(context, workId), as the work lists call it, opens the work page, which
 * asks the API stand-in for song._getSong with the work's id and shows the answer's song name and singer.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkPlayTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkPlayTest.class, "work_play.json");

    @Test
    public void workPageShowsTheSongNameAndSingerOfTheAnswer() {
        Activity main = AppStart.start(1001, "token-1001");
        WorkActivity.start(main, 5001);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();

        waitUntil(() -> {
            List<String> texts = AppStart.texts(work.getWindow().getDecorView());
            return texts.contains("Harbour Lights") && texts.contains("Night Singer");
        });
        assertEquals("5001", mApi.request("song._getSong").getAsJsonObject("params").get("id").getAsString());
    }
}
