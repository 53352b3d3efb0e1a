/*
 * Runs a search screen that filters three locally held sources as the user types: subscribed
 * songs, chat partners plus friends, and joined groups. It also offers seven buttons that open a
 * tabbed search fragment for one category each. onCreate loads each source in the background
 * (download and melody tables, the group list, and conversation peers merged with the friend
 * list), and each loader re-runs its own filter if the box already holds text when the data lands.
 * Every text change goes through onSearch, which relabels the buttons and starts three background
 * filters whose results are posted to the main thread and dropped if a newer search of that kind
 * has begun. Submitting from the keyboard records the trimmed word in SearchHistoryPref, a capped,
 * most-recent-first list serialized to a cache file.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.database.table.MelodyTable;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.GoBelieve.model.ConversationList;
import com.ixvavex.R;
import com.ixvavex.adapter.SearchAdapter;
import com.ixvavex.adapter.SearchGroupChatAdapter;
import com.ixvavex.adapter.SearchSingFriendAdapter;
import com.ixvavex.adapter.SearchSubscribeSongsAdapter;
import com.ixvavex.adapter.SquareTopicAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.fragments.SearchTabFragment;
import com.ixvavex.manager.Downloader;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.GroupList;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.Topic;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 搜尋頁
 */
public class SearchActivity extends BaseActivity {

    /**
     * Cap shared by the history adapter and SearchHistoryPref.put; with 10 entries stored, adding
     * an eleventh word drops the oldest.
     */
    private static final int HISTORY_LIMIT = 10;

    private EditText mEtSearch;
    private ViewGroup mLayoutEmptySearch;
    private Button mBtnMenu;
    private SearchSubscribeSongsAdapter mSearchSubscribeSongsAdapter;
    private SearchSingFriendAdapter mSearchSingFriendAdapter;
    private SearchGroupChatAdapter mSearchGroupChatAdapter;
    private Button mBtnSearchMelody;
    private Button mBtnChorusBase;
    private Button mBtnSearchWork;
    private Button mBtnSearchUser;
    private Button mBtnSearchRoom;
    private Button mBtnSearchFamily;
    private Button mBtnSearchTopic;

    /**
     * Source lists for the three local searches, filled asynchronously in onCreate and only
     * replaced on the main thread inside post; each search copies them before filtering in the
     * background.
     */
    private final List<SongInfo> mAllSubscribeSongs = new ArrayList<>();
    private final List<UserInfo> mAllSingFriendSongs = new ArrayList<>();
    private final List<GroupList.GroupInfo> mGroupList = new ArrayList<>();
    private Downloader.DownloadCallBack mDownloadCallBack;
    private SearchTabFragment mSearchTabFragment;
    /**
     * Per-category generation counters: each search call increments its counter, and a background
     * result is applied only if the counter still matches, so a slow earlier search cannot
     * overwrite a newer one.
     */
    private int mSongSearchId;
    private int mUserSearchId;
    private int mGroupSearchId;

