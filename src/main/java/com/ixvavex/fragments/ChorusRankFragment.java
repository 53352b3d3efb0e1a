/*
 * Shows the chorus popularity ranking of one song, reusing the AreaRankFragment flow but
 * subscribing to and requesting chorus melody data instead.
 */
package com.ixvavex.fragments;

import android.os.Bundle;

import com.ixvavex.model.SongInfo;
import com.http.volley.DataFilter;

/***
 * 合唱热度排行榜
 */
public class ChorusRankFragment extends AreaRankFragment{


    @Override
    public void registerListener() {
        //只监听合唱热度榜的数据返回
        mDataMgr.addOnLoadDataListener(this, new DataFilter("song._getChorusMelody"));
    }

    @Override
    public void unregisterListener() {
        mDataMgr.removeOnLoadDataListener(this);
    }

    @Override
    public void loadRankData() {
        SongInfo songInfo = getArguments().getParcelable("songInfo");
        // Needs the songInfo argument stored by newFragment; asks for page mPage with 20 entries
        // per page.
        mDataMgr.loadChorusMelodyRank(songInfo.id, mPage, 20);
    }


    public static ChorusRankFragment newFragment(SongInfo songInfo, boolean isEvent, int issueCode){
        ChorusRankFragment fragment = new ChorusRankFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("songInfo", songInfo);
        bundle.putBoolean("fromEvent", isEvent);
        // The issue key is written only for event rankings, so it is absent from the arguments
        // otherwise.
        if(isEvent){
            bundle.putInt("issue", issueCode);
        }

        fragment.setArguments(bundle);
        return fragment;
    }
}
