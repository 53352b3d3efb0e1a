/* Stand-in for the Zego Express SDK (not served by any registry): a stream published in a room. */
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo;
}
