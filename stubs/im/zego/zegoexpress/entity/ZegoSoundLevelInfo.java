/* Stand-in for the Zego Express SDK (not served by any registry): the sound level of one stream. */
package im.zego.zegoexpress.entity;

public class ZegoSoundLevelInfo {
    /** Level in [0, 100]. */
    public float soundLevel;
}
