package com.ixvavex.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * Folders in the app's own storage, asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void aCacheFolderNotMadeYetIsMade() {
        File dir = FileUtil.getCacheDir("new_folder");

        assertTrue(dir.isDirectory());
    }
}
