/*
 * Loads the large SVGA animation configs for room mount items and gifts, and serves them from a
 * memory map, then from serialized files in the app cache, and otherwise from the server. A cached
 * entry is used only when its stored md5 equals the md5 key the caller passes in. Both empty also
 * counts as a match. Anything else forces a download. Results always reach the caller through an
 * Action1 callback. A fresh download is stamped with the caller's md5, handed over, and then
 * written to memory and to disk. The singleton's map is trimmed in get(), not when entries are
 * added.
 */
package com.ixvavex.manager.manager_v;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.FileUtils;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class SVGAConfigManager {

    /**
     * Threshold checked in get(). Once the map holds more than this, entries are removed until 10
     * remain.
     */
    private final static int MAX_MEMORY_COUNT = 50;

    private static SVGAConfigManager sSVGAConfigManagerInstance;

    /**
     * Keyed by the output of wrapCacheKey. LinkedHashMap keeps insertion order, which decides
     * which entries get() removes first.
     */
    private final LinkedHashMap<String, LargeSvgaConfigEntry> mCacheMap = new LinkedHashMap<>();

    private SVGAConfigManager(){}

    /**
     * Trimming runs on every call after the first, not on put, so the map can grow past 50 between
     * calls to get().
     */
    public static SVGAConfigManager get(){
        if(sSVGAConfigManagerInstance == null){
            sSVGAConfigManagerInstance = new SVGAConfigManager();
        }else{
            if(sSVGAConfigManagerInstance.mCacheMap.size() > MAX_MEMORY_COUNT){
                // The keys are copied first, because removing from the map while iterating its own
                // keySet would throw ConcurrentModificationException. Example: with 51 entries,
                // the 41 oldest inserted are removed and 10 remain.
                Set<String> allKeys = new LinkedHashSet<>(sSVGAConfigManagerInstance.mCacheMap.keySet());
                for (String key : allKeys) {
                   sSVGAConfigManagerInstance.mCacheMap.remove(key);
                   if(sSVGAConfigManagerInstance.mCacheMap.size() <= 10){
                       break;
                   }
                }
            }
        }
        return sSVGAConfigManagerInstance;
    }


    /**
     * The key is prefixed with the last uid so that different accounts get different entries. The
     * MD5Tools.md5Decode32 result serves both as the map key and as the cache file name.
     */
    private String wrapCacheKey(String key){
        return MD5Tools.md5Decode32(Configure.ins().getLastUid() + "_" + key);
    }

    private File getCacheFile(String cacheKey){
        // Files live under svga_config in the app cache directory, which is created on first use.
        File svgaCacheDir = new File(AppApplication.getContext().getCacheDir(), "svga_config");
        if(!svgaCacheDir.exists()){
         FileUtils.mkdirs(svgaCacheDir);
        }
        return new File(svgaCacheDir, cacheKey);
    }

    /**
     * Returns null when the file is missing or cannot be read back as a LargeSvgaConfigEntry. An
     * unreadable file is deleted, so later lookups fall through to the network.
     */
    private LargeSvgaConfigEntry readLargeSvgaConfig(File cacheFile){
        if(cacheFile.exists()){
            try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile))){
                return (LargeSvgaConfigEntry) in.readObject();
            } catch (Exception e) {
                FileUtils.deleteFile(cacheFile);
            }
        }
        return null;
    }

    /**
     * Write errors are ignored. The entry is still in memory, and a later lookup that misses
     * memory simply fetches it again.
     */
    private void writeLargeSvgaConfig(File cacheFile, LargeSvgaConfigEntry entry){
        try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile))) {
            out.writeObject(entry);
            out.flush();
        } catch (Exception e) {

        }
    }


    /**
     * The memory entry is tried first, then the disk entry, and each is accepted only if its
     * stored md5 matches remoteConfigMd5Key.
     */
    public void loadRoomMountSVGAConfig(String propsId, String remoteConfigMd5Key, Action1<LargeSvgaConfigEntry> action){
        String cacheKey = wrapCacheKey("props_id_"+propsId);
        LargeSvgaConfigEntry data = mCacheMap.get(cacheKey);
        boolean hit = data != null;
        if(data == null){
            data = readLargeSvgaConfig(getCacheFile(cacheKey));
            hit = data != null;
            if(data != null){
                String configMd5 = data.getConfigMd5();
                // Example: stored "a1" with remote "a1" is a hit. Stored "a1" with an empty remote
                // key is a miss and forces a download.
                if(TextUtil.isEmpty(configMd5) && TextUtil.isEmpty(remoteConfigMd5Key)){
                    hit = true;
                }else if(ObjUtil.equals(configMd5, remoteConfigMd5Key)){
                    hit = true;
                }else{
                    hit = false;
                }
                // Only disk entries that pass the check are promoted to memory, so a stale file is
                // never served from the map.
                if(hit){
                    mCacheMap.put(cacheKey, data);
                }
            }
        }else{
            // Memory entries are rechecked as well, so a new remote md5 invalidates a config
            // already loaded in this session.
            String configMd5 = data.getConfigMd5();
            if(TextUtil.isEmpty(configMd5) && TextUtil.isEmpty(remoteConfigMd5Key)){
                hit = true;
            }else if(ObjUtil.equals(configMd5, remoteConfigMd5Key)){
                hit = true;
            }else{
                hit = false;
            }
        }
        if(hit){
            action.onAction(data);
        }else{
            // Allows up to 5 timeout retries. On success the config is stamped with the remote md5
            // that later lookups compare against, given to action, then cached in memory and on
            // disk. On failure action receives null.
            SongDataMgr3.with(AppApplication.getContext()).getRoomMountConfig(propsId).setTimeoutRetryCount(5).call(res -> {
                if(res.isSuccessful()){
                    LargeSvgaConfigEntry config = res.parseClass(LargeSvgaConfigEntry.class);
                    config.setConfigMd5(remoteConfigMd5Key);
                    action.onAction(config);
                    mCacheMap.put(cacheKey, config);
                    writeLargeSvgaConfig(getCacheFile(cacheKey), config);
                }else {
                    action.onAction(null);
                }
            });
        }
    }

    /**
     * Same flow as loadRoomMountSVGAConfig, but for gifts. The gift_id_ prefix keeps gift and
     * mount entries with equal ids apart.
     */
    public void loadGiftSVGAConfig(String giftId, String remoteConfigMd5Key, Action1<LargeSvgaConfigEntry> action){
        String cacheKey = wrapCacheKey("gift_id_"+giftId);
        LargeSvgaConfigEntry data = mCacheMap.get(cacheKey);
        boolean hit = data != null;
        if(data == null){
            data = readLargeSvgaConfig(getCacheFile(cacheKey));
            hit = data != null;
            if(data != null){
                String configMd5 = data.getConfigMd5();
                if(TextUtil.isEmpty(configMd5) && TextUtil.isEmpty(remoteConfigMd5Key)){
                    hit = true;
                }else if(ObjUtil.equals(configMd5, remoteConfigMd5Key)){
                    hit = true;
                }else{
                    hit = false;
                }
                if(hit){
                    mCacheMap.put(cacheKey, data);
                }
            }
        }else{
            String configMd5 = data.getConfigMd5();
            if(TextUtil.isEmpty(configMd5) && TextUtil.isEmpty(remoteConfigMd5Key)){
                hit = true;
            }else if(ObjUtil.equals(configMd5, remoteConfigMd5Key)){
                hit = true;
            }else{
                hit = false;
            }
        }
        if(hit){
            action.onAction(data);
        }else{
            // Only the request differs from the mount path, getGiftConfig instead of
            // getRoomMountConfig. Stamping, callback and caching follow the same order.
            SongDataMgr3.with(AppApplication.getContext()).getGiftConfig(giftId).setTimeoutRetryCount(5).call(res -> {
                if(res.isSuccessful()){
                    LargeSvgaConfigEntry config = res.parseClass(LargeSvgaConfigEntry.class);
                    config.setConfigMd5(remoteConfigMd5Key);
                    action.onAction(config);
                    mCacheMap.put(cacheKey, config);
                    writeLargeSvgaConfig(getCacheFile(cacheKey), config);
                }else {
                    action.onAction(null);
                }
            });
        }
    }

}
