/*
 * Shows the detail screen of the paid group named by the "group_id" extra. It issues two requests,
 * one for group info and one for the member list, and builds the screen only when both have
 * answered. Owner-only controls are shown and enabled when the group's owner id equals the last
 * logged-in uid: renaming, changing the avatar, red-packet setup and adding members. Other
 * controls clear local history, quit the group, toggle pinning and the gift-animation pref, and
 * add a home-screen shortcut. Member changes arrive as GroupEvents on the EventBus, which is
 * registered in onCreate and unregistered in onFinish.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.activity.MessageSearchActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.event.GroupEvent;
import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.R;
import com.ixvavex.adapter.VipGroupMemberAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.model.GroupInfo;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.GroupChatTopPrefs;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.CreateShortCutUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自定义付费群详情
 * */
public class VipGroupInfoActivity extends BaseActivity {

    /**
     * 群聊ID
     * */
    private long mGroupId;
    /**
     * Group capacity from the info request; it appears in the member button text and is passed to
     * AddGroupMemberActivity.
     */
    private int mMemberLimit;

    private Button mBtnAddDesktop;
    private Button mBtnMember;
    private TextView mTvName;
    private TextView mTvNotice;
    private TextView mTvScale;
    private Button mBtnDeleteQuit;
    private Button mBtnRedPacketSetup;

    private EmptyView mEmptyView;

    private ImageView mIbNameInto;
    private ImageView mIbAvatarInto;

    private ImageView mIvGroupAvatar;

    private View mItemAddMember;

    /**
     * Member list with the owner moved to index 0; each member event replaces it with a fresh
     * list.
     */
    private List<VipGroupUser> mGroupMember;
    private VipGroupMemberAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Stays false until onRequestSuccess runs, so every owner check refuses action while data is
     * still loading.
     */
    private boolean mIsOwner;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        ActivityUtil.finishUnique(this);
        setContentView(R.layout.activity_vip_group_info);
        // Needed for onEventMainThread to receive GroupEvents; undone in onFinish.
        EventBus.getDefault().register(this);

        // A missing extra yields group id 0, which is still sent to the server and used for the
        // pref keys.
        mGroupId = getIntent().getLongExtra("group_id", 0);

        RecyclerView recyclerView = findViewById(R.id.rv_member);
        mBtnMember = findViewById(R.id.btn_member);
        mTvName = findViewById(R.id.tv_name);
        mTvNotice = findViewById(R.id.tv_notice);
        mTvScale = findViewById(R.id.tv_scale);
        mItemAddMember = findViewById(R.id.item_add_member);
        mIvGroupAvatar = findViewById(R.id.iv_group_avatar);
        mBtnDeleteQuit = findViewById(R.id.btn_delete_quit);
        mEmptyView = findViewById(R.id.empty_view);
        mIbAvatarInto = findViewById(R.id.ib_avatar_into);
        mIbNameInto = findViewById(R.id.ib_name_into);
        mBtnRedPacketSetup = findViewById(R.id.btn_red_packet_setup);
        SwitchCompat switchGroupTop = findViewById(R.id.switch_group_top);
        SwitchCompat switchCloseGiftAnim = findViewById(R.id.switch_close_gift_anim);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new VipGroupMemberAdapter();
        // The adapter reports a position, and onItemClick resolves it back to a user.
        mAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(mAdapter);

        mLoadingDialog = new LoadingDialog();

        mEmptyView.showLoading2();
        // Only the view's type matters here, so that the same method can later serve as the retry
        // listener.
        onRequestClick(mEmptyView);

