/*
 * Lists the user's collected KTV rooms page by page. On view creation it first shows the first
 * page stored by HttpResCacheUtil under CACHE_KEY, then calls onRefresh to fetch page 0 through
 * SongDataMgr3, which replaces the list and re-caches the response. Pulling up runs onLoadMore,
 * which requests page mPage and appends the result. Pull-to-refresh is disabled, so page 0 is
 * reloaded by the cache callback and by the parent fragment's onRefresh. A row click opens the
 * room, while its more button offers cancelling the favourite and removes the row on success.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonMyCollectRoomsFragment extends BaseFragment {

	private PersonMyCollectRoomsAdapter mAdapter;
	private SmartRefreshLayout mRefreshLayout;
	/**
	 * Next page index for onLoadMore. It starts at 0, becomes 1 after a non-empty first page
	 * (cached or fetched) and grows by one per non-empty extra page. For example, refresh loads
	 * page 0 and sets 1, and a non-empty load of page 1 sets 2.
	 */
	private int mPage;
	/**
	 * Key of the cached first-page response: read in onViewCreated and written only by onRefresh.
	 */
	private static final String CACHE_KEY = "A3C168B6-B6DF-4F15-ABC3-73F011E318F8";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.refresh_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRefreshLayout = view.findViewById(R.id.refresh_layout);
		RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

		mAdapter = new PersonMyCollectRoomsAdapter();
		mAdapter.setEmptyLoadingStyle(827177);
		mAdapter.setLinearLayoutManager();
		mAdapter.setOnItemClickListener(this::onItemClick);
		mAdapter.attachToRecyclerView(recyclerView);

		mRefreshLayout.setEnableLoadMore(true);
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
		mRefreshLayout.setEnableHeaderTranslationContent(false);

		HttpResCacheUtil.get(CACHE_KEY, (hasCache, cache) -> {
			// The cache answers through a callback, so the fragment may already be finishing; in
			// that case neither the cache nor the network is used.
			if (isFinishing()) {
				return;
			}
			if (hasCache) {
				List<KtvRoomInfo> ktvRoomByTop100s = cache.getHttpRes().parseArray(KtvRoomInfo.class);
				mAdapter.setData(ktvRoomByTop100s);
				if (CollectionUtil.isNotEmpty(ktvRoomByTop100s)) {
					mPage = 1;
				}
			}
			// Runs whether or not a cache was found, so cached rows are only a placeholder until
			// page 0 arrives.
			onRefresh();
		});
	}

	private void onItemClick(PersonMyCollectRoomsAdapter adapter, View view, int position) {
		// Only the more button opens the menu; a click anywhere else on the row opens the room.
		if (view.getId() == PersonMyCollectRoomsAdapter.BUTTON_ID_MORE) {
			new BottomMenuDialog.Builder(new int[]{R.string.cancel_favorite})
					.setPerformDismiss((menuItem, bottomMenuDialog) -> {
						// The room is read when the menu entry is chosen, using the position
						// captured at click time.
						KtvRoomInfo item = adapter.getItem(position);
						AlertDialog3.Builder builder = new AlertDialog3.Builder()
								.setMessage(R.string.hint_cancel_collect_room)
								.setPositiveButton(R.string.cancel_favorite)
								.setNegativeButton(R.string.think_again);
						SongDataMgr3.with(PersonMyCollectRoomsFragment.this)
								.deleteCollectRoom(item.id)
								.alertDialog(builder)
								.showLoadingNow(R.string.loading)
								.call(res -> {
									if (res.isSuccessful()) {
										// Removes by looking the item up instead of trusting
										// position, because the list may have been reset or
										// shifted while the request ran; -1 means the row is
										// already gone and nothing is removed.
										int index = adapter.indexOf(item);
										if (index >= 0) {
											adapter.remove(index);
										}
										TipHelper.showShort(R.string.del_favorite_success);
									} else {
										// On failure the server code is appended in parentheses,
										// e.g. code 500 gives the failure text followed by
										// "(500)".
										TipHelper.showShort(TextUtil.getString(R.string.del_favorite_failed) + "(" + res.getCode() + ")");
									}
								});
					})
					.show(PersonMyCollectRoomsFragment.this);
		} else {
			KtvRoomInfo item = adapter.getItem(position);
			// Opening uses getId() parsed to an int by CastUtil, while the delete above passes the
			// id field directly.
			ActivityUtil.startKtvLiveActivity(getContext(), CastUtil.parseInt(item.getId()));
		}
	}

	public void onRefresh() {
		SongDataMgr3.with(this)
				.getMyCollectRooms(0)
				.subscribe(new SongDataMgr3.Observable<List<KtvRoomInfo>>() {
					@Override
					public List<KtvRoomInfo> subscribeIO(HttpRes res) {
						List<KtvRoomInfo> list = new ArrayList<>();
						if (res.isSuccessful()) {
							// Only successful page-0 responses are cached, and they are stored raw
							// so onViewCreated can re-parse them with parseArray.
							HttpResCacheUtil.put(CACHE_KEY, res);
							JSONArrayParser jsonArrayParser = res.getJSONArrayParser();
							for (int i = 0; i < jsonArrayParser.length(); i++) {
								list.add(new KtvRoomInfo(jsonArrayParser.getJSONObject(i).toJSONObject()));
							}
						}
						return list;
					}

					@Override
					public void observable(HttpRes res, List<KtvRoomInfo> result) {
						// On failure the current rows and mPage are kept and only the toast is
						// shown; subscribeIO returns an empty list in that case anyway.
						if (res.isSuccessful()) {
							mAdapter.setData(result);
							// A non-empty first page clears any earlier no-more-data state so
							// load-more works again; an empty one stops load-more at once.
							if (CollectionUtil.isNotEmpty(result)) {
								mPage = 1;
								if (mRefreshLayout != null) {
									mRefreshLayout.resetNoMoreData();
								}
							} else {
								if (mRefreshLayout != null) {
									mRefreshLayout.finishLoadMoreWithNoMoreData();
								}
							}
						} else {
							TipHelper.showShort(res.getToast());
						}
					}
				});
	}

	private void onLoadMore(RefreshLayout refreshLayout) {
		SongDataMgr3.with(this)
				.getMyCollectRooms(mPage)
				.subscribe(new SongDataMgr3.Observable<List<KtvRoomInfo>>() {
					@Override
					public List<KtvRoomInfo> subscribeIO(HttpRes res) {
						List<KtvRoomInfo> list = new ArrayList<>();
						if (res.isSuccessful()) {
							JSONArrayParser jsonArrayParser = res.getJSONArrayParser();
							for (int i = 0; i < jsonArrayParser.length(); i++) {
								list.add(new KtvRoomInfo(jsonArrayParser.getJSONObject(i).toJSONObject()));
							}
						}
						return list;
					}

					@Override
					public void observable(HttpRes res, List<KtvRoomInfo> result) {
						// Ends the loading indicator before the result is checked, so it stops on
						// success and failure alike.
						refreshLayout.finishLoadMore();
						if (res.isSuccessful()) {
							mAdapter.addData(result);
							if (CollectionUtil.isNotEmpty(result)) {
								// On failure mPage is left unchanged, so the next pull retries the
								// same page.
								mPage++;
							} else {
								refreshLayout.finishLoadMoreWithNoMoreData();
							}
						} else {
							TipHelper.showShort(res.getToast());
						}
					}
				});
	}
}
