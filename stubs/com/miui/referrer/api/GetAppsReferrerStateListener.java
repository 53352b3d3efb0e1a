/* Stand-in for the listener type of Xiaomi's GetApps install-referrer client (not served by any registry), which
 * the AppsFlyer SDK names. Only the type is here: AppsFlyer looks the client class up by name first and, as on a
 * device without that store, finds none and skips it; the JVM's verifier still has to load this listener type. */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
