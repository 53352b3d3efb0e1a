/*
 * Base screen for a paged song ranking. onCreateView builds the list, error, empty and loading
 * views, registers the subclass's listener, and starts the first load. That load is either an
 * event ranking for the song passed in the arguments or the subclass's own loadRankData. Results
 * arrive in onLoadDataFinish, which appends them to the adapter or shows the empty view when none
 * come back; onError reveals a retry button that repeats the load. Tapping an entry opens the work
 * screen for a song without a URL, or plays the song with the whole list.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.BaseRankAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.BankList;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.http.volley.ResponseError;

import java.util.List;

public abstract class BaseRankFragment extends BaseFragment implements SongDataMgr2.OnLoadDataListener {

    private View mErrorView;
    private ProgressBar mPb;
    private RecyclerView mRcView;
    private View mEmptyView;

    private BaseRankAdapter mAdapter;
    /**
     * Shared data manager instance; event rank requests are issued through it directly.
     */
    protected SongDataMgr2 mDataMgr = SongDataMgr2.getInstance();
    /**
     * Page index passed to each event rank request; reset to 0 every time the view is created.
     */
    protected int mPage;
    /**
     * Page size: each event rank request asks for 20 entries.
     */
    public static final int DEFAULT_ONE_PAGE = 20;

    /**
     * Set once an event ranking has arrived, so a later retry calls loadRankData instead of asking
     * for the event ranking again; cleared on each new view.
     */
    private boolean mIsEventLoaded;

    /**
     * Passed along with a song when opening the work screen or starting playback.
     */
    protected abstract int getFromType();

    public abstract BaseRankAdapter getAdapter();

    public abstract void loadRankData();

    public abstract void registerListener();

    public abstract void unregisterListener();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_area_rank, container, false);
        mRcView = (RecyclerView) v.findViewById(R.id.list);
        mEmptyView = v.findViewById(R.id.empty_layout);
        mIsEventLoaded = false;

        mErrorView = v.findViewById(R.id.error_layout);
        mErrorView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongInfo song = (SongInfo) getArguments().getParcelable("songInfo");

                mErrorView.setVisibility(View.GONE);
                // Retry repeats the event request only until one event result has arrived. After
                // that, or when the fragment was not opened from an event, it falls back to
                // loadRankData. The issue number defaults to 1 when absent.
                if((getArguments().getBoolean("fromEvent") == true)
                        && !mIsEventLoaded) {
                    mDataMgr.loadEventRankBySong(
                            getArguments().getInt("issue", 1),
                            song.id,
                            mPage,
                            DEFAULT_ONE_PAGE
                    );
                } else {
                    loadRankData();
                }

                if (null != mPb) {
                    mPb.setVisibility(View.VISIBLE);
                }
            }
        });
        // The error view starts hidden and is shown only by onError.
        mErrorView.setVisibility(View.GONE);

        mPb = (ProgressBar) v.findViewById(R.id.loading_pb);
        mPb.setVisibility(View.VISIBLE);
        // Sets up the shared empty-state layout for rankings: its message and icon are set, and
        // its action button is hidden.
        TextView tv = (TextView) mEmptyView.findViewById(R.id.tips_info_tv);
        tv.setText(R.string.rank_is_empty);
        tv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.tips_no_rank),
                null,
                null);
        TextView trybt = (TextView) mEmptyView.findViewById(R.id.tips_action_tv);
        trybt.setVisibility(View.GONE);

        // The subclass supplies the adapter; it is kept in mAdapter so click handling and
        // onLoadDataFinish reach the same instance.
        BaseRankAdapter adapter = getAdapter();
        mAdapter = adapter;

        RecyclerView.LayoutManager layoutMgr = new LinearLayoutManager(getActivity().getApplicationContext());

        mRcView.setLayoutManager(layoutMgr);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), R.drawable.divider_line_drawable);
        mRcView.addItemDecoration(divider);
        mRcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored when the network check rejects playback, or when the hosting
                // activity was started with isFromKtv set.
                if(!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity())){
                    return;
                }
                boolean isFromKtv = getActivity().getIntent().getBooleanExtra("isFromKtv",false);
                LogUtils.e("rankFragment","isFromKtv:"+isFromKtv);
                if(isFromKtv){
                    return;
                }
                SongSummary song = mAdapter.getItemAtPosition(position);
                // An entry with a null or zero-length URL opens the work screen for its songId
                // instead of playing.
                if(song.url == null || song.url.length() == 0) {//url为空需要制作
                    Activity curActivity = ActivityManager.getInstance().currentActivity();
                    Intent workIntent = new Intent(curActivity, WorkActivity.class);
                    SongFromTypeUtils.putFromType(workIntent, getFromType());
                    workIntent.putExtra("songId", song.songID);
                    ActivityManager.startActivity(workIntent);
                } else {
                    // Playback gets the adapter's whole list and the tapped position, so the song
                    // is identified by its index in that list.
                    PlayerHelper.playMusic(
                            song,
                            getActivity(),
                            mAdapter.getData(),
                            position,
                            getFromType());
                }

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        SongInfo song = (SongInfo) getArguments().getParcelable("songInfo");

        // Loading starts from page 0, and registerListener runs before the first request is
        // issued; onDestroyView makes the matching unregisterListener call.
        mPage = 0;
        registerListener();
        if((getArguments().getBoolean("fromEvent") == true)) {
            mDataMgr.loadEventRankBySong(
                    getArguments().getInt("issue", 1),
                    song.id,
                    mPage,
                    DEFAULT_ONE_PAGE
            );
        } else {
            loadRankData();
        }

        return v;
    }

    @Override
    public void onError(String uniqKey, ResponseError error) {
        // A failed load hides the spinner and reveals the error layout, whose button retries.
        if (mPb != null) {
            mPb.setVisibility(View.GONE);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListener();
    }

    @Override
    public void onLoadDataFinish(String key, Object data) {
        // The data is cast to a list of SongSummary. For event loads the same object is also read
        // as a BankList, and its title and subtitle go to a SongInfoActivity host.
        List<SongSummary> result = (List<SongSummary>) data;

        if((result != null)
                && (getArguments().getBoolean("fromEvent") == true)) {
            FragmentActivity activity = getActivity();
            if(activity instanceof SongInfoActivity) {
                ((SongInfoActivity)activity).setMutiTitle(
                        ((BankList) data).title, ((BankList) data).subTitle);
            }

            mIsEventLoaded = true;
        }

        if (null != mPb) {
            mPb.setVisibility(View.GONE);
        }

        // Null or empty results show the empty view and return early, which skips the adapter and
        // the lyric copy. Nonempty results are appended to the adapter rather than replacing its
        // contents.
        if ((result == null) || (result.size() == 0)) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (result != null) {
            mEmptyView.setVisibility(View.GONE);
            if (null != mAdapter) {
                mAdapter.addData(result);
            }
        }

        // The lyric copy needs a songInfo argument; without arguments or without that song it is
        // skipped.
        Bundle arg = getArguments();
        if (null == arg) {
            return;
        }
        SongInfo song = (SongInfo) arg.getParcelable("songInfo");
        if (null == song) {
            return;
        }
        // Copy the song's lyric onto every ranked entry
        for (SongSummary item : result) {
            item.lyric = song.lyric;
        }
    }
}
