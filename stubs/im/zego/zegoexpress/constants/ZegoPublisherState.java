/* Stand-in for the Zego Express SDK (not served by any registry): state of a published stream. */
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH,
    PUBLISH_REQUESTING,
    PUBLISHING
}
