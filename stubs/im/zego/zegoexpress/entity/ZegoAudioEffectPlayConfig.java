/* Stand-in for the Zego Express SDK (not served by any registry): how an audio effect is played. */
package im.zego.zegoexpress.entity;

public class ZegoAudioEffectPlayConfig {
    /** How many times the effect plays; 0 repeats it until stopped. */
    public int playCount = 1;
    /** Whether the effect is mixed into the published stream. */
    public boolean isPublishOut;
}
