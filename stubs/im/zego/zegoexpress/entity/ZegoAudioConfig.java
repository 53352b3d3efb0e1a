/* Stand-in for the Zego Express SDK (not served by any registry): audio encoding of the published stream. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;

public class ZegoAudioConfig {
    /** Bitrate in kbps. */
    public int bitrate = 48;
    public ZegoAudioChannel channel = ZegoAudioChannel.MONO;
    public ZegoAudioCodecID codecID = ZegoAudioCodecID.DEFAULT;
}
