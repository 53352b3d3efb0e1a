/* Stand-in for OkHttp 3's OkUrlFactory, which OkHttp 4.12.0 no longer has: opens URL connections
 * with the client's proxy, timeouts and redirect setting. The connection itself is the platform's
 * HttpURLConnection. */
package okhttp3;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class OkUrlFactory {

    private final OkHttpClient client;

    public OkUrlFactory(OkHttpClient client) {
        this.client = client;
    }

    public HttpURLConnection open(URL url) throws IOException {
        Proxy proxy = client.proxy();
        HttpURLConnection connection = (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection());
        connection.setConnectTimeout(client.connectTimeoutMillis());
        connection.setReadTimeout(client.readTimeoutMillis());
        connection.setInstanceFollowRedirects(client.followRedirects());
        return connection;
    }
}