    /**
     * Builds every list and listener and starts all the background loads; mEtSearch is assigned
     * later in this method, so the loader callbacks that read it rely on posting back to the main
     * thread after onCreate has finished.
     */
    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_search);

        // 搜尋歷史紀錄
        SearchHistoryPref searchHistoryPref = new SearchHistoryPref(this);

        mBtnMenu = findViewById(R.id.btn_menu);
        // 搜尋歷史列表
        RecyclerView rvSearchHistory = findViewById(R.id.rv_search_history);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHistory.setLayoutManager(flexboxLayoutManager);
        // 搜尋歷史紀錄adapter
        SearchAdapter searchHistoryAdapter = new SearchAdapter(HISTORY_LIMIT);
        // Tapping a history chip fills the box and moves the cursor to the end; setText also fires
        // the text watcher, and onSearch is then called directly as well.
        searchHistoryAdapter.setOnSearchListener((searchWord) -> {
            mEtSearch.setText(searchWord);
            mEtSearch.setSelection(mEtSearch.length());
            onSearch(searchWord);
            hideSoftInputFromWindow(getCurrentFocus());
        });
        rvSearchHistory.setAdapter(searchHistoryAdapter);

        // 顯示搜尋歷史
        Executors.newCachedThreadPool().execute(() -> {
            // get() reads the serialized file on first use, so it runs on a worker thread and the
            // adapter is only touched inside post.
            List<String> searchHistory = searchHistoryPref.get();
            post(() -> {
                searchHistoryAdapter.setData(searchHistory);
                findViewById(R.id.layout_history_title).setVisibility(searchHistoryAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            });
        });

        // 清除搜尋歷史
        findViewById(R.id.btn_clear_history).setOnClickListener(v -> {
            // Clearing asks for confirmation first; then it empties the stored history, the
            // adapter and the title row together so they stay in step.
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.clear_history_search_hint)
                    .setPositiveButton(R.string.ok, (v2) -> {
                        searchHistoryPref.clear();
                        searchHistoryAdapter.clear();
                        findViewById(R.id.layout_history_title).setVisibility(View.GONE);
                    })
                    .show(this);
        });
        TextView tvTopicTitle = findViewById(R.id.tv_topic_title);
        // 熱門主題
        RecyclerView rvHotTopic = findViewById(R.id.rv_hot_topic);
        rvHotTopic.setLayoutManager(new LinearLayoutManager(this));
        SquareTopicAdapter squareTopicAdapter = new SquareTopicAdapter();
        squareTopicAdapter.setItemClickListener((topic) -> {
            TopicMomentsActivity.start(this, topic);
        });
        squareTopicAdapter.setHideLoading(true);
        squareTopicAdapter.setHideEmpty(true);
        rvHotTopic.setAdapter(squareTopicAdapter);

        // The topic title is hidden whenever length is 0, including when the request fails,
        // because visibility is set outside the success check.
        SongDataMgr3.with(this).getRecommendTopicLists(0, 10).into(Topic.class, (res, topics, length) -> {
            if (res.isSuccessful()) {
                squareTopicAdapter.setData(topics);
            }
            tvTopicTitle.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
        });

        // Merges downloaded songs with the melody table rows, downloads first; the order of this
        // list becomes the order of results within each match group.
        Executors.newCachedThreadPool().execute(() -> {
            // setting all SongInfo(订阅歌曲)
            List<SongInfo> allSongs = new ArrayList<>();
            allSongs.addAll(Downloader.getInstance().getDownloadSongs(0));
            allSongs.addAll(MelodyTable.getSongsByDateDesc(0));
            post(() -> {
                mAllSubscribeSongs.clear();
                mAllSubscribeSongs.addAll(allSongs);
                String searchWord = mEtSearch.getText().toString();
                if (TextUtil.isNotEmpty(searchWord)) {
                    searchSubscribeSongs(searchWord);
                }
            });
        });
        // 快取 5 分鐘
        SongDataMgr3.with(this)
                .groupGetGroupList()
                .setCacheDuration(300000)
                .into(GroupList.class, (res, glist) -> {
                    // On failure the previous group list is kept; on success with a null group
                    // list the old entries are cleared and nothing is re-filtered.
                    if (res.isSuccessful()) {
                        mGroupList.clear();
                        List<GroupList.GroupInfo> groupInfos = glist.getGroupList();
                        if (groupInfos != null) {
                            mGroupList.addAll(groupInfos);
                            String searchWord = mEtSearch.getText().toString();
                            if (TextUtil.isNotEmpty(searchWord)) {
                                searchGroupChats(searchWord);
                            }
                        }
                    }
                });

        // Builds the friend candidates in subscribeIO, then resolves each uid to a UserInfo in
        // observable before publishing the list.
        SongDataMgr3.with(this)
                .getFriendList(0, 1)
                .subscribe(new SongDataMgr3.Observable<LinkedHashSet<Integer>>() {
                    // Remarks from the friend list by uid, filled in subscribeIO and read later in
                    // observable to overlay onto the resolved users.
                    private final Map<Integer, String> mRemarkMap = new HashMap<>();

                    // Conversation peers are gathered even when the friend request fails, so chat
                    // partners stay searchable without the network result.
                    @Override
                    public LinkedHashSet<Integer> subscribeIO(HttpRes res) {
                        // A LinkedHashSet keeps each uid once, in first-seen order: peers come
                        // before friends, and a friend already present as a peer is not added
                        // twice.
                        LinkedHashSet<Integer> uidSet = new LinkedHashSet<>();
                        {
                            // 聊天室列表
                            for (Conversation conv : ConversationList.asCollection(ConversationController.get().getConversations())) {
                                // The uid is parsed before the official-account check, but only
                                // private chats (CONVERSATION_PEER) are added.
                                int uid = CastUtil.parseInt(conv.cid);
                                // 過濾官方帳號
                                if (conv.isOfficialAccount()) {
                                    continue;
                                }
                                // 只取私聊
                                if (conv.type == Conversation.CONVERSATION_PEER) {
                                    uidSet.add(uid);
                                }
                            }
                        }
                        // Friend rows with a uid of 0 or less are skipped; a valid row records its
                        // remarks and is added to the set.
                        if (res.isSuccessful()) {
                            // 友達列表
                            JSONArrayParser jpArray = res.getJSONArrayParser();
                            for (int i = 0; i < jpArray.length(); i++) {
                                JSONObjectParser jpObj = jpArray.getJSONObject(i);
                                int uid = jpObj.getInt("uid");
                                String remarks = jpObj.getString("remarks");
                                if (uid > 0) {
                                    mRemarkMap.put(uid, remarks);
                                    uidSet.add(uid);
                                }
                            }
                        }
                        return uidSet;
                    }

                    @Override
                    public void observable(HttpRes res, LinkedHashSet<Integer> obj) {
                        // Results arrive per uid from requireUser; completion is detected by
                        // counting, so the list is published only when every uid in the set has
                        // answered.
                        List<UserInfo> userInfoList = new ArrayList<>();
                        for (Integer uid : obj) {
                            // The stored remark replaces the user's remarks only when it is
                            // non-empty, so a blank remark from the server leaves the existing
                            // value.
                            MiniUserMgr.get().requireUser(uid, info -> {
                                String remarks = mRemarkMap.get(uid);
                                if (TextUtil.isNotEmpty(remarks)) {
                                    info.setRemarks(remarks);
                                }
                                userInfoList.add(info);
                                // With 3 uids, the third callback brings the size to 3 and
                                // triggers the publish; an empty set never enters the loop, so the
                                // friend list stays empty.
                                if (userInfoList.size() == obj.size()) {
                                    List<UserInfo> friends = new ArrayList<>(userInfoList);
                                    post(() -> {
                                        mAllSingFriendSongs.clear();
                                        mAllSingFriendSongs.addAll(friends);
                                        String searchWord = mEtSearch.getText().toString();
                                        if (TextUtil.isNotEmpty(searchWord)) {
                                            searchUser(searchWord);
                                        }
                                    });
                                }
                            });
                        }
                    }

                    // observable hands its result to the UI only through post and never touches
                    // views directly.
                    @Override
                    public boolean observableOnMain() {
                        return false;
                    }
                });


        // 搜尋頁空畫面
        mLayoutEmptySearch = findViewById(R.id.layout_empty_search);

        // Fetched after the loaders are started; their callbacks read it only inside post or
        // main-thread callbacks.
        mEtSearch = findViewById(R.id.et_search);

        // 搜伴奏
        mBtnSearchMelody = findViewByIdWithOnClickListener(R.id.btn_search_melody, this::onButtonSearchClick);
        // 搜底版
        mBtnChorusBase = findViewByIdWithOnClickListener(R.id.btn_chorus_base, this::onButtonSearchClick);
        // 搜作品
        mBtnSearchWork = findViewByIdWithOnClickListener(R.id.btn_search_work, this::onButtonSearchClick);
        // 搜歌友
        mBtnSearchUser = findViewByIdWithOnClickListener(R.id.btn_search_user, this::onButtonSearchClick);
        // 搜房間
        mBtnSearchRoom = findViewByIdWithOnClickListener(R.id.btn_search_room, this::onButtonSearchClick);
        // 搜家族
        mBtnSearchFamily = findViewByIdWithOnClickListener(R.id.btn_search_family, this::onButtonSearchClick);
        // 搜話題
        mBtnSearchTopic = findViewByIdWithOnClickListener(R.id.btn_search_topic, this::onButtonSearchClick);

        // 開啟輸入法
        showSoftInput(mEtSearch);

        /*
         * 清除搜尋字button
         */
        ImageButton buttonClose = findViewById(R.id.ib_close);
        // set TextWatcher
        mEtSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged((s) -> {
            // When the tab fragment is showing, it gets every change. Emptying the box also pops
            // the fragment via onBackPressed and refreshes the local results. Otherwise only the
            // local search runs.
            String searchWord = s == null ? null : s.toString();
            buttonClose.setVisibility(TextUtil.isNotEmpty(searchWord) ? View.VISIBLE : View.INVISIBLE);
            if (mSearchTabFragment != null && mSearchTabFragment.isAdded()) {
                mSearchTabFragment.onSearch(searchWord);
                if (TextUtil.isEmpty(searchWord)) {
                    onBackPressed();
                    onSearch(searchWord);
                }
            } else {
                onSearch(searchWord);
            }
        }));

        // 搜尋按鈕
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action saves history; typing alone never records a word,
            // and the saved word is trimmed, unlike the live search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 點搜尋，關閉輸入法
                hideSoftInputFromWindow(mEtSearch);
                String searchWord = mEtSearch.getText().toString().trim();
                if (TextUtil.isNotEmpty(searchWord)) {
                    searchHistoryPref.put(searchWord);
                    searchHistoryAdapter.addFirst(searchWord);
                    // A count below 2 means the word just added is the only entry, so the title
                    // row, hidden while history was empty, is shown again.
                    if (searchHistoryAdapter.getItemCount() < 2) {
                        findViewById(R.id.layout_history_title).setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }

            return false;
        });


        /*
         * 清除搜尋字
         */
        buttonClose.setOnClickListener((v) -> {
            // Tapping close on an already-empty box only dismisses the keyboard; otherwise the
            // text is cleared and the keyboard stays.
            if (mEtSearch.length() == 0) {
                // 隱藏鍵盤
                hideSoftInputFromWindow(mEtSearch);
            }
            mEtSearch.setText(null);
            // Called explicitly so the result lists and buttons reset even when setText(null)
            // causes no text change.
            onSearch(null);
        });

        /*
         * 订阅歌曲search result
         */
        RecyclerView rvSongNames = findViewById(R.id.rv_subscribe_songs);
        RecyclerView rvSingFriend = findViewById(R.id.rv_sing_friends);
        RecyclerView rvGroupChat = findViewById(R.id.rv_group_chats);

        rvSongNames.setLayoutManager(new LinearLayoutManager(this));
        mSearchSubscribeSongsAdapter = new SearchSubscribeSongsAdapter();
        // 設定title
        mSearchSubscribeSongsAdapter.setTitleTxt(R.string.chosen_songs);
        // 更多內容
        mSearchSubscribeSongsAdapter.setFootTxt(R.string.more_song);

        // The adapter passes the clicked view, so the sing button and the rest of the row are told
        // apart in onSubscribeSongItemClick.
        mSearchSubscribeSongsAdapter.setOnItemClickListener(this::onSubscribeSongItemClick);


        rvSongNames.setAdapter(mSearchSubscribeSongsAdapter);

        // 禁用刷新动画
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations keeps rows from flashing when download progress updates
        // them.
        itemAnimator.setSupportsChangeAnimations(false);
        rvSongNames.setItemAnimator(itemAnimator);

        // The listener is registered with the shared Downloader here and removed in onFinish;
        // without the removal the singleton would keep calling into this adapter after the screen
        // closes.
        mDownloadCallBack = mSearchSubscribeSongsAdapter.obtainItemDownloadCallBack(0);
        Downloader.getInstance().addListener(mDownloadCallBack);

        /*
         * 歌友search result
         */

        rvSingFriend.setLayoutManager(new LinearLayoutManager(this));
        // The friend and group adapters follow the same setup as the song adapter: click handler,
        // section title and footer text.
        mSearchSingFriendAdapter = new SearchSingFriendAdapter();
        mSearchSingFriendAdapter.setOnItemClickListener(this::onSingFriendItemClick);
        // 设置title
        mSearchSingFriendAdapter.setTitleTxt(R.string.sing_friend);
        // 更多歌友内容
        mSearchSingFriendAdapter.setFootTxt(R.string.more_song_friends);

        rvSingFriend.setAdapter(mSearchSingFriendAdapter);

        /*
         * 家族、群组相關 search result
         */
        rvGroupChat.setLayoutManager(new LinearLayoutManager(this));
        mSearchGroupChatAdapter = new SearchGroupChatAdapter();
        // 设置title
        mSearchGroupChatAdapter.setTitleTxt(R.string.famliy_group_chat);
        // 更多群聊内容
        mSearchGroupChatAdapter.setFootTxt(R.string.more_group_chat);
        mSearchGroupChatAdapter.setOnItemClickListener(this::onGroupChatItemClick);
        rvGroupChat.setAdapter(mSearchGroupChatAdapter);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard when leaving so it does not stay open over the next screen.
        super.onPause();
        // 隱藏鍵盤
        hideSoftInputFromWindow(getCurrentFocus());
    }

    /**
     * The sing button opens recording: type 2 for chorus songs, 0 otherwise. Any other part of the
     * row opens the work list for a chorus or the song page for a solo song.
     */
    public void onSubscribeSongItemClick(View view, int pos) {
        SongInfo mSearchSongInfo = mSearchSubscribeSongsAdapter.getItem(pos);
        if (mSearchSongInfo == null) return;
        if (view.getId() == R.id.btn_sing) {
            // 按演唱進入錄音房
            int mType = mSearchSongInfo.isChorus ? 2 : 0;
            // A chorusType of 0 on a chorus song means it has not been loaded yet, so the song
            // info is fetched before recording starts; 259200000 ms is 3 × 86,400,000, that is
            // three days of cache.
            if (mSearchSongInfo.isChorus && mSearchSongInfo.chorusType == 0) {
                // 需要先请求接口，获取ChorusType（快取 3 天）
                SongDataMgr3.with(this)
                        .getSongInfo(mSearchSongInfo.id)
                        .showLoadingNow(R.string.loading)
                        .setCacheDuration(259200000)
                        .call((rr) -> {
                            if (rr.isSuccessful()) {
                                JSONObjectParser jsonObjectParser = rr.getJSONParser();
                                // The fetched chorusType is written back onto the adapter's
                                // SongInfo, so a later tap on the same row skips the request.
                                mSearchSongInfo.chorusType = jsonObjectParser.getInt("ChorusType");
                                ActivityUtil.startSongRecordActivity(mSearchSongInfo, mType);
                            } else {
                                TipHelper.showShort(rr.getToast());
                            }
                        });
            } else {
                // 进入录音房
                ActivityUtil.startSongRecordActivity(mSearchSongInfo, mType);
            }
        } else {
            if (mSearchSongInfo.isChorus) {
                // 合唱 進入作品列表
                Intent intent = new Intent(this, WorkActivity.class);
                intent.putExtra("songId", (long) mSearchSongInfo.id);
                startActivity(intent);
            } else {
                SongInfoActivity.start(this, mSearchSongInfo);
            }
        }

        // 隱藏鍵盤
        hideSoftInputFromWindow(getCurrentFocus());
    }

    /**
     * The avatar opens the profile; anything else opens a private chat, passing the peer's and the
     * current user's uid, name and avatar.
     */
    public void onSingFriendItemClick(View view, int pos) {
        UserInfo userInfo = mSearchSingFriendAdapter.getItem(pos);
        if (userInfo == null) return;
        if (view.getId() == R.id.iv_avatar) {
            UserInfoActivity.startActivity(this, userInfo.getUid());
        } else {
            // 进入私聊
            Intent intent = new Intent(this, PeerMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("peer_uid", CastUtil.parseLong(userInfo.getUid()));
            intent.putExtra("peer_name", userInfo.getNick());
            intent.putExtra("peer_avatar", userInfo.getAvatarUrl());

            // Looks up the signed-in user with getNonNullUser, so the avatar and nick extras are
            // read from a non-null object.
            UserInfo current = MiniUserMgr.get().getNonNullUser(getLastUserId());
            intent.putExtra("current_avatar", current.getAvatarUrl());
            intent.putExtra("current_name", current.getNick());
            intent.putExtra("current_uid", CastUtil.parseLong(getLastUserId()));
            this.startActivity(intent);
        }

        // 隱藏鍵盤
        hideSoftInputFromWindow(getCurrentFocus());
    }

    /**
     * The avatar opens the group info page and the rest of the row opens the group chat; VIP
     * groups and all other groups go to separate screens in both cases.
     */
    public void onGroupChatItemClick(View view, int pos) {
        GroupList.GroupInfo group = mSearchGroupChatAdapter.getItem(pos);
        if (group == null) return;
        if (view.getId() == R.id.iv_avatar) {
            // Groups of conversation type CONVERSATION_GROUP_VIP use the VIP group screens; all others
            // use the family group screens.
            if (group.getConversationGroupType() == Conversation.CONVERSATION_GROUP_VIP) {
                ARouter.getInstance().
                        build("/imkit/VipGroupInfoActivity").
                        withLong("group_id", group.getGroupId()).
                        navigation();
            } else {
                ARouter.getInstance()
                        .build("/imkit/FamilyGroupInfoActivity")
                        .withLong("group_id", group.getGroupId())
                        .navigation();
            }
        } else {
            // 进入群聊
            Context context = view.getContext();

            // VIP chats build their intent through the activity's own factory, while family chats
            // get their extras here along with the current uid.
            Intent intent;
            if (group.getConversationGroupType() == Conversation.CONVERSATION_GROUP_VIP) {
                intent = VipGroupMessageActivity.createIntent(context, group.getGroupId(), group.getGroupName());
            } else {
                intent = new Intent(context, FamilyGroupMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("group_id", group.getGroupId());
                intent.putExtra("group_name", group.getGroupName());
                intent.putExtra("current_uid", Long.valueOf(Configure.ins().getLastUid()));
            }
            context.startActivity(intent);
        }

        // 隱藏鍵盤
        hideSoftInputFromWindow(getCurrentFocus());
    }

    /**
     * Maps each category button to a tab index in button order (accompaniment 0 through topic 6);
     * a view with any other id is ignored.
     */
    private void onButtonSearchClick(View v) {
        int id = v.getId();
        int pos;
        if (id == R.id.btn_search_melody) {
            pos = 0;
        } else if (id == R.id.btn_chorus_base) {
            pos = 1;
        } else if (id == R.id.btn_search_work) {
            pos = 2;
        } else if (id == R.id.btn_search_user) {
            pos = 3;
        } else if (id == R.id.btn_search_room) {
            pos = 4;
        } else if (id == R.id.btn_search_family) {
            pos = 5;
        } else if (id == R.id.btn_search_topic) {
            pos = 6;
        } else {
            return;
        }
        String searchWord = mEtSearch.getText().toString().trim();
        // The fragment reference is kept so the text watcher can forward later keystrokes to it
        // while it is added.
        mSearchTabFragment = SearchTabFragment.start(
                getSupportFragmentManager(), R.id.fragment_container, searchWord, pos);
        hideSoftInputFromWindow(getCurrentFocus());
    }

    /**
     * Finds a view, attaches the click listener and returns it typed as the caller's variable, so
     * one call replaces a findViewById plus a setOnClickListener.
     */
    public <T extends View> T findViewByIdWithOnClickListener(int id, View.OnClickListener listener) {
        T view = CastUtil.cast(findViewById(id));
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Runs on each text change, close tap, history tap and back press: relabels all seven buttons,
     * re-filters the three local lists and shows the empty layout only for an empty word.
     */
    private void onSearch(String searchWord) {
        // With the word "abc" the first button reads 搜尋 "abc" 伴奏; with an empty or null word it
        // falls back to the short label.
        mBtnSearchMelody.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 伴奏", searchWord) : "搜伴奏");
        mBtnChorusBase.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 底版", searchWord) : "搜底版");
        mBtnSearchWork.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 作品", searchWord) : "搜作品");
        mBtnSearchUser.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 歌友", searchWord) : "搜歌友");
        mBtnSearchRoom.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 房間", searchWord) : "搜房間");
        mBtnSearchFamily.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 家族", searchWord) : "搜家族");
        mBtnSearchTopic.setText(TextUtil.isNotEmpty(searchWord) ? TextUtil.format("搜尋 \"%s\" 話題", searchWord) : "搜話題");
        searchSubscribeSongs(searchWord);
        searchGroupChats(searchWord);
        searchUser(searchWord);
        mLayoutEmptySearch.setVisibility(TextUtil.isEmpty(searchWord) ?
                View.VISIBLE :
                View.GONE);
    }

    /**
     * 搜尋订阅歌曲
     *
     * @param searchWord 搜尋字
     */
    private void searchSubscribeSongs(String searchWord) {
        // The counter is bumped even for an empty word, so a filter still running for an earlier
        // word is discarded when its result is posted.
        int searchId = ++mSongSearchId;
        if (TextUtil.isEmpty(searchWord)) {
            mSearchSubscribeSongsAdapter.setData(null);
            mSearchSubscribeSongsAdapter.setSearchWord(null);
            return;
        }
        // Snapshot taken on the main thread so the worker never iterates the field while a
        // loader's post replaces its contents.
        List<SongInfo> allSongs = new ArrayList<>(mAllSubscribeSongs);
        Executors.newCachedThreadPool().execute(() -> {
            List<SongInfo> containList = new ArrayList<>();
            List<SongInfo> startWithList = new ArrayList<>();
            for (SongInfo songInfo : allSongs) {
                // Name matches come first and artist-only matches second; this check uses
                // String.contains and so is case-sensitive, unlike the friend and group searches.
                // Searching "love" puts a song named "love song" ahead of one whose artist is
                // "lovers".
                if (songInfo.name.contains(searchWord)) {
                    containList.add(songInfo);
                } else if (songInfo.artist.contains(searchWord)) {
                    startWithList.add(songInfo);
                }
            }

            List<SongInfo> newData = new ArrayList<>();

            newData.addAll(containList);
            newData.addAll(startWithList);

            post(() -> {
                // Compares against the counter at post time; if the user typed again meanwhile,
                // this result is stale and dropped.
                if (searchId != mSongSearchId) return;
                mSearchSubscribeSongsAdapter.setData(newData);
                mSearchSubscribeSongsAdapter.setSearchWord(searchWord);
            });
        });
    }

    private void searchUser(String searchWord) {
        // Same generation scheme as the song search, kept on its own counter so the three
        // categories never cancel each other.
        int searchId = ++mUserSearchId;
        if (TextUtil.isEmpty(searchWord)) {
            mSearchSingFriendAdapter.setData(null);
            mSearchSingFriendAdapter.setSearchWord(null);
            return;
        }

        List<UserInfo> allFriends = new ArrayList<>(mAllSingFriendSongs);
        Executors.newCachedThreadPool().execute(() -> {
            // 完全符合
            List<UserInfo> listEqual = new ArrayList<>();
            // 包含備註
            List<UserInfo> listRemarks = new ArrayList<>();
            // 包含暱稱
            List<UserInfo> listContainName = new ArrayList<>();
            // 包含uid
            List<UserInfo> listUid = new ArrayList<>();

            for (UserInfo userInfo : allFriends) {
                // Each friend lands in one bucket only, checked in this order: exact uid match,
                // remark, nickname, then uid substring. Searching "123" puts uid 123 first and uid
                // 51234 last unless its remark or nick also contains "123".
                if (String.valueOf(userInfo.getUid()).equals(searchWord)) {
                    listEqual.add(userInfo);
                } else if (TextUtil.containsIgnoreCase(userInfo.getRemarks(), searchWord)) {
                    // 搜尋備註
                    listRemarks.add(userInfo);
                } else if (TextUtil.containsIgnoreCase(userInfo.getNick(), searchWord)) {
                    // 搜尋暱稱
                    listContainName.add(userInfo);
                } else if (TextUtil.containsIgnoreCase(String.valueOf(userInfo.getUid()), searchWord)) {
                    // 搜尋uid
                    listUid.add(userInfo);
                }
            }

            List<UserInfo> newData = new ArrayList<>();

            newData.addAll(listEqual);
            newData.addAll(listRemarks);
            newData.addAll(listContainName);
            newData.addAll(listUid);

            post(() -> {
                if (searchId != mUserSearchId) return;
                mSearchSingFriendAdapter.setData(newData);
                mSearchSingFriendAdapter.setSearchWord(searchWord);
            });
        });
    }

    private void searchGroupChats(String searchWord) {
        // Groups use the same generation counter scheme with mGroupSearchId.
        int searchId = ++mGroupSearchId;
        if (TextUtil.isEmpty(searchWord)) {
            mSearchGroupChatAdapter.setData(null);
            mSearchGroupChatAdapter.setSearchWord(null);
            return;
        }
        List<GroupList.GroupInfo> allGroups = new ArrayList<>(mGroupList);
        Executors.newCachedThreadPool().execute(() -> {
            List<GroupList.GroupInfo> equalsList = new ArrayList<>();
            List<GroupList.GroupInfo> containList = new ArrayList<>();
            List<GroupList.GroupInfo> startWithList = new ArrayList<>();

            for (GroupList.GroupInfo groupInfo : allGroups) {
                String gid = String.valueOf(groupInfo.getGroupId());
                // An exact group-id match ranks first, then groups whose id contains the word,
                // then groups whose name contains it; id 88 searched with "8" falls in the second
                // bucket, while a search for "88" puts it in the first.
                if (ObjUtil.equals(gid, searchWord)) {
                    equalsList.add(groupInfo);
                } else if (TextUtil.containsIgnoreCase(gid, searchWord)) {
                    containList.add(groupInfo);
                } else if (TextUtil.containsIgnoreCase(groupInfo.getGroupName(), searchWord)) {
                    startWithList.add(groupInfo);
                }
            }

            List<GroupList.GroupInfo> newData = new ArrayList<>();
            newData.addAll(equalsList);
            newData.addAll(containList);
            newData.addAll(startWithList);

            post(() -> {
                if (searchId != mGroupSearchId) return;
                mSearchGroupChatAdapter.setData(newData);
                mSearchGroupChatAdapter.setSearchWord(searchWord);
            });
        });
    }

    /**
     * Does nothing when called before onCreate has bound the button. If textRes cannot be
     * resolved, the resulting exception is caught and the label is cleared, but the click callback
     * is still set.
     */
    public void setButtonMenu(int textRes, View.OnClickListener callback) {
        if (mBtnMenu != null) {
            try {
                mBtnMenu.setText(textRes);
            } catch (Exception e) {
                mBtnMenu.setText(null);
            }
            mBtnMenu.setOnClickListener(callback);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the back press pops the tab fragment, the local results are rebuilt from the
        // trimmed box text; nothing is done once the activity is finishing.
        if (!isFinishing()) {
            String searchWord = mEtSearch.getText().toString().trim();
            onSearch(searchWord);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();

        // Unregisters the download listener added in onCreate.
        if (mDownloadCallBack != null) {
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }

    /**
     * Keeps search history as a most-recent-first list of unique words, up to HISTORY_LIMIT long,
     * in memory and serialized to a file in the app cache directory.
     */
    static final class SearchHistoryPref {

        private final File mFile;

        /**
         * Loaded once, on the first get(); null until then.
         */
        private LinkedList<String> mList;

        public SearchHistoryPref(Context context) {
            // Only the file path is set here; nothing is read until get() is called.
            mFile = new File(context.getCacheDir(), "xx_search_history_xxx");
        }

        /**
         * Returns the in-memory list itself rather than a copy, so later put or clear calls change
         * what callers already hold; a missing or unreadable file yields an empty list.
         */
        public synchronized List<String> get() {
            if (mList == null) {
                mList = new LinkedList<>();
                @SuppressWarnings("unchecked")
                LinkedList<String> linkedList = (LinkedList<String>) FileUtil.readObject(mFile);
                if (linkedList != null) {
                    mList.addAll(linkedList);
                }
            }
            return mList;
        }

        /**
         * 加入搜尋紀錄
         */
        public void put(String searchWord) {
            // Empty words are ignored. get() makes sure the file has been loaded before editing,
            // so a put on a fresh instance keeps the stored entries.
            if (TextUtil.isNotEmpty(searchWord)) {
                get();
                // Removing first makes a repeated word move to the front rather than appear twice:
                // [a, b, c] after put("b") becomes [b, a, c].
                mList.remove(searchWord);
                mList.addFirst(searchWord);
                while (mList.size() > HISTORY_LIMIT) {
                    mList.removeLast();
                }
                // The write runs on a worker with a snapshot, so later edits to mList do not
                // change the data being written.
                LinkedList<String> copy = new LinkedList<>(mList);
                Executors.newCachedThreadPool().execute(() -> {
                    FileUtil.writeObject(mFile, copy);
                });
            }
        }

        /**
         * Empties the in-memory list and deletes the file, so the next load after a restart also
         * starts empty.
         */
        public void clear() {
            mList.clear();
            FileUtil.delete(mFile);
        }
    }
}
