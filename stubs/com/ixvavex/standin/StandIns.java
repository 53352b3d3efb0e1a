/* Starts the stand-ins for the app's servers (API, IM, room mic) on this machine, see ApiServer,
 * ImServer and MicServer, and prints the hosts-file lines that point the app's host names at them.
 *
 *   java -cp <classes>:gson.jar:Java-WebSocket.jar:slf4j-api.jar com.ixvavex.standin.StandIns \
 *       [--api[=PORT]] [--im[=PORT]] [--mic[=PORT]] [--bind=ADDR] [--data=FILE] [--record=FILE]
 *       [--im-tokens=FILE] [--im-groups=FILE] [--base-host=HOST] [--hosts-file=FILE]
 *
 * With none of --api/--im/--mic all three start. Defaults: API port 80 (the app's URLs name no port),
 * IM port 23000 (IMService.DEFAULT_PORT), mic port 9151 (MicChatLinker), bind address 127.0.0.1,
 * base host service-host.example (DeveloperPrefs' default "base_host").
 * --data: JSON object, command (or path) -> data of the API answer.
 * --record: JSON-lines file the API appends every request to.
 * --im-tokens: JSON object, IM token -> uid; with it, only these tokens sign in to IM.
 * --im-groups: JSON object, IM group id -> array of member uids (notified of the group's messages).
 * --hosts-file: where to write the hosts lines (for -Djdk.net.hosts.file). */
package com.ixvavex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class StandIns {

    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (String a : args) {
            if (!a.startsWith("--")) {
                throw new IllegalArgumentException("unknown argument: " + a);
            }
            int eq = a.indexOf('=');
            opts.put(eq < 0 ? a.substring(2) : a.substring(2, eq), eq < 0 ? "" : a.substring(eq + 1));
        }
        boolean all = !opts.containsKey("api") && !opts.containsKey("im") && !opts.containsKey("mic");
        String bind = opts.getOrDefault("bind", "127.0.0.1");
        String baseHost = opts.getOrDefault("base-host", "service-host.example");

        if (all || opts.containsKey("api")) {
            JsonObject data = opts.containsKey("data") ? readJson(opts.get("data")) : new JsonObject();
            Path record = opts.containsKey("record") ? Paths.get(opts.get("record")) : null;
            ApiServer api = new ApiServer(new InetSocketAddress(bind, port(opts, "api", 80)), data, record);
            api.start();
            System.out.println("api: http://" + bind + ":" + api.getPort() + "/");
        }
        if (all || opts.containsKey("im")) {
            Map<String, Long> tokens = null;
            if (opts.containsKey("im-tokens")) {
                tokens = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : readJson(opts.get("im-tokens")).entrySet()) {
                    tokens.put(e.getKey(), e.getValue().getAsLong());
                }
            }
            Map<Long, Set<Long>> groups = null;
            if (opts.containsKey("im-groups")) {
                groups = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : readJson(opts.get("im-groups")).entrySet()) {
                    Set<Long> members = new HashSet<>();
                    for (JsonElement uid : e.getValue().getAsJsonArray()) {
                        members.add(uid.getAsLong());
                    }
                    groups.put(Long.parseLong(e.getKey()), members);
                }
            }
            ImServer im = new ImServer(new InetSocketAddress(bind, port(opts, "im", 23000)), tokens, groups);
            im.start();
            System.out.println("im: " + bind + ":" + im.getPort());
        }
        if (all || opts.containsKey("mic")) {
            MicServer mic = new MicServer(new InetSocketAddress(bind, port(opts, "mic", 9151)));
            mic.start();
            System.out.println("mic: ws://" + bind + ":" + mic.getPort() + "/");
        }

        String hosts = hostsLines(bind, baseHost);
        if (opts.containsKey("hosts-file")) {
            Files.write(Paths.get(opts.get("hosts-file")), hosts.getBytes(StandardCharsets.UTF_8));
        }
        System.out.print("hosts:\n" + hosts);
        System.out.println("ready");
    }

    /**
     * The hosts-file lines for the names the app reaches these stand-ins by: the API host and its
     * standby (HURL: "api." / "api2." + base host), the base host (HURL.HTTP_HOST pages), the host of
     * HURL's fixed page URLs, the user-action report host (okhttp.Api) and HURL.IM_DOMAIN (the IM
     * host when the server config names none).
     */
    public static String hostsLines(String address, String baseHost) {
        // a base host may carry a port ("host:8080"); the hosts file takes names only
        baseHost = baseHost.replaceFirst(":\\d+$", "");
        return address + " api." + baseHost + " api2." + baseHost + " " + baseHost + "\n"
                + address + " songroom.example report-api.example gateway.songroom.example\n";
    }

    private static int port(Map<String, String> opts, String key, int def) {
        String v = opts.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static JsonObject readJson(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
