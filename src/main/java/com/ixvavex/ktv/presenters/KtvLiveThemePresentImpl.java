/*
 * Applies a per-room KTV theme to the live-room screen and chooses the room background image.
 * onCreate first shows what is already stored: the theme resource pack from ThemeRoomPrefs, the
 * last background path cached for this room (or the built-in bg_room), and the cached theme
 * response. It then asks the server for the room's theme. When the server's cache key differs from
 * the stored one, the theme zip is downloaded, unpacked, its file paths are written back to prefs,
 * and the theme is re-applied on the UI thread. A background is chosen only after room info, theme
 * and owned background have all been supplied to BackgroundInfo. onCreate registers with EventBus
 * and onDestroy unregisters and cancels the download, so the two calls must be paired.
 */
package com.ixvavex.ktv.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.downloader.FileDownloader;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.views.SingerInfoView;
import com.ixvavex.model.RoomBackgroundOwned;
import com.ixvavex.model.ThemeRoom;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.preferences.ThemeRoomPrefs;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.HorizontalNinePatchDrawable;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.widget.HappyImageView;
import com.ixvavex.widget.RoomBackgroundView;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 房间主题样式处理类
 */
public final class KtvLiveThemePresentImpl implements KtvLiveThemePresent {

    /**
     * Prefix of the HttpResCacheUtil key; the room id is appended so each room's theme response is
     * cached on its own, read in onCreate and written in checkRoomTheme.
     */
    private final static String THEME_CACHE_KEY = "a851a224-4ae6-4d1e-a077-8fc2fb5daaa2";//给KTV主题package使用

    /**
     * Root of the live-room layout; every widget lookup goes through it, and its context supplies
     * the files dir and SharedPreferences.
     */
    private final View mView;

    //房间-ID
    private final int mRoomId;

    //房间背景信息记录，信息齐全后才展示背景
    private final BackgroundInfo mBackgroundInfo = new BackgroundInfo();

    //当前房间的Theme
    private ThemeRoom mCurrentThemeRoom;

    /**
     * Theme id of the pack last applied by setTheme; checkThemePrefs compares it with prefs so an
     * unchanged theme is not applied again.
     */
    private int mCurrentThemeId;

    /**
     * Holds only the most recently started download, which is the one onDestroy cancels.
     */
    private FileDownloader mFileDownloader;


    /**
     * Set in onCreate: true with gesture navigation on devices below API 34 (UPSIDE_DOWN_CAKE).
     */
    private boolean mFixTranslNavBarFlag;

    /**
     * Stays null until onCreate creates it, so updateBackground checks it before writing the path.
     */
    private BackgroundPathCacheSharedPrefs mBackgroundPathCacheSharedPrefs;

    //构造器
    public KtvLiveThemePresentImpl(int roomId, View rootView) {
        mRoomId = roomId;
        mView = rootView;
    }

    @Override
    public View getView() {
        return mView;
    }

    public Context getContext(){
        return mView.getContext();
    }

    @Override
    public void onCreate() {
        // Enables delivery of ShowEvent to onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        //直接从SharedPreferences中获取当前房间状态下的Theme(资源)数据
        ThemeRoomPrefs prefs = new ThemeRoomPrefs(mRoomId);
        // Applies the stored pack at once, with no network. mCurrentThemeRoom is still null here,
        // so only the icons change and the background is left alone.
        setTheme(prefs.getResource());

        //处理房间背景
        mBackgroundPathCacheSharedPrefs = new BackgroundPathCacheSharedPrefs(getContext());
        // Shows this room's last background right away, so the screen is not blank while
        // BackgroundInfo waits for all three inputs.
        Background cacheBackground = mBackgroundPathCacheSharedPrefs.getCacheBackground(mRoomId);
        RoomBackgroundView roomBackgroundView = mView.findViewById(R.id.view_room_background);
        if (cacheBackground != null){
            roomBackgroundView.setRoomBackground(cacheBackground.path, cacheBackground.isPhotoBlur);
        }else{
            roomBackgroundView.setRoomBackgroundResource(R.drawable.bg_room);
        }

        //获取当前房间缓存的Theme（解析Json）
        HttpResCacheUtil.opt(THEME_CACHE_KEY + "_" + mRoomId, cache -> {
            // If mCurrentThemeRoom is already set, for example by a network reply in
            // checkRoomTheme, the cached copy is ignored so it cannot replace newer data.
            if (mCurrentThemeRoom == null){
                mCurrentThemeRoom = cache.getHttpRes().getJSONParser().getNonNull("info", ThemeRoom.class);
                // The parsed theme has no local files, so the stored pack is attached before
                // BackgroundInfo reads its roomBg.
                mCurrentThemeRoom.setResourcePack(prefs.getResource());
                mBackgroundInfo.setRoomThemeRoom(mCurrentThemeRoom);
                updateBackground();
            }
        });

        mFixTranslNavBarFlag = DeviceDisplay.instance.isGestureNavigationBar() && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        // Pads the bottom bar by the navigation bar height so its buttons stay clear of the
        // translucent gesture bar.
        if (mFixTranslNavBarFlag){
            //自由模式下设置bottomview padding
            getView().findViewById(R.id.ktv_live_bottom).setPadding(0, 0, 0, DeviceDisplay.instance.getNavigationBarHeight());
            Context context = getContext();
            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTranslucentNavigationBar();
            }else{
                // When the view's context is not a BaseActivity, the running KtvLiveActivity is
                // fetched from the application; if there is none, the bar is left unchanged.
                KtvLiveActivity activity = AppApplication.get().findActivityByClass(KtvLiveActivity.class);
                if (activity != null){
                    activity.setTranslucentNavigationBar();
                }
            }
        }

