/* Stand-in for the Zego Express SDK (not served by any registry): options for publishing a stream. */
package im.zego.zegoexpress.entity;

public class ZegoPublisherConfig {
    /** 1 syncs the stream to network time, 0 does not. */
    public int forceSynchronousNetworkTime;
    public String roomID;
}
