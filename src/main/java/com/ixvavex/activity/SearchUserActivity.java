/*
 * Runs a user search screen with a keyword search, saved keyword history and a paged list of
 * recommended users. Each text change stores the input as the search button's tag. onSearchClick
 * turns the tag into a results fragment and a history entry, kept by the nested SearchHistoryPref
 * in a cache-directory file. A pull-to-refresh list loads recommended users page by page through
 * SongDataMgr3 and stops asking for more once it holds 60 or more. Tapping a row or its buttons
 * opens a chat, sends a friend apply, follows the user or opens the profile. mPage holds the next
 * page to request, and each refresh resets it to 1.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.PeerMessageActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SearchAdapter;
import com.ixvavex.adapter.SearchUserAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.fragments.SearchUserResFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.UserSearchRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public class SearchUserActivity extends BaseActivity {
    /**
     * Chip adapter for past keywords, sized by HISTORY_LIMIT to match the stored history.
     */
    private SearchAdapter mSearchAdapter;
    private SearchHistoryPref mSearchHistoryPref;
    /**
     * Holds the recommended users. Rows are replaced on refresh and appended on load-more, and
     * positions from its click callback index into it.
     */
    private SearchUserAdapter mRecommendUserAdapter;
    /**
     * Visible until the first refresh callback arrives, then hidden for good.
     */
    private View mProgressBar;
    /**
     * Made INVISIBLE, not GONE, when the list is empty, so it keeps its layout space.
     */
    private TextView mTvRecommendUserTitle;
    /**
     * Last keyword that onSearchClick acted on. Repeating the same keyword returns early without
     * rebuilding the fragment or rewriting history.
     */
    private String mCurrentSearchKeyword;
    /**
     * Next page for load-more to request. Refresh loads page 0 and sets this to 1, and each
     * successful load-more below the cap adds 1.
     */
    private int mPage;

    private static final int HISTORY_LIMIT = 10;
    /**
     * Load-more stops once the adapter holds at least this many users. If each page held 20 users,
     * page 0 plus pages 1 and 2 would reach 60 and end paging.
     */
    private static final int RECOMMEND_USER_MAX = 60;

    @Override
    protected void onCreate(AppApplication app, @Nullable Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_search_user);

        mSearchHistoryPref = new SearchHistoryPref(this);

        //搜索输入框
        EditText etInput = findViewById(R.id.et_input);
        ImageButton ibClearInput = findViewById(R.id.ib_clear_input);
        Button btnSearch = findViewById(R.id.btn_search);

        // The tag on the search button is the single place the keyword is read from, by clicks,
        // the keyboard action and history taps.
        etInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> {
            btnSearch.setTag(s.toString()); //将输入的搜索内容绑定
            ibClearInput.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            //如果文本框清空，立即移除搜索结果
            if (s.length() == 0) {
                // Emptying the box runs a search with an empty keyword, which removes any results
                // fragment.
                onSearchClick(btnSearch);
            }
        }));

        // setFilters replaces any filters from the layout, so the filter from
        // obtainEditTextInputMax(45) is the only one.
        etInput.setFilters(new InputFilter[]{obtainEditTextInputMax(45)});
        // Consumes only the keyboard search action, by clicking the button. Other actions return
        // false and get the default handling.
        etInput.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH
                && btnSearch.performClick());

        //清除输入
        ibClearInput.setOnClickListener(v -> {
            // The watcher fires with empty text first, setting the tag to "" and clearing the
            // results. The null tag set next is also read as "".
            etInput.setText(null);
            btnSearch.setTag(null);
        });

        //开始搜索
        btnSearch.setOnClickListener(v -> {
            onSearchClick(v);
            hideSoftInputFromWindow(getContentView());
        });

        //搜索历史查询
        ViewGroup layoutSearchHistory = findViewById(R.id.layout_search_history);
        RecyclerView rvSearchHistory = findViewById(R.id.rv_search_history);

        // Chips are laid out in left-aligned rows that wrap.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHistory.setLayoutManager(layoutManager);
        mSearchAdapter = new SearchAdapter(HISTORY_LIMIT);
        // A chip tap fills the input, which updates the tag through the watcher, moves the cursor
        // to the end, then searches.
        mSearchAdapter.setOnSearchListener(i -> {
            etInput.setText(i);
            etInput.setSelection(etInput.length());
            btnSearch.performClick();
        });
        rvSearchHistory.setAdapter(mSearchAdapter);

        //开始查询搜索历史
        Executors.newCachedThreadPool().execute(() -> {
            List<String> list = mSearchHistoryPref.get();
            post(() -> {
                mSearchAdapter.setData(list);
                layoutSearchHistory.setVisibility(mSearchAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            });
        });

        Button btnRemoveHistory = findViewById(R.id.btn_remove_history);
        Button btnEditDone = findViewById(R.id.btn_edit_done);
        Button btnEditDelAll = findViewById(R.id.btn_edit_del_all);

        //编辑搜索记录
        btnRemoveHistory.setOnClickListener(v -> {
            // Enters edit mode by swapping the edit button for done and delete-all.
            btnRemoveHistory.setVisibility(View.GONE);
            btnEditDone.setVisibility(View.VISIBLE);
            btnEditDelAll.setVisibility(View.VISIBLE);

            mSearchAdapter.setEditMode();
        });

        //提交编辑
        btnEditDone.setOnClickListener(v -> {
            btnEditDone.setVisibility(View.GONE);
            btnEditDelAll.setVisibility(View.GONE);
            btnRemoveHistory.setVisibility(View.VISIBLE);

            // A null result from commitEdit leaves the saved history and the section's visibility
            // unchanged.
            List<String> histories = mSearchAdapter.commitEdit();
            if (histories != null) {
                mSearchHistoryPref.reset(histories);
                // If the edit removed every chip, the section is hidden.
                layoutSearchHistory.setVisibility(!histories.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        //删除全部搜索记录
        btnEditDelAll.setOnClickListener(v -> {
            // On confirm, the file is deleted first, then edit mode is committed with its result
            // discarded, then the chips are cleared and the buttons and section reset.
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.remove_alert)
                    .setMessage(R.string.remove_alert_msg)
                    .setPositiveButton(R.string.comfirm, dialog -> {
                        mSearchHistoryPref.clear();
                        mSearchAdapter.commitEdit();
                        mSearchAdapter.clear();

                        btnEditDone.setVisibility(View.GONE);
                        btnEditDelAll.setVisibility(View.GONE);
                        btnRemoveHistory.setVisibility(View.VISIBLE);
                        layoutSearchHistory.setVisibility(View.GONE);
                    })
                    .setNegativeButton(R.string.think_again)
                    .show(this);
        });

        //附近的人
        findViewById(R.id.btn_near_users).setOnClickListener(v -> startActivity(NearbyPersonActivity.class));

        // Builds the recommended list and starts its first load; this is the last setup step in
        // onCreate.
        createRecommendUserView();
    }

    /**
     * A missing or non-String tag becomes "". A non-empty keyword replaces the results fragment
     * and is saved, while an empty one removes the fragment.
     */
    private void onSearchClick(View searchButton) {
        Object tag = searchButton.getTag();
        String keyword = tag instanceof String ? (String) tag : "";
        if (ObjUtil.equals(mCurrentSearchKeyword, keyword)) return;
        mCurrentSearchKeyword = keyword;

        if (TextUtil.isNotEmpty(keyword)) {
            // The fixed tag lets the else branch find this fragment later. commitAllowingStateLoss
            // lets the call run after state is saved, at the risk of losing the change on restore.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out,
                            R.anim.push_bottom_in, R.anim.push_bottom_out)
                    .replace(R.id.fragment_container, SearchUserResFragment.newInstance(keyword),
                            "ixvavex_search_user_res")
                    .commitAllowingStateLoss();
        } else {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("ixvavex_search_user_res");
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }

        if (TextUtil.isNotEmpty(keyword)) {
            // Puts the keyword first in the chips and the file and shows the history section even
            // if it was hidden.
            mSearchAdapter.addFirst(keyword);
            findViewById(R.id.layout_search_history).setVisibility(View.VISIBLE);
            mSearchHistoryPref.put(keyword);
        }
    }

    /**
     * 创建推荐用户界面
     */
    private void createRecommendUserView() {
        // Pulling down calls onRefresh and reaching the end calls onLoadMore, both for the same
        // SmartRefreshLayout.
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView rvRecommendUser = findViewById(R.id.rv_recommend_user);
        mTvRecommendUserTitle = findViewById(R.id.tv_recommend_user_title);
        mProgressBar = findViewById(R.id.progress_bar);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);
        mRecommendUserAdapter = new SearchUserAdapter();
        mRecommendUserAdapter.setDefEmptyHint("  ");
        // Clicks arrive with the view that was tapped, so onItemClick can tell the row apart from
        // its two buttons by view id.
        mRecommendUserAdapter.setItemClick(this::onItemClick);
        rvRecommendUser.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvRecommendUser.setAdapter(mRecommendUserAdapter);

        //开始加载推荐用户列表
        onRefresh(refreshLayout);
    }

    /**
     * Dispatches on the tapped view's id: the friend-state button, the follow button, or anything
     * else, which opens the profile.
     */
    private void onItemClick(View itemView, int position) {
        UserSearchRes item = mRecommendUserAdapter.getItem(position);
        int id = itemView.getId();
        if (id == R.id.btn_friend_state) {
            // A friend opens the peer chat. The peer and current user ids are parsed to long by
            // CastUtil, and the current user's name and avatar come from MiniUserMgr.
            if (item.isFriend()) { //进入聊天
                Intent intent = new Intent(this, PeerMessageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts the chat screen in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("peer_uid", CastUtil.parseLong(item.getUserId()));
                intent.putExtra("peer_name", item.getNickname());
                intent.putExtra("peer_avatar", item.getAvatar());
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
                intent.putExtra("current_avatar", userInfo.getAvatarUrl());
                intent.putExtra("current_name", userInfo.getNick());
                intent.putExtra("current_uid", CastUtil.parseLong(getLastUserId()));
                startActivity(intent);
            } else { //添加好友
                // An apply already sent only shows the repeat hint and makes no request.
                if (item.isApplyFriend()) {
                    TipHelper.showShort(R.string.added_friend_repeat_hint);
                } else {
                    // Sends the apply with an empty message while a loading indicator shows. On
                    // success the row is marked as applied so a second tap hits the branch above.
                    SongDataMgr3.with(this)
                            .addFriendApply(item.getUserId(), "")
                            .showLoading()
                            .call(res -> {
                                if (res.isSuccessful()) {
                                    TipHelper.showShort(R.string.added_friend_hint);
                                    mRecommendUserAdapter.setApplyFriend(position, true);
                                } else if (res.getCode() == 230002) {
                                    TipHelper.showShort(R.string.added_friend_repeat_hint);
                                    mRecommendUserAdapter.setApplyFriend(position, true);
                                } else if (res.getCode() == 230004) {
                                    // Code 230004 shows the server message with the code in
                                    // brackets. Its positive button opens the web page at
                                    // HURL.$.CENTER_VIP titled vip_center_title.
                                    new AlertDialog3.Builder(true)
                                            .setTitle(R.string.apply_friend_error)
                                            .setMessage(res.getMsg())
                                            .setSubMessage("(" + res.getCode() + ")")
                                            .setPositiveButton(R.string.vip_tip_open, v -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                                            .show(this);
                                } else {
                                    // Any other failure only shows the server's toast text, and
                                    // the row is left unchanged.
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                }
            }
        } else if (id == R.id.btn_flow_state) {
            // Users already followed return early; this button never unfollows.
            if (item.isFan()) return; //不需要取消关注
            SongDataMgr3.with(this)
                    .addFocus(item.getUserId())
                    .call(res -> {
                        // Only success marks the row as followed, so after a failure a second tap
                        // retries the request.
                        if (res.isSuccessful()) {
                            TipHelper.showShort(R.string.focus_success);
                            mRecommendUserAdapter.setFan(position, true);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        } else {
            // Taps anywhere else on the row open that user's profile.
            UserInfoActivity.startActivity(this, item.getUserId());
        }
    }

    /**
     * Always requests page 0 and puts the callback's list in place of the current rows, without
     * checking res.isSuccessful(), then sets mPage to 1 for the next load-more.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getRecommendUserList(0)
                .into(UserSearchRes.class, (res, list, lastPage) -> {
                    mProgressBar.setVisibility(View.GONE);

                    refreshLayout.finishRefresh();
                    mRecommendUserAdapter.setData(list);
                    // An empty first page hides the title but keeps its space.
                    mTvRecommendUserTitle.setVisibility(CollectionUtil.isEmpty(list) ? View.INVISIBLE : View.VISIBLE);

                    mPage = 1;
                });
    }

    /**
     * Appends the requested page. On failure mPage is not advanced, so the next pull asks for the
     * same page again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getRecommendUserList(mPage)
                .into(UserSearchRes.class, (res, list, lastPage) -> {
                    refreshLayout.finishLoadMore();

                    if (res.isSuccessful()) {
                        mRecommendUserAdapter.addData(list);
                        // The cap is checked after appending, so the final page can push the count
                        // past 60; no further pages are requested after that.
                        if (mRecommendUserAdapter.getItemCount() >= RECOMMEND_USER_MAX) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }


    /**
     * 搜索历史记录本地管理
     * 增删改查
     */
    static final class SearchHistoryPref {
        /**
         * The history file is in the app cache directory, which the system may clear, taking saved
         * keywords with it.
         */
        private final File mFile;
        /**
         * Null until get() first runs. reset and clear use it directly, so they rely on the
         * background load in onCreate having called get().
         */
        private LinkedList<String> mList;

        public SearchHistoryPref(Context context) {
            this.mFile = new File(context.getCacheDir(), "xx_search_user_xxx");
        }

        @SuppressWarnings("unchecked")
        public synchronized List<String> get() {
            // Loads lazily. A missing or unreadable file makes readObject return null and leaves
            // an empty list.
            if (this.mList == null) {
                this.mList = new LinkedList<>();
                // The cast expects the LinkedList that put and reset write.
                LinkedList<String> list = (LinkedList<String>) FileUtil.readObject(this.mFile);
                if (list != null) {
                    this.mList.addAll(list);
                }
            }
            return this.mList;
        }

        /**
         * Moves a repeated keyword to the front rather than adding a second copy, and trims from
         * the end past HISTORY_LIMIT. With [b, a, c], put("a") gives [a, b, c]. Empty keywords are
         * ignored.
         */
        public void put(String item) {
            if (TextUtil.isNotEmpty(item)) {
                get();
                this.mList.remove(item);
                this.mList.addFirst(item);
                while (this.mList.size() > HISTORY_LIMIT) {
                    this.mList.removeLast();
                }

                // The background write works on a copy, isolated from later changes to mList.
                LinkedList<String> snapshot = new LinkedList<>(this.mList);
                Executors.newCachedThreadPool().execute(() -> FileUtil.writeObject(this.mFile, snapshot));
            }
        }

        /**
         * Replaces the history with the edited list and saves a copy in the background; null
         * changes nothing.
         */
        public void reset(List<String> histories) {
            if (histories != null) {
                this.mList.clear();
                this.mList.addAll(histories);
                LinkedList<String> snapshot = new LinkedList<>(this.mList);
                Executors.newCachedThreadPool().execute(() -> FileUtil.writeObject(this.mFile, snapshot));
            }
        }

        /**
         * Empties memory and deletes the file on the calling thread, so nothing is left for the
         * next launch.
         */
        public void clear() {
            this.mList.clear();
            FileUtil.delete(this.mFile);
        }
    }
}
