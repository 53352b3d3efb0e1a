/* Stand-in for the Zego Express SDK (not served by any registry): one output target of a mixer task. */
package im.zego.zegoexpress.entity;

public class ZegoMixerOutput {
    public String target;

    public ZegoMixerOutput(String target) {
        this.target = target;
    }
}