        // Runs last, after the stored theme and cached background have been shown, so the network
        // result only replaces them.
        checkRoomTheme(prefs);
    }

    @Override
    public boolean isTranslucentNavigationBarFlag() {
        return mFixTranslNavBarFlag;
    }

    /**
     * 校验房间主题是否有更新
     * @param prefs
     */
    private void checkRoomTheme(ThemeRoomPrefs prefs) {
        //网络：获取房间主题信息
        SongDataMgr3.with(getContext())
                .getRoomThemeInfo(mRoomId)
                .waitRepeat()
                .setErrorRetry(ErrorRetry.obtain())
                .onlyOk(res -> {
                    // The whole response is cached, which is what the next onCreate reads for this
                    // room.
                    HttpResCacheUtil.put(THEME_CACHE_KEY + "_" + mRoomId, res);
                    mCurrentThemeRoom = res.getJSONParser().getNonNull("info", ThemeRoom.class);
                    //有更新
                    if (ObjUtil.unequals(prefs.getCurrentCacheKeyId(), mCurrentThemeRoom.getCacheKeyId())){
                        //有新的主题资源数据下载链接才去下载，否则直接设置新的主题信息
                        if (mCurrentThemeRoom.getId() > 0 && TextUtil.isNotEmpty(mCurrentThemeRoom.getResourcePackLink())){
                            // Prefs change only after openZip finishes, so the old theme stays on
                            // screen until the new files are unpacked.
                            downloadUseTheme(mCurrentThemeRoom);
                        }else{ //没有主题资源的时候，清空重置
                            // Resets the stored theme. Because mCurrentThemeRoom is now the new
                            // server theme, setTheme also hands it to BackgroundInfo with the
                            // reset pack.
                            prefs.clear();
                            //改变资源
                            setTheme(prefs.getResource());
                        }
                    }else{
                        // Same cache key means the files on disk still match, so they are attached
                        // and only the background is recomputed.
                        mCurrentThemeRoom.setResourcePack(prefs.getResource());
                        mBackgroundInfo.setRoomThemeRoom(mCurrentThemeRoom);
                        updateBackground();
                    }
                });
    }

    /**
     * 设置房间背景
     * @param roomInfo 房间信息
     */
    @Override
    public void setRoomInfo(KtvRoomInfo roomInfo) {
        // A null info is dropped without setting BackgroundInfo's room-info slot, so the
        // background keeps waiting for real data.
        if (roomInfo == null){
            return;
        }
        mBackgroundInfo.setRoomInfo(roomInfo);
        updateBackground();
    }


    @Override
    public void setRoomBackgroundInfo(RoomBackgroundOwned rbo){
        // rbo may be null: the slot still counts as supplied, and getRoomBackground then treats it
        // as having no owned image.
        mBackgroundInfo.setRoomBackground(rbo);
        updateBackground();
    }

    /**
     * 设置主题
     * @param resourcePack 资源文件
     */
    void setTheme(ThemeRoomPrefs.ResourcePack resourcePack){
        // 记录当前主题ID
        mCurrentThemeId = resourcePack.themeId;

        //设置房间主题背景信息
        if (mCurrentThemeRoom != null) {
            // Swapping in the new pack makes roomBg point at the new theme's files before the
            // background is recomputed.
            mCurrentThemeRoom.setResourcePack(resourcePack);
            mBackgroundInfo.setRoomThemeRoom(mCurrentThemeRoom);
            updateBackground();
        }

        //演唱模块顶部背景及关注按钮
        SingerInfoView singerInfoView = mView.findViewById(R.id.singerInfoView);
        singerInfoView.setSingerBackground(resourcePack.singingBg);
        singerInfoView.setFollowButton(resourcePack.singingFollow);

        //顶部三个按钮 音效、收藏、静音
        HappyImageView ivSound = mView.findViewById(R.id.iv_ktv_live_sound);
        // Each selectable icon gets the pack's normal and selected files along with built-in
        // mipmaps in the same order, normal then selected.
        ivSound.setSelectedStateListDrawable(resourcePack.topSoundEffects, resourcePack.topSoundEffectsSelected, R.mipmap.icon_special_effects_nomal, R.mipmap.icon_special_effects_press);
        HappyImageView ivCollect = mView.findViewById(R.id.iv_ktv_live_collect);
        ivCollect.setSelectedStateListDrawable(resourcePack.topCollection, resourcePack.topCollectionSelected, R.mipmap.icon_collect, R.mipmap.icon_collected);
        HappyImageView ivMute = mView.findViewById(R.id.iv_ktv_live_mute);
        ivMute.setSelectedStateListDrawable(resourcePack.topMute, resourcePack.topMuteSelected, R.mipmap.ic_mute_no, R.mipmap.ic_mute_set);
        //分享按钮
        HappyImageView ivShare = mView.findViewById(R.id.iv_ktv_live_share);
        ivShare.setImageFile(resourcePack.topShare, R.mipmap.icon_share);
        HappyImageView ivClose = mView.findViewById(R.id.ktv_live_quit_iv);
        ivClose.setImageFile(resourcePack.topClose, R.mipmap.icon_close_0);

        //人气墙
        HappyImageView ivCountBg = mView.findViewById(R.id.iv_count_bg);
        // The stretchable counter background is built from the file only if it exists on disk. It
        // is sized with the view's current height, which Android reports as 0 until layout has
        // run.
        if (resourcePack.onlineBg != null && resourcePack.onlineBg.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(resourcePack.onlineBg.getAbsolutePath());
            ivCountBg.setImageDrawable(new HorizontalNinePatchDrawable(bitmap, ivCountBg.getHeight(), 0.4f, 0.5f));
        }else{
            ivCountBg.setImageResource(R.mipmap.bg_ktv_mike);
        }
        HappyImageView ivCountMic = mView.findViewById(R.id.iv_count_mic);
        ivCountMic.setSelectedStateListDrawable(resourcePack.onlineMic, resourcePack.onlineMicClose, R.mipmap.icon_ktv_mike, R.mipmap.icon_prohibit_mic);
        HappyImageView ivCountOnline = mView.findViewById(R.id.iv_count_online);
        ivCountOnline.setImageFile(resourcePack.onlinePerson, R.mipmap.icon_person_num);

        //message & gift icon
        HappyImageView ivMsg = mView.findViewById(R.id.ktv_cmt_iv);
        ivMsg.setImageFile(resourcePack.tabbarMsg, R.mipmap.icon_msg);
        HappyImageView giftIv = mView.findViewById(R.id.ktv_gift_iv);
        giftIv.setImageFile(resourcePack.tabbarGift, R.mipmap.icon_gift);

        //请求上麦按钮
        HappyImageView ktvWantToSingIv = mView.findViewById(R.id.ktv_want_to_sing_bg);
        TextView ktvWantToSingTv = mView.findViewById(R.id.ktv_want_to_sing_tv);
        ktvWantToSingIv.setSelectedStateListDrawable(resourcePack.tabbarMic, resourcePack.tabbarMicSelected, R.mipmap.btn_grab_mic, R.mipmap.btn_grab_mic_2);
        // Order must match the state array below: selected colour first, default second. A theme
        // value of 0 counts as unset and falls back to #CFD3D6 (selected) or #FF3B46 (default).
        int[] colors = {
                resourcePack.themeData.tabbarMicSelectColor != 0 ? resourcePack.themeData.tabbarMicSelectColor : Color.parseColor("#CFD3D6"),
                resourcePack.themeData.tabbarMicColor != 0 ?  resourcePack.themeData.tabbarMicColor : Color.parseColor("#FF3B46")
        };
        // ColorStateList uses the first state set that matches; the empty set matches every state,
        // so it has to come last.
        ktvWantToSingTv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, colors));

        //调音及更多按钮
        HappyImageView ivTunning = mView.findViewById(R.id.ktv_sing_queue_iv);
        ivTunning.setImageFile(resourcePack.tabbarSoundEffects, R.mipmap.icon_tuning);
        HappyImageView ivMore = mView.findViewById(R.id.ktv_more_iv);
        ivMore.setImageFile(resourcePack.tabbarMenu, R.mipmap.icon_menus);
    }

    /**
     * Shows BackgroundInfo's choice only when it differs from what the view already displays. Only
     * then is the path saved, so repeated calls with the same data neither reload the image nor
     * rewrite prefs.
     */
    private void updateBackground(){
        Background background = mBackgroundInfo.getRoomBackground();
        if (background == null){
            return;
        }
        RoomBackgroundView roomBackgroundView = mView.findViewById(R.id.view_room_background);
        String path = background.path;
        boolean isPhotoBlur = background.isPhotoBlur;
        if (roomBackgroundView.srcUnequals(path, isPhotoBlur)){
            roomBackgroundView.setRoomBackground(path, isPhotoBlur);
            if (mBackgroundPathCacheSharedPrefs != null){
                mBackgroundPathCacheSharedPrefs.setCachePath(mRoomId, path, isPhotoBlur);
            }
        }
    }

    //校验当前主题是否与SharedPreferences中的一致，不一致时重新设置
    @Override
    public void checkThemePrefs(){
        // Prefs are read fresh on each call, so a pack stored since the last setTheme is detected
        // by its theme id.
        ThemeRoomPrefs prefs = new ThemeRoomPrefs(mRoomId);
        if (mCurrentThemeId != prefs.getCurrentThemeId()) {
            setTheme(prefs.getResource());
        }
    }


    //网络：下载Theme
    private void downloadUseTheme(ThemeRoom themeRoom){
        // The folder is named by the 32-char MD5 of the pack link, so one link maps to one folder
        // across rooms and launches. The zip is stored as "res" followed by whatever
        // FileUtil.getSuffix returns for the link.
        File file = new File(getContext().getFilesDir(), "happy_theme_room/" + MD5Tools.md5Decode32(themeRoom.getResourcePackLink()));
        File fileZip = new File(file, "res" + FileUtil.getSuffix(themeRoom.getResourcePackLink()));
        // A zip already on disk is unpacked again without downloading.
        if (fileZip.exists()){
            openZip(themeRoom.getId(), themeRoom.getCacheKeyId(), fileZip, file);
        }else{
            // The field is replaced each time, so onDestroy cancels the latest download.
            mFileDownloader = new FileDownloader(themeRoom.getResourcePackLink(), fileZip);
            mFileDownloader.setOnDownloadCall(new FileDownloader.OnDownloadCall() {
                @Override
                public void onResponse(File response) {
                    // The final step of openZip posts setTheme through mView, so it does not
                    // depend on which thread this callback uses.
                    openZip(themeRoom.getId(), themeRoom.getCacheKeyId(), response, file);
                }

                @Override
                public void onFailure(int code, String message) {

                }
            }).enqueue();
        }
    }

    //解压ZIP
    private void openZip(int themeId, String cacheKeyId, File file, File dir) {
        // A 1 KB copy buffer shared by every entry.
        byte[] buf = new byte[1024];
        int len;
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry ;

        // Keys are file names without folder or extension: "theme/top_mute.png" is written to
        // dir/top_mute.png and stored as "top_mute" mapped to that absolute path.
        ArrayMap<String, String> map = new ArrayMap<>();
        // Collects the room_bg_effect file so it can replace room_bg after the loop.
        ArrayMap<String, String> roomBgEffectRoomBackgroundMap = new ArrayMap<>();
        try{
            zipInputStream = new ZipInputStream(new FileInputStream(file));
            //保存目录无法创建时停止解压
            while ((zipEntry = zipInputStream.getNextEntry()) != null && (dir.exists() || dir.mkdirs())){
                // Only entries under theme/ whose name contains a dot are unpacked; anything else
                // in the zip is skipped.
                if (zipEntry.getName().startsWith("theme/") && zipEntry.getName().contains(".")){
                    File realFile = new File(dir, zipEntry.getName().replace("theme/", ""));
                    //跳过指向保存目录以外的条目
                    if (!realFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // false truncates, so unpacking the same pack again overwrites the earlier
                    // files.
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(realFile, false))){
                        // read returns only the current entry's bytes and stops at its end, so
                        // each file gets exactly its entry's data.
                        while ((len = zipInputStream.read(buf)) > 0){
                            out.write(buf, 0, len);
                        }
                        String absolutePath = realFile.getAbsolutePath();
                        String filename = absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.lastIndexOf("."));
                        // If two entries share a base name, such as top_mute.png and
                        // top_mute.webp, the later one wins.
                        map.put(filename, absolutePath);
                        if (filename.equals("room_bg_effect")){
                            roomBgEffectRoomBackgroundMap.put(filename, absolutePath);
                        }
                    }catch (Exception e){
                        TipHelper.showShort(R.string.theme_zip_open_err_hint);
                        UploadLogUtil.get().writeNormalLog("主题写入异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
                        return;
                    }
                }
            }
            zipInputStream.close();
        }catch (Exception e){
            TipHelper.showShort(R.string.theme_zip_open_err_hint);
            UploadLogUtil.get().writeNormalLog("主题下载异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
            return;
        }finally {
            if (zipInputStream != null){
                try {
                    zipInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // If room_bg_effect exists it overwrites any room_bg entry, so the effect image takes
        // priority as the room background.
        Set<String> oKey = roomBgEffectRoomBackgroundMap.keySet();
        for (String key : oKey) {
            String path = roomBgEffectRoomBackgroundMap.get(key);
            if (TextUtil.isNotEmpty(path) && "room_bg_effect".equals(key)){
                map.put("room_bg", path);
            }
        }
        //写入SharedPreferences
        ThemeRoomPrefs prefs = new ThemeRoomPrefs(mRoomId);
        // Arguments follow ThemeRoomPrefs.setResource's parameter order; any name not found in the
        // zip is passed as null.
        prefs.setResource(themeId,
                cacheKeyId,
                map.get("singing_follow"),
                map.get("tabbar_mic"),
                map.get("tabbar_msg"),
                map.get("top_mute_selected"),
                map.get("top_mute"),
                map.get("online_person"),
                map.get("tabbar_sound_effects"),
                map.get("online_mic"),
                map.get("online_bg"),
                map.get("top_collection"),
                map.get("top_collection_selected"),
                map.get("top_sound_effects"),
                map.get("top_sound_effects_selected"),
                map.get("top_close"),
                map.get("top_share"),
                map.get("online_mic_close"),
                map.get("tabbar_mic_selected"),
                map.get("singing_bg"),
                map.get("room_bg"),
                map.get("tabbar_gift"),
                map.get("tabbar_menu"),
                map.get("themeData")
        );
        //刷新页面，更改背景
        mView.post(new Runnable() {
            @Override
            public void run() {
                // Re-reads the pack just written and applies it on the UI thread, since setTheme
                // changes views.
                setTheme(prefs.getResource());
            }
        });
    }

    /**
     * A ShowEvent of type ROOM_THEME_CHANGE re-runs the theme check with freshly read prefs. Other
     * types are ignored.
     */
    public void onEventMainThread(ShowEvent event){
        switch (event.type){
            case ShowEvent.ROOM_THEME_CHANGE:
                checkRoomTheme(new ThemeRoomPrefs(mRoomId));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the last started download, if any, before unregistering from EventBus.
        if (mFileDownloader != null){
            mFileDownloader.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Immutable pair of an image path or URL and whether the image is shown blurred.
     */
    private static class Background{
        final String path;
        final boolean isPhotoBlur;

        public Background(String path, boolean isPhotoBlur) {
            this.path = path;
            this.isPhotoBlur = isPhotoBlur;
        }
    }

    private static class BackgroundPathCacheSharedPrefs{

        private final SharedPreferences mSharedPrefs;

        public BackgroundPathCacheSharedPrefs(Context context) {
            // Debug and normal HTTP modes use separate preference files, so their cached
            // backgrounds stay apart.
            mSharedPrefs = context.getSharedPreferences(
                    AppApplication.get().isDebugHttp() ? "room_theme_bg_cache_debug" : "room_theme_bg_cache",
                    Context.MODE_PRIVATE
            );
        }

        public Background getCacheBackground(int roomId){
            String path = mSharedPrefs.getString("rm_id_path_" + roomId, null);
            // Blur defaults to true when no flag is stored. A missing or empty path returns null,
            // which makes onCreate use bg_room.
            boolean isPhotoBlur = mSharedPrefs.getBoolean("rm_id_is_photo_blur_" + roomId, true);
            if (TextUtil.isNotEmpty(path)){
                return new Background(path, isPhotoBlur);
            }
            return null;
        }

        public void setCachePath(int roomId, String path, boolean isPhotoBlur){
            // Keys are per room; for room 12 they are "rm_id_path_12" and
            // "rm_id_is_photo_blur_12".
            mSharedPrefs.edit().putString("rm_id_path_" + roomId, path).apply();
            mSharedPrefs.edit().putBoolean("rm_id_is_photo_blur_" + roomId, isPhotoBlur).apply();
        }
    }

    private static class BackgroundInfo{

        /**
         * Slot 0 holds room info, slot 1 the theme, slot 2 the owned background. The tags are kept
         * apart so a slot set to null still counts as supplied.
         */
        private final Object[] mInfo = new Object[3];
        private final boolean[] mTags = new boolean[3];

        public void setRoomInfo(KtvRoomInfo roomInfo){
            mInfo[0] = roomInfo;
            mTags[0] = true;
        }

        public void setRoomThemeRoom(ThemeRoom themeRoom){
            mInfo[1] = themeRoom;
            mTags[1] = true;
        }

        public void setRoomBackground(RoomBackgroundOwned owner){
            mInfo[2] = owner;
            mTags[2] = true;
        }

        /**
         * Returns null until all three setters have run. After that, an owned image with a
         * non-empty URL wins. Otherwise room info and theme decide, and null is returned when
         * neither yields a path.
         */
        public Background getRoomBackground(){
            for (boolean b : mTags) {
                if (!b){
                    return null;
                }
            }
            KtvRoomInfo roomInfo = mInfo[0] instanceof KtvRoomInfo ? (KtvRoomInfo) mInfo[0] : null;
            ThemeRoom themeRoom = mInfo[1] instanceof ThemeRoom ? (ThemeRoom) mInfo[1] : null;
            RoomBackgroundOwned roomBackgroundOwned = mInfo[2] instanceof RoomBackgroundOwned ? (RoomBackgroundOwned) mInfo[2] : null;
            //data ready
            String path = null;
            // Blur comes only from room info and is false without it, even for an owned image.
            boolean isPhotoBlur = roomInfo != null && roomInfo.isPhotoBlur();

            if (roomBackgroundOwned != null && TextUtil.isNotEmpty(roomBackgroundOwned.getImage())){
                //highest priority
                path = roomBackgroundOwned.getImage();
            }else{
                //middle priority
                if (roomInfo == null && themeRoom == null){
                    return null;
                }else if (roomInfo != null && themeRoom == null){
                    path = roomInfo.backImage;
                }else if (roomInfo == null){
                    // With only a theme, a background exists only if its roomBg file is on disk.
                    if (themeRoom.getResourcePack() != null && themeRoom.getResourcePack().roomBg != null && themeRoom.getResourcePack().roomBg.exists()) {
                        path = themeRoom.getResourcePack().roomBg.getAbsolutePath();
                    }else{
                        return null;
                    }
                }else{
                    // With both present, the newer one wins. Example: cover updated at 200 and
                    // theme used at 100 gives roomInfo.backImage; theme used at 300 gives the
                    // roomBg file.
                    if (roomInfo.roomCoverLastUpdateTime > themeRoom.getUseTime()){
                        path = roomInfo.backImage;
                    }else{
                        ThemeRoomPrefs.ResourcePack resourcePack = themeRoom.getResourcePack();
                        // Even when the theme is newer, it falls back to the room's back image if
                        // the pack has no roomBg file on disk.
                        path = resourcePack == null || resourcePack.roomBg == null || !resourcePack.roomBg.exists() ? roomInfo.backImage : resourcePack.roomBg.getAbsolutePath();
                    }
                }
            }
            return new Background(path, isPhotoBlur);
        }
    }
}
