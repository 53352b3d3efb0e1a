/*
 * Shows the user's recent conversations as share targets and reports the one tapped to a listener
 * set by the caller. Conversations are read and resolved inside thread(...): official accounts are
 * skipped, one-to-one chats get profiles from MiniUserMgr, and the finished list is handed back
 * through post(...). Group info is fetched from the server in a separate request, cached for ten
 * minutes, and given to the adapter. Search filters the cached list by nickname or, failing that,
 * by group name. Results arrive only after the fragment's view exists, because both requests start
 * in onViewCreated.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.R;
import com.ixvavex.adapter.ShareMsgUserAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SearchUserView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ShareMsgConversationFragment extends BaseFragment {
    private ShareMsgUserAdapter mAdapter;
    /**
     * Full unfiltered list from loadData; every search filters this copy, and an empty search puts
     * it back into the adapter.
     */
    private final List<SimpleUser> mAllData = new ArrayList<>();
    private Action1<SimpleUser> mOnShareClickListener;

    /**
     * Returns this so the call can be chained onto the fragment's creation.
     */
    public ShareMsgConversationFragment setOnShareClickListener(Action1<SimpleUser> listener) {
        this.mOnShareClickListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SearchUserView searchUserView = view.findViewById(R.id.search_user_view);
        RefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        searchUserView.setHintGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        searchUserView.setOnSearchListener(this::onSearch);

        // Both pull gestures are off because the list is loaded once in onViewCreated and there is
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mAdapter = new ShareMsgUserAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        // Runs independently of loadData, so the group map and the conversation list may reach the
        // adapter in either order.
        SongDataMgr3.with(this)
                .groupGetGroupList()
                //缓存10分钟
                .setCacheDuration(10 * 60 * 1000)
                .subscribe(new SongDataMgr3.Observable<ArrayMap<Integer, GroupList.GroupInfo>>() {
                    @Override
                    public ArrayMap<Integer, GroupList.GroupInfo> subscribeIO(HttpRes httpRes) {

                        ArrayMap<Integer, GroupList.GroupInfo> arrayMap = new ArrayMap<>();

                        // A failed response still yields an empty map, so the adapter gets a map
                        // rather than nothing and no group name matches.
                        if (httpRes.isSuccessful()) {
                            GroupList groupList = httpRes.parseClass(GroupList.class);
                            List<GroupList.GroupInfo> list = groupList.getGroupList();
                            int len = list != null ? list.size() : 0;
                            for (int i = 0; i < len; i++) {
                                GroupList.GroupInfo groupInfo = list.get(i);
                                // Keys are parsed the same way as conversation cids in loadData,
                                // so group entries and group conversations share ids; a duplicate
                                // id keeps the last GroupInfo.
                                int groupId = CastUtil.parseInt(groupInfo.getGroupId());
                                arrayMap.put(groupId, groupInfo);
                            }
                        }

                        return arrayMap;
                    }

                    @Override
                    public void observable(HttpRes httpRes, ArrayMap<Integer, GroupList.GroupInfo> map) {
                        mAdapter.setGroupInfoMap(map);
                    }
                });

        // The adapter and mAllData receive the same list, so a search straight after loading
        // filters exactly what is shown.
        loadData(list -> {
            mAdapter.setData(list);
            mAllData.clear();
            mAllData.addAll(list);
        });
    }

    /**
     * The LinkedHashMap keeps conversation order while type 1 slots wait for profiles. For
     * example, conversations [A type 1, G type 2, B type 1] give {A: null, G: user, B: null}. If
     * only A's profile comes back, B stays null and is removed, leaving [A, G].
     */
    private void loadData(Action1<List<SimpleUser>> listener) {
        thread(() -> {
            Collection<Conversation> list = ConversationList.asCollection(ConversationController.get().getConversations());
            LinkedHashMap<Integer, SimpleUser> map = new LinkedHashMap<>();
            Set<Integer> userIds = new HashSet<>();
            for (Conversation item : list) {
                if (item.isOfficialAccount()) {
                    continue;
                }
                int userId = CastUtil.parseInt(item.cid);
                if (item.type == 1) {
                    //先占位，用户资料稍后补全
                    map.put(userId, null);
                    userIds.add(userId);
                    continue;
                }
                // Conversations of other types get a SimpleUser built from the id and type alone,
                // with no profile lookup.
                map.put(userId, new SimpleUser(userId, item.type));
            }
            MiniUserMgr.with(this).requireUsers(userIds, users -> {
                for (UserInfo item : users) {
                    SimpleUser element = new SimpleUser(item.getUid(), item.getNick(), item.getAvatarUrl(), item.getSex(), item.getSign());
                    element.setRemarks(item.getRemarks());
                    // A returned uid that is already a key overwrites its slot in place; an
                    // unknown uid would be appended after all conversations.
                    map.put(item.getUid(), element);
                }
                List<SimpleUser> result = new ArrayList<>(map.values());
                // Users whose profile was not found are dropped rather than delivered as null.
                result.removeAll(Collections.singleton(null));
                post(() -> listener.onAction(result));
            });
        });
    }

    /**
     * Nickname matches are checked first, so the adapter's group-name lookup runs only for items
     * whose nickname does not contain the text.
     */
    private void onSearch(SearchUserView searchUserView, String text) {
        if (TextUtil.isNotEmpty(text)) {
            List<SimpleUser> list = new ArrayList<>();
            for (SimpleUser item : mAllData) {
                //按昵称筛选
                if (TextUtil.containsIgnoreCase(item.getNick(), text)) {
                    list.add(item);
                } else if (mAdapter.containsGroupName(item.getUserId(), text)) {
                    //按群名称筛选
                    list.add(item);
                }
            }
            mAdapter.setData(list);
            mAdapter.setSearchKeyword(text);
        } else {
            mAdapter.setSearchKeyword(null);
            mAdapter.setData(mAllData);
        }
    }

    /**
     * The position is resolved through the adapter, so while a search is active it indexes the
     * filtered list, not mAllData.
     */
    private void onItemClick(View view, int position) {
        SimpleUser item = mAdapter.getItem(position);
        if (item != null) {
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onAction(item);
            }
        }
    }

}
