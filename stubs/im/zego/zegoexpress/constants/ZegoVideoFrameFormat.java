/* Stand-in for the Zego Express SDK (not served by any registry): pixel format of media player video frames. */
package im.zego.zegoexpress.constants;

public enum ZegoVideoFrameFormat {
    UNKNOWN,
    I420,
    NV12,
    NV21,
    BGRA32,
    RGBA32
}
