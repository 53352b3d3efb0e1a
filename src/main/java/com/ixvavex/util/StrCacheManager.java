package com.ixvavex.util;

import android.content.Context;

import com.ixvavex.utils.MD5Tools;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Small string cache kept in files under the app's cache folder, one file per key. An entry may
 * carry a lifetime; an expired entry reads as missing and is deleted.
 * <p>
 * Lifetime units of {@link #saveCache(String, String, int, int)}: {@link #UNIT_DAY},
 * {@link #UNIT_HOUR}, {@link #UNIT_MINUTE}, {@link #UNIT_SECOND}.
 */
public final class StrCacheManager {

    public static final int UNIT_DAY = 1;
    public static final int UNIT_HOUR = 2;
    public static final int UNIT_MINUTE = 3;
    public static final int UNIT_SECOND = 4;

    private static volatile StrCacheManager sInstance;

    private final File mDir;

    public static StrCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StrCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new StrCacheManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private StrCacheManager(Context context) {
        mDir = new File(context.getCacheDir(), "str_cache");
    }

    /**
     * Stores the value without an end of life.
     */
    public void saveCache(String key, String value) {
        write(key, value, 0L);
    }

    /**
     * Stores the value for {@code amount} of {@code unit} (see the UNIT constants).
     */
    public void saveCache(String key, String value, int unit, int amount) {
        long lifetime;
        switch (unit) {
            case UNIT_DAY:
                lifetime = TimeUnit.DAYS.toMillis(amount);
                break;
            case UNIT_HOUR:
                lifetime = TimeUnit.HOURS.toMillis(amount);
                break;
            case UNIT_MINUTE:
                lifetime = TimeUnit.MINUTES.toMillis(amount);
                break;
            case UNIT_SECOND:
            default:
                lifetime = TimeUnit.SECONDS.toMillis(amount);
                break;
        }
        write(key, value, System.currentTimeMillis() + lifetime);
    }

    /**
     * @return the stored value, or null when missing or expired
     */
    public synchronized String getCache(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        String content = FileUtils.read(file);
        if (content == null) {
            return null;
        }
        int split = content.indexOf('\n');
        if (split < 0) {
            FileUtils.deleteFile(file);
            return null;
        }
        long expireAt;
        try {
            expireAt = Long.parseLong(content.substring(0, split));
        } catch (NumberFormatException e) {
            FileUtils.deleteFile(file);
            return null;
        }
        if (expireAt > 0 && expireAt < System.currentTimeMillis()) {
            FileUtils.deleteFile(file);
            return null;
        }
        return content.substring(split + 1);
    }

    public synchronized void removeCache(String key) {
        if (key != null) {
            FileUtils.deleteFile(fileOf(key));
        }
    }

    public synchronized void removeAllCache() {
        FileUtils.delDirChildFiles(mDir);
    }

    /**
     * @return bytes used by the cache files
     */
    public long getCacheSize() {
        return FileUtils.getDirSize(mDir);
    }

    private synchronized void write(String key, String value, long expireAt) {
        if (key == null) {
            return;
        }
        if (value == null) {
            removeCache(key);
            return;
        }
        FileUtils.write(fileOf(key), expireAt + "\n" + value);
    }

    private File fileOf(String key) {
        return new File(mDir, MD5Tools.md5Decode32(key));
    }
}
