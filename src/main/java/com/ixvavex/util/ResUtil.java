/*
 * Resolves Android resources for the app: it picks drawable ids by building resource names from
 * level numbers, converts dp and sp values to pixels, reads the status bar height and loads
 * drawables with bounds already set. Most public methods come in pairs, one taking a Context and
 * one that uses the application Context from AppApplication.get(). Name-based lookups go through
 * getIdentifier, which yields 0 when no resource matches, and callers then substitute a default id
 * or compute the value instead. One static field caches the status bar height for the overload
 * without a Context.
 */
package com.ixvavex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.utils.CastUtil;

public final class ResUtil {


    private ResUtil() {
    }

    /**
     * The application-wide Context that every overload without a Context parameter resolves
     * against.
     */
    private static Context appContext() {
        return AppApplication.get();
    }

    private static Resources getBaseResources() {
        return appContext().getResources();
    }

    private static Resources getResources(Context context) {
        return context.getResources();
    }

    /**
     * A null package means the calling app's own package, so callers only pass a package for
     * system resources such as "android". Resources.getIdentifier returns 0 when nothing matches,
     * and every caller treats 0 as "not found".
     */
    private static int getIdentifier(Context context, String name, String defType, String defPackage) {
        Resources resources = context.getResources();
        if (defPackage == null) {
            return resources.getIdentifier(name, defType, context.getPackageName());
        }
        return resources.getIdentifier(name, defType, defPackage);
    }

    private static int getIdentifier(String name, String defType, String defPackage) {
        return getIdentifier(appContext(), name, defType, defPackage);
    }

    /**
     * Looks up a mipmap by name and returns defaultId when the name has no resource, so a level
     * with no matching icon still yields a usable id.
     */
    private static int mipmapId(Context context, String name, int defaultId) {
        int id = getIdentifier(context, name, "mipmap", null);
        return id != 0 ? id : defaultId;
    }

    private static int mipmapId(String name, int defaultId) {
        int id = getIdentifier(name, "mipmap", null);
        return id != 0 ? id : defaultId;
    }

    /**
     * Clamps the level to 1..50 before building the name, e.g. level 0 gives "icon_girl_charm_1"
     * and level 73 gives "icon_girl_charm_50".
     */
    public static int getCharmLevelRes(int sex, int level) {
        final String limitedLevelStr;
        if (level < 1) {
            limitedLevelStr = "1";
        } else if (level > 50) {
            limitedLevelStr = "50";
        } else {
            limitedLevelStr = String.valueOf(level);
        }
        // Only sex 0 selects the girl icons; every other value, including negatives, selects the
        // boy icons.
        if (sex == 0) {
            return mipmapId("icon_girl_charm_" + limitedLevelStr, R.mipmap.icon_girl_charm_1);
        }
        return mipmapId("icon_boy_charm_" + limitedLevelStr, R.mipmap.icon_boy_charm_1);
    }

    /**
     * Clamps to 1..27, e.g. level 30 becomes "icon_wealth_27"; an unresolved name falls back to
     * icon_wealth_27 rather than the first icon.
     */
    public static int getWealthLevelRes(int level) {
        return mipmapId("icon_wealth_" + Math.min(Math.max(level, 1), 27), R.mipmap.icon_wealth_27);
    }

    /**
     * Clamps to 0..99, so level -3 looks up "level_0" and level 120 looks up "level_99".
     */
    public static int getLevelRes(int level) {
        return mipmapId("level_" + Math.min(Math.max(level, 0), 99), R.mipmap.level_0);
    }

    /**
     * Zero or negative levels return a drawable resource, not a mipmap like the other branches.
     */
    public static int getSingerLevelRes(int level) {
        if (level <= 0) {
            return R.drawable.def_level_00;
        }
        // Single digits get a leading zero, e.g. level 7 looks up "singer_level_07".
        if (level < 10) {
            return mipmapId("singer_level_0" + level, R.mipmap.singer_level_01);
        }
        // Levels 10 to 17 use the plain number; anything above 17 is capped at singer_level_17
        // without a name lookup.
        if (level <= 17) {
            return mipmapId("singer_level_" + level, R.mipmap.singer_level_10);
        }
        return R.mipmap.singer_level_17;
    }

