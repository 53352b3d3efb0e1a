package com.ixvavex.testing;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.database.HtDatabase;
import com.ixvavex.AppConfig;
import com.ixvavex.AppIMObserver;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.okhttp.RequestMgr;
import com.ixvavex.shared_prefs.GroupChatTopPrefs;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.shared_prefs.RecordFilePrefs;
import com.ixvavex.shared_prefs.SongNotifyPrefs;
import com.quatetia.DeveloperPrefs;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executor;

import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app's process, as the platform does it:
 * <ul>
 * <li>a default handler for uncaught exceptions is in place (the platform's runtime always sets one; it reports
 * the exception). Crash reporters such as Crashlytics hand on to it;</li>
 * <li>the content providers the manifest declares are created (highest initOrder first) before
 * Application.onCreate runs. Robolectric alone creates a provider only when a resolver first asks for it, too late
 * for AppIMContextProvider and the libraries' init providers;</li>
 * <li>the app's own services are created when first started or bound: startService hands the intent to
 * onStartCommand, bindService hands the binder from onBind to the connection, and one instance serves both until
 * it is stopped (stopSelf) or its last client unbinds. Robolectric alone only records those calls.</li>
 * <li>the device log (the file robolectric.logging names, which the logcat stand-in prints) is one log that each
 * process writes on at its end. Robolectric opens the file anew in each sandbox, emptying it, and each sandbox then
 * wrote on at its own offset, so a line just logged could stand before another sandbox's older lines.</li>
 * </ul>
 */
@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

    /** A service the host has created, with the binder it gave and the connections bound to it. */
    private static class Running {
        final ServiceController<? extends Service> controller;
        IBinder binder;
        boolean started;
        int clients;

        Running(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    private final Map<ComponentName, Running> services = new HashMap<>();
    private final Map<ServiceConnection, Running> connections = new HashMap<>();
    private int lastStartId;
    /** This sandbox's stream appending to the device log. */
    private static PrintStream sDeviceLog;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void callApplicationOnCreate(Application app) throws Exception {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("FATAL EXCEPTION in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
        String deviceLog = System.getProperty("robolectric.logging");
        if (deviceLog != null && sDeviceLog == null) {
            sDeviceLog = new PrintStream(new FileOutputStream(deviceLog, true), true);
            ShadowLog.stream = sDeviceLog;
        }
        // A new process: the app's activity stack, the default event bus, the user info manager, the request
        // memory caches and the IM group cache start empty, not holding an earlier test's screens, subscribers,
        // users, answers and groups; the settings singleton and the preference holders (the developer prefs too,
        // not an earlier test's open developer mode) read this Application's preferences, as made anew, and the
        // database singleton opens this Application's database, not the rows an earlier test wrote. The app config
        // is read anew (this Application's cache file, else the default), not the one an earlier test's server gave
        // (its IM host took the place of the test's). The refresh layout's screen density is read anew too, not the
        // first test's (an xhdpi test's 2.0 doubled the pull a refresh needs on a later mdpi screen). The conversation
        // list is read anew, not kept from an earlier test's chats (a friend's chat there made that friend a local
        // match of a later friend search).
        ReflectionHelpers.setStaticField(ActivityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityManager.class, "activityStack", new Stack<>());
        ReflectionHelpers.setStaticField(UserInfoManager.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(RequestMgr.class, "sMemoryCache").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(RequestMgr.class, "sTempCache").clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(AppIMObserver.class, "sGroups").clear();
        ReflectionHelpers.setStaticField(AppIMObserver.class, "sLastLoad", 0L);
        ReflectionHelpers.setField(AppConfig.instance, "mAppConfig", null);
        ReflectionHelpers.setStaticField(SmartUtil.class, "density", Resources.getSystem().getDisplayMetrics().density);
        for (Class<?> prefs : new Class<?>[]{NormalPrefs.class, SongNotifyPrefs.class, GroupChatTopPrefs.class,
                RecordFilePrefs.class}) {
            ReflectionHelpers.setStaticField(prefs, "sSharedPreferences", null);
        }
        ReflectionHelpers.setField(DeveloperPrefs.instance, "mSharedPreferences",
                app.getSharedPreferences("abc_developer_prefs", Context.MODE_PRIVATE));
        HtDatabase.get().close();
        ReflectionHelpers.setField(HtDatabase.get(), "mSQLiteOpenHelper",
                ReflectionHelpers.getField(ReflectionHelpers.callConstructor(HtDatabase.class), "mSQLiteOpenHelper"));
        for (Object singleton : new Object[]{Configure.ins(), ConversationController.get()}) {
            Object fresh = ReflectionHelpers.callConstructor(singleton.getClass());
            for (Field field : singleton.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    ReflectionHelpers.setField(singleton, field.getName(),
                            ReflectionHelpers.getField(fresh, field.getName()));
                }
            }
        }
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

    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName result = super.startService(intent);
        ComponentName name = ownService(intent);
        if (name != null) {
            Intent start = new Intent(intent);
            new Handler(Looper.getMainLooper()).post(() -> {
                Running service = running(name, start);
                service.started = true;
                service.controller.get().onStartCommand(start, 0, ++lastStartId);
            });
        }
        return result;
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = ownService(intent);
        if (name == null) {
            return super.bindService(intent, connection, flags);
        }
        Intent bind = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            Running service = running(name, bind);
            if (service.binder == null) {
                service.binder = service.controller.get().onBind(bind);
            }
            service.clients++;
            connections.put(connection, service);
            connection.onServiceConnected(name, service.binder);
        });
        return true;
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return ownService(intent) == null ? super.bindService(intent, flags, executor, connection)
                : bindService(intent, connection, flags);
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        Running service = connections.remove(connection);
        if (service == null) {
            super.unbindService(connection);
            return;
        }
        if (--service.clients == 0) {
            service.controller.unbind();
            service.binder = null;
            if (!service.started) {
                stop(service);
            }
        }
    }

    /** The component of one of the app's own services the intent names, or null. */
    private static ComponentName ownService(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        if (found == null || !app.getPackageName().equals(found.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
    }

    /** The running instance of a service, created (onCreate) when there is none or it has stopped itself. */
    private Running running(ComponentName name, Intent intent) {
        Running service = services.get(name);
        if (service != null && service.clients == 0 && shadowOf(service.controller.get()).isStoppedBySelf()) {
            stop(service);
            service = null;
        }
        if (service == null) {
            try {
                service = new Running(Robolectric.buildService(Class.forName(name.getClassName())
                        .asSubclass(Service.class), intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, service);
            // onCreate runs within this main-thread task, as on the platform. ServiceController.create() would then
            // run the main looper's queue, whose next start of this service would create a second instance.
            service.controller.get().onCreate();
        }
        return service;
    }

    private void stop(Running service) {
        services.values().remove(service);
        service.controller.destroy();
    }
}
