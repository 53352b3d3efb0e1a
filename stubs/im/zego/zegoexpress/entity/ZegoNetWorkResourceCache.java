/* Stand-in for the Zego Express SDK (not served by any registry): what a media player holds of a network resource. */
package im.zego.zegoexpress.entity;

public class ZegoNetWorkResourceCache {
}
