/*
 * Shows the chat conversation list together with a connection-status banner, a
 * notification-permission hint and four badge buttons for friend requests, song comments, song
 * praise and received gifts. The view setup registers the fragment with the IM service, the event
 * bus and the user-info manager, then fills a ConversationAdapter from the ConversationController
 * cache and reloads it from the database on a background thread. IM callbacks and bus events then
 * refresh the adapter or its rows, and group events also edit a group-info map that the adapter
 * holds by reference. Listeners are removed in onDestroyView, onDestroy and onFinish, each undoing
 * what onCreateView or onViewCreated registered.
 */
package com.ixvavex.GoBelieve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.event.FriendApplyEvent;
import com.torvinor.bauhinia.event.GroupEvent;
import com.torvinor.bauhinia.event.SongNotifyEvent;
import com.torvinor.im.FIRNMessage;
import com.torvinor.im.FIRNMessageObserver;
import com.torvinor.im.GroupMessageObserver;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.torvinor.im.IMServiceObserver;
import com.torvinor.im.PeerMessageObserver;
import com.database.table.FriendApplyTable;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationDB;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.R;
import com.ixvavex.activity.FriendApplyActivity;
import com.ixvavex.activity.ReceiveGiftRecordActivity;
import com.ixvavex.activity.SongCommentRecordActivity;
import com.ixvavex.activity.SongPraiseRecordActivity;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.event.UserInfoChangeEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.GroupInfo;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.GroupChatTopPrefs;
import com.ixvavex.shared_prefs.SongNotifyPrefs;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.SystemUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.SearchUserView;
import com.ixvavex.widget.SubscriptImageButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Acts as the IM connection, peer-message and group-message observer and as the user-info update
 * listener, so all these callbacks land on this one instance.
 */
public class MessageListFragment extends BaseFragment implements IMServiceObserver, PeerMessageObserver, GroupMessageObserver, UserInfoManager.OnUserInfoUpdateListener {

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    /**
     * Badge buttons; the friend button shows a count, while the other three only show or clear a
     * flag.
     */
    private SubscriptImageButton mBtnFriendMsg, mBtnSongCommentRecord, mBtnSongPraiseRecord, mBtnReceiveGiftRecord;
    /**
     * Kept so that an adapter created after the setter was called still gets the listener.
     */
    private ConversationAdapter.OnConversationItemClickListener mOnConversationItemClickListener;

    /**
     * Works before or after the adapter exists: the listener is stored for a later adapter and
     * also handed to a current one. Returns this so calls can be chained after newInstance.
     */
    public MessageListFragment setOnConversationItemClickListener(ConversationAdapter.OnConversationItemClickListener listener) {
        mOnConversationItemClickListener = listener;
        if (mConversationAdapter != null) {
            mConversationAdapter.setOnConversationItemClickListener(listener);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view, so the click-listener setter and event handlers already
        // have an adapter to update.
        mConversationAdapter = obtainConversationAdapter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sticky registration delivers the last posted sticky events at once; it is undone in
        // onDestroyView, and the user-info listener likewise.
        EventBus.getDefault().registerSticky(this);
        UserInfoManager.getInstance().addOnUserInfoUpdateListener(this);
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    private View mLayoutStatus;
    private TextView mTvState;
    
    private View mLoading;

    /**
     * Snapshot of the pinned-group id list, compared against the stored prefs in onStart.
     */
    private List<Long> mTopStateList;

    private HashSet<String> uuidSet = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutStatus = view.findViewById(R.id.rl_status_layout);
        mTvState = view.findViewById(R.id.tv_service_status);
        // Hides the banner only until the next connection-state change or status display makes it
        // visible again.
        view.findViewById(R.id.iv_status_close).setOnClickListener(v -> {
            mLayoutStatus.setVisibility(View.GONE);
        });
        IMService imService = IMService.get();
        imService.addObserver(this);
        imService.addPeerObserver(this);
        imService.addGroupObserver(this);
        // Applies the current state at once so the banner is right without waiting for the next
        // state change.
        onConnectState(imService.getConnectState());

        // The loading view is inflated once per view and stays hidden except while
        // loadConversations is running.
        mLoading = ((ViewStub) view.findViewById(R.id.vs_loading)).inflate();

        SearchUserView searchUserView = view.findViewById(R.id.search_user_view);
        // A search replaces the adapter rows with the keyword-filtered list; the next load or
        // message update replaces them again with the full list.
        searchUserView.setOnSearchListener((v, key) -> {
            if (mConversationAdapter != null) {
                ConversationList conversations = ConversationController.get().getConversationsByKeyWord(key);
                mConversationAdapter.setConversations(conversations);
            }
        });

        setConversationList();
        // isHidden starts as true, so onStart, onResume and updateListView do nothing until this
        // point.
        isHidden = false;

        // 判断是否允许通知
        TextView notOpenText = view.findViewById(R.id.tv_not_open_notification);
        ImageButton closeHintButton = view.findViewById(R.id.ib_close_hint);
        boolean enable = SystemUtil.notificationEnable(requireContext());
        // The hint and its close button show only when notifications are disabled; the text copies
        // the button's visibility.
        closeHintButton.setVisibility(enable ? View.GONE : View.VISIBLE);
        notOpenText.setVisibility(closeHintButton.getVisibility());
        mLayoutMsgTip = view.findViewById(R.id.layout_msg_tip);
        // Replays a visibility requested through setLayoutMsgTipHide before this view existed.
        if (mLayoutMsgTipHide != null) {
            setLayoutMsgTipHide(mLayoutMsgTipHide);
        }

        notOpenText.setOnClickListener(v -> {
            SystemUtil.gotoAppNotificationSettingsIntent(requireContext());
            // After opening the settings screen, clicking the close button runs its listener so
            // both hint views are hidden.
            closeHintButton.performClick();
        });
        closeHintButton.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            notOpenText.setVisibility(View.GONE);
        });



