package com.ixvavex.testing;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's shared storage: as on a device with its storage in place, it is mounted. */
@Implements(Environment.class)
public class ShadowHostEnvironment extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
