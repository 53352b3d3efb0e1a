/* Stand-in for SVGAPlayer (not served by any registry): the file cache of downloaded animations: keys are the MD5 of the URL, files
 * live under the app's cache directory. */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SVGACache {

    public enum Type {
        DEFAULT,
        FILE
    }

    public static final SVGACache INSTANCE = new SVGACache();

    private File cacheDir;
    private Type type = Type.DEFAULT;

    private SVGACache() {
    }

    public void onCreate(Context context, Type type) {
        this.cacheDir = new File(context.getCacheDir(), "svga");
        this.type = type;
        cacheDir.mkdirs();
    }

    public String buildCacheKey(URL url) {
        return buildCacheKey(url.toString());
    }

    public String buildCacheKey(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cache file for a key; onCreate must have run. */
    public File buildSvgaFile(String cacheKey) {
        return new File(cacheDir, cacheKey + ".svga");
    }
}
