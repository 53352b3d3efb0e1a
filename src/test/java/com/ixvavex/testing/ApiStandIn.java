package com.ixvavex.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.standin.ApiServer;
import com.ixvavex.url.HURL;
import com.quatetia.DeveloperPrefs;

import org.junit.rules.ExternalResource;

import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;


/**
 * A test's API server: the stand-in on loopback answers each action from a JSON data file (a resource beside the
 * test class). The app's API host comes from the developer prefs; every HTTP request of the process goes to the
 * stand-in as its proxy, so no name is looked up and nothing leaves loopback. Stored logins are cleared before
 * and after.
 */
public class ApiStandIn extends ExternalResource {

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final String[] mSavedProxy = new String[PROXY_KEYS.length];
    private final Class<?> mTestClass;
    private final String mDataFile;
    private ApiServer mApi;
    private JsonObject mData;
    private String mSavedHost;

    public ApiStandIn(Class<?> testClass, String dataFile) {
        mTestClass = testClass;
        mDataFile = dataFile;
    }

    @Override
    protected void before() throws Exception {
        Configure.ins().clear();
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(mTestClass.getResourceAsStream(mDataFile),
                StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        mData = data;
        mApi = new ApiServer(new InetSocketAddress("127.0.0.1", 0), data, null);
        mApi.start();
        HttpEmptyPath.install();
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            mSavedProxy[i] = System.getProperty(PROXY_KEYS[i]);
            System.setProperty(PROXY_KEYS[i], i % 2 == 0 ? "127.0.0.1" : String.valueOf(mApi.getPort()));
        }
        mSavedHost = DeveloperPrefs.instance.getHost();
        DeveloperPrefs.instance.setHost("standin.test:" + mApi.getPort());
        HURL.Config.init(DeveloperPrefs.instance.getHost());
    }

    @Override
    protected void after() {
        GoBelieveIM.inst.logout();
        Configure.ins().clear();
        DeveloperPrefs.instance.setHost(mSavedHost);
        HURL.Config.init(mSavedHost);
        mApi.stop();
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            if (mSavedProxy[i] == null) {
                System.clearProperty(PROXY_KEYS[i]);
            } else {
                System.setProperty(PROXY_KEYS[i], mSavedProxy[i]);
            }
        }
    }

    public int getPort() {
        return mApi.getPort();
    }

    /** The data file's entries as the stand-in answers them: a change made before the app asks is in its answer. */
    public JsonObject data() {
        return mData;
    }

    /** The requests the stand-in has answered, in order (each with its key, host and params). */
    public List<JsonObject> requests() {
        return mApi.requests();
    }

    /** The first request sent for an action key; fails when there is none. */
    public JsonObject request(String key) {
        return requests().stream().filter(r -> key.equals(r.get("key").getAsString()))
                .findFirst().orElseThrow(() -> new AssertionError("no request " + key));
    }
}
