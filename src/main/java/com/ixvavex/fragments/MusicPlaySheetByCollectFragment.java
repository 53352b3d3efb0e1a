/*
 * Lists the user's collected songs in the play sheet and sets the sheet's collect-tab title to
 * their count. When the base class allows the cache and the shared AppMusicWaitPlayList already
 * holds collected songs, those are shown with no request. Otherwise it requests page after page,
 * replacing the shared list on page 0 and appending later pages, and it sets the title only after
 * an empty page ends the chain.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.model.CollectSong;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.AppMusicWaitPlayList;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class MusicPlaySheetByCollectFragment extends BaseMusicPlaySheetFragment {

    private SongListAdapter<CollectSong> mAdapter;
    /**
     * Running total of collected songs loaded so far, used in the tab title.
     */
    private int mCollectSongLength;
    /**
     * Next page to request; it must be 0 at the start of a chain so that the first page replaces
     * the shared list instead of appending to it.
     */
    private int mPage;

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

        mPage = 0;

        // The cached path only sets the title when the stored list is non-empty; an empty store
        // falls back to a full network load.
        if (isLoadCache()) {
            List<CollectSong> list = AppMusicWaitPlayList.get().getCollectSongs();
            mCollectSongLength = list.size();
            if (CollectionUtil.isEmpty(list)) {
                loadCollectSong();
            } else {
                List<CollectSong> data = AppMusicWaitPlayList.get().getCollectSongs();
                mAdapter.setData(data);
                String title = TextUtil.getString(R.string.collect_song) + "(" + mCollectSongLength + ")";
                getMusicPlaySheetFragment().setSongCollectTitle(title);
            }
        } else {
            loadCollectSong();
        }
    }

    /**
     * Example: pages returning 20, 20 and 0 songs lead to requests for pages 0, 1 and 2, a total
     * of 40, and the title "(40)". A failed response ends the chain with no title update.
     */
    private void loadCollectSong() {
        SongDataMgr3.with(this)
                .getCollectSong(mPage)
                .into(CollectSong.class, (res, list, size) -> {
                    if (res.isSuccessful()) {
                        if (mPage == 0) {
                            AppMusicWaitPlayList.get().setCollectSongs(list);
                            mCollectSongLength = list.size();
                            mAdapter.setData(list);
                        } else {
                            AppMusicWaitPlayList.get().appendCollectSongs(list);
                            mCollectSongLength += list.size();
                            mAdapter.addData(list);
                        }

                        // keep loading pages until an empty one arrives
                        if (size > 0) {
                            ++mPage;
                            loadCollectSong();
                        } else {
                            String title = TextUtil.getString(R.string.collect_song) + "(" + mCollectSongLength + ")";
                            getMusicPlaySheetFragment().setSongCollectTitle(title);
                        }
                    }
                });
    }

    @Override
    protected int getSongListId() {
        // Fixed identifier this sheet reports to the base class; the recommend sheet uses -2.
        return -1;
    }


}
