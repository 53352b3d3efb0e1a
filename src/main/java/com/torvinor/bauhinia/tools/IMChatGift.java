package com.torvinor.bauhinia.tools;

import com.torvinor.bauhinia.model.IMUserInfo;

/**
 * Callback for giving the gift with this id to one or more users.
 */
public interface IMChatGift {
    /**
     * 赠送礼物
     *
     * @param giftId    礼物id
     * @param userInfos 赠送给
     */
    void onGiftClick(int giftId, IMUserInfo[] userInfos);
}
