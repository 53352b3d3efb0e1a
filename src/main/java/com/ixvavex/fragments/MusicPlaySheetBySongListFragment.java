/*
 * Shows the songs of one of the user's song lists inside the play sheet, with a button that opens
 * a menu for switching lists. In cache mode (isLoadCache) the lists and songs are read from
 * AppMusicWaitPlayList, and refresh and paging are turned off. Otherwise the song lists are
 * fetched page by page through SongDataMgr3 and written back into AppMusicWaitPlayList, and the
 * selected list's songs are refreshed and then paged. mSongListId is the shared selection that
 * onRefresh, onLoadMore and getSongListId read, and mCurrentSongList and the name label are kept
 * in step with it.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.model.SongList;
import com.ixvavex.model.SongListSong;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.AppMusicWaitPlayList;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MusicPlaySheetBySongListFragment extends BaseMusicPlaySheetFragment {
    /**
     * Every song list loaded so far, in page order. It feeds the switch menu and the count in the
     * sheet title, and it is cleared when the cache is read or when page 0 arrives.
     */
    private final List<SongList> mAllSongLists = new ArrayList<>();

    private SmartRefreshLayout mRefreshLayout;
    private TextView mTvSongListName;
    private View mViewHintNotSongList;

    private SongListAdapter<SongListSong> mAdapter;
    private BaseDialog mSwitchSongFunDialog;
    /**
     * The selected list, shown in mTvSongListName as "name(count)"; null until a list is resolved.
     */
    private SongList mCurrentSongList;
    /**
     * Id of the selected list; 0 means none is chosen yet, and loadSongList then picks the first
     * list it receives.
     */
    private int mSongListId;
    /**
     * Next song page for load-more; a successful non-empty refresh sets it to 1.
     */
    private int mPage;
    /**
     * Page of song lists being requested; only page 0 uses the 30-second cache and replaces the
     * stored lists.
     */
    private int mSongListPage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_play_sheet_song_list,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvSongListName = view.findViewById(R.id.tv_song_list_name);
        mViewHintNotSongList = view.findViewById(R.id.view_hint_not_song_list);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.btn_switch).setOnClickListener(this::onSwitchSongListClick);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout, false));
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // In cache mode both gestures are off, so only stored data is shown.
        mRefreshLayout.setEnableRefresh(!isLoadCache());
        mRefreshLayout.setEnableLoadMore(!isLoadCache());

        mAdapter = newSongListAdapter(recyclerView);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);


        // Starts list paging from page 0 so the first response replaces, rather than appends to,
        // the stored lists.
        mSongListPage = 0;
        if (isLoadCache()) {
            // Prefers the list the player is playing from; when that id is not positive or not
            // stored, the first cached list is used instead.
            int songListId = AppMusicMediaPlayer.get().getPlaySongListId();
            if (songListId > 0) {
                mCurrentSongList = AppMusicWaitPlayList.get().getSongList(songListId);
            }
            mAllSongLists.clear();
            mAllSongLists.addAll(AppMusicWaitPlayList.get().getSongLists());
            if (mCurrentSongList == null) {
                mCurrentSongList = CollectionUtil.getFirst(mAllSongLists);
            }

            if (mCurrentSongList != null) {
                mSongListId = mCurrentSongList.getId();
                mTvSongListName.setText(TextUtil.format("%s(%d)", mCurrentSongList.getName(), mCurrentSongList.getSongCount()));
            }

            getMusicPlaySheetFragment().setSongListTitle(TextUtil.getString(R.string.my_song_sheet) + "(" + mAllSongLists.size() + ")");
            mViewHintNotSongList.setVisibility(CollectionUtil.isEmpty(mAllSongLists) ? View.VISIBLE : View.GONE);
        } else {
            loadSongList();
        }

        // Cache mode shows the stored songs for mSongListId and ends paging at once. Otherwise
        // onRefresh shows cached songs first; with no selection yet, loadSongList refreshes again
        // once it picks a list.
        if (isLoadCache()) {
            mAdapter.setData(AppMusicWaitPlayList.get().getSongListSongs(mSongListId));
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            onRefresh(mRefreshLayout, true);
        }
    }

    private void loadSongList() {
        // Retries responses with error code -1 up to three times, with a 600 retry duration
        // between attempts.
        ErrorRetry errorRetry = new ErrorRetry.Builder()
                .setRetryErrCode(-1)
                .setRetryDuration(600)
                .setRetryCount(3)
                .build();
        SongDataMgr3.with(this)
                .getMySongListLists(mSongListPage)
                .setCacheDuration(30 * 1000, mSongListPage == 0)
                .setErrorRetry(errorRetry)
                .setTimeoutRetryCount(3)
                .into(SongList.class, (res, list, size) -> {
                    // A successful empty first page shows the no-list hint and ends paging.
                    if (mSongListPage == 0 && size == 0 && res.isSuccessful()) {
                        mViewHintNotSongList.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (res.isSuccessful()) {
                        // Page 0 replaces the stored lists and empties mAllSongLists before this
                        // page is added; later pages are appended.
                        if (mSongListPage == 0) {
                            AppMusicWaitPlayList.get().setSongLists(list);
                            mAllSongLists.clear();
                            // With no selection yet, the first list becomes current and its songs
                            // load straight away; onRefresh reads only mSongListId, so calling it
                            // before mCurrentSongList is set is fine.
                            if (mSongListId == 0) {
                                SongList songList = CollectionUtil.getFirst(list);
                                if (songList != null) {
                                    mSongListId = songList.getId();
                                    onRefresh(mRefreshLayout, true);
                                    mCurrentSongList = songList;
                                    mTvSongListName.setText(TextUtil.format("%s(%d)", mCurrentSongList.getName(), mCurrentSongList.getSongCount()));
                                }
                            }
                        } else {
                            AppMusicWaitPlayList.get().appendSongLists(list);
                        }

                        // Resolves an already chosen id to its SongList when it appears in this
                        // page, so the label can show its name and count.
                        if (mCurrentSongList == null && mSongListId > 0) {
                            for (SongList item : list) {
                                if (mSongListId == item.getId()) {
                                    mCurrentSongList = item;
                                    mTvSongListName.setText(TextUtil.format("%s(%d)", item.getName(), mCurrentSongList.getSongCount()));
                                    break;
                                }
                            }
                        }

                        mAllSongLists.addAll(list);

                        // keep loading pages until an empty one arrives
                        if (size > 0) {
                            ++mSongListPage;
                            loadSongList();
                        } else {
                            getMusicPlaySheetFragment().setSongListTitle(TextUtil.getString(R.string.my_song_sheet) + "(" + mAllSongLists.size() + ")");
                            mViewHintNotSongList.setVisibility(mAllSongLists.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        // A failure shows a toast and stops paging; mSongListPage keeps its value.
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onSwitchSongListClick(View view) {
        if (mAllSongLists.isEmpty()) {
            return;
        }

        // The dialog is reshown while its menu still matches the loaded lists, otherwise it is
        // built again.
        if (mSwitchSongFunDialog != null
                && ((LinearLayout) mSwitchSongFunDialog.findViewById(R.id.layout_menu)).getChildCount() == mAllSongLists.size()) {
            mSwitchSongFunDialog.show();
            return;
        }

        // The button's window position is used to place the menu just below it.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        mSwitchSongFunDialog = new BaseDialog(mContext, false);
        mSwitchSongFunDialog.setDimAmount(0, false);
        // The margins below place the menu from the window's top start, not around its centre.
        mSwitchSongFunDialog.setGravity(Gravity.TOP | Gravity.START);
        mSwitchSongFunDialog.setContentView(R.layout.dialog_fun_tl);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSwitchSongFunDialog.getContentView().getLayoutParams();
        // Top of the menu is the button's top plus its height plus dimenDpInt(8). For example, a
        // button at y 200 with height 40, where dimenDpInt(8) gives 16, puts the menu top at 256.
        layoutParams.topMargin = location[1] + view.getHeight() + ResUtil.dimenDpInt(8);
        layoutParams.leftMargin = ResUtil.dimenDpInt(80);
        mSwitchSongFunDialog.getContentView().setLayoutParams(layoutParams);

        LinearLayout layoutMenu = mSwitchSongFunDialog.findViewById(R.id.layout_menu);
        // Clears the template's rows so the menu holds exactly one row per loaded list, which is
        // the count the reuse check compares.
        layoutMenu.removeAllViews();

        final int padding = ResUtil.dimenDpInt(10);
        for (final SongList item : mAllSongLists) {
            final AppCompatTextView textView = new AppCompatTextView(mContext);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setText(TextUtil.format("%s(%d)", item.getName(), item.getSongCount()));
            // Picking a row selects that list, updates the label and reloads its songs with cached
            // data shown first.
            textView.setOnClickListener(v -> {
                mSwitchSongFunDialog.dismiss();
                mCurrentSongList = item;
                mSongListId = item.getId();
                mTvSongListName.setText(TextUtil.format("%s(%d)", mCurrentSongList.getName(), mCurrentSongList.getSongCount()));
                onRefresh(mRefreshLayout, true);
            });
            layoutMenu.addView(textView);
        }

        mSwitchSongFunDialog.show();
    }


    private void onRefresh(RefreshLayout refreshLayout, boolean isShowCache) {
        // The id is captured when the request is made, so a response for a list that is no longer
        // selected can be dropped.
        final int songListId = mSongListId;
        SongDataMgr3.with(this)
                .getMySongListSongLists(mSongListId, 0)
                .setCacheDuration(1000, isShowCache)
                .setObtainCacheBeforeRequest(isShowCache)
                .into(SongListSong.class, (res, list, size) -> {
                    // The refresh indicator is stopped before the stale check, so a dropped
                    // response still ends the animation.
                    refreshLayout.finishRefresh();
                    if (songListId != mSongListId) {
                        return;
                    }
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);
                        AppMusicWaitPlayList.get().setSongListSongs(mSongListId, list);
                        // An empty first page ends load-more; otherwise the next load-more asks
                        // for page 1.
                        if (size == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Loads page mPage of the selected list, then appends the songs to both the adapter and
        // the stored songs.
        SongDataMgr3.with(this)
                .getMySongListSongLists(mSongListId, mPage)
                .into(SongListSong.class, (res, list, size) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        AppMusicWaitPlayList.get().appendSongListSongs(mSongListId, list);
                        mAdapter.addData(list);
                        // An empty page stops further load-more; otherwise the page advances. For
                        // example, after a refresh mPage is 1, and a non-empty page 1 moves it to
                        // 2.
                        if (size == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            ++mPage;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }


    /**
     * Gives the base class the selected list id, which is 0 until a list is chosen.
     */
    @Override
    protected int getSongListId() {
        return mSongListId;
    }

}
