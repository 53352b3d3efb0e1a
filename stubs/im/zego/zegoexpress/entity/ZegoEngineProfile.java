/* Stand-in for the Zego Express SDK (not served by any registry): what the engine is created with. */
package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

public class ZegoEngineProfile {
    public long appID;
    public Application application;
    public ZegoScenario scenario = ZegoScenario.GENERAL;
}
