/*
 * Runs a KTV live room screen. onCreate logs into Agora, pauses app music, takes audio focus, then
 * builds one KtvLiveFragment under a fixed tag and binds it to a KtvLivePresenter backed by
 * KtvLiveDataSourceImpl. Extra fragments are stacked over the content frame by showFragment, with
 * a transparent overlay that pops the back stack when tapped. Back presses pass through back-stack
 * entries, the input panel, visible BaseFragments, an exit-time gift pack dialog and finally a
 * quit confirmation. resetRoom rebuilds the presenter and fragment for a new room id, and onFinish
 * releases audio focus, the presenter, the Agora room and the KTV sound pool.
 */
package com.ixvavex.ktv;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatetia.DeveloperPrefs;
import com.facebook.CallbackManager;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.NewGiftPackDialog;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.data.source.KtvLiveDataSourceImpl;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.presenters.KtvLivePresenter;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.NewcomerGiftPackInfo;
import com.ixvavex.shared_prefs.NewGiftPackPrefs;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SoundPoolQueue;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.UploadLogUtil;

import java.util.List;

public class KtvLiveActivity extends BaseActivity {
    private FrameLayout mContentContainer;
    private KtvLiveFragment mFragment;
    private KtvLivePresenter mPresenter;
    public CallbackManager facebookManager;
    private View mBtnDialogClose;
    /**
     * Set only by showComerGiftPackDialog(0) and never reset, so the exit-time gift pack dialog
     * appears at most once per activity instance.
     */
    private boolean mIsShowComerGiftPackDialogByFinish;// 关闭界面时是否已显示过新人礼包
    /**
     * Non-null only after a successful request returned a non-empty product id. It gates
     * showComerGiftPackDialog and is cleared on dialog dismiss once the prefs record the pack as
     * complete.
     */
    private NewcomerGiftPackInfo mNewComerGiftPackInfo;

    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, because AudioManager
     * matches the release to the listener the focus was requested with.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setLightStatusBar(false);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(@NonNull AppApplication app, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before the user check below, so the Agora login happens
        // even when the activity finishes at once.
        Agora.inst.login();
        super.onCreate(app, savedInstanceState);

        AppMusicMediaPlayer.get().pause();

        setContentView(R.layout.activity_ktv_live);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created before the early return so onActivityResult always has a manager to forward to.
        facebookManager = CallbackManager.Factory.create();

        // With no logged-in user the activity finishes immediately, leaving mFragment and
        // mPresenter null; onFinish and several methods null-check them for this reason.
        if (UserInfoManager.getInstance().getMyInfo() == null) {
            finish();
            return;
        }

        mContentContainer = findViewById(R.id.contentFrame);

        UserInfoManager.getInstance().updateMyInfo();

        Configure.ins().setRecordMusicTone(0);


        requestAudioFocus();

        // Reuses a fragment that survived recreation or adds a new one. The presenter below is
        // bound to whichever instance comes back.
        mFragment = createOrReplaceKtvLiveFragment(mContentContainer, ResUtil.getStatusBarHeight());

        mPresenter = KtvLivePresenter.obtain(this,
                mFragment,
                new KtvLiveDataSourceImpl());
        mFragment.setPresenter(mPresenter);

        getAndCheckNewComerGiftPackInfo();

        requestBluetoothConnectPermissionVSdkInt12();

    }

