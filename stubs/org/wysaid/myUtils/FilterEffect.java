/* Stand-in for android-gpuimage-plus (not served by any registry): the table of filter config strings. The stand-in camera view
 * applies no filters, so every entry is the empty config ("no filter"); the table keeps the size
 * the app indexes into. */
package org.wysaid.myUtils;

import java.util.Arrays;

public class FilterEffect {

    private static final int EFFECT_COUNT = 84;

    public static final String[] EFFECT_CONFIGS_ALL = new String[EFFECT_COUNT];

    static {
        Arrays.fill(EFFECT_CONFIGS_ALL, "");
    }
}
