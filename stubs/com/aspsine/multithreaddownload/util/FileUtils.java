/* Stand-in for MultiThreadDownload (not served by any registry): file helpers. */
package com.aspsine.multithreaddownload.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The app's external download folder, or "download" in its files folder without one. */
    public static File getDefaultDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }
}
