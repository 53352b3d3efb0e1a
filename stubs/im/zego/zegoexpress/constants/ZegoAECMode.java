/* Stand-in for the Zego Express SDK (not served by any registry): echo cancellation strength. */
package im.zego.zegoexpress.constants;

public enum ZegoAECMode {
    AGGRESSIVE,
    MEDIUM,
    SOFT
}
