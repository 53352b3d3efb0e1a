package com.ixvavex.testing;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The host's part of starting the app's process: as the platform does, the content providers the manifest
 * declares are created (highest initOrder first) before Application.onCreate runs. Robolectric alone creates a
 * provider only when a resolver first asks for it, too late for AppIMContextProvider and the Facebook SDK's
 * FacebookInitProvider.
 */
@Implements(Instrumentation.class)
public class ShadowProviderInstallingInstrumentation extends ShadowInstrumentation {

    @Implementation
    @SuppressWarnings("unchecked")
    protected void callApplicationOnCreate(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        if (providers != null) {
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        }
        app.onCreate();
    }
}
