package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.agora.Zego;
import com.ixvavex.service.MediaPlayService;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Room takes: a take the room recorder wrote (AgoraKTV names it "<song id>-<millis>.aac" in the new record
 * folder) is listed, with its time, by LocalRecordActivity, opened by the in-app link
 * ixvavex://ixvavex.app/voicerecord; an afternoon take reads its time on the 24-hour clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(LocalRecordTest.class, "local_record.json");

    @Test
    public void roomTakeIsListed() throws Exception {
        File take = new File(AppCacheDir.getNewRecordCacheDir(), "7301-1797300000000.aac");
        take.getParentFile().mkdirs();
        Files.write(take.toPath(), new byte[]{1, 2, 3});
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.MARCH, 14, 15, 4, 5);
        take.setLastModified(afternoon.getTimeInMillis() / 1000 * 1000);
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/voicerecord"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class);

        Activity records = AppStart.follow(link);

        assertEquals(LocalRecordActivity.class, records.getClass());
        waitUntil(() -> AppStart.texts(records.getWindow().getDecorView()).contains("2026-03-14 15:04:05"));
    }

    /** Closing the list lets go of the music service it bound: the service ends and stops hearing the player. */
    @Test
    public void closingTheListEndsItsMusicService() {
        ActivityController<LocalRecordActivity> records = Robolectric.buildActivity(LocalRecordActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(ReflectionHelpers.getField(Zego.inst, "playerListener") instanceof MediaPlayService);

        records.get().onBackPressed();
        records.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(ReflectionHelpers.getField(Zego.inst, "playerListener"));
    }
}
