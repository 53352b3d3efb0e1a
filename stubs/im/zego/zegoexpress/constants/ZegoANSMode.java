/* Stand-in for the Zego Express SDK (not served by any registry): noise suppression strength. */
package im.zego.zegoexpress.constants;

public enum ZegoANSMode {
    SOFT,
    MEDIUM,
    AGGRESSIVE
}