        // Opened for the last user id before the badge counts and conversation loads below are
        // read.
        GoBelieveIM.inst.openDB(getLastUserId());


        mBtnFriendMsg = view.findViewById(R.id.btn_friend_msg);
        mBtnFriendMsg.setSubscript(FriendApplyTable.getWaitApplyCount());
        mBtnFriendMsg.setOnClickListener(v -> {
            FriendApplyActivity.start(mContext);
        });
        mBtnSongCommentRecord = view.findViewById(R.id.btn_song_comment_record);
        // Flags read from prefs restore the badges across view recreation; SongNotifyEvent writes
        // the same prefs.
        mBtnSongCommentRecord.setSubscript(SongNotifyPrefs.getSongCommentHintVisibility());
        mBtnSongCommentRecord.setOnClickListener(v -> {
            SongCommentRecordActivity.start(mContext);
        });
        mBtnSongPraiseRecord = view.findViewById(R.id.btn_song_praise_record);
        mBtnSongPraiseRecord.setSubscript(SongNotifyPrefs.getSongPraiseHintVisibility());
        mBtnSongPraiseRecord.setOnClickListener(v -> {
            SongPraiseRecordActivity.start(mContext);
        });
        mBtnReceiveGiftRecord = view.findViewById(R.id.btn_receive_gift_record);
        mBtnReceiveGiftRecord.setSubscript(SongNotifyPrefs.getSongReceiveGiftHintVisibility());
        mBtnReceiveGiftRecord.setOnClickListener(v -> {
            ReceiveGiftRecordActivity.start(mContext);
        });

        mTopStateList = GroupChatTopPrefs.getTopStateList();

        // A method reference creates a new observer object each time, so the one from an earlier
        // view must be removed through the stored reference to avoid a second registration.
        if (mFIRNMessageObserver != null) {
            IMService.get().removeFIRNMessageObserver(mFIRNMessageObserver);
        }
        mFIRNMessageObserver = this::onFIRNMessage;
        IMService.get().addFIRNMessageObserver(mFIRNMessageObserver);

        // The request result is put into mGroupInfoMap keyed by group id; a missing list counts as
        // size 0. The adapter holds the same map, and setGroupInfo lets it redraw with the names
        // and avatars.
        SongDataMgr3.with(this).groupGetGroupList()
                .onlyOk(res -> {
                    GroupList groupList = res.parseClass(GroupList.class);
                    List<GroupList.GroupInfo> groupInfos = groupList.getGroupList();
                    int size = groupInfos != null ? groupInfos.size() : 0;
                    for (int i = 0; i < size; i++) {
                        GroupList.GroupInfo info = groupInfos.get(i);
                        mGroupInfoMap.put(info.getGroupId(), info);
                    }
                    if (mConversationAdapter != null) {
                        mConversationAdapter.setGroupInfo(mGroupInfoMap);
                    }
                });

