/*
 * Shows the current user's profile-page visitors as a paged list, with a VIP prompt in place of
 * the list when the user's VIP level is too low. onCreate first renders any cached first page
 * under CACHE_KEY and then always starts a pull-to-refresh. onRefresh fetches page 0 and re-caches
 * it, and onLoadMore fetches further pages. Both consult canSeeVipLevel to decide between listing
 * visitors and showing the locked hint with the visitor total and the required level. mPage is
 * shared between them: refresh resets it to 1 after a full first page, and each full later page
 * advances it.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.UserPageVisitorAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserPageVisitor;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.ActionBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 访客列表
 * */
public class UserPageVisitorListActivity extends BaseActivity {
	/**
	 * Fixed key under which the latest successful first-page response is stored, so the screen can
	 * render it on the next open before the network answers.
	 */
	private static final String CACHE_KEY = "e788ed6c-f279-4673-91ea-8a5f05b45f50";

	private TextView mTvLoadMoreHint;
	private LinearLayoutManager mLinearLayoutManager;
	private UserPageVisitorAdapter mAdapter;

	/**
	 * Index of the next page for onLoadMore. It advances only after a full page, so a short page
	 * or a failed request never skips data.
	 */
	private int mPage;
	private ActionBarView mActionBarView;

	public static void start(Context context) {
		context.startActivity(new Intent(context, UserPageVisitorListActivity.class));
	}

	@Override
	protected void onCreate(AppApplication app, Bundle savedInstanceState) {
		super.onCreate(app, savedInstanceState);
		setContentView(R.layout.activity_user_page_visitor_list);

		mActionBarView = findViewById(R.id.actionbar_view);
		mTvLoadMoreHint = findViewById(R.id.tv_load_more_hint);

		SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
		RecyclerView mRecyclerView = findViewById(R.id.recycler_view);

		refreshLayout.setOnRefreshListener(this::onRefresh);
		refreshLayout.setOnLoadMoreListener(this::onLoadMore);
		// Header translation stays off until a successful unlocked refresh turns it on after a
		// delay.
		refreshLayout.setEnableHeaderTranslationContent(false);

		mLinearLayoutManager = new LinearLayoutManager(this);
		mAdapter = new UserPageVisitorAdapter();
		mAdapter.setOnItemClick(this::onItemClick);
		mAdapter.setLayoutManager(mLinearLayoutManager);
		mAdapter.attachToRecyclerView(mRecyclerView);

		// The cached page is drawn first; whether or not a cache entry existed, autoRefresh below
		// then fires onRefresh to replace it with fresh data.
		HttpResCacheUtil.get(CACHE_KEY, (isLoaded, cache) -> {
			if (isFinishing()) {
				return;
			}
			if (isLoaded) {
				JSONObjectParser p = cache.getHttpRes().getJSONParser();
				int total = p.getInt("total");
				// 0 means the user may see the list; any other value is the VIP level the user
				// would need.
				int canSeeVipLevel = canSeeVipLevel();

				if (canSeeVipLevel == 0) {
					mActionBarView.setTitle(TextUtil.getString(R.string.user_page_visitor_title) + "(" + total + ")");
					List<UserPageVisitor> array = p.getList("lists", UserPageVisitor.class);
					mAdapter.hideOpenVipHint();
					mAdapter.setData(array);
				} else {
					// With zero visitors there is nothing to unlock, so the hint is hidden and
					// only the plain title is shown.
					if (total > 0) {
						String hint = TextUtil.getString(R.string.user_visitor_need_vip, total, canSeeVipLevel);
						mAdapter.showOpenVipHint(hint);
						mActionBarView.setTitle(R.string.user_page_visitor_title);
					} else {
						mAdapter.hideOpenVipHint();
						mActionBarView.setTitle(R.string.user_page_visitor_title);
					}
				}
			}
			refreshLayout.autoRefresh();
		});
	}

	/**
	 * The same adapter callback serves both the VIP purchase button inside the hint and ordinary
	 * visitor rows, told apart by the clicked view's id.
	 */
	private void onItemClick(View view, int position) {
		if (view.getId() == R.id.btn_buy_vip) {
			ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
			AppApplication.get().addUserAction("click_vip_center");
			return;
		}
		UserPageVisitor visitor = mAdapter.getItem(position);
		UserInfoActivity.startActivity(UserPageVisitorListActivity.this, visitor.getUserId());
	}

