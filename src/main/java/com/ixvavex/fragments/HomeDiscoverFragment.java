/*
 * Runs a discovery home screen with a banner, a tag grid, four horizontal lists (users to follow,
 * popular works, hot rooms, chorus selections) and a three-column bottom grid, all inside one
 * pull-to-refresh layout. onViewCreated builds every adapter and scroll helper, then calls
 * onRefresh. onRefresh sends one SongDataMgr3 request per section for page 0, and each callback
 * replaces its section's data and sets that section's page counter to 1. Scrolling a horizontal
 * list to its end calls that list's load-more method, while the outer load-more pages the bottom
 * grid; both append the next page and advance the counter only after a full page. Click handlers
 * open activities, follow a user or file a report.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.BaseGridActivity;
import com.ixvavex.activity.MySongListActivity;
import com.ixvavex.activity.SongRecommendActivity;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.DiscoverUserAdapter;
import com.ixvavex.adapter.HomeDiscoverWorkAdapter;
import com.ixvavex.adapter.HomeRoomAdapter;
import com.ixvavex.adapter.SongTabAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.DiscoverUser;
import com.ixvavex.model.HomeWork;
import com.ixvavex.model.SongTab;
import com.ixvavex.model.URLParse;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.RecyclerViewHorizontalLoadHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyBannerView;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HomeDiscoverFragment extends BaseFragment {

    private DiscoverUserAdapter mDiscoverUserAdapter;
    private HomeDiscoverWorkAdapter mPopularWorkAdapter;
    private HomeDiscoverWorkAdapter mChorusBoutiqueAdapter;
    private HomeDiscoverWorkAdapter mGuessYourLikeAdapter;

    private HomeRoomAdapter mHotRoomAdapter;

    private TextView mTvFindSongFriendTitle;
    private TextView mTvFindSongFriendSubtitle;
    private TextView mTvPopularWorkTitle;
    private TextView mTvHotRoomTitle;
    private TextView mTvChorusBoutiqueTitle;
    private TextView mTvGuessYourLikeTitle;

    private SongTabAdapter mSongTabAdapter;
    private HappyBannerView mBannerDiscover;

    private RecyclerViewHorizontalLoadHelper mPopularWorkLoadHelper;
    private RecyclerViewHorizontalLoadHelper mDiscoverUserLoadHelper;
    private RecyclerViewHorizontalLoadHelper mHotRoomLoadHelper;
    private RecyclerViewHorizontalLoadHelper mChorusBoutiqueLoadHelper;

    /**
     * Each counter holds the next page index to request. onRefresh loads page 0 and sets it to 1,
     * and a load-more call raises it only when a full page came back, so a short or failed page is
     * asked for again.
     */
    private int mDiscoverUserPage;
    private int mPopularWorkPage;
    private int mHotRoomPage;
    private int mChorusBoutiquePage;
    private int mGuessYouLoveSongPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated casts the returned root to SmartRefreshLayout, so the view built here must
        // be that type.
        return createRefreshLayoutView(0, inflater, R.layout.fragment_home_discover);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view;

        // Pull-down reloads every section through onRefresh, while pull-up pages only the bottom
        // "guess you like" grid.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        mBannerDiscover = view.findViewById(R.id.banner_discover);

        RecyclerView rvTag = view.findViewById(R.id.rv_tag);

        mSongTabAdapter = new SongTabAdapter(this::onSongTabItemClick);
        mSongTabAdapter.setWeightSum(0);
        mSongTabAdapter.setGridLayoutManager(5, 1, false);
        mSongTabAdapter.attachToRecyclerView(rvTag);

        mTvFindSongFriendTitle = (TextView) findViewById(R.id.tv_find_song_friend_title);
        mTvFindSongFriendSubtitle = (TextView) findViewById(R.id.tv_find_song_friend_subtitle);
        RecyclerView rvFindSongFriend = view.findViewById(R.id.rv_find_song_friend);

        mDiscoverUserAdapter = new DiscoverUserAdapter();
        mDiscoverUserAdapter.setOnItemClickListener(this::onDiscoverUserItemClick);
        mDiscoverUserAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
        mDiscoverUserAdapter.attachToRecyclerView(rvFindSongFriend);

        // The lambda reads mDiscoverUserLoadHelper only when the list is scrolled to its end,
        // after the field is assigned. It passes the helper on so the load method can call loadEnd
        // and setLoadComplete on it.
        mDiscoverUserLoadHelper = new RecyclerViewHorizontalLoadHelper(rvFindSongFriend, () -> onDiscoverUserLoadMore(mDiscoverUserLoadHelper));

        mTvPopularWorkTitle = (TextView) findViewById(R.id.tv_popular_work_title);
        RecyclerView rvPopularWork = view.findViewById(R.id.rv_popular_work);

        mPopularWorkAdapter = new HomeDiscoverWorkAdapter();
        mPopularWorkAdapter.setOnItemClickListener((v, position) -> onWorkItemClick(v.getId(), mPopularWorkAdapter.getItem(position)));
        mPopularWorkAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
        mPopularWorkAdapter.attachToRecyclerView(rvPopularWork);

        // Sizes items so exactly three fit across the inner width. For example, width 1080 with 30
        // padding on each side gives (1080 - 60) / 3 = 340, and integer division drops any
        // remainder. The list's minimum height is set to the same value so it keeps its space
        // before items arrive.
        ViewUtil.observerViewSizeCreateChanged(rvPopularWork, (width, height) -> {
            int itemWidth = (width - rvPopularWork.getPaddingStart() - rvPopularWork.getPaddingEnd()) / 3;
            mPopularWorkAdapter.setItemLayoutWidth(itemWidth);
            rvPopularWork.setMinimumHeight(itemWidth);
        });

        mPopularWorkLoadHelper = new RecyclerViewHorizontalLoadHelper(rvPopularWork, () -> onPopularWorkLoadMore(mPopularWorkLoadHelper));

        mTvHotRoomTitle = (TextView) findViewById(R.id.tv_hot_room_title);
        RecyclerView rvHotRoom = view.findViewById(R.id.rv_hot_room);

        mHotRoomAdapter = new HomeRoomAdapter();
        mHotRoomAdapter.setOnItemClickListener((v, position) -> onRoomItemClick(v.getId(), mHotRoomAdapter.getItem(position)));
        mHotRoomAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
        mHotRoomAdapter.attachToRecyclerView(rvHotRoom);

        ViewUtil.observerViewSizeCreateChanged(rvHotRoom, (width, height) -> {
            int itemWidth = (width - rvHotRoom.getPaddingStart() - rvHotRoom.getPaddingEnd()) / 3;
            // Same one-third sizing as the popular works list, but HomeRoomAdapter takes the width
            // through setItemLayout.
            mHotRoomAdapter.setItemLayout(itemWidth);
            rvHotRoom.setMinimumHeight(itemWidth);
        });

        mHotRoomLoadHelper = new RecyclerViewHorizontalLoadHelper(rvHotRoom, () -> onHotRoomLoadMore(mHotRoomLoadHelper));

        mTvChorusBoutiqueTitle = (TextView) findViewById(R.id.tv_chorus_boutique_title);
        RecyclerView rvChorusBoutique = view.findViewById(R.id.rv_chorus_boutique);

        mChorusBoutiqueAdapter = new HomeDiscoverWorkAdapter();
        mChorusBoutiqueAdapter.setOnItemClickListener((v, position) -> onWorkItemClick(v.getId(), mChorusBoutiqueAdapter.getItem(position)));
        mChorusBoutiqueAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL, false);
        mChorusBoutiqueAdapter.attachToRecyclerView(rvChorusBoutique);

        ViewUtil.observerViewSizeCreateChanged(rvChorusBoutique, (width, height) -> {
            int itemWidth = (width - rvChorusBoutique.getPaddingStart() - rvChorusBoutique.getPaddingEnd()) / 3;
            mChorusBoutiqueAdapter.setItemLayoutWidth(itemWidth);
            rvChorusBoutique.setMinimumHeight(itemWidth);
        });

        mChorusBoutiqueLoadHelper = new RecyclerViewHorizontalLoadHelper(rvChorusBoutique, () -> onChorusBoutiqueLoadMore(mChorusBoutiqueLoadHelper));

        mTvGuessYourLikeTitle = (TextView) findViewById(R.id.tv_like_title);
        RecyclerView rvLike = view.findViewById(R.id.rv_like);
        mGuessYourLikeAdapter = new HomeDiscoverWorkAdapter();
        mGuessYourLikeAdapter.setOnItemClickListener((v, position) -> onWorkItemClick(v.getId(), mGuessYourLikeAdapter.getItem(position)));
        // The bottom grid gets no horizontal load helper; it is paged by the outer layout's
        // load-more through onLoadMore.
        mGuessYourLikeAdapter.setGridLayoutManager(3, 1, false);
        mGuessYourLikeAdapter.attachToRecyclerView(rvLike);

        // The first load goes through the same path as a pull-to-refresh, so the first screen and
        // a reload fill the sections the same way.
        onRefresh(refreshLayout);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Banner visibility follows total only. The click listener captures this callback's
        // banners list, so each refresh rebinds clicks to the newest list.
        SongDataMgr3.with(this).getActivityBanner(7).into(BannerInfo.class, (res, banners, total) -> {
            mBannerDiscover.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mBannerDiscover.setDataByBanner(getChildFragmentManager(), banners);
            mBannerDiscover.setOnItemClickListener(position -> onBannerItemClick(banners.get(position)));
        });

        // Tags are replaced only on success; after a failure the tags already shown stay in place.
        SongDataMgr3.with(this).getDiscoveryTagList().into(SongTab.class, (res, songTabs, total) -> {
            if (res.isSuccessful()) {
                mSongTabAdapter.setData(songTabs);
            }
        });

        // Page 0 replaces the users list. restartLoad resets the helper so scrolling can load
        // again even if an earlier load marked the list complete. The title, subtitle and list are
        // hidden together when total is 0.
        SongDataMgr3.with(this).getDiscoveryPageDiscoverUserList(0).into(DiscoverUser.class, (res, discoverUsers, total) -> {

            mDiscoverUserAdapter.setData(discoverUsers);
            mDiscoverUserLoadHelper.restartLoad();
            mDiscoverUserPage = 1;

            mTvFindSongFriendTitle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mTvFindSongFriendSubtitle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mDiscoverUserAdapter.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        });

        // Same reset pattern as the users section: page 0 replaces the list, the helper is
        // restarted and the next page becomes 1.
        SongDataMgr3.with(this).getDiscoveryPagePopularSongList(0).into(HomeWork.class, (res, homeWorks, total) -> {

            mPopularWorkAdapter.setData(homeWorks);
            mPopularWorkLoadHelper.restartLoad();
            mPopularWorkPage = 1;
            mTvPopularWorkTitle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mPopularWorkAdapter.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        });

        // Hot rooms reset the same way, with the section hidden when no rooms come back.
        SongDataMgr3.with(this).getDiscoveryPageHotRoomList(0).into(KtvRoomInfo.class, (res, ktvRoomInfos, total) -> {
            mHotRoomAdapter.setData(ktvRoomInfos);
            mHotRoomLoadHelper.restartLoad();
            mHotRoomPage = 1;
            mTvHotRoomTitle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mHotRoomAdapter.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        });

        // Chorus selections reset the same way and share HomeDiscoverWorkAdapter with popular
        // works.
        SongDataMgr3.with(this).getDiscoveryPageChorusSelectionsList(0).into(HomeWork.class, (res, homeWorks, total) -> {

            mChorusBoutiqueAdapter.setData(homeWorks);
            mChorusBoutiqueLoadHelper.restartLoad();
            mChorusBoutiquePage = 1;
            mTvChorusBoutiqueTitle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mChorusBoutiqueAdapter.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        });

        // Only this callback ends the refresh spinner, so the spinner can stop while other
        // sections are still filling in. setData runs before the success check, so the grid takes
        // whatever list the callback delivers.
        SongDataMgr3.with(this).getDiscoveryPageGuessYouLoveSongList(0).into(HomeWork.class, (res, homeWorks, total) -> {

            mGuessYourLikeAdapter.setData(homeWorks);
            refreshLayout.finishRefresh();

            if (res.isSuccessful()) {
                // A first page under a fixed size of 10 means nothing more can come. For example,
                // total 7 shows "no more data" and turns pull-up off, while total 10 leaves it on.
                // A later refresh with 10 or more turns it back on.
                if (total < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The page counter is reset only on success, so a failed refresh keeps the
                // previous counter for the next pull-up.
                mGuessYouLoveSongPage = 1;
            }

            mTvGuessYourLikeTitle.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            mGuessYourLikeAdapter.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Calls finishLoadMore before checking the result so the footer spinner stops whether the
     * request succeeds or fails. The end is judged by the request's own "limit" parameter. With
     * limit 10, 10 items move the page from 1 to 2, while 4 items mark no more data and leave the
     * page unchanged.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.with(this).getDiscoveryPageGuessYouLoveSongList(mGuessYouLoveSongPage).into(HomeWork.class, (res, homeWorks, total) -> {
            refreshLayout.finishLoadMore();

            if (res.isSuccessful()) {
                mGuessYourLikeAdapter.addData(homeWorks);

                if (total < res.getIntParam("limit")) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mGuessYouLoveSongPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * Paging for the horizontal users list mirrors onLoadMore. loadEnd releases the helper's
     * in-progress state on every result, and setLoadComplete stops further triggers until
     * onRefresh calls restartLoad. A failure shows the server's toast and keeps the page, so the
     * next scroll retries it.
     */
    public void onDiscoverUserLoadMore(RecyclerViewHorizontalLoadHelper helper) {
        SongDataMgr3.with(this).getDiscoveryPageDiscoverUserList(mDiscoverUserPage).into(DiscoverUser.class, (res, discoverUsers, total) -> {
            helper.loadEnd();

            if (res.isSuccessful()) {
                mDiscoverUserAdapter.addData(discoverUsers);

                if (total < res.getIntParam("limit")) {
                    helper.setLoadComplete();
                } else {
                    mDiscoverUserPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * Popular works page the same way, appending to mPopularWorkAdapter and advancing
     * mPopularWorkPage only after a full page.
     */
    public void onPopularWorkLoadMore(RecyclerViewHorizontalLoadHelper helper) {

        SongDataMgr3.with(this).getDiscoveryPagePopularSongList(mPopularWorkPage).into(HomeWork.class, (res, homeWorks, total) -> {
            helper.loadEnd();

            if (res.isSuccessful()) {
                mPopularWorkAdapter.addData(homeWorks);

                if (total < res.getIntParam("limit")) {
                    helper.setLoadComplete();
                } else {
                    mPopularWorkPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * Hot rooms page the same way, with KtvRoomInfo items appended to the room adapter.
     */
    private void onHotRoomLoadMore(RecyclerViewHorizontalLoadHelper helper) {

        SongDataMgr3.with(this).getDiscoveryPageHotRoomList(mHotRoomPage).into(KtvRoomInfo.class, (res, ktvRoomInfos, total) -> {
            helper.loadEnd();

            if (res.isSuccessful()) {
                mHotRoomAdapter.addData(ktvRoomInfos);

                if (total < res.getIntParam("limit")) {
                    helper.setLoadComplete();
                } else {
                    mHotRoomPage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * Chorus selections page the same way, advancing mChorusBoutiquePage only after a full page.
     */
    private void onChorusBoutiqueLoadMore(RecyclerViewHorizontalLoadHelper helper) {
        SongDataMgr3.with(this).getDiscoveryPageChorusSelectionsList(mChorusBoutiquePage).into(HomeWork.class, (res, homeWorks, total) -> {
            helper.loadEnd();

            if (res.isSuccessful()) {
                mChorusBoutiqueAdapter.addData(homeWorks);

                if (total < res.getIntParam("limit")) {
                    helper.setLoadComplete();
                } else {
                    mChorusBoutiquePage++;
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onBannerItemClick(BannerInfo banner) {
        ActivityUtil.startBannerWebActivity(banner);
    }

    /**
     * Logs the tap with the tag's URL, then routes it in one of three ways. The exact in-app
     * pushView URL is dispatched by its viewName. Any other URL with the app scheme is handed to
     * WebUtil. Everything else opens in a web page with an empty title.
     */
    private void onSongTabItemClick(SongTab songTab) {
        new UserAction("click_home_page_song_type")
                .setExtra("open_url", songTab.getUrl())
                .post();

        URLParse encodedUrl = new URLParse(songTab.getUrl());

        // Only an exact match on the parsed URL takes the viewName branch; other addresses under
        // the same scheme and host fall through to WebUtil.
        if (encodedUrl.getUrl().equals("ixvavex://ixvavex.app/pushView")) {
            String viewName = encodedUrl.getStringParameter("viewName");

            String cmd;

            // viewName is tested by substring in this order and the first match wins. "WeekHot",
            // "NewPersonMusic" and "AllMusic" pick a cmd for the shared grid screen. "Random" and
            // "SingingList" open their own screens and return. Any other viewName does nothing.
            if (viewName.contains("WeekHot")) {
                cmd = "song._recommend";
            } else if (viewName.contains("Random")) {
                ActivityUtil.startActivity(SongRecommendActivity.class);
                return;
            } else if (viewName.contains("NewPersonMusic")) {
                cmd = "song._newSongOfNewPerson";
            } else if (viewName.contains("AllMusic")) {
                cmd = "song._newSong";
            } else if (viewName.contains("SingingList")) {
                MySongListActivity.start(getContext());
                return;
            } else {
                return;
            }

            // BaseGridActivity reads the "cmd" extra chosen above to decide which list it shows.
            Intent intent = new Intent(getActivity(), BaseGridActivity.class);
            intent.putExtra("cmd", cmd);
            startActivity(intent);
        } else if (songTab.getUrl().startsWith("ixvavex://ixvavex.app")) {
            WebUtil.processUriFromWeb(Uri.parse(songTab.getUrl()), mActivity);
        } else {
            ActivityUtil.startWebActivity("", songTab.getUrl());
        }
    }

    /**
     * The avatar opens the user's profile, and the follow button sends addFocus with a loading
     * indicator. On success the item is marked followed and only that row is redrawn, using the
     * position captured at click time. Taps on any other view inside the row are ignored.
     */
    private void onDiscoverUserItemClick(View view, int position) {
        DiscoverUser item = mDiscoverUserAdapter.getItem(position);

        if (view.getId() == R.id.iv_user_avatar) {
            UserInfoActivity.startActivity(view.getContext(), item.getUserId());
        } else if (view.getId() == R.id.btn_follow) {
            SongDataMgr3.with(this).addFocus(item.getUserId()).showLoading().call(res -> {
                // 205013: already followed, treated as success
                if (res.isSuccessful() || res.getCode() == 205013) {
                    TipHelper.showShort(R.string.focus_success);
                    item.setFollowed(true);
                    mDiscoverUserAdapter.notifyItemChanged(position);

                } else {
                    TipHelper.showShort(res.getToast());
                }
            });
        }
    }

    /**
     * The more button files a complaint for this work, passing a timestamp, the report text from
     * resources, the type "song" and the work id as a string. The request shows a loading
     * indicator and an alert with the report message and an OK button, and the callback toasts
     * success or the server's message. Any other tap opens the work and records a
     * "click_work_list" user action.
     */
    private void onWorkItemClick(int id, HomeWork work) {

        if (id == R.id.iv_action_more) {
            // The timestamp uses the device's default locale and time zone in year-month-day
            // hour:minute:second form, and a new formatter is built on each tap.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timestamp = df.format(System.currentTimeMillis());
            String puid = String.valueOf(work.getId());
            String content = TextUtil.getString(R.string.report_content);
            SongDataMgr3.with(this).recordComplaint(timestamp, content,"song",puid).showLoading().alertDialog(
                    new AlertDialogBuilder(true).setMessage(R.string.report_text).setPositiveButton(R.string.ok)).call(response -> {

                        if (response.isSuccessful()) {
                            TipHelper.showShort(R.string.report_success);
                        } else {
                            TipHelper.showShort(response.getToast());
                        }
                    });

        } else {
            long muid = work.getId();
            WorkActivity.start(mContext, muid);
            AppApplication.get().addUserAction("click_work_list", "works_list_moments");
        }

    }

    /**
     * The more button opens the report action with type 0 and the room id as a string; any other
     * tap enters the live room by its id.
     */
    private void onRoomItemClick(int id, KtvRoomInfo ktvRoomInfo) {
        if (id == R.id.ib_action_more) {
            String rid = String.valueOf(ktvRoomInfo.getId());
            ReportMannager.getInstance().showReportAction(0, rid );
        } else {
            ActivityUtil.startKtvLiveActivity(getContext(), ktvRoomInfo.getId());
        }
    }
}
