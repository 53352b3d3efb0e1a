/*
 * JNI bridge to an H.264 encoder in the native library "viraj". The constructor calls create for
 * the given size, then applies preset 0, AnnexB off and picture quality 25. The two Java wrappers
 * call the native encode or flush, then read the key-frame flag back from a one-byte out array.
 * The parameter sets can be read after construction, and close ends the native session.
 */
package com.obtalin.video;

public class H264Encoder {
    static {
        System.loadLibrary("viraj");
    }

    private long context;
    /**
     * One-byte out parameter; the native call writes 1 into slot 0 when the produced sample is a
     * sync sample.
     */
    private byte[] frameParam_ = new byte[1];
    /**
     * The same object is returned by every wrapper call, so its fields are overwritten by the next
     * encode or flush and must be read first.
     */
    private EncodeResult result_ = new EncodeResult();

    public H264Encoder(int width, int height) {
        create(width, height);
        setPreset(0);
        setAnnexB(false); //不使用NALU分割
        setPictureQuanlity(25);
    }

    public EncodeResult encodeInterleaved(byte[] yuv, byte[] bitsBuf) {
        // length is the byte count the native encoder wrote into bitsBuf.
        result_.length = encodeInterleaved(yuv, bitsBuf, frameParam_);
        result_.syncSample = (1 == frameParam_[0]);
        return result_;
    }

    public EncodeResult flush(byte[] bitsBuf) {
        // Uses the same result and flag handling as encodeInterleaved, for output drained at the
        // end of a stream.
        result_.length = flush(bitsBuf, frameParam_);
        result_.syncSample = (1 == frameParam_[0]);
        return result_;
    }

    public native int create(int width, int height);

    public native int setAnnexB(boolean annexb);

    public native int setBitrate(int bitrate);

    public native int setPreset(int preset);

    public native int setIdc(int idc);

    public native int setFramePerSecond(int fpsDividend, int fpsDivisor);

    public native int setKeyFrameIntervalMin(int keyFrameIntervalMin);

    public native int setKeyFrameIntervalMax(int keyFrameIntervalMax);

    public native int setInterFrameReference(int interReference);

    public native int setRepeatHeaders(boolean repeat);

    public native int setPictureQuanlity(int pictureQuanlity);

    public native int getSequenceParameterSetSize();

    public native int getSequenceParameterSet(byte[] sequenceParameterSet);

    public native int getPictureParameterSetSize();

    public native int getPictureParameterSet(byte[] pictureParameterSet);

    public native int encodeInterleaved(byte[] argbDat, byte[] bitsBuf, byte[] frameParam);

    public native int encode(byte[] argbData, byte[] keyframe, byte[] delta, byte[] keyframelen, byte[] deltalen);

    public native int flush(byte[] bitsBuf, byte[] frameParam);

    public native int close();

    /**
     * Inner non-static class, so each instance holds a reference to its encoder.
     */
    public class EncodeResult {
        public int length;
        public boolean syncSample;
    }

}
