/*
 * Shows the details screen for one private-chat peer, chosen by the "uid" intent extra. From it
 * the user can add or remove the friend, set remarks, pick a chat background, search messages,
 * create a desktop shortcut, and toggle the blacklist and song-upload-notice switches. The peer is
 * bound twice: first from the local user store, then again from the server response. The switch
 * handlers and the ShowEvent bus handler share and update mCurrentUid, mUserInfo, isBlacked and
 * mIsSongUploadNotice. Observers registered in onCreate are removed in onDestroy.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.torvinor.bauhinia.activity.MessageSearchActivity;
import com.torvinor.bauhinia.event.FriendApplyEvent;
import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.databinding.ActPrivateChatDetailsBinding;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.ModifyFriendRemarksDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.UserInfoChangeEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.CreateShortCutUtil;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AlertDialogBuilder;

import de.greenrobot.event.EventBus;

public class PrivateChatDetailsActivity extends BaseActivity implements NotificationCenter.NotificationCenterObserver {
    private ActPrivateChatDetailsBinding mViewBinding;

    /**
     * Threshold for the logged-in user, not the peer. At this user level or higher, or with any
     * VIP level above 0, the tvLocked hint is hidden.
     */
    public static final int LOCKED_USER_LEVEL = 5;

    /**
     * Starts as the intent extra, or 0 when the extra is absent. bindUserInfoView then overwrites
     * it with the uid of whichever UserInfo it binds.
     */
    public int mCurrentUid;

    private UserInfo mUserInfo;
    /**
     * Last known song-upload-notice state. It is set from the initial status query, from the add
     * and cancel requests, and from SONG_UPLOAD_NOTICE events.
     */
    private boolean mIsSongUploadNotice;
    /**
     * Last known blacklist state for the peer. The switch handler reads it to skip a request that
     * would not change anything.
     */
    private boolean isBlacked;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        ActivityUtil.finishUnique(this);
        // Every later line uses mViewBinding directly, so the binding must already be set when
        // setContentView returns.
        setContentView(R.layout.act_private_chat_details, view -> mViewBinding = ActPrivateChatDetailsBinding.bind(view));
        EventBus.getDefault().register(this);
        NotificationCenter.defaultCenter().addObserver(this, "chat_bg_select_finish");
        // A missing extra gives 0, and the blacklist switch is disabled for that value below.
        mCurrentUid = getIntent().getIntExtra("uid", 0);

        // Binds local data at once so the screen is filled before the network reply arrives. The
        // server result then replaces mUserInfo and rebinds.
        mUserInfo = MiniUserMgr.with(this).getNonNullUser(mCurrentUid);
        bindUserInfoView(mUserInfo);

        // On a successful reply, the same JSON updates both MiniUserMgr and the UserInfoManager
        // cache before the view is rebound. This keeps both stores in line with what the screen
        // shows.
        SongDataMgr3.with(this).getUserAllInfo(mCurrentUid).onlyOk(res -> {
            UserInfo userInfo = new UserInfo(res.toJSONObject());
            MiniUserMgr.get().updateData(userInfo);
            UserInfoManager.getInstance().updateCache(userInfo, res.toJSONObject());
            mUserInfo = userInfo;
            bindUserInfoView(userInfo);
        });

        mViewBinding.btnAddDesktop.setOnClickListener(this::onAddDesktopClick);

        mViewBinding.switchSendSongNotice.setVisibility(checkOfficialAccount(mCurrentUid) ? View.GONE : View.VISIBLE);
        // Retried up to 3 times on timeout. The listener is attached only after the initial
        // setChecked, so until the status arrives, toggling the switch sends no request.
        SongDataMgr3.with(this).getSongUploadNoticeStatus(mCurrentUid).setTimeoutRetryCount(3).onlyOk(res -> {
            mIsSongUploadNotice = res.getJSONParser().getInt("status", 0) == 1;
            mViewBinding.switchSendSongNotice.setChecked(mIsSongUploadNotice);
            mViewBinding.switchSendSongNotice.setOnCheckedChangeListener(this::onSwitchSendSongNoticeChanged);
        });


        mViewBinding.switchToBlack.setEnabled(mCurrentUid != 0);
        // Unlike the notice switch, this listener is attached before the status query returns. The
        // setChecked in the callback therefore reaches onSwitchBlackChanged, whose isPressed check
        // makes it return.
        mViewBinding.switchToBlack.setOnCheckedChangeListener(this::onSwitchBlackChanged);
        SongDataMgr3.with(this).
                checkUserInBlacklist(mCurrentUid)
                .call(res -> {
                    // A failed query is treated as "not blacklisted".
                    isBlacked = res.isSuccessful() && res.getJSONParser().getBoolean("inBlackList");
                    mViewBinding.switchToBlack.setChecked(isBlacked);
                });
    }

    /**
     * Runs once with local data and once with the server data. Each run replaces the click
     * listeners set by the previous one and recomputes every visibility from the given user.
     */
    private void bindUserInfoView(UserInfo userInfo) {
        mCurrentUid = userInfo.getUid();
        mViewBinding.dyAvatar.loadFit(userInfo);

        NickUtil.setVipNick(mViewBinding.tvName, userInfo);
        mViewBinding.tvUid.setText(getString(R.string.me_uid, mCurrentUid));
        mViewBinding.dyAvatar.setOnClickListener(this::onUserInfoClick);
        mViewBinding.layoutUserInfo.setOnClickListener(v -> mViewBinding.dyAvatar.performClick());

        UserInfo currentUserInfo = MiniUserMgr.get().getNonNullUser(this.getLastUserId());
        // Example: user level 5 with VIP level 0 gives locked true, so tvLocked is hidden. User
        // level 4 with VIP level 0 gives false, so it is shown.
        boolean locked = (currentUserInfo.getUserLevel() >= LOCKED_USER_LEVEL || currentUserInfo.getVipLevel() > 0);
        mViewBinding.tvLocked.setVisibility(locked ? View.GONE : View.VISIBLE);

        mViewBinding.btnSetBackground.setOnClickListener(this::onSetBackgroundClick);
        mViewBinding.btnSearchHistory.setOnClickListener(v -> MessageSearchActivity.startByPeer(this, mCurrentUid));

        // The more-menu and the remarks controls show only for a non-official peer who is a
        // friend. The add-friend button, below, shows only for a non-official peer who is not a
        // friend.
        mViewBinding.ibMore.setVisibility(checkOfficialAccount(mCurrentUid) || !userInfo.isFriend() ? View.GONE : View.VISIBLE);
        mViewBinding.ibMore.setOnClickListener(v -> BottomMenuDialog.newInstance(R.string.remove_friend).setLightStatus(true).setOnMenuClickListener((dialog, position, menu) -> {
                    onDeleteFriendClick();
                    dialog.dismiss();
                }
        ).show(this));

        mViewBinding.btnAddFriend.setVisibility(checkOfficialAccount(mCurrentUid) || userInfo.isFriend() ? View.GONE : View.VISIBLE);
        mViewBinding.btnAddFriend.setOnClickListener(this::onAddFriendClick);

        mViewBinding.btnSetupRemarks.setVisibility(checkOfficialAccount(mCurrentUid) || !userInfo.isFriend() ? View.GONE : View.VISIBLE);
        mViewBinding.btnSetupRemarks.setOnClickListener(this::onSetupRemarksClick);
        mViewBinding.tvRemarks.setText(userInfo.getRemarks());
        // The remarks text follows the remarks button, so it is hidden whenever that button is.
        mViewBinding.tvRemarks.setVisibility(mViewBinding.btnSetupRemarks.getVisibility());
    }

    private void onUserInfoClick(View view) {
        if (mUserInfo != null) {
            ActivityUtil.startUserInfoActivity(mUserInfo.getUid(), mUserInfo.getNick());
        }
    }

    private void onSetBackgroundClick(View v) {
        ChatBackgroundSetupActivity.start(this, mCurrentUid);
    }

    private void onAddDesktopClick(View v) {
        if (mUserInfo == null) {
            return;
        }

        // The shortcut's id, name, message and icon all come from the currently bound mUserInfo.
        // The callback only reports success or failure with a tip.
        DesktopShortCut shortCut = new DesktopShortCut(Integer.valueOf(3))
                .setId(mUserInfo.getUid())
                .setName(mUserInfo.getNick())
                .setMessage(mUserInfo.getNick())
                .setIconPath(mUserInfo.getAvatarUrl())
                .setExtra("0");
        CreateShortCutUtil.create(this, shortCut, success -> {
            TipHelper.showShort(success ? R.string.share_add_desktop_success : R.string.share_add_desktop_error);
        });
    }

    private void onAddFriendClick(View view) {
        // Sent with an empty second argument. Result code 230002 gets a "repeat" tip. Code 230004
        // opens a dialog that shows the server message and code and links to the VIP center page.
        // Any other failure shows the server toast.
        SongDataMgr3.with(this).addFriendApply(mCurrentUid, "").showLoading().call(res -> {
            if (res.isSuccessful()) {
                TipHelper.showShort(R.string.added_friend_hint);
            } else if (res.getCode() == 230002) {
                TipHelper.showShort(R.string.added_friend_repeat_hint);
            } else if (res.getCode() == 230004) {
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.apply_friend_error)
                        .setMessage(res.getMsg())
                        .setSubMessage("(" + res.getCode() + ")")
                        .setPositiveButton(R.string.vip_tip_open, v -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                        .show(PrivateChatDetailsActivity.this);

            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onDeleteFriendClick() {
        // The request carries a remove-friend confirmation dialog builder. On success the local
        // model and the views are updated directly instead of through bindUserInfoView, and a
        // FriendApplyEvent of type 5 is posted for other listeners.
        SongDataMgr3.with(this).deleteFriend(mCurrentUid)
                .alertDialog(new AlertDialog3.Builder(true)
                        .setTitle(R.string.remove_friend)
                        .setMessage(R.string.remove_friend_hint)
                        .setPositiveButton(R.string.conform))
                .call(res -> {
                    if (res.isSuccessful()) {
                        mUserInfo.setFriend(false);
                        // Clearing the remarks matches the hidden remarks views: the peer is no
                        // longer a friend, so no remark applies.
                        mUserInfo.setRemarks("");
                        mViewBinding.ibMore.setVisibility(View.GONE);
                        mViewBinding.btnAddFriend.setVisibility(View.VISIBLE);

                        mViewBinding.btnSetupRemarks.setVisibility(View.GONE);
                        mViewBinding.tvRemarks.setVisibility(View.GONE);
                        TipHelper.showShort(R.string.remove_success);
                        EventBus.getDefault().post(new FriendApplyEvent(5, mUserInfo.getUid()));
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onSetupRemarksClick(View view) {
        // After the dialog reports new remarks, the same value goes into mUserInfo, the text view
        // and MiniUserMgr. A UserInfoChangeEvent of type 1 is also posted so other screens can
        // refresh.
        ModifyFriendRemarksDialog.newInstance(mCurrentUid, mUserInfo.getRemarks())
                .setOnModifyCallback(remarks -> {
                    mUserInfo.setRemarks(remarks);
                    mViewBinding.tvRemarks.setText(remarks);
                    MiniUserMgr.get().updateData(mUserInfo);
                    EventBus.getDefault().post(new UserInfoChangeEvent(1, mCurrentUid, remarks));
                })
                .show(this);
    }

    public void onSwitchBlackChanged(CompoundButton compoundButton, boolean b) {
        // Only changes made while the user presses the switch continue. The reverting setChecked
        // calls below and those from queries and events return here, so they send no new request.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (b) {
            // An official account cannot be blacklisted. The dialog's only button puts the switch
            // back to off.
            if (checkOfficialAccount(mCurrentUid)) {
                // 官方账号
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.alert_tip_title)
                        .setMessage(R.string.blacklist_push_not)
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.ok, view -> compoundButton.setChecked(false))
                        .setCanceledOnTouchOutside(false)
                        .show(this);
                return;
            } else if(isBlacked){
                return;
            }

            // Cancelling this dialog unchecks the switch. Confirming lets putUserToBlacklist
            // proceed with a loading indicator.
            final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(true)
                    .setTitle(R.string.alert_tip_title)
                    .setMessage(R.string.blacklist_hint)
                    .setPositiveButton(R.string.ok)
                    .setNegativeButton(R.string.cancel, v -> compoundButton.setChecked(false))
                    .setMessageGravity(Gravity.CENTER);
            SongDataMgr3.with(this).putUserToBlacklist(mCurrentUid)
                    .alertDialog(dialogBuilder)
                    .showLoadingNow(R.string.loading)
                    .call(result -> {
                        // On success the switch is set from the result and BLACK_EVENT is posted.
                        // On failure the switch is reverted and a tip shows the result code.
                        if (result.isSuccessful()) {
                            isBlacked = true;
                            compoundButton.setChecked(true);
                            TipHelper.showShort(R.string.to_black_tip_sussce);
                            EventBus.getDefault().post(new ShowEvent(ShowEvent.BLACK_EVENT, true));
                        } else {
                            compoundButton.setChecked(false);
                            TipHelper.showShort(TextUtil.getString(R.string.to_black_tip_fail, result.getCode()));
                        }
                    });
        } else {
            // Not blacklisted, so there is nothing to remove.
            if(!isBlacked){
                return;
            }
            SongDataMgr3.with(this).pushUserToBlacklist(mCurrentUid)
                    .showLoadingNow(R.string.loading)
                    .call(result -> {
                        if (result.isSuccessful()) {
                            isBlacked = false;
                            compoundButton.setChecked(false);
                            TipHelper.showShort(R.string.move_black_tip_sussce);
                            EventBus.getDefault().post(new ShowEvent(ShowEvent.BLACK_EVENT, false));
                        } else {
                            compoundButton.setChecked(true);
                            TipHelper.showShort(TextUtil.getString(R.string.move_black_tip_fail, result.getCode()));
                        }
                    });
        }
    }

    /**
     * Uses the same pattern as the blacklist switch. A dialog's cancel button restores the
     * previous state, and a failed request reverts the switch.
     */
    public void onSwitchSendSongNoticeChanged(CompoundButton compoundButton, boolean b) {
        if (!compoundButton.isPressed()) {
            return;
        }
        if (b) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder()
                    .setHideTitle()
                    .setMessage(R.string.send_song_message_0)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.ok_ok)
                    .setNegativeButton(R.string.cancel, v -> {
                        compoundButton.setChecked(false);
                    });
            SongDataMgr3.with(this).songUploadNoticeAdd(mCurrentUid)
                    .alertDialog(dialogBuilder)
                    .showLoading()
                    .call(res -> {
                        if (res.isSuccessful()) {
                            mIsSongUploadNotice = true;
                            TipHelper.showShort(R.string.setting_success);
                        } else if (res.getCode() == 208001) {
                            mIsSongUploadNotice = true;
                        } else {
                            TipHelper.showShort(res.getToast());
                            compoundButton.setChecked(false);
                        }
                    });
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(true)
                    .setHideTitle()
                    .setMessage(R.string.send_song_message_1)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.ok_ok)
                    .setNegativeButton(R.string.cancel, v -> {
                        compoundButton.setChecked(true);
                    });
            SongDataMgr3.with(this).songUploadNoticeCancel(mCurrentUid).alertDialog(dialogBuilder).showLoading().call(res -> {
                if (res.isSuccessful()) {
                    mIsSongUploadNotice = false;
                    TipHelper.showShort(R.string.song_upload_notice_stopped);
                } else if (res.getCode() == 208001) {
                    mIsSongUploadNotice = false;
                } else {
                    TipHelper.showShort(res.getToast());
                    compoundButton.setChecked(true);
                }
            });
        }
    }

    @Override
    public void onNotification(Notification notification) {
        // Closes this screen once a chat background has been chosen, unless arg1 equals
        // "message_activity_start".
        if (ObjUtil.unequals("message_activity_start", notification.arg1)) {
            if (ObjUtil.equals("chat_bg_select_finish", notification.name)) {
                finish();
            }
        }
    }

    /**
     * Called on the main thread by the EventBus registered in onCreate. It keeps the switches in
     * sync when the blacklist or notice state changes, including from this screen's own posts.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ShowEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == ShowEvent.BLACK_EVENT) {
            // Unboxed without a check, so this event type must carry a non-null Boolean. Type
            // SONG_UPLOAD_NOTICE below checks with instanceof instead.
            boolean blacked = (Boolean) event.data;
            // The field is updated before setChecked, so the handler sees the new state if it is
            // reached, although the isPressed check already stops it.
            isBlacked = blacked;
            if (mUserInfo != null) {
                mUserInfo.setInBlackList(blacked);
            }
            mViewBinding.switchToBlack.setChecked(blacked);
        }else if(event.type == ShowEvent.SONG_UPLOAD_NOTICE){
            if(event.data instanceof Boolean){
                mIsSongUploadNotice = (Boolean)event.data;
                mViewBinding.switchSendSongNotice.setChecked(mIsSongUploadNotice);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both registrations made in onCreate so that neither center delivers to a
        // destroyed activity.
        NotificationCenter.defaultCenter().removeObserver(this);
        EventBus.getDefault().unregister(this);
    }
}
