package com.ixvavex.testing;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * The host's network for the app's Apache HttpClient uploads: like the rest of the process's HTTP, they take
 * the system proxy (the API stand-in) instead of looking the API host up.
 */
@Implements(AbstractHttpClient.class)
public class ShadowApacheHttpClient {

    @RealObject
    private AbstractHttpClient mClient;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(mClient.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault());
    }
}
