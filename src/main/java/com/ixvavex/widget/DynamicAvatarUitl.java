/*
 * A lazily created single instance holding a public, shared map from string keys to SVGA video
 * entities; the first getInstance call creates it with an empty map.
 */
package com.ixvavex.widget;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;

public class DynamicAvatarUitl {
    private static DynamicAvatarUitl dynamicAvatarUitl;
    public HashMap<String,SVGAVideoEntity> mCacheMap;

    private DynamicAvatarUitl(){
        if (mCacheMap == null){
            mCacheMap = new HashMap<>();
        }
    }

    public static DynamicAvatarUitl getInstance(){
        if (dynamicAvatarUitl == null){
            dynamicAvatarUitl = new DynamicAvatarUitl();
        }
        return dynamicAvatarUitl;
    }
}
