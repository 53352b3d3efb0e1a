/*
 * Lazily builds one shared OkHttpClient with connect, read and write timeouts of 100, 50 and 150
 * seconds. The volatile field plus the second null check inside the lock make concurrent first
 * calls build it only once.
 */
package com.ixvavex.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpHelper {

    private static final int CONNECTED_TIMEOUT = 100;
    private static final int READ_TIMEOUT = 50;
    private static final int WRITE_TIMEOUT = 150;

    private static volatile OkHttpClient mClient;
    public static OkHttpClient getClient() {
        if (mClient == null) {
            synchronized (OkHttpHelper.class) {
                if (mClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(CONNECTED_TIMEOUT, TimeUnit.SECONDS);
                    builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
                    builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
                    mClient = builder.build();
                }
            }
        }
        return mClient;
    }


}
