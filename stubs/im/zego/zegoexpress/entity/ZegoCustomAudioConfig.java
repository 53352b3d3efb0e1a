/* Stand-in for the Zego Express SDK (not served by any registry): custom audio input settings. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioSourceType;

public class ZegoCustomAudioConfig {
    public ZegoAudioSourceType sourceType = ZegoAudioSourceType.DEFAULT;
}