	private void onRefresh(RefreshLayout refreshLayout) {
		// Always requests page 0; a successful response replaces the cache entry used by onCreate.
		SongDataMgr3.with(this).getUserVisitRecord(0).call(res -> {
			if (res.isSuccessful()) {
				HttpResCacheUtil.put(CACHE_KEY, res);
				JSONObjectParser p = res.getJSONParser();
				int total = p.getInt("total");
				int canSeeVipLevel = canSeeVipLevel();

				if (canSeeVipLevel == 0) {
					// Content translation under the header is re-enabled only after the delay, not
					// at once.
					postDelayed(() -> refreshLayout.setEnableHeaderTranslationContent(true), 800);
					refreshLayout.setEnableLoadMore(true);
					mActionBarView.setTitle(TextUtil.getString(R.string.user_page_visitor_title) + "(" + total + ")");
					mAdapter.hideOpenVipHint();

					List<UserPageVisitor> array = p.getList("lists", UserPageVisitor.class);
					int limit = res.getIntParam("limit");
					mAdapter.setData(array);

					// A page shorter than the server's limit is the last one. For example, with
					// limit 20, 7 items end paging here, while 20 items set mPage to 1.
					if (array.size() < limit) {
						refreshLayout.finishRefreshWithNoMoreData();
						// After layout settles, the end-of-list hint appears only when the list is
						// empty or its last row is actually visible on screen.
						postDelayed(() -> {
							boolean lastLoad = array.size() == 0;
							if (!lastLoad) {
								lastLoad = mAdapter.getItemCount() - 1 == mLinearLayoutManager.findLastVisibleItemPosition();
							}
							mTvLoadMoreHint.setVisibility(lastLoad ? View.VISIBLE : View.GONE);
						}, 350);
					} else {
						refreshLayout.finishRefresh();
						mPage = 1;
						mTvLoadMoreHint.setVisibility(View.GONE);
					}
				}  else {
					if (total > 0) {
						refreshLayout.setEnableLoadMore(false);
						String hint = TextUtil.getString(R.string.user_visitor_need_vip, total, canSeeVipLevel);
						mAdapter.showOpenVipHint(hint);
						mActionBarView.setTitle(R.string.user_page_visitor_title);
						refreshLayout.finishRefreshWithNoMoreData();
						mTvLoadMoreHint.setVisibility(View.GONE);
					} else {
						refreshLayout.setEnableLoadMore(false);
						mAdapter.hideOpenVipHint();
						mActionBarView.setTitle(R.string.user_page_visitor_title);
						refreshLayout.finishRefreshWithNoMoreData();
						mTvLoadMoreHint.setVisibility(View.VISIBLE);
					}
				}
			} else {
				refreshLayout.finishRefresh();
			}
		});
	}

	private void onLoadMore(RefreshLayout refreshLayout) {
		// Example with limit 20: after refresh, mPage is 1; a full page of 20 appends and makes it
		// 2; a page of 5 appends and ends paging. A failed call leaves mPage unchanged, so the
		// next attempt asks for the same page.
		SongDataMgr3.with(this).getUserVisitRecord(mPage).call(res -> {
			if (res.isSuccessful()) {
				List<UserPageVisitor> array = res.getJSONParser().getList("lists", UserPageVisitor.class);
				int limit = res.getIntParam("limit");
				mAdapter.addData(array);

				if (array.size() < limit) {
					refreshLayout.finishLoadMoreWithNoMoreData();
				} else {
					refreshLayout.finishLoadMore();
					mPage++;
				}
			} else {
				refreshLayout.finishLoadMore();
			}
		});
	}

	/**
	 * Compares the configured level needed to see visitors with the current user's VIP level. For
	 * example, a required level of 3 and a user level of 1 returns 3, while a user level of 3 or
	 * higher returns 0.
	 */
	private int canSeeVipLevel() {
		int level = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getVisitHomePageRecord();
		int myVipLevel = MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel();

		if (myVipLevel >= level) {
			return 0;
		}
		return level;
	}
}
