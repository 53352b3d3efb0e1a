/*
 * Shows one member ranking list for a family (day, week or month, chosen by tabType) in a
 * pull-to-refresh RecyclerView. newInstance packs the family id, rank type and tab type into the
 * arguments, and onCreate unpacks them. initView binds the views and hooks pull-down to refresh(),
 * and onViewCreated creates the adapter with its click handling. Loading starts in lazyLoad once
 * the page is visible: handlerDataSource wraps a FamilyRankPeopleSource in an MVCHelper, shows any
 * cached rows, then triggers the first refresh.
 */
package com.ixvavex.family.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.OnRefreshStateChangeListener;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.family.adapter.FamilyRankPeopleListAdapter;
import com.ixvavex.family.datasource.FamilyRankPeopleSource;
import com.ixvavex.family.model.FamilyRankPeopleEntity;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.BundleGet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FamilyRankForPeopleFragment extends LazyFragment {

    @ViewInject(id = R.id.refresh_view)
    private RefreshView mRefreshView;

    @ViewInject(id = R.id.srl_refresh)
    private SmartRefreshLayout mSrlRefresh;

    @ViewInject(id = R.id.recycler)
    private RecyclerView mRecyclerView;

    private MVCHelper<List<FamilyRankPeopleEntity>> listViewHelper;
    private FamilyRankPeopleListAdapter mAdapter;

    private int familyId;
    private String randType;

    private String tabType; //日榜 周榜 月榜

    /**
     * Stays 0 until the hosting pager calls setDistinguishId. The value it holds when
     * handlerDataSource runs is the one copied into the data source; later changes do not reach a
     * source that already exists.
     */
    private int distinguishId; //不需要传，用来区分是日榜 周榜 月榜
    @Override
    protected void initView(View rootView) {
        ViewUtil.bindViewIds(this, rootView, null);
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                // The spinner is closed after 2000 ms even if the load has not ended. onEndRefresh
                // below also closes it when the helper finishes, so whichever comes first ends it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSrlRefresh.finishRefresh();
                    }
                },2000);
            }
        });
    }

    public static FamilyRankForPeopleFragment newInstance(int familyId, String randType, String tabType){
        FamilyRankForPeopleFragment fragment = new FamilyRankForPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("family_id", familyId);
        bundle.putString("rand_type", randType);
        bundle.putString("tab_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        familyId = bundleGet.getInt("family_id");
        randType = bundleGet.getString("rand_type");
        tabType = bundleGet.getString("tab_type");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
    }

    /**
     * 刷新数据
     */
    public void refresh(){
        // The null checks let refresh be called before the views are bound without failing.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mRefreshView != null) {
            mRefreshView.onRefresh();
        }
    }

    private void initDatas(){
        // The adapter starts with no data; rows come later from the cache or the data source.
        // Because this runs in onViewCreated, mAdapter exists before handlerDataSource hands it to
        // the helper.
        mAdapter = new FamilyRankPeopleListAdapter(null, getContext(), randType);
        RecyclerViewHelper.wrapToVerticalList(mRecyclerView);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mAdapter == null) {
                    return;
                }
                List<FamilyRankPeopleEntity> familyRankPeopleEntities = mAdapter.getData();
                // The position indexes the adapter's current list, so a missing or empty list ends
                // the click without opening anything.
                if (familyRankPeopleEntities == null ||familyRankPeopleEntities.isEmpty()) {
                    return;
                }
                FamilyRankPeopleEntity entity = familyRankPeopleEntities.get(position);
                int uid = entity.getUserId();
                String nickName = entity.getUserName();
                ActivityUtil.startUserInfoActivity(uid, nickName); //跳转相应页面
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

    }

    private void handlerDataSource(){
        // Each call builds a new helper and a new data source.
        listViewHelper = new MVCHelper<>(mRefreshView, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        // The request carries the family id, rank type, tab type and distinguishId as they stand
        // at this moment. Rows are fetched 20 per page, as set on the next line.
        FamilyRankPeopleSource dataSource = new FamilyRankPeopleSource(HURL.$.BASE, "family.getFamilyMemberRankList", true, familyId, randType, tabType, distinguishId);
        dataSource.setQty(20);
        listViewHelper.setDataSource(dataSource);
        // Cached rows are shown at once so the list is not blank while the first request runs. A
        // null or empty cache leaves the adapter unchanged.
        List<FamilyRankPeopleEntity> familyRankPeopleEntities = dataSource.loadCache(true);
        if (familyRankPeopleEntities != null && !familyRankPeopleEntities.isEmpty()) {
            mAdapter.setDatas(familyRankPeopleEntities);
        }

        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnStateChangeListener(new OnRefreshStateChangeListener() {
            @Override
            public void onStartRefresh(IDataAdapter adapter) {

            }

            @Override
            public void onEndRefresh(IDataAdapter adapter, Object pagination) {
                mSrlRefresh.finishRefresh();
            }
        });
        // The first load starts only after the adapter and the state listener are in place, so its
        // end reaches onEndRefresh.
        mRefreshView.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after destory so a later check sees no helper.
        if (listViewHelper != null) {
            listViewHelper.destory();
            listViewHelper = null;
        }
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if (isVisibleToUser){
            // The data source is built only when the page turns visible, not when its view is
            // created.
            handlerDataSource();
            loaded(true);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_family_rank_for_people;
    }

    public void setDistinguishId(int distinguishId) {
        this.distinguishId = distinguishId;
    }

    public interface TabType{
        String RANK_DATE = "day";

        String RANK_WEEK = "week";

        String RANK_MONTH = "month";

        String RANK_RECOMMEND = "rankRecommend";
    }
}
