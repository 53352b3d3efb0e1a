package com.ixvavex.songlyric;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;

import com.ixvavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pitch bar's score for a note sung against the song's pitch line, as the singing page feeds it (song time,
 * the detected pitch in hundredths of a hertz, a headset on).
 */
@RunWith(RobolectricTestRunner.class)
public class LyricPitchView3Test {

    @Test
    public void aSemitoneUnderCAcrossTheOctaveScoresAsASemitoneOverIt() throws IOException {
        int sharp = scoreSungOverC(55437); // C#5
        int flat = scoreSungOverC(49388);  // B4
        assertTrue(sharp > 0);
        assertEquals(sharp, flat);
    }

    /** A line over the first second, then a C (its scored note) from 1 s to 2 s, sung from 1.1 s to 1.9 s. */
    private static int scoreSungOverC(int centiHz) throws IOException {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LyricPitchView3 view = (LyricPitchView3) LayoutInflater.from(page).inflate(R.layout.view_lyric_pitch3, null);
        page.setContentView(view);
        ShadowLooper.idleMainLooper();
        File mel = File.createTempFile("pitch", ".mel");
        Files.write(mel.toPath(), "0 1000 62\n1000 1000 60\n".getBytes());
        LyricSentence line = new LyricSentence();
        line.start = 0;
        line.stop = 1000;
        view.init(mel.getPath(), Collections.singletonList(line), true);
        view.setHeadsetOn(true);

        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.updateMusicTime(1100);
        view.draw(canvas);
        view.onChanged(0, centiHz);
        ShadowLooper.idleMainLooper();
        view.updateMusicTime(1900);
        view.draw(canvas);
        view.onChanged(0, 0);
        ShadowLooper.idleMainLooper();
        return view.getLastRecordScore();
    }
}
