/*
 * Rank list for one song. It listens for the two rank actions, requests pages of 20 for the song
 * id in its arguments, and shows them with a singer rank adapter. newFragment also stores
 * fromEvent, and issue only when fromEvent is true, but this class reads only the song.
 */
package com.ixvavex.fragments;

import android.os.Bundle;

import com.ixvavex.adapter.BaseRankAdapter;
import com.ixvavex.adapter.SingerRankAdapter;
import com.ixvavex.model.SongInfo;
import com.http.volley.DataFilter;

public class AreaRankFragment extends BaseRankFragment {

  @Override
  public void registerListener() {
    DataFilter filter = new DataFilter("melody._getRank");
    filter.addAction("melody._getEventRank");
    mDataMgr.addOnLoadDataListener(this, filter);
  }

  @Override
  public void unregisterListener() {
    mDataMgr.removeOnLoadDataListener(this);
  }

  @Override
  public void loadRankData() {
    // The "songInfo" argument is required; without it getParcelable returns null and the next line
    // throws.
    SongInfo songInfo = getArguments().getParcelable("songInfo");
    mDataMgr.loadRankBySong(songInfo.id, mPage, 20);
  }

  @Override
  public BaseRankAdapter getAdapter() {
    return new SingerRankAdapter(getActivity());
  }

  public static AreaRankFragment newFragment(SongInfo info, boolean fromEvent, int issue) {
    AreaRankFragment fragment = new AreaRankFragment();
    Bundle args = new Bundle();
    args.putParcelable("songInfo", info);
    args.putBoolean("fromEvent", fromEvent);
    if (fromEvent) {
      args.putInt("issue", issue);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getFromType() {
    return 11;
  }

}
