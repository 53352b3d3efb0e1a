package com.ixvavex.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvavex.Configure;

/**
 * The signal steps of the native "auraj" library change the samples as their names say.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioEffectsTest {

    private static final int RATE = 44100;

    private static float[] tone(double hz, float amplitude, int frames, int channels) {
        float[] out = new float[frames * channels];
        for (int i = 0; i < frames; i++) {
            float v = amplitude * (float) Math.sin(2 * Math.PI * hz * i / RATE);
            for (int c = 0; c < channels; c++) {
                out[i * channels + c] = v;
            }
        }
        return out;
    }

    private static double rms(float[] x, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += x[i] * x[i];
        }
        return Math.sqrt(sum / (to - from));
    }

    private static float peak(float[] x) {
        float p = 0;
        for (float v : x) {
            p = Math.max(p, Math.abs(v));
        }
        return p;
    }

    /** Pitch of mono samples, as PitchDetector reports it after the last offer. */
    private static float detect(float[] mono, int rate) {
        PitchDetector detector = new PitchDetector(rate, 1);
        detector.offer(mono, mono.length);
        float hz = detector.getPitch();
        detector.close();
        return hz;
    }

    @Test
    public void pitchDetectorReportsAKnownTone() {
        assertEquals(440f, detect(tone(440, 0.5f, 4096, 1), RATE), 440 * 0.01f);
        assertEquals(196f, detect(tone(196, 0.5f, 4096, 1), RATE), 196 * 0.01f);
        assertEquals(0f, detect(new float[4096], RATE), 0f);
    }

    @Test
    public void pitchShifterMovesAToneByTheSemitones() {
        PitchShifter shifter = new PitchShifter(RATE, 2, 12);
        float[] in = tone(440, 0.5f, RATE, 2);
        float[] out = new float[in.length];
        int got = 0;
        for (int pos = 0; pos < in.length; pos += 8192) {
            float[] block = Arrays.copyOfRange(in, pos, Math.min(in.length, pos + 8192));
            shifter.offer(block, block.length);
            int avail = shifter.available() * 2;
            if (avail > 0) {
                float[] recv = new float[Math.min(avail, out.length - got)];
                int n = shifter.receive(recv, recv.length);
                System.arraycopy(recv, 0, out, got, n);
                got += n;
            }
        }
        shifter.close();
        assertTrue("only " + got + " samples out", got > RATE);
        float[] mono = new float[4096];
        AudioToolbox.stereoToMono(Arrays.copyOfRange(out, got - 8192, got), mono, 4096);
        assertEquals(880f, detect(mono, RATE), 880 * 0.02f);
    }

    @Test
    public void equalizerRaisesOnlyItsBand() {
        float[] tone = tone(1000, 0.1f, 8192, 2);
        byte[] pcm = new byte[tone.length * 2];
        AudioToolbox.floatsToBytes(tone, pcm, tone.length);

        Equalizer flat = new Equalizer(RATE, 2);
        flat.setBandGainFloat(new float[10]);
        byte[] same = pcm.clone();
        flat.processBytes(same, same, same.length);
        assertArrayEquals(pcm, same);

        float[] gains = new float[10];
        gains[Equalizer.F1000HZ] = 12f;
        Equalizer eq = new Equalizer(RATE, 2);
        eq.setBandGainFloat(gains);
        byte[] boosted = pcm.clone();
        eq.processBytes(boosted, boosted, boosted.length);
        float[] result = new float[tone.length];
        AudioToolbox.bytesToFloats(boosted, result, result.length);
        double ratio = rms(result, 4096, result.length) / rms(tone, 4096, tone.length);
        assertEquals(Math.pow(10, 12 / 20.0), ratio, 0.5);

        byte[] low = new byte[pcm.length];
        float[] lowTone = tone(100, 0.1f, 8192, 2);
        AudioToolbox.floatsToBytes(lowTone, low, lowTone.length);
        eq.processBytes(low, low, low.length);
        AudioToolbox.bytesToFloats(low, result, result.length);
        assertEquals(1.0, rms(result, 4096, result.length) / rms(lowTone, 4096, lowTone.length), 0.15);
    }

    /** With an EQ preset chosen, the music player's equalizer takes its stereo song as stereo: sound on the left stays there. */
    @Test
    public void musicPlayersEqualizerKeepsTheSongsChannelsApart() throws Exception {
        Configure.ins().setEqualizerBandGainIndex(2);
        File song = new File(Files.createTempDirectory("song").toFile(), "song.mp3");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=330:sample_rate=44100:duration=1", "-ac", "2", song.getPath()).inheritIO().start().waitFor());
        MusicPlayer player = new MusicPlayer(true);
        player.init(song.getPath(), "", "");
        float[] left = tone(1000, 0.1f, 4096, 2);
        for (int i = 1; i < left.length; i += 2) {
            left[i] = 0;
        }
        byte[] pcm = new byte[left.length * 2];
        AudioToolbox.floatsToBytes(left, pcm, left.length);
        player.mEqualizer.processBytes(pcm, pcm, pcm.length);
        AudioToolbox.bytesToFloats(pcm, left, left.length);
        for (int i = 1; i < left.length; i += 2) {
            assertEquals("right sample " + i, 0f, left[i], 0f);
        }
        player.gc();
    }

    @Test
    public void limiterHoldsPeaksUnderFullScaleAndLeavesQuietSoundAlone() {
        Limiter limiter = new Limiter(RATE, 2);
        float[] quiet = tone(440, 0.3f, 4096, 2);
        float[] quietOut = quiet.clone();
        limiter.process(quietOut, quietOut, quietOut.length);
        assertArrayEquals(quiet, quietOut, 1e-6f);

        // Voice and music mixed past full scale, as MP3Builder sums them before the limiter.
        float[] mixed = new float[quiet.length];
        AudioToolbox.mixAudio(tone(440, 0.9f, 4096, 2), tone(660, 0.9f, 4096, 2), mixed, mixed.length);
        assertTrue(peak(mixed) > 1.5f);
        byte[] pcm = AudioToolbox.floats2bytes(mixed, new byte[mixed.length * 2], limiter);
        assertTrue(peak(mixed) <= 1.0f);
        assertTrue(rms(mixed, 0, mixed.length) > 0.3);
        limiter.close();
        assertEquals(mixed.length * 2, pcm.length);
    }

    @Test
    public void resamplerHalvesTheRateAndKeepsThePitch() {
        Resampler resampler = new Resampler(RATE, RATE / 2, 1);
        float[] in = tone(440, 0.5f, RATE, 1);
        resampler.offer(in, in.length);
        int avail = resampler.available();
        assertEquals(RATE / 2.0, avail, 200);
        float[] out = new float[avail];
        assertEquals(avail, resampler.receive(out, avail));
        resampler.close();
        assertEquals(440f, detect(Arrays.copyOfRange(out, avail - 4096, avail), RATE / 2), 440 * 0.01f);
    }

    @Test
    public void denoiserLowersSteadyNoise() {
        Random random = new Random(1);
        float[] noise = new float[43 * 2048];      // about two seconds, in 4096-byte blocks
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0.05f * (float) random.nextGaussian();
        }
        double before = rms(noise, RATE, noise.length);

        Denoiser denoiser = new Denoiser(Denoiser.RTC_MODE, 1);
        denoiser.offer(noise, noise.length);
        denoiser.flush();
        float[] out = new float[denoiser.available()];
        denoiser.receive(out, out.length);
        denoiser.close();
        assertEquals(noise.length, out.length);
        assertTrue(rms(out, RATE, out.length) < before / 2);
    }
}
