/*
 * Shows a paged list of chorus songs, loading the newest or the recommended ones according to the
 * int tag in the arguments. onRefresh and onLoadMore send the same kind of request with a page
 * number; subscribeIO turns the response into SongInfo objects and observable updates the adapter
 * and the refresh layout. Item taps work like in the search results: room mic actions for from
 * type 1, and recording or detail screens otherwise. The adapter's download callback is registered
 * in onViewCreated and removed in onFinish.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SearchChorusBaseActivity;
import com.ixvavex.activity.SongActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.SongChorusBaseAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.json.JSONArrayParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索乐谱 合唱歌曲列表
 *
 */
public class SearchChorusBaseSongListFragment extends BaseFragment {
    //最新
    public static final int TAG_NEWEST      = 1;
    //推荐
    public static final int TAG_RECOMMEND   = 2;

    /**
     * Any tag other than TAG_NEWEST loads the recommended list, because onRefresh and onLoadMore
     * only test for TAG_NEWEST.
     */
    public static SearchChorusBaseSongListFragment newInstance(int tag){
        Bundle args = new Bundle();
        args.putInt("song_tag",tag);
        SearchChorusBaseSongListFragment f = new SearchChorusBaseSongListFragment();
        f.setArguments(args);
        return f;
    }

    private int mSongTag;
    private SongChorusBaseAdapter mAdapter;
    private Downloader.DownloadCallBack mDownloadCallBack;
    /**
     * Next page to request on load more; 1 after a refresh with rows and one higher after each
     * load more with rows.
     */
    private int mPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSongTag = new BundleGet(getArguments()).getInt("song_tag");

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        mAdapter = new SongChorusBaseAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setEmptyLoadingStyle(827136);
        mAdapter.attachToRecyclerView(recyclerView);
        mAdapter.setLoadingMsg(" ");
        // Kept in a field so onFinish can remove the same callback it adds here.
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();
        Downloader.getInstance().addListener(mDownloadCallBack);

        // Change animations are off, so an item that is rebound in place is redrawn without a
        // cross-fade.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        onRefresh(refreshLayout);
    }

    /**
     * Sing button: in a room the song is switched in or queued and the search and song screens
     * close. Outside a room recording starts with type 2 for chorus or 0 for solo. Other taps are
     * ignored in a room, and otherwise open WorkActivity for chorus songs or SongInfoActivity.
     */
    private void onItemClick(View view,int pos){
        SongInfo item = mAdapter.getItem(pos);

        if(view.getId() == R.id.btn_sing){
            if(getFromType() == 1){//房间上麦
                if(isSwitchSong()){//切歌
                    SongActionUtil.roomSwitchSong(mContext,item);
                }else{
                    SongActionUtil.roomQueueMic(mContext,item);
                }

                if(getActivity() != null){
                    getActivity().finish();
                }

                //关闭点歌
                AppApplication.get().finishActivity(SongActivity.class);

            }else{
                //合唱 2，独唱 0
                int songType = item.isChorus ? 2 : 0;
                ActivityUtil.startSongRecordActivity(item,songType);
            }
        }else{
            if(getFromType() == 1) return;//房间内不需要进行其他操作了

            if(item.isChorus){
                Intent intent = new Intent(mContext, WorkActivity.class);
                // The string id is parsed to a long for the songId extra.
                intent.putExtra("songId", CastUtil.parseLong(item.id));
                startActivity(intent);
            }else{
                SongInfoActivity.start(mContext,item);
            }
        }
    }

    /**
     * Asks for page 0 of the list chosen by mSongTag and replaces the adapter data on success. An
     * empty result switches load more off; otherwise mPage becomes 1.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        (mSongTag == TAG_NEWEST ? SongDataMgr3.with(this).getNewChorusMelody(0) : SongDataMgr3.with(this).getRecommendChorusMelody(0)).subscribe(new SongDataMgr3.Observable<List<SongInfo>>() {
            @Override
            public List<SongInfo> subscribeIO(HttpRes res) {
                // A failed response yields an empty list, but observable checks success first, so
                // a failure is not taken as the end of the list.
                List<SongInfo> data = new ArrayList<>();
                if(res.isSuccessful()){
                    JSONArrayParser arrayParser = res.getJSONArrayParser();
                    for(int i = 0 , pos = arrayParser.length(); i < pos ;i++){
                        // Each song is built with the current from type, and checkDownload runs
                        // before the list reaches the adapter.
                        SongInfo info = new SongInfo(arrayParser.getJSONObject(i).toJSONObject(),getFromType());
                        info.checkDownload();
                        data.add(info);
                    }
                }
                return data;
            }

            @Override
            public void observable(HttpRes res, List<SongInfo> data) {
                refreshLayout.finishRefresh();
                if(res.isSuccessful()){
                    mAdapter.setData(data);
                    if(data.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        mPage = 1;
                    }
                }else{
                    TipHelper.showShort(res.getToast());
                }
            }
        });
    }

    /**
     * Appends the rows for page mPage and raises it only when rows came back, so after refresh (1)
     * and two loads with rows it is 3. An empty page ends loading; a failure keeps mPage, so the
     * next try asks for the same page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        (mSongTag == TAG_NEWEST ? SongDataMgr3.with(this).getNewChorusMelody(mPage) : SongDataMgr3.with(this).getRecommendChorusMelody(mPage)).subscribe(new SongDataMgr3.Observable<List<SongInfo>>() {
            @Override
            public List<SongInfo> subscribeIO(HttpRes res) {
                List<SongInfo> data = new ArrayList<>();
                if(res.isSuccessful()){
                    JSONArrayParser arrayParser = res.getJSONArrayParser();
                    for(int i = 0 , pos = arrayParser.length(); i < pos ;i++){
                        SongInfo info = new SongInfo(arrayParser.getJSONObject(i).toJSONObject(),getFromType());
                        info.checkDownload();
                        data.add(info);
                    }
                }
                return data;
            }

            @Override
            public void observable(HttpRes res, List<SongInfo> data) {
                refreshLayout.finishLoadMore();

                if(res.isSuccessful()){
                    mAdapter.addData(data);
                    if(data.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        mPage += 1;
                    }
                }else{
                    TipHelper.showShort(res.getToast());
                }
            }
        });
    }

    /**
     * Prefers the host SearchChorusBaseActivity, then a running SongActivity, and falls back to 0;
     * 1 marks the room case.
     */
    private int getFromType(){
        FragmentActivity activity = getActivity();
        if(activity instanceof SearchChorusBaseActivity){
            return ((SearchChorusBaseActivity)activity).getFromType();
        }
        SongActivity songActivity = AppApplication.get().findActivityByClass(SongActivity.class);
        return songActivity != null ? songActivity.fromType : 0;
    }

    /**
     * Same lookup order as getFromType; false when neither activity is found.
     */
    private boolean isSwitchSong(){
        FragmentActivity activity = getActivity();
        if(activity instanceof SearchChorusBaseActivity){
            return ((SearchChorusBaseActivity)activity).isSwitchSong();
        }
        SongActivity songActivity = AppApplication.get().findActivityByClass(SongActivity.class);
        return songActivity != null && songActivity.isSwitchSong();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Removed without a null check, because onViewCreated here has no early return before it
        // registers the callback.
        Downloader.getInstance().removeListener(mDownloadCallBack);
    }
}
