/* Stand-in for the Zego Express SDK (not served by any registry): publish channel of the local streams. */
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN,
    AUX
}
