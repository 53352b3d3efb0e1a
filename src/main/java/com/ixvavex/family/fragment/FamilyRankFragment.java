/*
 * Shows a paged list of family rankings for one rank type (day, week, month or recommend) and
 * opens a family's details when a row is tapped. onViewCreated reads the type, turns on load-more
 * only, and fills the adapter from a stored copy of the last first-page response if one exists.
 * The first onResume then fetches page 0 from the network. onRefresh replaces the list and caches
 * page 0 under a key per rank type, while onLoadMore appends the page held in mPage; both use the
 * same rule to decide whether more pages exist.
 */
package com.ixvavex.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.adapter.FamilyRankAdapter;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FamilyRankFragment extends BaseFragment {

    private FamilyRankAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The next page for onLoadMore. It is set to 1 after a full first page and incremented after
     * each full later page.
     */
    private int mPage;
    private String mRankType = RANK_DATE;
    /**
     * This is only a prefix; the rank type is appended so each type has its own cached entry. For
     * example, the week list lives under the prefix plus "_week".
     */
    private static final String CACHE_KEY = "3157905d-d179-4b88-82a4-4057c5c08990";

    public static final String RANK_DATE = "day";
    public static final String RANK_WEEK = "week";
    public static final String RANK_MONTH = "month";
    public static final String RANK_RECOMMEND = "recommend";

    public static FamilyRankFragment newInstance(String rankType) {
        Bundle bundle = new Bundle();
        bundle.putString("rank_type", rankType);
        FamilyRankFragment fragment = new FamilyRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet bundle = new BundleGet(getArguments());
        // Falls back to the day ranking when no type was passed.
        mRankType = bundle.getString("rank_type", RANK_DATE);

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Pull-down refresh is off. The first load comes from onResume, and later reloads come
        // from refresh().
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new FamilyRankAdapter();
        mAdapter.setLinearLayoutManager();
        mAdapter.setEmptyLoadingStyle(827177);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.attachToRecyclerView(recyclerView);

        // The cached response fills the list before the network reply arrives. isActive stops the
        // callback from touching the adapter once the fragment is no longer active, and a failed
        // read leaves the adapter as it is.
        HttpResCacheUtil.get(CACHE_KEY + "_" + mRankType, (success, cache) -> {
            if (!isActive()) return;
            if (success) {
                mAdapter.setData(cache.getHttpRes().parseArray(FamilyInfoEntity.class));
            }
        });
    }

    /**
     * Ensures only the first onResume triggers the network load; later resumes keep what is
     * already shown.
     */
    private boolean mInitialized;

    @Override
    public void onResume() {
        super.onResume();
        // mRefreshLayout is assigned in onViewCreated, so this null check skips loading if that
        // has not happened yet.
        if (!mInitialized && mRefreshLayout != null) {
            onRefresh(mRefreshLayout);
            mInitialized = true;
        }
    }

    private void onItemClick(View v, int position) {
        FamilyInfoEntity entity = mAdapter.getItem(position);
        FamilyDetailsActivity.startActivity(getActivity(), entity);
        // Each of the four known rank types logs the click with its own label and the family id as
        // JSON. Any other type opens the details page without logging.
        if (ObjUtil.equals(RANK_DATE, mRankType)) {
            JsonObject paramsJson = new JsonObject();
            paramsJson.addProperty("family_id", entity.getFamilyId());
            AppApplication.get().addUserAction("click_room_family_list", "family_list_day", "", paramsJson.toString());
        } else if (ObjUtil.equals(RANK_WEEK, mRankType)) {
            JsonObject paramsJson = new JsonObject();
            paramsJson.addProperty("family_id", entity.getFamilyId());
            AppApplication.get().addUserAction("click_room_family_list", "family_list_week", "", paramsJson.toString());
        } else if (ObjUtil.equals(RANK_MONTH, mRankType)) {
            JsonObject paramsJson = new JsonObject();
            paramsJson.addProperty("family_id", entity.getFamilyId());
            AppApplication.get().addUserAction("click_room_family_list", "family_list_month", "", paramsJson.toString());
        } else if (ObjUtil.equals(RANK_RECOMMEND, mRankType)) {
            JsonObject paramsJson = new JsonObject();
            paramsJson.addProperty("family_id", entity.getFamilyId());
            AppApplication.get().addUserAction("click_room_family_list", "family_list_recommend", "", paramsJson.toString());
        }
    }

    public void refresh() {
        if (mAdapter != null) {
            mAdapter.scrollToPosition(0);
        }
        if (mRefreshLayout != null) {
            onRefresh(mRefreshLayout);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Always asks for page 0, so a reload starts the paging over.
        SongDataMgr3.with(this).getFamilyRankList(mRankType, 0).subscribe(new SongDataMgr3.Observable<List<FamilyInfoEntity>>() {
            @Override
            public List<FamilyInfoEntity> subscribeIO(HttpRes res) {
                List<FamilyInfoEntity> list = new ArrayList<>();
                if (res.isSuccessful()) {
                    JSONArrayParser array = res.getJSONArrayParser();
                    for (int i = 0; i < array.length(); ++i) {
                        list.add(new FamilyInfoEntity(array.getJSONObject(i).toJSONObject()));
                    }
                    // Only a successful first page is cached; load-more pages never touch the
                    // cache.
                    HttpResCacheUtil.put(CACHE_KEY + "_" + mRankType, res);
                }
                return list;
            }

            @Override
            public void observable(HttpRes res, List<FamilyInfoEntity> list) {
                // Clears any earlier no-more-data state so loading more becomes possible again
                // after a reload.
                refreshLayout.resetNoMoreData();
                if (res.isSuccessful()) {
                    mAdapter.setData(list);
                    // A page counts as the last one when it holds fewer than 80% of the limit read
                    // from the response. With a limit of 20 the bar is 16: 15 rows stops further
                    // loading, while 16 sets mPage to 1 for the next call.
                    if (list.size() < res.getIntParam("limit") * 0.8f) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mPage = 1;
                    }
                } else {
                    // On failure the list and mPage stay unchanged and the response's toast text
                    // is shown.
                    TipHelper.showShort(res.getToast());
                }
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getFamilyRankList(mRankType, mPage).subscribe(new SongDataMgr3.Observable<List<FamilyInfoEntity>>() {
            @Override
            public List<FamilyInfoEntity> subscribeIO(HttpRes res) {
                List<FamilyInfoEntity> list = new ArrayList<>();
                if (res.isSuccessful()) {
                    JSONArrayParser array = res.getJSONArrayParser();
                    for (int i = 0; i < array.length(); ++i) {
                        list.add(new FamilyInfoEntity(array.getJSONObject(i).toJSONObject()));
                    }
                }
                return list;
            }

            @Override
            public void observable(HttpRes res, List<FamilyInfoEntity> list) {
                // Ends the load-more spinner first, before any no-more-data state is set below.
                refreshLayout.finishLoadMore();
                if (res.isSuccessful()) {
                    // Rows are appended, and mPage advances only after a full page; for example,
                    // if page 1 returns 20 rows with a limit of 20, mPage becomes 2. A failed
                    // request leaves mPage as it is, so the next load-more asks for the same page
                    // again.
                    mAdapter.addData(list);
                    if (list.size() < res.getIntParam("limit") * 0.8f) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mPage++;
                    }
                } else {
                    TipHelper.showShort(res.getToast());
                }
            }
        });
    }
}
