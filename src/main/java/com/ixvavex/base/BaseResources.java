/*
 * Resources subclass that wraps an existing Resources object's assets, display metrics and
 * configuration, and records the app package name when it is constructed. It holds a static text
 * map shared by all instances, and updateLanguage empties that map.
 */
package com.ixvavex.base;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.ixvavex.AppApplication;

public class BaseResources extends Resources {
    /**
     * Static, so clearing it through any instance empties it for every instance.
     */
    private static final SparseArray<CharSequence> sTextMap = new SparseArray<>();
    private final String mPackageName;
    private String mLang;

    public BaseResources(Resources resources) {
        this(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }


    public BaseResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
        // Requires AppApplication.get() to be available when the object is constructed.
        mPackageName = AppApplication.get().getPackageName();
    }

    private static Configuration updateConfiguration(Configuration config){
        config = new Configuration(config);
        config.fontScale = 1.0f;
        return config;
    }

    public void updateLanguage() {
        sTextMap.clear();
    }

    public String getLanguage() {
        return mLang;
    }
}
