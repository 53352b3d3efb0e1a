/*
 * Serves as an invisible relay for desktop shortcuts. It checks the stored login, reads a
 * DesktopShortCut from the launching intent and sends the user to a live room, a work screen, a
 * web page or a chat, then finishes itself. When logged in, it makes sure MainActivity exists and
 * parses at once. Otherwise it opens LoginActivity and waits for a MainActivity to be created,
 * watched through an application-wide lifecycle callback that finish() removes. Each route either
 * reuses a matching activity already running or clears the stack down to MainActivity and starts a
 * new screen after a short delay.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.family.model.FamilyPeopleEntity;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.SimpleActivityLifecycleCallbacks;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.FamilyInfoCacheUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class ShortCutHostActivity extends BaseActivity {

    /**
     * Set only on the not-logged-in path, so it stays null when the user was already logged in.
     */
    private SimpleActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // Swipe-back is turned off and the window made translucent so this short-lived host never
        // shows as a screen of its own.
        theme.setSlideBackFinish(false);
        theme.setWindowTranslucent(true);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        // Turns off the entry animation so opening the host causes no visible transition.
        overridePendingTransition(0, 0);

        Intent intent = getIntent();
        if (isLogged()) {
            MainActivity mainActivity = application.findActivityByClass(MainActivity.class);
            // MainActivity is started first when it is not alive, so the shortcut target opens
            // above it and Back leads to the main screen.
            if (mainActivity == null) {
                startActivity(MainActivity.class);
            }
            onIntentParse(application, intent);
        } else {
            // Every other activity is closed before the login screen, so the shortcut target later
            // opens into a fresh stack.
            application.finishAllActivity(ShortCutHostActivity.class);
            startActivity(LoginActivity.class);
            // The launching intent is captured here, so parsing runs only once a MainActivity is
            // created after login.
            application.addActivityLifecycleCallbacks(mActivityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (ObjUtil.equals(activity.getClass(), MainActivity.class)) {
                        onIntentParse(application, intent);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The login screen went away without a login (for example the user backed
                    // out), so the host closes itself after 350 ms.
                    if (ObjUtil.equals(activity.getClass(), LoginActivity.class) && !isLogged()) {
                        postDelayed(() -> finish(), 350);
                    }
                }
            });
        }
    }

    /**
     * Routes by type: 0 is a room id, 1 is a song id, 2 is a URL in extra, and 3 is a chat whose
     * kind is in extra and whose target is the id. An empty shortcut or an unknown type only
     * finishes. Example: type 3 with extra "2" and id 42 opens the VIP group chat for group 42.
     */
    private void onIntentParse(AppApplication application, Intent intent) {
        DesktopShortCut desktopShortCut = new DesktopShortCut(intent);
        if (desktopShortCut.isEmpty()) {
            finish();
            return;
        }
        final int type = desktopShortCut.getType();
        if(type == 0){
            startRoomActivity(application, CastUtil.parseInt(desktopShortCut.getId()));
        }else if(type == 1){
            startWorkActivity(application, desktopShortCut.getId());
        }else if(type == 2){
            startWebActivity(application, desktopShortCut.getExtra());
        }else if(type == 3){
            startMessageActivity(application, CastUtil.parseInt(desktopShortCut.getExtra()), desktopShortCut.getId());
        }else {
            finish();
        }
    }

    /**
     * There are three cases. If a KtvLiveActivity is in front, it is reused and switched to the
     * new room only when Agora.inst._roomID differs. If one is lower in the stack, it is switched
     * the same way and everything above it except this host and MainActivity is closed. If there
     * is none, the stack is cleared to MainActivity and the room is launched. Example: the current
     * room is 100 and the shortcut also points to room 100, so nothing is reset and the host just
     * finishes after 300 ms.
     */
    private void startRoomActivity(AppApplication application, int roomId) {
        Runnable runnable = () -> {
            ActivityUtil.startKtvLiveActivity(this, roomId);
            finish();
        };
        Activity currentActivity = application.getCurrentActivity();
        if(currentActivity instanceof KtvLiveActivity){
            KtvLiveActivity ktvLiveActivity = (KtvLiveActivity) currentActivity;
            if (Agora.inst._roomID != roomId) {
                ktvLiveActivity.resetRoom(roomId);
            }
            runnable = null;
        }else {
            KtvLiveActivity ktvLiveActivity = application.findActivityByClass(KtvLiveActivity.class);
            if(ktvLiveActivity == null){
                application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class);
            }else {
                if (Agora.inst._roomID != roomId) {
                    ktvLiveActivity.resetRoom(roomId);
                }
                application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class, KtvLiveActivity.class);
                runnable = null;
            }
        }
        // A null runnable means an existing room was reused, so the host only finishes. Otherwise
        // the room starts after 250 ms and the runnable finishes the host.
        if(runnable != null){
            postDelayed(runnable, 250);
        }else {
            postDelayed(this::finish, 300);
        }
    }

    /**
     * Follows the same pattern as the room route, keyed by song id. A WorkActivity showing a
     * different song is closed rather than reused, and a new one is started for songId.
     */
    private void startWorkActivity(AppApplication application, long songId) {
        Runnable runnable = () -> {
            WorkActivity.start(this, songId);
            finish();
        };
        Activity currentActivity = application.getCurrentActivity();
        if (currentActivity instanceof WorkActivity) {
            WorkActivity activity = (WorkActivity) currentActivity;
            // The front work screen shows another song, so everything is cleared back to
            // MainActivity and the runnable starts the requested song.
            if(activity.getSongId() != songId){
                application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class);
            }else {
                runnable = null;
            }
        } else {
            WorkActivity activity = application.findActivityByClass(WorkActivity.class);
            if (activity == null) {
                application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class);
            } else if (activity.getSongId() != songId) {
                application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class);
            } else {
                // Keep the existing work screen but close whatever sits above it.
                application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class, WorkActivity.class);
                runnable = null;
            }
        }
        if(runnable != null){
            postDelayed(runnable, 250);
        }else {
            postDelayed(this::finish, 300);
        }
    }

    /**
     * Pauses the app's music player, then closes everything except this host, MainActivity and any
     * WebViewActivity. An existing WebViewActivity is reused by loading the URL into it; otherwise
     * a new one is started. An empty extra only finishes.
     */
    private void startWebActivity(AppApplication application, String extra) {
        if(TextUtil.isEmpty(extra)){
            finish();
            return;
        }
        AppMusicMediaPlayer.get().pause();
        application.finishAllActivity(ShortCutHostActivity.class, MainActivity.class, WebViewActivity.class);
        WebViewActivity webViewActivity = application.findActivityByClass(WebViewActivity.class);
        if (webViewActivity != null) {
            webViewActivity.loadUrl(extra);
            finish();
        }else {
            ActivityUtil.startWebActivity(extra);
            finish();
        }
    }

    /**
     * A type of 2 means a VIP group and 1 a family group; any other value opens a one-to-one chat.
     * The id is the group or peer id. Each branch closes the host 350 ms after acting.
     */
    private void startMessageActivity(AppApplication application, int type, long id){
        // Runs only just before a new chat is opened, so earlier conversation screens do not pile
        // up beneath it.
        Action0 finishMessageActivityAction = () -> {
            // 结束掉之前的MessageActivity
            for (Activity activity : application.getStartedActivities()) {
                if (activity instanceof MessageActivity) {
                    ((MessageActivity) activity).finish();
                }
            }
        };
        // Fetches the group's members and opens the chat only if the current user (getLastUserId)
        // is among them.
        if(type == 2){
            SongDataMgr3 groupUserSongDataMgr3 = SongDataMgr3.with(this).groupGetGroupMemberInfo(id)
                    .setErrorRetry(ErrorRetry.obtain()).showLoading();
            groupUserSongDataMgr3.into(VipGroupUser.class, (res, lists, extra) -> {
                if(res.isSuccessful()){
                    boolean isMember = false;
                    for (Object member : lists) {
                        // The list arrives untyped, so each entry is cast to VipGroupUser before
                        // its uid is compared.
                        if(((VipGroupUser) member).getUid() == getLastUserId()){
                            isMember = true;
                            break;
                        }
                    }
                    if(isMember){
                        finishMessageActivityAction.onAction();
                        startActivity(VipGroupMessageActivity.createIntent(this, id, ""));
                        postDelayed(this::finish, 350);
                        return;
                    }else {
                        TipHelper.showShort(R.string.short_cut_im_not_group_member);
                    }
                }
                // This point is reached when the request failed or the user is not a member, so
                // the user is sent to the message tab of MainActivity instead.
                MainActivity mainActivity = application.findActivityByClass(MainActivity.class);
                if(mainActivity != null){
                    mainActivity.selectMessage();
                }
                postDelayed(this::finish, 350);
            });
        }else if(type == 1){
            // Fetches the family detail, reusing a cached response within 3000. Membership is
            // worked out in subscribeIO and acted on in observable.
            SongDataMgr3 observable = SongDataMgr3.with(this).getFamilyDetail(CastUtil.parseInt(id));
            observable.setCacheDuration(3000).showLoading()
                    .setErrorRetry(ErrorRetry.obtain())
                    .subscribe(new SongDataMgr3.Observable<Boolean>() {
                        // Filled in subscribeIO and read in observable for the group_name extra,
                        // so it relies on that call order.
                        private String mFamilyName;

                        @Override
                        public Boolean subscribeIO(HttpRes data) {
                            if(data.isUnsuccessful()){
                                return Boolean.FALSE;
                            }else {
                                FamilyInfoEntity familyInfoEntity = new FamilyInfoEntity(data.toJSONObject());
                                mFamilyName = familyInfoEntity.getFamilyName();
                                // Stores the family's cover and name by family id as a side effect
                                // of the lookup.
                                FamilyInfoCacheUtil.put(familyInfoEntity.getFamilyId(), familyInfoEntity.getFamilyCover(), familyInfoEntity.getFamilyName());
                                boolean isMember = false;
                                List<FamilyPeopleEntity> familyPeopleEntities = CollectionUtil.list(familyInfoEntity.getMemberLists());
                                for (FamilyPeopleEntity familyPeopleEntity : familyPeopleEntities) {
                                    // Member user ids arrive as strings and are parsed before they
                                    // are compared with the current user id.
                                    if (CastUtil.parseInt(familyPeopleEntity.getUserId()) == getLastUserId()) {
                                        isMember = true;
                                        break;
                                    }
                                }
                                return isMember;
                            }
                        }

                        @Override
                        public void observable(HttpRes data, Boolean subscribeIO) {
                            boolean isMember = subscribeIO;
                            if(isMember){
                                finishMessageActivityAction.onAction();
                                Intent intent = new Intent(getContext(), FamilyGroupMessageActivity.class);
                                intent.putExtra("group_id", id);
                                intent.putExtra("group_name", mFamilyName);
                                intent.putExtra("current_uid", Long.valueOf(ConfigureUtil.getUserId()));
                                startActivity(intent);
                                postDelayed(() -> finish(), 350);
                                return;
                            }else {
                                // The not-a-member message is shown only when the request
                                // succeeded. A failed request falls back to the message tab
                                // silently.
                                if(data.isSuccessful()){
                                    TipHelper.showShort(R.string.short_cut_im_not_group_member);
                                }
                            }
                            MainActivity mainActivity = application.findActivityByClass(MainActivity.class);
                            if(mainActivity != null){
                                mainActivity.selectMessage();
                            }
                            postDelayed(() -> finish(), 350);
                        }
                    });
        }else {
            // The current user's info is read up front for the current_* extras, while requireUser
            // loads the peer before the chat opens.
            UserInfo lastUserInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
            MiniUserMgr.with(this).requireUser(CastUtil.parseInt(id), userInfo -> {
                finishMessageActivityAction.onAction();
                Intent intent = new Intent(this, PeerMessageActivity.class);
                intent.putExtra("peer_uid", id);
                // The peer's remark is shown when set; otherwise the nickname is used.
                intent.putExtra("peer_name", TextUtil.firstNotEmpty(userInfo.getRemarks(), userInfo.getNick()));
                intent.putExtra("peer_avatar", userInfo.getAvatarUrl());
                intent.putExtra("current_avatar", lastUserInfo.getAvatarUrl());
                intent.putExtra("current_name", lastUserInfo.getNick());
                intent.putExtra("current_uid", CastUtil.parseLong(lastUserInfo.getUid()));
                startActivity(intent);
                postDelayed(this::finish, 350);
            });
        }
    }

    /**
     * Counts as logged in only when the stored last uid is positive and the stored token is not
     * empty. As a side effect, it seeds UserInfoManager with that uid and account.
     */
    private boolean isLogged() {
        int lastUid = Configure.ins().getLastUid();
        String token = Configure.ins().getLastToken();
        boolean isLogged = lastUid > 0;
        isLogged = isLogged & TextUtil.isNotEmpty(token);
        if (isLogged) {
            UserInfoManager.getInstance().setMyUid(lastUid);
            UserInfoManager.getInstance().setMyAccount(Configure.ins().getLastAccount());
        }
        return isLogged;
    }

    /**
     * Suppresses the exit animation and removes the lifecycle callback, so the callback cannot
     * outlive this host and re-run parsing for a later MainActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        getAppApplication().removeActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }
}
