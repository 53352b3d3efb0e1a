/*
 * Persists the chat background chosen for one group or peer conversation, in a preferences file
 * per current user and mode, with a separate file when debug HTTP is on. A member background is
 * kept as JSON under a key built from the target id. A default-user background is a picture copied
 * into a cache file whose path also depends on the target id and the debug flag.
 * setCurrent(String) copies the picked image into that cache file and records a flag, and
 * getCurrentByDef later reports the cached file, with that flag, only if the file exists.
 */
package com.ixvavex.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvinor.bauhinia.tools.FileCache;
import com.ixvavex.AppApplication;
import com.ixvavex.model.ChatBackgroundDef;
import com.ixvavex.model.ChatBackgroundOwned;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.io.File;

public final class ChatBackgroundPrefs {

    private final SharedPreferences mSharedPreferences;
    private final int mTargetId;

    public final static String MODE_GROUP = "group";
    public final static String MODE_PEER = "peer";

    /**
     * Any mode other than MODE_GROUP, including null, selects the peer file. For example, if
     * ConfigureUtil.getUserId() gives 5 in group mode without debug, the file is chat_bg_group_5.
     */
    public ChatBackgroundPrefs(String mode, int targetId) {
        mTargetId = targetId;
        String name;
        if (MODE_GROUP.equals(mode)) {
            name = "chat_bg_group_" + ConfigureUtil.getUserId();
        } else {
            name = "chat_bg_peer__" + ConfigureUtil.getUserId();
        }
        if (AppApplication.get().isDebugHttp()) {
            name = name + "_debug";
        }
        mSharedPreferences = AppApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored for this target or the stored string is empty. Otherwise
     * the JSON is parsed back into the object written by setCurrent(ChatBackgroundOwned).
     */
    public ChatBackgroundOwned getCurrentByPro() {
        String json = mSharedPreferences.getString("background_pro_" + mTargetId, null);

        if (TextUtil.isNotEmpty(json)) {
            return JSON.parse(json, ChatBackgroundOwned.class);
        }
        return null;
    }

    /**
     * Whether the cached file exists decides the result, not any stored path. The flag defaults to
     * true when it was never written.
     */
    public ChatBackgroundDef getCurrentByDef() {
        File localFile = getLocalSelectFile();
        if (localFile.exists()) {
            boolean isLoading = mSharedPreferences.getBoolean("background_load_select_use" + mTargetId, true);
            return new ChatBackgroundDef(localFile.getAbsolutePath(), isLoading);
        }
        return null;
    }

    /**
     * 设置当前聊天背景 会员用户
     *
     * @param background 为 null 时清除
     */
    public void setCurrent(ChatBackgroundOwned background) {
        if (background == null) {
            mSharedPreferences.edit().remove("background_pro_" + mTargetId).apply();
        } else {
            mSharedPreferences.edit().putString("background_pro_" + mTargetId, JSON.toJson(background)).apply();
        }
    }

    /**
     * 设置当前聊天背景,默认用户
     *
     * @param localFilePath 选中的图片的路径
     */
    public void setCurrent(String localFilePath) {

        // An empty path selects the grey default: the stored path is dropped and the flag is set
        // to false, so getCurrentByDef reports false if an older cached file still exists.
        if (TextUtil.isEmpty(localFilePath)) //说明是默认灰色图片
        {
            //这个值删除
            mSharedPreferences.edit().remove("background_load_select_" + mTargetId).apply();
            // 使用灰色的标识
            mSharedPreferences.edit().putBoolean("background_load_select_use" + mTargetId, false).apply();
        } else {
            File selectFile = new File(localFilePath);
            // A missing source file clears both keys and leaves any cached file in place, so
            // getCurrentByDef would then report that file with the default flag true.
            if (!selectFile.exists()) {
                //这个值删除
                mSharedPreferences.edit().remove("background_load_select_" + mTargetId).apply();
                //这个值删除
                mSharedPreferences.edit().remove("background_load_select_use" + mTargetId).apply();
                //不可复制
                return;
            }

            File localFile = getLocalSelectFile();
            //选中的和本地已经复制了的路径是一样的,就直接赋值
            if (selectFile.getAbsolutePath().equals(localFile.getAbsolutePath())) {
                mSharedPreferences.edit().putString("background_load_select_" + mTargetId, localFile.getAbsolutePath()).apply();
                mSharedPreferences.edit().putBoolean("background_load_select_use" + mTargetId, true).apply();
                return;
            }
            //开始复制文件到当前的私有目录存储
            boolean isCopy = FileUtil.copy(selectFile, localFile, false);
            // The path is recorded only after a successful copy, but the flag is set to true
            // either way.
            if (isCopy) {
                mSharedPreferences.edit().putString("background_load_select_" + mTargetId, localFile.getAbsolutePath()).apply();
            }
            mSharedPreferences.edit().putBoolean("background_load_select_use" + mTargetId, true).apply();
        }

    }

    /**
     * Maps the target id to a cache entry, adding a _debug suffix in debug HTTP mode so the two
     * modes never share a picture.
     */
    private File getLocalSelectFile() {
        File localFile;
        if (AppApplication.get().isDebugHttp()) {
            localFile = new File(FileCache.getInstance().getCachedFilePath("key_chat_key_" + mTargetId + "_debug"));
        } else {
            localFile = new File(FileCache.getInstance().getCachedFilePath("key_chat_key_" + mTargetId));
        }
        return localFile;
    }

}
