/*
 * Reads the app's merged manifest through Robolectric's PackageManager and checks it from several
 * sides. Declared activities and services must resolve for explicit intents and really extend
 * Activity or Service, and the source tree is scanned so that no concrete Activity goes
 * undeclared. Launcher and browsable intents must land on their screens, content providers must
 * answer queries, and entries that libraries merge in must be live. Each test reads what it needs
 * from the shared app and pm fields, and the activity and service lists come from declared().
 */
package com.ixvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvavex.activity.SplashActivity;
import com.ixvavex.activity.WebCallbackActivity;
import com.torvinor.im.AppIMContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** AndroidManifest.xml as the host reads it: every component resolves, and the entry points and providers answer. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    /**
     * GET_ACTIVITIES and GET_SERVICES are both needed; without a flag, PackageInfo leaves the
     * matching array null and the loops below would throw.
     */
    private PackageInfo declared() throws Exception {
        return pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
    }

    @Test
    public void everyActivityIsDeclaredAndResolvesForAnExplicitIntent() throws Exception {
        // Collects the declared names so the source scan below can check each concrete Activity
        // against them.
        Set<String> names = new HashSet<>();
        for (ComponentInfo activity : declared().activities) {
            names.add(activity.name);
            // An explicit intent resolves only when the manifest holds an entry for that class
            // name.
            ResolveInfo found = pm.resolveActivity(new Intent().setClassName(app, activity.name), 0);
            assertNotNull(activity.name, found);
            assertEquals(activity.name, found.activityInfo.name);
            // Class.forName also proves that the declared name is a real class on the classpath.
            assertTrue(activity.name, Activity.class.isAssignableFrom(Class.forName(activity.name)));
        }
        // Every concrete Activity among the app's sources is declared.
        Path src = Paths.get("src/main/java");
        // Turns paths into class names, e.g.
        // src/main/java/com/ixvavex/activity/FeedBackActivity.java becomes
        // com/ixvavex/activity/FeedBackActivity.java, then drops the 5 chars of ".java" and swaps
        // separators for com.ixvavex.activity.FeedBackActivity. The path is relative to the
        // working directory.
        List<String> classes;
        // Files.walk keeps directory handles open until its stream is closed, hence
        // try-with-resources.
        try (Stream<Path> files = Files.walk(src)) {
            classes = files.map(f -> src.relativize(f).toString()).filter(f -> f.endsWith(".java"))
                    .map(f -> f.substring(0, f.length() - 5).replace(File.separatorChar, '.')).collect(Collectors.toList());
        }
        // Only class names that match a file name are checked, so nested classes are never looked
        // at.
        for (String name : classes) {
            Class<?> cls;
            try {
                // Passing false loads the class without running its static initializers.
                cls = Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException | LinkageError leftOutOfTheBuild) {
                // A source whose class can't be loaded is skipped rather than failing the test.
                continue;
            }
            // Abstract activities can't be launched, so only concrete subclasses must be declared.
            if (Activity.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers())) {
                assertTrue(name + " is not declared", names.contains(name));
            }
        }
    }

    @Test
    public void launcherAndDeepLinksReachTheirScreens() {
        // setPackage limits matching to this app, so only its own launcher entry can answer.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), pm.resolveActivity(launcher, 0).activityInfo.name);

        // Three ixvavex hosts plus http and https links must each reach WebCallbackActivity.
        for (String link : new String[]{"ixvavex://ixvavex.app/x", "ixvavex://ixvavex.app2/x",
                "ixvavex://ixvavex.webcallback/x", "http://example.org/x", "https://example.org/x"}) {
            // The intent carries CATEGORY_BROWSABLE, so only a filter that declares that category
            // can match.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo found = pm.resolveActivity(view, 0);
            assertNotNull(link, found);
            assertEquals(link, WebCallbackActivity.class.getName(), found.activityInfo.name);
        }
    }

    @Test
    public void everyServiceResolvesAndIsAService() throws Exception {
        for (ComponentInfo service : declared().services) {
            // Explicit resolution checks the manifest entry for the service's class name.
            ResolveInfo found = pm.resolveService(new Intent().setClassName(app, service.name), 0);
            assertNotNull(service.name, found);
            assertTrue(service.name, Service.class.isAssignableFrom(Class.forName(service.name)));
        }
    }

    @Test
    public void providersAnswerTheirAuthorities() throws Exception {
        // Created by the host before Application.onCreate, as FIRNPrefs needs.
        assertSame(app, AppIMContextProvider.getAppContext());

        // A non-null cursor shows that a provider is registered for this authority and answers the
        // area path.
        try (Cursor areas = app.getContentResolver().query(
                Uri.parse("content://com.singktv.database.provider/area"), null, null, null, null)) {
            assertNotNull(areas);
        }

        // Both the files and the cache directory are shared, so the FileProvider's path config
        // must cover each of them.
        for (File dir : new File[]{app.getFilesDir(), app.getCacheDir()}) {
            File file = new File(dir, "shared/a.txt");
            // Creates the "shared" subdirectory before the write, which would fail without it.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
            // The authority is built from the package name, so the assertion below also pins the
            // package to com.ixvavex.
            Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
            assertEquals("com.ixvavex.fileprovider", uri.getAuthority());
            try (Cursor shared = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(shared.moveToFirst());
                // "abc" is 3 bytes in UTF-8, so the SIZE column must report 3.
                assertEquals(3, shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            }
        }
    }

    /**
     * FirebaseApp.getInstance() throws if no default app was initialized, so the first assertion
     * also proves that startup ran.
     */
    @Test
    public void theLibrariesManifestEntriesAreMergedAndStartTheirParts() {
        // firebase-common's FirebaseInitProvider has started Firebase with the app's options, and the registrars
        // that each Firebase library adds to ComponentDiscoveryService answer (MainActivity and GcmManager call them).
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        assertNotNull(FirebaseCrashlytics.getInstance());
        assertNotNull(FirebaseMessaging.getInstance());
        // Library components sit beside the app's own.
        ProviderInfo facebook = pm.resolveContentProvider(app.getPackageName() + ".FacebookInitProvider", 0);
        // If the library's provider were not merged, resolveContentProvider would return null and
        // this line would fail with a NullPointerException.
        assertEquals("com.facebook.internal.FacebookInitProvider", facebook.name);
    }
}
