/*
 * Converts text and floating values to int or long, returning a fallback instead of throwing. The
 * fallback is 0 unless a default is passed, and it is used for empty or unparsable text.
 */
package com.ixvavex.songlyric;

import com.ixvavex.utils.TextUtil;

public class ParseUtils {
    public static int getInt(String text){
        return getInt(text, 0);
    }

    public static int getInt(String text, int def){
        int val = def;
        if (TextUtil.isNotEmpty(text)) {
            try {
                // The result is made positive, so "-12" gives 12 and " 7 " gives 7 after trimming.
                // Text such as "abc" falls through to def.
                val = Math.abs(Integer.parseInt(text.trim()));
            } catch (Exception e) {
            }
        }

        return val;
    }

    public static int getInt(double d){
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return Double.valueOf(d).intValue();
    }

    public static int getInt(float f){
        return Float.valueOf(f).intValue();
    }

    public static long getLong(String text) {
        if(TextUtil.isEmpty(text)){
            return 0L;
        }
        long l = 0L;

        try {
            // Unlike getInt, the sign is kept, so "-12" gives -12. Parse failures print a stack
            // trace and return 0.
            l = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return l;
    }
}
