/* Stand-in for the Zego Express SDK (not served by any registry): options for accurate seeking in a media player. */
package im.zego.zegoexpress.entity;

public class ZegoAccurateSeekConfig {
}
