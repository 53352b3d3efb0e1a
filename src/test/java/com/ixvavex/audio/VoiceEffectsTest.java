/*
 * Runs the native reverb and noise-suppression steps on synthetic signals under Robolectric and
 * checks what they do to the sound. The reverb test feeds one Reverber a short burst and then a
 * sine, changing the preset between them, so a preset change must take effect on an instance
 * already in use. The suppressor test pushes Gaussian noise through in 4096-byte blocks,
 * converting floats to 16-bit bytes and back with AudioToolbox, and compares RMS levels before and
 * after.
 */
package com.ixvavex.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice steps of the native "auraj" library that recording and MP3Builder put on the singer:
 * reverb and 16-bit noise suppression.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceEffectsTest {

    private static final int RATE = 44100;

    /**
     * Root mean square over the half-open range [from, to); an empty range divides 0 by 0 and
     * gives NaN, so callers always pass to greater than from.
     */
    private static double rms(float[] x, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += x[i] * x[i];
        }
        return Math.sqrt(sum / (to - from));
    }

    @Test
    public void reverberAddsADecayingTail() {
        Reverber reverber = new Reverber(RATE, 1);
        reverber.setPresetOptions2(Reverber.PRESET_KARAOKE);
        float[] buf = new float[RATE];
        Arrays.fill(buf, 0, 441, 0.5f);           // a 10 ms burst, then silence
        reverber.process(buf, buf, buf.length);
        // At 44100 Hz, sample 2205 is 50 ms and sample 13230 is 300 ms; the burst ends at sample
        // 441 (10 ms), so this window holds only the tail.
        double early = rms(buf, 2205, 13230);      // 50..300 ms
        // 30870 samples is 700 ms, and the window runs to the end of the one-second buffer; a tail
        // that decays must be quieter here than in the early window.
        double late = rms(buf, 30870, 44100);      // 700..1000 ms
        assertTrue("no tail: " + early, early > 1e-3);
        assertTrue(late < early);

        // The all-zero preset leaves the dry signal as it is.
        reverber.setPresetOptions2(Reverber.PRESET_NONE);
        float[] dry = new float[4096];
        for (int i = 0; i < dry.length; i++) {
            dry[i] = 0.3f * (float) Math.sin(2 * Math.PI * 440 * i / RATE);
        }
        float[] out = dry.clone();
        reverber.process(out, out, out.length);
        assertArrayEquals(dry, out, 1e-6f);
        reverber.close();
    }

    @Test
    public void noiseSuppressorLowersSteadyNoiseAndKeepsTheLength() {
        Random random = new Random(1);
        // Each 16-bit mono sample takes two bytes, so a 2048-sample block is the 4096 bytes that
        // processShort is fed; 43 blocks give 88064 samples, just under two seconds at 44100 Hz.
        float[] noise = new float[43 * 2048];      // about two seconds, in 4096-byte blocks
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0.05f * (float) random.nextGaussian();
        }
        byte[] pcm = new byte[noise.length * 2];
        AudioToolbox.floatsToBytes(noise, pcm, noise.length);

        NoiseSuppressor suppressor = new NoiseSuppressor(RATE, 1);
        byte[] cleaned = new byte[pcm.length];
        // The loop stops at the last whole block; the buffer is an exact multiple of 4096 bytes,
        // so no tail is left unprocessed.
        for (int pos = 0; pos + 4096 <= pcm.length; pos += 4096) {
            byte[] in = Arrays.copyOfRange(pcm, pos, pos + 4096);
            byte[] out = new byte[4096];
            assertEquals(4096, suppressor.processShort(in, out, 4096));
            System.arraycopy(out, 0, cleaned, pos, 4096);
        }
        suppressor.close();
        float[] result = new float[noise.length];
        AudioToolbox.bytesToFloats(cleaned, result, result.length);
        // Both RMS values are measured from sample RATE onward, so only output after the first
        // second must fall below half the input's level.
        assertTrue(rms(result, RATE, result.length) < rms(noise, RATE, noise.length) / 2);
    }
}
