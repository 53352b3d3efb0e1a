/* Stand-in for the Zego Express SDK (not served by any registry): the engine's network time. */
package im.zego.zegoexpress.entity;

public class ZegoNetworkTimeInfo {
    /** Milliseconds since the epoch. */
    public long timestamp;
}
