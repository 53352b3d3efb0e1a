package com.ixvavex.testing;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a new process: each test creates the Application anew, and AppApplication.onCreate sets
 * Glide's view tag id, which Glide allows once per process. Here each Application start sets it as in a new process.
 */
@Implements(ViewTarget.class)
public class ShadowGlideViewTarget {

    @Implementation
    protected static void setTagId(int tagId) {
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", tagId);
    }
}