    private void requestBluetoothConnectPermissionVSdkInt12() {
        // BLUETOOTH_CONNECT is a runtime permission from API 31 (S) on, so nothing is requested on
        // older systems. showDialog(false) is passed to Permissions for this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 延迟15s再请求
            postDelayed(() -> requestPermissions(Permissions.obtain(Manifest.permission.BLUETOOTH_CONNECT).showDialog(false)), 15000);
        }
    }

    /**
     * Skipped when developer prefs hide automatic dialogs or when the prefs for the last uid
     * already record completion. A success with an empty product id marks completion so later
     * entries skip the request. A failure changes nothing, so the request repeats on the next
     * entry.
     */
    private void getAndCheckNewComerGiftPackInfo() {
        if (DeveloperPrefs.instance.isHideAutoDialog()) return;
        NewGiftPackPrefs pref = new NewGiftPackPrefs(Configure.ins().getLastUid());
        // 已完成则不再请求新人礼包
        if (pref.isComplete()) return;
        NewcomerGiftPackInfo.request(this, (res, info) -> {
            if (res.isSuccessful()) {
                if (TextUtil.isNotEmpty(info.getProductId())) {
                    mNewComerGiftPackInfo = info;
                } else {
                    pref.setComplete();
                }
            }
        });
    }

    /**
     * @param type 0：关闭界面时显示
     */
    public boolean showComerGiftPackDialog(int type) {
        // Shows only when info is loaded and the prefs allow this type today. The show time is
        // stored per type right after show. Returns true when shown so onBackPressed stops there
        // instead of showing the quit alert.
        NewGiftPackPrefs pref = new NewGiftPackPrefs(Configure.ins().getLastUid());
        if (mNewComerGiftPackInfo != null && pref.isTodayShowing(type)) {
            // 关闭界面的弹窗 只显示一次
            if (type == 0 && mIsShowComerGiftPackDialogByFinish) {
                return false;
            }
            NewGiftPackDialog dialog = NewGiftPackDialog.newInstance(type, mNewComerGiftPackInfo.getImage(), mNewComerGiftPackInfo.getProductId());
            // Info is dropped on dismiss only if the pack was completed meanwhile; otherwise it
            // stays available for later calls.
            dialog.setOnDismissListener(dialog1 -> {
                if (pref.isComplete()) {
                    mNewComerGiftPackInfo = null;
                }
            });
            dialog.show(KtvLiveActivity.this);
            pref.setShowTime(type, System.currentTimeMillis());
            if (type == 0) {
                mIsShowComerGiftPackDialogByFinish = true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KtvRoomInfo info = intent.getParcelableExtra("info");
        KtvRoomInfo oldInfo = getIntent().getParcelableExtra("info");
        // Only toasts when both intents carry room info with different ids; this method does not
        // switch rooms.
        if (info != null && oldInfo != null && info.getId() != oldInfo.getId()) {
            TipHelper.showShort(getString(R.string.enter_another_room, info.getId()));
        }
    }

    /**
     * Looks up the fixed tag. A live KtvLiveFragment found there is shown and reused. Any other
     * fragment under that tag is removed, and a new instance with the given status bar height
     * replaces the container's content. Commits allow state loss, so this can run after state is
     * saved.
     */
    private KtvLiveFragment createOrReplaceKtvLiveFragment(ViewGroup container, int statusBarHeight) {
        Fragment tmp = getSupportFragmentManager().findFragmentByTag("abc_ktv_live_fm_ixvavex");
        if (tmp != null && !tmp.isRemoving()) {
            if (tmp instanceof KtvLiveFragment) {
                KtvLiveFragment fm = (KtvLiveFragment) tmp;
                getSupportFragmentManager().beginTransaction().show(tmp).commitAllowingStateLoss();
                return fm;
            }
            getSupportFragmentManager().beginTransaction().remove(tmp).commitAllowingStateLoss();
        }
        KtvLiveFragment frag = KtvLiveFragment.newInstance(statusBarHeight);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), frag, "abc_ktv_live_fm_ixvavex").commitAllowingStateLoss();
        return frag;
    }

    public void showFinishAlert() {
        new AlertDialog3
                .Builder(false)
                .setMessage(R.string.confirm_to_quit_ktv)
                .setPositiveButton(R.string.ok, v -> {
                    // The RoomId extra, 0 when absent, is used only for the exit log entry.
                    int roomId = getIntent().getIntExtra("RoomId", 0);
                    UploadLogUtil.get().writeRoomLog(roomId, "退出房间");
                    finish();
                }).show(KtvLiveActivity.this);
    }

    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // Requests STREAM_MUSIC with AUDIOFOCUS_GAIN. Any exception is swallowed so entering
            // the room goes on.
            audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        mOnAudioFocusChangeListener = null;
    }

    @Override
    public void onBackPressed() {
        // Order: pop a stacked fragment first, then close an open input panel, then let visible
        // fragments consume the press, then offer the gift pack, and only then ask to quit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            final KtvLiveFragment fm = mFragment;
            if (fm != null && fm.isInputShow()) {
                fm.hiddenAllInputPanel();
            } else {
                // Fragments are tried in FragmentManager list order; the first added, visible
                // BaseFragment whose onBackPressed returns true ends handling.
                for (final Fragment frag : getSupportFragmentManager().getFragments()) {
                    if (frag.isAdded() && !frag.isHidden()) {
                        if (frag instanceof BaseFragment) {
                            if (((BaseFragment) frag).onBackPressed()) {
                                return;
                            }
                        }
                    }
                }
                // Type 0 is the exit-time gift pack. If it is available and not yet shown, this
                // press shows it instead of the quit alert.
                if (showComerGiftPackDialog(0)) {
                    return;
                }
                showFinishAlert();
            }
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        abandonAudioFocus();

        // Null when onCreate returned early or after a previous destroy here.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        Agora.inst.leaveRoom();
        SoundPoolQueue.getKtvSoundHelper().release();
    }

    private void logMsg(String s) {
    }

    public void showFragment(Fragment dialog, int enterAnim, int exitAnim) {
        // The full-size transparent overlay is created on the first call and added to the content
        // frame. The fragment is added to the same container afterwards and draws above it, so
        // only taps its views don't take reach the overlay and pop the top entry. The back stack
        // listener hides the overlay whenever the stack empties.
        if (mBtnDialogClose == null) {
            mBtnDialogClose = new View(this);
            mBtnDialogClose.setBackgroundColor(0);
            mContentContainer.addView(mBtnDialogClose, -1, -1);
            mBtnDialogClose.setOnClickListener(v -> getSupportFragmentManager().popBackStack());
            getSupportFragmentManager().addOnBackStackChangedListener(() -> mBtnDialogClose.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.GONE : View.VISIBLE));
        }
        mBtnDialogClose.setVisibility(View.VISIBLE);

        // The simple class name serves as both back stack name and tag, which popFragment(Class)
        // and fragmentIsShowing depend on. Two fragments of one class share that name.
        String tag = dialog.getClass().getSimpleName();
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(tag)
                .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
                .add(mContentContainer.getId(), dialog, tag)
                .commitAllowingStateLoss();
    }

    @Deprecated
    public void showBottomFragment(Fragment dialog) {
        showFragment(dialog, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }


    public void popFragment() {
        // Does nothing once destroyed or when the stack is empty; otherwise pops only the top
        // entry.
        if (isDestroyed()) return;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void popFragment(Class<? extends Fragment> cls) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops back to and including the newest entry with the class's simple name, taking any
            // entries above it too.
            getSupportFragmentManager().popBackStack(cls.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public List<Fragment> getFragment() {
        return getSupportFragmentManager().getFragments();
    }

    public boolean fragmentIsShowing(Class<? extends Fragment> cls) {
        Fragment frag = getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
        return frag != null && frag.isAdded() && !frag.isHidden();
    }


    public KtvLiveFragment getKtvLiveFragment() {
        return mFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookManager.onActivityResult(requestCode, resultCode, data);
    }

    public void hideDiscountGiftPacketMiniBanner() {
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.hideDiscountGiftPacketMiniBanner();
        }
    }

    public void sendRoomMsg(CharSequence text) {
        // Depends on mFragment being set, which is not the case when onCreate finished early.
        mFragment.getKtvCommentController().doSendMessage(text);
    }

    /**
     * Switches rooms in place. It does nothing while finishing or when the id equals the intent's
     * RoomId. Otherwise it stores the new id in the intent, destroys the presenter, and rebuilds
     * fragment and presenter.
     */
    public void resetRoom(int roomId) {
        if (isFinishing() || isDestroyed()) return;
        int lastId = getIntent().getIntExtra("RoomId", 0);
        if (lastId == roomId)  return;
        getIntent().putExtra("RoomId", roomId);
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        if (mFragment != null && mFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(mFragment)
                    .commitAllowingStateLoss();
            // The rebuild waits for the old instance's onFragmentDestroyed because the remove
            // commit runs later; until then createOrReplaceKtvLiveFragment could still find the
            // old fragment under the tag and reuse it. The callback is non-recursive and
            // unregisters itself after one rebuild.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    if (ObjUtil.equals(mFragment, f)) {
                        mFragment = createOrReplaceKtvLiveFragment(mContentContainer, ResUtil.getStatusBarHeight());
                        mPresenter = KtvLivePresenter.obtain(getContext(),
                                mFragment,
                                new KtvLiveDataSourceImpl());
                        mFragment.setPresenter(mPresenter);
                        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
                    }
                }
            }, false);
        } else {
            // When the fragment is not added there is nothing to wait for, so the rebuild runs at
            // once.
            mFragment = createOrReplaceKtvLiveFragment(mContentContainer, ResUtil.getStatusBarHeight());
            mPresenter = KtvLivePresenter.obtain(this,
                    mFragment,
                    new KtvLiveDataSourceImpl());
            mFragment.setPresenter(mPresenter);
        }
    }
}
