/*
 * Gift event data: the sender, gift details, receivers, icon and effect package settings. Receiver
 * ids and names each sit in a single string, and effect margins and modes are kept separately per
 * platform.
 */
package com.ixvavex.ktv.beans.gson;

public  class KtvGiftInfo {
    public int uid;
    public String nick;
    public String type;
    public int count;
    public String name;
    public String receiverIds;
    public String receiverNames;
    public String icon;
    public String giftId;
    public String vipLevel;
    public String effect_url;       // 特效包地址
    public int    effect_type;
    public String effect_margin_top_ios;
    public String effect_margin_top_android;
    public String effect_mode_ios;
    public String effect_mode_android;
}
