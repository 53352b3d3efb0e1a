/*
 * Holds one compile-time boolean constant flag, set to true.
 */
package com.ixvavex.util;

public class ConstanUtil {

    public static final boolean mShowDisconver = true;   //發現是否顯示
}
