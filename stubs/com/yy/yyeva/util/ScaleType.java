/* Stand-in for the YYEVA animation player (not served by any registry): how the animation is fitted into the view. */
package com.yy.yyeva.util;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
