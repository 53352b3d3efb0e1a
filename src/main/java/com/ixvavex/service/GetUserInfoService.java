/*
 * Answers user queries (VIP status, nickname, IM chat-bubble image, insets and font color) from
 * cached user data in MiniUserMgr, or UserInfoManager for the current user. The bubble methods
 * share getFinishConfig. It looks up the user's bubble config by bubble id and starts a load when
 * it is missing, so those calls return defaults until a config is available. A type of 1000
 * selects the incoming-message config and 1001 the outgoing one.
 */
package com.ixvavex.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.BubbleManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.mode_v.bubblen.BubbleConfigEntry;
import com.ixvavex.model.mode_v.bubblen.BubbleInfoEntry;
import com.ixvavex.model.mode_v.bubblen.ImBubbleInfoEntry;
import com.ixvavex.util.NickUtil;
import com.ixvavex.utils.DpUtil;
import com.service.UserInfoService;

/**
 * 获取用户信息服务
 */
public class GetUserInfoService implements UserInfoService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean isVip(int userId) {
        // A missing VIP entry, including for non-positive ids, counts as not VIP.
        VipInfoEntry vipInfoEntry = getVipInfoEntry(userId);
        if (vipInfoEntry != null) {
            return vipInfoEntry.isVip();
        }
        return false;
    }

    @Override
    public String getNickName(int userId) {
        // Non-positive ids skip the lookup and return null, as does a user not in the cache.
        if (userId > 0) {
            UserInfo userInfo = MiniUserMgr.get().getUser(userId);
            if (userInfo != null) {
                return userInfo.getNick();
            }
        }
        return null;
    }

    /**
     * 设置昵称及VIP等级
     */
    @Override
    public void setVipNick(TextView textView, int userId, String nickName, int downgradeNum) {
        // The VIP entry may be null here and is passed to NickUtil as is.
        NickUtil.setVipNick(textView, nickName, getVipInfoEntry(userId), downgradeNum);
    }

    @Override
    public boolean isSelfVip() {
        // Reads the signed-in user's own profile from UserInfoManager instead of the per-user
        // cache.
        UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
        if (userInfo != null) {
            VipInfoEntry vipInfoEntry = userInfo.getVipInfoEntry();
            if (vipInfoEntry != null) {
                return vipInfoEntry.isVip();
            }
        }
        return false;
    }

    @Override
    public String getImBubbleUrl(int type, int userId) {
        BubbleConfigEntry.FinishConfig finishConfig = getFinishConfig(userId);
        // Starts as an empty string, so an unknown type or a missing config yields "".
        String androidImageurl = "";
        if (finishConfig != null) {
            if (type == 1000) {
                BubbleConfigEntry.InCommonUseConfig incoming = finishConfig.getIncoming();
                if (incoming != null) {
                    androidImageurl = incoming.getAndroidImageurl();
                }
            }
            if (type == 1001) {
                BubbleConfigEntry.InCommonUseConfig outgoing = finishConfig.getOutgoing();
                if (outgoing != null) {
                    androidImageurl = outgoing.getAndroidImageurl();
                }
            }
        }
        return androidImageurl;
    }

    /**
     * Resolves the cached bubble config for a user's IM bubble. If it is not cached yet, it
     * requests a load and returns null for this call.
     */
    private BubbleConfigEntry.FinishConfig getFinishConfig(int userId) {
        UserInfo userInfo = MiniUserMgr.get().getUser(userId);
        if (userInfo != null) {
            ImBubbleInfoEntry imBubbleInfoEntry = userInfo.getImBubbleInfoEntry();
            VipInfoEntry vipInfoEntry = userInfo.getVipInfoEntry();
            String vipLevel = "";
            if (vipInfoEntry != null) {
                // The VIP level is sent as a string, or as an empty string when the user has no
                // VIP entry.
                vipLevel = String.valueOf(vipInfoEntry.getVipLevel());
            }
            if (imBubbleInfoEntry != null) {
                BubbleInfoEntry bubbleInfoEntry = imBubbleInfoEntry.getBubbleInfoEntry();
                if (bubbleInfoEntry != null) {
                    String bubbleId = bubbleInfoEntry.getBubbleId();
                    String md5 = bubbleInfoEntry.getConfigMd5();
                    BubbleConfigEntry.FinishConfig finishConfig = BubbleManager.getInstance().loadObject(bubbleId);
                    if (finishConfig == null) {
                        // On a cache miss, a load is requested with the "type_im" kind, the bubble
                        // id, the VIP level and the config md5, and null is still returned below.
                        BubbleManager.getInstance().loadBubbleConfig("type_im", bubbleId, vipLevel, md5);
                    }
                    return finishConfig;
                }
            }
        }
        return null;
    }

    @Override
    public Rect getMargInset(int type, int userId) {
        // An all-zero Rect is returned when there is no config, the type is unknown or the inset
        // is missing.
        Rect finish = new Rect();
        BubbleConfigEntry.FinishConfig finishConfig = getFinishConfig(userId);
        if (finishConfig != null) {
            BubbleConfigEntry.Inset inset = null;
            if (type == 1000) {
                BubbleConfigEntry.InCommonUseConfig incoming = finishConfig.getIncoming();
                if (incoming != null) {
                    inset = incoming.getMarginInset();
                }
            } else if (type == 1001) {
                BubbleConfigEntry.InCommonUseConfig outgoing = finishConfig.getOutgoing();
                if (outgoing != null) {
                    inset = outgoing.getMarginInset();
                }
            }

            if (inset != null) {
                // Each inset side goes through DpUtil.value before it is stored in the Rect.
                finish.left = DpUtil.value(inset.getLeft());
                finish.top = DpUtil.value(inset.getTop());
                finish.right = DpUtil.value(inset.getRight());
                finish.bottom = DpUtil.value(inset.getBottom());
            }
        }
        return finish;
    }

    @Override
    public int getFontColor(int type, int userId) {
        BubbleConfigEntry.FinishConfig finishConfig = getFinishConfig(userId);
        if (finishConfig != null) {
            if (type == 1000) {
                BubbleConfigEntry.InCommonUseConfig incoming = finishConfig.getIncoming();
                if (incoming != null) {
                    // Color.parseColor throws IllegalArgumentException if the configured string is
                    // not a color it recognises.
                    return Color.parseColor(incoming.getFontcolor());
                }
            }
            if (type == 1001) {
                BubbleConfigEntry.InCommonUseConfig outgoing = finishConfig.getOutgoing();
                if (outgoing != null) {
                    return Color.parseColor(outgoing.getFontcolor());
                }
            }
        }
        // Returns 0 when nothing matches, which as an ARGB int is fully transparent.
        return 0;
    }

    private VipInfoEntry getVipInfoEntry(int userId) {
        if (userId > 0) {
            UserInfo userInfo = MiniUserMgr.get().getUser(userId);
            if (userInfo != null) {
                return userInfo.getVipInfoEntry();
            }
        }
        return null;
    }
}
