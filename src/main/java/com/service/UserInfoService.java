/*
 * ARouter provider contract for per-user chat display data. It covers font color, bubble inset and
 * bubble image by user id and message type, plus VIP status and nicknames.
 */
package com.service;

import android.graphics.Rect;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface UserInfoService extends IProvider {

    int inMessage = 1000, outMessage = 1001;

    int getFontColor(int userId,int msgType);

    Rect getMargInset(int userId,int msgType);

    String getImBubbleUrl(int userId,int msgType);

    boolean isVip(int userId);

    boolean isSelfVip();

    String getNickName(int userId);

    void setVipNick(TextView tv,int userId,String name,int pxWidth);

}