        // The saved state is applied before the listener is attached, so that setChecked does not
        // write the pref back.
        switchGroupTop.setChecked(GroupChatTopPrefs.getTopState(mGroupId));
        switchGroupTop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GroupChatTopPrefs.setTopState(mGroupId, isChecked);
        });

        //关闭送礼动画
        switchCloseGiftAnim.setChecked(NormalPrefs.getBoolean("group_gift_anim_close", false));
        switchCloseGiftAnim.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NormalPrefs.edit().putBoolean("group_gift_anim_close", isChecked).apply();
        });

        /**
         * 搜索聊天记录
         * */
        findViewById(R.id.btn_search_history).setOnClickListener(v -> {
            MessageSearchActivity.startByGroup(VipGroupInfoActivity.this, mGroupId);
        });

        mBtnAddDesktop = findViewById(R.id.btn_add_desktop);
        mBtnAddDesktop.setOnClickListener(this::onAddDesktopClick);
    }

    private void onRequestClick(View view) {
        mEmptyView.showLoading2();
        SongDataMgr3.HttpCallback callback = new SongDataMgr3.HttpCallback() {
            // One callback instance serves both requests, so these fields collect the two results
            // across separate invocations.
            GroupInfo mVipGroupInfo;
            List<VipGroupUser> mData;
            int mCallbackCount;

            @Override
            public void onCallback(HttpRes res) {
                // The count grows on failure as well, so the screen settles after both answers.
                // Example: info succeeds and members fail, count reaches 2, mData is null, and
                // retry is offered.
                mCallbackCount++;
                if (res.isSuccessful()) {
                    if (res.getTag() == 1) {
                        mVipGroupInfo = res.parseClass(GroupInfo.class);
                    }
                    if (res.getTag() == 2) {
                        mData = res.parseArray(VipGroupUser.class);
                    }
                }
                // A retry builds a new callback, so the count and results start again from zero
                // rather than carrying over.
                if (mCallbackCount == 2) {
                    mEmptyView.setEmpty();
                    if (mData != null && mVipGroupInfo != null) {
                        mEmptyView.setHide();
                        onRequestSuccess(mVipGroupInfo, mData);
                    } else {
                        mEmptyView.setRetry(v -> onRequestClick(v));
                    }
                }
            }
        };
        // Tags 1 and 2 route each response into its own field, so the order in which the answers
        // arrive does not matter.
        SongDataMgr3.with(this).groupGetGroupInfo(mGroupId).setTag(1).call(callback);
        SongDataMgr3.with(this).groupGetGroupMemberInfo(mGroupId).setTag(2).call(callback);
    }

    private void onRequestSuccess(GroupInfo vipGroupInfo, List<VipGroupUser> data) {
        mGroupMember = data;
        mMemberLimit = vipGroupInfo.getMemberLimit();
        // Everything owner-dependent below, and every later click check, reads this flag.
        mIsOwner = vipGroupInfo.getOwnerId() == Configure.ins().getLastUid();

        mTvName.setText(vipGroupInfo.getGroupName());
        if (mIsOwner) {
            mIbNameInto.setVisibility(View.VISIBLE);
        } else {
            mIbNameInto.setVisibility(View.GONE);
        }
        // The arrow only forwards to the name's click handler, which does the owner check itself.
        mIbNameInto.setOnClickListener(v -> mTvName.performClick());
        Glide.with(VipGroupInfoActivity.this)
                .load(vipGroupInfo.getGroupAvatar())
                .centerCrop()
                .bitmapTransform(new GlideCircleCropTransform(this, 1, Color.parseColor("#EDEDED")))
                .error(R.drawable.oval_ededed)
                .placeholder(R.drawable.oval_ededed)
                .into(mIvGroupAvatar);
        mBtnRedPacketSetup.setVisibility(mIsOwner ? View.VISIBLE : View.GONE);
        mBtnRedPacketSetup.setOnClickListener(view -> {
            GroupRedPacketSetupActivity.start(VipGroupInfoActivity.this, mGroupId);
        });

        // Capacity alone is shown here; the member button below shows the current count against
        // it.
        mTvScale.setText(getString(R.string._s_people, vipGroupInfo.getMemberLimit()));

        mTvNotice.setText(vipGroupInfo.getGroupNotice());

        mIvGroupAvatar.setOnClickListener(this::onSetAvatarClick);
        mIbAvatarInto.setOnClickListener(v -> mIvGroupAvatar.performClick());
        mIbAvatarInto.setVisibility(mIsOwner ? View.VISIBLE : View.GONE);

        findViewById(R.id.btn_delete_history).setOnClickListener(this::onDeleteHistoryClick);

        mBtnDeleteQuit.setVisibility(mIsOwner ? View.GONE : View.VISIBLE);
        mBtnDeleteQuit.setOnClickListener(this::onDeleteHistoryAndQuitClick);

        // Non-owners are stopped here, so setCanEdit below always receives true on this path.
        mTvName.setOnClickListener(v -> {
            if (!mIsOwner) {
                return;
            }
            new InputEditActivity.Builder(VipGroupInfoActivity.this)
                    .setTitle(R.string.group_name)
                    .setContent(mTvName.getText().toString())
                    .setCanEdit(mIsOwner)
                    .start(content -> {
                        mTvName.setText(content);
                        // The new name is broadcast and shown locally before the server call; that
                        // call gets no callback, so a failure is not reported here.
                        EventBus.getDefault().post(new GroupEvent(GroupEvent.CODE_UPDATE_NAME, mGroupId, content));
                        SongDataMgr3.with(this).groupSetGroupName(mGroupId, content).call();
                    });
        });
        // Anyone can open the notice editor; setCanEdit(mIsOwner) is what separates owners from
        // members here.
        mTvNotice.setOnClickListener(v -> new InputEditActivity.Builder(VipGroupInfoActivity.this)
                .setTitle(R.string.group_notice)
                .setContent(mTvNotice.getText().toString())
                .setCanEdit(mIsOwner)
                .start(content -> {
                    mTvNotice.setText(content);
                    SongDataMgr3.with(this).groupSetGroupNotice(mGroupId, content).call();
                })
        );

        // Finds the owner in the list. Example: owner at index 3, so indices 0 and 3 swap. Owner
        // already at 0 or absent (-1), so nothing moves.
        int currentIndex = -1;
        for (int i = 0; i < mGroupMember.size(); i++) {
            if (mGroupMember.get(i).getUid() == vipGroupInfo.getOwnerId()) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex > 0) {
            Collections.swap(mGroupMember, 0, currentIndex);
        }

        mBtnMember.setText(getString(R.string.group_member_s_s, mGroupMember.size(), mMemberLimit));
        mAdapter.setOwnerId(vipGroupInfo.getOwnerId());
        // Fewer than 6 members shows the add button inside the row (owner only); 6 or more moves
        // it to the separate item. Example: owner with 5 members sees the in-row button; with 6,
        // the standalone item.
        mAdapter.setHideAddButton(!(mIsOwner && mGroupMember.size() < 6));
        mItemAddMember.setVisibility(mIsOwner && mGroupMember.size() >= 6 ? View.VISIBLE : View.GONE);
        mAdapter.setData(mGroupMember);
        mBtnMember.setOnClickListener(v -> {
            // The lambda reads mGroupMember at click time, so it sees the list as replaced by
            // later member events.
            VipGroupMemberActivity.start(VipGroupInfoActivity.this, mGroupId, vipGroupInfo.getOwnerId(), mGroupMember);
        });

        if (mIsOwner) {
            mItemAddMember.setOnClickListener(this::onAddMemberClick);
        }
        // The info is parked on the button's tag; onAddDesktopClick does nothing until this runs.
        mBtnAddDesktop.setTag(vipGroupInfo);
    }

    private void onSetAvatarClick(View view) {
        if (!mIsOwner) {
            return;
        }
        // Non-owners get no picker; for owners, one cropped image is uploaded and a loading dialog
        // blocks until the server answers.
        new PhotoPicker().setSingleCrop(true)
                .setLightStatus(true)
                .setOnSinglePickCallback(path -> {
                    mLoadingDialog.show(VipGroupInfoActivity.this);
                    SongDataMgr3.with(this).groupSetGroupAvatar(mGroupId, path).call(res -> {
                        mLoadingDialog.dismiss();
                        if (!res.isSuccessful()) {
                            TipHelper.showShort(res.getToast());
                        } else {
                            // On success the avatar is redrawn from the local picked file, not
                            // refetched from the server.
                            Glide.with(VipGroupInfoActivity.this)
                                    .load(path)
                                    .centerCrop()
                                    .bitmapTransform(new GlideCircleCropTransform(this, 1, Color.parseColor("#EDEDED")))
                                    .error(R.drawable.oval_ededed)
                                    .placeholder(R.drawable.oval_ededed)
                                    .into(mIvGroupAvatar);

                            // Broadcast only after a successful upload, so other screens never
                            // show an avatar the server rejected.
                            EventBus.getDefault().post(new GroupEvent(GroupEvent.CODE_UPDATE_AVATAR, mGroupId, path));
                        }
                    });
                })
                .start(this);
    }

    /**
     * 添加成员
     * */
    private void onAddMemberClick(View view) {
        if (!mIsOwner) {
            return;
        }
        // Passes the current capacity and the adapter's users, so the next screen works from what
        // this row shows.
        AddGroupMemberActivity.start(VipGroupInfoActivity.this, mGroupId, mMemberLimit, mAdapter.getUsers());
    }

    /**
     * A null item is treated as the in-row add slot; the click is forwarded to mItemAddMember,
     * whose listener is set only for owners.
     */
    private void onItemClick(int position) {
        VipGroupUser user = mAdapter.getItem(position);
        if (user == null) {
            mItemAddMember.performClick();
        } else {
            UserInfoActivity.startActivity(VipGroupInfoActivity.this, user.getUid());
        }
    }

    private void onAddDesktopClick(View view) {
        Object tag = view.getTag();
        // Guards against the tag not being set yet, as before the first successful load.
        if (tag instanceof GroupInfo) {
            GroupInfo groupInfo = (GroupInfo) tag;
            DesktopShortCut shortCut = new DesktopShortCut(3)
                    .setId(mGroupId)
                    .setName(groupInfo.getGroupName())
                    .setMessage(groupInfo.getGroupName())
                    .setIconPath(groupInfo.getGroupAvatar())
                    .setExtra("2");
            CreateShortCutUtil.create(this, shortCut, success -> {
                if (success) {
                    TipHelper.showShort(R.string.share_add_desktop_success);
                } else {
                    TipHelper.showShort(R.string.share_add_desktop_error);
                }
            });
        }
    }

    /**
     * 删除清空记录
     * */
    private void onDeleteHistoryClick(View view) {
        new AlertDialog3.Builder(true)
                .setMessage(R.string.delete_chat_history_hint)
                .setPositiveButton(R.string.ok, v -> {
                    // Clears only local data: the conversation row whose cid is this group, then
                    // its messages, then the unread-count and history events. Membership is
                    // untouched.
                    ConversationDB.getInstance().removeConversation("cid=?", new String[]{String.valueOf(mGroupId)});
                    GroupMessageDB.getInstance().clearConversation(mGroupId);
                    EventBus.getDefault().post(new EventData(ShowEvent.MESSAGE_UN_READ));
                    EventBus.getDefault().post(new GroupEvent(GroupEvent.CODE_DELETE_HISTORY, mGroupId));
                    finish();
                }).show(this);
    }

    /**
     * 删除清空记录并退群
     * */
    private void onDeleteHistoryAndQuitClick(View view) {
        new AlertDialog3.Builder(true)
                .setMessage(R.string.quit_group_hint)
                .setPositiveButton(R.string.ok, v -> {
                    // The server quit comes first; local history is cleared and the screen closed
                    // only if it succeeds, otherwise its toast is shown.
                    SongDataMgr3.with(this).groupQuitGroup(mGroupId).call(res -> {
                        if (res.isSuccessful()) {
                            ConversationDB.getInstance().removeConversation("cid=?", new String[]{String.valueOf(mGroupId)});
                            GroupMessageDB.getInstance().clearConversation(mGroupId);
                            EventBus.getDefault().post(new EventData(ShowEvent.MESSAGE_UN_READ));
                            EventBus.getDefault().post(new GroupEvent(GroupEvent.CODE_QUIT_GROUP, mGroupId));
                            finish();
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
                }).show(this);
    }

    public void onEventMainThread(GroupEvent event) {
        // Code 5 appends members parsed from the event's JSON array to a copy of the adapter data.
        // Additions land at the end, so the owner-first order is kept.
        if (event.getCode() == 5 && mGroupId == event.getGroupId()) {
            List<VipGroupUser> data = new ArrayList<>(mAdapter.getData());
            data.addAll(JSON.arrayParse(event.getData(), VipGroupUser.class));
            mAdapter.setData(data);
            // The same threshold as on first load: the in-row button shows for owners below 6
            // members, and the standalone item at 6 or more.
            mAdapter.setHideAddButton(!mIsOwner || data.size() >= 6);
            mItemAddMember.setVisibility(mIsOwner && data.size() >= 6 ? View.VISIBLE : View.GONE);
            mBtnMember.setText(getString(R.string.group_member_s_s, data.size(), mMemberLimit));
            mGroupMember = data;
        }
        if (event.getCode() == 6 && mGroupId == event.getGroupId()) {
            List<VipGroupUser> data = new ArrayList<>(mAdapter.getData());
            // Removal matches through VipGroupUser equality; a member not found leaves the list
            // unchanged but still triggers the refresh below.
            data.remove(JSON.parse(event.getData(), VipGroupUser.class));
            mAdapter.setData(data);
            mAdapter.setHideAddButton(!mIsOwner || data.size() >= 6);
            mItemAddMember.setVisibility(mIsOwner && data.size() >= 6 ? View.VISIBLE : View.GONE);
            mBtnMember.setText(getString(R.string.group_member_s_s, data.size(), mMemberLimit));
            mGroupMember = data;
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Pairs with the register call in onCreate, so no events reach this screen after it
        // finishes.
        EventBus.getDefault().unregister(this);
    }
}
