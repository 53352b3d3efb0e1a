package com.ixvavex.testing;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter's start: on a device ARouter finds its generated route tables by scanning the
 * app's dex files, which the JVM host lacks. This lookup reads the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    /** The class names in the given package, from the class path's directories (the app's classes). */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.getPath()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        classNames.add(packageName + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        }
        return classNames;
    }
}
