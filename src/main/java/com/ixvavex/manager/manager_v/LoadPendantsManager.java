/*
 * Decides how an avatar view shows its head-wear pendant by fetching the user's extra info and,
 * for a pendant with a prop id, its SVGA display config. Configs are cached in three places that
 * work together: a memory map, serialized files under the cache directory, and a SharedPreferences
 * entry holding the md5 of the config last saved for each prop. loadSVGAHeadWearConfig compares
 * that saved md5 with the one the caller supplies, fetches again only when they differ or nothing
 * is cached, and then hands the config to a callback. loadPendant and loadHeadWearFromConfig turn
 * the config into calls on the specific avatar view class, falling back to a plain avatar when no
 * config is available.
 */
package com.ixvavex.manager.manager_v;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ixvavex.AppApplication;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.HeadWearSvgaCongfigEntry;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.DynamicAvatarView;
import com.ixvavex.widget.DynamicAvatarView1;
import com.ixvavex.widget.DynamicAvatarView2;
import com.task.Task;
import com.task.TaskManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoadPendantsManager {

    /**
     * Created eagerly when the class is first used, so the constructor needs AppApplication.get()
     * to return the application at that point.
     */
    private static final LoadPendantsManager INSTANCE = new LoadPendantsManager();
    /**
     * Holds configs in memory by prop id; entries are replaced only on a successful fetch and are
     * never removed.
     */
    private final LinkedHashMap<String, HeadWearSvgaCongfigEntry> mCacheMap = new LinkedHashMap<>();
    private final SharedPreferences mSharedPrefs;


    private LoadPendantsManager() {
        mSharedPrefs = AppApplication.get().getSharedPreferences("happy_avatar_head_wear_config"
                , Context.MODE_PRIVATE);
        // Initializes the shared TaskManager with 20; cancelTask and gc act on the same shared
        // manager.
        TaskManager.getInstance().init(20);
    }

    public static LoadPendantsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing if no task is registered under the key.
     */
    public void cancelTask(int key) {
        Task task = TaskManager.getInstance().findTask(key);
        if (task != null) {
            task.cancelTask();
        }
    }


    private String getConfigMd5(String propId) {
        // Returns "---" for a prop that was never saved, so for example a requested md5 "abc"
        // compares against "---" and forces a fetch.
        return mSharedPrefs.getString(propId, "---");
    }


    private void setConfigMd5(String propId, String md5) {
        mSharedPrefs.edit().putString(propId, md5).apply();
    }

    /**
     * Deserializes the config written by writeHeadWearSvgaConfig; a file that cannot be read is
     * deleted and null is returned, which makes the caller fetch again.
     */
    private HeadWearSvgaCongfigEntry readHeadWearSvgaConfig(String propId) {
        File root = new File(AppApplication.getContext().getCacheDir(), "avatar_head_wear_config");
        File configFile = new File(root, propId);
        if (configFile.exists()) {
            try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(configFile))) {
                return (HeadWearSvgaCongfigEntry) ois.readObject();
            } catch (Exception e) {
                FileUtils.deleteFile(configFile);
            }
        }
        return null;
    }


    /**
     * Write failures are ignored; the caller still saves the md5 and fills the memory map, and a
     * missing file only causes a refetch once that map no longer holds the prop.
     */
    private void writeHeadWearSvgaConfig(String propId, HeadWearSvgaCongfigEntry entry) {
        File root = new File(AppApplication.getContext().getCacheDir(), "avatar_head_wear_config");
        if (!root.exists()) {
            FileUtils.mkdirs(root);
        }
        File configFile = new File(root, propId);
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(configFile))) {
            oos.writeObject(entry);
            oos.flush();
        } catch (Exception e) {
        }
    }


    private void loadSVGAHeadWearConfig(Context context, String md5, String propId, Action1<HeadWearSvgaCongfigEntry> action1) {
        HeadWearSvgaCongfigEntry entry = mCacheMap.get(propId);
        // Holds the md5 saved by setConfigMd5 after the last successful fetch, or "---".
        final String remoteMd5 = getConfigMd5(propId);
        // revert: the cached config is missing or outdated and must be fetched again
        boolean revert = false;
        if (entry == null) {
            entry = readHeadWearSvgaConfig(propId);
            if (entry != null) {
                // When both md5 values are empty, the cached copy is accepted; otherwise they must
                // match. For example, saved "abc" and requested "abc" reuse the file, while
                // requested "def" fetches again.
                if (!TextUtil.isEmpty(remoteMd5) || !TextUtil.isEmpty(md5)) {
                    if (!ObjUtil.equals(remoteMd5, md5)) {
                        revert = true;
                    }
                }
                // Only a current disk copy is promoted to the memory map.
                if (!revert) {
                    mCacheMap.put(propId, entry);
                }
            } else {
                revert = true;
            }
        } else {
            // A memory hit is checked with the same md5 rule; a stale memory entry stays in place
            // until a fetch succeeds and overwrites it.
            if (!TextUtil.isEmpty(remoteMd5) || !TextUtil.isEmpty(md5)) {
                if (!ObjUtil.equals(remoteMd5, md5)) {
                    revert = true;
                }
            }
        }
        if (revert) {
            // On success the callback runs before the md5, the file and the memory map are
            // updated; on failure it receives null and nothing cached changes.
            SongDataMgr3.with(context)
                    .getHeadWearConfig(propId).setErrorRetry(ErrorRetry.obtain(3)).waitRepeat()
                    .into(HeadWearSvgaCongfigEntry.class, (status, remoteEntry) -> {
                        if (status.isSuccessful()) {
                            action1.onAction(remoteEntry);
                            setConfigMd5(propId, md5);
                            writeHeadWearSvgaConfig(propId, remoteEntry);
                            mCacheMap.put(propId, remoteEntry);
                        } else {
                            action1.onAction(null);
                        }
                    });
        } else {
            // Served from cache, with no network request.
            action1.onAction(entry);
        }
    }

    /**
     * Ignores non-positive uids and null views. Passes 600000 ms, ten minutes, to setCacheDuration
     * for the extra-info request; an unsuccessful response leaves the view untouched.
     */
    public void loadPendant(View view, int uid) {
        if (uid <= 0 || view == null) {
            return;
        }
        SongDataMgr3.with(view.getContext()).getExtInfo(uid)
                .waitRepeat().setCacheDuration(600000, true).setErrorRetry(ErrorRetry.obtain(3))
                .call((res) -> {
                    if (res.isSuccessful()) {
                        JSONObjectParser responseChild = res.getJSONParser();
                        String headRaw = responseChild.getString("head_wear");
                        HeadWearInfoEntry entry = responseChild.get("head_wear_info", HeadWearInfoEntry.class);
                        // A pendant with a prop id goes through its config, and the effect_url
                        // then serves as the head raw; without one, the raw head_wear string is
                        // shown directly.
                        if (entry != null && entry.getPropsId() > 0) {
                            loadSVGAHeadWearConfig(view.getContext(), entry.getConfig_md5(), entry.getProps_id(), config -> {

                                if (config != null) {
                                    // Only DynamicAvatarView2 uses the config; the other two view
                                    // classes just load the effect URL.
                                    if (view instanceof DynamicAvatarView2) {
                                        handleHeadWear(((DynamicAvatarView2) view), config, entry.getProps_id(), uid, entry.getEffect_url());
                                    } else if (view instanceof DynamicAvatarView) {
                                        ((DynamicAvatarView) view).loadPendant(entry.getEffect_url());
                                    } else if (view instanceof DynamicAvatarView1) {
                                        ((DynamicAvatarView1) view).loadPendant(entry.getEffect_url());
                                    }
                                } else {
                                    // Without a config, DynamicAvatarView2 falls back to a plain
                                    // avatar that uses the effect URL as its head raw.
                                    if (view instanceof DynamicAvatarView) {
                                        ((DynamicAvatarView) view).loadPendant(entry.getEffect_url());
                                    } else if (view instanceof DynamicAvatarView1) {
                                        ((DynamicAvatarView1) view).loadPendant(entry.getEffect_url());
                                    } else if (view instanceof DynamicAvatarView2) {
                                        ((DynamicAvatarView2) view).init().setUid(uid).setHeadRaw(entry.getEffect_url()).loadAvatar();
                                    }
                                }
                            });
                        } else {
                            if (view instanceof DynamicAvatarView) {
                                ((DynamicAvatarView) view).loadPendant(headRaw);
                            } else if (view instanceof DynamicAvatarView1) {
                                ((DynamicAvatarView1) view).loadPendant(headRaw);
                            } else if (view instanceof DynamicAvatarView2) {
                                ((DynamicAvatarView2) view).init().setUid(uid)
                                        .setHeadRaw(headRaw).loadAvatar();
                            }
                        }
                    }
                });
    }

    /**
     * Unlike loadPendant, the caller supplies the prop id, md5 and head raw directly instead of
     * fetching extra info. The lock covers the cache lookup and, when the config is cached, the
     * callback that runs inside loadSVGAHeadWearConfig.
     */
    public synchronized void loadHeadWearFromConfig(DynamicAvatarView2 view, int uid, String propsId, String md5, String headRaw) {
        if (view == null) {
            return;
        }
        loadSVGAHeadWearConfig(view.getContext(), md5, propsId, config -> {
            if (config != null) {
                handleHeadWear(view, config, propsId, uid, headRaw);
            } else {
                view.init().setUid(uid).setHeadRaw(headRaw).loadAvatar();
            }
        });
    }

    private void handleHeadWear(DynamicAvatarView2 view, HeadWearSvgaCongfigEntry config, String propsId, int uid, String headRaw) {
        LogUtils.d("handleHeadWear", "handleHeadWear------UID--->" + uid);
        // A config for a different prop than the one requested is not applied; the view shows a
        // plain avatar instead.
        if (config == null || !propsId.equals(config.getProps_id())) {
            if (view != null) {
                view.init().setUid(uid).setHeadRaw(headRaw).loadAvatar();
            }
            return;
        }
        HeadWearSvgaCongfigEntry.Config item = config.getConfig();
        if (view != null) {
            if (item != null) {
                // Maps this head raw to the images listed in the config's ignore_images.
                Map<String, List<String>> ignoreMap = new HashMap<>();
                ignoreMap.put(headRaw, item.getIgnore_images());
                // visible_percent is parsed as a double with 0.0 as the fallback and is used both
                // for init and for the round scale.
                view.init(CastUtil.parseDouble(item.getVisible_percent(), 0.0))
                        .setUid(uid).setHeadRaw(headRaw)
                        .setPropsId(propsId).setMode(item.getMode())
                        .setDyAvatarRoundScale(CastUtil.parseDouble(item.getVisible_percent(), 0.0))
                        .setIgnoreMap(ignoreMap)
                        .loadAvatar();
            } else {
                view.init().setUid(uid).setHeadRaw(headRaw).loadAvatar();
            }
        }
    }


    /**
     * Deletes every task held by the shared TaskManager instance, whoever added it.
     */
    public void gc() {
        TaskManager.getInstance().delAllTask();
    }


}
