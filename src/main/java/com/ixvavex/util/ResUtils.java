/*
 * Maps level numbers to drawable or mipmap resource ids by building a resource name from a prefix
 * plus the level. High levels are clamped to a maximum first.
 */
package com.ixvavex.util;

import android.content.Context;

import com.ixvavex.utils.Utils;

public class ResUtils {

    /**
     * 歌手等级资源
     * @param level
     * @param context
     * @return
     */
    public static int getSingerLevelRes(int level, Context context){
        // Levels above 30 share the level-30 image. There is no lower bound, so level 0 looks up
        // singer_level0.
        if (level > 30) {
            level = 30;
        }
        String resStr = "singer_level" + level;
        return Utils.getResId(context, resStr, "drawable");
    }


    /**
     * 魅力等级资源
     * @param userLevel
     * @param level
     * @return
     */
    public static int getCharmLevelRes(int userLevel, int level){
        // Caps the level at 25, and level 0 is shown as 1, so names run 1..25. userLevel 0 picks
        // the girl icons; any other value picks the boy icons.
        if (level > 25) {
            level = 25;
        }
        String name;
        if (userLevel == 0) {        //女
            if (level == 0) {
                level = 1;
            }
            name = "icon_girl_charm_" + level;
        } else {                     //男
            if (level == 0) {
                level = 1;
            }
            name = "icon_boy_charm_" + level;
        }
        // Gives -1 when no mipmap field has this name.
        return Util.getMipmapIdWithName(name);
    }

    /**
     * 财富等级资源
     * @param level
     * @return
     */
    public static int getWealthLevelRes(int level){
        // Caps at 30 with no lower bound, so level 0 gives icon_wealth_0.
        if (level > 30) {
            level = 30;
        }
        String name = "icon_wealth_" + level;
        return Util.getMipmapIdWithName(name);
    }
}
