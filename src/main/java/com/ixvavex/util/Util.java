/*
 * Static helpers for extracting text between tags, null-safe string comparison, dp/px conversion,
 * error text looked up by resource name, compact K/M numbers, float list serialisation, calendar
 * window checks, money grouping, reflective mipmap lookup and a navigation-bar probe. The methods
 * are independent, except that getBetweenInt builds on getBetweenString, and both use isEmptyStr.
 * Several read resources through a passed Context or the application context. The three public
 * static int fields are shared mutable state that callers fill and read; this class only declares
 * them.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixvavex.AppApplication;
import com.ixvavex.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

public class Util {
    /**
     * Process-wide screen size in whatever units callers store; any code may overwrite it.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static int keyBoardHeight;
    /**
     * Parses the text between the tags through Long and narrows it to int; defInt is returned only
     * when nothing is found, while non-numeric text throws NumberFormatException.
     */
    public static int getBetweenInt(String tabStr, int startIdx, String startTag, String endTag, int defInt) {
        String strNmb = getBetweenString(tabStr, startIdx, startTag, endTag);
        if (isEmptyStr(strNmb) == false) {
            return (int)Long.parseLong(strNmb);
        }
        else {
            return defInt;
        }
    }

    public static String getBetweenString(String tabStr, int startIdx, String startTag, String endTag) {
        String ret = "";
        if (isEmptyStr(tabStr) || isEmptyStr(startTag) || isEmptyStr(endTag) == true)
            return ret;
        // The search for startTag begins at startIdx, and endTag is searched only after startTag
        // ends, so "x[12]y" with "[" and "]" yields "12"; either tag missing leaves "".
        int start = tabStr.indexOf(startTag, startIdx);
        if (start != -1) {
            start += startTag.length();
            int end = tabStr.indexOf(endTag, start);
            if (end != -1) {
                ret = tabStr.substring(start, end);
            }
        }

        return ret;
    }

    public static boolean isEmptyStr(String str) {
        // Both null and "" count as empty; whitespace does not.
        return (str == null || str.length() <= 0) ? true : false;
    }

    public static boolean equals(String s1, String s2) {
        boolean ret = true;

        // Two nulls are equal, and exactly one null is unequal.
        if (s1 == null && s2 == null) {
            ret = true;
        } else if (s1 == null || s2 == null) {
            ret = false;
        } else {
            ret = s1.equals(s2);
        }
        return ret;
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        boolean ret = true;

        if (s1 == null && s2 == null) {
            ret = true;
        } else if (s1 == null || s2 == null) {
            ret = false;
        } else {
            ret = s1.equalsIgnoreCase(s2);
        }
        return ret;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Resources rs, float dpValue) {
        final float scale = rs.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 5px at density 1.5 is about 3.33, giving 3.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getErrorMsg(int errno) {
        String errMsg = "";
        AppApplication app = (AppApplication) AppApplication.getContext();
        String packageName = app.getApplicationInfo().packageName;
        Resources resources = app.getResources();
        // Looks up a string resource named "server_error_" plus the code, so errno 404 gives
        // "server_error_404"; getIdentifier returns 0 when no such resource exists, which falls
        // back to the generic network error text.
        int errCode = resources.getIdentifier(new StringBuffer("server_error_").append(errno).toString(), "string", packageName);
        if (errCode > 0) {
            errMsg = resources.getString(errCode);
        } else {
            errMsg = resources.getString(R.string.net_error);
        }
        return errMsg;
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen size class; large and xlarge are greater than or equal to LARGE and
        // count as tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 将数字转成带K/M单位、保留一位小数的简写字符串
     *
     * @param num 原始数字
     * @return 小于1000时原样返回,否则形如x.yK或x.yM
     */
    public static String getNumString(int num) {
        if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            // Truncates rather than rounds: 12345 gives 12, then 345/100 = 3, so "12.3K"; 999999
            // gives "999.9K"; 2560000 gives "2.5M".
            return new StringBuffer().append(num / 1000).append('.').append(num % 1000 / 100).append('K').toString();
        } else {
            return new StringBuffer().append(num / 1000000).append('.').append(num % 1000000 / 100000).append('M').toString();
        }
    }

    /**
     * Same shortening as getNumString(int), for long values (popularity and wealth figures).
     */
    public static String getNumString(long num) {
        // Same thresholds and truncation in long arithmetic; values of a billion or more stay in
        // M, so 3000000000 gives "3000.0M".
        if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            return new StringBuffer().append(num / 1000).append('.').append(num % 1000 / 100).append('K').toString();
        } else {
            return new StringBuffer().append(num / 1000000).append('.').append(num % 1000000 / 100000).append('M').toString();
        }
    }

    /**
     * 作用:用逗号分隔String
     *
     * 参数:str,逗号分隔的String
     *
     * 返回:float 数组
     */
    public static float[] stringToFloatArray(String str) {
        if (str == null) {
            return null;
        }

        if (str.length() == 0) {
            return new float[0];
        }

        // split drops trailing empty strings, so "1,2," yields two entries, while "1,,2" keeps an
        // empty middle entry.
        String[] stringArray = str.split(",");
        float[] floatArray = new float[stringArray.length];
        for (int i = 0; i < stringArray.length; ++i) {
            try {
                // An entry that fails to parse stays at the array default 0.0f, so "1,x" gives
                // [1.0, 0.0].
                floatArray[i] = Float.parseFloat(stringArray[i]);
            } catch (Exception e) {
                // 不转换了
            }
        }

        return floatArray;
    }

    public static String arrayToString(float[] floatArray) {
        if (floatArray == null) {
            return null;
        }

        if (floatArray.length == 0) {
            return "";
        }

        // The capacity is only a size hint; elements use Float.toString form, so [1, 2.5] gives
        // "1.0,2.5", which stringToFloatArray reads back.
        StringBuilder sb = new StringBuilder(floatArray.length * 7);

        sb.append(floatArray[0]);
        for (int i = 1; i < floatArray.length; ++i) {
            sb.append(",").append(floatArray[i]);
        }

        return sb.toString();
    }

    /**
     * 作用:判断当前时间是否处于某个 几个时间 范围之内
     *圣诞节 12月22日起到28日
     * @return
     */
    public static boolean isChristmas() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero; both bounds are rebuilt in the current year and the
        // default time zone on every call.
        calendar.set(calendar.get(Calendar.YEAR), 11, 22, 0, 0, 0);
        long startDay = calendar.getTimeInMillis();
        calendar.set(calendar.get(Calendar.YEAR), 11, 28, 23, 59, 59);
        long endDay = calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        // The comparisons are strict, so the exact start and end instants return false.
        return now > startDay && now < endDay;
    }
    /**
     * 作用:判断当前时间是否早于2016年2月22日结束
     * @return
     */
    public static boolean isNewYear() {
        Calendar calendar = Calendar.getInstance();
        // The end instant is fixed, so once it has passed this always returns false.
        calendar.set(2016, 1, 22, 23, 59, 59);
        long endDay = calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        return now < endDay;
    }

    public static String bigDecimalMoney(String strNum) {
        if (!TextUtils.isEmpty(strNum)) {
            BigDecimal bNum = new BigDecimal(strNum);
            // DecimalFormat uses the last grouping interval, four digits, so "123456789" gives
            // "1,2345,6789"; non-numeric text makes the BigDecimal constructor throw
            // NumberFormatException.
            DecimalFormat dFormat = new DecimalFormat(",###,####");
            return dFormat.format(bNum);
        } else {
            return "";
        }
    }

    /**
     * 获取图片id
     * @param name
     * @return
     */
    public static int getMipmapIdWithName(String name) {
        // -1 is returned whenever the reflective lookup fails.
        int resId = -1;
        try {
            /**
             * 反射机制实现
             */
            Field drawableField = R.mipmap.class.getDeclaredField(name);
            // Reads the static int field of the generated R.mipmap class with the given name; any
            // failure, such as no such field, is printed and leaves -1.
            resId = Integer.parseInt(drawableField.get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId;
    }

    /**
     * 底部虚拟按键栏的key
     */
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * 检查是否存在虚拟导航栏
     * @param context 需要是activity
     * @return true 存在
     */
    public static boolean isNavigationBarExist(@NonNull Activity context) {
        ViewGroup vp = (ViewGroup) context.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Only children with an id other than -1 are resolved to a resource entry name; a
                // child whose entry equals NAVIGATION means the bar is present.
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(context.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 作用:对每个string进行参数个匹配
     *
     * @return
     */
    public static boolean equalsIgnoreCaseOr(String instance, String first, String second) {
        if (instance == null) {
            // With a null instance the result is true when either candidate is null; otherwise a
            // null candidate never matches.
            return first == null || second == null;
        } else {
            return (first != null && instance.equalsIgnoreCase(first))
                    || (second != null && instance.equalsIgnoreCase(second));
        }
    }

}
