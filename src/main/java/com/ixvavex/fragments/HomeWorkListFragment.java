package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.HomeWorkAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.HomeWork;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ARouterUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of home works for one list type. The cached first page is shown right away and replaced by
 * the network result once the fragment resumes.
 */
public class HomeWorkListFragment extends BaseFragment {
    public static final String TYPE__HOT = "top";
    public static final String TYPE__NEWCOMER = "newcomer";
    public static final String TYPE__POPULARITY = "popularity";
    public static final String TYPE__S_CLASS = "s_class";
    public static final String TYPE__REWARD = "reward";
    public static final String TYPE__CHARM = "charm";

    /**
     * Combined with "_" and mType to give each list type its own cache entry. A null mType still
     * makes a key, ending in "_null".
     */
    private static final String CACHE_KEY = "71a6d3b9-7db7-451c-97f9-0a988af89889";

    private String mType;
    private HomeWorkAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set once a first-page response arrives, whether it succeeded or failed. After that, a late
     * cache read is ignored and onResume no longer reloads.
     */
    private boolean mLoadedTag;
    /**
     * Next page index for load-more. Page 0 is the first page, so a full first page sets this to
     * 1.
     */
    private int mPage;

    public static HomeWorkListFragment newInstance(String type) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        HomeWorkListFragment instance = new HomeWorkListFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_work_list, root, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        mType = arguments != null ? arguments.getString("type") : null;

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setPadding(ResUtil.dimenDpInt(13), 0, ResUtil.dimenDpInt(13), 0);

        mAdapter = new HomeWorkAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setGridLayoutManager(3, 1);
        mAdapter.attachToRecyclerView(recyclerView);

