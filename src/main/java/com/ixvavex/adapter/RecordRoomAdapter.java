/*
 * Lists recorded songs in a RecyclerView with a day header over each run of same-day rows, an
 * optional multi-select checkbox mode, download and publish buttons that are forwarded to a
 * listener, and an expandable panel with an inline player. All playback goes through one shared
 * MediaPlayerWrapper. Play state is kept per adapter position in mPlayProgress and tied to the
 * active row by mCurrentPlayPosition. A play click flows through onPlayerClick into startPlay, and
 * rebinding a playing row starts a one-second loop in setSeekBar that moves the seek bar. The list
 * always ends with one extra empty spacer row.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.database.model.LocalSongInfo;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SimpleOnSeekBarChangeListener;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TimeFormat;
import com.ixvavex.widget.HappySeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RecordRoomAdapter extends BaseAdapter2 {

    /**
     * The view passed to the item-click listener carries one of these ids, which tells a download
     * click apart from a publish click at the same position.
     */
    public static final int ITEM_CLICK_ID_DOWNLOAD = R.id.ib_download;
    public static final int ITEM_CLICK_ID_PUBLISH = R.id.tv_publish;

    /**
     * View type of the trailing spacer row, returned by getItemViewType for any position at or
     * past the end of mData.
     */
    private static final int ITEM_TYPE_BOTTOM = 71238;

    private RecyclerViewItemClick mOnItemClickListener;


    /**
     * Adapter position of the row whose file is loaded in mMediaPlayer, or -1 when no row is
     * active.
     */
    private int mCurrentPlayPosition = -1;
    /**
     * Only one row's play panel is expanded at a time; -1 means none is.
     */
    private int mCurrentExpandPosition = -1;

    private boolean mShowCheckBox;

    private final List<LocalSongInfo> mData = new ArrayList<>();
    /**
     * Membership is tested with LocalSongInfo equals/hashCode, so the check icon and removeAll
     * depend on how those are defined.
     */
    private final Set<LocalSongInfo> mCheckedData = new HashSet<>();

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Per-row play state: the song id, whether the row counts as playing, and the seek position as
     * a percent from 0 to 100.
     */
    static class PlayerProgress {
        private int id;
        private boolean player;
        private int progress;

        public PlayerProgress(int id, boolean player, int progress) {
            this.id = id;
            this.player = player;
            this.progress = progress;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlayer(boolean player) {
            this.player = player;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getId() {
            return id;
        }

        public boolean isPlayer() {
            return player;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Keyed by adapter position rather than song id; setData does not touch it, so existing
     * entries stay bound to positions.
     */
    private final ArrayMap<Integer, PlayerProgress> mPlayProgress = new ArrayMap<>();

    /**
     * Formats milliseconds, so second-based durations are multiplied by 1000 before formatting.
     */
    private final TimeFormat mSongDurationFormat = new TimeFormat("mm:ss");
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private MediaPlayerWrapper mMediaPlayer;


    /**
     * A null list leaves mData empty, and only the spacer row is then shown.
     */
    public void setData(List<LocalSongInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving checkbox mode always empties the current selection.
     */
    public void showCheckBox(boolean value) {
        mShowCheckBox = value;
        mCheckedData.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        mCheckedData.addAll(mData);
        notifyDataSetChanged();
    }

    public void clearSelect() {
        mCheckedData.clear();
        notifyDataSetChanged();
    }


    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        // The spacer is a plain 50dp view with nothing to bind.
        if (viewType == ITEM_TYPE_BOTTOM) {
            View view = new View(parent.getContext());
            view.setMinimumHeight(ResUtil.dimenDpInt(50));
            return new BaseHolder2(view);
        }

        return new BaseHolder2(R.layout.item_record_room, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, final BaseHolder2 holder, final int position) {

        int itemViewType = getItemViewType(position);

        if (itemViewType == ITEM_TYPE_BOTTOM) {
            return;
        }

        final LocalSongInfo data = mData.get(position);

        // The header shows on row 0 and wherever the day differs from the row above, so same-day
        // rows are grouped only when mData is ordered by date.
        String currentDay = mDayFormat.format(data.recordDate);
        String preDay = position == 0 ? null : mDayFormat.format(mData.get(position - 1).recordDate);

        holder.setVisibility(R.id.layout_header_time, position == 0 ||
                !currentDay.equals(preDay));

        holder.setText(R.id.tv_header_time, currentDay);

        Glide.with(holder.getContext())
                .load(data.icon)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.findImageById(R.id.iv_singer));

        holder.setText(R.id.tv_song_name, data.name);

        // For example, a duration of 125 becomes 125000 ms and is shown as "02:05".
        holder.setText(R.id.tv_record_duration, mSongDurationFormat.format(data.duration * 1000));
        holder.setText(R.id.tv_record_time, TextUtil.getString(R.string.record_at_time) + mDateFormat.format(data.recordDate));

        ImageButton ib_check = holder.findViewById(R.id.ib_check);

        if (mShowCheckBox) {
            ib_check.setVisibility(View.VISIBLE);

            ib_check.setImageResource(mCheckedData.contains(data) ? R.drawable.ck_button_checked : R.drawable.ck_button_normal);
            holder.setVisibility(R.id.space_check_gone, false);
        } else {
            ib_check.setVisibility(View.GONE);
            holder.setVisibility(R.id.space_check_gone, true);
        }

        // The captured bind position is read again at click time, and only this row is rebound to
        // swap the check icon.
        ib_check.setOnClickListener(v -> {
            LocalSongInfo item = mData.get(position);
            if (mCheckedData.contains(item)) {
                mCheckedData.remove(item);
            } else {
                mCheckedData.add(item);
            }

            notifyItemChanged(position);
        });


        ImageButton ibDownload = holder.findViewById(ITEM_CLICK_ID_DOWNLOAD);
        ibDownload.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        TextView tvPublish = holder.findViewById(ITEM_CLICK_ID_PUBLISH);
        // Each branch sets or clears the click listener, so a reused holder never keeps the
        // publish action of an earlier row.
        switch (data.publishStatus) {
            case 0:
                tvPublish.setText(R.string.publish);
                tvPublish.setTextColor(Color.WHITE);
                tvPublish.setBackgroundResource(R.drawable.choose_song_over_bg);
                tvPublish.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
                break;
            case 1:
                tvPublish.setText(R.string.published);
                tvPublish.setTextColor(holder.getColor(R.color.defined_light_black));
                tvPublish.setBackgroundColor(Color.TRANSPARENT);
                tvPublish.setOnClickListener(null);
                break;
            case 2:
                tvPublish.setText(R.string.publishing);
                tvPublish.setTextColor(holder.getColor(R.color.defined_light_black));
                tvPublish.setBackgroundColor(Color.TRANSPARENT);
                tvPublish.setOnClickListener(null);
                break;
        }

        // Looked up by position, so a row shows as playing only if its own entry has the player
        // flag set.
        PlayerProgress playProgress = mPlayProgress.get(position);
        boolean isResume = playProgress != null && playProgress.isPlayer();

        final ImageButton ibPlayer = holder.findViewById(R.id.ib_play);
        ibPlayer.setImageResource(playProgress != null && playProgress.isPlayer() ? R.mipmap.icon_pause_1 : R.mipmap.icon_play_1);
        ibPlayer.setOnClickListener(v -> {
            onPlayerClick(v, position);
        });

        final TextView tvPlayTime = holder.findViewById(R.id.tv_play_time);
        HappySeekBar sbPlayer = holder.findViewById(R.id.sb_play);
        sbPlayer.setProgress(playProgress != null ? playProgress.getProgress() : 0);
        if (isResume) {
            sbPlayer.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek; for example, progress 40 on a 200000 ms track seeks to
                    // 80000 ms.
                    if (fromUser && mMediaPlayer != null) {
                        mMediaPlayer.seekTo((int) (progress / 100f * mMediaPlayer.getDuration()));
                        playProgress.setProgress(progress);
                    }
                }
            });
            // Remaining time comes from the bar; a 200 s song at progress 25 gives 200000 - 50000
            // = 150000 ms, shown as "02:30".
            tvPlayTime.setText(mSongDurationFormat.format(data.duration * 1000 - data.duration * 1000 * (sbPlayer.getProgress() / 100f)));


            setSeekBar(playProgress, sbPlayer, tvPlayTime);
        } else {
            // On an idle row, releasing the thumb marks the row as playing at that percent and
            // starts playback there; the rebind then takes the playing branch.
            tvPlayTime.setText(mSongDurationFormat.format(data.duration * 1000));

            sbPlayer.setOnSeekBarChangeListener(new SimpleOnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Uses the holder's current position instead of the captured one, because the
                    // row may have moved since binding.
                    int index = holder.getAdapterPosition();
                    PlayerProgress progress = mPlayProgress.get(index);
                    int progressValue = seekBar.getProgress();

                    if (progress == null) {
                        progress = new PlayerProgress(data.id, true, progressValue);
                        mPlayProgress.put(index, progress);
                    } else {
                        progress.setId(data.id);
                        progress.setPlayer(true);
                        progress.setProgress(progressValue);
                    }

                    startPlay(seekBar.getContext(), index, true, seekBar.getProgress());
                    notifyItemChanged(index);
                }
            });
        }

        boolean expand = mCurrentExpandPosition == position;
        holder.setVisibility(R.id.layout_play, expand);
        holder.itemView.setBackgroundColor(Color.parseColor(mCurrentExpandPosition == position ? "#F5F5F5" : "#FFFFFF"));

        holder.itemView.setOnClickListener(v -> onItemClick(v, position));
    }

    /**
     * Every 1000 ms, moves the bar to the player position unless the user is touching it (30000 of
     * 120000 ms gives 25), and refreshes the remaining time. The loop schedules itself again only
     * while the player is playing and this row's song id matches the song at mCurrentPlayPosition,
     * so a pause or a switch to another row ends it.
     */
    private void setSeekBar(PlayerProgress progress, HappySeekBar sbPlayer, TextView tvPlayTime) {
        sbPlayer.postDelayed(() -> {
            if (mMediaPlayer != null) {

                if (!sbPlayer.isOnTouch()) {
                    sbPlayer.setProgress((int) (mMediaPlayer.getCurrentPosition() / (mMediaPlayer.getDuration() * 1f) * 100));
                }

                tvPlayTime.setText(mSongDurationFormat.format(mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()));
            }

            // Falls back to 0 when mCurrentPlayPosition is -1 or outside mData.
            int songId = CollectionUtil.checkIndex(mData, mCurrentPlayPosition) ? mData.get(mCurrentPlayPosition).id : 0;

            if (mMediaPlayer != null && progress.getId() == songId && mMediaPlayer.isPlaying()) {
                setSeekBar(progress, sbPlayer, tvPlayTime);
            }
        }, 1000);
    }


    @Override
    public int getItemCount() {
        int itemCount = mData.size() + 1;  // +1 is required bottom view
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return ITEM_TYPE_BOTTOM;
        }
        return super.getItemViewType(position);
    }

    /**
     * Clicking the expanded row collapses it; clicking another row expands that one and rebinds
     * the old one. In both cases a playing expanded row is marked stopped, and startPlay with
     * isPlay false only pauses the shared player, whatever position it receives.
     */
    private void onItemClick(View v, int position) {
        if (mCurrentExpandPosition == position) {
            PlayerProgress progress = mPlayProgress.get(mCurrentExpandPosition);
            if (progress != null && progress.isPlayer()) {
                progress.setPlayer(false);
                startPlay(v.getContext(), position, false, 0);
            }
            mCurrentExpandPosition = -1;
            notifyItemChanged(position);
        } else {

            PlayerProgress progress = mPlayProgress.get(mCurrentExpandPosition);
            if (progress != null && progress.isPlayer()) {
                progress.setPlayer(false);
                startPlay(v.getContext(), position, false, 0);
            }

            int preExpandPosition = mCurrentExpandPosition;
            mCurrentExpandPosition = position;

            if (preExpandPosition >= 0) {
                notifyItemChanged(preExpandPosition);
            }
            notifyItemChanged(position);
        }
    }

    private void onPlayerClick(View v, int position) {
        if (mCurrentPlayPosition == position) { //点击当前播放
            // For the active row this toggles play and pause on the existing player.
            PlayerProgress currentProgress = mPlayProgress.get(mCurrentPlayPosition);
            if (currentProgress != null) {
                currentProgress.setPlayer(!currentProgress.isPlayer());
                // Progress 0 here is harmless: a resume on the same row seeks only for progress
                // 1 to 99.
                startPlay(v.getContext(), position, currentProgress.isPlayer(), 0);
                notifyItemChanged(position);
                return;
            }
        } else {
            // Switching rows: the old row is marked stopped and rebound, and startPlay below
            // replaces the player.
            PlayerProgress preProgress = mPlayProgress.get(mCurrentPlayPosition);
            if (preProgress != null && preProgress.isPlayer()) {
                preProgress.setPlayer(false);
                notifyItemChanged(mCurrentPlayPosition);
            }
        }

        PlayerProgress playerProgress = mPlayProgress.get(position);

        LocalSongInfo info = mData.get(position);
        // A known row flips its flag; a new row starts playing from 0.
        if (playerProgress != null) {
            playerProgress.setId(info.id);
            playerProgress.setPlayer(!playerProgress.isPlayer());
        } else {
            playerProgress = new PlayerProgress(info.id, true, 0);
            mPlayProgress.put(position, playerProgress);
        }

        // Resumes from the saved percent, so a row paused at 60 starts again near 60%.
        startPlay(v.getContext(), position, playerProgress.isPlayer(), playerProgress.getProgress());
        notifyItemChanged(position);

        // Set after startPlay so startPlay can still compare against the previous active row.
        mCurrentPlayPosition = position;
    }

    // 播放录制的歌
    private void startPlay(Context context, int position, boolean isPlay, int progress) {
        // With isPlay set, reuses the player for the active row or builds a new one for another
        // row; without it, only pauses. The app's other music player is paused first so the two
        // never play at once.
        LocalSongInfo info = mData.get(position);
        int preCurrentPlayPosition = mCurrentPlayPosition;

        if (isPlay) {
            AppMusicMediaPlayer.get().pause();
            if (mMediaPlayer != null) {
                if (mCurrentPlayPosition == position) {
                    // Progress 0 and 100 skip the seek, so playback resumes wherever the player
                    // stopped.
                    if (progress > 0 && progress < 100) {
                        mMediaPlayer.seekTo((int) (mMediaPlayer.getDuration() * (progress / 100f)));
                    }
                    mMediaPlayer.start();
                    return;
                } else {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }

                    // The old row's player is released before a new one is created for this row's
                    // file.
                    mMediaPlayer.destroy();
                }
            }

            mMediaPlayer = new MediaPlayerWrapper(context, new File(info.path));
            // On completion the finished row is reset to stopped at progress 0 and rebound, and no
            // row is active.
            mMediaPlayer.setOnCompletionListener(mp -> {
                int preCurrentPlayPosition1 = mCurrentPlayPosition;
                mCurrentPlayPosition = -1;
                PlayerProgress preProgress = mPlayProgress.get(preCurrentPlayPosition1);
                if (preProgress != null) {
                    preProgress.setPlayer(false);
                    preProgress.setProgress(0);
                }
                notifyItemChanged(preCurrentPlayPosition1);
            });
            mMediaPlayer.start();
            // The seek waits for the prepared callback; for example, 50 on a 180000 ms file seeks
            // to 90000 ms.
            if (progress > 0 && progress < 100) {
                mMediaPlayer.setPreparedListener(mp -> mp.seekTo((int) (mp.getDuration() * (progress / 100f))));
            }
            mCurrentPlayPosition = position;

            // Both the previous and the new active rows are rebound so their play icons update.
            if (preCurrentPlayPosition >= 0) {
                notifyItemChanged(preCurrentPlayPosition);
            }
            notifyItemChanged(mCurrentPlayPosition);
        } else {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * Releases the player and resets the active row to stopped at 0. mMediaPlayer stays non-null
     * here, unlike in mediaPlayerRelease.
     */
    public void mediaPlayerStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.destroy();

            PlayerProgress progress = mPlayProgress.get(mCurrentPlayPosition);
            if (progress != null) {
                progress.setPlayer(false);
                progress.setProgress(0);
                notifyItemChanged(mCurrentPlayPosition);
                mCurrentPlayPosition = -1;
            }
        }
    }

    /**
     * Keeps the row's percent so a later play resumes there; the active position is cleared only
     * when that row has a progress entry.
     */
    public void mediaPlayerPause() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }

            PlayerProgress progress = mPlayProgress.get(mCurrentPlayPosition);
            if (progress != null) {
                progress.setPlayer(false);
                notifyItemChanged(mCurrentPlayPosition);
                mCurrentPlayPosition = -1;
            }
        }
    }

    /**
     * Drops the player entirely; the next play always builds a new one.
     */
    public void mediaPlayerRelease() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.destroy();
            mMediaPlayer = null;
        }
        mCurrentPlayPosition = -1;
    }

    public void setPlayProgress(int progress, int position) {
    }

    public LocalSongInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns a copy in HashSet order, which is not list order.
     */
    public List<LocalSongInfo> getCheckedData() {
        return new ArrayList<>(mCheckedData);
    }

    public int getCheckedSize() {
        return mCheckedData.size();
    }

    /**
     * Releases the player when the song being played is among the removed ones, matched by id.
     * Returns true only if mData changed, and only then refreshes the list.
     */
    public boolean removeAll(List<LocalSongInfo> removeData) {
        if (removeData == null || removeData.size() == 0) {
            return false;
        }

        PlayerProgress progress = mPlayProgress.get(mCurrentPlayPosition);
        if (progress != null) {
            for (LocalSongInfo data : removeData) {
                if (data.id == progress.getId()) {
                    mediaPlayerRelease();
                    break;
                }
            }
        }

        boolean remove = mData.removeAll(removeData);
        mCheckedData.removeAll(new HashSet<>(removeData));
        if (remove) {
            notifyDataSetChanged();
        }
        return remove;
    }
}
