/*
 * Java face of a native MP4 writer: the constructor sets up the native context, then creates or
 * opens the file, and the native track and sample methods write through that context. isValid
 * reports whether the file step returned a non-negative result.
 */
package com.ixvavex.video;

import com.ixvavex.manager.ArrayPool;
import com.ixvavex.util.Util;

public class Mp4Muxer {
    private long context;
    private boolean mIsValid = false;

    public Mp4Muxer(String file, boolean create) {
        // With an empty name, nothing native is set up and the muxer stays invalid.
        if(Util.isEmptyStr(file)) return;

        this.create();
        byte[] tmp = file.getBytes();
        // The native side receives a NUL-terminated path, so one extra byte is added; for example,
        // "a.mp4" becomes 6 bytes ending in 0.
        byte[] path = ArrayPool.inst().create(tmp.length + 1);

        System.arraycopy(tmp,0,path,0,tmp.length);
        path[tmp.length] = 0;

        int ret = -1;
        if(create) {
            ret = createFileHandler(path);
        }else {
            ret = openFileHandler(path);
        }
        ArrayPool.inst().release(path);
        mIsValid = (ret >= 0);
    }

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * When isKeyFrame is true, the first 7 bytes (the ADTS header) are cut off and the rest is
     * written; for example, offset 200 writes 193 bytes. Otherwise the whole buffer is written
     * with the flag set to true.
     */
    public int writeAudio(int trackId, byte[]  buffer, int offset, boolean isKeyFrame) {
        int ret = -1;

        if(isKeyFrame) {
            byte[] tmp = ArrayPool.inst().create(offset - 7);
            System.arraycopy(buffer,7,tmp,0,offset - 7);
            offset -= 7; //for adts header
            ret = writeTrackSample(trackId, tmp, offset, isKeyFrame);
            ArrayPool.inst().release(tmp);
        }else {
            ret = writeTrackSample(trackId, buffer, offset, true);
        }
        return ret;
    }
    public native int create();
    public native int openFileHandler(byte[] path);
    public native int createFileHandler(byte[] path);

    public native int addVideoTrack(int frameRate, int width, int height);
    public native int addAudioTrack(int sampleRate, int sampleSize);
    public native int addVideoH264SequenceParameterSet(int videoTrack, byte[] buffer);
    public native int addVideoH264PictureParameterSet(int videoTrack, byte[] buffer);
    public native int addAudioSpecificConfig(int audioTrack, byte[] buffer);
    public native int writeTrackSample(int trackId, byte[] buffer, int offset, boolean isKeyFrame);
    public native int writeTrackSampleWithTimestamp(int trackId, byte[] buffer, int offset, boolean isKeyFrame, int timestamp);
    public native int closeFile();
    public native int close();

    static {
        // Loaded when the class initializes, so the library is present before any native method
        // runs.
        System.loadLibrary("viraj");
    }
}
