/* Stand-in for AndroidVideoCache (not served by any registry). A small HTTP proxy on 127.0.0.1 that
 * caches what it relays: getProxyUrl gives the cached file's URL once a resource is fully cached,
 * otherwise a proxy URL. The proxy fetches the original (passing on a Range request), streams it to
 * the player and, for a whole-file fetch, writes it to the cache directory as it goes. The oldest
 * files are deleted while the cache is larger than its maximum size. */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {

    private static final String HOST = "127.0.0.1";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");
    private static final int TIMEOUT_MS = 15000;

    private final File cacheRoot;
    private final long maxCacheSize;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    /** Builds a proxy server. */
    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        /** Maximum total size of the cached files, in bytes. */
        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }

    /**
     * The cached file's URL when url is fully cached, else the proxy URL for it. When the proxy
     * cannot listen, url itself.
     */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        try {
            // The proxy socket is opened on the first call that finds no complete cached file and
            // is then reused; AndroidVideoCache opens its server socket and starts accepting
            // connections when the server is built.
            int port = ensureStarted();
            return "http://" + HOST + ":" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private synchronized int ensureStarted() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
            Thread acceptor = new Thread(this::acceptLoop, "VideoCacheProxy");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long offset = 0;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    Matcher matcher = RANGE.matcher(line);
                    if (matcher.find()) {
                        offset = Long.parseLong(matcher.group(1));
                    }
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) {
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = client.getOutputStream();
            File cached = cacheFile(url);
            if (cached.isFile()) {
                serveFile(cached, offset, out);
            } else {
                relay(url, offset, out);
            }
        } catch (IOException ignored) {
        }
    }

    private void serveFile(File file, long offset, OutputStream out) throws IOException {
        long length = file.length();
        StringBuilder head = new StringBuilder();
        if (offset > 0) {
            head.append("HTTP/1.1 206 PARTIAL CONTENT\r\n")
                    .append("Content-Range: bytes ").append(offset).append('-').append(length - 1)
                    .append('/').append(length).append("\r\n");
        } else {
            head.append("HTTP/1.1 200 OK\r\n");
        }
        head.append("Accept-Ranges: bytes\r\nContent-Length: ").append(length - offset).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.flush();
    }

    private void relay(String url, long offset, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = connection.getResponseCode();
            long length = connection.getContentLengthLong();
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ')
                    .append(connection.getResponseMessage() != null ? connection.getResponseMessage() : "").append("\r\n");
            for (String name : new String[]{"Content-Type", "Content-Range", "Accept-Ranges"}) {
                String value = connection.getHeaderField(name);
                if (value != null) {
                    head.append(name).append(": ").append(value).append("\r\n");
                }
            }
            if (length >= 0) {
                head.append("Content-Length: ").append(length).append("\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.US_ASCII));

            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                out.flush();
                return;
            }
            // Only a whole-file fetch with a known length is cached here, and an unfinished one is
            // deleted below. AndroidVideoCache instead keeps an unfinished .download file and
            // resumes it, and it can also fill its cache from ranged requests.
            boolean caching = code == HttpURLConnection.HTTP_OK && offset == 0 && length > 0;
            File partial = new File(cacheRoot, cacheFile(url).getName() + ".download");
            FileOutputStream cacheOut = null;
            if (caching && (cacheRoot.isDirectory() || cacheRoot.mkdirs())) {
                cacheOut = new FileOutputStream(partial);
            }
            long copied = 0;
            boolean clientOpen = true;
            try (InputStream source = in) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = source.read(buffer)) != -1) {
                    if (cacheOut != null) {
                        cacheOut.write(buffer, 0, read);
                    }
                    copied += read;
                    if (!clientOpen) {
                        continue;
                    }
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException clientGone) {
                        // The player stopped reading; the file is still fetched to the end for the cache.
                        if (cacheOut == null) {
                            throw clientGone;
                        }
                        clientOpen = false;
                    }
                }
                if (clientOpen) {
                    out.flush();
                }
            } finally {
                if (cacheOut != null) {
                    cacheOut.close();
                    if (copied == length && partial.renameTo(cacheFile(url))) {
                        trimCache();
                    } else {
                        partial.delete();
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private File cacheFile(String url) {
        String name = md5(url);
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path != null ? path.lastIndexOf('.') : -1;
        if (dot >= 0 && path.length() - dot <= 6) {
            name += path.substring(dot);
        }
        return new File(cacheRoot, name);
    }

    /** Deletes the least recently used complete files while the cache is over its maximum. */
    private synchronized void trimCache() {
        File[] files = cacheRoot.listFiles(file -> file.isFile() && !file.getName().endsWith(".download"));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            long size = file.length();
            if (file.delete()) {
                total -= size;
            }
        }
    }

    private static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
