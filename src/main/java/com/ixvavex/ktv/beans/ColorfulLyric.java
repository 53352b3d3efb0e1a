/*
 * Describes one colorful-lyric style read from JSON (id, name, VIP and noble levels) and turns its
 * id into drawing values for the lyric line being sung. Each getter switches on id and returns a
 * fixed color or size. Ids with no case fall back to a default, which is 0 for strokes and
 * shadows. Sizes pass through dimen, which works out the screen width once per instance and caches
 * it in SW before deciding whether to scale. Instances come from Gson or from obtain and
 * obtainDef, which set only the id.
 */
package com.ixvavex.ktv.beans;

import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.AppApplication;
import com.ixvavex.util.ResUtil;

public class ColorfulLyric {


    /**
     * id : 1
     * name : 暗夜魅影
     * vip_level : 0
     * noble_level : 1
     */

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("noble_level")
    private int nobleLevel;

    /**
     * Null until the first dimen call, then holds the computed width for this instance.
     */
    private Integer SW;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    // Screen width in dp decides whether sizes are scaled
    private int dimen(int x){
        if (SW == null) {
            final DisplayMetrics displayMetrics = AppApplication.get().getResources().getDisplayMetrics();
            // Integer division truncates the density factor. For example, 1080 px at 480 dpi gives
            // 1080 / 3 = 360. At 420 dpi the factor counts as 2. Below 160 dpi it counts as 1.
            SW = displayMetrics.widthPixels / Math.max(1, displayMetrics.densityDpi / 160);
        }
        // Widths up to 400 return x unchanged; on a screen 411 wide, x goes through
        // ResUtil.dimenDpInt instead.
        if (SW <= 400) return x;
        else  return ResUtil.dimenDpInt(x);
    }

    //整行的文字颜色
    public int getNormalTextColor() {
        // Same for every id: white with alpha 0x80, about half opaque.
        return Color.parseColor("#80FFFFFF");
    }

    //当前播放整行的文字颜色
    public int getCurrentLineTextColor() {
        return Color.parseColor("#FFFFFF");
    }

    //当前播放位置的文字颜色
    public int getCurrentProgressTextColor() {
        // Opaque red-pink used for ids with no case below, such as 0 from obtainDef, or 3 and 4.
        int ret = Color.argb(255, 0xf0, 0x38, 0x49);
        switch (this.id) {
            case 1:
                ret = Color.parseColor("#FFFFFF");
                break;
            case 2:
                ret = Color.parseColor("#F3C85D");
                break;
            case 5:
                ret = Color.parseColor("#F9E4B7");
                break;
            case 6:
                ret = Color.parseColor("#FFFFFF");
                break;
            case 7:
                ret = Color.parseColor("#876CEB");
                break;
            case 8:
                ret = Color.parseColor("#FFFFFF");;
                break;
            case 9:
                ret = Color.parseColor("#FFFFFF");;
                break;
            case 10:
                ret = Color.parseColor("#FFFFFF");;
                break;
            case 11:
                ret = Color.parseColor("#FFE548");;
                break;
            case 12:
                ret = Color.parseColor("#F02236");;
        }

        return ret;

    }

    //当前播放位置的文字描边颜色
    public int getCurrentProgressStrokeColor() {
        // 0 is fully transparent, so ids without a case draw no visible stroke color.
        int ret = 0;
        switch (this.id) {
            case 1:
                ret = Color.parseColor("#A7219A");
                break;
            case 2:
                ret = Color.parseColor("#B03932");
                break;
            case 5:
                ret = Color.parseColor("#F02236");
                break;
            case 6:
                ret = Color.parseColor("#7BD84B");
                break;
            case 7:
                ret = Color.parseColor("#2D2147");
                break;
            case 8:
                ret = Color.parseColor("#078DFE");;
                break;
            case 9:
                ret = Color.parseColor("#FFC905");;
                break;
            case 10:
                ret = Color.parseColor("#FF7302");;
                break;
            case 11:
                ret = Color.parseColor("#F72E3E");;
                break;
            case 12:
                ret = Color.parseColor("#F9C082");;
        }

        return ret;
    }

    //当前播放位置的文字描边宽度
    public int getCurrentProgressStrokeWidth() {
        // Ids 1, 2 and 5 to 12 get a 1-unit stroke passed through dimen; all others, including 3
        // and 4, get 0.
        int ret = 0;
        switch (this.id) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                ret = dimen(1);
                break;
        }
        return ret;
    }

    //当前播放位置的文字的阴影颜色
    public int getCurrentProgressShadowColor(){
        int ret = 0;
        switch (this.id) {
            case 1:
                // Only id 1 has a shadow; alpha 0x10 makes it faint.
                ret = Color.parseColor("#10A7219A");
                break;
        }
        return ret;
    }

    //当前播放位置的文字的阴影模糊半径
    public int getCurrentProgressShadowWidth(){
        int ret = 0;
        switch (this.id) {
            case 1:
                // On a screen 400 wide or less, this stays 8.
                ret = dimen(8);
                break;
        }
        return ret;
    }

    //当前播放位置的文字的阴影x偏移
    public float getCurrentProgressShadowTx(){
        float ret = 0.0f;
        switch (this.id) {
            case 1:
                // The int from dimen widens to float, so the offsets are whole numbers.
                ret = dimen(1);
                break;
        }
        return ret;
    }

    //当前播放位置的文字的阴影y偏移
    public float getCurrentProgressShadowTy(){
        float ret = 0.0f;
        switch (this.id) {
            case 1:
                ret = dimen(1);
                break;
        }
        return ret;
    }

    /**
     * The id stays 0, so every getter returns its fallback value.
     */
    public static ColorfulLyric obtainDef(){
        return new ColorfulLyric();
    }
    public static ColorfulLyric obtain(int id) {
        // Only id is set; name stays null and both levels stay 0.
        final ColorfulLyric ret = new ColorfulLyric();
        ret.id = id;
        return ret;
    }
}
