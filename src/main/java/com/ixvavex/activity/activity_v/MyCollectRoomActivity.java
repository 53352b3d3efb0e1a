/*
 * Shows the user's collected rooms as a paged list and lets the user open a room or delete it from
 * the list. Each onResume reloads from page 0 through MyCollectRoomPresenter, and scrolling to the
 * last item, or tapping the footer text, requests the next page. collectRoomResult either replaces
 * or appends rows, depending on the shared page field set by loadDatas. A delete stores the room
 * id in collectDelRoomId, and collectRoomDelTip uses that id to drop the row and then clears it.
 */
package com.ixvavex.activity.activity_v;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.LoadingListActivity;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.MyCollectRoomListAdapter;
import com.ixvavex.component.LoadMoreView;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.controller_v.MyCollectRoomContact;
import com.ixvavex.controller.controller_v.MyCollectRoomPresenter;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.Constants;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnRecyclerViewScrollListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectRoomActivity extends LoadingListActivity implements MyCollectRoomContact.View, OnRecyclerViewScrollListener.OnLastItemVisiableListener{

    /**
     * view is the inflated root from getTargetView, and onViewInitCompeleted finds its children in
     * it, so getTargetView must run first.
     */
    private View view,loading;
    private RecyclerView recyclerView;
    private MyCollectRoomContact.Presenter presenter;
    private MyCollectRoomListAdapter adapter;
    private OnRecyclerViewScrollListener mScrollListener;
    private LoadMoreView footerView;

    /**
     * This size is sent as the page size and is also the threshold that decides isMore.
     */
    private final int DEFAULT_PAGE = 20;
    private int page = 0; // 拉取数据页数
    private boolean isMore = false; // 是否还能加载更多

    /**
     * The room id of the pending delete request, 0 when none is pending. collectRoomDelTip finds
     * its row by this id.
     */
    private int collectDelRoomId = 0;

    @Override
    protected View getTargetView() {
        view = LayoutInflater.from(this).inflate(R.layout.act_my_collect_room_list,null,false);
        return view;
    }

    @Override
    protected void onViewInitCompeleted() {
        recyclerView = ViewFindUtils.find(view,R.id.rlv_recycler);
        loading = ViewFindUtils.find(view, R.id.loading);
        presenter = new MyCollectRoomPresenter(this);
        RecyclerViewHelper.wrapToVerticalList(recyclerView);
        adapter = new MyCollectRoomListAdapter(this);
        recyclerView.setAdapter(adapter);
        initFooterView();
        mScrollListener = new OnRecyclerViewScrollListener(this);
        recyclerView.addOnScrollListener(mScrollListener);
        adapter.setChildenClickListener(new MyCollectRoomListAdapter.OnItemChildenClickListener() {
            @Override
            public void onChildenClicked(View view, int position, int roomId) {
                // Shows the spinner and remembers the room, so collectRoomDelTip can remove its
                // row once the server confirms.
                if (collectDelRoomId != 0) {
                    // A tap while a delete is pending is ignored until collectRoomDelTip resets
                    // the id to 0.
                    return;
                }
                showLoading(true);
                collectDelRoomId = roomId;
                presenter.collectRoomDel(String.valueOf(roomId));
            }
        });

        adapter.setOnItemClickListener(new EasyBothAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes the adapter's data list, and the room opens by that row's
                // id.
                Constants.startKtvLiveActivity(view.getContext(),adapter.getDatas().get(position).id);
            }
        });
    }

    private void initFooterView() {
        // The footer is built once and reused if this method runs again.
        if (footerView == null){
            footerView = new LoadMoreView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerView.setLayoutParams(params);
        }
        footerView.setClickable(true);
        TextView viewById = footerView.findViewById(R.id.text);
        // Tapping the footer text runs the same path as reaching the last item, so a failed or
        // finished load can be retried by hand.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLastItemVisiable(recyclerView);
            }
        });
    }

    @Override
    protected String getActionTitle() {
        return getString(R.string.my_collected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 0, which replaces the current rows rather than appending to
        // them.
        loadDatas(false);
    }

    private void loadDatas(boolean more){
        // With no network, error() is shown and page keeps its previous value.
        if (!NetworkUtils.hasNetwork(this)) {
            error();
            return;
        }
        if (more) {
            // The next zero-based page comes from the current data count. For example, 40 rooms
            // give page 2, and 41 rooms give ceil(2.05) = 3.
            page = (int) Math.ceil((adapter.getDatas().size() / (DEFAULT_PAGE * 1.0f)));
        } else {
            page = 0;
        }
        presenter.collectRoomList(String.valueOf(DEFAULT_PAGE),String.valueOf(page));
    }

    @Override
    protected void retry(View v) {
        loadDatas(false);
    }

    @Override
    public void collectRoomResult(List<KtvRoomInfo> lists) {
        if (lists != null){
            // A full page of 20 rooms means more may follow, and 7 rooms means the list has ended.
            isMore = lists.size() >= DEFAULT_PAGE;
            // This amounts to a non-empty list or a later page, so an empty later page keeps the
            // current rows, and only an empty first page shows the empty state.
            if (isMore || !lists.isEmpty() || page > 0) {
                adapter.setFooterView(footerView);
                success();
                if (page > 0) {
                    // The current rows are copied into a new list before the new page is added,
                    // and the adapter is given the combined list.
                    List<KtvRoomInfo> all = new ArrayList<>(adapter.getDatas());
                    all.addAll(lists);
                    adapter.setDatas(all);
                } else {
                    adapter.setDatas(lists);
                }
            } else {
                empty();
            }
        }else{
            empty();
        }
    }

    @Override
    public void showLoading(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectRoomDelTip(boolean isSucces) {
        LogUtils.e(TAG,"collectRoomDelTip-->"+isSucces);
        if(isSucces) {
            // 删除成功,当前列表删除这条数据   collectDelRoomId
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                if (adapter.getDatas().get(i).id == collectDelRoomId) {
                    adapter.remove(i);
                    break;
                }
            }
            if (adapter.getDatas().isEmpty()){
                empty();
            }
        }
        // Cleared on both success and failure, so a new delete can start.
        collectDelRoomId = 0;
        TipHelper.showShort(isSucces ? getString(R.string.collect_del_success):getString(R.string.collect_del_fail));
    }

    @Override
    public void setPresenter(MyCollectRoomContact.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLastItemVisiable(RecyclerView recycler) {
        if (footerView != null){
            footerView.loading();
            if (!NetworkUtils.hasNetwork(getContext())) {
                footerView.faiture();
                mScrollListener.onLoadMoreCompelete();
                return;
            }
            if (presenter != null) {
                // An empty recycler also loads, so the first page can be fetched even when isMore
                // is false.
                if ((isMore || recycler.getChildCount() == 0)) {
                    loadDatas(true);
                } else {
                    footerView.nothing();
                    mScrollListener.onLoadMoreCompelete();
                }
            }
        }
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (presenter != null){
            presenter.destroy();
        }
    }
}