        loadConversations();
    }

    /**
     * Builds the adapter around the shared group map and whatever click listener is stored now.
     */
    private ConversationAdapter obtainConversationAdapter() {
        ConversationAdapter conversationAdapter = new ConversationAdapter(this, mGroupInfoMap);
        conversationAdapter.setOnConversationItemClickListener(mOnConversationItemClickListener);
        return conversationAdapter;
    }

    /**
     * When the list view is missing or already has a ConversationAdapter, the adapter is filled
     * from the controller cache only if it is empty, so rows already shown are not reset.
     * Otherwise the adapter is created if needed, attached with no divider, and filled.
     */
    private void setConversationList() {
        ListView listView = getView()!=null ? (ListView) getView().findViewById(R.id.list) : null;
        if (listView == null || listView.getAdapter() instanceof ConversationAdapter) {
            if (mConversationAdapter != null && mConversationAdapter.getCount() == 0) {
                mConversationAdapter.setConversations(ConversationController.get().getConversations());
            }
        } else {
            if (mConversationAdapter == null) {
                mConversationAdapter = obtainConversationAdapter();
            }
            listView.setDividerHeight(0);
            listView.setAdapter(mConversationAdapter);
            mConversationAdapter.setConversations(ConversationController.get().getConversations());
        }
    }

    /**
     * Ignores calls with no list view, no list adapter or a position at or past the row count; any
     * exception thrown by the scroll is swallowed.
     */
    public void smoothScrollToPosition(int position) {
        ListView listView = getView()!=null ? (ListView) getView().findViewById(R.id.list) : null;
        if (listView == null) {
            return;
        }
        if (listView.getAdapter() == null) {
            return;
        }
        if (mConversationAdapter == null || position >= mConversationAdapter.getCount()) {
            return;
        }
        ObjUtil.ignoredTry(() -> listView.smoothScrollToPosition(position));
    }

    /**
     * Lists of five rows or fewer are left as they are. With an unread row above or inside the
     * window, it scrolls there unless that row is already first visible; for example, first
     * visible 0 and unread 3 scrolls to 3. With no unread row it scrolls to the top.
     */
    public void smoothScrollToFirstUnreadMsg() {
        ListView listView = null;
        if (getView() != null) {
            listView = (ListView) getView().findViewById(R.id.list);
        }
        if (listView == null) {
            return;
        }
        if (mConversationAdapter == null) {
            return;
        }
        int count = mConversationAdapter.getCount();
        if (count <= 5) {
            return;
        }

        int position = mConversationAdapter.findFirstUnreadItem();
        if (position >= 0) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            if (position > lastPosition) {
                // When the unread item is below the visible window, the target is pushed forward
                // by the visible span minus one, so the scroll stops with the unread item near the
                // top rather than at the bottom edge. Example: rows 0 to 9 visible and unread at
                // 20 gives target 20 + 8 = 28. The shifted target is capped at the last item.
                position = Math.min(position + Math.max(lastPosition - firstPosition - 1, 0), count - 1);
                smoothScrollToPosition(position);
            } else if (position != firstPosition) {
                smoothScrollToPosition(position);
            }
        } else {
            smoothScrollToPosition(0);
        }
    }

    // 在主线程中调用
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.ON_FRIEND_LIST_LOADED:
                if (mConversationAdapter != null) {
                    mConversationAdapter.notifyDataSetChanged();
                }
                break;
            case ShowEvent.B_REFRESH_SUB_FRAGMENT:
                // B_REFRESH_SUB_FRAGMENT refreshes only when the event data names this class's simple name.
                if (getClass().getSimpleName().equals(event.data)) {
                    if (mConversationAdapter != null) {
                        mConversationAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Each code is checked by its own if, so one event runs at most one branch. Code 1 stores the
     * parsed group info without a redraw; code 8 fetches info only for unknown groups; codes 2 and
     * 7 delete the conversation; codes 3 and 4 update the name or avatar of a known group.
     */
    public void onEventMainThread(GroupEvent event) {
        if (event.getCode() == 1) {
            GroupList.GroupInfo info = JSON.parse(event.getData(), GroupList.GroupInfo.class);
            mGroupInfoMap.put(event.getGroupId(), info);
        }
        if (event.getCode() == 8) {
            long groupId = event.getGroupId();
            if (!mGroupInfoMap.containsKey(groupId)) {
                SongDataMgr3.with(this).groupGetGroupInfo(groupId)
                        .onlyOk(res -> {
                            GroupInfo groupInfo = res.parseClass(GroupInfo.class);
                            // The fetched name and avatar are wrapped through obtainVipGroup
                            // before they are stored under the event's group id.
                            GroupList.GroupInfo groupInfo1 = GroupList.GroupInfo.obtainVipGroup(groupId, groupInfo.getGroupName(), groupInfo.getGroupAvatar());
                            mGroupInfoMap.put(groupId, groupInfo1);
                            if (mConversationAdapter != null) {
                                mConversationAdapter.notifyDataSetChanged();
                            }
                        });
            }
        }
        if (event.getCode() == 2 || event.getCode() == 7) { // 退出群組(被踢)
            long groupId = event.getGroupId();
            // The type must be read before the conversation is removed; unknown groups fall back
            // to type 2.
            int type = findConversationGroupType(groupId);
            ConversationController.get().removeConversation(groupId, type);
            // Deletes in turn from the controller cache, the conversation table by cid, the group
            // message store and the adapter rows.
            ConversationDB.getInstance().removeConversation("cid=?", new String[]{String.valueOf(groupId)});
            GroupMessageDB.getInstance().clearConversation(groupId);
            if (mConversationAdapter != null) {
                mConversationAdapter.removeConversationByCid(groupId);
            }
        }
        if (event.getCode() == 3) {
            GroupList.GroupInfo info = mGroupInfoMap.get(event.getGroupId());
            if (info != null) {
                info.setGroupName(event.getData());
                mGroupInfoMap.put(event.getGroupId(), info);
                if (mConversationAdapter != null) {
                    mConversationAdapter.notifyDataSetChanged();
                }
            }
        }
        if (event.getCode() == 4) {
            GroupList.GroupInfo info = mGroupInfoMap.get(event.getGroupId());
            if (info != null) {
                info.setGroupAvatar(event.getData());
                mGroupInfoMap.put(event.getGroupId(), info);
                if (mConversationAdapter != null) {
                    mConversationAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Code 1 persists and shows a badge, code 2 persists and clears it; data "1", "2" and "3"
     * select the comment, praise and gift button. Other codes or data values change nothing.
     */
    public void onEventMainThread(SongNotifyEvent event) {
        if (event.getCode() == 1) { // 显示某个提示消息
            if ("1".equals(event.getData())) {
                SongNotifyPrefs.putSongCommentHintVisibility(true);
                if (mBtnSongCommentRecord != null) {
                    mBtnSongCommentRecord.setSubscript(true);
                }
            } else if ("2".equals(event.getData())) {
                SongNotifyPrefs.putSongPraiseHintVisibility(true);
                if (mBtnSongPraiseRecord != null) {
                    mBtnSongPraiseRecord.setSubscript(true);
                }
            } else if ("3".equals(event.getData())) {
                SongNotifyPrefs.putSongReceiveGiftHintVisibility(true);
                if (mBtnReceiveGiftRecord != null) {
                    mBtnReceiveGiftRecord.setSubscript(true);
                }
            }
        } else if (event.getCode() == 2) { // 隐藏某个提示消息
            if ("1".equals(event.getData())) {
                SongNotifyPrefs.putSongCommentHintVisibility(false);
                if (mBtnSongCommentRecord != null) {
                    mBtnSongCommentRecord.clearSubscript();
                }
            } else if ("2".equals(event.getData())) {
                SongNotifyPrefs.putSongPraiseHintVisibility(false);
                if (mBtnSongPraiseRecord != null) {
                    mBtnSongPraiseRecord.clearSubscript();
                }
            } else if ("3".equals(event.getData())) {
                SongNotifyPrefs.putSongReceiveGiftHintVisibility(false);
                if (mBtnReceiveGiftRecord != null) {
                    mBtnReceiveGiftRecord.clearSubscript();
                }
            }
        }
    }

    /**
     * Request-state writes use 0, 1 and 2 for the received, accepted and rejected codes; code 4
     * only recounts, and code 5 only removes the friend from the adapter.
     */
    public void onEventMainThread(FriendApplyEvent event) {
        // 过滤自己
        if (event.getUserId() == Configure.ins().getLastUid()) {
            return;
        }
        if (event.getCode() == 1) { // 收到好友请求
            FriendApplyTable.setApplyState(event.getUserId(), 0);
            setWaitNumber();
        } else if (event.getCode() == 2) { // 同意好友请求
            FriendApplyTable.setApplyState(event.getUserId(), 1);
            setWaitNumber();
            if (mConversationAdapter != null) {
                mConversationAdapter.addFriend(event.getUserId());
            }
        } else if (event.getCode() == 3) { // 拒绝好友请求
            FriendApplyTable.setApplyState(event.getUserId(), 2);
            setWaitNumber();
        } else if (event.getCode() == 4) {
            setWaitNumber();
        } else if (event.getCode() == 5) { // 删除好友
            if (mConversationAdapter != null) {
                mConversationAdapter.removeFriend(event.getUserId());
            }
        }
    }

    /**
     * Only code 1 is handled: the user's remark name is passed to the adapter.
     */
    public void onEventMainThread(UserInfoChangeEvent event) {
        if (event.getCode() == 1) {
            // 改变备注名称
            if (mConversationAdapter != null) {
                mConversationAdapter.setRemarks(event.getUserId(), event.getData());
            }
        }
    }

    /**
     * Recounts waiting requests from the table rather than adjusting by one, so repeated events
     * cannot push the badge off.
     */
    private void setWaitNumber() {
        int count = FriendApplyTable.getWaitApplyCount();
        if (mBtnFriendMsg != null) {
            mBtnFriendMsg.setSubscript(count);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The pinned list is updated in place, so the list object created in onViewCreated stays
        // the same one; the conversations are then reloaded from the database.
        if (!isHidden) {
            // 同步置顶状态后重新加载
            List<Long> topStateList = GroupChatTopPrefs.getTopStateList();
            if (!topStateList.equals(mTopStateList)) {
                mTopStateList.clear();
                mTopStateList.addAll(topStateList);
            }
            loadConversations();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView.
        EventBus.getDefault().unregister(this);
        UserInfoManager.getInstance().removeOnUserInfoUpdateListener(this);
        if (uuidSet != null) {
            uuidSet.clear();
            uuidSet = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // IM observers are removed here rather than in onDestroyView.
        IMService imService = IMService.get();
        imService.removeObserver(this);
        imService.removeGroupObserver(this);
        imService.removePeerObserver(this);

        if (mConversationAdapter != null) {
            mConversationAdapter.destroy();
        }
    }

    /**
     * Handle of the latest background load; a new load cancels an unfinished one, and the newest
     * request decides what is shown.
     */
    Future<?> mLoadConversationSubmit;
    void loadConversations() {
        if (mLoadConversationSubmit != null && !mLoadConversationSubmit.isDone()) {
            mLoadConversationSubmit.cancel(true);
        }
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
        // The database read runs off the main thread; the result is posted back, where the loading
        // view is hidden and the adapter is refilled.
        mLoadConversationSubmit = Executors.newCachedThreadPool().submit(() -> {
            ConversationList conversations = ConversationController.get().getConversationsFromDB();
            post(() -> {
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
                if (mConversationAdapter != null) {
                    mConversationAdapter.setConversations(conversations);
                }
            });
        });
    }

    @Override
    public void onConnectState(IMService.ConnectState state) {
        String text;
        switch (state) {
            case STATE_CONNECTING:
                text = AppApplication.getContext().getString(R.string.im_state_connecting);
                break;
            case STATE_CONNECTED:
                text = AppApplication.getContext().getString(R.string.im_state_connected);
                break;
            case STATE_CONNECTFAIL:
                text = AppApplication.getContext().getString(R.string.im_state_connect_fail);
                break;
            case STATE_UNCONNECTED:
                text = AppApplication.getContext().getString(R.string.im_state_disconnected);
                break;
            default:
                return;
        }

        if (mTvState != null) {
            mTvState.setText(text);
        }

        if (TextUtil.isNotEmpty(Configure.ins().getLastToken())) {
            if (mLayoutStatus != null) {
                mLayoutStatus.setVisibility(state != IMService.ConnectState.STATE_CONNECTED ?  View.VISIBLE : View.GONE);
            }
        } else {
            if (mLayoutStatus != null) {
                mLayoutStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Group id to group info, shared by reference with the adapter and written by the group-list
     * fetch and by GroupEvent.
     */
    private final Map<Long, GroupList.GroupInfo> mGroupInfoMap = new HashMap<>();

    /**
     * Falls back to 2 when the group is not in the map.
     */
    public int findConversationGroupType(long groupId) {
        GroupList.GroupInfo info = mGroupInfoMap.get(groupId);
        if (info != null) {
            return info.getConversationGroupType();
        }
        return 2;
    }

    @Override
    public void onPeerMessage(IMMessage msg) {
        // Peer and secret messages both rebuild the rows from the controller cache.
        updateListView();
    }

    @Override
    public void onPeerSecretMessage(IMMessage msg) {
        updateListView();
    }

    /**
     * Skipped while hidden; onHiddenChanged reloads when the fragment is shown again. The work is
     * posted rather than applied directly to the adapter.
     */
    private void updateListView() {
        if (!isHidden) {
            post(() -> {
                if (mConversationAdapter != null) {
                    ConversationList conversations = ConversationController.get().getConversations();
                    mConversationAdapter.setConversations(conversations);
                }
            });
        }
    }


    @Override
    public void onGroupMessages(List<IMMessage> messages) {
        updateListView();
    }

    @Override
    public void onGroupMessageACK(IMMessage msg) {
        // An ACK or notification only redraws the existing rows.
        if (mConversationAdapter != null) {
            mConversationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupNotification(String notification) {
        if (mConversationAdapter != null) {
            mConversationAdapter.notifyDataSetChanged();
        }
    }

    private ConversationAdapter mConversationAdapter;

    /**
     * An incoming message of this kind only redraws the rows.
     */
    private void onFIRNMessage(FIRNMessage msg) {
        if (mConversationAdapter != null) {
            mConversationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches or fills the adapter each time the visible fragment resumes.
        if (!isHidden) {
            setConversationList();
        }
    }

    private boolean isHidden = true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            setConversationList();
            IMService.get().addObserver(this);
            showGoogleStatus();
            loadConversations();
        }
    }


    @Override
    public void onUpdated(int cid, UserInfo info, boolean needNotify) {
        ConversationList conversations = ConversationController.get().getConversationsFromDB();
        if (conversations != null && !conversations.isEmpty() && info != null) {
            Conversation conversation = new Conversation();
            conversation.cid = cid;
            conversation.type = Conversation.CONVERSATION_PEER;
            // indexOf relies on Conversation.equals, with a probe carrying only cid and type CONVERSATION_PEER.
            // The adapter row is found by the same equality, since its order can differ from the
            // fresh DB read.
            int i = conversations.indexOf(conversation);
            if (i != -1) {
                conversation = conversations.get(i);
                conversation.setAvatar(info.getAvatarUrl());
                conversation.setName(info.getNick());
                if (mConversationAdapter != null) {
                    for (int j = 0; j < mConversationAdapter.getCount(); j++) {
                        if (conversation.equals(mConversationAdapter.getItem(j))) {
                            mConversationAdapter.setItem(j, conversation);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without the app's status bean. Otherwise it shows the banner with the update or
     * install message, or with null text when neither flag is set, and hides it after 3000 ms
     * whatever the connection state is.
     */
    private void showGoogleStatus() {
        if (AppApplication.googleBean == null) {
            return;
        }
        if (mLayoutStatus != null) {
            mLayoutStatus.setVisibility(View.VISIBLE);
        }
        String statusText = null;
        if (AppApplication.googleBean.isUpdatelGoogleService) {
            statusText = TextUtil.getString(R.string.google_play_service_need_update);
        } else if (AppApplication.googleBean.isInstallGoogleService) {
            statusText = TextUtil.getString(R.string.google_play_service_need_install);
        }
        if (mTvState != null) {
            mTvState.setText(statusText);
        }
        postDelayed(() -> {
            if (mLayoutStatus != null) {
                mLayoutStatus.setVisibility(View.GONE);
            }
        }, 3000L);
    }

    private ViewGroup mLayoutMsgTip;

    /**
     * Boxed so that null means never set; the value is replayed once the view exists.
     */
    private Boolean mLayoutMsgTipHide;

    /**
     * Can be called before the view exists; the value is stored and applied in onViewCreated.
     */
    public void setLayoutMsgTipHide(boolean hide) {
        if (mLayoutMsgTip != null) {
            mLayoutMsgTip.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
        mLayoutMsgTipHide = hide;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Removes the observer registered in onViewCreated through its stored reference.
        IMService.get().removeFIRNMessageObserver(mFIRNMessageObserver);
    }

    private FIRNMessageObserver mFIRNMessageObserver;
}
