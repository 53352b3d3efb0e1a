/*
 * Settings screen that opens sub-setting screens and web pages and runs the maintenance actions:
 * logout, cache clearing, database backup and deletion of the filesDir/ixvavex folder. onCreate
 * wires the buttons and shows the last backup time. It also starts two background tasks that
 * measure the cache and song folder sizes and hand the text back to the UI thread. Each
 * destructive action first asks for confirmation in onViewClick, then shows mLoadingDialog, does
 * the file work on a background thread and dismisses the dialog on the UI thread. The activity is
 * registered with EventBus between onCreate and onFinish, so a language change refreshes the shown
 * language name and may restart the task.
 */
package com.ixvavex.activity.activity_v;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.database.BackUpDatabase;
import com.database.DbHelper;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AboutActivity;
import com.ixvavex.activity.AccountManagerActivity;
import com.ixvavex.activity.AudioQualityActivity;
import com.ixvavex.activity.FacebookAccountMgrActivity;
import com.ixvavex.activity.FlowSettingActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.MessageSettingActivity;
import com.ixvavex.activity.OtherSettingActivity;
import com.ixvavex.activity.SetupByLangActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SetupActivity extends BaseActivity {
    /**
     * Shared by backup, clearCache, clearSongs and the language restart; only its title changes
     * between uses, and a touch outside does not dismiss it.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_setup);
        // Registered before any event can arrive so onEventMainThread receives ShowEvent posts;
        // this is paired with the unregister in onFinish.
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog.Builder(true)
                .setCanceledOnTouchOutside(false)
                .create();
        findViewById(R.id.btn_language).setOnClickListener(v -> startActivity(SetupByLangActivity.class));
        findViewById(R.id.btn_audio_quality).setOnClickListener(v -> startActivity(AudioQualityActivity.class));
        findViewById(R.id.btn_flow).setOnClickListener(v -> startActivity(FlowSettingActivity.class));
        findViewById(R.id.btn_msg_notice).setOnClickListener(v -> startActivity(MessageSettingActivity.class));
        findViewById(R.id.btn_song_upload_notice).setOnClickListener(v -> startActivity(SetupBySongUploadNoticeActivity.class));
        findViewById(R.id.btn_privacy).setOnClickListener(v -> startActivity(SetupByPrivacyActivity.class));
        findViewById(R.id.btn_other).setOnClickListener(v -> startActivity(OtherSettingActivity.class));
        findViewById(R.id.btn_black_list).setOnClickListener(v -> startActivity(UsersBlackListActivity.class));
        findViewById(R.id.btn_id_pwd).setOnClickListener(v -> ActivityUtil.startWebActivity(getString(R.string.setting_id_pwd), HURL.$.SETTING_ID_PWD));
        // Both this button and btn_id_pwd open the same title and URL.
        findViewById(R.id.btn_id_pwd_update).setOnClickListener(v -> ActivityUtil.startWebActivity(getString(R.string.setting_id_pwd), HURL.$.SETTING_ID_PWD));
        findViewById(R.id.btn_fb_account_mgr).setOnClickListener(v -> startActivity(FacebookAccountMgrActivity.class));
        findViewById(R.id.btn_logout).setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_clear_cache).setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_backup).setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_teaching).setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_switch_account).setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_about).setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_clear_songs).setOnClickListener(this::onViewClick);
        // The label is filled only when a non-empty backup file exists; otherwise the layout's
        // default text stays.
        File backupFile = new File(getBackupPath());
        if (backupFile.exists() && backupFile.length() > 0) {
            setText(R.id.tv_backup_time, DateUtil.format("yyyy-MM-dd HH:mm:ss", backupFile.lastModified()));
        }
        // Sizes are summed in bytes as a float over the image loader disk cache, the avatar cache,
        // Glide's photo cache, the string cache, every path from getUnUseDirs and each top-level
        // folder under the app cache dir; clearCache deletes these same sources.
        Executors.newCachedThreadPool().submit(() -> {
            // 图片缓存算进来
            float cacheSize = FileUtils.getDirSize(ImageLoader.getInstance().getDiskCache().getDirectory());
            cacheSize += FileUtils.getDirSize(AppCacheDir.getAvatarCacheDir());
            //更多的cache的
            String[] unUseDirStr = AppCacheDir.getUnUseDirs();
            //Glide 图片缓存
            cacheSize += FileUtils.getDirSize(Glide.getPhotoCacheDir(this));
            //字符缓存
            cacheSize += StrCacheManager.getInstance(getApplicationContext()).getCacheSize();
            File[] cacheDirs = getCacheDirs();

            for (String tempUnUseDirStr : unUseDirStr) {
                cacheSize += FileUtils.getDirSize(tempUnUseDirStr);
            }
            for (File cacheDir : cacheDirs) {
                cacheSize += FileUtils.getDirSize(cacheDir);
            }
            // MB is a literal suffix in the pattern, so 3,145,728 bytes, which is 3 after dividing
            // by 1024 twice, formats as 3.00MB.
            DecimalFormat df = new DecimalFormat("#0.00MB");
            float v = cacheSize / 1024f / 1024f;
            String cacheSizeStr = df.format(v);
            // Views may only be touched on the UI thread, hence the hand-off from the pool thread.
            runOnUiThread(() -> setText(R.id.tv_cache_size, cacheSizeStr));
        });

        Executors.newCachedThreadPool().submit(() -> {
            // The same filesDir/ixvavex path that clearSongs deletes. If it is a plain file, its
            // own length is used.
            File songDir = new File(AppApplication.get().getFilesDir(), "ixvavex");
            long fileSize = 0;
            if (songDir.exists()) {
                fileSize = songDir.isDirectory() ? FileUtils.getDirSize(songDir) : songDir.length();
            }
            // "#0.00" keeps the leading zero, so 524,288 bytes shows as "0.50MB" and an empty or
            // absent folder shows as "0.00MB".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String strSize = decimalFormat.format(fileSize / 1024f / 1024f) + "MB";
            runOnUiThread(() -> setText(R.id.tv_songs_size, strSize));
        });

        findViewById(R.id.btn_unregister_account).setOnClickListener(v -> ActivityUtil.startWebActivity(HURL.$.UNREGISTER_ACCOUNT));
        // When no account name is stored, the numeric uid is shown instead, turned into a string
        // by concatenation.
        String account = UserInfoManager.getInstance().getMyAccount();
        if (TextUtil.isEmpty(account)) {
            account = UserInfoManager.getInstance().getMyUid() + "";
        }
        ((TextView) findViewById(R.id.tv_current_account)).setText(account);
        updateCurrentLangName();
    }

    /**
     * Handles the buttons that need more than a plain startActivity; an id not matched here does
     * nothing.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_teaching) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("ACTION_WEBVIEW_TITLE", getString(R.string.teaching));
            intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.TEACHING_URL);
            startActivity(intent);
        } else if (id == R.id.btn_logout) {
            // With no last account the dialog has no title and the logout_title text becomes its
            // message; with one, the account is formatted into logout_content.
            String title = null;
            String content = null;
            String account = Configure.ins().getLastAccount();
            if (TextUtil.isEmpty(account)) {
                content = getString(R.string.logout_title);
            } else {
                title = getString(R.string.logout_title);
                content = getString(R.string.logout_content, account);
            }
            // Only a positive button is set, and it hands the logout and the exited tip to the
            // application object.
            new AlertDialog3.Builder(true)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(R.string.exit, v1 -> getAppApplication().logout(250, () -> TipHelper.showShort(R.string.exited)))
                    .show(SetupActivity.this);
        } else if (id == R.id.btn_clear_cache) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.sure_clear_cache)
                    .setPositiveButton(R.string.ok, view -> clearCache())
                    .show(this);
        } else if (id == R.id.btn_backup) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.backup_title)
                    .setMessage(R.string.backup_content)
                    .setPositiveButton(R.string.ok, view -> backup())
                    .show(this);
        } else if (id == R.id.btn_clear_songs) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.sure_clear_songs)
                    .setPositiveButton(R.string.ok, v1 -> clearSongs())
                    .show(this);
        } else if (id == R.id.btn_switch_account) {
            startActivity(AccountManagerActivity.class);
        } else if (id == R.id.btn_about) {
            startActivity(AboutActivity.class);
        }
    }

    /**
     * The file name is appended directly, so the path getBackupDir returns must already end with a
     * separator.
     */
    private String getBackupPath() {
        return AppCacheDir.getBackupDir() + "backup.db";
    }

    /**
     * Calls DbHelper.backup for the melody and local_song names, then copies the app database file
     * backup.db to getBackupPath and sets the recovery flag in Configure, all off the UI thread.
     * The copy is made before clearTable empties BackUpDatabase's table.
     */
    private void backup() {
        mLoadingDialog.setTitle(R.string.backing_up);
        mLoadingDialog.show(this);
        Executors.newCachedThreadPool().submit(()->{
            DbHelper dbHelper = DbHelper.get();
            dbHelper.backup(getContext(), "melody");
            dbHelper.backup(getContext(), "local_song");
            File backupDbFile = getContext().getDatabasePath("backup.db");
            File backupFile = new File(getBackupPath());
            FileUtils.copy(backupDbFile, backupFile, false);
            Configure.ins().setHasRecovery(true);
            BackUpDatabase.getInstance(SetupActivity.this).clearTable();
            runOnUiThread(()->{
                mLoadingDialog.dismiss();
                TipHelper.showShort(R.string.backup_over, Gravity.CENTER);
                // The time label is updated only if the copy left a non-empty file, and it uses
                // that file's own modification time.
                if (backupFile.exists() && backupFile.length() > 0) {
                    setText(R.id.tv_backup_time, getString(R.string.backup_time, DateUtil.format("yyyy-MM-dd HH:mm:ss", backupFile.lastModified())));
                }
            });
        });

    }

    /**
     * Deletes the sources onCreate measured plus media_player_cache_dir, then hides the size label
     * instead of measuring it again.
     */
    private void clearCache() {
        mLoadingDialog.setTitle(R.string.clearing);
        mLoadingDialog.show(this);

        Executors.newCachedThreadPool().submit(()->{
            FileUtils.deleteFile(ImageLoader.getInstance().getDiskCache().getDirectory());
            // The image loader cache is removed both by deleting its folder and through its own
            // clear call.
            ImageLoader.getInstance().getDiskCache().clear();
            Glide.get(this).clearDiskCache();
            FileUtils.deleteFile(AppCacheDir.getAvatarCacheDir());
            String[] unUseDirStr = AppCacheDir.getUnUseDirs();
            File[] cacheDirs = getCacheDirs();
            //清除缓存
            StrCacheManager.getInstance(getApplicationContext()).removeAllCache();
            for (String tempUnUseDirStr : unUseDirStr) {
                FileUtils.deleteFile(tempUnUseDirStr);
            }
            for (File cacheDir : cacheDirs) {
                FileUtil.delete(cacheDir);
            }
            FileUtil.delete(new File(getCacheDir(), "media_player_cache_dir"));
            runOnUiThread(()->{
                // Glide requires clearMemory on the main thread, while clearDiskCache above must
                // run on a background thread, which is why the two are split.
                Glide.get(this).clearMemory();//清除内存占用
                TipHelper.showShort(R.string.cache_clean_over, Gravity.CENTER);
                findViewById(R.id.tv_cache_size).setVisibility(View.GONE);
                mLoadingDialog.dismiss();
            });
        });
    }

    /**
     * Keeps only the top-level directories of the app cache dir; plain files there are skipped,
     * and a null listing gives an empty array.
     */
    private File[] getCacheDirs() {
        //获取/cache_dir下的目录
        List<File> cacheDirList = new ArrayList<>();
        File[] files = AppApplication.get().getCacheDir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                cacheDirList.add(files[i]);
            }
        }
        return cacheDirList.toArray(new File[0]);
    }

    /**
     * Deletes the same filesDir/ixvavex path that onCreate measured and posts CLEAR_CACHE_MSG on
     * the UI thread for other EventBus subscribers; the size label is hidden rather than reset to
     * 0.00MB.
     */
    private void clearSongs() {
        mLoadingDialog.setTitle(R.string.clearing);
        mLoadingDialog.show(this);
        Executors.newCachedThreadPool().submit(()->{
            FileUtils.deleteFile(new File(AppApplication.get().getFilesDir(), "ixvavex"));
            runOnUiThread(()->{
                EventBus.getDefault().post(new ClientEvent(ClientEvent.CLEAR_CACHE_MSG, null));
                TipHelper.showShort(R.string.cache_clean_over, Gravity.CENTER);
                findViewById(R.id.tv_songs_size).setVisibility(View.GONE);
                mLoadingDialog.dismiss();
            });
        });
    }

    /**
     * Reads the name from SetupByLangActivity's static getter; called at creation and after each
     * language change event.
     */
    public void updateCurrentLangName() {
        String langName = SetupByLangActivity.getCurrentLanguageName();
        ((TextView) findViewById(R.id.tv_language)).setText(langName);
    }

    /**
     * Runs on the main thread because of the method-name convention of this EventBus. Only type
     * ON_LANGUAGE_CHANGED is handled, and event.data must be a Boolean, since the cast unboxes it
     * and null would throw.
     */
    public void onEventMainThread(ShowEvent event) {
        if (event.type == ShowEvent.ON_LANGUAGE_CHANGED) {
            updateCurrentLangName();
            boolean needRestartProcess = (boolean) event.data;
            // The flag is stored before the restart is scheduled, so it is already saved when
            // MainActivity starts.
            Configure.ins().setRestartForLanguage(needRestartProcess);
            if (needRestartProcess) {
                mLoadingDialog.setTitle(R.string.choosing_language);
                mLoadingDialog.show(this);
                //显示弹窗后再重启
                postDelayed(() -> {
                    Intent intent = new Intent(SetupActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the current
                    // task, this one included, and starts MainActivity as the root of a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    mLoadingDialog.dismiss();
                }, 2000);
            }
        }
    }

    @Override
    protected void onFinish() {
        // Unregistering before super.onFinish stops events from reaching a finishing activity.
        EventBus.getDefault().unregister(this);
        super.onFinish();
    }
}
