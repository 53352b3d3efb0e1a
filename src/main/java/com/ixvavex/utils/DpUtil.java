package com.ixvavex.utils;

import android.util.TypedValue;

import com.ixvavex.BaseApp;

/**
 * 尺寸转换工具类
 *
 */
public final class DpUtil {

    private DpUtil() {
    }

    /**
     * dip转px （Density Pixel）
     *
     * @param dip 待转化的值
     * @return 返回尺寸值
     */
    public static int value(int dip) {
        return (int) Math.ceil(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dip,
                        BaseApp.get().getResources().getDisplayMetrics()
                )
        );
    }

    /**
     * dip转px （Density Pixel）
     *
     * @param dip 待转化的值
     * @return 返回尺寸值
     */
    public static float value(float dip) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                BaseApp.get().getResources().getDisplayMetrics()
        );
    }

    /**
     * dip转px （Density Pixel）
     *
     * @param dip 待转化的值
     * @return 返回尺寸值
     */
    public static double value(double dip) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (float) dip,
                BaseApp.get().getResources().getDisplayMetrics()
        );
    }

    /**
     * dip转px （Density Pixel）
     *
     * @param dip 待转化的值
     * @return 返回尺寸值，错误则返回0
     */
    public static int value(String dip) {
        try {
            return value(Integer.parseInt(dip));
        } catch (Exception e) {
            return 0;
        }
    }
}
