package com.ixvavex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixvavex.BaseApp;
import com.ixvavex.Configure;
import com.ixvavex.shared_prefs.NormalPrefs;

import java.util.UUID;

/**
 * Device identity and environment checks sent with requests and analytics.
 */
public final class DeviceUtil {

    private static final String KEY_CUSTOM_DEVICE_ID = "custom_device_id";

    private DeviceUtil() {
    }

    /**
     * The app's own install id: a random UUID made on first use and kept in the configuration.
     */
    public static String getOldDeviceID() {
        String id = Configure.ins().getUUID();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            Configure.ins().setUUID(id);
        }
        return id;
    }

    /**
     * The device id: the developer-set id when there is one, else the system's Android id, else
     * {@link #getOldDeviceID()}.
     */
    public static String getDeviceID() {
        String custom = getCustomDeviceID();
        if (!TextUtils.isEmpty(custom)) {
            return custom;
        }
        String id = Settings.Secure.getString(BaseApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? getOldDeviceID() : id;
    }

    /**
     * @return the id set in the developer options, or "" when none is set
     */
    public static String getCustomDeviceID() {
        return NormalPrefs.getString(KEY_CUSTOM_DEVICE_ID, "");
    }

    /**
     * Sets the device id used instead of the system's; null or "" removes it.
     */
    public static void setCustomDeviceID(String id) {
        if (TextUtils.isEmpty(id)) {
            NormalPrefs.edit().remove(KEY_CUSTOM_DEVICE_ID).apply();
        } else {
            NormalPrefs.edit().putString(KEY_CUSTOM_DEVICE_ID, id).apply();
        }
    }

    /**
     * @return whether the build looks like an emulator image
     */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk") || product.contains("emulator") || product.contains("simulator");
    }

    /**
     * @return whether the app runs on a Chromebook
     */
    public static boolean isChromeOS() {
        Context context = BaseApp.getContext();
        return context.getPackageManager().hasSystemFeature("org.chromium.arc")
                || context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    /**
     * @return whether an HTTP proxy is configured
     */
    public static boolean isWifiProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /**
     * @return whether the active network runs through a VPN
     */
    public static boolean checkVPN() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
