/*
 * JNI wrapper around a native MP4 muxer in the "viraj" library. The constructor creates the native
 * context and then creates or opens the file through a NUL-terminated copy of the path, recording
 * whether that step succeeded. Tracks, parameter sets, samples and closing all go straight to
 * native calls, except writeAudio, which can strip leading bytes first.
 */
package com.obtalin.video;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.utils.TextUtil;

public class Mp4Muxer {
    static {
        System.loadLibrary("viraj");
    }

    private long context;
    private boolean mIsValid = false;

    public Mp4Muxer(String mp4FileName, boolean isCreate) {
        // With an empty name nothing native is created and mIsValid stays false.
        if (TextUtil.isEmpty(mp4FileName)) {
            return;
        }
        create();
        // getBytes uses the platform default charset.
        byte [] nameByteArray = mp4FileName.getBytes();
        byte [] temp = ArrayPool.inst().create(nameByteArray.length + 1);
        System.arraycopy(nameByteArray, 0, temp, 0, nameByteArray.length);
        // A trailing zero byte terminates the name for the native side.
        temp[nameByteArray.length] = 0;

        int result = -1;
        if (isCreate) {
            result = createFileHandler(temp);
        } else {
            result = openFileHandler(temp);
        }

        ArrayPool.inst().release(temp);

        // Any non-negative result counts as success.
        mIsValid = result >= 0;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public int writeAudio(int trackId, byte[] buffer, int length, boolean filterHeader) {
        int ret = -1;
        if (filterHeader) {
            // Drops the first 7 bytes, e.g. a length of 100 writes 93 bytes taken from offset 7;
            // length must be at least 7.
            byte temp[] = ArrayPool.inst().create(length - 7);
            System.arraycopy(buffer, 7, temp, 0, length - 7);

            ret = this.writeTrackSample(trackId, temp, length - 7, true);
            ArrayPool.inst().release(temp);
        } else {
            // Both paths mark the sample as a key frame.
            ret = this.writeTrackSample(trackId, buffer, length, true);
        }
        return ret;
    }

    public native int create();
    public native int openFileHandler(byte[] fileName);
    public native int createFileHandler(byte[] fileName);
    public native int addAudioTrack(int samplerate, int bitrate);
    public native int addVideoTrack(int fpsDividend, int width, int height);
    public native int addAudioSpecificConfig(int trackId, byte [] data);
    public native int addVideoH264SequenceParameterSet(int trackId, byte [] data);
    public native int addVideoH264PictureParameterSet(int trackId, byte [] data);
    public native int writeTrackSample(int trackId, byte[] buffer, int size, boolean isKeyFrame);
    public native int writeTrackSampleWithTimestamp(int trackId, byte[] buffer, int size, boolean isKeyFrame, int timeStamp);
    public native int closeFile();
    public native int close();
}
