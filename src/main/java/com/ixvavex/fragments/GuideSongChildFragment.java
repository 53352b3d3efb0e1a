/*
 * Shows one tab's guide songs as a horizontal carousel that snaps page by page, loading the list
 * in pages and playing the segment of whichever item settles in view. onViewCreated sets up the
 * list, the sizing decoration and the snap helper, then loads page 0. The snap helper reports each
 * settled position to onPositionScrolled, which loads the next page at the last item, updates the
 * parent's background and starts playback through the host activity. If no lyric is cached, it
 * downloads one, trims it to the segment off the main thread, and refreshes the item on the main
 * thread.
 */
package com.ixvavex.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ixvavex.R;
import com.ixvavex.activity.GuideSongActivity;
import com.ixvavex.adapter.GuideSongAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.GuideSong;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.songlyric.LyricReader;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ScaleVerticalMarginPagerSnapHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GuideSongChildFragment extends BaseFragment {
    private GuideSongAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Also keeps a requested position that setCurrentItem stores before data exists, so the first
     * load can restore it.
     */
    private int mCurrentPosition;
    /**
     * Index of the next page to request; set to 1 after page 0 succeeds and advanced only by
     * non-empty pages.
     */
    private int mPage;
    /**
     * Fixed when the fragment is constructed and passed to every page request, so all pages share
     * one cache cutoff.
     */
    private final long mCurrentTimeMillis = System.currentTimeMillis();
    /**
     * True while a loadMore request is in flight, so repeated snaps to the last item send only one
     * request.
     */
    private boolean mLoadMoreTag;
    /**
     * Set once a page comes back with totalSize 0; after that loadMore does nothing.
     */
    private boolean mLoadMoreFinish;
    private int mTabId;
    /**
     * The lyric request in flight, cancelled when a newer item starts its own download.
     */
    private Call mCall;
    private GuideSong mCurrentItem;


    /**
     * The tab id travels in the arguments and is read back in onViewCreated, with 0 as the
     * default.
     */
    public static GuideSongChildFragment newInstance(int tabId) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabId);
        GuideSongChildFragment fragment = new GuideSongChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_song_child, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundle = new BundleGet(getArguments());
        mTabId = bundle.getInt("tab_id", 0);
        mAdapter = new GuideSongAdapter();
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        mAdapter.attachToRecyclerView(mRecyclerView);
        mAdapter.setItemSupportsChangeAnimations(false);
        // Sizes items by editing their layout params rather than outRect: each item is the screen
        // width minus 60dp, gaps are 6dp, and the first and last items get 30dp outer margins so
        // they can centre. At density 3 on a 1080px screen, items are 900px wide and the first has
        // a 90px left margin.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int mScreenWidth = DeviceDisplay.instance.getWidth();
            private final int mSpace = dp2px(6);
            private final int mClipSpace = dp2px(60);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int p = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (p == 0) {
                    lp.leftMargin = mClipSpace / 2;
                } else {
                    lp.leftMargin = mSpace;
                }
                // Compared against the count at layout time, so the current last item keeps the
                // wide right margin.
                if (p == mAdapter.getItemCount() - 1) {
                    lp.rightMargin = mClipSpace / 2;
                } else {
                    lp.rightMargin = mSpace;
                }
                lp.width = mScreenWidth - mClipSpace;
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // Screen width minus 66dp is passed to the snap helper along with the 28dp dimension.
        int height = DeviceDisplay.instance.getWidth() - dp2px(66);
        ScaleVerticalMarginPagerSnapHelper pagerSnapHelper
                = new ScaleVerticalMarginPagerSnapHelper(ResUtil.dimenDpInt(28), height);
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        pagerSnapHelper.setScrollPositionChanged(this::onPositionScrolled);
        // Tapping another item only scrolls; the snap helper then reports the new position, which
        // starts playback.
        mAdapter.setItemClickListener((itemView, position) -> {
            if (mCurrentPosition != position) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        });
        // On success it stores page 0 and sets the next page to 1. Playback is forced only when
        // the parent's current child has this tab id, because setCurrentItem with true runs
        // onPositionScrolled and starts audio. A stored position is reused when it is below
        // totalSize; otherwise it falls back to item 0 when the page is non-empty.
        SongDataMgr3.with(this).getSegmentTagMelodyList(mTabId, 0)
                .setCacheValidAfterTimeMillis(mCurrentTimeMillis)
                .into(GuideSong.class, (res, value, totalSize) -> {
                    if (res.isSuccessful()) {
                        mAdapter.setData(value);
                        mPage = 1;
                        boolean forceStartPlay = getParentGuideSongFragment()
                                .getCurrentGuideSongChildFragment().mTabId == mTabId;
                        if (mCurrentPosition < totalSize) {
                            setCurrentItem(mCurrentPosition, forceStartPlay);
                        }else if (totalSize > 0){
                            setCurrentItem(0, forceStartPlay);
                        }
                    }
                });
    }

    /**
     * The in-flight flag is cleared whether or not the request succeeds, so a failed page is
     * retried on the next snap to the last item.
     */
    private void loadMore() {
        if (mLoadMoreFinish) {
            return;
        }
        if (mLoadMoreTag) {
            return;
        }
        mLoadMoreTag = true;
        SongDataMgr3.with(this).getSegmentTagMelodyList(mTabId, mPage)
                .setCacheValidAfterTimeMillis(mCurrentTimeMillis)
                .into(GuideSong.class, (res, value, totalSize) -> {
                    mLoadMoreTag = false;
                    if (res.isSuccessful()) {
                        mAdapter.addData(value);
                        if (totalSize == 0) {
                            mLoadMoreFinish = true;
                        } else {
                            mPage++;
                        }
                    }
                });
    }


    /**
     * 获取当前所在的位置
     *
     * @return int
     */
    public int getCurrentItem() {
        // Returns -1 until onViewCreated has created the adapter.
        if (mAdapter != null) {
            return mCurrentPosition;
        }
        return -1;
    }

    /**
     * The scroll is always smooth; the flag only decides whether onPositionScrolled runs
     * immediately to start playback. The position is stored even when it is out of range or the
     * adapter is missing, so a later load can apply it.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter != null) {
            if (item >=0 && item < mAdapter.getItemCount()) {
                mRecyclerView.smoothScrollToPosition(item);
                if (smoothScroll) {
                    onPositionScrolled(item);
                }
            }
        }
        mCurrentPosition = item;
    }

    public void stopCurrentPlayingAnim() {
        if (mAdapter == null) {
            return;
        }
        if (mCurrentPosition < mAdapter.getItemCount()) {
            mAdapter.setPlaying(mCurrentPosition, false);
        }
    }

    /**
     * Reaching the last item triggers loadMore before the item is read.
     */
    private void onPositionScrolled(int currentPosition) {
        if (currentPosition == mAdapter.getItemCount() - 1) {
            loadMore();
        }
        mCurrentPosition = currentPosition;
        mCurrentItem = mAdapter.getItem(currentPosition);
        getParentGuideSongFragment().setBackground(mCurrentItem.getIcon());
        // The playing flag is cleared first and set again only when the player's callback runs
        // while this position is still current, so a late callback from an earlier item cannot
        // mark the wrong one.
        mAdapter.setPlaying(currentPosition, false);
        getParentActivity().playMediaHigh(
                mCurrentItem.getOriginal(),
                mCurrentItem.getSegmentStartTime(),
                mCurrentItem.getSegmentEndTime(),
                () -> {
                    if (mCurrentPosition == currentPosition) {
                        mAdapter.setPlaying(currentPosition, true);
                    }
                });
        String cacheLyric = mAdapter.getLyric(mCurrentItem.getId());
        int id = mCurrentItem.getId();
        String lyricUrl = mCurrentItem.getLyric();
        final int startTime = mCurrentItem.getSegmentStartTime();
        final int endTime = mCurrentItem.getSegmentEndTime();
        // A download runs only when no lyric is cached for this id and the URL starts with "http".
        if (cacheLyric == null && TextUtil.startsWith(lyricUrl, "http")) {
            if (mCall != null) {
                mCall.cancel();
            }
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(lyricUrl).build();
            mCall = client.newCall(request);
            // Runs on OkHttp's thread. It keeps the sentences inside the segment plus one
            // neighbour on each side. With sentence starts 0, 10, 20 and 30, each lasting 10, and
            // a segment of 10–30: i=1 sets start=0 and end=2, i=2 sets end=3, so sentences 0
            // through 3 are joined.
            FirebasePerfOkHttpClient.enqueue(mCall, new LyricRequestCallback(list -> {
                StringBuilder builder = new StringBuilder();
                int start = -1;
                int end = -1;
                for (int i = 0; i < list.size(); i++) {
                    LyricSentence sentence = list.get(i);
                    if (sentence.start == startTime && start == -1) {
                        if (i > 0) {
                            start = i - 1;
                        }
                    }
                    if (sentence.start >= startTime && sentence.stop <= endTime) {
                        if (start == -1) {
                            if (i > 0) {
                                start = i - 1;
                            }
                        }
                        end = i + 1;
                        builder.append(sentence.fulltxt).append("\n");
                    }
                    if (sentence.stop == endTime) {
                        end = i + 1;
                    }
                }
                // start stays -1 when the segment begins at the first sentence or nothing matched,
                // so no line is added before it.
                if (start >= 0) {
                    builder.insert(0, list.get(start).fulltxt + "\n");
                }
                // end is one past the last sentence kept, or -1 if none matched; the following
                // line is appended only when it exists.
                if (end < list.size()) {
                    if (end > 0) {
                        builder.append(list.get(end).fulltxt).append("\n");
                    }
                }
                // An empty list stores an empty string, which is not null, so that id is not
                // fetched again.
                mAdapter.putLyric(id, builder.toString());
                // Hops to the main thread and refreshes the row only when the same song is still
                // current.
                post(() -> {
                    if (mCurrentItem != null
                            && mCurrentItem.getId() == id) {
                        mAdapter.notifyItemChanged(currentPosition);
                    }
                });
            }));
        }
    }

    /**
     * A static class, so the callback holds only the action, not the fragment. Failures, including
     * cancellations, are ignored and leave the lyric uncached.
     */
    private static class LyricRequestCallback implements Callback {
        private final Action1<List<LyricSentence>> mOnCallback;

        public LyricRequestCallback(Action1<List<LyricSentence>> onCallback) {
            mOnCallback = onCallback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // The response is closed before returning, and the action is never invoked.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            // body().string() reads the whole body and closes it.
            String text = response.body() != null ? response.body().string() : null;
            if (TextUtil.isNotEmpty(text)) {
                LyricReader lyricReader = new LyricReader();
                lyricReader.formatLyric(text, false);
                List<LyricSentence> lyricSentences = lyricReader.getSentences();
                mOnCallback.onAction(lyricSentences);
            } else {
                mOnCallback.onAction(new ArrayList<>());
            }
        }
    }

    public GuideSong getItem() {
        return mCurrentItem;
    }

    /**
     * Throws if the fragment is detached or is hosted by any other activity type.
     */
    public GuideSongActivity getParentActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new RuntimeException("Fragment未初始化或者已销毁,无法获取");
        }
        if (!(activity instanceof GuideSongActivity)) {
            throw new RuntimeException("需在GuideSongActivity使用");
        }
        return (GuideSongActivity) activity;
    }
    /**
     * Assumes the parent fragment is a GuideSongFragment; onViewCreated's load callback relies on
     * this to compare tab ids.
     */
    public GuideSongFragment getParentGuideSongFragment() {
        return (GuideSongFragment) getParentFragment();
    }
}
