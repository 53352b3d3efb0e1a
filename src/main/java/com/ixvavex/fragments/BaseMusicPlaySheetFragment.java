/*
 * Serves as the base for song-list pages hosted in a MusicPlaySheetFragment. It supplies a
 * RecyclerView adapter that lists SongPlayer items, highlights the song now playing and starts
 * playback of a tapped song. Subclasses give their list id through getSongListId and create the
 * adapter with newSongListAdapter. That id is compared with AppMusicMediaPlayer's playing list id,
 * so a page highlights a song only when its own list is playing. A listener registered on the
 * shared player in onStart, and removed in onFinish, moves the highlight whenever a new song
 * starts.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

/**
 * 必须要和 {@link MusicPlaySheetFragment} 搭配使用
 */
public abstract class BaseMusicPlaySheetFragment extends BaseFragment {

    private SongListAdapter<?> mSongListAdapter;

    private AppMusicMediaPlayer.OnPlayingNewSongListener mOnPlayingNewSongListener;

    /**
     * Works only while attached to a parent; it throws when the parent is missing or is not a
     * MusicPlaySheetFragment.
     */
    protected MusicPlaySheetFragment getMusicPlaySheetFragment() {
        if (getParentFragment() == null) {
            throw new RuntimeException("请在生命周期内调用");
        }
        if (!(getParentFragment() instanceof MusicPlaySheetFragment)) {
            throw new RuntimeException("父类必须为 com.ixvavex.fragments.MusicPlaySheetFragment");
        }
        return CastUtil.cast(getParentFragment());
    }

    abstract protected int getSongListId();

    /**
     * Null means not yet computed; once set, the value is kept for the life of the fragment.
     */
    private Boolean isLoadCache;

    protected boolean isLoadCache() {
        // Returns false without caching before the fragment is added, so a later call can still
        // find the real ancestor.
        if (!isAdded()) {
            return false;
        }
        if (isLoadCache != null) {
            return isLoadCache;
        }
        Fragment parent = getParentFragment();
        if (parent == null) {
            isLoadCache = false;
            return false;
        }
        if (parent instanceof HomeMiniPlayerFragment) {
            isLoadCache = true;
            return true;
        }
        // Walks up the ancestors one at a time until it finds a HomeMiniPlayerFragment (true) or
        // reaches the top of the chain (false).
        while (true) {
            Fragment p = parent.getParentFragment();
            if (p == null) {
                isLoadCache = false;
                return false;
            }
            if (p instanceof HomeMiniPlayerFragment) {
                isLoadCache = true;
                return true;
            }
            parent = p;
        }
    }

    private boolean mAppMusicPlayInitTag;

    @Override
    public void onStart() {
        super.onStart();
        // The tag stops repeated onStart calls from registering a second listener; onFinish clears
        // it so the next start registers again.
        if (!mAppMusicPlayInitTag) {
            SongPlayer currentSong = AppMusicMediaPlayer.get().getCurrentSongPlayer();
            // Highlights the current song right away if this page's list is the one playing,
            // because the listener fires only for songs started later.
            if (AppMusicMediaPlayer.get().getPlaySongListId() == getSongListId()) {
                if (mSongListAdapter != null) {
                    mSongListAdapter.setPerform(currentSong);
                }
            }
            mOnPlayingNewSongListener = (player, currentIndex, newSize) -> {
                if (AppMusicMediaPlayer.get().getPlaySongListId() == getSongListId()) {
                    if (mSongListAdapter != null) {
                        mSongListAdapter.setPerform(player);
                    }
                }
            };
            AppMusicMediaPlayer.get().addOnPlayingNewSongListener(mOnPlayingNewSongListener);
            mAppMusicPlayInitTag = true;
        }
    }

    protected <T extends SongPlayer> SongListAdapter<T> newSongListAdapter(RecyclerView recyclerView) {
        SongListAdapter<T> adapter = new SongListAdapter<T>(recyclerView);
        adapter.setOnItemClickListener((view, position) -> {
            // Hands the player a copy of the list and the tapped position, then tells the parent
            // sheet which list is now playing.
            AppMusicMediaPlayer.get().setPlaySongs(getSongListId(), adapter.getData(), position);
            getMusicPlaySheetFragment().setCurrentPlayItem(getSongListId());
        });
        // Only the most recently created adapter is kept for highlight updates.
        this.mSongListAdapter = adapter;
        return adapter;
    }

