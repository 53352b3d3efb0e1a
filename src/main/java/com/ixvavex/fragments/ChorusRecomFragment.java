/*
 * Shows the chorus recommendation list of one song on top of BaseRankFragment, supplying the data
 * filter, the loader, the row adapter and the source type; newFragment stores the song in the
 * arguments that loadRankData reads back.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.adapter.BaseRankAdapter;
import com.ixvavex.adapter.ChorusRecomAdapter;
import com.ixvavex.model.SongInfo;
import com.http.volley.DataFilter;

/***
 * 合唱推荐榜
 */
public class ChorusRecomFragment extends BaseRankFragment {


    @Override
    public void registerListener() {
        // One filter accepts results of both melody._getChorusRank and melody._getEventRank.
        DataFilter filter = new DataFilter("melody._getChorusRank");
        filter.addAction("melody._getEventRank");
        mDataMgr.addOnLoadDataListener(this, filter);
    }

    @Override
    public void unregisterListener() {
        mDataMgr.removeOnLoadDataListener(this);
    }

    @Override
    public void loadRankData() {
        //加载排行榜
        SongInfo songInfo = getArguments().getParcelable("songInfo");
        // Pages by mPage with 20 entries per page; songInfo must have been stored by newFragment.
        mDataMgr.loadChorusRankBySong(songInfo.id, mPage, 20);
    }

    /**
     * Opens SongInfoActivity in chorus mode, passing the id as an int extra.
     */
    private void startSongInfoActivity(long songId) {
        Intent intent = new Intent(getActivity(), SongInfoActivity.class);
        intent.putExtra("songId", (int) songId);
        intent.putExtra("isChorus", true);
        getActivity().startActivity(intent);
    }

    @Override
    protected int getFromType() {
        // Source type code reported to BaseRankFragment for this list.
        return 12;
    }

    @Override
    public BaseRankAdapter getAdapter() {
        return new ChorusRecomAdapter(getActivity());
    }

    public static ChorusRecomFragment newFragment(SongInfo songInfo, boolean isEvent, int issueCode){
        ChorusRecomFragment fragment = new ChorusRecomFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("songInfo", songInfo);
        bundle.putBoolean("fromEvent", isEvent);
        if(isEvent){
            bundle.putInt("issue", issueCode);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
