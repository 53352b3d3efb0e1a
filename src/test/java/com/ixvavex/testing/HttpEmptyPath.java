package com.ixvavex.testing;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The host's http URL handler. For a URL with an empty path ("http://host:port", as HURL.$.BASE, which the Volley
 * list sources and HttpJsonTask post to) Android's HttpURLConnection sends the path "/"; the JVM's sends the empty
 * path when it goes through a proxy, as every request does under ApiStandIn, and the stand-in's HttpServer answers
 * that with 404. This handler opens each http URL through the JVM's own handler, with "/" for an empty path.
 */
final class HttpEmptyPath extends URLStreamHandler {

    private static final String INSTALLED = "com.ixvavex.testing.HttpEmptyPath";
    /** Made before the factory is set, so it holds the JVM's handler, which URLs made against it inherit. */
    private final URL mJvmBase;

    private HttpEmptyPath(URL jvmBase) {
        mJvmBase = jvmBase;
    }

    /** Sets the handler once per JVM (Robolectric's sandboxes share java.net.URL). */
    static synchronized void install() throws MalformedURLException {
        if (System.getProperty(INSTALLED) != null) {
            return;
        }
        HttpEmptyPath handler = new HttpEmptyPath(new URL("http://localhost/"));
        URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? handler : null);
        System.setProperty(INSTALLED, "true");
    }

    @Override
    protected int getDefaultPort() {
        return 80;
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return jvmUrl(u).openConnection();
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy p) throws IOException {
        return jvmUrl(u).openConnection(p);
    }

    private URL jvmUrl(URL u) throws MalformedURLException {
        String path = u.getPath().isEmpty() ? "/" : u.getPath();
        String query = u.getQuery() != null ? "?" + u.getQuery() : "";
        return new URL(mJvmBase, u.getProtocol() + "://" + u.getAuthority() + path + query);
    }
}
