/*
 * Hosts a karaoke recording session. It stops the music service, keeps the screen on and loads the
 * user's saved background. It then asks for permissions and shows either the video or the audio
 * singing fragment, chosen by the is_mv extra. The action menu offers a melody report, a scoring
 * page and a background switch. The background switch is unlocked for VIP users or for user level
 * 15 and up. A selected background reaches the screen through the background helper's
 * notifications, and the helper is destroyed when the activity finishes. Back presses go to the
 * fragments first.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torvinor.bauhinia.activity.CutoverBackGroundHelper;
import com.torvinor.bauhinia.activity.SelectBackGroundActivity;
import com.torvinor.bauhinia.tools.Notification;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SongScoringActivity;
import com.ixvavex.base.BaseDarkActionBarActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.fragments.SingSongMusicFragment;
import com.ixvavex.fragments.SingSongVideoFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.EventNotify;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SingSongActivity extends BaseDarkActionBarActivity {
    /**
     * Level needed to unlock the background option without VIP; e.g. a non-VIP user at level 14
     * sees the locked item.
     */
    private static final int SET_BACKGROUND_LEVEL = 15;
    private SingRecordData mSingRecordData;
    private ImageView mIvBackground;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        // 停止音乐服务
        EventNotify.stopMusicService();
        // 设置不灭屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sing_song);

        // Without this extra no fragment is created and the screen shows only its background.
        mSingRecordData = getIntent().getParcelableExtra("SingRecordData");
        boolean mIsMv = getIntent().getBooleanExtra("is_mv", false);

        mIvBackground = findViewById(R.id.iv_background);
        // The background helper is tied to this class name and the current user id; its
        // notifications go to onNotification, and onFinish destroys it.
        CutoverBackGroundHelper.getInstance()
                .setFileCachePaht(getClass().getSimpleName(), getLastUserId())
                .addHandlerPhotoObserver(this::onNotification)
                .createBuilder()
                .loadBackGroundPhoto(true);

        if (mSingRecordData != null) {
            checkPermissionsAndCreateFragment(mIsMv);
        }
    }

    /**
     * MV mode also needs the camera on top of storage and audio. The fragment is built before the
     * request, so the result callback only commits it.
     */
    private void checkPermissionsAndCreateFragment(boolean mIsMv){
        Fragment fragment;
        String[] permissions;
        if (mIsMv) {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
            };
            fragment = SingSongVideoFragment.newInstance(mSingRecordData);
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
            fragment = SingSongMusicFragment.newInstance(mSingRecordData);
        }
        requestPermissions(Permissions.obtain(permissions), (isGranted, notGrantedPermission) -> {
            if (isGranted) {
                // commitAllowingStateLoss lets the commit go through even if the permission result
                // arrives after the activity's state was saved. A denied permission closes the
                // screen instead.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment, "tag_song").commitAllowingStateLoss();
            } else {
                finish();
            }
        });
    }

    @Override
    protected ArrayList<Integer> onActionMenuCreate(ArrayList<Integer> menus) {
        boolean duet = false;
        int chorusType = 0;
        if (mSingRecordData != null) {
            // Bit value 2 of recordModel marks chorus permission.
            boolean chorusPerm = (mSingRecordData.recordModel & 2) > 0;
            duet = chorusPerm && !mSingRecordData.isCreateChorus;
            chorusType = mSingRecordData.chorusType;
            // Replaces the first result: duet ends true only if a music file path is set, this is
            // not a chorus being created, and the earlier value was false. E.g. recordModel 2, not
            // creating, with a path gives false; recordModel 0 with a path gives true.
            duet = TextUtil.isNotEmpty(mSingRecordData.musicFilePath) && !mSingRecordData.isCreateChorus && !duet;
        }

        // The report item appears for a duet or when chorusType is 1; the scoring item appears
        // only for a duet.
        if(duet){
            menus.add(R.string.report_melody_question);
        }else if(chorusType == 1){
            menus.add(R.string.report_melody_question);
        }
        if(duet){
            menus.add(R.string.score_scored_title);
        }

        // A missing level counts as 0. VIP level above 0 or user level of at least 15 gives the
        // unlocked background item, otherwise the locked one.
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
        UserNormalLevelInfo levelInfo = userInfo.getUserNormalLevelInfo();
        int userLevel = 0;
        if(levelInfo != null){
            userLevel = CastUtil.parseInt(levelInfo.getUser_level());
        }
        menus.add(userInfo.getVipLevel() > 0 || userLevel >= SET_BACKGROUND_LEVEL
                ? R.string.score_cutover_bg : R.string.score_cutover_bg_locked);
        return menus;
    }

    @Override
    protected void onActionMenuClick(BottomMenuDialog.Menu menu) {
        // Menus are matched by their text id. The report item opens a web page with the melody id
        // sent as a header, and the locked item offers a link to the VIP center.
        if(menu.getTextId() == R.string.report_melody_question){
            Intent intent = new Intent(SingSongActivity.this, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url_header",
                    new String[]{"melodyId", String.valueOf(mSingRecordData.musicID)});
            intent.putExtra("ACTION_WEBVIEW_TITLE", menu.getText());
            intent.putExtra("ACTION_WEBVIEW_URL", HURL.$.reportMelodyQuestion(mSingRecordData.musicID));
            startActivity(intent);
        }else if(menu.getTextId() == R.string.score_scored_title){
            if(mSingRecordData != null){
                SongScoringActivity.startActivity(this, mSingRecordData.musicID);
            }
        }else if(menu.getTextId() == R.string.score_cutover_bg){
            SelectBackGroundActivity.startActivity(getContext(), getString(R.string.set_record_title), 1);
        }else if(menu.getTextId() == R.string.score_cutover_bg_locked){
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.alert_title_tips)
                    .setMessage(R.string.record_cutover_bg_tip)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.vip_tip_open, view -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                    .setNegativeButton(R.string.vip_tip_know)
                    .show(this);
        }
    }

    private void onNotification(Notification notification) {
        if (TextUtil.isNotEmpty(notification.name)) {
            // Only a completed background selection that carries a Bitmap is applied; the image is
            // then dimmed with a half-transparent black filter.
            if ("chat_bg_select_complete".equals(notification.name) && notification.obj instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) notification.obj;
                CutoverBackGroundHelper.getInstance().cutoverBackGround(mIvBackground, bitmap);
                mIvBackground.setColorFilter(Color.parseColor("#80000000"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each added BaseFragment is offered the back press in turn; the first one returning true
        // consumes it and the activity stays open.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList){
            if (fragment.isAdded() && fragment instanceof BaseFragment
                    && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        CutoverBackGroundHelper.getInstance().destroy();
    }
}
