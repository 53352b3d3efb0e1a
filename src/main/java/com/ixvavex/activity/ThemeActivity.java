/*
 * Shows a paged two-column grid of themes and handles preview, buy, renew and apply actions for
 * each item. Applying a theme first removes the active one on the server, then activates the new
 * one, downloads its resource pack and unzips it into app storage. The extracted image paths and
 * colour values go into ThemePrefs, and a THEME_CHANGE event is posted so other screens can
 * redraw. mCurrentThemeId is shared by all the callbacks: it is seeded from prefs, overwritten by
 * the server reply, and updated after each use or removal.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.Gravity;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ThemeCompatAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.dialog.ThemePreviewDialog;
import com.ixvavex.downloader.FileDownloader;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.ThemeCompat;
import com.ixvavex.model.ThemeMy;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.ThemePrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeActivity extends BaseActivity {

    private ThemeCompatAdapter mAdapter;
    /**
     * Next page index for onLoadMore. A refresh loads page 0 and sets this to 1; it advances only
     * when a full page comes back.
     */
    private int mPage;
    /**
     * Id of the applied theme. 0 stands for the built-in default item.
     */
    private int mCurrentThemeId;
    /**
     * Kept so onFinish can cancel a pack download that is still running.
     */
    private FileDownloader mFileDownloader;

    public static void start(BaseUI baseUI) {
        baseUI.startActivity(ThemeActivity.class);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle instanceState) {
        super.onCreate(app, instanceState);
        setContentView(R.layout.activity_theme);
        // Seeded from local prefs so the default item and the use marker are correct before the
        // server answers.
        mCurrentThemeId = ThemePrefs.get().getCurrentThemeId();
        SongDataMgr3.with(this)
                .getMyThemeInfo()
                .setCacheDuration(100)
                .onlyOk(res -> {
                    ThemeMy info = res.getJSONParser().getNonNull("info", ThemeMy.class);
                    mCurrentThemeId = info.getId();
                    // The reply may arrive before or after the adapter exists, so the null check
                    // covers both orders. A zero id updates the field but does not move the
                    // adapter's marker.
                    if (mCurrentThemeId > 0 && mAdapter != null) {
                        mAdapter.setUseId(mCurrentThemeId);
                    }
                });
        findViewById(R.id.btn_buy_history).setOnClickListener(v -> startActivity(ThemeBuyHistoryActivity.class));
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mAdapter = new ThemeCompatAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setGridLayoutManager(2, 1);
        mAdapter.attachToRecyclerView(recyclerView);
        // Loads the first page at once instead of waiting for a pull gesture.
        onRefresh(refreshLayout);
    }

    /**
     * Always requests page 0 and replaces the whole list.
     */
    private void onRefresh(RefreshLayout layout) {
        SongDataMgr3.with(this).getThemeList(0)
                .subscribe(new SongDataMgr3.Observable<List<ThemeCompat>>() {

                    @Override
                    public List<ThemeCompat> subscribeIO(HttpRes res) {
                        // Built on the IO side. The default item always heads the list and is
                        // flagged as in use when no theme is applied, so even a failed request
                        // leaves one entry in the grid.
                        ThemeCompat def = ThemeCompat.obtainDef(mCurrentThemeId == 0);
                        if (res.isSuccessful()) {
                            List<ThemeCompat> data = new ArrayList<>(Collections.singleton(def));
                            data.addAll(res.getJSONArrayParser().fromJson(ThemeCompat.class));
                            return data;
                        }
                        return new ArrayList<>(Collections.singleton(def));
                    }

                    @Override
                    public void observable(HttpRes res, List<ThemeCompat> list) {
                        // Runs on success and on failure; a failure leaves only the default item.
                        mAdapter.setData(list);
                        layout.finishRefresh();
                        if (res.isSuccessful()) {
                            mPage = 1;
                            // The list size includes the default item. With limit 20, eight themes
                            // plus the default give 9, which is less than 10, so load-more is
                            // turned off.
                            if (list.size() < res.getIntParam("limit") / 2) {
                                layout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    }
                });
    }

    /**
     * Appends the page in mPage. On failure mPage is unchanged, so the next pull retries the same
     * page.
     */
    private void onLoadMore(RefreshLayout layout) {
        SongDataMgr3.with(this)
                .getThemeList(mPage)
                .into(ThemeCompat.class, (res, list, count) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        // Compared with the full limit. With limit 20, a count of 20 advances the
                        // page, while a count of 15 marks the end.
                        if (count < res.getIntParam("limit")) {
                            layout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage += 1;
                            layout.finishLoadMore();
                        }
                    } else {
                        layout.finishLoadMore();
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Action codes other than 5, 2, 1 and 4 fall through every branch and do nothing.
     */
    public void onItemClick(int action, int pos) {
        ThemeCompat item = mAdapter.getItem(pos);
        if (action == 5) { //预览
            ThemePreviewDialog.newInstance(item)
                    .setOnCallback((code, newItem) -> {
                        // Code 1 replaces the row with the dialog's updated item. Code 2 re-enters
                        // this method as a use action for the same position.
                        if (code == 1) {
                            mAdapter.setItem(pos, newItem);
                        }
                        if (code == 2) {
                            // 直接使用
                            onItemClick(2, pos);
                        }
                    })
                    .show(this);
            return;
        }
        if (action == 2) { //使用
            // Tapping the theme that is already applied does nothing.
            if (mCurrentThemeId == item.getId()) {
                return;
            }
            // Applies the chosen item. It is deferred so it runs only after any active theme has
            // been removed.
            Action0 action0 = () -> {
                // The default item needs no server call and no download. Its prefs were already
                // cleared by cancelTheme when a theme was active.
                if (item.getId() == 0) {
                    TipHelper.showShort(R.string.tip_use_success);
                    mCurrentThemeId = 0;
                    mAdapter.setUseId(mCurrentThemeId);
                    return;
                }
                SongDataMgr3.with(this)
                        .useTheme(item.getId())
                        .showLoading()
                        .call(res -> {
                            if (res.isSuccessful()) {
                                TipHelper.showShort(R.string.tip_use_success);
                                item.setUse(true);
                                mCurrentThemeId = item.getId();
                                mAdapter.setUseId(mCurrentThemeId);
                                // Local theme files are fetched only after the server confirms the
                                // switch.
                                downloadThemeRes(item);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            };
            // A failed removal aborts the whole switch, leaving the old theme in place.
            if (mCurrentThemeId > 0) {
                SongDataMgr3.with(this)
                        .removeTheme(mCurrentThemeId)
                        .call(res -> {
                            if (res.isSuccessful()) {
                                // Prefs are cleared here, so the UI falls back to the default
                                // until the new pack is unzipped.
                                cancelTheme();
                                mCurrentThemeId = 0;
                                mAdapter.setUseId(mCurrentThemeId);
                                action0.onAction();
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        });
            } else {
                action0.onAction();
            }
            return;
        }
        if (action == 1 || action == 4) { //购买/续费
            // Level checks run locally before any purchase request. VIP is checked before noble,
            // so at most one dialog shows. An item level of 0 means no requirement.
            UserInfo mineInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
            if (item.getVipLevel() > 0 && mineInfo.getVipLevel() < item.getVipLevel()) {
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.change_theme_err)
                        .setMessage(TextUtil.getString(R.string.change_theme_err_vip, item.getVipLevel(), item.getVipLevel()))
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.buy_vip, (view) -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                        .setNegativeButton(R.string.i_know)
                        .show(this);
                return;
            }
            if (item.getNobleLevel() > 0 && mineInfo.getNobleLevel() < item.getNobleLevel()) {
                // The required noble level is passed as text, twice, into the message.
                String roman = TextUtil.numToRoman(item.getNobleLevel());
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.change_theme_err)
                        .setMessage(TextUtil.getString(R.string.change_theme_err_noble, roman, roman))
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.become_noble, (view) -> ActivityUtil.startWebActivity(R.string.noble_center_des, HURL.$.NOBLE_CORE))
                        .setNegativeButton(R.string.i_know)
                        .show(this);
                return;
            }
            SongDataMgr3.with(this)
                    .purchaseTheme(item.getId(), item.getPrice(), item.getDay())
                    .call((res) -> {
                        if (res.isSuccessful()) {
                            if (action == 1) {
                                // Times are in epoch seconds. With day = 30, 30*60*60*24 =
                                // 2,592,000 seconds are added to now. The final 24L makes the
                                // product a long.
                                item.setExpirationTime((System.currentTimeMillis() / 1000L) + item.getDay() * 60 * 60 * 24L);
                                TipHelper.showShort(R.string.wallet_buy_success);
                            } else {
                                // A renewal extends from the existing expiry rather than from now,
                                // so remaining time is kept.
                                item.setExpirationTime(item.getExpirationTime() + item.getDay() * 60 * 60 * 24L);
                                TipHelper.showShort(R.string.renewal_success);
                            }
                            // Re-sets the row so it shows the new expiry.
                            mAdapter.setItem(pos, item);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        }
    }

    private void downloadThemeRes(ThemeCompat compat) {
        // The folder is named by the MD5 of the pack URL, so the same pack always lands in the
        // same folder and a new download overwrites its files. The file is named "res" plus the
        // URL's suffix.
        File dir = new File(getFilesDir(), "happy_theme/" + MD5Tools.md5Decode32(compat.getResourcePackLink()));
        String name = "res" + FileUtil.getSuffix(compat.getResourcePackLink());
        LoadingDialog loadingDialog = new LoadingDialog
                .Builder(true)
                .setTitle(R.string.theme_loading)
                .setCanceledOnTouchOutside(false)
                .show(this);
        mFileDownloader = new FileDownloader(compat.getResourcePackLink(), new File(dir, name))
                .setOnDownloadCall(new FileDownloader.OnDownloadCall() {
                    @Override
                    public void onResponse(File file) {
                        // The pack is unzipped before the dialog is dismissed, so the dialog stays
                        // up during extraction.
                        openZip(compat.getId(), file, dir);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        TipHelper.showShort(msg + "(" + code + ")");
                        loadingDialog.dismiss();
                    }
                });
        mFileDownloader.enqueue();
    }

    /**
     * Copies each entry under "theme/" into outDir without that prefix and records base name to
     * absolute path. For example, "theme/img_nav_bg.png" becomes outDir/img_nav_bg.png under the
     * key "img_nav_bg". The map then drives what is stored in ThemePrefs.
     */
    private void openZip(int themeId, File zipFile, File outDir) {
        byte[] buffer = new byte[1024];
        ArrayMap<String, String> themeMap = new ArrayMap<>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                // The folder is created on the first entry. If it cannot be created, extraction
                // stops.
                if ((outDir.exists() || outDir.mkdirs())) {
                    // Skips entries outside "theme/" and names without a dot, such as directory
                    // entries.
                    if (!zipEntry.getName().startsWith("theme/") || !zipEntry.getName().contains(".")) {
                        continue;
                    }
                    File outFile = new File(outDir, zipEntry.getName().replace("theme/", ""));
                    String outDirPath = outDir.getCanonicalPath() + File.separator;
                    // An entry whose resolved path falls outside outDir, for example one
                    // containing "../", is skipped.
                    if (!outFile.getCanonicalPath().startsWith(outDirPath)) {
                        continue;
                    }
                    try (OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile, false))) {
                        // read stops at the end of the current entry, so only that entry's bytes
                        // are copied.
                        while (true) {
                            int len = zis.read(buffer);
                            if (len <= 0) break;
                            os.write(buffer, 0, len);
                        }
                        String name = outFile.getAbsolutePath();
                        themeMap.put(name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf(".")), name);
                    } catch (Exception e) {
                        TipHelper.showShort(R.string.theme_zip_open_err_hint);
                        UploadLogUtil.get().writeNormalLog("主题写入异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
                        // A write error returns before any prefs are touched, so a partly
                        // extracted pack is never applied.
                        return;
                    }
                } else {
                    break;
                }
            }
            zis.close();
        } catch (Exception e) {
            TipHelper.showShort(R.string.theme_zip_open_err_hint);
            UploadLogUtil.get().writeNormalLog("主题下载异常--" + e.getClass().getSimpleName() + ": " + e.getMessage());
            return;
        }
        // Prefs are written only after the loop. A key missing from the pack passes null to its
        // setter.
        ThemePrefs prefs = ThemePrefs.get();
        prefs.setCurrentThemeId(themeId);
        prefs.setNavHomeButton(themeMap.get("img_tabbar_home_normal"), themeMap.get("img_tabbar_home_selected"));
        prefs.setNavRoomButton(themeMap.get("img_tabbar_room_normal"), themeMap.get("img_tabbar_room_select"));
        prefs.setNavMusicButton(themeMap.get("img_tabbar_selectSong_normal"), themeMap.get("img_tabbar_selectSong_select"));
        prefs.setNavMsgButton(themeMap.get("img_tabbar_message_normal"), themeMap.get("img_tabbar_message_selected"));
        prefs.setNavMeButton(themeMap.get("img_tabbar_me_normal"), themeMap.get("img_tabbar_me_selected"));
        prefs.setNavBackground(themeMap.get("img_tabbar_bg"));
        prefs.setActionBarBackground(themeMap.get("img_nav_bg"));
        String themeDataFile = themeMap.get("themeData");
        if (TextUtil.isNotEmpty(themeDataFile)) {
            String themeData = FileUtil.readString(new File(themeDataFile));
            if (themeData != null) {
                // Removes a trailing comma right before a closing brace so the pack's JSON parses.
                // Only the exact ",}" with no whitespace is matched.
                JSONObjectParser parser = JSON.parse(themeData.replace(",}", "}"));
                prefs.setNavTitleColor(parser.getString("tabbar_title_color"));
                prefs.setNavTitleSelectColor(parser.getString("tabbar_title_select_color"));
                prefs.setNavExceedHeight(parser.getInt("tabbar_exceed_height"));
                prefs.setHomeActionbarTitleColor(parser.getString("home_nav_title_color"));
                prefs.setHomeActionbarTitleSelectColor(parser.getString("home_nav_title_select_color"));
                prefs.setHomeActionbarExceedHeight(parser.getInt("home_nav_exceed_height"));
            }
        }
        // Tells listeners to reload the theme from the new prefs.
        EventBus.getDefault().post(new EventData(ShowEvent.THEME_CHANGE));
    }

    /**
     * Wipes every stored theme value, the current theme id included, then notifies listeners the
     * same way openZip does.
     */
    private void cancelTheme() {
        ThemePrefs.get().clear();
        EventBus.getDefault().post(new EventData(ShowEvent.THEME_CHANGE));
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Cancels a pack download started by downloadThemeRes if the screen closes first.
        if (mFileDownloader != null) {
            mFileDownloader.cancel();
        }
    }
}
