package com.ixvavex.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtalin.audio.MPG123;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MP3 round trip through the native "auraj" library: PCM made with AudioToolbox goes through
 * Mp3Encoder the way MP3Builder feeds it, and comes back through Mp3Decoder and MPG123.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp3CodecTest {

    private static final int RATE = 44100;
    /** Samples per channel in one MPEG-1 layer III frame. */
    private static final int FRAME = 1152;

    /** Two seconds of a mono 440 Hz voice, widened to stereo 16-bit PCM. */
    private static byte[] recordStereoPcm() {
        int frames = 2 * RATE;
        float[] voice = new float[frames];
        for (int i = 0; i < frames; i++) {
            voice[i] = 0.4f * (float) Math.sin(2 * Math.PI * 440 * i / RATE);
        }
        float[] stereo = new float[frames * 2];
        AudioToolbox.monoToStereo(voice, stereo, frames);
        byte[] pcm = new byte[stereo.length * 2];
        AudioToolbox.floatsToBytes(stereo, pcm, stereo.length);
        return pcm;
    }

    /** Encodes in the 4096-byte chunks, with the 48160-byte output buffer, that MP3Builder uses. */
    private static byte[] encode(byte[] pcm) {
        Mp3Encoder encoder = new Mp3Encoder(RATE, 2);
        byte[] mp3buf = new byte[48160];
        byte[] chunk = new byte[4096];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int pos = 0; pos + chunk.length <= pcm.length; pos += chunk.length) {
            System.arraycopy(pcm, pos, chunk, 0, chunk.length);
            int n = encoder.encodeInterleaved(chunk, chunk.length / 4, mp3buf);
            assertTrue("encode failed: " + n, n >= 0);
            out.write(mp3buf, 0, n);
        }
        byte[] remain = new byte[7200];
        int n = encoder.flush(remain);
        assertTrue(n >= 0);
        out.write(remain, 0, n);
        encoder.close();
        return out.toByteArray();
    }

    @Test
    public void mp3DecodesBackToThePcmLength() {
        byte[] pcm = recordStereoPcm();
        byte[] mp3 = encode(pcm);
        assertTrue(mp3.length > 20000);

        Mp3Decoder decoder = new Mp3Decoder();
        byte[] out = new byte[65536];
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        byte[] none = new byte[0];
        for (int pos = 0; pos < mp3.length; pos += 4000) {
            byte[] in = new byte[Math.min(4000, mp3.length - pos)];
            System.arraycopy(mp3, pos, in, 0, in.length);
            int n = decoder.decodeInterleaved(in, out);
            while (n > 0) {
                decoded.write(out, 0, n);
                n = decoder.decodeInterleaved(none, out);
            }
            assertTrue(n >= 0);
        }
        assertEquals(1, decoder.headerParsed());
        assertEquals(RATE, decoder.getSamplerate());
        assertEquals(2, decoder.getChannels());
        assertEquals(128, decoder.getBitrate());
        decoder.close();

        byte[] back = decoded.toByteArray();
        int diffFrames = Math.abs(back.length - pcm.length) / 4;
        assertTrue("decoded " + back.length + " bytes for " + pcm.length, diffFrames < FRAME);
        // The decoded signal lines up with the input: same tone level in the middle.
        assertEquals(rms(pcm, RATE / 2, RATE), rms(back, RATE / 2, RATE), 0.03);
    }

    @Test
    public void mpg123ReadsTheEncodedFile() throws Exception {
        byte[] pcm = recordStereoPcm();
        File file = File.createTempFile("song", ".mp3");
        try {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(encode(pcm));
            }
            MPG123 mpg = new MPG123(file.getPath());
            assertEquals(RATE, mpg.getRate());
            assertEquals(2, mpg.getNumChannels());
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = mpg.readFrame(buffer)) != 0) {
                if (n > 0) {
                    total += n;
                }
            }
            // No samples are lost; the encoder delay and padding come on top.
            assertTrue(total >= pcm.length && total < pcm.length + 3L * FRAME * 4);
            assertTrue(mpg.seek(1.0f) >= 0);
            assertTrue(mpg.readFrame(buffer) > 0);
            mpg.close();
        } finally {
            file.delete();
        }
    }

    /** RMS of 16-bit little-endian stereo PCM over the given frame range, full scale 1.0. */
    private static double rms(byte[] pcm, int fromFrame, int frames) {
        double sum = 0;
        for (int i = fromFrame * 2; i < (fromFrame + frames) * 2; i++) {
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (s / 32768.0) * (s / 32768.0);
        }
        return Math.sqrt(sum / (frames * 2));
    }
}
