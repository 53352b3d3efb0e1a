/*
 * Shows a room's archive and settings page and lets users with a high enough role edit the room's
 * settings. onCreate takes the room from the intent, or else from a cached response keyed by room
 * id, and then calls requestData. requestData fetches the room info together with its background
 * and theme results, caches the room response, posts REFRESH_ROOM_INFO and hands the result to
 * onBindData and setBackground, which redraw every row. Each edit helper sends a request and
 * passes the response to onEditRoomInfoHttpResCall, which updates the row and the shared room
 * object on success. EventBus events trigger reloads, and the static inst lets older dialogs call
 * toBlack, updataPermit and changeOnPermit while this screen is open.
 */
package com.ixvavex.activity.activity_v;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.RoomBackgroundSetupActivity;
import com.ixvavex.activity.RoomBlacklistActivity;
import com.ixvavex.activity.RoomThemeActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.adapter.RoomArchivesUserAdapter;
import com.ixvavex.agora.Zego;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.databinding.ActivityRoomArchiveBinding;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.dialog.RoomPeopleLimitDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.RoomBackgroundOwned;
import com.ixvavex.model.ThemeRoom;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.AdminsRoleMembersBean;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.preferences.ThemeRoomPrefs;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomArchivesActivity extends BaseActivity {

    /**
     * Prefix of the HttpResCacheUtil key; the room id is appended, so room 123 is cached under
     * this prefix followed by "123" and each room has its own entry.
     */
    private static final String CACHE_KEY = "0328e9dd-5ab7-4edd-8c3b-d2a16c8cd6e0";
    /**
     * The archives screen on display, or null; the older function dialogs reach it through this.
     */
    public static RoomArchivesActivity inst;
    /**
     * Owner level from which the background features unlock for a personal room whose owner has no
     * VIP level; setBackground also shows it as the "Lv." badge on the locked row.
     */
    public static final int LOCKED_USER_LEVEL = 25;

    /**
     * Sends both extras; onCreate uses the id inside roomInfo when one is passed, else "room_id",
     * which falls back to 0 when absent.
     */
    public static void start(BaseUI ui, int roomId, KtvRoomInfo roomInfo) {
        Intent intent = new Intent(ui.getContext(), RoomArchivesActivity.class);
        intent.putExtra("room_id", roomId);
        intent.putExtra("room_info", roomInfo);
        ui.startActivity(intent);
    }

    /**
     * Null until the setContentView callback binds the layout; every method that touches views
     * checks it first.
     */
    private ActivityRoomArchiveBinding mViewBinding;
    /**
     * Latest room info, replaced on each successful fetch and set to null in onFinish; the cache
     * callback only fills it when it is still null.
     */
    private KtvRoomInfo mRoomInfo;
    /**
     * Family from the last bind; handleJoinBtnStatus reads it to choose the join button text.
     */
    private FamilyInfoEntity mFamilyInfo;
    private int mRoomId;

    /**
     * Types TYPE_ROOM_ON_PERMIT, TYPE_ROOM_ROLE, ROOM_THEME_CHANGE and UPDATE_ROOM_BG_NOT trigger a
     * full reload. CHANGE_JOINED_EVENT carries the apply status as a String. UPDATE_ROOM_DESC_NOT
     * carries a room id and a new notice.
     */
    public void onEventMainThread(ShowEvent showEvent) {
        switch (showEvent.type) {
            case IMProtoControler.TYPE_ROOM_ON_PERMIT:
            case IMProtoControler.TYPE_ROOM_ROLE:
                requestData();
                break;
            case ShowEvent.ROOM_THEME_CHANGE:
            case ShowEvent.UPDATE_ROOM_BG_NOT:
                requestData();
                break;
            case ShowEvent.CHANGE_JOINED_EVENT:
            {
                handleJoinBtnStatus((String) showEvent.data);
            }
            break;
            case ShowEvent.UPDATE_ROOM_DESC_NOT: // 更新房间公告
            {
                // When data is not an Integer the id becomes 0, and the check below then drops the
                // event unless the room's own id is 0.
                int roomId = showEvent.data instanceof Integer ? (int) showEvent.data : 0;
                String roomNotice = ObjUtil.toString(showEvent.arg1);
                // A notice for another room, or one that arrives before any room info exists, ends
                // the handler here.
                if (mRoomInfo == null || mRoomInfo.id != roomId) return;
                mRoomInfo.setDesc(roomNotice);
                if (mViewBinding == null) return;
                mViewBinding.menuRoomNotice.setSubText(roomNotice);
                break;
            }
        }
    }

    @Override
    protected void onCreateTheme(ActivityTheme activityTheme) {
        super.onCreateTheme(activityTheme);
        // Makes the navigation bar translucent only when the device uses gesture navigation.
        activityTheme.setTranslucentNavigationBar(DeviceDisplay.instance.isGestureNavigationBar());
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setLightStatusBar(false);
        // Registered before the first request so reload events are received; onFinish unregisters
        // it.
        EventBus.getDefault().register(this);
        // onFinish clears inst only when it still points to this instance, so an older screen
        // finishing later does not clear a newer one.
        inst = this;
        // The binding is assigned inside the inflate callback, which is why the view methods check
        // mViewBinding for null.
        setContentView(R.layout.activity_room_archive, view -> mViewBinding = ActivityRoomArchiveBinding.bind(view));

        mRoomInfo = getIntent().getParcelableExtra("room_info");
        mRoomId = mRoomInfo != null ? mRoomInfo.id : getIntent().getIntExtra("room_id", 0);
        // The blacklist launcher is created once here; the action menu and toBlack launch it with
        // the room id.
        mRoomBlacklistActivityLauncher = RoomBlacklistActivity.registerForActivityResult(this, null);

        // The cached copy is bound only when the callback's first flag is true and no room info
        // came with the intent, so a passed-in room is not replaced by older cached data; a
        // finishing screen ignores it.
        HttpResCacheUtil.get(CACHE_KEY + mRoomId, (above, cache) -> {
            if (isFinishing()) return;
            if (above && mRoomInfo == null) onBindData(this.mRoomInfo = cache.getHttpRes().parseClass(KtvRoomInfo.class));
        });
        // The network request runs whether or not a cached copy was shown, and its result replaces
        // that copy.
        requestData();
    }

    private void requestData() {
        // The callback receives three responses: room info, room background and room theme.
        SongDataMgr3.builder(this).getRoomInfo(mRoomId, (res, ress, ttss) -> {
            if (res.isSuccessful()) {
                mRoomInfo = res.parseClass(KtvRoomInfo.class);
                // The open live fragment gets the fresh room info too, so the room screen matches
                // this page.
                if (KtvLiveFragment.inst != null) KtvLiveFragment.inst.flushRoomInfo(mRoomInfo);
                // Only a successful room response is cached; it is read back on the next opening
                // of this room.
                HttpResCacheUtil.put(CACHE_KEY + mRoomId, res);
            } else {
                // If the room request fails with no earlier info, a toast is shown and nothing is
                // bound; if earlier info exists, it is kept and the background and theme results
                // below are still applied to it.
                if (mRoomInfo == null) {
                    TipHelper.showShort(res.getToast());
                    return;
                }
            }
            // Background and theme are set only when their own requests succeed; on failure the
            // room object keeps whatever values it already held.
            if (ress.isSuccessful()) mRoomInfo.setRoomBackground(ress.getJSONParser().get("info", RoomBackgroundOwned.class));
            if (ttss.isSuccessful()) mRoomInfo.setTheme(ttss.getJSONParser().get("info", ThemeRoom.class));
            EventBus.getDefault().post(new ShowEvent(ShowEvent.REFRESH_ROOM_INFO, mRoomInfo));
            // onBindData runs before setBackground because setBackground reads the background
            // row's arrow visibility that onBindData sets.
            onBindData(mRoomInfo);
            setBackground(mRoomInfo);
        });
    }

    /**
     * Rebinds every row on each load, so listeners and adapters are created again each time; the
     * lambdas capture roomInfo, and edits change that same object in place.
     */
    private void onBindData(KtvRoomInfo roomInfo) {
        if (mViewBinding == null) return;

        // Role 40 or more counts as manager here; role 30 or more shows the action button and can
        // show the presenter mic row.
        final boolean isRoomManager = roomInfo.role >= 40;
        final UserInfo userInfo = MiniUserMgr.get().getNonNullUser(CastUtil.parseInt(roomInfo.getRoomOwnerId()));

        String familyD = TextUtil.getString(roomInfo.isFamily() ? R.string.family : R.string.me_room);
        mViewBinding.tvTitle.setText(TextUtil.getString(R.string.archive_title, familyD));

        // The action button opens a one-item menu whose only entry launches the black list for
        // this room.
        mViewBinding.ibActionBtn.setVisibility(roomInfo.role >= 30 ? View.VISIBLE : View.GONE);
        new BottomMenuDialog.Builder(new int[]{ R.string.black_list }).setOnMenuClickListener((dialog, position, sheetMenu) -> {
            dialog.dismiss();
            mRoomBlacklistActivityLauncher.launch(mRoomId);
        }).bindViewClick(this, mViewBinding.ibActionBtn);

        mViewBinding.menuRoomId.setSubText(TextUtil.format("ID:%d", roomInfo.getId()));
        Glide.with(this).load(roomInfo.roomCoverUrl)
                .placeholder(R.drawable.default_image).error(R.drawable.default_image).centerCrop()
                .into(mViewBinding.ivRoomCover);
        // For non-managers the click does nothing; after a successful upload the picked file is
        // shown and then deleted 2000 ms later.
        mViewBinding.menuPickCover.setOnClickListener(v -> {
            if (!isRoomManager) return;
            editRoomCover(roomInfo.getId(), file -> {
                Glide.with(this).load(file).centerCrop().into(mViewBinding.ivRoomCover);
                postDelayed(() -> FileUtil.delete(file), 2000);
            });
        });
        mViewBinding.menuRoomName.setSubText(roomInfo.getName());
        // The room name is editable only for managers; success updates both the room object and
        // the row text.
        mViewBinding.menuRoomName.setOnClickListener(v -> {
            if (!isRoomManager) return;
            editRoomName(roomInfo.getId(), roomInfo.name, name -> {
                roomInfo.name = name;
                mViewBinding.menuRoomName.setSubText(name);
            });
        });

        VipInfoEntry vipInfoEntry = roomInfo.getVipInfoEntry();
        CharSequence sequence = NickUtil.obtainVipNick(mViewBinding.tvRoomOwned, roomInfo.getRoomOwnerName(), vipInfoEntry);
        // Gives text such as "Nick(ID:123)", with the nickname styled by NickUtil from the owner's
        // VIP info.
        mViewBinding.tvRoomOwned.setText(TextUtil.format("%s(ID:%d)", sequence, roomInfo.getRoomOwnerId()));
        Glide.with(this).load(userInfo.getAvatarUrl()).override(ResUtil.dimenDpInt(30), ResUtil.dimenDpInt(30))
                .transform(new CenterCrop(this), new GlideCircleCropTransform(this, ResUtil.dimenDpInt(1), 0xFFFFFFFF))
                .into(mViewBinding.ivRoomOwned);
        // The owner row opens a profile only when the owner id is positive; otherwise no click
        // listener is set.
        if (roomInfo.roomOwnerId > 0) mViewBinding.menuRoomOwned.setOnClickListener(v -> UserInfoActivity.startActivity(this, CastUtil.parseInt(roomInfo.roomOwnerId)));

        mViewBinding.menuRoomNotice.setSubText(roomInfo.getDesc());
        mViewBinding.menuRoomNotice.setOnClickListener(v -> RoomArchivesNoticeActivity.start(this, roomInfo, isRoomManager));

        // The home-display row is hidden but still bound, so its state and listener stay current.
        mViewBinding.menuHomeSeed.setVisibility(View.GONE); // 首页显示
        mViewBinding.menuHomeSeed.setOnCheckedTagChangeListener(checked -> mViewBinding.ivRoomShowHome.setSelected(checked));
        mViewBinding.menuHomeSeed.setCheckedTag(roomInfo.isHomeDisplay());
        // The click sends the inverse of the current state, and the tag only flips after the
        // server accepts it.
        mViewBinding.menuHomeSeed.setOnClickListener(v -> editRoomNameShowAtHome(roomInfo.getId(), !mViewBinding.menuHomeSeed.isCheckedTag(), checked -> {
            mViewBinding.menuHomeSeed.setCheckedTag(checked);
            roomInfo.setHomeDisplay(checked);
        }));
        mViewBinding.menuHomeSeed.setEnabled(isRoomManager);
        mViewBinding.menuHomeSeed.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);
        final int onPermission = CastUtil.parseInt(roomInfo.onPermission);

        // A mic permission of 10 shows on_permit_10 and 30 shows on_permit_all; any other value,
        // including an unparsable one, shows on_permit_0.
        mViewBinding.menuMicLimit.setSubText(onPermission == 10 ? R.string.on_permit_10 : onPermission == 30 ? R.string.on_permit_all : R.string.on_permit_0);
        mViewBinding.menuMicLimit.setVisibility(View.GONE);
        mViewBinding.menuMicLimit.setOnClickListener(v -> editRoomUpMicLimits(roomInfo.getId(), (data) -> {
            roomInfo.onPermission = String.valueOf(data);
            mViewBinding.menuMicLimit.setSubText(data == 10 ? R.string.on_permit_10 : data == 30 ? R.string.on_permit_all : R.string.on_permit_0);
        }));
        mViewBinding.menuMicLimit.setEnabled(isRoomManager);
        mViewBinding.menuMicLimit.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);

        // Later checks win: the default text is "all", a password changes it to "by password"
        // (managers also see the password, e.g. "…(1234)"), and permit 1 or 10 then overrides
        // both.
        final int intoPermission = CastUtil.parseInt(roomInfo.permit);
        String strLimit = TextUtil.getString(R.string.room_limits_all);
        if (TextUtil.isNotEmpty(roomInfo.getPassword())) {
            if (isRoomManager) strLimit = TextUtil.getString(R.string.room_limits_by_pwd) + "(" + roomInfo.getPassword() + ")";
            else strLimit = TextUtil.getString(R.string.room_limits_by_pwd);
        }
        if (intoPermission == 1) strLimit = TextUtil.getString(R.string.room_limits_only_manager);
        if (intoPermission == 10) strLimit = TextUtil.getString(R.string.room_limits_only_member);

        mViewBinding.menuIntoLimit.setSubText(strLimit);
        // The callback rebuilds the same text from the permit and password echoed back from the
        // request, using the same order of precedence.
        mViewBinding.menuIntoLimit.setOnClickListener(v -> editRoomIntoRoomLimit(roomInfo.getId(), (permit, pwd) -> {
            roomInfo.permit = permit;
            roomInfo.setPassword(pwd);
            int newPermit = CastUtil.parseInt(permit);
            String limitText = TextUtil.getString(R.string.room_limits_all);
            if (TextUtil.isNotEmpty(pwd)) limitText = TextUtil.getString(R.string.room_limits_by_pwd) + (isRoomManager ? "(" + pwd + ")" : "");
            if (newPermit == 1) limitText = TextUtil.getString(R.string.room_limits_only_manager);
            if (newPermit == 10) limitText = TextUtil.getString(R.string.room_limits_only_member);
            mViewBinding.menuIntoLimit.setSubText(limitText);
        }));
        mViewBinding.menuIntoLimit.setEnabled(isRoomManager);
        mViewBinding.menuIntoLimit.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);

        // The people limit row is shown only in "ktv" and "chat" rooms; a limit of 0 or below is
        // shown as unlimited.
        if (!"ktv".equals(roomInfo.mode) && !"chat".equals(roomInfo.mode)) { // 房间人数限制
            mViewBinding.menuPeopleLimit.setVisibility(View.GONE);
        } else {
            mViewBinding.menuPeopleLimit.setVisibility(View.VISIBLE);
            mViewBinding.menuPeopleLimit.setSubText(roomInfo.getLimit() > 0 ? String.valueOf(roomInfo.getLimit()) : getString(R.string.unlimited));
            mViewBinding.menuPeopleLimit.setOnClickListener(v -> editRoomPeopleLimit(roomInfo.getId(), roomInfo.getLimitOption(), limit -> {
                roomInfo.setLimit(limit);
                mViewBinding.menuPeopleLimit.setSubText(limit > 0 ? String.valueOf(roomInfo.getLimit()) : getString(R.string.unlimited));
            }));
            mViewBinding.menuPeopleLimit.setEnabled(isRoomManager);
            mViewBinding.menuPeopleLimit.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);
        }

        mViewBinding.menuManagerHistory.setVisibility(roomInfo.role >= 40 ? View.VISIBLE : View.GONE);
        mViewBinding.menuManagerHistory.setOnClickListener(v -> RoomManageHistoryActivity.start(getContext(), mRoomId));

        mViewBinding.menuRoomTheme.setOnClickListener(v -> RoomThemeActivity.start(this, mRoomId));
        mViewBinding.menuRoomTheme.setSubText(roomInfo.getTheme() != null ? roomInfo.getTheme().getName() : null);
        mViewBinding.menuRoomTheme.setEnabled(isRoomManager);
        mViewBinding.menuRoomTheme.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);

        // True for a family room, or when the owner has any VIP level or user level 25 or above;
        // e.g. a personal room whose owner is level 24 without VIP gets false.
        boolean showFunction = roomInfo.isFamily() || userInfo.getVipLevel() > 0 || userInfo.getUserLevel() >= LOCKED_USER_LEVEL;

        mViewBinding.menuRoomBackground.setEnabled(isRoomManager);
        mViewBinding.menuRoomBackground.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);

        mViewBinding.menuBackgroundDim.setCheckedTag(roomInfo.photoBlur == 1);
        mViewBinding.menuBackgroundDim.setOnCheckedTagChangeListener(checked -> mViewBinding.ivBgDim.setSelected(checked));
        // When the feature is locked, a VIP prompt is shown and no request is sent; otherwise the
        // blur state is toggled and, on success, the background is redrawn and the room update is
        // posted.
        mViewBinding.menuBackgroundDim.setOnClickListener(v -> {
            if (!showFunction) {
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.alert_title_tips)
                        .setMessage(R.string.room_cutover_bg_tip).setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.vip_tip_open, v1 -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                        .setNegativeButton(R.string.vip_tip_know).show(this);
                return;
            }
            editRoomPhotoBlur(roomInfo.getId(), !mViewBinding.menuBackgroundDim.isCheckedTag(),  checkedTag -> {
                mViewBinding.menuBackgroundDim.setCheckedTag(checkedTag);
                roomInfo.setPhotoBlur(checkedTag ? 1 : 0);
                setBackground(roomInfo);
                EventBus.getDefault().post(new ShowEvent(ShowEvent.REFRESH_ROOM_INFO, roomInfo));
            });
        });
        mViewBinding.menuBackgroundDim.setEnabled(isRoomManager);
        mViewBinding.menuBackgroundDim.setIntoIconVisible(isRoomManager ? View.VISIBLE : View.GONE);
        // The hint text under the blur row appears only when the feature is locked.
        mViewBinding.tvDimLevelTxt.setVisibility(showFunction ? View.GONE : View.VISIBLE);

        // Presenter mic needs all three conditions: a family room, role 30 or more, and "ktv"
        // mode.
        if (roomInfo.isFamily() && roomInfo.role >= 30 && "ktv".equals(roomInfo.mode)) {
            mViewBinding.menuPresenterMic.setVisibility(View.VISIBLE);
            mViewBinding.menuPresenterMic.setCheckedTag(roomInfo.isEnableHostMic());
            mViewBinding.menuPresenterMic.setOnCheckedTagChangeListener(checked -> mViewBinding.ivPresenterMic.setSelected(checked));
            mViewBinding.menuPresenterMic.setOnClickListener(v -> editRoomPresenterMic(roomInfo.getId(), !mViewBinding.menuPresenterMic.isCheckedTag(), checked -> {
                mViewBinding.menuPresenterMic.setCheckedTag(checked);
                roomInfo.setEnableHostMic(checked);
            }));
        } else {
            mViewBinding.menuPresenterMic.setVisibility(View.GONE);
        }

        mViewBinding.menuRedEnvelopesSetup.setVisibility(roomInfo.role >= 40 ? View.VISIBLE : View.GONE);
        mViewBinding.menuRedEnvelopesSetup.setOnClickListener(v -> RedEnvelopesSetupActivity.start(this, mRoomId));

        mFamilyInfo = roomInfo.getFamilyInfoEntity();
        // Family info that is missing or empty hides the family, deputy owner and admin rows.
        boolean hasFamilyInfo = mFamilyInfo != null && !mFamilyInfo.isEmpty();
        mViewBinding.menuFamilyInfo.setVisibility(hasFamilyInfo ? View.VISIBLE : View.GONE);
        mViewBinding.familyInfoView.setFamily(mFamilyInfo);
        if (hasFamilyInfo) mViewBinding.menuFamilyInfo.setOnClickListener(v -> FamilyDetailsActivity.startActivity(v.getContext(), mFamilyInfo));

        // Becomes 0 without family info, which skips the join status request below.
        int familyId = roomInfo.getFamilyInfoEntity() != null ? CastUtil.parseInt(roomInfo.getFamilyInfoEntity().getFamilyId()) : 0;
        if (roomInfo.isFamily() && familyId > 0) {
            // The status request retries up to three times; if it still fails, the join button is
            // hidden.
            SongDataMgr3.with(this).getFamilyApplyStatus(familyId).setErrorRetry(ErrorRetry.obtain(3)).call(res -> {
                if (res.isUnsuccessful()) {
                    mViewBinding.btnJoin.setVisibility(View.GONE);
                    return;
                }
                JSONObjectParser jsonParser = res.getJSONParser();
                int applyStatus = jsonParser.getInt("apply_status");
                // The button shows only when the user has no family and does not own the room.
                boolean shouldShow = !jsonParser.getBoolean("user_has_family") && roomInfo.getRoomOwnerId() != getLastUserId();
                mViewBinding.btnJoin.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                boolean enable = false;
                int textResId = R.string.archive_function_apply_to_join;
                // Status 1 shows the pending text and a full family shows the full text, both
                // disabled; otherwise the button stays enabled with the apply text. In every case
                // the click opens the family details page.
                if (applyStatus == 1) {
                    textResId = R.string.family_btn_pending;
                } else if (mFamilyInfo != null && mFamilyInfo.isPeoplesFull()) {
                    textResId = R.string.family_btn_people_full;
                } else {
                    enable = true;
                }
                mViewBinding.btnJoin.setText(textResId);
                mViewBinding.btnJoin.setOnClickListener(v -> FamilyDetailsActivity.startActivity(getContext(), familyId));
                mViewBinding.btnJoin.setEnabled(enable);
            });
        } else {
            mViewBinding.btnJoin.setVisibility(View.GONE);
        }

        mViewBinding.menuDeputyOwner.setVisibility(hasFamilyInfo ? View.VISIBLE : View.GONE);
        mViewBinding.menuDeputyOwner.setIntoIconVisible(false);

        // All three user lists start hidden and only appear when the role list request returns
        // entries for them.
        RoomArchivesUserAdapter deputyOwnerAdapter = new RoomArchivesUserAdapter();
        deputyOwnerAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        deputyOwnerAdapter.attachToRecyclerView(mViewBinding.rvDeputyOwner);
        deputyOwnerAdapter.setVisibility(false);

        mViewBinding.menuRoomAdmins.setVisibility(hasFamilyInfo ? View.VISIBLE : View.GONE);
        mViewBinding.menuRoomAdmins.setIntoIconVisible(false);

        RoomArchivesUserAdapter adminsAdapter = new RoomArchivesUserAdapter();
        adminsAdapter.setLayoutManager(new FlexboxLayoutManager(this));
        adminsAdapter.attachToRecyclerView(mViewBinding.rvAdmins);
        adminsAdapter.setVisibility(false);

        RoomArchivesUserAdapter micManagersAdapter = new RoomArchivesUserAdapter();
        micManagersAdapter.setLayoutManager(new FlexboxLayoutManager(this));
        micManagersAdapter.attachToRecyclerView(mViewBinding.rvMicMagrs);
        micManagersAdapter.setVisibility(false);

        mViewBinding.menuMicManagers.setIntoIconVisible(false);
        mViewBinding.menuMicManagers.setButtonClickable(false);
        mViewBinding.menuMicManagers.setOnClickListener(v -> {
            // The mic managers page gets the family id when family info exists and the room id
            // otherwise, plus the list already loaded.
            RoomArchivesMicManagersActivity.start(this, hasFamilyInfo ? familyId : roomInfo.id, hasFamilyInfo, isRoomManager, micManagersAdapter.getData());
        });
        // Responses are cached for 2000 ms; a failed response leaves all three lists hidden.
        SongDataMgr3.with(this).getRoomAdminRoleList(roomInfo.id).setCacheDuration(2000).waitRepeat().into(AdminsRoleMembersBean.class, (res, bean) -> {
            if (res.isUnsuccessful()) return;
            micManagersAdapter.setData(bean.getControlLists());
            micManagersAdapter.setVisibility(micManagersAdapter.getItemCount() > 0);
            // The arrow appears only for managers and only when there is at least one mic manager.
            mViewBinding.menuMicManagers.setIntoIconVisible(isRoomManager && micManagersAdapter.getItemCount() > 0);

            adminsAdapter.setData(bean.getAdminLists());
            adminsAdapter.setVisibility(adminsAdapter.getItemCount() > 0);

            deputyOwnerAdapter.setData(bean.getDeputyOwnerLists());
            deputyOwnerAdapter.setVisibility(deputyOwnerAdapter.getItemCount() > 0);
        });
    }

    /**
     * Picks the background image: first the owned background; else the room's backImage, which the
     * theme's local file replaces when the theme's use time is not earlier than the last cover
     * update time and the file exists. E.g. use time 200 and cover time 100 with the file present
     * gives the theme file and the "follow theme" label.
     */
    private void setBackground(KtvRoomInfo roomInfo) {
        if (mViewBinding == null) return;
        boolean hasRoomTheme = false;
        String roomBackgroundImage = null;
        RoomBackgroundOwned roomBackground = roomInfo.getRoomBackground();
        if (roomBackground != null) roomBackgroundImage = roomBackground.getImage();
        if (TextUtil.isEmpty(roomBackgroundImage)) {
            roomBackgroundImage = roomInfo.backImage;
            ThemeRoom theme = roomInfo.getTheme(); // 适配房间主题
            if (theme != null && theme.getUseTime() >= roomInfo.roomCoverLastUpdateTime) {
                File roomBg = new ThemeRoomPrefs(roomInfo.getId()).getResource().roomBg;
                if (roomBg != null && roomBg.exists()) {
                    roomBackgroundImage = roomBg.getAbsolutePath();
                    hasRoomTheme = true;
                }
            }
        }
        // The chosen path, which may be null, is passed with the room's blur flag.
        mViewBinding.viewRoomBackground.setRoomBackground(roomBackgroundImage, roomInfo.isPhotoBlur());
        // An owned background shows its name; a theme background shows "follow theme" and opens
        // the setup page with true; both open the setup page for this room.
        if (roomBackground != null && TextUtil.isNotEmpty(roomBackground.getImage())) {
            mViewBinding.menuRoomBackground.setSubText(roomBackground.getName());
            mViewBinding.menuRoomBackground.setOnClickListener(v -> RoomBackgroundSetupActivity.start(this, roomInfo, false));
        } else if (hasRoomTheme) {
            mViewBinding.menuRoomBackground.setSubText(R.string.follow_theme);
            mViewBinding.menuRoomBackground.setOnClickListener(v -> RoomBackgroundSetupActivity.start(this, roomInfo, true));
        } else {
            // The arrow is visible only for managers, as set in onBindData, so the lock badge is
            // shown only to managers whose room fails the same unlock test as the blur row.
            if (mViewBinding.menuRoomBackground.isIntoIconVisible()) {
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(CastUtil.parseInt(roomInfo.getRoomOwnerId()));
                boolean showFunction = roomInfo.isFamily() || userInfo.getVipLevel() > 0 || userInfo.getUserLevel() >= LOCKED_USER_LEVEL;
                if (showFunction) {
                    mViewBinding.menuRoomBackground.setSubText(null);
                } else {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append(SpanUtil.getDrawable(R.mipmap.is_locked));
                    // Builds a lock icon followed by " Lv.25" from LOCKED_USER_LEVEL.
                    stringBuilder.append(" Lv.").append(String.valueOf(LOCKED_USER_LEVEL));
                    mViewBinding.menuRoomBackground.setSubText(stringBuilder);
                }
            } else {
                mViewBinding.menuRoomBackground.setSubText(null);
            }
            mViewBinding.menuRoomBackground.setOnClickListener(v -> RoomBackgroundSetupActivity.start(this, roomInfo, false));
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Clearing the room info makes a cache callback that arrives after finishing bind nothing.
        mRoomInfo = null;
        TaskManager.getInstance().delTask(4123);
        EventBus.getDefault().unregister(this);
        if (inst == this) inst = null;
    }

    /**
     * Opens this room's black list (RoomArchivesFunctionDialog).
     */
    public void toBlack() {
        // Uses the launcher registered in onCreate with the current room id.
        mRoomBlacklistActivityLauncher.launch(mRoomId);
    }

    /**
     * Entry limit picked in RoomPermitDialog. Position 1 asks for a password; positions 0, 2 and
     * the family members-only row (3, permit "10") send permit with an empty password; any other
     * position is the cancel row.
     */
    public void updataPermit(String permit, int position) {
        // Success reloads the whole page through requestData instead of patching single rows.
        SongDataMgr3.HttpCallback callback = res -> onEditRoomInfoHttpResCall(res, this::requestData);
        if (position == 1) {
            new CenterInputDialog.Builder(false).setTitle(R.string.edit_room_pwd)
                    .setInputHint(R.string.enter_room_input_pwd).setInputType(InputType.TYPE_CLASS_NUMBER)
                    .setMaxLength(4, null)
                    .setInputCompleteListener((dialog, text, passWord) -> {
                        // A password sets permission "0" together with the typed password, which
                        // is limited to four digits.
                        SongDataMgr3.with(this).editRoomInfo(mRoomId, new StringMap("permission", "0", "pwd", passWord)).call(callback);
                        return true;
                    }).show(this);
            return;
        }
        // Example: position 3 with permit "1" returns without a request, while position 3 with
        // "10" is sent.
        if (position > 3 || (position == 3 && !"10".equals(permit))) return;
        SongDataMgr3.with(this).editRoomInfo(mRoomId, new StringMap("permission", permit, "pwd", "")).call(callback);
    }

    /**
     * Mic limit picked in MicControlDialog (0, 10 or 30). Once the server accepts it, the room is
     * told with a cType TYPE_ROOM_ON_PERMIT message, as in editRoomUpMicLimits.
     */
    public void changeOnPermit(int onPermit) {
        // Success reloads the page, then broadcasts the new value in the same JSON room message
        // that editRoomUpMicLimits sends.
        SongDataMgr3.with(this).editRoomInfo(mRoomId, new StringMap("on_permission", String.valueOf(onPermit)))
                .call(res -> onEditRoomInfoHttpResCall(res, () -> {
                    requestData();
                    JsonObject object = new JsonObject();
                    object.addProperty("cType", IMProtoControler.TYPE_ROOM_ON_PERMIT);
                    object.addProperty("msg", TextUtil.format("{\"on_permission\":%d}", onPermit));
                    object.addProperty("time", System.currentTimeMillis());
                    object.addProperty("uid", Configure.ins().getLastUid());
                    Zego.inst.sendRoomMessage(object.toString(), IMProtoControler.TYPE_ROOM_ON_PERMIT);
                }));
    }

    /**
     * Opens a single-image cropping picker; the cropped path is uploaded as the room's "cover",
     * and the callback gets the file only on success.
     */
    private void editRoomCover(int roomId, Action1<File> callback) {
        new PhotoPicker().setSingleCrop(true).setLightStatus(false).setOnSinglePickCallback(path -> {
            File file = new File(path);
            SongDataMgr3.with(this).editRoomImage(roomId, "cover", path).showLoading()
                    .call(res -> onEditRoomInfoHttpResCall(res, () -> callback.onAction(file)));
        }).start(this);
    }

    /**
     * Starts from the current name and allows up to 20 characters; an empty entry shows a tip and
     * returns false, keeping the dialog open.
     */
    public void editRoomName(int roomId, String name, Action1<String> callback) {
        new CenterInputDialog.Builder(false).setTitle(R.string.edit_room_name)
                .setInputHint(R.string.room_name_hint).setInputContent(name)
                .setMaxLength(20).setInputCompleteListener((dialog, text, editName) -> {
                    if (TextUtil.isEmpty(editName)) {
                        TipHelper.showShort(getString(R.string.room_name_err_tip));
                        return false;
                    }
                    SongDataMgr3.with(this).editRoomInfo(roomId, new StringMap("name", editName)).showLoading()
                            .call(res -> onEditRoomInfoHttpResCall(res, () -> callback.onAction(editName)));
                    return true;
                }).show(this);
    }

    /**
     * Sends home_display as "1" or "0"; the callback gets the requested state only on success.
     */
    private void editRoomNameShowAtHome(int roomId, boolean checkedTag, Action1<Boolean> callback) {
        SongDataMgr3.with(this).editRoomInfo(roomId, new StringMap("home_display", checkedTag ? "1" : "0")).showLoading()
                .call(res -> onEditRoomInfoHttpResCall(res, () -> callback.onAction(checkedTag)));
    }

    /**
     * Sends photo_blur as "1" or "0"; the callback gets the requested state only on success.
     */
    private void editRoomPhotoBlur(int roomId, boolean checkedTag, Action1<Boolean> callback) {
        SongDataMgr3.with(this).editRoomInfo(roomId, new StringMap("photo_blur", checkedTag ? "1" : "0")).showLoading()
                .call(res -> onEditRoomInfoHttpResCall(res, () -> callback.onAction(checkedTag)));
    }

    /**
     * Uses its own result handling: failure shows the server toast, and success calls back without
     * the edit-success tip.
     */
    private void editRoomPresenterMic(int roomId, boolean checkedTag, Action1<Boolean> callback) {
        SongDataMgr3.builder(this).setHostMic(roomId, checkedTag).showLoading().call(res -> {
            if (res.isUnsuccessful()) TipHelper.showShort(res.getToast());
            else callback.onAction(checkedTag);
        });
    }

    /**
     * Menu rows shift because the members-only row exists only for family rooms, so the handler
     * matches each row by text id, not position; the password dialog is built up front and shown
     * only for the password row.
     */
    private void editRoomIntoRoomLimit(int roomId, Action2<String, String> action2) {
        // The callback reads permission and pwd back from the request parameters, so the row shows
        // exactly what was sent.
        SongDataMgr3.HttpCallback callback = res -> onEditRoomInfoHttpResCall(res, () -> action2.onAction(res.getParam("permission"), res.getParam("pwd")));
        CenterInputDialog dialog = new CenterInputDialog.Builder(false)
                .setTitle(R.string.edit_room_pwd)
                .setInputHint(R.string.enter_room_input_pwd).setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(4, null)
                .setInputCompleteListener((dialog1, text, passWord) -> {
                    SongDataMgr3.with(this).editRoomInfo(roomId, new StringMap("permission", "0", "pwd", passWord)).call(callback);
                    return true;
                }).create();

        ArrayList<Integer> menuList = new ArrayList<>();
        menuList.add(R.string.room_limits_all);
        if (mRoomInfo.isFamily()) menuList.add(R.string.room_limits_only_member);
        menuList.add(R.string.room_limits_by_pwd);
        menuList.add(R.string.room_limits_only_manager);
        BottomMenuDialog.newInstance(menuList).setLightStatus(false).setBackground(0xFFFFFFFF, dp2px(12)).setItemHeight(ResUtil.dimenDpInt(50))
                .setPerformDismiss((position, sheetMenu) -> {
                    String permission = "0", pwd = "";
                    if (sheetMenu.getTextId() == R.string.room_limits_all) permission = "0";
                    else if (sheetMenu.getTextId() == R.string.room_limits_only_member) permission = "10";
                    else {
                        if (sheetMenu.getTextId() == R.string.room_limits_by_pwd) {
                            dialog.show(this);
                            return;
                        }
                        // An unknown row returns without sending anything.
                        if (sheetMenu.getTextId() == R.string.room_limits_only_manager) permission = "1";
                        else return;
                    }
                    StringMap stringMap = new StringMap("permission", permission, "pwd", pwd);
                    SongDataMgr3.with(this).editRoomInfo(roomId, stringMap).call(callback);
                }).show(this);
    }

    /**
     * Does nothing when the room has no limit options; picking the limit already in force sends no
     * request.
     */
    private void editRoomPeopleLimit(int roomId, int[] limitOption, Action1<Integer> action) {
        if (ArrayUtil.isEmpty(limitOption)) return; // 如果房间人数没有区间
        RoomPeopleLimitDialog.newInstance(mRoomInfo.getLimitOption(), mRoomInfo.getLimit())
                .setOnItemCallback(limit -> {
                    if (limit == mRoomInfo.getLimit()) return;
                    SongDataMgr3.with(this).editRoomInfo(roomId, new StringMap("limit", String.valueOf(limit))).showLoading()
                            .call(res -> onEditRoomInfoHttpResCall(res, () -> action.onAction(limit)));
                }).show(this);
    }


    /**
     * Three rows map to 0, 10 and 30; the third row's text joins the texts for 30, 40 and 50, and
     * any position other than 1 or 2 sends 0.
     */
    private void editRoomUpMicLimits(int roomId, Action1<Integer> action) {
        List<String> menuList = new ArrayList<>();
        menuList.add(TextUtil.getString(R.string.on_permit_0));
        menuList.add(TextUtil.getString(R.string.on_permit_10));
        String format = TextUtil.format("%s,%s,%s", TextUtil.getString(R.string.on_permit_30), TextUtil.getString(R.string.on_permit_40), TextUtil.getString(R.string.on_permit_50));
        menuList.add(format);
        BottomMenuDialog.newInstance(menuList).setLightStatus(false).setBackground(0xFFFFFFFF, dp2px(12))
                .setPerformDismiss((position, sheetMenu) -> {
                    int permission = 0;
                    switch (position) {
                        case 1: permission = 10; break;
                        case 2: permission = 30; break;
                    }
                    final int permission2 = permission;
                    SongDataMgr3.with(this).editRoomInfo(roomId, new StringMap("on_permission", String.valueOf(permission)))
                            .call(res -> onEditRoomInfoHttpResCall(res, () -> {
                                action.onAction(permission2);
                                // Only after the server accepts the change, a room message of
                                // cType TYPE_ROOM_ON_PERMIT is broadcast. Its msg is JSON such as
                                // {"on_permission":10}, stamped with the current time and the last
                                // uid.
                                JsonObject object = new JsonObject();
                                int cType = IMProtoControler.TYPE_ROOM_ON_PERMIT;
                                String format1 = TextUtil.format("{\"on_permission\":%d}", permission2);
                                object.addProperty("cType", cType);
                                object.addProperty("msg", format1);
                                object.addProperty("time", System.currentTimeMillis());
                                object.addProperty("uid", Configure.ins().getLastUid());
                                Zego.inst.sendRoomMessage(object.toString(), IMProtoControler.TYPE_ROOM_ON_PERMIT);
                            }));
                }).show(this);
    }

    /**
     * String form of the apply status 1 that CHANGE_JOINED_EVENT carries.
     */
    private static final String STATUS_PENDING = "1";
    /**
     * Only changes the text and enabled state, not visibility; without family info the button is
     * reset to the enabled apply text.
     */
    private void handleJoinBtnStatus(String applyStatus) {
        if (mViewBinding == null) return;
        String str = getString(R.string.archive_function_apply_to_join);
        boolean enable = true;
        if (mFamilyInfo != null) {
            if (STATUS_PENDING.equals(applyStatus)) {
                str = getString(R.string.family_btn_pending);
                enable = false;
            } else if (mFamilyInfo.isPeoplesFull()) {
                str = getString(R.string.family_btn_people_full);
                enable = false;
            } else enable = true;
        }
        mViewBinding.btnJoin.setText(str);
        mViewBinding.btnJoin.setEnabled(enable);
    }

    /**
     * Success shows the edit tip and runs the callback if one is given; failure skips the callback
     * and shows the not-manager tip for code 212013 or the server toast otherwise.
     */
    private void onEditRoomInfoHttpResCall(HttpRes res, Action0 callback) {
        if (res.isSuccessful()) {
            TipHelper.showShort(getResources().getString(R.string.tips_edit_success));
            if (callback != null) callback.onAction();
            return;
        }
        if (res.getCode() == 212013) TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
        else TipHelper.showShort(res.getToast());
    }

    /**
     * Created in onCreate; used by the action menu and toBlack, both after onCreate has run.
     */
    private ActivityResultLauncher<Integer> mRoomBlacklistActivityLauncher;
}
