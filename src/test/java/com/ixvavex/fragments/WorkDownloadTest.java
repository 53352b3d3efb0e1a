/*
 * Starts the main screen as user 2107, opens the work page for work 5107 from the intent the main
 * screen recorded, then opens the work's menu dialog and taps its download entry. The test passes
 * once the newest dialog shows a line that starts 'Saved to ' and ends '.mp3', and the API rule
 * has recorded a request for the work's mp3 path.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.content.Intent;

import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading one's own work (a VIP's): the work page's menu offers the download, WorkDownloadFragment opens
 * its progress dialog, the main screen's DownloadFragment fetches the work's mp3 and the dialog tells where it
 * was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDownloadTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(WorkDownloadTest.class, "work_download.json");

    @Test
    public void downloadOfOnesOwnWorkFetchesAndSavesTheMp3() {
        Activity main = AppStart.start(2107, "token-2107");
        WorkActivity.start(main, 5107);
        // Robolectric does not launch a started activity by itself; the queued intent is taken
        // from the shadow, and setup() builds the page and brings it to the resumed state.
        Intent intent = shadowOf(main).getNextStartedActivity();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
        waitUntil(() -> AppStart.texts(work.getWindow().getDecorView()).contains("Harbour Lights"));

        work.findViewById(R.id.work_play_more).performClick();
        // The menu dialog must exist and already contain its download row before that row is
        // clicked.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_download) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_download).performClick();

        waitUntil(() -> {
            List<String> texts = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return texts.stream().anyMatch(text -> text.startsWith("Saved to ") && text.endsWith(".mp3"));
        });
        // The returned value is unused; the check rests on request() rejecting a path that was
        // never requested.
        mApi.request("/works/harbour_lights.mp3");
    }
}
