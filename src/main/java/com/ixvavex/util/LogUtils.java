package com.ixvavex.util;

import android.content.Context;
import android.util.Log;

import com.ixvavex.utils.UploadLogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Application log front end over {@link android.util.Log}.
 * <p>
 * Messages below the configured level are dropped. A message with extra arguments is a
 * {@link String#format} pattern. After {@link #initConfig(Context, int, int)} the messages that pass
 * the level are also appended to a daily file under the app's files directory, keeping the newest
 * files only.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "Ixvavex";

    /** Lowest level that is written; {@link Log#VERBOSE} until configured otherwise. */
    private static int sLevel = Log.VERBOSE;
    private static File sLogDir;
    private static Writer sLogWriter;
    private static boolean sCrashReport;

    private LogUtils() {
    }

    /**
     * Debug configuration: everything goes to logcat, nothing to a file.
     */
    public static void initConfig(Context context) {
        synchronized (LogUtils.class) {
            sLevel = Log.VERBOSE;
            closeWriter();
            sLogDir = null;
        }
    }

    /**
     * Release configuration: only messages at {@code level} or above are written, to logcat and to
     * a daily file in {@code files/log}; at most {@code keepFiles} files are kept.
     */
    public static void initConfig(Context context, int level, int keepFiles) {
        synchronized (LogUtils.class) {
            sLevel = level;
            closeWriter();
            File dir = new File(context.getFilesDir(), "log");
            if (!dir.exists() && !dir.mkdirs()) {
                sLogDir = null;
                return;
            }
            sLogDir = dir;
            File[] files = dir.listFiles();
            if (files != null && files.length > keepFiles) {
                Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                for (int i = 0; i < files.length - keepFiles; i++) {
                    // noinspection ResultOfMethodCallIgnored
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Stops writing to the log file; logcat output goes on.
     */
    public static void deatchLogFile() {
        synchronized (LogUtils.class) {
            closeWriter();
            sLogDir = null;
        }
    }

    /**
     * Turns on forwarding of logged exceptions ({@link #e(Object)} with a Throwable) to the
     * upload log, which is sent to the server on request.
     */
    public static void initFateCrashlytics() {
        sCrashReport = true;
    }

    /**
     * Writes a message into the upload log that the server can ask for, and to logcat.
     */
    public static void sendMessageToServer(String tag, String msg) {
        w(tag, msg);
        UploadLogUtil.get().writeNormalLog(tag + ": " + msg);
    }

    public static boolean isLoggable(String tag, int level) {
        return level >= sLevel;
    }

    public static void println(Object msg) {
        log(Log.INFO, DEFAULT_TAG, String.valueOf(msg));
    }

    public static void v(String tag, Object msg, Object... args) {
        log(Log.VERBOSE, tag, format(msg, args));
    }

    public static void d(String msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg, Object... args) {
        log(Log.DEBUG, tag, format(msg, args));
    }

    public static void i(String msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg, Object... args) {
        log(Log.INFO, tag, format(msg, args));
    }

    public static void w(String tag, Object msg, Object... args) {
        log(Log.WARN, tag, format(msg, args));
    }

    /**
     * Logs a message, or the stack trace when given a Throwable.
     */
    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            String trace = stackTrace((Throwable) msg);
            log(Log.ERROR, DEFAULT_TAG, trace);
            if (sCrashReport) {
                UploadLogUtil.get().writeNormalLog(trace);
            }
        } else {
            log(Log.ERROR, DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg, Object... args) {
        log(Log.ERROR, tag, format(msg, args));
    }

    private static String format(Object msg, Object... args) {
        if (msg instanceof Throwable) {
            return stackTrace((Throwable) msg);
        }
        String text = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(Locale.US, text, args);
        } catch (IllegalFormatException e) {
            return text + " " + Arrays.toString(args);
        }
    }

    private static String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static void log(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        Log.println(level, tag, msg == null ? "null" : msg);
        writeFile(level, tag, msg);
    }

    private static synchronized void writeFile(int level, String tag, String msg) {
        if (sLogDir == null) {
            return;
        }
        try {
            if (sLogWriter == null) {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                sLogWriter = new FileWriter(new File(sLogDir, "log_" + day + ".txt"), true);
            }
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            sLogWriter.write(time + " " + "VVDIWEA".charAt(Math.max(0, Math.min(level, 7) - 1))
                    + "/" + tag + ": " + msg + "\n");
            sLogWriter.flush();
        } catch (IOException e) {
            closeWriter();
            sLogDir = null;
        }
    }

    private static void closeWriter() {
        if (sLogWriter != null) {
            try {
                sLogWriter.close();
            } catch (IOException ignored) {
            }
            sLogWriter = null;
        }
    }
}