        // Pull-to-refresh is off; the first page comes only from onRefresh, which onResume calls.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // The cache read is async and may finish after the network response. The mLoadedTag check
        // keeps stale cache from replacing fresh data.
        HttpResCacheUtil.get(CACHE_KEY + "_" + mType, (exists, cache) -> {
            if (isFinishing() || mLoadedTag) {
                return;
            }
            if (!exists) {
                mAdapter.showLoading(true);
                return;
            }
            FirstDataParse parse = new FirstDataParse(cache.getHttpRes().getData());
            mAdapter.setData(parse.data);
            // The cached page is page 0, so load-more continues from page 1.
            mPage = 1;
            // listLength counts only "lists" items, not the prepended header rows. A cache holding
            // only headers still shows loading.
            if (parse.listLength == 0) {
                mAdapter.showLoading(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoadedTag) {
            // Runs on every resume until any response arrives, because a failure also sets
            // mLoadedTag.
            postDelayed(() -> onRefresh(null), 250);
        }
    }

    public void onRefresh(Action0 completeCall) {
        SongDataMgr3.with(this)
                .getHomepageSongLists(mType, 0)
                .subscribe(new SongDataMgr3.Observable<FirstDataParse>() {
                    @Override
                    public FirstDataParse subscribeIO(HttpRes res) {
                        // Parsing happens here and is skipped on failure. observable then reads
                        // data only when the response succeeded.
                        return res.isSuccessful() ? new FirstDataParse(res.getData()) : null;
                    }

                    @Override
                    public void observable(HttpRes res, FirstDataParse data) {
                        mLoadedTag = true;
                        if (res.isSuccessful()) {
                            // Only successful responses are cached, so the next launch starts from
                            // the last good first page.
                            HttpResCacheUtil.put(CACHE_KEY + "_" + mType, res);
                            mAdapter.setData(data.data);
                            // A page holds 15 items; fewer means the last page. For example, 15
                            // items enable load-more with mPage = 1, while 9 items end the list.
                            if (data.listLength < 15) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.resetNoMoreData();
                                mPage = 1;
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                        if (completeCall != null) {
                            completeCall.onAction();
                        }
                    }
                });
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getHomepageSongLists(mType, mPage)
                .into(HomeWork.class, (res, list, listLength) -> {
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);
                        // Same 15-item page rule as the first page. For example, pages of 15, 15
                        // and 9 leave mPage at 2 and then stop.
                        if (listLength < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage++;
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // On failure mPage stays the same, so the next load-more asks for the same
                        // page again.
                        refreshLayout.finishLoadMore();
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onItemClick(View view, int position) {
        HomeWork item = mAdapter.getItem(position);
        if (view.getId() == R.id.layout_home_wealth) {
            // 周星财富榜
            ARouterUtil.startWebActivity(HURL.$.WEEK_STAR_WEALTH);
        } else if (view.getId() == R.id.layout_home_charm) {
            // 周星魅力榜
            ARouterUtil.startWebActivity(HURL.$.WEEK_STAR_CHARM);
        } else if (view.getId() == R.id.iv_action_more) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());
            String targetId = String.valueOf(item.getId());

            String complaintReason = TextUtil.getString(R.string.report_content);
            // The report passes through the alertDialog and loading steps before the request. A
            // failed report shows the server's toast.
            SongDataMgr3.with(this)
                    .recordComplaint(timeStamp, complaintReason, "song", targetId)
                    .showLoading()
                    .alertDialog(new AlertDialogBuilder(true)
                            .setMessage(R.string.report_text)
                            .setPositiveButton(R.string.ok))
                    .call(res -> {
                        if (res.isSuccessful()) {
                            TipHelper.showShort(R.string.report_success);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        } else {
            // Any click that is not on a header button or the more-action opens the work.
            long miniHotId = item.getId();
            WorkActivity.start(mContext, miniHotId);
            AppApplication.get().addUserAction("click_work_list", "works_list_moments");
        }
    }

    /**
     * Builds the first page in the order top songs (type 1), wealth stars (2), charm stars (3),
     * then "lists". Example: 2 top, 3 wealth, 3 charm and 15 lists give 23 rows with listLength
     * 15.
     */
    private static class FirstDataParse {
        private final List<HomeWork> data;
        private final int listLength;

        FirstDataParse(String data) {
            JSONObjectParser responseParser = JSON.parse(data);
            // The addAll calls below change this list, so getList must return a mutable list.
            this.data = responseParser.getList("lists", HomeWork.class);
            // Counted before any headers are prepended, so the 15-item page rule applies to real
            // works only.
            this.listLength = this.data.size();

            List<HomeWork> mTopSongs = responseParser.getList("top_song", HomeWork.class);
            List<HomeWork.WeeklyStarUser> mWealthWeeklyStar = responseParser.getList("wealth_weekly_star", HomeWork.WeeklyStarUser.class);
            List<HomeWork.WeeklyStarUser> mCharmWeeklyStar = responseParser.getList("charm_weekly_star", HomeWork.WeeklyStarUser.class);

            if (CollectionUtil.isNotEmpty(mCharmWeeklyStar)) {
                List<HomeWork> charmStars = new ArrayList<>();
                for (HomeWork.WeeklyStarUser starUser : mCharmWeeklyStar) {
                    charmStars.add(new HomeWork()
                            .setDataType(3)
                            .setWeeklyStarUser(starUser));
                }
                // Each addAll(0, ...) goes in front of the last one, so inserting charm, then
                // wealth, then top leaves top songs first.
                this.data.addAll(0, charmStars);
            }

            if (CollectionUtil.isNotEmpty(mWealthWeeklyStar)) {
                List<HomeWork> wealthStars = new ArrayList<>();
                for (HomeWork.WeeklyStarUser starUser : mWealthWeeklyStar) {
                    wealthStars.add(new HomeWork()
                            .setDataType(2)
                            .setWeeklyStarUser(starUser));
                }
                this.data.addAll(0, wealthStars);
            }

            if (CollectionUtil.isNotEmpty(mTopSongs)) {
                for (HomeWork topSong : mTopSongs) {
                    topSong.setDataType(1);
                }
                this.data.addAll(0, mTopSongs);
            }
        }
    }
}
