package com.ixvavex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WebCallbackActivity;
import com.ixvavex.manager.DownloadMgr;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertFalse;

/**
 * The lyric of a song on its details page: with the song's .lrc downloaded (where the song download keeps it, on
 * mounted storage),
 * the lyric button opens SongInfoLyricDialog, which shows the song's name and the lyric's lines, with no chorus
 * role badge beside a solo song's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class SongLyricDialogTest {

    private static final String LYRIC_URL = "http://media.standin.test/lyrics/moonlit_ferry.lrc";

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongLyricDialogTest.class, "song_lyric.json");

    @Test
    public void lyricButtonShowsTheLinesOfTheDownloadedLyric() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File lrc = new File(DownloadMgr.getInstance().getChosenSongPath(LYRIC_URL, false));
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[1000,3000]<0,1500,0>Lanterns on <1500,1500,0>the water\n[4000,3000]<0,3000,0>The ferry sings us home\n"
                .getBytes(StandardCharsets.UTF_8));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvavex://ixvavex.app/sing?id=5001"))
                .setClass(RuntimeEnvironment.getApplication(), WebCallbackActivity.class);
        Activity details = AppStart.follow(link);
        waitUntil(() -> details.findViewById(R.id.btn_lyric).isEnabled());

        details.findViewById(R.id.btn_lyric).performClick();

        waitUntil(() -> {
            if (ShadowDialog.getLatestDialog() == null) {
                return false;
            }
            List<String> texts = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return texts.contains("Moonlit Ferry") && texts.contains("Lanterns on the water")
                    && texts.contains("The ferry sings us home");
        });
        // a solo song's lines show no chorus role badge beside them
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.iv_role_bg).isShown());
    }
}
