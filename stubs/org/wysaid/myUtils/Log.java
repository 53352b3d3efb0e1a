/* Stand-in for android-gpuimage-plus (not served by any registry): its log helper, which writes to the Android log. */
package org.wysaid.myUtils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
