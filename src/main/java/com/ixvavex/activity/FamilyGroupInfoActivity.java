/*
 * Shows a family group's details and chat settings. onCreate reads the group id from the intent
 * and requests the family detail, asking for cached data first with a cache duration of 3000. On
 * success it caches the family id, cover and name, then passes the entity to bindDataToView, which
 * fills the views and wires every click handler, so no handler exists before a successful load.
 * Editing the announcement opens FamilyGroupNoticeActivity under NOTICE_CODE, and onActivityResult
 * writes the returned text back into both the view and the stored entity.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.activity.MessageSearchActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.event.GroupEvent;
import com.ixvavex.AppApplication;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyMembersActivity;
import com.ixvavex.family.adapter.FamilyPeoplesAdapter;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.CreateShortCutUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.FamilyInfoCacheUtil;

import de.greenrobot.event.EventBus;

public class FamilyGroupInfoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the notice editor's result.
     */
    private static final int NOTICE_CODE = 3;
    private FamilyInfoEntity mFamilyInfoData;
    private long              mGroupId;

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        ActivityUtil.finishUnique(this);

        setContentView(R.layout.activity_family_group_info);

        // Falls back to 0 when the extra is missing; this one id drives the detail request,
        // message search, the desktop shortcut and history deletion.
        mGroupId = getIntent().getLongExtra("group_id", 0);

        // The long group id is narrowed with CastUtil.parseInt because the detail request takes an
        // int id.
        SongDataMgr3.with(this)
                .getFamilyDetail(CastUtil.parseInt(mGroupId))
                .setCacheDuration(3000)
                .setObtainCacheBeforeRequest(true)
                .showLoading()
                .call(res -> {
                    if (res.isSuccessful()) {
                        FamilyInfoEntity familyInfo = new FamilyInfoEntity(res.toJSONObject());
                        // Stores cover and name under the family id so other screens can show them
                        // without another request.
                        FamilyInfoCacheUtil.put(familyInfo.getFamilyId(), familyInfo.getFamilyCover(), familyInfo.getFamilyName());

                        bindDataToView(familyInfo);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void bindDataToView(FamilyInfoEntity familyInfo) {
        // Kept in a field because the notice editor, the red packet button, the shortcut and
        // onActivityResult all read it after binding.
        mFamilyInfoData = familyInfo;

        TextView tvAnnouncement = findViewById(R.id.tv_announcement);
        tvAnnouncement.setText(familyInfo.getGroupNotice());
        tvAnnouncement.setOnClickListener(v -> {
            Intent starter = FamilyGroupNoticeActivity.starter(this, mFamilyInfoData);
            startActivityForResult(new Intent(starter), NOTICE_CODE);
        });
        findViewById(R.id.ib_announcement).setOnClickListener(v -> tvAnnouncement.performClick());

        // Fills the member-count format with current and total members, in that order.
        setText(R.id.tv_people, getString(R.string.family_info_member_format_1, familyInfo.getFamilyCurrentPeoples(), familyInfo.getFamilyTotalPeoples()));

        // 初始化成员
        {
            RecyclerView mRoomRecycler = findViewById(R.id.room_recycler);
            final FamilyPeoplesAdapter mFamilyPeoplesAdapter = new FamilyPeoplesAdapter();
            mFamilyPeoplesAdapter.setHasFixedSize(true);
            mFamilyPeoplesAdapter.setItemSupportsChangeAnimations(false);
            mFamilyPeoplesAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            mFamilyPeoplesAdapter.attachToRecyclerView(mRoomRecycler);
            // Asks for the sublist from index 0 to 10 exclusive, so the horizontal strip shows at
            // most the first ten members; ib_more opens the full list.
            mFamilyPeoplesAdapter.setData(CollectionUtil.subList(familyInfo.getMemberLists(), 0, 10));

        }
        findViewById(R.id.ib_more).setOnClickListener(v -> {
            // Wraps the family in a KtvRoomInfo with isFamily "1", the total member cap as roleMax
            // and the user's role, because FamilyMembersActivity takes that type.
            KtvRoomInfo data = new KtvRoomInfo();
            data.setId(CastUtil.parseInt(familyInfo.getFamilyId()));
            data.isFamily = "1";
            data.setRoleMax(familyInfo.getFamilyTotalPeoples());
            data.role = CastUtil.parseInt(familyInfo.getFamilyRole());
            FamilyMembersActivity.startActivity(this, data);
        });

        final Button edPacketSetup = findViewById(R.id.btn_red_packet_setup);
        // The role string is parsed to an int: a role of 30 or higher shows the red packet setup,
        // so "30" shows it and "20" hides it.
        edPacketSetup.setVisibility(CastUtil.parseInt(familyInfo.getFamilyRole()) >= 30 ? View.VISIBLE : View.GONE);
        edPacketSetup.setOnClickListener(v -> GroupRedPacketSetupActivity.start(this, CastUtil.parseLong(mFamilyInfoData.getFamilyId())));

        findViewById(R.id.btn_search_history).setOnClickListener(view -> MessageSearchActivity.startByGroup(this, mGroupId));
        findViewById(R.id.btn_add_desktop).setOnClickListener(this::onAddDesktopClick);

        SwitchCompat closeGiftSwt = findViewById(R.id.switch_close_gift_anim);
        // The switch state is stored under "group_gift_anim_close"; the default false leaves the
        // switch off until the user turns it on.
        closeGiftSwt.setChecked(NormalPrefs.getBoolean("group_gift_anim_close", false));
        closeGiftSwt.setOnCheckedChangeListener((buttonView, isChecked) -> NormalPrefs.edit().putBoolean("group_gift_anim_close", isChecked).apply());

        findViewById(R.id.btn_delete_history).setOnClickListener(this::onDeleteHistoryClick);
    }

    private void onAddDesktopClick(View v) {
        if (mFamilyInfoData == null) {
            return;
        }
        // The family name is used both as the shortcut name and as its message, and the callback
        // shows a success or error toast.
        CreateShortCutUtil.create(this, new DesktopShortCut(3)
                        .setId(mGroupId)
                        .setName(mFamilyInfoData.getFamilyName())
                        .setMessage(mFamilyInfoData.getFamilyName())
                        .setIconPath(mFamilyInfoData.getFamilyCover())
                        .setExtra("1"),
                success -> TipHelper.showShort(success ? R.string.share_add_desktop_success : R.string.share_add_desktop_error));
    }

    private void onDeleteHistoryClick(View v) {
        new AlertDialog3.Builder(true).setMessage(R.string.delete_chat_history_hint).setPositiveButton(R.string.ok, v1 -> {
            // Deletes the conversation row whose cid equals the group id, then clears the group's
            // stored messages, before telling listeners.
            ConversationDB.getInstance().removeConversation("cid=?", new String[]{String.valueOf(mGroupId)});
            GroupMessageDB.getInstance().clearConversation(mGroupId);
            // The unread-count event and the delete-history event let other screens refresh before
            // this screen closes.
            EventBus.getDefault().post(new EventData(ShowEvent.MESSAGE_UN_READ));
            EventBus.getDefault().post(new GroupEvent(GroupEvent.CODE_DELETE_HISTORY, mGroupId));
            finish();

        }).show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks are needed: when the editor closes on an unchanged notice it calls
        // finish without setResult, so resultCode is not RESULT_OK and data is null.
        if (requestCode == NOTICE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String notice = data.getStringExtra("notice");
            setText(R.id.tv_announcement, notice);
            // Updates the entity as well, so reopening the editor starts from the new text instead
            // of the old one.
            mFamilyInfoData.setGroupNotice(notice);
        }
    }
}