    public void clearPlayPosition() {
        if (mSongListAdapter != null && isAdded()) {
            mSongListAdapter.clearPerformPosition();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        AppMusicMediaPlayer.get().removeOnPlayingNewSongListener(mOnPlayingNewSongListener);
        mAppMusicPlayInitTag = false;
    }

    protected static class SongListAdapter<T extends SongPlayer> extends BaseAdapter2 {

        private final RecyclerView mRecyclerView;
        private RecyclerViewItemClick mOnItemClickListener;

        public SongListAdapter(RecyclerView recyclerView) {
            this.mRecyclerView = recyclerView;
        }

        public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * The backing list; getItemCount never drops below 1, so an empty list shows one
         * placeholder row.
         */
        private final List<T> mData = new ArrayList<>();

        public void setData(List<T> list) {
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
            notifyDataSetChanged();
        }


        public void addData(List<T> list) {
            if (list == null) {
                return;
            }
            int lastSize = mData.size();
            mData.addAll(list);
            // When the list was empty, the placeholder filled position 0, so a full refresh
            // replaces it; otherwise, for example 3 items plus 2 new ones, rows 3 and 4 are
            // inserted.
            if (lastSize == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(lastSize, list.size());
            }
        }


        public List<T> getData() {
            // Returns a copy, so the player's queue is unaffected by later setData or addData
            // calls.
            return new ArrayList<>(mData);
        }


        private int mCurrentPerformPosition = -1;

        /**
         * Matches by song id and stops at the first hit; if no row matches, the previous highlight
         * stays. On a match, the old and new rows are redrawn and the list scrolls to the new one.
         */
        private void setPerform(SongPlayer player) {
            int oldPosition = mCurrentPerformPosition;
            for (int i = 0; i < mData.size(); i++) {
                T data = mData.get(i);
                if (data.getSongId() == player.getSongId()) {
                    mCurrentPerformPosition = i;
                    if (oldPosition >= 0 && oldPosition < getItemCount()) {
                        notifyItemChanged(oldPosition);
                    }
                    notifyItemChanged(mCurrentPerformPosition);
                    if (mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(mCurrentPerformPosition);
                    }
                    return;
                }
            }
        }


        /**
         * Marks the placeholder row, which getItemViewType returns for any position past the data.
         */
        private static final int TYPE_EMPTY = 0x1D;

        @Override
        public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                return new BaseHolder2(LayoutInflater2.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
            }
            return new BaseHolder2(LayoutInflater2.from(parent.getContext()).inflate(R.layout.item_random_play_sheet_song, parent, false));
        }

        @Override
        protected void onBindViewHolder(final Context context, final BaseHolder2 baseHolder, int position) {
            if (getItemViewType(position) == TYPE_EMPTY) {
                baseHolder.setVisibility(R.id.btn_retry, false);
                baseHolder.setText(R.id.tv_empty_hint, R.string.not_song_hint);
                return;
            }

            SongPlayer model = mData.get(position);
            baseHolder.setText(R.id.tv_sort, String.valueOf((position + 1)));
            baseHolder.setText(R.id.tv_lis_count, String.valueOf(model.getSingCount()));
            TextView tvSongName = ((TextView) baseHolder.findViewById(R.id.tv_song_name));
            tvSongName.setText(model.getSongName() + "-" + model.getSingerNick());
            // The highlighted row uses #1890CF and the others #666666, so redrawing the old and
            // new positions moves the highlight.
            tvSongName.setTextColor(Color.parseColor(mCurrentPerformPosition == position ? "#1890CF" : "#666666"));
            baseHolder.itemView.setOnClickListener(v -> {
                int oldPosition = mCurrentPerformPosition;
                // The highlight is set at tap time, before the player's listener reports the new
                // song.
                mCurrentPerformPosition = baseHolder.getAdapterPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
                if (oldPosition != -1) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(position);
            });
        }

        @Override
        public int getItemCount() {
            return Math.max(mData.size(), 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= mData.size()) {
                return TYPE_EMPTY;
            }
            return super.getItemViewType(position);
        }

        public void clearPerformPosition() {
            int oldPosition = mCurrentPerformPosition;
            mCurrentPerformPosition = -1;
            // The range check skips the redraw when nothing was highlighted (-1).
            if (oldPosition < getItemCount() && oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
        }
    }


}
