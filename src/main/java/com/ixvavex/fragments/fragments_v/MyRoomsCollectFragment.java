/*
 * Lists the user's collected rooms with pull-to-refresh and paged auto load-more, opens a room on
 * tap and removes rooms from the collection through MyCollectRoomContact.Presenter. Nothing loads
 * until lazyLoad runs with cache true. That run creates the presenter and the data source, shows
 * any cached rows and starts a refresh, and from then on both refresh and load-more go through
 * MVCHelper and the source. A delete starts with a click on a row's child view and finishes in
 * collectRoomDelTip, with roomIdDel marking the one request in flight.
 */
package com.ixvavex.fragments.fragments_v;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.MyCollectRoomListAdapter;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.controller.controller_v.MyCollectRoomContact;
import com.ixvavex.controller.controller_v.MyCollectRoomPresenter;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.fragments.LazyFragment;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.datasource.MyCollectRoomSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyRoomsCollectFragment extends LazyFragment implements MyCollectRoomContact.View {
    @ViewInject(id = R.id.refreshView)
    private RefreshView mRefreshView;
    @ViewInject(id = R.id.recycler)
    private RecyclerView mRecyclerView;
    @ViewInject(id = R.id.srl_refresh)
    private SmartRefreshLayout mSmartRefreshLayout;
    private MVCHelper<List<KtvRoomInfo>> listViewHelper;
    private MyCollectRoomListAdapter mAdapter;
    private MyCollectRoomContact.Presenter presenter;
    private MyCollectRoomSource source;
    private LoadingDialog loading;
    /**
     * Adapter position of the room whose deletion is pending, resolved from its id when the result
     * arrives.
     */
    private int indexDel = 0;
    /**
     * Id of the room being deleted, or null when no delete is pending. While it is set, further
     * delete clicks do nothing until collectRoomDelTip clears it.
     */
    private String roomIdDel;

    public static MyRoomsCollectFragment getInstance() {
        return new MyRoomsCollectFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_rooms_collect;
    }

    @Override
    protected void initView(View view) {
        ViewUtil.bindViewIds(this, view, null);
        initVies();
    }

    private void initVies() {
        loading = new LoadingDialog.Builder(true).create();
        RecyclerViewHelper.wrapToVerticalList(this.mRecyclerView);
        // The helper drives the loading and load-more views inside mRefreshView; it gets its data
        // source in lazyLoad.
        listViewHelper = new MVCHelper<List<KtvRoomInfo>>(mRefreshView, new LoadingViewWrapper(), new LoadMoreViewWrapper());
        mAdapter = new MyCollectRoomListAdapter(getContext());
        listViewHelper.setAdapter(mAdapter);
        // Opens the tapped room, passing both its id and the room object. Empty lists and null
        // entries are ignored.
        mAdapter.setItemClickListener((view, position) -> {
            if (null == mAdapter) {
                return;
            }
            List<KtvRoomInfo> list = mAdapter.getDatas();
            if (list != null && !list.isEmpty()) {
                KtvRoomInfo room = list.get(position);
                if (room != null) {
                    ActivityUtil.startKtvLiveRoomActivity(room.id, room);
                }
            }
        });

        // Shows the loading dialog and remembers the room id. collectRoomDelTip removes that row
        // and hides the dialog.
        mAdapter.setChildenClickListener((v, index, roomId) -> {
            if (null != roomIdDel) {
                return;
            }
            showLoading(true);
            indexDel = index;
            // Stored as text so the result can be matched against each row's id in findRoomIndex.
            roomIdDel = String.valueOf(roomId);
            presenter.collectRoomDel(roomIdDel);
        });
        // Pull-to-refresh restarts paging at page 0 before reloading. The completion listener
        // below closes the pull spinner when the refresh ends.
        mSmartRefreshLayout.setOnRefreshListener(res -> {
            source.setPage(0);
            mRefreshView.onRefresh();
        });
        mRefreshView.setOnRefreshCompleteListener(() -> mSmartRefreshLayout.finishRefresh());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the helper once and nulls it, so a second pass skips it.
        if (null != listViewHelper) {
            listViewHelper.destory();
            listViewHelper = null;
        }
    }

    @Override
    protected void lazyLoad(boolean cache) {
        super.lazyLoad(cache);
        // Only the cache pass does the setup, and presenter and source are assigned only here, so
        // refreshing and deleting depend on this pass having run. Pages hold 20 rooms, and cached
        // rows appear before the network refresh returns.
        if (cache) {
            presenter = new MyCollectRoomPresenter(this);
            source = new MyCollectRoomSource(HURL.$.BASE, "collect_room.list", true);
            source.setQty(20);
            List<KtvRoomInfo> records = source.loadCache(false);
            if (records != null && !records.isEmpty()) {
                mAdapter.setDatas(records);
            }
            listViewHelper.setAutoLoadMore(true);
            listViewHelper.setDataSource(source);
            mRefreshView.onRefresh();
            loaded(true);
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show){
            loading.show(this);
        }else {
            loading.dismiss();
        }
    }


    @Override
    public void collectRoomDelTip(boolean tip) {
        // The row is found again by id instead of using the clicked index, because a refresh may
        // have shifted the rows; if the room is gone, the list is left as it is. Success posts
        // COLLECT_CHANGE for other listeners. In both cases the pending id is cleared and the
        // dialog is hidden.
        if (tip) {
            TipHelper.showShort(R.string.del_favorite_success);
            if (null != mAdapter) {
                indexDel = findRoomIndex(roomIdDel);
                if (indexDel >= 0) {
                    mAdapter.remove(indexDel);
                }
            }
            EventBus.getDefault().post(new ClientEvent(ClientEvent.COLLECT_CHANGE, null));
        } else {
            TipHelper.showShort(R.string.collect_del_fail);
        }
        roomIdDel = null;
        showLoading(false);
    }

    /**
     * Returns the first position whose id, as text, equals roomId; for example, "42" matches a
     * room with id 42. Returns -1 when roomId or the list is null, or when nothing matches.
     */
    private int findRoomIndex(String roomId) {
        List<KtvRoomInfo> list = mAdapter.getDatas();
        if (roomId == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            KtvRoomInfo room = list.get(i);
            if (room != null && roomId.equals(String.valueOf(room.id))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void collectRoomResult(List<KtvRoomInfo> list) {

    }

    /**
     * lazyLoad also assigns the presenter directly.
     */
    @Override
    public void setPresenter(MyCollectRoomContact.Presenter presenter) {
        this.presenter = presenter;
    }
}
