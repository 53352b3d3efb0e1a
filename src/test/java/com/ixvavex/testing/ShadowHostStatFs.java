package com.ixvavex.testing;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** The host's file system figures: a StatFs reports the free space of the disk that holds its path. */
@Implements(StatFs.class)
public class ShadowHostStatFs extends ShadowStatFs {

    private File mPath;

    @Override
    @Implementation
    protected void __constructor__(String path) {
        super.__constructor__(path);
        mPath = new File(path);
    }

    @Override
    @Implementation
    protected long getAvailableBytes() {
        return mPath.getUsableSpace();
    }
}
