package com.torvinor.bauhinia.tools;

import com.ixvavex.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files of the chat kit (voice clips, pictures, chat backgrounds) kept under a key, usually the
 * url they came from. Each key maps to one file named by the key's MD5.
 */
public class FileCache {
    private static final FileCache sInstance = new FileCache();

    public static FileCache getInstance() {
        return sInstance;
    }

    private FileCache() {
    }

    private File getDir() {
        File dir = FileUtil.getFilesDir("imkit_file_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path where the key's file is or would be; the file need not exist.
     */
    public String getCachedFilePath(String key) {
        return new File(getDir(), keyName(key)).getAbsolutePath();
    }

    public boolean isCached(String key) {
        return new File(getCachedFilePath(key)).exists();
    }

    /**
     * Copies the stream to the key's file and closes it. The file appears only when complete.
     */
    public void storeFile(String key, InputStream inputStream) throws IOException {
        File target = new File(getCachedFilePath(key));
        File tmp = new File(target.getPath() + ".tmp");
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("rename failed: " + target);
        }
    }

    public boolean removeFile(String key) {
        File file = new File(getCachedFilePath(key));
        return !file.exists() || file.delete();
    }

    private static String keyName(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
