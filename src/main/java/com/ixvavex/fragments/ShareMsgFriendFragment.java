/*
 * Lists the user's friends page by page as share targets and reports the one tapped to a listener
 * set by the caller. Page 0 is requested in onViewCreated, and later pages are requested by the
 * load-more gesture through onLoadMore, which is switched on only while a full page came back.
 * Each row prefers the friend's remarks over the nickname as its display name. mAllData collects
 * every page loaded so far, and search filters it locally. While search text is present, load-more
 * is turned off, and it is restored once the text is cleared if more pages may remain.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.ShareMsgUserAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.SearchUserView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareMsgFriendFragment extends BaseFragment {
    private ShareMsgUserAdapter mAdapter;
    /**
     * Friends from all loaded pages; search covers only these, not friends on pages not yet
     * fetched.
     */
    private final List<SimpleUser> mAllData = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    /**
     * Index of the next page to request: it is set to 1 after page 0 and raised only after a full
     * page.
     */
    private int mPage;
    /**
     * Whether the server may hold more pages; onSearch reads it to decide if clearing the text
     * should re-enable load-more.
     */
    private boolean mCanLoadMoreTag;
    private Action1<SimpleUser> mOnShareClickListener;

    public ShareMsgFriendFragment setOnShareClickListener(Action1<SimpleUser> listener) {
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

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        SearchUserView searchUserView = view.findViewById(R.id.search_user_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        searchUserView.setHintGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        searchUserView.setOnSearchListener(this::onSearch);

        mRefreshLayout.setEnableLoadMore(false);
        // Load-more is also off until the first page shows whether more pages exist.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new ShareMsgUserAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        SongDataMgr3.with(this)
                .getFriendList(0)
                .subscribe(new SongDataMgr3.Observable<List<SimpleUser>>() {
                    @Override
                    public List<SimpleUser> subscribeIO(HttpRes httpRes) {
                        // A failed response returns null, and observable then skips the cache and
                        // paging updates.
                        if (httpRes.isSuccessful()) {
                            List<SimpleUser> list = new ArrayList<>();
                            JSONArrayParser arrayParser = httpRes.getJSONArrayParser();
                            for (int i = 0, size = arrayParser.length(); i < size; i++) {
                                JSONObjectParser objectParser = arrayParser.getJSONObject(i);
                                list.add(new SimpleUser(
                                        objectParser.getInt("uid"),
                                        //优先显示备注
                                        TextUtil.firstNotEmpty(objectParser.getString("remarks"), objectParser.getString("nickname")),
                                        objectParser.getString("avatar"),
                                        objectParser.getInt("sex"),
                                        objectParser.getString("sign")));
                            }
                            return list;
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes httpRes, List<SimpleUser> list) {
                        mAdapter.setData(list);
                        if (httpRes.isSuccessful()) {
                            // The first page replaces the whole cache, on the main thread that
                            // search reads it on. Later pages append to it.
                            mAllData.clear();
                            mAllData.addAll(list);
                            int qty = httpRes.getIntParam("qty");
                            // A page counts as full when its size equals the qty parameter. For
                            // example, qty 20 with 20 rows enables load-more and sets mPage to 1,
                            // while 13 rows leaves it off.
                            mRefreshLayout.setEnableLoadMore(qty == list.size());
                            mCanLoadMoreTag = qty == list.size();
                            mPage = 1;
                        }
                    }
                });
    }

    /**
     * On success the rows are appended to both mAllData and the adapter. The full-page test then
     * decides between another page and no more data.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getFriendList(mPage)
                .subscribe(new SongDataMgr3.Observable<List<SimpleUser>>() {
                    @Override
                    public List<SimpleUser> subscribeIO(HttpRes httpRes) {
                        if (httpRes.isSuccessful()) {
                            List<SimpleUser> list = new ArrayList<>();
                            JSONArrayParser arrayParser = httpRes.getJSONArrayParser();
                            for (int i = 0, size = arrayParser.length(); i < size; i++) {
                                JSONObjectParser objectParser = arrayParser.getJSONObject(i);
                                list.add(new SimpleUser(
                                        objectParser.getInt("uid"),
                                        //优先显示备注
                                        TextUtil.firstNotEmpty(objectParser.getString("remarks"), objectParser.getString("nickname")),
                                        objectParser.getString("avatar"),
                                        objectParser.getInt("sex"),
                                        objectParser.getString("sign")));
                            }
                            return list;
                        }
                        return null;
                    }

                    @Override
                    public void observable(HttpRes httpRes, List<SimpleUser> list) {
                        if (httpRes.isSuccessful()) {
                            // Appended on the main thread as the adapter receives the same rows.
                            mAllData.addAll(list);
                            mAdapter.addData(list);
                            int qty = httpRes.getIntParam("qty");
                            // Same full-page test as the first page: for example, 20 of qty 20
                            // moves mPage from 1 to 2, while fewer rows end paging for good.
                            if (qty == list.size()) {
                                mPage++;
                                refreshLayout.finishLoadMore();
                                mCanLoadMoreTag = true;
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                mCanLoadMoreTag = false;
                            }
                        } else {
                            // A failure leaves mPage unchanged, so the next load-more asks for the
                            // same page again; paging stays possible and the server's message is
                            // shown.
                            mCanLoadMoreTag = true;
                            refreshLayout.finishLoadMore();
                            TipHelper.showShort(httpRes.getToast());
                        }
                    }
                });
    }

    /**
     * text must not be null, since length() is called before the emptiness check.
     */
    private void onSearch(SearchUserView searchUserView, String text) {
        // Only touched while more pages may remain: any search text disables load-more and empty
        // text enables it again. After the last page it stays off.
        if (mCanLoadMoreTag) {
            mRefreshLayout.setEnableLoadMore(text.length() == 0);
        }
        if (TextUtil.isNotEmpty(text)) {
            List<SimpleUser> list = new ArrayList<>();
            // Matches only on getNick, which for rows built here already holds remarks when
            // present.
            for (SimpleUser item : mAllData) {
                //按昵称或备注筛选
                if (TextUtil.containsIgnoreCase(item.getNick(), text)) {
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
     * The position is resolved through the adapter, so during a search it refers to the filtered
     * list shown.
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
