/* Stand-in for the Zego Express SDK (not served by any registry): the engine scenario given in the profile. */
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL,
    COMMUNICATION,
    LIVE
}
