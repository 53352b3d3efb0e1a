/*
 * Shows the user's chat conversations as list rows, builds one ConversationView per row and routes
 * taps to a peer chat, a web page or a group chat. New data arrives through setConversations,
 * which converts the list on a worker thread and then swaps it into the adapter's own
 * ConversationList on the main thread; setItem and removeConversationByCid change single rows.
 * User profiles are cached in mUserMap and group details in mGroupInfoMap, both filled lazily from
 * getView and the click handlers, and the remark and friend setters edit the cached profile before
 * redrawing. destroy drops list updates still queued on the main looper.
 */
package com.ixvavex.GoBelieve;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.collection.LongSparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.OfficialAccountMsg;
import com.ixvavex.AppIMObserver;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.manager.manager_v.BubbleManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.bubblen.BubbleInfoEntry;
import com.ixvavex.model.mode_v.bubblen.ImBubbleInfoEntry;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.service.GeneralTemplateService;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConversationAdapter extends BaseAdapter {
    private final MessageListFragment mMessageListFragment;
    private final Context mContext;
    /**
     * The adapter owns this list and fills it by copying elements in, so it never holds the
     * caller's list object.
     */
    private final ConversationList mConversations;
    /**
     * Profiles keyed by user id, which for peer rows is the conversation cid; filled by getView
     * callbacks and the remark and friend setters, and never cleared here.
     */
    private final LongSparseArray<UserInfo> mUserMap;
    /**
     * Bound to the main looper so list swaps started on a worker thread are applied on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Group details keyed by group id; maps passed in are merged into it, so entries from earlier
     * calls are kept.
     */
    private final Map<Long, GroupList.GroupInfo> mGroupInfoMap;
    private OnConversationItemClickListener mOnConversationItemClickListener;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setOnConversationItemClickListener(OnConversationItemClickListener onConversationItemClickListener) {
        mOnConversationItemClickListener = onConversationItemClickListener;
    }

    /**
     * The context is read from the fragment once here, so the fragment should already be attached;
     * a null map just leaves the group cache empty.
     */
    public ConversationAdapter(MessageListFragment mMessageListFragment, Map<Long,GroupList.GroupInfo> groupInfoMap) {
        this.mMessageListFragment = mMessageListFragment;
        mContext = mMessageListFragment.getContext();
        mUserMap = new LongSparseArray<>();
        mConversations = new ConversationList();
        mGroupInfoMap = new HashMap<>();
        if (groupInfoMap != null){
            mGroupInfoMap.putAll(groupInfoMap);

        }
    }

    /**
     * Merges rather than replaces, so groups missing from the new map keep their old entry; the
     * list is redrawn only when a map was given.
     */
    public void setGroupInfo(Map<Long,GroupList.GroupInfo> groupInfoMap){
        if (groupInfoMap != null){
            mGroupInfoMap.putAll(groupInfoMap);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks the local cache first and falls back to AppIMObserver; only non-null results are
     * cached, so an unknown group is looked up again on every call.
     */
    private GroupList.GroupInfo getGroupInfo(long groupId){
        GroupList.GroupInfo groupInfo = mGroupInfoMap.get(groupId);
        if (groupInfo == null){
            groupInfo = AppIMObserver.getGroupInfo(groupId);
            if (groupInfo != null){
                mGroupInfoMap.put(groupId,groupInfo);
            }
        }
        return groupInfo;
    }

    /**
     * A null list is ignored and the current rows stay. The collection is built on a worker
     * thread, then the swap is posted to the main looper.
     */
    public void setConversations(ConversationList conversations) {
        if (conversations == null) {
            return;
        }
        ExecutorService t = Executors.newCachedThreadPool();
        t.execute(() -> {
            Collection<Conversation> list = ConversationList.asCollection(conversations);
            mHandler.post(() -> {
                setConversationsBySync(list);
            });
        });
    }


    /**
     * Clear and addAll run inside one synchronized call so another synchronized caller never sees
     * the list half-filled; the adapter is refreshed right after.
     */
    private synchronized void setConversationsBySync(Collection<Conversation> conversations) {
        mConversations.clear();
        mConversations.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row at position and redraws; both steps share one wrapper, so if set throws,
     * the refresh is never reached.
     */
    public void setItem(int position, Conversation conversation) {
        ObjUtil.ignoredTry(() -> {
            mConversations.set(position, conversation);
            notifyDataSetChanged();
        });

    }

    /**
     * Linear scan that removes only the first row with a matching cid; with no match nothing
     * changes and no refresh happens.
     */
    public void removeConversationByCid(long cid) {
        int count = mConversations.size();
        for (int i = 0; i < count; i++) {
            Conversation conversation = mConversations.get(i);
            if (conversation.cid == cid) {
                // A copy of i is needed because the lambda can only capture an effectively final
                // variable.
                int index = i;
                ObjUtil.ignoredTry(() -> {
                    mConversations.remove(index);
                    notifyDataSetChanged();
                });
                // Stopping is required: after removal the list is shorter than count, so going on
                // could read past its end.
                break;
            }
        }

    }

    /**
     * Returns the index of the first row with unread messages, or -1 when none has any; unread
     * counts [0, 0, 3, 1] give 2. An exception while reading a row also returns -1.
     */
    public int findFirstUnreadItem() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            try {
                Conversation conversation = mConversations.get(i);
                if (conversation.getUnreadCount() > 0) {
                    return i;
                }
            } catch (Exception e) {
                return -1;
            }
        }

        return -1;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must refresh the adapter
     * itself.
     */
    public ConversationList getConversations() {
        return mConversations;
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    /**
     * Returns null instead of throwing for an out-of-range position; getView then renders an empty
     * row.
     */
    @Override
    public Conversation getItem(int position) {
        try {
            return mConversations.get(position);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The position serves as the id, so ids shift whenever rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A cached profile is edited in place; otherwise the profile is fetched through MiniUserMgr,
     * given the remark, cached, and the list is redrawn in the callback.
     */
    public void setRemarks(int uid, String remarks) {
        UserInfo user = mUserMap.get(uid);
        if (user != null) {
            user.setRemarks(remarks);
            notifyDataSetChanged();

        } else {
            MiniUserMgr.get().requireUser(uid, (ret) -> {
                ret.setRemarks(remarks);
                mUserMap.put(uid, ret);
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Same cache-or-fetch pattern as setRemarks, clearing the friend flag.
     */
    public void removeFriend(int uid) {
        UserInfo user = mUserMap.get(uid);
        if (user != null) {
            user.setFriend(false);
            notifyDataSetChanged();
            return;
        }

        MiniUserMgr.get().requireUser(uid, (ret) -> {
            ret.setFriend(false);
            mUserMap.put(uid, ret);
            notifyDataSetChanged();
        });
    }

    /**
     * Same pattern again, setting the friend flag; an uncached profile is fetched with
     * requireUserNow instead of requireUser.
     */
    public void addFriend(int uid) {
        UserInfo user = mUserMap.get(uid);
        if (user != null) {
            user.setFriend(true);
            notifyDataSetChanged();
            return;
        }

        MiniUserMgr.get().requireUserNow(uid, (ret) -> {
            ret.setFriend(true);
            mUserMap.put(uid, ret);
            notifyDataSetChanged();
        });
    }

    /**
     * A new ConversationView is built for every row and convertView is not used. Peer rows take
     * their avatar and name from the cached profile, with the remark preferred over the nickname;
     * on a cache miss the callback updates the Conversation object but does not itself refresh the
     * adapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationView v = new ConversationView(getContext());
        Conversation conversation = getItem(position);
        if (conversation == null) {
            return v;
        }
        // 单聊会话
        if (conversation.type == Conversation.CONVERSATION_PEER) {
            UserInfo user = mUserMap.get(conversation.cid);
            if (user != null) {
                conversation.setAvatar(user.getAvatarUrl());
                conversation.setName(TextUtil.firstNotEmpty(user.getRemarks(), user.getNick()));
                loadImBulleData(user);
            } else {
                // The cid is a long but the user manager takes an int, hence parseInt; the result
                // is cached under the uid the profile reports.
                MiniUserMgr.get().requireUser(CastUtil.parseInt(conversation.cid), user1 -> {
                    mUserMap.put(user1.getUid(), user1);
                    conversation.setAvatar(user1.getAvatarUrl());
                    conversation.setName(TextUtil.firstNotEmpty(user1.getRemarks(), user1.getNick()));

                    loadImBulleData(user1);
                });
            }

        }
        v.setOnActionClickListener(new ConversationView.OnActionClickListener() {
            @Override
            public void onItemClick(Conversation item) {
                // The row is read again from the live list when clicked, using the position
                // captured when the view was built.
                Conversation clickedConversation = getConversations().get(position);
                // A listener that returns true consumes the click, and the default navigation
                // below is skipped.
                if (mOnConversationItemClickListener != null
                        && mOnConversationItemClickListener.onConversationItemClick(conversation)) {
                    return;
                }
                // Peer rows go to onPeerClick, VIP and family group rows to onGroupClick, and any
                // other type does nothing.
                if (clickedConversation.type == Conversation.CONVERSATION_PEER) {
                    onPeerClick(clickedConversation);

                } else if (clickedConversation.type == Conversation.CONVERSATION_GROUP_VIP || clickedConversation.type == Conversation.CONVERSATION_GROUP_FAMILY) {
                    onGroupClick(clickedConversation);
                }
            }

            @Override
            public void delAtion(Conversation conversation) {
                // This guard makes a repeated delete, or one on a row no longer in the list, a
                // no-op.
                if (mConversations.isEmpty() || !mConversations.contains(conversation)) return;
                mConversations.remove(conversation);
                // The row is dropped locally, from the controller and from the message store, then
                // the list is redrawn and MESSAGE_UN_READ is posted on the event bus for its
                // subscribers.
                ConversationController.get().removeConversation(conversation);
                // VIP and family groups are both cleared from the group store; every other type is
                // treated as a peer conversation.
                if (conversation.type == Conversation.CONVERSATION_GROUP_VIP) {
                    GroupMessageDB.getInstance().clearConversation(conversation.cid);
                } else if(conversation.type == Conversation.CONVERSATION_GROUP_FAMILY) {
                    GroupMessageDB.getInstance().clearConversation(conversation.cid);
                } else {
                    PeerMessageDB.getInstance().clearConversation(conversation.cid);
                }
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventData(ShowEvent.MESSAGE_UN_READ));
            }
        });

        // If the cid resolves to a group, group type 2 routes to the VIP group info page and any
        // other type to family details; otherwise the cid is used as a user id and that user's
        // profile opens.
        v.getAvatarView().setOnClickListener(view -> {
            GroupList.GroupInfo groupInfo = getGroupInfo(conversation.cid);
            if (groupInfo != null){
                if (groupInfo.getConversationGroupType() == 2){
                    ARouter.getInstance().build("/imkit/VipGroupInfoActivity")
                            .withLong("group_id", groupInfo.getGroupId()).navigation();
                } else {
                    FamilyDetailsActivity.startActivity(getContext(), CastUtil.parseInt(groupInfo.getGroupId()));
                }

            } else {
                ActivityUtil.startUserInfoActivity(CastUtil.parseInt(conversation.cid), conversation.getName());

            }
        });

        // Binding happens last, so a row whose profile was cached already shows the name and
        // avatar set above.
        v.setConversation(conversation,getGroupInfo(conversation.cid));
        return v;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Asks BubbleManager to load the chat bubble config for the user's bubble id, passing the VIP
     * level as text and the config hash; nothing is loaded without bubble info.
     */
    private void loadImBulleData(UserInfo user) {
        if (user == null){
            return;
        }
        int vipLevel = user.getVipInfoEntry().getVipLevel();
        ImBubbleInfoEntry imBubbleInfoEntry = user.getImBubbleInfoEntry();
        if (imBubbleInfoEntry != null) {
            BubbleInfoEntry bubbleInfoEntry = imBubbleInfoEntry.getBubbleInfoEntry();
            if (bubbleInfoEntry != null) {
                String configMd5 = bubbleInfoEntry.getConfigMd5();
                String bubbleId = bubbleInfoEntry.getBubbleId();
                BubbleManager.getInstance().loadBubbleConfig("type_im", bubbleId,String.valueOf(vipLevel), configMd5);
            }
        }
    }

    /**
     * There are three outcomes: an official-account conversation opens a web page built from its
     * cid; another conversation whose latest message is an OfficialAccountMsg with a non-empty
     * link opens that link; anything else opens the peer chat screen.
     */
    private void onPeerClick(Conversation conversation) {
        boolean isWeb = false;
        if (!conversation.isPublicAccount()) {
            if (conversation.message != null && conversation.message.content instanceof OfficialAccountMsg) {
                String url = ((OfficialAccountMsg) conversation.message.content).getLink();
                if (TextUtil.isNotEmpty(url)) {
                    isWeb = true;
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ACTION_WEBVIEW_URL", url);
                    mMessageListFragment.startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ACTION_WEBVIEW_URL", "https://chatapp.example/app/officialAccountJump/index.php?officialId=" + conversation.cid);
            mMessageListFragment.startActivity(intent);
            isWeb = true;
        }
        // The tracked action name tells web opens apart from chat opens.
        new UserAction(isWeb ? "click_im_peer_web" : "click_im_peer")
                .setExtra("conversationId",conversation.cid).post();
        if (isWeb){
            // The unread count is cleared only when the template service resolves; either way the
            // return stops the chat screen from opening after a web page.
            GeneralTemplateService service = (GeneralTemplateService) ARouter.getInstance()
                    .build( "/imkit/GeneralTemplateService").navigation();
            if (service != null){
                service.updateRead(conversation.cid);
                conversation.setUnreadCount(0);
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_CHAT_CHNAGE, null));
            }
            return;
        }

        Intent intent = new Intent(getContext(), PeerMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("peer_uid", conversation.cid);
        // An empty name falls back to the cid as text, so the chat title is never blank.
        intent.putExtra("peer_name", TextUtil.firstNotEmpty(conversation.getName(),String.valueOf(conversation.cid)));
        intent.putExtra("peer_avatar", conversation.getAvatar());
        // The sender side of the chat is filled from the profile for the fragment's last user id.
        UserInfo self = MiniUserMgr.get().getNonNullUser(mMessageListFragment.getLastUserId());
        intent.putExtra("current_avatar", self.getAvatarUrl());
        intent.putExtra("current_name", self.getNick());
        intent.putExtra("current_uid", CastUtil.parseLong(mMessageListFragment.getLastUserId()));
        mMessageListFragment.startActivity(intent);
    }

    /**
     * Known groups with group type 1 open the VIP group chat; unknown groups and other types fall
     * back to the family group chat, titled with the conversation's own name.
     */
    private void onGroupClick(Conversation conversation) {
        Intent intent = null;
        GroupList.GroupInfo groupInfo = getGroupInfo(conversation.cid);
        if (groupInfo != null && groupInfo.getGroupType() == 1) {
            String name = groupInfo.getGroupName();
            intent = VipGroupMessageActivity.createIntent(getContext(), conversation.cid, name);
        } else {
            intent = new Intent(getContext(), FamilyGroupMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("group_id", Long.valueOf(conversation.cid));
            intent.putExtra("group_name", conversation.getName());
            // The current uid here comes from Configure, not from the fragment as in onPeerClick.
            intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
        }
        mMessageListFragment.startActivity(intent);
        new UserAction("click_im_group")
                .setExtra("conversationId", conversation.cid).post();
    }

    /**
     * Removes list swaps from setConversations that are still queued on the main looper.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returning true means the click was handled and the default navigation is suppressed.
     */
    public interface OnConversationItemClickListener {
        boolean onConversationItemClick(Conversation conversation);
    }
}
