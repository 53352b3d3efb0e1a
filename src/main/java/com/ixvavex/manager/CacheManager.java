/*
 * Stores JSON text as files in the app's cache directory and reads it back, keyed by a command
 * string that can be prefixed with a user id and is passed through Base64.encode to form the file
 * name. A separate "daily" subdirectory holds files under names the caller gives as they are.
 * createInstance must run before getInstance, which otherwise returns null. Writes go through
 * writeString, reads go through readToString and readToJson, and I/O errors are printed and
 * swallowed, so callers see only a null or partial result.
 */
package com.ixvavex.manager;

import android.content.Context;

import com.ixvavex.Configure;
import com.ixvavex.base64.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager {
    /**
     * Stays null until createInstance runs; each later call replaces it with a new manager.
     */
    private static CacheManager mInstance;
    private Context mAppContext;
    private File mCacheFile;
    public static final int CACHE_VERSION = 1;
    private static final String DAILY_DIR_NAME = "daily";

    private CacheManager(Context context) {
        // Keeps the application context, so the manager does not hold on to whatever context was
        // passed in.
        mAppContext = context.getApplicationContext();
        // A directory, not a file: every keyed cache file is created directly inside it.
        mCacheFile = mAppContext.getCacheDir();
    }

    public static void createInstance(Context context) {
        mInstance = new CacheManager(context);
    }

    public static CacheManager getInstance() {
        return mInstance;
    }

    /**
     * A null json leaves any existing file for this key untouched; isUserData puts the last uid
     * from Configure in front of cmd in the file name.
     */
    public void cacheJson(String cmd, JSONObject json, boolean isUserData) {
        if (json == null) {
            return;
        }

        File file = getFileWithCmd(cmd, isUserData);
        String content = json.toString();
        writeString(content, file);
    }

    /**
     * A null or empty string is ignored rather than written as an empty file.
     */
    public void cacheJson(String cmd, String content, boolean isUserData) {
        if (content == null || content.length() == 0) {
            return;
        }

        File file = getFileWithCmd(cmd, isUserData);
        writeString(content, file);
    }

    /**
     * Same as the other JSONObject variant, but uses the given uid instead of the last uid from
     * Configure.
     */
    public void cacheJson(String cmd, JSONObject json, long uid, boolean isUserData) {
        if (json == null) {
            return;
        }

        File file = getFileWithCmd(cmd, uid, isUserData);
        String content = json.toString();
        writeString(content, file);
    }

    /**
     * The int is turned into its decimal string, so cacheJson(5, ...) and cacheJson("5", ...)
     * write the same file.
     */
    public void cacheJson(int cmd, JSONObject json, boolean isUserData) {
        if (json == null) {
            return;
        }

        File file = getFileWithCmd(String.valueOf(cmd), isUserData);
        String content = json.toString();
        writeString(content, file);
    }

    private File getFileWithCmd(String cmd, boolean needUid) {
        String fname = getFileName(cmd, needUid);
        return new File(mCacheFile, fname);
    }

    private File getFileWithCmd(String cmd, long uid, boolean needUid) {
        String fname = getFileName(cmd, uid, needUid);
        return new File(mCacheFile, fname);
    }

    /**
     * Returns null when the file is missing, empty or not valid JSON.
     */
    public JSONObject loadJsonFromCache(String cmd, boolean needUid) {
        File file = getFileWithCmd(cmd, needUid);
        return readToJson(file);
    }

    /**
     * Returns null only when the file does not exist; an empty file gives "".
     */
    public String loadJsonStrFromCache(String cmd, boolean needUid) {
        File file = getFileWithCmd(cmd, needUid);
        return readToString(file);
    }

    public JSONObject loadJsonFromCache(String cmd, long uid, boolean needUid) {
        File file = getFileWithCmd(cmd, uid, needUid);
        return readToJson(file);
    }

    public JSONObject loadJsonFromCache(int cmd, boolean needUid) {
        File file = getFileWithCmd(String.valueOf(cmd), needUid);
        return readToJson(file);
    }

    /**
     * Example: last uid 42 and cmd "list" give Base64.encode("42_list"); without needUid it is
     * Base64.encode("list"), so the same cmd with and without a uid maps to two different files.
     */
    private String getFileName(String cmd, boolean needUid) {
        String fname;
        if (needUid) {
            StringBuffer sb = new StringBuffer();
            sb.append(Configure.ins().getLastUid()).append("_").append(cmd);
            fname = Base64.encode(sb.toString());
        } else {
            fname = Base64.encode(cmd);
        }

        return fname;
    }

    private String getFileName(String cmd, long uid, boolean needUid) {
        String fname;
        if (needUid) {
            StringBuffer sb = new StringBuffer();
            sb.append(uid).append("_").append(cmd);
            fname = Base64.encode(sb.toString());
        } else {
            fname = Base64.encode(cmd);
        }

        return fname;
    }

    /**
     * The name is used as given, not encoded; a missing file is a no-op and the result of delete
     * is ignored.
     */
    public void deleteDailyJson(String fileName) {
        File file = new File(getDailyDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public JSONObject loadDailyJson(String fileName) {
        File file = new File(getDailyDir(), fileName);
        return readToJson(file);
    }

    /**
     * json must be non-null here, since toString is called without a check.
     */
    public void cacheDailyJson(String fileName, JSONObject json) {
        File file = new File(getDailyDir(), fileName);
        String content = json.toString();
        writeString(content, file);
    }

    /**
     * Creates the directory on first use, so callers can build child files from the result right
     * away; the mkdirs result is not checked.
     */
    public File getDailyDir() {
        File dir = new File(mCacheFile, DAILY_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A parse failure is swallowed and reported as null, the same as a missing file.
     */
    private JSONObject readToJson(File file) {
        String content = readToString(file);
        if (content != null && content.length() > 0) {
            try {
                return new JSONObject(content);
            } catch (JSONException e) {
            }
        }

        return null;
    }

    /**
     * Lines are joined with no separator, so line breaks in text stored through the String variant
     * of cacheJson are lost; JSONObject.toString output has no raw line breaks, so it round-trips.
     */
    private String readToString(File file) {
        if (!file.exists()) {
            return null;
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        StringBuffer sb = new StringBuffer();

        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // After a read error this returns whatever was read before the failure, possibly "".
        return sb.toString();
    }

    /**
     * FileWriter truncates an existing file; failures are only printed, so callers cannot tell if
     * the write happened.
     */
    private void writeString(String content, File file) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            // Flushes the buffered text to the file before the writers are closed.
            bufferedWriter.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
