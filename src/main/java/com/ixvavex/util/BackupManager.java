/*
 * Exposes a static recovery(Context) method whose body performs no work.
 */
package com.ixvavex.util;

import android.content.Context;

public class BackupManager {

    public static void recovery(Context ctx) {
    }
}
