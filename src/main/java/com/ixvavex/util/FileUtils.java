package com.ixvavex.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.ixvavex.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File and storage helpers for the app's cache folders: text and object files, copies, folder
 * listings and sizes, asset files and free space. Failures are reported by return values (false,
 * null, 0), not by exceptions.
 */
public final class FileUtils {

    /**
     * Result of {@link #copy(File, File, OnCopyCallback)}.
     */
    public interface OnCopyCallback {
        void onCopied(boolean success);
    }

    private FileUtils() {
    }

    // ---------------------------------------------------------------------------------------------
    // storage roots and free space
    // ---------------------------------------------------------------------------------------------

    /**
     * @return true when the shared (primary external) storage is mounted and writable
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return path of the shared storage, ending with "/"
     */
    public static String getSDCardDir() {
        return withSlash(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * @return root of a removable card ending with "/", or "" when there is none
     */
    public static String getExternalSDCardDir() {
        File root = removableRoot();
        return root != null ? withSlash(root.getAbsolutePath()) : "";
    }

    /**
     * @return the app's private files folder, ending with "/"
     */
    public static String getAppFilesDir(Context context) {
        return withSlash(context.getFilesDir().getAbsolutePath());
    }

    /**
     * Free space of the shared storage in MB; 0 when it is not mounted.
     */
    public static double getInnerSDCardAvailableSizeMB() {
        if (!hasSDCard()) {
            return 0;
        }
        return availableMB(Environment.getExternalStorageDirectory());
    }

    /**
     * Free space of a removable card in MB; 0 when there is none.
     */
    public static double getExternalSDCardAvailableSizeMB() {
        File root = removableRoot();
        return root != null ? availableMB(root) : 0;
    }

    private static double availableMB(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            return statFs.getAvailableBytes() / 1024.0 / 1024.0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The second external files folder, when present, lives on a removable card; its root is the
     * part before "/Android/".
     */
    private static File removableRoot() {
        Context context = BaseApp.get();
        if (context == null) {
            return null;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null || dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[1]))) {
            return null;
        }
        String path = dirs[1].getAbsolutePath();
        int index = path.indexOf("/Android/");
        return new File(index > 0 ? path.substring(0, index) : path);
    }

    private static String withSlash(String path) {
        return path.endsWith("/") ? path : path + "/";
    }

    // ---------------------------------------------------------------------------------------------
    // folders
    // ---------------------------------------------------------------------------------------------

    /**
     * Creates the folder when its parent exists.
     */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdir();
    }

    /**
     * Creates the folder with any missing parents.
     */
    public static boolean makeDirs(String path) {
        return mkdirs(new File(path));
    }

    public static boolean mkdirs(String path) {
        return mkdirs(new File(path));
    }

    public static boolean mkdirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Deletes everything inside the folder and keeps the folder.
     */
    public static void delDirChildFiles(String dir) {
        delDirChildFiles(new File(dir));
    }

    public static void delDirChildFiles(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * Deletes the files inside the folder whose names contain {@code like}.
     */
    public static void delDirChildFilesByLike(String dir, String like) {
        for (File file : getFileListByLike(dir, like)) {
            deleteFile(file);
        }
    }

    /**
     * @return the files inside the folder whose names contain {@code like}; empty when none
     */
    public static ArrayList<File> getFileListByLike(String dir, String like) {
        ArrayList<File> result = new ArrayList<>();
        if (dir == null) {
            return result;
        }
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && (like == null || child.getName().contains(like))) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    /**
     * @param includeDirs false to list plain files only
     * @return the entries of the folder; empty when it does not exist
     */
    public static File[] getDirChildFiles(String dir, boolean includeDirs) {
        if (dir == null) {
            return new File[0];
        }
        File[] children = new File(dir).listFiles(file -> includeDirs || file.isFile());
        return children != null ? children : new File[0];
    }

    /**
     * @return the plain files of the folder, newest first; empty when it does not exist
     */
    public static File[] getDirChildFilesDESC(String dir) {
        File[] files = getDirChildFiles(dir, false);
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    /**
     * @return total size in bytes of a file, or of all files under a folder
     */
    public static long getDirSize(String path) {
        return path != null ? getDirSize(new File(path)) : 0;
    }

    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    // ---------------------------------------------------------------------------------------------
    // names
    // ---------------------------------------------------------------------------------------------

    /**
     * @return the last path segment of a URL or path, without query or fragment
     */
    public static String getFileNameByUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * @return the extension of the file name in the path, dot included, or {@code defSuffix}
     */
    public static String getSuffix(String path, String defSuffix) {
        String name = getFileNameByUrl(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return defSuffix;
        }
        return name.substring(dot);
    }

    /**
     * @return a URI other apps can be given for the file
     */
    public static Uri getUriFromFile(File file, Context context) {
        return UriUtil.fromFile(context, file);
    }

    // ---------------------------------------------------------------------------------------------
    // reading and writing
    // ---------------------------------------------------------------------------------------------

    /**
     * @return the UTF-8 text of the file, or null when it cannot be read
     */
    public static String read(String path) {
        return path != null ? read(new File(path)) : null;
    }

    public static String read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the file's content with the UTF-8 text, creating parent folders as needed.
     */
    public static boolean write(String path, String content) {
        return path != null && write(new File(path), content);
    }

    public static boolean write(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @return the UTF-8 text of an asset, or null when it cannot be read
     */
    public static String readFromAssets(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return readText(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }

    /**
     * @return the object stored with {@link #writeObject}, or null
     */
    public static Object readObject(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Stores a serializable object in the file.
     */
    public static boolean writeObject(File file, Object object) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            // noinspection ResultOfMethodCallIgnored
            file.delete();
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // copies
    // ---------------------------------------------------------------------------------------------

    public static boolean copy(File source, File dest) {
        return copy(source, dest, false);
    }

    /**
     * Copies the file's bytes, appending to {@code dest} or replacing it.
     */
    public static boolean copy(File source, File dest, boolean append) {
        if (source == null || dest == null || !source.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(dest, append)) {
            pipe(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the file and reports the result to the callback, when given, before returning it.
     */
    public static boolean copy(File source, File dest, OnCopyCallback callback) {
        boolean success = copy(source, dest, false);
        if (callback != null) {
            callback.onCopied(success);
        }
        return success;
    }

    /**
     * Copies an asset to the given path.
     */
    public static boolean copyAssetFileToFile(String assetName, String destPath) {
        Context context = BaseApp.get();
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            pipe(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Gives an asset a real file path, for players that cannot read assets: the asset is copied
     * once into the cache folder.
     *
     * @return the path of the copy, or null when the asset cannot be read
     */
    public static String getAssetFilePath(String assetName) {
        Context context = BaseApp.get();
        File file = new File(new File(context.getCacheDir(), "assets"), assetName);
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        return copyAssetFileToFile(assetName, file.getAbsolutePath()) ? file.getAbsolutePath() : null;
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }
}
