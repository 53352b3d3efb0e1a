/*
 * Exercises the H264Encoder, AacEncoder, Mp4Muxer and YuvConverter wrappers directly. record()
 * encodes 50 synthetic frames (2 s at 25 fps) and, when asked, a 440 Hz stereo tone, writing both
 * into an MP4. probe() then has ffprobe decode the file and report each stream. One test writes
 * both tracks in one pass. The other writes video only, then reopens the file and appends an AAC
 * track. Both tests check the codec names, 50 decoded video frames and a duration within 0.15 s of
 * two seconds.
 */
package com.obtalin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvavex.util.YuvConverter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MV recording through the native "viraj" and "yuv" libraries, in the steps Mp4Builder and
 * MP3Builder take; ffprobe (package ffmpeg) checks the files.
 */
@RunWith(RobolectricTestRunner.class)
public class Mp4MuxerTest {

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;
    private static final int FPS = 25;
    private static final int RATE = 44100;
    /** Interleaved 16-bit stereo bytes per AAC frame of 1024 samples. */
    private static final int CHUNK = 4096;

    /** A frame as a Bitmap copies it (R, G, B, A bytes), its colour moving with the index. */
    private static byte[] frame(int index) {
        // 320 × 240 × 4 = 307200 bytes per frame.
        byte[] rgba = new byte[WIDTH * HEIGHT * 4];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int p = (y * WIDTH + x) * 4;
                // Bytes wrap modulo 256, and the index shifts every channel, so consecutive frames
                // always differ.
                rgba[p] = (byte) (x + index * 4);
                rgba[p + 1] = (byte) (y + index * 2);
                rgba[p + 2] = (byte) (128 + index * 3);
                rgba[p + 3] = (byte) 255;
            }
        }
        return rgba;
    }

    /** A chunk of a 440 Hz stereo tone, starting at the given sample. */
    private static byte[] pcm(int startSample) {
        byte[] out = new byte[CHUNK];
        // CHUNK / 4 = 1024 stereo frames. The same sample is written low byte first to both
        // channels.
        for (int i = 0; i < CHUNK / 4; i++) {
            // Phase follows the absolute sample number, so chunks join into one continuous tone.
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * (startSample + i) / RATE));
            for (int c = 0; c < 2; c++) {
                out[i * 4 + c * 2] = (byte) v;
                out[i * 4 + c * 2 + 1] = (byte) (v >> 8);
            }
        }
        return out;
    }

    /** Writes two seconds of H.264 video, and AAC audio when withAudio is set. */
    private static void record(File file, boolean withAudio) {
        YuvConverter converter = new YuvConverter();
        H264Encoder video = new H264Encoder(WIDTH, HEIGHT);
        // The parameter sets are sized by the encoder, then filled, and are registered with the
        // muxer before any sample.
        byte[] sps = new byte[video.getSequenceParameterSetSize()];
        byte[] pps = new byte[video.getPictureParameterSetSize()];
        video.getSequenceParameterSet(sps);
        video.getPictureParameterSet(pps);

        Mp4Muxer muxer = new Mp4Muxer(file.getPath(), true);
        assertTrue(muxer.isValid());
        int videoTrack = muxer.addVideoTrack(FPS, WIDTH, HEIGHT);
        muxer.addVideoH264SequenceParameterSet(videoTrack, sps);
        muxer.addVideoH264PictureParameterSet(videoTrack, pps);
        AacEncoder audio = null;
        int audioTrack = -1;
        if (withAudio) {
            audio = new AacEncoder(RATE, 128000, 2);
            audioTrack = muxer.addAudioTrack(RATE, 128000);
        }

        // I420 uses 12 bits per pixel, so 320 × 240 × 1.5 = 115200 bytes.
        byte[] yuv = new byte[WIDTH * HEIGHT * 3 / 2];
        byte[] bits = new byte[WIDTH * HEIGHT * 4];
        byte[] aac = new byte[CHUNK * 2];
        int samples = 0;
        for (int i = 0; i < 2 * FPS; i++) {
            // 0 means the conversion succeeded.
            assertEquals(0, converter.convertAbgrToI420(frame(i), yuv, WIDTH, HEIGHT));
            H264Encoder.EncodeResult result = video.encodeInterleaved(yuv, bits);
            assertTrue(result.length > 0);
            // The first frame must be a sync frame so the file decodes from its start.
            assertTrue(i > 0 || result.syncSample);
            // Timestamps are in milliseconds: frame i sits at i × 40, so frame 49 is at 1960.
            assertTrue(muxer.writeTrackSampleWithTimestamp(videoTrack, bits, result.length, result.syncSample,
                    i * 1000 / FPS) >= 0);
            // Audio is kept level with the video. After frame 0 it needs 40 ms: 1024 samples is
            // only 23 ms, and 2048 samples gives 46 ms, so two chunks are written.
            while (audio != null && samples * 1000L / RATE < (i + 1) * 1000L / FPS) {
                int size = audio.encodeInterleaved(pcm(samples), CHUNK / 4, aac);
                assertTrue(size >= 0);
                assertTrue(muxer.writeTrackSample(audioTrack, aac, size, false) >= 0);
                samples += CHUNK / 4;
            }
        }
        // Drains frames the encoder held back and stamps them at 2000 ms, after the last frame at
        // 1960.
        H264Encoder.EncodeResult tail = video.flush(bits);
        if (tail.length > 0) {
            muxer.writeTrackSampleWithTimestamp(videoTrack, bits, tail.length, tail.syncSample, 2000);
        }
        video.close();
        if (audio != null) {
            // Whatever the AAC encoder still held is written before the track is closed.
            int size = audio.flush(aac);
            muxer.writeTrackSample(audioTrack, aac, size, false);
            audio.close();
        }
        // 0 means the file was finished. close releases the muxer after that.
        assertEquals(0, muxer.closeFile());
        muxer.close();
        converter.release();
    }

    /**
     * "codec_name,codec_type,frames" per stream, then the duration, as ffprobe reads the file. It
     * decodes every frame (-count_frames), and any complaint it prints fails the test.
     */
    private static List<String> probe(File file) throws IOException, InterruptedException {
        // -count_frames makes ffprobe decode every stream and report nb_read_frames. With csv=p=0
        // the stream lines come out without section names, and the format section is a bare
        // duration.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=codec_name,codec_type,nb_read_frames:format=duration", "-of", "csv=p=0", file.getPath())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // ffprobe must exit with 0, and its full output is the failure message.
        assertEquals(out, 0, p.waitFor());
        List<String> lines = new ArrayList<>();
        for (String line : out.split("\n")) {
            if (!line.trim().isEmpty()) {
                // Each non-blank line must be a stream triple or a bare number, so any other text
                // fails the test.
                assertTrue(out, line.trim().matches("[a-z0-9]+,(video|audio),\\d+|[0-9.]+"));
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private static void assertTwoSeconds(List<String> probe) {
        // The format duration is the last line, after the streams.
        double duration = Double.parseDouble(probe.get(probe.size() - 1));
        assertEquals(probe.toString(), 2.0, duration, 0.15);
    }

    @Test
    public void writesH264VideoWithAacAudio() throws Exception {
        File file = File.createTempFile("mvrec", ".mp4");
        try {
            record(file, true);
            List<String> probe = probe(file);
            // 50 = 2 × FPS, so every video frame decoded.
            assertTrue(probe.toString(), probe.contains("h264,video,50"));
            assertTrue(probe.toString(), probe.stream().anyMatch(line -> line.startsWith("aac,audio,")));
            assertTwoSeconds(probe);
        } finally {
            file.delete();
        }
    }

    /** MP3Builder's MV path: the song's AAC is added to the recorded video file afterwards. */
    @Test
    public void addsAnAudioTrackToARecordedVideo() throws Exception {
        File file = File.createTempFile("mvrec", ".mp4");
        try {
            record(file, false);
            // Before the append, the file's first line is the lone video stream.
            assertEquals("h264,video,50", probe(file).get(0));

            // false reopens the existing recorded file instead of starting a new one.
            Mp4Muxer muxer = new Mp4Muxer(file.getPath(), false);
            assertTrue(muxer.isValid());
            int track = muxer.addAudioTrack(RATE, 2);
            AacEncoder aac = new AacEncoder(RATE, 128000, 2);
            byte[] config = new byte[10];
            // The encoder writes a 2-byte AudioSpecificConfig, which the muxer takes before any
            // audio sample.
            assertEquals(2, aac.getAudioSpecificConfig(config));
            assertEquals(0, muxer.addAudioSpecificConfig(track, config));
            byte[] encoded = new byte[48160];
            // Runs until 2 × RATE = 88200 samples are covered: 87 chunks, or 89088 samples, about
            // 2.02 s.
            for (int samples = 0; samples < 2 * RATE; samples += CHUNK / 4) {
                int size = aac.encodeInterleaved(pcm(samples), CHUNK / 4, encoded);
                // The encoder may return nothing for an input while it buffers, so only non-empty
                // output is written.
                if (size > 0) {
                    // As MP3Builder does: writeAudio takes off the ADTS header.
                    assertTrue(muxer.writeAudio(track, encoded, size, true) >= 0);
                }
            }
            int size = aac.flush(encoded);
            if (size > 0) {
                assertTrue(muxer.writeAudio(track, encoded, size, true) >= 0);
            }
            aac.close();
            assertEquals(0, muxer.closeFile());
            muxer.close();

            List<String> probe = probe(file);
            // After the append the file holds both streams, and the duration still has to be about
            // two seconds.
            assertTrue(probe.toString(), probe.contains("h264,video,50"));
            assertTrue(probe.toString(), probe.stream().anyMatch(line -> line.startsWith("aac,audio,")));
            assertTwoSeconds(probe);
        } finally {
            file.delete();
        }
    }
}
