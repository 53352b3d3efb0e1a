package com.ixvavex.testing;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media extractor: as a device's, it reports the tracks of the file it is given (mime, sample rate,
 * channels, duration), read from the real file with ffprobe. A file that is no media fails as on a device.
 * The samples of a selected audio track come out already decoded (16-bit PCM, by ffmpeg) in chunks with their
 * times, each as much as the buffer given has room for, and Robolectric's MediaCodec passes its input through, so
 * the decoder the app builds from this pair hands it the file's real sound.
 */
@Implements(MediaExtractor.class)
public class ShadowHostMediaExtractor {

    /** Frames handed out per sample. */
    private static final int CHUNK_FRAMES = 1024;

    private final List<MediaFormat> mTracks = new ArrayList<>();
    private String mPath;
    private int mTrack = -1;
    private byte[] mPcm;
    private int mFrameBytes;
    private int mRate;
    private int mPosition;
    /** Bytes of the sample last handed out, which advance steps over (a whole chunk when none was). */
    private int mSampleBytes;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,sample_rate,channels,width,height,duration:format=duration",
                "-of", "json", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        JsonObject info;
        try (InputStreamReader in = new InputStreamReader(probe.getInputStream(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(in);
            info = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        JsonArray streams = info.getAsJsonArray("streams");
        if (streams == null || streams.size() == 0) {
            throw new IOException("Failed to instantiate extractor.");
        }
        JsonObject format = info.getAsJsonObject("format");
        mTracks.clear();
        mPath = path;
        for (JsonElement element : streams) {
            JsonObject stream = element.getAsJsonObject();
            String codec = stream.get("codec_name").getAsString();
            MediaFormat track;
            if ("video".equals(stream.get("codec_type").getAsString())) {
                track = MediaFormat.createVideoFormat("h264".equals(codec) ? "video/avc" : "video/" + codec,
                        stream.get("width").getAsInt(), stream.get("height").getAsInt());
            } else {
                track = MediaFormat.createAudioFormat(audioMime(codec), stream.get("sample_rate").getAsInt(),
                        stream.get("channels").getAsInt());
            }
            JsonElement seconds = stream.has("duration") ? stream.get("duration") : format.get("duration");
            if (seconds != null) {
                track.setLong(MediaFormat.KEY_DURATION, (long) (seconds.getAsDouble() * 1_000_000));
            }
            mTracks.add(track);
        }
    }

    private static String audioMime(String codec) {
        switch (codec) {
            case "mp3":
                return MediaFormat.MIMETYPE_AUDIO_MPEG;
            case "aac":
                return MediaFormat.MIMETYPE_AUDIO_AAC;
            default:
                return codec.startsWith("pcm_") ? MediaFormat.MIMETYPE_AUDIO_RAW : "audio/" + codec;
        }
    }

    @Implementation
    protected int getTrackCount() {
        return mTracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return new MediaFormat(mTracks.get(index));
    }

    @Implementation
    protected void selectTrack(int index) {
        if (index == mTrack) {
            return;
        }
        MediaFormat format = mTracks.get(index);
        mRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mFrameBytes = 2 * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        try {
            Process decode = new ProcessBuilder("ffmpeg", "-v", "error", "-i", mPath, "-map", "0:" + index, "-f",
                    "s16le", "-acodec", "pcm_s16le", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            mPcm = decode.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mTrack = index;
        mPosition = 0;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        int size = mTrack < 0 ? 0 : Math.min(Math.min(CHUNK_FRAMES * mFrameBytes, mPcm.length - mPosition),
                (buffer.capacity() - offset) / mFrameBytes * mFrameBytes);
        if (size <= 0) {
            return -1;
        }
        buffer.clear();
        buffer.position(offset);
        buffer.put(mPcm, mPosition, size);
        buffer.limit(offset + size);
        buffer.position(offset);
        mSampleBytes = size;
        return size;
    }

    @Implementation
    protected long getSampleTime() {
        return mTrack < 0 || mPosition >= mPcm.length ? -1 : mPosition / mFrameBytes * 1_000_000L / mRate;
    }

    @Implementation
    protected boolean advance() {
        if (mTrack < 0) {
            return false;
        }
        mPosition = Math.min(mPcm.length, mPosition + (mSampleBytes > 0 ? mSampleBytes : CHUNK_FRAMES * mFrameBytes));
        mSampleBytes = 0;
        return mPosition < mPcm.length;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        if (mTrack < 0) {
            return;
        }
        mPosition = (int) Math.min(mPcm.length, timeUs * mRate / 1_000_000L * mFrameBytes);
    }
}
