package com.ixvavex.testing;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The microphone for the host: a recording started on a MediaRecorder leaves a file of silence at its output path
 * (Robolectric's recorder alone writes nothing), so the code that sends the clip finds one.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void start() {
        super.start();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[4096]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
