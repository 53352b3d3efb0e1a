/*
 * Shows the recommended song list in the play sheet and sets the recommend tab title to its count.
 * When caching applies, through the base rule or because the host is SongRecommendActivity, a
 * non-empty list stored in AppMusicWaitPlayList is shown without a request; an empty one falls
 * back to the network. updateJudgeSongListAndPlay fetches the list again behind a loading
 * indicator, stores it, and starts playback from its first song.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.SongRecommendActivity;
import com.ixvavex.model.gson.JudgeSongInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.AppMusicWaitPlayList;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class MusicPlaySheetByRecommendFragment extends BaseMusicPlaySheetFragment {
    private SongListAdapter<JudgeSongInfo> mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view,container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = newSongListAdapter(recyclerView);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);

        // Stays true when the cached list is empty, so the cache branch can still fall through to
        // a network load.
        boolean needLoadSong = true;
        if (isLoadCache()) {
            List<JudgeSongInfo> list = AppMusicWaitPlayList.get().getJudgeSongs();
            if (!CollectionUtil.isEmpty(list)) {
                mAdapter.setData(list);
                needLoadSong = false;
            }

            // The title is set from the cache even when it is empty, for example "(0)"; the
            // network callback then overwrites it.
            String title = TextUtil.getString(R.string.recommend_song) + "(" + list.size() + ")";
            getMusicPlaySheetFragment().setSongRecommendTitle(title);
        }

        if (needLoadSong) {
           SongDataMgr3.with(this)
                    .getJudgeSongList()
                    .into(JudgeSongInfo.class, (res, list, size) -> {
                        // On failure the adapter, the shared list and the title keep their earlier
                        // values.
                        if (res.isUnsuccessful()) {
                            return;
                        }

                        mAdapter.setData(list);
                        AppMusicWaitPlayList.get().setJudgeSongs(list);
                        // The count shown comes from the callback's size argument, not from
                        // list.size().
                        String title = TextUtil.getString(R.string.recommend_song) + "(" + size + ")";
                        getMusicPlaySheetFragment().setSongRecommendTitle(title);
                    });
        }
    }

    /**
     * Does nothing when the fragment is not attached to a host.
     */
    public void updateJudgeSongListAndPlay() {
        if (!isAdded()) {
            return;
        }

        SongDataMgr3.with(this)
                .getJudgeSongList()
                .showLoadingNow(R.string.loading)
                .into(JudgeSongInfo.class, (res, list, size) -> {
                    if (res.isUnsuccessful()) {
                        return;
                    }

                    mAdapter.setData(list);
                    AppMusicWaitPlayList.get().setJudgeSongs(list);
                    String title = TextUtil.getString(R.string.recommend_song) + "(" + size + ")";
                    getMusicPlaySheetFragment().setSongRecommendTitle(title);
                    // Playback starts at index 0 under -2, the same value getSongListId returns
                    // for this sheet.
                    AppMusicMediaPlayer.get().setPlaySongs(-2, list, 0);
                });
    }

    @Override
    protected boolean isLoadCache() {
        if (super.isLoadCache()) {
            return true;
        }

        // Inside SongRecommendActivity the shared list is always preferred over an immediate
        // request.
        return getActivity() instanceof SongRecommendActivity;
    }

    @Override
    protected int getSongListId() {
        return -2;
    }
}
