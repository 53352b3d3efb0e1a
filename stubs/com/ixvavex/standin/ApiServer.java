/* Stand-in for the app's API server (not to be had here): the cmd-style API at http://api.<base host>/
 * that SongDataMgr3, Volley (SongDataMgr2, BaseApiManager) and HttpJsonTask post to, the plain-path
 * URLs HURL names and the user-action report URL. It is not a rebuilt server: a request whose command
 * (or path, when the request carries no command) has an entry in the run's data file is answered with
 * the envelope the app's parsers read, {"code":0,"msg":"","data":<entry>}, where the members of an
 * entry's "$top" object go beside code and msg instead; any other request is answered with an error
 * (code 404, msg naming the command). Each request is recorded (command, parameters and the parts of
 * a multipart upload) so a run can read back what the app sent. */
package com.ixvavex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** The code of an answer to a command the run's data file has no entry for. */
    public static final int NO_ENTRY = 404;

    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /** Command (or path) -> data, as the run's data file holds them. */
    private final JsonObject mData;
    /** Append-only JSON-lines file of the recorded requests; null records in memory only. */
    private final Path mRecordFile;
    private final List<JsonObject> mRequests = new ArrayList<>();

    /**
     * @param address    where to listen, e.g. 127.0.0.1:80
     * @param data       command (or path) -> data of the answer
     * @param recordFile JSON-lines file every request is appended to, or null
     */
    public ApiServer(InetSocketAddress address, JsonObject data, Path recordFile) throws IOException {
        mData = data != null ? data : new JsonObject();
        mRecordFile = recordFile;
        mServer = HttpServer.create(address, 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * Copies of the requests recorded so far, oldest first.
     */
    public List<JsonObject> requests() {
        synchronized (mRequests) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : mRequests) {
                copy.add(o.deepCopy());
            }
            return copy;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String type = contentType == null ? "" : contentType.toLowerCase();

            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, JsonObject> files = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
            JsonElement rawBody = null;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, fields, files);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                try {
                    rawBody = JsonParser.parseString(text);
                } catch (RuntimeException notJson) {
                    rawBody = new com.google.gson.JsonPrimitive(text);
                }
            }

            // The cmd-style requests carry their parameters in "param": Base64 of "cmd=..&token=..&k=v"
            // (values unescaped). HttpUtil.readContentFromPost sends the string unencoded.
            Map<String, String> params = new LinkedHashMap<>();
            String param = fields.get("param");
            if (param != null) {
                String decoded = decodeBase64(param);
                splitPairs(decoded != null ? decoded : param, params);
            }
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (!e.getKey().equals("param") && !e.getKey().equals("mask")) {
                    params.putIfAbsent(e.getKey(), e.getValue());
                }
            }
            String cmd = fields.get("cmd");
            if (cmd == null || cmd.isEmpty()) {
                cmd = params.get("cmd");
            }
            String path = ex.getRequestURI().getPath();
            String key = cmd != null && !cmd.isEmpty() ? cmd : path;

            JsonObject record = new JsonObject();
            record.addProperty("time", System.currentTimeMillis());
            record.addProperty("method", ex.getRequestMethod());
            record.addProperty("host", ex.getRequestHeaders().getFirst("Host"));
            record.addProperty("path", path);
            record.addProperty("key", key);
            if (cmd != null && !cmd.isEmpty()) {
                record.addProperty("cmd", cmd);
            }
            JsonObject jParams = new JsonObject();
            params.forEach(jParams::addProperty);
            record.add("params", jParams);
            if (!files.isEmpty()) {
                JsonObject jFiles = new JsonObject();
                files.forEach(jFiles::add);
                record.add("files", jFiles);
            }
            if (rawBody != null) {
                record.add("body", rawBody);
            }
            record(record);

            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            JsonElement data = mData.get(key);
            if (data == null) {
                // The run did not allow this command: it fails as an unknown command would.
                System.out.println("[api] no entry for " + key);
                answer.addProperty("code", NO_ENTRY);
                answer.addProperty("msg", "no entry for " + key + " in the run's data");
                data = new JsonObject();
            } else {
                data = data.deepCopy();
            }
            // Fields a few callers read beside data (the sensitive-word list, the password-reset token).
            if (data.isJsonObject() && data.getAsJsonObject().has("$top")) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().remove("$top").getAsJsonObject().entrySet()) {
                    answer.add(e.getKey(), e.getValue());
                }
            }
            answer.add("data", data);
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void record(JsonObject record) {
        synchronized (mRequests) {
            record.addProperty("seq", mRequests.size() + 1);
            mRequests.add(record);
            if (mRecordFile != null) {
                try (Writer w = Files.newBufferedWriter(mRecordFile, StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                    w.write(record.toString());
                    w.write('\n');
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Standard or URL-safe Base64 that decodes to text with at least one "=", else null.
     */
    private static String decodeBase64(String s) {
        String t = s.trim().replace("\n", "").replace("\r", "").replace(' ', '+');
        for (Base64.Decoder d : new Base64.Decoder[]{Base64.getDecoder(), Base64.getUrlDecoder()}) {
            try {
                String text = new String(d.decode(t), StandardCharsets.UTF_8);
                if (text.contains("=")) {
                    return text;
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    /** "a=1&b=2" into the map, values as they are (the app does not escape them). */
    private static void splitPairs(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(k, v);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            putField(into, k, v);
        }
    }

    /**
     * Keeps the first value of a field, unless it is empty and a later one (the body's, after the
     * query's) is not: HURL.$.API posts carry an empty "?param=" and the real one in the body.
     */
    private static void putField(Map<String, String> into, String k, String v) {
        String had = into.get(k);
        if (had == null || (had.isEmpty() && !v.isEmpty())) {
            into.put(k, v);
        }
    }

    /**
     * Every part of the body, also those after a closing delimiter (HttpConnectionUploader closes
     * the body after its file part, then sends the "param" part and closes it again).
     * Text parts go into fields; file parts into files as {"filename":..,"size":..}.
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields,
                                       Map<String, JsonObject> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 keeps one char per byte, so parts can be cut as text and turned back into bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                pos = all.indexOf(delimiter, start + 2);
                continue;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                // Part headers are UTF-8 (a file name need not be ASCII).
                String head = new String(part.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                String content = part.substring(headEnd + 4);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                if (name != null) {
                    if (filename != null) {
                        JsonObject f = new JsonObject();
                        f.addProperty("filename", filename);
                        f.addProperty("size", content.length());
                        files.put(name, f);
                    } else {
                        putField(fields, name, new String(content.getBytes(StandardCharsets.ISO_8859_1),
                                StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String param) {
        String lower = head.toLowerCase();
        int i = lower.indexOf("; " + param + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + param.length() + 4;
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }
}
