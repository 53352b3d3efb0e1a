/*
 * Declares an avatar view contract whose configuration methods return IDynamicAvatar, so calls can
 * be chained before the void methods that load, clear or set click behaviour.
 */
package com.ixvavex.widget.svgaAvatar;

import java.util.List;
import java.util.Map;

public interface IDynamicAvatar {

    IDynamicAvatar init();

    IDynamicAvatar init(double roundProgress);

    IDynamicAvatar setAvatarWH(float avatarWId, float baseLen);

    IDynamicAvatar setDyAvatarRoundScale(double roundScale);

    IDynamicAvatar setMode(String dyMode);

    IDynamicAvatar setIgnoreMap(Map<String, List<String>> dyIgnoreMap);

    IDynamicAvatar setAvatarUrl(String url);

    IDynamicAvatar setUid(int uid);

    IDynamicAvatar setPropsId(String propsId);

    IDynamicAvatar setHeadRaw(String headRaw);

    /**
     * Unlike the configuration setters above, this and the following methods return void, so each
     * one ends a chain of calls.
     */
    void setImageResource(int resId);

    void loadAvatar();

    void loadHeadWearFromUid();

    void clearAvatar();

    void clearHeadRaw();

    void setAvatarClickable(boolean clickable);
}
