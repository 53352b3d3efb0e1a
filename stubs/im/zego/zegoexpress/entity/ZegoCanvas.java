/* Stand-in for the Zego Express SDK (not served by any registry): the view a media player renders video into. */
package im.zego.zegoexpress.entity;

public class ZegoCanvas {
}
