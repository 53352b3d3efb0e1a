package com.ixvavex.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.ixvavex.BaseApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Static file helpers. Most methods report failure by returning false or null instead of throwing.
 */
public final class FileUtil {

    /**
     * Not instantiable; all members are static.
     */
    private FileUtil() {
    }

    /**
     * delete file or directory of files.
     *
     * @param file A directory of file to be deleted.
     * @return {@code true} success, {@code false} fail.
     */
    public static boolean delete(final File file) {
        // A null or missing file returns false and touches nothing.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // listFiles returns null when the directory cannot be listed. That case is treated
                // as having no children, so the directory's own delete then reports the result.
                final File[] files = file.listFiles();
                // Children are removed depth first because File.delete refuses a non-empty
                // directory. A child's failure is not returned here; it only shows up when the
                // parent's delete returns false.
                for (int i = 0, len = files == null ? 0 : files.length; i < len; i++) {
                    delete(files[i]);
                }
            }
            return file.delete();
        }
        return false;
    }

    /**
     * Create all directories for the path specified by this file.
     *
     * @return {@code true} success, {@code false} fail.
     */
    public static boolean mkdirs(final File file) {
        // File.mkdirs also returns false when the directory already exists. A SecurityException is
        // turned into false as well.
        try {
            return file.mkdirs();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns null when the file is missing, when the stored object fails the cast, or when
     * reading fails. A null file throws NullPointerException at the exists check.
     */
    public static <T extends Serializable> T readObject(final File file) {
        if (!file.exists()) {
            return null;
        }
        Object obj = null;
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            obj = inputStream.readObject();
            try {
                // A ClassCastException returns null and, unlike a read failure, leaves the file on
                // disk.
                return CastUtil.cast(obj);
            } catch (ClassCastException e) {
                return null;
            }
        } catch (Exception ignored) {
            // unreadable file: remove it
            delete(file);
            return null;
        } finally {
            // Runs on every return path, including the early null returns above.
            close(inputStream);
        }
    }

    public static <T extends Serializable> T readObject(final File dir, final String file) {
        return readObject(new File(dir, file));
    }

    /**
     * Maps the enum to an app directory. A null or unmatched value returns null without touching
     * the disk.
     */
    public static <T extends Serializable> T readObject(final Dir dir, final String file) {
        File dirFile = null;
        if (Dir.Cache.equals(dir)) {
            dirFile = BaseApp.get().getBaseContext().getCacheDir();
        } else if (Dir.Files.equals(dir)) {
            dirFile = BaseApp.get().getBaseContext().getFilesDir();
        } else if (Dir.ExternalCache.equals(dir)) {
            dirFile = BaseApp.get().getBaseContext().getExternalCacheDir();
        } else if (Dir.ExternalFiles.equals(dir)) {
            dirFile = BaseApp.get().getBaseContext().getExternalFilesDir("");
        } else {
            return null;
        }

        return readObject(new File(dirFile, file));
    }

    /**
     * Creates missing parent directories first, and any failure returns false. The file is
     * truncated when opened, so a failed write can leave it partial or empty.
     */
    public static boolean writeObject(final File file, final Serializable object) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!mkdirs(parent)) {
                return false;
            }
        }
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(object);
            // Pushes buffered bytes out inside the try so write errors count as failure. Errors
            // from close in the finally block are swallowed.
            output.flush();
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            close(output);
        }
    }

    /**
     * Get whether the file in this path exists.
     */
    public static boolean exists(final File file) {
        return file != null && file.exists();
    }

    /**
     * Get whether the file in this path exists.
     */
    public static boolean exists(final String filePath) {
        // new File(null) throws NullPointerException, which is caught here, so a null path gives
        // false.
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception ignore) {
        }
        return false;
    }


    /**
     * Returns the file of certain path or null if doesn't exist.
     */
    public static File obtainExistsFile(final String filePath) {
        // A null path or a path that does not exist gives null.
        File file = null;
        if (filePath == null) {
            return file;
        }
        try {
            File file_ = new File(filePath);
            if (file_.exists()) {
                file = file_;
            }
        } catch (Exception ignore) {
        }
        return file;
    }

    /**
     * Sort the file list by last modified time in ascending order.
     */
    public static void sortByLastModifiedASC(File[] fileList) {
        // In this comparator null entries sort before every file, in both the ascending and the
        // descending helper.
        if (fileList == null) {
            return;
        }
        Arrays.sort(fileList, (lhs, rhs) -> {
            if (lhs == null && rhs != null) {
                return -1;
            }
            if (lhs != null && rhs == null) {
                return 1;
            }
            if (lhs == null) {
                return 0;
            }
            // lastModified returns 0 for a file that no longer exists, so such entries sort as the
            // oldest.
            return ObjUtil.compare(lhs.lastModified(), rhs.lastModified());
        });
    }

    /**
     * Sort the file list by last modified time in descending order.
     */
    public static void sortByLastModifiedDESC(File[] fileList) {
        if (fileList == null) {
            return;
        }
        Arrays.sort(fileList, (lhs, rhs) -> {
            if (lhs == null && rhs != null) {
                return -1;
            }
            if (lhs != null && rhs == null) {
                return 1;
            }
            if (lhs == null) {
                return 0;
            }
            // Operands are swapped to get newest first; null entries still come first.
            return ObjUtil.compare(rhs.lastModified(), lhs.lastModified());
        });
    }

    /**
     * Write a string into a file.
     */
    public static boolean writeString(final File file, final boolean append, final String content) {
        // A null content throws inside the try and yields false.
        boolean result = false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            if (!mkdirs(parent)) {
                return false;
            }
        }
        // Passing append = false truncates the file. A line separator follows the content, so
        // repeated appends land on separate lines.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
            writer.write(content);
            writer.newLine();
            result = true;
        } catch (Exception ignored) {
            result = false;
        }
        return result;
    }

    /**
     * Read the content of a file and return it as a string build.
     */
    public static String readString(final File file) {
        // Line breaks are dropped, so a file holding "a\nb" reads back as "ab". Any error,
        // including a missing file, gives null.
        String line = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder result = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Read the content of a file and return it as a string build.
     */
    public static String readString(final String filePath) {
        String line = null;
        if (TextUtil.isEmpty(filePath)) {
            return null;
        }
        if (filePath.startsWith("file:///android_asset")) {
            InputStream is;
            try {
                is = BaseApp.get().getAssets().open(filePath
                        .replace("file:///android_asset/", "")
                        .replace("file:///android_asset", ""));
            } catch (IOException e) {
                return null;
            }
            // InputStreamReader decodes with the platform default charset.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder result = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                return result.toString();
            } catch (Exception ignored) {
                return null;
            }
        }

        File file = null;
        try {
            file = new File(filePath);
        } catch (Exception ignored) {
        }
        if (file == null)
            return null;
        return readString(file);
    }

    /**
     * Returns the text from the last '.' onward, dot included: "a.tar.gz" gives ".gz". A null,
     * empty or dotless path gives "".
     */
    public static String getSuffix(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        int index = filePath.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        return filePath.substring(index);
    }

    /**
     * Prefers the extension mapped from the resolver's MIME type, so "image/png" gives ".png". If
     * the type is unknown or the lookup throws, it falls back to the last dot in the URI string.
     */
    public static String getSuffix(Uri uri) {
        if (uri == null) {
            return "";
        }
        try {
            ContentResolver cR = BaseApp.getContext().getContentResolver();
            String type = cR.getType(uri);

            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // A null type from getType gives no extension here and takes the fallback path.
            String extension = mime.getExtensionFromMimeType(type);
            if (TextUtil.isNotEmpty(extension)) {
                return "." + extension;
            }
            return getSuffix(uri.toString());
        } catch (Exception ignored) {
        }
        return getSuffix(uri.toString());
    }

    /**
     * Copy from one file to another file.
     */
    public static boolean copy(File source, File dest) {
        return copy(source, dest, false);
    }

    /**
     * Copy from one file to another file.
     */
    public static boolean copy(File source, File dest, boolean append) {
        // Returns false when the source is missing, when an existing dest is not a readable and
        // writable regular file, or when its parent cannot be created. An IOException also gives
        // false.
        boolean result = false;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!source.exists()) {
                return false;
            }
            if (dest.exists()) {
                if (!dest.isFile() || !dest.canRead() || !dest.canWrite()) {
                    return false;
                }
            } else {
                File p = dest.getParentFile();
                if (p != null && !p.exists()) {
                    if (!p.mkdirs()) {
                        return false;
                    }
                }
            }
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(dest, append);
            // The buffer is 1024 * 200 = 204,800 bytes.
            byte buf[] = new byte[1024 * 200];
            int i = 0;
            while ((i = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, i);
            }
            outputStream.flush();
            // Closing inside the try makes close errors count as failure. The later close calls in
            // finally then act on already closed streams.
            outputStream.close();
            inputStream.close();
            result = true;
        } catch (IOException ignored) {
            result = false;
        } finally {
            close(inputStream);
            close(outputStream);
        }
        return result;
    }

    /**
     * Accepts null so finally blocks can pass a stream that was never opened.
     */
    public static void close(Closeable c) {
        if (c != null) {
            ObjUtil.ignoredTry(c::close);
        }
    }

    /**
     * Ensures the directory exists (a missing path is made as a directory), or for an existing
     * file, its parent. Results of mkdirs are ignored.
     */
    private static void checkMkdirs(File file) {
        if (!file.isFile()) {
            if (!file.exists()) {
                mkdirs(file);
            }
        } else {
            File file_ = file.getParentFile();
            if (file_ != null && !file_.exists()) {
                mkdirs(file_);
            }
        }
    }

    /**
     * Returns the absolute path to the directory where cached internal files
     * can be saved.
     */
    public static File getCacheDir() {
        return BaseApp.get().getCacheDir();
    }

    /**
     * Returns the absolute path to the directory where cached internal files
     * can be saved.
     */
    public static File getCacheDir(final String dir) {
        File file = new File(BaseApp.get().getCacheDir(), dir);
        checkMkdirs(file);
        return file;
    }

    /**
     * Returns the absolute path to the application specific file directory.
     */
    public static File getFilesDir() {
        return BaseApp.get().getFilesDir();
    }

    /**
     * Returns the absolute path to the application specific file directory.
     */
    public static File getFilesDir(final String dir) {
        File file = new File(BaseApp.get().getFilesDir(), dir);
        checkMkdirs(file);
        return file;
    }

    /**
     * Returns the absolute path to the directory on the external filesystem
     * (that is somewhere on {@link android.os.Environment#getExternalStorageDirectory()
     * Environment.getExternalStorageDirectory()}) where the application can
     * place persistent files it owns.  These files are internal to the
     * applications, and not typically visible to the user as media.
     * <p>
     * This is like {@link #getFilesDir} in that these
     * files will be deleted when the application is uninstalled, however there
     * are some important differences:
     * <ul>
     * <li>External files are not always available: they will disappear if the
     * user mounts the external storage on a computer or removes it.
     * <li>There is no security enforced with these files.  For example, any
     * application holding {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
     * can write to these files.
     * </ul>
     * <p>
     * If a shared storage device is emulated (as determined by
     * {@link Environment#isExternalStorageEmulated(File)}), its contents are
     * backed by a private user data partition, which means there is little
     * security benefit to be gained by using external storage.
     *
     * </p>
     *
     * @see #getFilesDir()
     * @see Environment#getExternalStorageState(File)
     * @see Environment#getExternalStorageDirectory()
     */
    public static File getExternalFilesDir(final String type) {
        // Throws instead of returning null when external storage is unavailable.
        File file = BaseApp.get().getExternalFilesDir(type);
        if (file == null) {
            throw new NullPointerException("AppApplication.getExternalFilesDir() is null");
        }
        checkMkdirs(file);
        return file;
    }

    /**
     * Returns the absolute path to the directory on the external filesystem
     * where the application can place cache files it owns.
     * <p>
     * The returned path may change over time if the calling app is moved to an
     * adopted storage device, so only relative paths should be persisted.
     *
     * @see #getCacheDir()
     */
    public static File getExternalCacheDir() {
        File file = BaseApp.get().getExternalCacheDir();
        if (file == null) {
            throw new NullPointerException("AppApplication.getExternalFilesDir() is null");
        }
        checkMkdirs(file);
        return file;
    }

    /**
     * Returns the absolute path to the directory on the external filesystem
     * (that is somewhere on {@link android.os.Environment#getExternalStorageDirectory()
     * Environment.getExternalStorageDirectory()}) where the application can
     * place persistent files it owns.  These files are internal to the
     * applications, and not typically visible to the user as media.
     * <p>
     * This is like {@link #getFilesDir} in that these
     * files will be deleted when the application is uninstalled, however there
     * are some important differences:
     * <ul>
     * <li>External files are not always available: they will disappear if the
     * user mounts the external storage on a computer or removes it.
     * <li>There is no security enforced with these files.  For example, any
     * application holding {@link Manifest.permission#WRITE_EXTERNAL_STORAGE}
     * can write to these files.
     * </ul>
     * <p>
     * If a shared storage device is emulated (as determined by
     * {@link Environment#isExternalStorageEmulated(File)}), its contents are
     * backed by a private user data partition, which means there is little
     * security benefit to be gained by using external storage.
     *
     * </p>
     *
     * @see #getFilesDir()
     * @see Environment#getExternalStorageState(File)
     * @see Environment#getExternalStorageDirectory()
     */
    public static File getExternalFilesDir(final String type, final String dir) {
        File file = new File(BaseApp.get().getExternalFilesDir(type), dir);
        checkMkdirs(file);
        return file;
    }

    /**
     * Returns the absolute path to the directory on the external filesystem
     * where the application can place cache files it owns.
     * <p>
     * The returned path may change over time if the calling app is moved to an
     * adopted storage device, so only relative paths should be persisted.
     *
     * @see #getCacheDir()
     */
    public static File getExternalCacheDir(final String dir) {
        File file = new File(BaseApp.get().getExternalCacheDir(), dir);
        checkMkdirs(file);
        return file;
    }

    /**
     * Retrieve, creating if needed, a new directory in which the application
     * can place its own custom data files.  You can use the returned File
     * object to create and access files in this directory.  Note that files
     * created through a File object will only be accessible by your own
     * application; you can only set the mode of the entire directory, not
     * of individual files.
     * <p>
     */
    public static File getDir(String name, int mode) {
        File dir = BaseApp.get().getDir(name, mode);
        checkMkdirs(dir);
        return dir;
    }

    /**
     * Returns whether this abstract pathname is readable.
     */
    public static boolean canRead(final String filePath) {
        File file = obtainExistsFile(filePath);
        return file != null && file.canRead();
    }

    public static boolean canRead(final File file) {
        return file != null && file.canRead();
    }

    /**
     * Selects the base directory used by readObject(Dir, String).
     */
    public enum Dir {
        /**
         * 内部存储 - files
         * /data/data/{package_name}/files
         */
        Files,
        /**
         * 内部存储 - cache
         * /data/data/{package_name}/cache
         */
        Cache,
        /**
         * 外部存储——cache
         * /sdcard/Android/data/{package_name}/cache
         */
        ExternalCache,
        /**
         * 外部存储——files
         * /sdcard/Android/data/{package_name}/files
         */
        ExternalFiles
    }
}
