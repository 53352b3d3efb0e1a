/* Stand-in for SwipeBackLayout (not served by any registry): window helpers. */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {

    private Utils() {
    }

    /**
     * Makes the activity's window translucent so the activity below shows through while this one
     * is dragged away. Only done on API 30 and later, where the platform offers it publicly.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
