/*
 * Lets a user browse, buy, renew, preview and apply themes for one room, then unpacks the applied
 * theme's resource pack into local storage. onCreate loads the room's default background and
 * current theme, then fills a paged grid through onRefresh and onLoadMore. Item clicks go to
 * onItemClick, which sends purchase, renewal, use or preview actions to SongDataMgr3. Applying a
 * theme first removes the one in use, then registers the new one, downloads its pack through
 * downloadUseTheme, and unzips it in openZip. openZip stores the extracted file paths in
 * ThemeRoomPrefs and posts a ROOM_THEME_CHANGE event.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.RoomThemeAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.RoomThemePreviewDialog;
import com.ixvavex.downloader.FileDownloader;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.ThemeRoom;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.preferences.ThemeRoomPrefs;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RoomThemeActivity extends BaseActivity {
    /**
     * Holds the download in progress so onFinish can cancel it; it is replaced each time a pack
     * has to be fetched.
     */
    private FileDownloader mFileDownloader;

    /**
     * Passes the room id as the "room_id" extra, which onCreate reads back with a default of 0.
     */
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, RoomThemeActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    private RoomThemeAdapter mAdapter;
    private int mRoomId;
    /**
     * Next page index for onLoadMore; onRefresh resets it to 1 and each full page advances it.
     */
    private int mPage;
    /**
     * Background image of the room's default theme entry; null until the room detail response
     * arrives.
     */
    private String mDefBackImage;
    /**
     * Id of the theme in use, where 0 means the default entry; it starts from prefs and is
     * overwritten by the theme info response.
     */
    private int mCurrentThemeId;
    /**
     * Per-room store for the extracted theme file paths, keyed by the room id read in onCreate.
     */
    private ThemeRoomPrefs mThemeRoomPrefs;

    @Override
    protected void onCreate(AppApplication app, Bundle state) {
        super.onCreate(app, state);
        setContentView(R.layout.activity_room_theme);
        // The room id must be read before ThemeRoomPrefs is built, because the prefs are scoped to
        // it.
        mRoomId = getIntent().getIntExtra("room_id", 0);
        mThemeRoomPrefs = new ThemeRoomPrefs(mRoomId);
        mCurrentThemeId = mThemeRoomPrefs.getCurrentThemeId();

        findViewById(R.id.btn_buy_history).setOnClickListener(this::onBuyHistoryClick);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new RoomThemeAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setGridLayoutManager(2, 1, false);
        mAdapter.attachToRecyclerView(recyclerView);

        // The room detail may be served from a cache for up to 30 seconds (30 * 1000 ms); its
        // back_image becomes the default entry's cover.
        SongDataMgr3.with(this)
                .getRoomDetail(mRoomId)
                .setCacheDuration(30 * 1000)
                .onlyOk(response -> {
                    mDefBackImage = TextUtil.string(response.getJSONParser().getString("back_image"));
                    mAdapter.setDefCover(mDefBackImage);
                });

        // Loads the theme in use with error retry, so the adapter can mark it and later removals
        // target its id.
        SongDataMgr3.with(this)
                .getRoomThemeInfo(mRoomId)
                .setErrorRetry(ErrorRetry.obtain())
                .onlyOk(response -> {
                    ThemeRoom theme = response.getJSONParser().getNonNull("info", ThemeRoom.class);
                    mAdapter.setCurrentThemeRoom(theme);
                    mCurrentThemeId = theme.getId();
                });

        // Starts the first page load at once, without waiting for the two requests above, so the
        // default entry uses whatever mCurrentThemeId and mDefBackImage hold at that moment.
        onRefresh(refreshLayout);
    }

    private void onBuyHistoryClick(View view) {
        RoomThemeBuyHistoryActivity.start(this, mRoomId);
    }

    /**
     * The type codes come from the adapter: 1 purchase, 4 renewal, 2 use, 5 preview; any other
     * value does nothing.
     */
    private void onItemClick(int type, int position) {
        ThemeRoom theme = mAdapter.getItem(position);
        switch (type) {
            // purchase
            case 1:
                // Purchase and renewal send the same request with the theme's price and day count;
                // they differ only in messages and in how the expiry is updated.
                SongDataMgr3.with(this).purchaseRoomTheme(mRoomId, theme.getId(), theme.getPrice(), theme.getDay())
                        .showLoading()
                        .call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.wallet_buy_success);
                                // A new purchase runs from now; for example, 30 days adds 30 *
                                // 86400 = 2,592,000 seconds to the current time in seconds.
                                theme.setExpirationTime(currentTimeSecond() + theme.getDay() * 60 * 60 * 24L);
                                mAdapter.notifyItemChanged(position);
                            } else if (res.getCode() == 252102) {
                                new AlertDialog3.Builder(true)
                                        .setTitle(R.string.buy_err)
                                        .setMessage(R.string.recharge_hint)
                                        .setPositiveButton(R.string.wallet_recharge, v -> startActivity(MyWalletActivity.class))
                                        .setNegativeButton(R.string.think_again)
                                        .show(this);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
                break;
            // renewal
            case 4:
                SongDataMgr3.with(this).purchaseRoomTheme(mRoomId, theme.getId(), theme.getPrice(), theme.getDay())
                        .showLoading()
                        .call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.renewal_success);
                                // A renewal extends the stored expiry rather than the current
                                // time, so unexpired days carry over.
                                theme.setExpirationTime(theme.getExpirationTime() + theme.getDay() * 60 * 60 * 24L);
                                mAdapter.notifyItemChanged(position);
                            } else if (res.getCode() == 252102) {
                                new AlertDialog3.Builder(true)
                                        .setTitle(R.string.renewal_err)
                                        .setMessage(R.string.recharge_hint)
                                        .setPositiveButton(R.string.wallet_recharge, v -> startActivity(MyWalletActivity.class))
                                        .setNegativeButton(R.string.think_again)
                                        .show(this);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
                break;
            // use
            case 2: {
                // Runs once any previous theme is removed; it is deferred so both branches below
                // can share it.
                Action0 action0 = () -> {
                    // Only a theme with a positive id and a resource pack link is registered with
                    // the server and downloaded; any other theme, such as the default entry, is
                    // only marked as used locally.
                    if (theme.getId() > 0 && TextUtil.isNotEmpty(theme.getResourcePackLink())) {
                        SongDataMgr3.with(this).useRoomTheme(mRoomId, theme.getId())
                                .showLoading()
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        // The new id is recorded before the download, so a later
                                        // use removes this theme even if unpacking fails.
                                        mCurrentThemeId = theme.getId();
                                        TipHelper.showShort(R.string.use_success);
                                        theme.setUse(true);
                                        mAdapter.setCurrentThemeRoom(theme);
                                        downloadUseTheme(theme);
                                    } else {
                                        TipHelper.showShort(res.getToast());
                                    }
                                });
                    } else {
                        TipHelper.showShort(R.string.use_success);
                        theme.setUse(true);
                        mAdapter.setCurrentThemeRoom(theme);
                    }
                };
                // the theme in use has to be removed before another one is applied
                if (mCurrentThemeId > 0) {
                    // Sends the removal using mCurrentThemeId; if it fails, the new theme is not
                    // applied and only the toast shows.
                    SongDataMgr3.with(this).removeRoomTheme(mRoomId, mCurrentThemeId)
                            .showLoading()
                            .call(res -> {
                                if (res.isSuccessful()) {
                                    // Clears the id and the stored paths so the room falls back to
                                    // no theme before the new one is set.
                                    mCurrentThemeId = 0;
                                    mThemeRoomPrefs.clear();
                                    action0.onAction();
                                    // Posted right after the use request starts, not after it
                                    // completes, so listeners first see the theme-cleared state.
                                    EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_THEME_CHANGE, null));
                                } else {
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                } else {
                    action0.onAction();
                }
                break;
            }
            // preview
            case 5:
                // Preview only opens a dialog and changes no state.
                RoomThemePreviewDialog.newInstance(theme)
                        .show(this);
                break;
        }
    }

    /**
     * Always requests page 0 and replaces the whole list, so a failed request still leaves the
     * default entry visible.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getRoomThemeList(mRoomId, 0)
                .subscribe(new SongDataMgr3.Observable<List<ThemeRoom>>() {
                    @Override
                    public List<ThemeRoom> subscribeIO(HttpRes res) {
                        List<ThemeRoom> list = new ArrayList<>();
                        // The default entry always comes first and is marked as in use when no
                        // theme id is set.
                        list.add(ThemeRoom.obtainDef(mCurrentThemeId == 0, mDefBackImage));
                        if (res.isSuccessful()) {
                            // Server themes are added only on success; on failure the list holds
                            // just the default entry.
                            list.addAll(res.parseArray(ThemeRoom.class));
                        }
                        return list;
                    }

                    @Override
                    public void observable(HttpRes response, List<ThemeRoom> data) {
                        mAdapter.setData(data);
                        refreshLayout.finishRefresh();
                        if (response.isSuccessful()) {
                            mPage = 1;
                            // The size includes the default entry and is compared with half the
                            // limit; for example, with limit 20 a list of 9 items stops load-more,
                            // while 10 does not.
                            if (data.size() < response.getIntParam("limit") / 2) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            TipHelper.showShort(response.getToast());
                        }
                    }
                });
    }

    /**
     * Appends the page held in mPage; the page advances only when a full page arrives.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getRoomThemeList(mRoomId, mPage).into(ThemeRoom.class, (response, data, count) -> {
            refreshLayout.finishLoadMore();
            if (response.isSuccessful()) {
                mAdapter.addData(data);
                // A page with fewer than limit items ends paging; for example, 12 items with limit
                // 20 stops load-more and leaves mPage unchanged.
                if (count < response.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPage++;
                    refreshLayout.finishLoadMore();
                }
            } else {
                TipHelper.showShort(response.getToast());
            }
        });
    }

    /**
     * The pack is cached in a directory named by the MD5 of its link, so a theme applied again
     * reuses the file without downloading it.
     */
    private void downloadUseTheme(ThemeRoom theme) {
        File targetDir = new File(getFilesDir(), "happy_theme_room/" + MD5Tools.md5Decode32(theme.getResourcePackLink()));
        File targetFile = new File(targetDir, "res" + FileUtil.getSuffix(theme.getResourcePackLink()));
        // An existing file is unpacked directly with no loading dialog; the pack is never checked
        // against the server copy.
        if (targetFile.exists()) {
            openZip(theme.getId(), theme.getCacheKeyId(), targetFile, targetDir);
        } else {
            LoadingDialog dialog = new LoadingDialog.Builder(true)
                    .setTitle(R.string.theme_loading)
                    .setCanceledOnTouchOutside(false)
                    .show(this);
            // The dialog cannot be closed by an outside touch, and it closes only when the
            // download succeeds or fails.
            mFileDownloader = new FileDownloader(theme.getResourcePackLink(), targetFile)
                    .setOnDownloadCall(new FileDownloader.OnDownloadCall() {
                        @Override
                        public void onResponse(File file) {
                            // Unpacks before closing the dialog, since openZip runs its extraction
                            // inside this callback.
                            openZip(theme.getId(), theme.getCacheKeyId(), file, targetDir);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            TipHelper.showShort(message + "(" + code + ")");
                            dialog.dismiss();
                        }
                    });
            mFileDownloader.enqueue();
        }
    }

    /**
     * Extracts only the files under "theme/" and maps each file name without its extension to its
     * path, e.g. entry "theme/room_bg.png" becomes dir/room_bg.png under key "room_bg". Each error
     * path shows a toast, writes a log and returns before the prefs are updated.
     */
    private void openZip(int themeId, String cacheKeyId, File file, File dir) {
        int len;
        ZipInputStream zipInputStream;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(file));
        } catch (Exception e) {
            TipHelper.showShort(R.string.theme_zip_open_err_hint);
            UploadLogUtil.get().writeNormalLog( "主题下载异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
            return;
        }
        ZipEntry zipEntry;
        byte[] bytes = new byte[1024];
        ArrayMap<String, String> names = new ArrayMap<>();
        ArrayMap<String, String> bgNames = new ArrayMap<>();
        try {
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // The directory is created lazily on the first entry; if it cannot be made, the
                // loop stops and the prefs are still written with the names collected so far.
                if (!dir.exists() && !dir.mkdirs()) {
                    break;
                }
                // Requiring a "." skips directory entries such as "theme/" and files without an
                // extension, which would break the key substring below.
                if (zipEntry.getName().startsWith("theme/") && zipEntry.getName().contains(".")) {
                    // Every "theme/" in the name is removed, so a nested entry keeps its
                    // subfolder, and writing fails unless that folder already exists.
                    File zipFile = new File(dir, zipEntry.getName().replace("theme/", ""));
                    // skip entries that would be written outside the theme directory
                    if (!zipFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(zipFile, false))) {
                        // read returns -1 at the end of the current entry, so this copies one
                        // entry at a time; the buffer is 1024 bytes.
                        while ((len = zipInputStream.read(bytes)) > 0) {
                            outputStream.write(bytes, 0, len);
                        }
                        String filename = zipFile.getAbsolutePath();
                        // The key is the text between the last "/" and the last ".", so
                        // "room_bg_effect.webp" gives "room_bg_effect".
                        String key = filename.substring(filename.lastIndexOf("/") + 1, filename.lastIndexOf("."));
                        names.put(key, filename);
                        if (key.equals("room_bg_effect")) {
                            bgNames.put(key, filename);
                        }
                    } catch (Exception e) {
                        TipHelper.showShort(R.string.theme_zip_open_err_hint);
                        UploadLogUtil.get().writeNormalLog("主题写入异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
                        // A write failure leaves the files extracted so far on disk but saves none
                        // of them to the prefs.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            TipHelper.showShort(R.string.theme_zip_open_err_hint);
            UploadLogUtil.get().writeNormalLog("主题下载异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
            return;
        } finally {
            try {
                zipInputStream.close();
            } catch (Exception e) {
                TipHelper.showShort(R.string.theme_zip_open_err_hint);
                UploadLogUtil.get().writeNormalLog( "主题下载异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
                // The return in finally also stops the method when closing fails, after an
                // otherwise successful extraction.
                return;
            }
        }
        // an animated background replaces the static one
        for (String key : bgNames.keySet()) {
            // Done after the loop so the effect file wins whichever entry order the archive uses.
            String path = bgNames.get(key);
            if (TextUtil.isNotEmpty(path) && "room_bg_effect".equals(key)) {
                names.put("room_bg", path);
            }
        }
        // Keys missing from the archive pass null for their resource.
        mThemeRoomPrefs.setResource(
                themeId,
                cacheKeyId,
                names.get("singing_follow"),
                names.get("tabbar_mic"),
                names.get("tabbar_msg"),
                names.get("top_mute_selected"),
                names.get("top_mute"),
                names.get("online_person"),
                names.get("tabbar_sound_effects"),
                names.get("online_mic"),
                names.get("online_bg"),
                names.get("top_collection"),
                names.get("top_collection_selected"),
                names.get("top_sound_effects"),
                names.get("top_sound_effects_selected"),
                names.get("top_close"),
                names.get("top_share"),
                names.get("online_mic_close"),
                names.get("tabbar_mic_selected"),
                names.get("singing_bg"),
                names.get("room_bg"),
                names.get("tabbar_gift"),
                names.get("tabbar_menu"),
                names.get("themeData")
        );
        // Tells listeners the new resources are stored; it runs only when extraction reaches this
        // point.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_THEME_CHANGE, null));


    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Cancels a pending pack download when the screen finishes, so its callback does not open
        // a zip or show a dialog afterwards.
        if (mFileDownloader != null) {
            mFileDownloader.cancel();
        }
    }
}
