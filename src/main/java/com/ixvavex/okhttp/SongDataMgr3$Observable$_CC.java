/*
 * A static helper whose single method matches Observable's default observableOnMain and returns
 * true for any instance passed in.
 */
package com.ixvavex.okhttp;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 8, versionHash = "e694eb0f451250a160502658293f575d5b1df0579ba735ad0f54ee9a7cac42a1")
public final class SongDataMgr3$Observable$_CC<T>
{
    public static boolean $default$observableOnMain(final SongDataMgr3.Observable _this) {
        return true;
    }
}
