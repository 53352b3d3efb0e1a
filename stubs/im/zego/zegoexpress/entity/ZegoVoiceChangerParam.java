/* Stand-in for the Zego Express SDK (not served by any registry): voice changer parameters for one media player channel. */
package im.zego.zegoexpress.entity;

public class ZegoVoiceChangerParam {
}