    /**
     * Prefers a "dp_N" dimen resource when the app defines one, e.g. "dp_16"; otherwise converts
     * with the display density, so 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dimenDp(Context context, int dpVal) {
        int dpId = getIdentifier(context, "dp_" + dpVal, "dimen", null);
        if (dpId != 0) {
            return getResources(context).getDimension(dpId);
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources(context).getDisplayMetrics());
    }

    public static float dimenDp(int dpVal) {
        int dpId = getIdentifier("dp_" + dpVal, "dimen", null);
        if (dpId != 0) {
            return getBaseResources().getDimension(dpId);
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getBaseResources().getDisplayMetrics());
    }

    /**
     * Same lookup and conversion as dimenDp, with the float pixel value passed through
     * CastUtil.parseInt to produce an int.
     */
    public static int dimenDpInt(Context context, int dpVal) {
        int dpId = getIdentifier(context, "dp_" + dpVal, "dimen", null);
        if (dpId != 0) {
            return CastUtil.parseInt(getResources(context).getDimension(dpId));
        }
        return CastUtil.parseInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources(context).getDisplayMetrics()));
    }

    public static int dimenDpInt(int dpVal) {
        int dpId = getIdentifier("dp_" + dpVal, "dimen", null);
        if (dpId != 0) {
            return CastUtil.parseInt(getBaseResources().getDimension(dpId));
        }
        return CastUtil.parseInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getBaseResources().getDisplayMetrics()));
    }

    /**
     * Same pattern as dimenDp but looks for "sp_N" and converts with the scaled density, so the
     * result follows the user's font size setting.
     */
    public static float dimenSp(Context context, int spVal) {
        int spId = getIdentifier(context, "sp_" + spVal, "dimen", null);
        if (spId != 0) {
            return getResources(context).getDimension(spId);
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources(context).getDisplayMetrics());
    }

    public static float dimenSp(int spVal) {
        int spId = getIdentifier("sp_" + spVal, "dimen", null);
        if (spId != 0) {
            return getBaseResources().getDimension(spId);
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getBaseResources().getDisplayMetrics());
    }

    public static float getDimension(Context context, int id) {
        return getResources(context).getDimension(id);
    }

    public static float getDimension(int id) {
        return getBaseResources().getDimension(id);
    }

    /**
     * When the system has no such dimen, getIdentifier returns 0 and getDimensionPixelSize(0)
     * throws, which the catch turns into a height of 0.
     */
    public static int getStatusBarHeight(Context context){
        try {
            int resourceId = getIdentifier(context, "status_bar_height","dimen", "android");
            return getResources(context).getDimensionPixelSize(resourceId);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Cached status bar height in pixels; 0 means not yet resolved.
     */
    private static int sStatusBarHeight = 0;

    /**
     * A failed lookup returns 0 without caching, and a resolved height of 0 is not treated as
     * cached either, so both cases repeat the lookup on the next call.
     */
    public static int getStatusBarHeight(){
        if (sStatusBarHeight == 0) {
            try {
                int resourceId = getIdentifier("status_bar_height", "dimen", "android");
                sStatusBarHeight = getBaseResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                return 0;
            }
        }
        return sStatusBarHeight;
    }

    /**
     * Returns the given default when ContextCompat yields null; the default may itself be null.
     */
    public static Drawable drawable(Context context, int resId, Drawable defaultDrawable){
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable != null ? drawable : defaultDrawable;
    }

    public static Drawable drawable(int resId, Drawable defaultDrawable){
        return drawable(appContext(), resId, defaultDrawable);
    }

    /**
     * Substitutes an empty ColorDrawable for a null result so callers never receive null.
     */
    public static Drawable drawable(Context context, int resId){
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable != null ? drawable : new ColorDrawable();
    }

    public static Drawable drawable(int resId){
        return drawable(appContext(), resId);
    }

    /**
     * Bounds must be set before a drawable is drawn in spots such as compound TextView drawables;
     * the fallback gets 1x1 bounds.
     */
    public static Drawable drawableResWithIntrinsicBounds(Context context, int resId){
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            drawable = new ColorDrawable();
            drawable.setBounds(0, 0, 1, 1);
        }
        return drawable;
    }

    public static Drawable drawableResWithIntrinsicBounds(int resId){
        return drawableResWithIntrinsicBounds(appContext(), resId);
    }

    /**
     * Scales width to keep the aspect ratio with integer arithmetic, e.g. a 40x20 drawable at
     * height 10 gets width 40*10/20 = 20. The drawable needs a positive intrinsic height for the
     * division.
     */
    public static Drawable drawableResWithHeight(Context context, int resId, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, (drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight()), height);
        } else {
            drawable = new ColorDrawable();
            drawable.setBounds(0, 0, 1, 1);
        }
        return drawable;
    }

    public static Drawable drawableResWithHeight(int resId, int height) {
        return drawableResWithHeight(appContext(), resId, height);
    }

    /**
     * Mirrors drawableResWithHeight: a 40x20 drawable at width 10 gets height 20*10/40 = 5, and a
     * positive intrinsic width is required.
     */
    public static Drawable drawableResWithWidth(Context context, int resId, int width){
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth());
        } else {
            drawable = new ColorDrawable();
            drawable.setBounds(0, 0, 1, 1);
        }
        return drawable;
    }

    public static Drawable drawableResWithWidth(int resId, int width){
        return drawableResWithWidth(appContext(), resId, width);
    }

    /**
     * Uses the given width and height directly, ignoring the aspect ratio.
     */
    public static Drawable drawableResWithSize(Context context, int resId, int width, int height){
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        } else {
            drawable = new ColorDrawable();
            drawable.setBounds(0, 0, 1, 1);
        }
        return drawable;
    }

    public static Drawable drawableResWithSize(int resId, int width, int height){
        return drawableResWithSize(appContext(), resId, width, height);
    }

    /**
     * Levels 1 to 6 map to their frames, any level above 6 gets frame 6, and a negative level
     * skips the return in default and falls through to case 0, giving def_level_00.
     */
    public static int getNobleAvatarFrameRes(int nobleLevel) {
        switch (nobleLevel){
            default:
                if (nobleLevel >= 0) {
                    return R.mipmap.frame_noble_avatar_6;
                }
            case 0:
                return R.drawable.def_level_00;
            case 1:
                return R.mipmap.frame_noble_avatar_1;
            case 2:
                return R.mipmap.frame_noble_avatar_2;
            case 3:
                return R.mipmap.frame_noble_avatar_3;
            case 4:
                return R.mipmap.frame_noble_avatar_4;
            case 5:
                return R.mipmap.frame_noble_avatar_5;
            case 6:
                return R.mipmap.frame_noble_avatar_6;
        }
    }

    //get noble level
    public static int getNobleLevelRes(int nobleLevel){
        // Same mapping as getNobleAvatarFrameRes: levels above 6 give level 6, and 0 or negative
        // levels give def_level_00.
        switch (nobleLevel) {
            default:
                if (nobleLevel >= 0) {
                    return R.mipmap.noble_level_6;
                }
            case 0:
                return R.drawable.def_level_00;
            case 1:
                return R.mipmap.noble_level_1;
            case 2:
                return R.mipmap.noble_level_2;
            case 3:
                return R.mipmap.noble_level_3;
            case 4:
                return R.mipmap.noble_level_4;
            case 5:
                return R.mipmap.noble_level_5;
            case 6:
                return R.mipmap.noble_level_6;
        }
    }

    //get noble medal
    public static int getNobleMedalRes(int nobleLevel){
        // Same mapping as getNobleAvatarFrameRes: levels above 6 give medal 6, and 0 or negative
        // levels give def_level_00.
        switch (nobleLevel) {
            default:
                if (nobleLevel >= 0) {
                    return R.mipmap.noble_medal_6;
                }
            case 0:
                return R.drawable.def_level_00;
            case 1:
                return R.mipmap.noble_medal_1;
            case 2:
                return R.mipmap.noble_medal_2;
            case 3:
                return R.mipmap.noble_medal_3;
            case 4:
                return R.mipmap.noble_medal_4;
            case 5:
                return R.mipmap.noble_medal_5;
            case 6:
                return R.mipmap.noble_medal_6;
        }
    }

    /**
     * Levels above 5 give vip_level_5, and a negative level falls through default into case 0,
     * giving vip_level_0 rather than the def_level_00 the noble methods use.
     */
    public static int getVipLevelRes(int vipLevel) {
        switch (vipLevel){
            default:
                if (vipLevel >= 0) {
                    return R.mipmap.vip_level_5;
                }
            case 0:
                return R.mipmap.vip_level_0;
            case 1:
                return R.mipmap.vip_level_1;
            case 2:
                return R.mipmap.vip_level_2;
            case 3:
                return R.mipmap.vip_level_3;
            case 4:
                return R.mipmap.vip_level_4;
            case 5:
                return R.mipmap.vip_level_5;
        }
    }

    //get vip medal
    public static int getVipMedalRes(int vipLevel) {
        // Same mapping as getVipLevelRes, with levels above 5 giving vip_medal_5 and negative
        // levels giving vip_medal_0.
        switch (vipLevel){
            default:
                if (vipLevel >= 0) {
                    return R.mipmap.vip_medal_5;
                }
            case 0:
                return R.mipmap.vip_medal_0;
            case 1:
                return R.mipmap.vip_medal_1;
            case 2:
                return R.mipmap.vip_medal_2;
            case 3:
                return R.mipmap.vip_medal_3;
            case 4:
                return R.mipmap.vip_medal_4;
            case 5:
                return R.mipmap.vip_medal_5;
        }
    }
}
