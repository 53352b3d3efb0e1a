/*
 * Binds a list of WorkInfo items to recycled rows that show comment and praise counts, artist,
 * publish time, duration, a video mark and a cover image. Tapping a row's song area opens
 * WorkActivity, handing the song to the shared player engine unless that song is already playing.
 * Tapping the row's play toggle drives a single PlayOneController shared by every row, which is
 * re-anchored to the tapped row. Each item's isPlaying flag, together with mLastInfo, records
 * which row is playing. Each rebind restores the toggle icon and the visible layout from that
 * flag.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.controller.PlayOneController;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.utils.TimeHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAdapter extends BaseAdapter implements PlayOneController.OnSongEndListener {
    private final static String TAG = "MyWorkAdapter";

    /**
     * Caches a row's child views, stored as the row's tag, so recycled rows skip findViewById.
     */
    class Holder {
        ImageView icon;
        TextView name;
        TextView statePlay;
        View infoLayout;
        View playingLayout;
        TextView time;
        TextView praise;
        TextView publicTv;
        TextView cmt;
        TextView artist;
        TextView playTime;
        View videoView;
        SeekBar seekBar;
        View root;
        View songLayout;

    }

    private Context mContext;
    private List<WorkInfo> mData = new ArrayList<WorkInfo>();
    private LayoutInflater mInflater;
    /**
     * The item most recently started from a play toggle; it decides resume versus fresh start and
     * lets the previous row's playing flag be cleared.
     */
    private WorkInfo mLastInfo;
    /**
     * Created lazily on the first toggle tap and then reused for every row.
     */
    private PlayOneController mController;
    private boolean mHasPlayed;
    private DisplayImageOptions mOptions;
    /**
     * Resource prefix loaded once and put before the original artist name.
     */
    private String shakelight;
    /**
     * When false, rows get no song-area click listener, so tapping a row does not open
     * WorkActivity.
     */
    private boolean mCanClick;

    public MyWorkAdapter(Context context) {
        this(context, true);
    }

    /**
     * The context must be an Activity if play toggles are used, because the controller is built
     * with a cast to Activity.
     */
    public MyWorkAdapter(Context context, boolean bCanClick) {
        mInflater = LayoutInflater.from(context);
        mOptions = AppApplication.getContext().getImageOptions();
        mContext = context;
        shakelight = mContext.getString(R.string.shakelight);
        mCanClick = bCanClick;
    }

    /**
     * A null list is ignored; items are appended as given, duplicates included.
     */
    public void addData(List<WorkInfo> list) {
        if (list == null) {
            return;
        }
        mData.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current items in place rather than clearing them.
     */
    public void setData(List<WorkInfo> list) {
        if (list == null) {
            return;
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();

    }

    public PlayOneController getPlayController() {
        return mController;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after deleteItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;

        if (convertView == null) {

            // Inflated against the parent for layout params but not attached; the ListView
            // attaches it.
            convertView = mInflater.inflate(com.ixvavex.R.layout.works_listview_item, parent, false);

            holder = new Holder();
            holder.cmt = (TextView) convertView.findViewById(R.id.work_item_cmt_tv);
            holder.praise = (TextView) convertView.findViewById(R.id.work_item_praise_tv);
            holder.publicTv = (TextView) convertView.findViewById(R.id.work_item_time_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.work_song_item_icon);
            holder.statePlay = (TextView) convertView.findViewById(R.id.work_pause);
            holder.name = (TextView) convertView.findViewById(R.id.work_song_item_name);
            holder.artist = (TextView) convertView.findViewById(R.id.work_song_item_artist);
            holder.videoView = convertView.findViewById(R.id.mark_mv);
            holder.time = (TextView) convertView.findViewById(R.id.work_song_item_time);
            holder.playTime = (TextView) convertView.findViewById(R.id.time);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.mediacontroller_progress);
            holder.playingLayout = convertView.findViewById(R.id.work_song_item_playing_layout);
            holder.infoLayout = convertView.findViewById(R.id.work_song_item_info_layout);
            holder.songLayout = convertView.findViewById(R.id.song_layout);


            holder.root = convertView;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final WorkInfo workInfo = mData.get(position);
        // songSummary is read without a null check and must be set on every item.
        final SongSummary info = workInfo.songSummary;
        holder.cmt.setText(String.valueOf(info.commentCount));
        holder.praise.setText(String.valueOf(info.praiseCount));
        // The literal text "null" is treated like a missing artist and hides the view.
        if (info.originalArtist != null && !info.originalArtist.equals("null")) {
            holder.artist.setVisibility(View.VISIBLE);
            holder.artist.setText(shakelight + info.originalArtist);
        } else {
            holder.artist.setVisibility(View.GONE);
        }
        holder.name.setText(info.songName);
        holder.publicTv.setText(TimeHelper.getTimeBySecond(mContext, info.createTime));
        if (mCanClick) {
            holder.songLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a playable network the tap does nothing.
                    if (!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity()))
                        return;
                    Intent intent = new Intent(mContext, WorkActivity.class);
                    // If the song is already playing, only the activity opens and playback is left
                    // untouched.
                    if (PlayerHelper.isSongPlaying(info.songID)) {
                        mContext.startActivity(intent);

                    } else {
                        // Clears the current media, resets this row and pauses the inline
                        // controller before the engine gets a one-song playlist.
                        AppApplication.getContext().getMediaStore().setMyCurrentMedia(null);
                        itemPause(workInfo, holder);
                        if (mController != null) {
                            mController.pause();
                        }
                        LogUtils.d(TAG, "seekBar.isPlaying(false)");
                        Playlist playlist = new Playlist();
                        playlist.addSongSummary(info);
                        PlayerEngine engine = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
                        engine.openPlaylist(playlist);
                        intent.putExtra("info", info);
                        // For videos the engine is stopped and the intent carries play=true; audio
                        // starts playing on the engine here.
                        if (info.isVedio) {
                            engine.stop();
                            intent.putExtra("play", true);
                        } else {
                            engine.play();
                        }
                        mContext.startActivity(intent);
                    }

                }
            });
        }
        holder.time.setText(TimeUtil.stringForTimeS(info.duration));
        if (info.isVedio) {
            holder.videoView.setVisibility(View.VISIBLE);
        } else {
            holder.videoView.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(info.head, holder.icon, mOptions);
        // Kept as a final local so the listener can anchor the controller to this row view.
        final View contentView = convertView;
        // Set again on every bind, so a recycled view's toggle captures the current position, item
        // and holder.
        holder.statePlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mController != null) {
                    mController.setAnchorView(contentView);

                } else {
                    mController = new PlayOneController((Activity) mContext, contentView);

                }
                // Re-registered on each tap with this row's position; when the song stops, the row
                // returns to its idle state and the controller is reset.
                mController.setOnSongEndListener(new PlayOneController.OnSongEndListener() {

                    @Override
                    public void onSongStopped(int position) {
                        itemPause(workInfo, holder);
                        LogUtils.d(TAG, "seekBar.isPlaying(false)");
                        mController.reset();
                    }
                }, position);

                // There are three cases: this row is playing, so pause it; the controller holds
                // this row's paused track, so resume it; otherwise start this song fresh.
                if (workInfo.isPlaying) {

                    // Example: tapping row A starts it fresh and sets mLastInfo to A; tapping A
                    // again pauses here; a third tap resumes because the controller is paused and
                    // mLastInfo is A; tapping B then starts fresh and clears A's flag.
                    mController.pause();
                    itemPause(workInfo, holder);
                    LogUtils.d(TAG, "seekBar.isPlaying(false)");

                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.playingLayout.setVisibility(View.INVISIBLE);

                } else if (mController.isPaused() && mLastInfo == workInfo) {
                    mController.resume();
                    itemPlay(workInfo, holder);
                    holder.infoLayout.setVisibility(View.INVISIBLE);
                    holder.playingLayout.setVisibility(View.VISIBLE);

                    LogUtils.d(TAG, "seekBar.isPaused()");

                } else {
                    // The network check guards only a fresh start; pause and resume go ahead
                    // regardless.
                    if (!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity()))
                        return;
                    Playlist playlist = new Playlist();
                    playlist.addSongSummary(info);
                    PlayerEngine engine = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
                    engine.openPlaylist(playlist);

                    AppApplication.getContext().getMediaStore().setMyCurrentMedia(null);
                    // Clears the previous row's flag so only one item counts as playing; the
                    // invalidate below rebinds visible rows so the old row's icon reverts.
                    if (mLastInfo != null) {
                        mLastInfo.isPlaying = false;
                    }

                    mLastInfo = workInfo;
                    mHasPlayed = true;

                    itemPlay(workInfo, holder);
                    holder.infoLayout.setVisibility(View.INVISIBLE);
                    holder.playingLayout.setVisibility(View.VISIBLE);

                    // The controller plays before it is attached to the anchored row.
                    mController.play();
                    LogUtils.d(TAG, "play:" + 0);
                    mController.attach();

                    notifyDataSetInvalidated();
                }

            }
        });

        // Recycled views still show their previous row's state, so every bind resets the icon and
        // layouts from the flag, and idle rows get their seek bar zeroed.
        if (workInfo.isPlaying) {
            holder.statePlay.setBackgroundResource(R.drawable.pause_icon);
            holder.infoLayout.setVisibility(View.INVISIBLE);
            holder.playingLayout.setVisibility(View.VISIBLE);

        } else {
            holder.seekBar.setProgress(0);
            holder.seekBar.setSecondaryProgress(0);
            holder.statePlay.setBackgroundResource(R.drawable.play_icon);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.playingLayout.setVisibility(View.INVISIBLE);

        }
        return convertView;
    }

    /**
     * The model flag and the icon change together; only the flag survives recycling, and getView
     * rebuilds the icon from it.
     */
    private void itemPlay(WorkInfo workInfo, Holder holder) {
        workInfo.isPlaying = true;
        holder.statePlay.setBackgroundResource(R.drawable.pause_icon);

    }

    private void itemPause(WorkInfo workInfo, Holder holder) {
        workInfo.isPlaying = false;
        holder.statePlay.setBackgroundResource(R.drawable.play_icon);

    }

    /**
     * The position must be between 0 and getCount() - 1, or List.remove throws; returns the
     * removed item.
     */
    public WorkInfo deleteItem(int position) {
        if (mData == null) {
            return null;
        }
        WorkInfo workInfo = mData.remove(position);
        notifyDataSetChanged();
        return workInfo;
    }

    /**
     * Refreshes the rows only once some row has been started from its toggle; the anonymous
     * listener in getView handles the adapter's own controller.
     */
    @Override
    public void onSongStopped(int position) {
        if (mLastInfo != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until a play toggle has created the controller.
     */
    public void gc() {
        if (mController != null) {
            mController.gc();
        }
    }

}
