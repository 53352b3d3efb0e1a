/*
 * A lazily created singleton that loads resources from an APK file at a given path and can install
 * them into a context. loadLanguageRes points a new AssetManager at the path by reflection and
 * wraps it in Resources that use the app's display metrics and configuration. It also records the
 * APK's package name. createResourceProxy then replaces a context's mResources field with a
 * ProxyResourcess that looks names up in that package. loadLanguageRes must run first; otherwise
 * the proxy gets null pack resources and falls back to the app's own.
 */
package com.ixvavex.languagepack;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ixvavex.utils.TextUtil;

import java.lang.reflect.Field;

public class LoadLanguageManager {

    private static LoadLanguageManager mLoadLanguageManager;
    private Context mAppContext;
    private Resources mResource;
    private String packageName ;
    private final static String CONTEXT_IMPL_CLASS_NAME = "android.app.ContextImpl";
    private final static String CONTEXT_IMPL_FIELD_NAME = "mResources";

    private LoadLanguageManager() {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static LoadLanguageManager getInstant() {
        if (mLoadLanguageManager == null) {
            mLoadLanguageManager = new LoadLanguageManager();
        }
        return mLoadLanguageManager;
    }

    public Resources loadLanguageRes(Context mAppContext, String path) {
        // Stored before the path check, so getPackageName can use it even if this call returns
        // null.
        this.mAppContext = mAppContext;

        if (TextUtil.isEmpty(path)) {
            return null;
        }
        try {
            // Throws NullPointerException when the file cannot be parsed as a package, which the
            // catch turns into a null return. packageName is updated before the assets load, so a
            // later failure can leave it paired with an older mResource.
            this.packageName = getPackageName(path);

            AssetManager assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, path);

            Resources appRes = mAppContext.getResources();
            mResource = new Resources(assetManager, appRes.getDisplayMetrics(), appRes.getConfiguration());
            return mResource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Resources createResources(String path) {
        try {
            // 解析插件apk得到PackageInfo
            PackageInfo packageInfo = mAppContext.getPackageManager().getPackageArchiveInfo(path, 0);
            // 获取到插件的资源ApplicationInfo
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // 这两个路径必须指向插件apk
            appInfo.sourceDir = path;
            // Both paths point at the archive, so getResourcesForApplication reads the archive's
            // resources rather than an installed package's.
            appInfo.publicSourceDir = path;
            // 获取到PackageManager
            PackageManager pm = mAppContext.getPackageManager();
            // 再获取到Resources
            Resources pluginRes = pm.getResourcesForApplication(appInfo);
            Resources appRes = mAppContext.getResources();
            return new Resources(pluginRes.getAssets(), appRes.getDisplayMetrics(), appRes.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Resources getResource() {
        return mResource;
    }

    /**
     * Needs mAppContext, which only loadLanguageRes sets; before that it throws
     * NullPointerException.
     */
    public String getPackageName(String apkPath) {
        PackageManager pm = mAppContext.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo.packageName;
    }

    public void createResourceProxy(Context context) {
        try {
            // 反射拿到Context中的mResources字段
            Class<?> contextImplClass = Class.forName(CONTEXT_IMPL_CLASS_NAME);
            Field resourcesField = contextImplClass.getDeclaredField(CONTEXT_IMPL_FIELD_NAME);
            resourcesField.setAccessible(true);
            Resources appRes = context.getResources();// 应用本身的资源
            // The proxy's own AssetManager is the app's, so its superclass lookups return app
            // resources whenever the pack is absent.
            ProxyResourcess resources = new ProxyResourcess(appRes.getAssets(), appRes.getDisplayMetrics(), appRes.getConfiguration());
            resources.prepare(mResource, appRes, packageName);
            resourcesField.set(context, resources);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
