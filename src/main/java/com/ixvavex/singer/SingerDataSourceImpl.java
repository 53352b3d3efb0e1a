/*
 * Supplies sorted singer-tag lists to the presenter. Category 0 is built from a hot-melody
 * request; the other categories come from an artist-by-type request backed by a per-type cache
 * file. The constructor registers with SongDataMgr2 for the two actions. Responses arrive in
 * onLoadDataFinish, which parses them on a new thread, reports through Callback and stores the
 * result in mDataMaps, so a later loadCategoryData answers from memory. exit unregisters the
 * listener and drops the callback.
 */
package com.ixvavex.singer;

import android.util.SparseArray;

import com.ixvavex.AppCacheDir;
import com.ixvavex.base64.Base64;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.SongInfo;
import com.ixvavex.singer.model.IndexTagInfo;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * hot: melody._hot
 *
 * artist: artist._getArtistByType
 */
public class SingerDataSourceImpl implements SingerDataSource, SongDataMgr2.OnLoadDataListener {

    /**
     * Sorted lists keyed by category number; worker threads write them, so every access locks this
     * object.
     */
    private SparseArray<List<IndexTagInfo>> mDataMaps;
    /**
     * Parsed cache file for each artist type, kept so that a response can be compared with it by
     * lastModified.
     */
    private SparseArray<JSONObject> mCacheJsons;
    private SongDataMgr2 mDataMgr;
    private SingerDataSource.Callback mCallback;

    public SingerDataSourceImpl() {
        mDataMaps = new SparseArray<>();
        mCacheJsons = new SparseArray<>();
        mDataMgr = SongDataMgr2.getInstance();
        DataFilter dataFilter = new DataFilter();
        // Only responses for these two actions reach onLoadDataFinish and onError.
        dataFilter.addAction("artist._getArtistByType").addAction("melody._hot");
        mDataMgr.addOnLoadDataListener(this, dataFilter);
    }

    @Override
    public List<IndexTagInfo> getDataByType(int type) {
        synchronized (mDataMaps) {
            return mDataMaps.get(type);
        }
    }


    @Override
    public void loadHotData() {
        mDataMgr.loadHotMelody();
    }

    @Override
    public void loadCategoryData(int type) {
        List<IndexTagInfo> loaded;
        synchronized (mDataMaps) {
            loaded = mDataMaps.get(type);
        }
        if (loaded != null) {
            if (mCallback != null) {
                mCallback.loadSuccess(type, loaded);
            }
        } else {
            // The cache path is the info cache dir plus the Base64 form of "GetArtistByType"
            // followed by the type; for type 2 that is the encoding of "GetArtistByType2". The
            // same path is rebuilt when the file is saved.
            String cacheKey = AppCacheDir.getInfoCacheDir() + Base64.encode("GetArtistByType" + type);
            // The date passed with the request is the cached lastModified, or 0 when the file is
            // missing, holds no "list", or is not valid JSON.
            long date = 0;
            String json = FileUtils.read(new File(cacheKey));
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtils.e("SDS", "read cache:" + json);
                    date = jsonObject.optLong("lastModified", 0);
                    if (jsonObject.has("list")) {
                        mCacheJsons.put(type, jsonObject);
                    } else {
                        date = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    date = 0;
                }

            }

            // The request is always sent, even when a cache exists; the cache is used only when
            // the response is compared against it.
            mDataMgr.loadArtist(type, date);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onLoadDataFinish(String key, Object data) {
        // The response key is mapped to its request parameters; keys with no mapping are ignored.
        final Map<String, String> map = mDataMgr.getKeyAndValues(key);
        if (map == null) {
            return;
        }
        // Each response is parsed on its own new thread, so Callback.loadSuccess is called off the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (map.get("cmd").equals("melody._hot")) {
                        ArrayList<SongInfo> songs = (ArrayList<SongInfo>) data;
                        // Keeps the first 50 distinct artist names in song order; for example,
                        // songs by A, B, A, C give A, B, C.
                        ArrayList<IndexTagInfo> arr = new ArrayList<IndexTagInfo>(50);
                        int num = 0;
                        final int NHOT = 50; // hot show nums.
                        HashMap<String, Boolean> map = new HashMap<>();
                        for (SongInfo song : songs) {
                            String artist = song.artist;
                            if (map.containsKey(artist)) {
                                continue;
                            }
                            arr.add(new IndexTagInfo(artist));
                            map.put(artist, true);
                            num++;
                            if (num >= NHOT) {
                                break;
                            }
                        }
                        Collections.sort(arr);
                        // The callback is called before the list is stored in mDataMaps, so a
                        // getDataByType made during the callback may still return the previous
                        // list.
                        if (mCallback != null) {
                            mCallback.loadSuccess(0, arr);
                        }
                        synchronized (mDataMaps) {
                            mDataMaps.put(0, arr);
                        }
                    } else {
                        // A missing or non-numeric type throws here and ends in the catch below.
                        int type = Integer.parseInt(map.get("type"));
                        JSONObject newJson = ((JSONObject) data).optJSONObject("data");
                        JSONObject lastJson = mCacheJsons.get(type);
                        // The new data is written to the cache when no cache was read for this
                        // type, or when its lastModified differs from the cached one and it has a
                        // "list". Otherwise the cached JSON replaces the response; for example,
                        // equal lastModified values mean the list is read from the cache.
                        if (lastJson == null || (newJson.optLong("lastModified") != lastJson.optLong("lastModified")) &&
                                newJson.has("list")) {
                            /* Save the new list to the cache. */
                            String cacheKey = AppCacheDir.getInfoCacheDir() + Base64.encode("GetArtistByType" + type);
                            File file = new File(cacheKey);
                            FileUtils.write(file, newJson.toString());
                            LogUtils.e("SDS", "1 lastModified: " + newJson.toString());
                        } else {
                            LogUtils.e("SDS", "cache lastModified:" + lastJson.optLong("lastModified"));
                            newJson = lastJson;
                        }
                        JSONArray array = newJson.getJSONArray("list");
                        int l = array.length();
                        ArrayList<IndexTagInfo> arr = new ArrayList<>();
                        for (int i = 0; i < l; i++) {
                            JSONObject artistJson = array.optJSONObject(i);
                            // Only the name of each artist entry is kept.
                            String name = artistJson.optString("name");
                            arr.add(new IndexTagInfo(name));
                        }
                        Collections.sort(arr);
                        if (mCallback != null) {
                            mCallback.loadSuccess(type, arr);
                        }
                        synchronized (mDataMaps) {
                            mDataMaps.put(type, arr);
                        }
                    }

                } catch (Exception e) {
                    // A parse, cast or other error is only printed, and neither loadSuccess nor
                    // loadFailed is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onError(String key, ResponseError error) {
        Map<String, String> map = mDataMgr.getKeyAndValues(key);
        if (map == null) {
            return;
        }
        try {
            // A request without a numeric type lands in the empty catch, so no failure reaches the
            // callback.
            int type = Integer.parseInt(map.get("type"));
            if (mCallback != null) {
                mCallback.loadFailed(type, error.getCode(), error.getMessage());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void exit() {
        // Worker threads still running check mCallback for null, so after exit their results are
        // dropped.
        mDataMgr.removeOnLoadDataListener(this);
        mCallback = null;
    }
}
