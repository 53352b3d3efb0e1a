/* Stand-in for the Zego Express SDK (not served by any registry): quality of a published stream. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPublishStreamQuality {
    public ZegoStreamQualityLevel level = ZegoStreamQualityLevel.UNKNOWN;
    /** Round-trip time in milliseconds. */
    public int rtt;
}
