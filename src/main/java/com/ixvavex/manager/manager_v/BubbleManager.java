/*
 * Fetches chat bubble configuration from the server and keeps it as Base64-encoded files in the
 * app's files directory, one file per bubble id and current user. loadBubbleConfig compares the
 * version passed in with the last version stored in Configure for the room or IM type, and
 * requests a new config only when they differ. The answer arrives through onLoadDataFinish or
 * onError, which this singleton receives because its constructor registers for the
 * props.getRoomBubbleConfig action. A successful answer is written by cacheOnDisk and reported to
 * the single BubbleListener, while any failure clears both stored versions so the next call
 * fetches again. loadObject and loadJson later read the cached file back.
 */
package com.ixvavex.manager.manager_v;

import android.content.Context;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.base64.Base64;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.mode_v.bubblen.BubbleConfigEntry;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class BubbleManager implements SongDataMgr2.OnLoadDataListener {

    private static BubbleManager bubbleManager;
    /**
     * Static, but assigned by the constructor; getCmd and getBubbleId check it for null before
     * use.
     */
    private static SongDataMgr2 mSongDataMgr;
    /**
     * Only one listener is kept, and setting a new one replaces the previous one; with none set,
     * results are still cached but nobody is notified.
     */
    private BubbleListener bubbleListener;

    public static final String TAG="BubbleManager";
    public static final String CACHEKEY = "Bubble_";
    public static final String TYPE_ROOM = "type_room";
    public static final String TYPE_IM = "type_im";

    /**
     * Holds the version previously stored for the requested type and survives between calls, so
     * for a type that is neither TYPE_ROOM nor TYPE_IM the comparison uses whatever the last call
     * left here.
     */
    private String localMd5 = "";

    /**
     * Registers the single instance for responses to the bubble config action, so every answer to
     * getBubbleConfig comes back through onLoadDataFinish or onError.
     */
    private BubbleManager() {
        mSongDataMgr = SongDataMgr2.getInstance();
        DataFilter filter = new DataFilter();
        filter.addAction("props.getRoomBubbleConfig");
        mSongDataMgr.addOnLoadDataListener(this, filter);
    }


    public void setBubbleListener(BubbleListener bubbleListener) {
        this.bubbleListener = bubbleListener;
    }

    /**
     * Lazily creates the instance on the first call.
     */
    public static BubbleManager getInstance() {
        if (bubbleManager == null) {
            bubbleManager = new BubbleManager();
        }
        return bubbleManager;
    }


    /**
     * bubble_id  请求参数id
     * package_id 气泡id
     * package_version 气泡版本
     */
    public void loadBubbleConfig(String type, String bubble_id, String package_id, String package_version) {
        // An empty bubble id, or a package id of "0", means there is nothing to load.
        if (TextUtil.isEmpty(bubble_id) || package_id.equals("0")) {
            return;
        }

        // The new version is saved before the request is made; if the request then fails,
        // onLoadDataFinish or onError resets it to empty so it is not taken as already cached.
        if (TYPE_IM.equals(type)) {
            localMd5 = Configure.ins().getImConfigMd5();
            Configure.ins().saveImConfigMd5(package_version);
        }

        if (TYPE_ROOM.equals(type)) {
            localMd5 = Configure.ins().getRoomConfigMd5();
            Configure.ins().saveRoomConfigMd5(package_version);
        }

        // Fetches when the version is empty or differs from the stored one: with stored "a1", a
        // package_version of "a1" skips the request, while "b2" or "" sends it.
        if (!TextUtil.isNotEmpty(package_version) || !package_version.equals(localMd5)) {
            localMd5 = package_version;
            mSongDataMgr.getBubbleConfig(bubble_id, package_id);
        }
    }

    /**
     * Returns null for an empty key or when no readable cache exists; the key is the bubble id
     * that was used when caching.
     */
    public BubbleConfigEntry.FinishConfig loadObject(String key) {
        if (TextUtil.isEmpty(key)) {
            return null;
        }
        return readFromOnDiskForObject(key);
    }


    /**
     * Returns "" only for an empty key; a missing or unreadable file gives null from
     * readFromOnDiskForJson.
     */
    public String loadJson(String key) {
        if (TextUtil.isEmpty(key)) {
            return "";
        }
        return readFromOnDiskForJson(key);
    }


    @Override
    public void onLoadDataFinish(String key, Object data) {
        // The request key is resolved back to its parameters to find out which action answered.
        String method = getCmd(key);
        if (TextUtil.isEmpty(method)) {
            return;
        }
        if (data == null) {
            return;
        }
        if ("props.getRoomBubbleConfig".equals(method)) {
            HttpJsonResponse response = new HttpJsonResponse(data.toString());
            if (response.isSuccess()) {
                JSONObject jsonObject = response.optJSONObject("data");
                if (jsonObject != null) {
                    // The config is kept as a raw JSON string under the bubble_id parameter of the
                    // original request; readFromOnDiskForObject later parses it in two steps.
                    String configData = jsonObject.optString("room_bubble_config", "");
                    if (TextUtil.isNotEmpty(configData)) {
                        cacheOnDisk(getBubbleId(key), configData);
                        if (bubbleListener != null) {
                            bubbleListener.success();
                        }
                    } else {
                        // Clearing the stored room and IM versions makes the next loadBubbleConfig call
                        // fetch again instead of treating the failed version as cached.
                        Configure.ins().saveRoomConfigMd5("");
                        Configure.ins().saveImConfigMd5("");
                        if (bubbleListener != null) {
                            bubbleListener.fail();
                        }
                    }
                } else {
                    Configure.ins().saveRoomConfigMd5("");
                    Configure.ins().saveImConfigMd5("");
                    if (bubbleListener != null) {
                        bubbleListener.fail();
                    }
                }
            } else {
                Configure.ins().saveRoomConfigMd5("");
                Configure.ins().saveImConfigMd5("");
                if (bubbleListener != null) {
                    bubbleListener.fail();
                }
            }
        }
    }

    @Override
    public void onError(String key, ResponseError err) {
        // A transport error resets the stored versions in the same way as an unsuccessful
        // response.
        String method = getCmd(key);
        if (TextUtil.isEmpty(method)) {
            return;
        }
        if ("props.getRoomBubbleConfig".equals(method)) {
            Configure.ins().saveRoomConfigMd5("");
            Configure.ins().saveImConfigMd5("");
            if (bubbleListener != null) {
                bubbleListener.fail();
            }
        }

    }


    /**
     * 请求方法名称
     */
    private String getCmd(String key) {
        if (TextUtil.isEmpty(key)) {
            return "";
        }
        if (mSongDataMgr != null) {
            Map<String, String> keyValuePair = mSongDataMgr.getKeyAndValues(key);
            if (keyValuePair != null) {
                // Yields null when the parameter map has no cmd entry.
                return keyValuePair.get("cmd");
            }
        }
        return "";
    }

    /**
     * 请求参数id
     */
    private String getBubbleId(String key) {
        if (TextUtil.isEmpty(key)) {
            return "";
        }
        if (mSongDataMgr != null) {
            Map<String, String> keyValuePair = mSongDataMgr.getKeyAndValues(key);
            if (keyValuePair != null) {
                return keyValuePair.get("bubble_id");
            }
        }
        return "";
    }

    /**
     * 返回缓存key
     *
     * @param id 房间id 或是者其他
     * @param uid 用户id
     */
    public String cacheKey(String id, int uid) {
        // Example: id "12" and uid 345 give "Bubble_12_345".
        return String.format(CACHEKEY + "%s_%d", id, uid);
    }

    public void cacheOnDisk(String id, String json) {
        if (json == null) {
            return;
        }
        // The file name depends on the last logged-in uid, so each user gets separate cache files.
        String cacheFile = getCachePath(id);
        LogUtils.e("TAG", "cache json-file->" + cacheFile);
        // The content is Base64-encoded, and both readers decode it before use.
        FileUtils.write(new File(cacheFile), Base64.encode(json));
    }


    /**
     * 获取文件缓存路径
     *
     * @return String
     */
    private String getCachePath(String id) {
        Context context = AppApplication.getContext();
        String cacheDir = context.getFilesDir().getAbsolutePath();
        // The whole key is Base64-encoded to form a single file name placed directly in the files
        // directory.
        String cacheFileName = Base64.encode(cacheKey(id, Configure.ins().getLastUid()));
        StringBuffer sb = new StringBuffer(cacheDir + "/");
        return sb.append(cacheFileName).toString();
    }


    /**
     * json解析对象
     */
    public BubbleConfigEntry.FinishConfig readFromOnDiskForObject(String key) {
        if (TextUtil.isEmpty(key)) {
            return null;
        }
        String cacheFile = getCachePath(key);
        LogUtils.e("TAG", "cache json-file->" + cacheFile);
        File file = new File(cacheFile);
        if (!file.exists()) {
            return null;
        }
        String base64Json = FileUtils.read(file);
        if (TextUtil.isNotEmpty(base64Json)) {
            try {
                // The file holds a BubbleConfigEntry whose config is itself JSON, parsed a second
                // time into FinishConfig; any decode or parse failure returns null.
                return JSON.parse(JSON.parse(Base64.decode(base64Json), BubbleConfigEntry.class).getConfig(), BubbleConfigEntry.FinishConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * 获取json数据
     */
    public String readFromOnDiskForJson(String key) {
        if (TextUtil.isEmpty(key)) {
            return null;
        }
        String cacheFile = getCachePath(key);
        File file = new File(cacheFile);
        if (!file.exists()) {
            return null;
        }
        String base64Json = FileUtils.read(file);
        if (TextUtil.isNotEmpty(base64Json)) {
            try {
                return Base64.decode(base64Json);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Called from onLoadDataFinish and onError, once for each bubble config response.
     */
    public interface BubbleListener {
        void success();

        void fail();
    }
}
