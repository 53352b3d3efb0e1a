/* Stand-in for the Zego Express SDK (not served by any registry): advanced engine settings given before the engine is created. */
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {
    /** Free-form key/value settings. */
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
