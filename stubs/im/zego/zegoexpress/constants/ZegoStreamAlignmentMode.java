/* Stand-in for the Zego Express SDK (not served by any registry): how mixer inputs are aligned. */
package im.zego.zegoexpress.constants;

public enum ZegoStreamAlignmentMode {
    NONE,
    TRY
}
