/*
 * Keeps the app's server configuration in a single enum instance, along with a map of red envelope
 * covers by level. loadConfig starts two requests through SongDataMgr3. The config response goes
 * to onAppConfigHttpRes, which stores it in memory, writes it to a file in the cache directory and
 * downloads any missing SVGA files. get reads memory first, then that file, then
 * ConfigInfo.obtainDef. set replaces the config and writes it to the same file.
 */
package com.ixvavex;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.RedEnvelopeCover;
import com.ixvavex.model.gson.ConfigInfo;
import com.ixvavex.okhttp.DownloadMgr;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.utils.log.SVGALogger;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

/**
 * 应用配置项， enum是个单例
 */
public enum AppConfig {
    instance;
    /**
     * Name of the serialized config file in the application cache directory, shared by
     * onAppConfigHttpRes, set and get.
     */
    private static final String CONFIG_CACHE_FILENAME = "xxx-xxx-nmn";
    /**
     * Filled only by the cover request in loadConfig, keyed by level.
     */
    private final SparseArray<RedEnvelopeCover> mRedEnvelopeCoverMap = new SparseArray<>();
    private ConfigInfo mAppConfig;

    AppConfig() {
    }

    private Application getApplication() {
        return AppApplication.get();
    }

    public void loadConfig() {
        //load config info
        SongDataMgr3.with(getApplication()).getAppConfig().setTimeoutRetryCount(6).onlyOk(this::onAppConfigHttpRes);
        //load red envelope covers
        SongDataMgr3.with(getApplication()).getRedEnvelopeCoverList().setTimeoutRetryCount(6).onlyOk(res -> {
            // Each key under "lists" is a level number, so key "3" is stored at level 3; keys that
            // parse to zero or less, and null items, are skipped.
            JSONObjectParser lists = res.getJSONParser().getJSONObject("lists");
            Iterator<String> keyIterator = lists.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                int level = CastUtil.parseInt(key);
                if (level > 0) {
                    RedEnvelopeCover item = lists.get(key, RedEnvelopeCover.class);
                    if (item != null) {
                        mRedEnvelopeCoverMap.put(level, item);
                    }
                }
            }
        });


    }

    /**
     * Fetches the config again and passes the response through onlyOk to the same handler that
     * loadConfig uses.
     */
    public void reloadConfig() {
        SongDataMgr3.with(getApplication()).getAppConfig().setTimeoutRetryCount(6).waitRepeat().setCacheDuration(1000).onlyOk(this::onAppConfigHttpRes);
    }

    public void reloadConfig(Activity activity, Action1<ConfigInfo> onConfigInfo) {
        reloadConfig(activity, 0, onConfigInfo);
    }

    public void reloadConfig(Activity activity, int duration, Action1<ConfigInfo> onConfigInfo) {
        // The callback runs after success or failure, and only while the activity is neither
        // finishing nor destroyed. It receives mAppConfig as it stands, which can be an earlier
        // value or null, not the fallback that get would supply.
        SongDataMgr3.with(getApplication()).getAppConfig().setTimeoutRetryCount(6).setDelayed(duration).waitRepeat().setCacheDuration(1000).call(res -> {
            if (res.isSuccessful()) {
                onAppConfigHttpRes(res);
            }
            if (onConfigInfo != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                onConfigInfo.onAction(mAppConfig);
            }
        });
    }

    public void onAppConfigHttpRes(HttpRes res) {
        // The parsed result is stored and written to the cache file before the SVGA list is read
        // from it.
        ConfigInfo info = res.parseClass(ConfigInfo.class);
        mAppConfig = info;
        File cacheFile = new File(getApplication().getCacheDir(), CONFIG_CACHE_FILENAME);
        FileUtils.writeObject(cacheFile, info);

        for (String svgaUrl : mAppConfig.getSvgaList()) {
            URL url = null;
            try {
                // A malformed URL leaves url null, and that entry is skipped.
                url = new URL(svgaUrl);
            } catch (Exception ignored) {
            }

            if (url != null) {
                SVGALogger.INSTANCE.setLogEnabled(true);
                SVGACache.INSTANCE.onCreate(getApplication(), SVGACache.Type.FILE);

                // The file path comes from SVGACache's key for the URL, and the download runs only
                // when that file is absent, so an animation already cached is not fetched again.
                String key = SVGACache.INSTANCE.buildCacheKey(url);
                File file = SVGACache.INSTANCE.buildSvgaFile(key);

                if (!file.exists()) {
                    DownloadMgr.with(AppApplication.get()).download(svgaUrl, file, true).call((param, tag, path) -> {
                    });
                }
            }
        }
    }

    public void set(ConfigInfo config) {
        mAppConfig = config;
        File cacheFile = new File(getApplication().getCacheDir(), CONFIG_CACHE_FILENAME);
        FileUtils.writeObject(cacheFile, config);
    }

    public ConfigInfo get() {
        // Lookup order: the in-memory value, then the cached file, then the built-in default.
        if (mAppConfig == null) {
            File cacheFile = new File(getApplication().getCacheDir(), CONFIG_CACHE_FILENAME);
            mAppConfig = (ConfigInfo) FileUtils.readObject(cacheFile);
        }
        if (mAppConfig == null) {
            mAppConfig = ConfigInfo.obtainDef();
        }
        return mAppConfig;
    }


    public RedEnvelopeCover getNobleRedEnvelopeCover(int level) {
        RedEnvelopeCover redEnvelopeCover = mRedEnvelopeCoverMap.get(level);
        // A level with no stored cover falls back to RedEnvelopeCover.def.
        return redEnvelopeCover == null ? RedEnvelopeCover.def() : redEnvelopeCover;
    }
}
