/* Stand-in for the Zego Express SDK (not served by any registry): whether a room list update adds or removes entries. */
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD,
    DELETE
}
