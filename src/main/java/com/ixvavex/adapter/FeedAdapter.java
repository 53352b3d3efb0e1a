/*
 * Binds a list of FeedInfo records into RecyclerView rows and lets a row play its audio inline.
 * onBindChildViewHolder picks each row's look from info.type: published or chorus songs, shared
 * songs (possibly deleted), shared links that open a web view, and plain text posts. Tapping the
 * song area hands a one-song Playlist to the application-wide PlayerEngine and opens WorkActivity.
 * The play button instead plays inline through one PlayOneController created on first use.
 * mLastInfo and each FeedInfo's isPlaying flag track the playing row, and gc stops the player
 * service once anything has played.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.controller.PlayOneController;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.media.PlayerEngine;
import com.ixvavex.model.FeedInfo;
import com.ixvavex.model.Playlist;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.service.PlayerService;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.PlayerHelper;
import com.ixvavex.util.SongFromTypeUtils;
import com.ixvavex.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the RecyclerView child adapter through EasyBothAdapter and as the refresh data
 * adapter through IDataAdapter, so setData, addAll and notifyDataChanged all write the same mData
 * list.
 */
public class FeedAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> implements PlayOneController.OnSongEndListener, IDataAdapter<List<FeedInfo>> {
    private LayoutInflater mInflater;
    /**
     * The constructor substitutes an empty list for null, and getChildItemCount and binding then
     * read it without null checks.
     */
    public List<FeedInfo> mData;
    private Activity mContext;
    /**
     * Created on the first play-button tap and reused afterwards; later taps only move its anchor
     * to the tapped row.
     */
    private PlayOneController mediaController;
    /**
     * Label text loaded from resources on the first bind and then reused as the prefix of every
     * artist line.
     */
    private String shakelight;
    /**
     * Becomes true once any row starts inline playback; gc sends its stop request only when it is
     * set.
     */
    private boolean mHasPlayed;
    /**
     * The FeedInfo last started from a play button; its isPlaying flag is cleared when another row
     * starts or when the song ends.
     */
    private FeedInfo mLastInfo;

    /**
     * Type codes handed to OnFeedClickListener for the comment and praise counters.
     */
    public static final int COMMENT_TYPE = 0;
    public static final int PRAISE_TYPE = 1;
    public static final int SHARE_TYPE = 2;

    /**
     * Inflates through the application context, while mContext keeps the activity for starting
     * screens, formatting times and loading strings.
     */
    public FeedAdapter(List<FeedInfo> datas, Activity context) {
        this.mData = datas;
        mInflater = LayoutInflater.from(AppApplication.getContext());
        mContext = context;
        if (mData == null) {
            mData = new ArrayList<FeedInfo>();
        }
    }


    /**
     * When a list already exists, its contents are replaced in place, so a reference obtained from
     * getData sees the new items; addAll performs the redraw. A null argument leaves the list
     * cleared, because addAll returns before notifying.
     */
    public void setData(List<FeedInfo> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.clear();
            addAll(data);
        }
    }

    /**
     * Appends to the end of the list and redraws every row.
     */
    public void addAll(List<FeedInfo> datas) {
        if (datas == null) {
            return;
        }
        this.mData.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Sends the "stop" action to PlayerService through startService, but only if this adapter has
     * started inline playback at least once.
     */
    public void gc() {
        if (mHasPlayed) {
            Intent stopper = new Intent(mContext, PlayerService.class);
            stopper.setAction("stop");
            mContext.startService(stopper);
        }
    }

    /**
     * Carries the row position and one of the type codes; a new instance is attached on every
     * bind.
     */
    class OnFeedClickListener implements View.OnClickListener {

        private int position, type;

        public OnFeedClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getChildItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params while RecyclerView still attaches it itself.
        View convertView = mInflater.inflate(R.layout.feed_lv_item, parent, false);
        return new Holder(convertView);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        // Listeners are rebuilt on every bind because rows are recycled and their position
        // changes.
        holder.comment.setOnClickListener(new OnFeedClickListener(position, COMMENT_TYPE));
        holder.praise.setOnClickListener(new OnFeedClickListener(position, PRAISE_TYPE));
        final FeedInfo info = mData.get(position);
        holder.name.setText(info.nickname);
        holder.avatar.setName(info.nickname);
        holder.avatar.setUid(info.uid);
        // Types 1, 4 and 5 are song posts. Types 1 and 5 read as publishing a song or a chorus,
        // and type 4 as creating a chorus. They use createTime, desc, the place line and the song
        // cover.
        if (info.type == 1 || info.type == 4 || info.type == 5) {
            if (info.type == 1 || info.type == 5) {
                if (info.isChorus) {
                    holder.type.setText(R.string.publish_this_chorus);
                } else {
                    holder.type.setText(R.string.publish_this_song);
                }
            } else {
                holder.type.setText(R.string.create_this_chorus);
            }
            holder.addr.setVisibility(View.VISIBLE);
            holder.time.setText(TimeHelper.getTimeBySecond(mContext, info.createTime));
            holder.feedItemSongLayout.setVisibility(View.VISIBLE);
            holder.feedDelLayout.setVisibility(View.GONE);
            holder.content.setText(info.desc);
            // A null, empty or whitespace-only place hides the address line; for example "  "
            // trims to length 0.
            if (info.place == null || info.place.length() == 0 || info.place.trim().length() == 0) {
                holder.addr.setVisibility(View.GONE);
            } else {
                holder.addr.setText(info.place);
            }
            // Loading through the application context keeps the request independent of the
            // activity; DiskCacheStrategy.ALL caches both the source and the resized image.
            Glide.with(mContext.getApplicationContext()).load(info.photo).placeholder(R.mipmap.icon_default_img).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.songWall);
        } else if (info.type == FeedInfo.SHARE_TYPE) {
            if (info.isDel) {
                holder.feedDelLayout.setVisibility(View.VISIBLE);
                holder.feedItemSongLayout.setVisibility(View.GONE);
                holder.feedDelIv.setVisibility(View.GONE);
                holder.feedDelTv.setText(R.string.song_is_deleted);
                holder.feedDelLayout.setOnClickListener(null);
            } else {
                holder.feedItemSongLayout.setVisibility(View.VISIBLE);
                holder.feedDelLayout.setVisibility(View.GONE);
                Glide.with(mContext.getApplicationContext()).load(info.photo).placeholder(R.mipmap.icon_default_img).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.songWall);
            }
            holder.type.setText(R.string.share_the_song);
            holder.addr.setVisibility(View.GONE);
            holder.time.setText(TimeHelper.getTimeBySecond(mContext, info.createAt));
            holder.content.setText(info.comment);
        } else if (info.type == 3) {
            holder.feedDelLayout.setVisibility(View.VISIBLE);
            holder.feedItemSongLayout.setVisibility(View.GONE);
            holder.type.setText(R.string.share_the_url);
            holder.addr.setVisibility(View.GONE);
            holder.time.setText(TimeHelper.getTimeBySecond(mContext, info.createAt));
            holder.content.setText(info.comment);
            if (info.name == null || info.name.length() == 0) {
                holder.feedDelTv.setText(info.mp3);
            } else {
                holder.feedDelTv.setText(info.name);
            }
            holder.feedDelIv.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext()).load(info.photo)
                    .placeholder(R.drawable.share_uri_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.feedDelIv);
            holder.feedDelLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("ACTION_WEBVIEW_URL", info.mp3);
                    intent.putExtra("ACTION_WEBVIEW_TITLE", info.originalArtist);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Any other type is a text-only post with neither the song area nor the notice.
            holder.feedItemSongLayout.setVisibility(View.GONE);
            holder.feedDelLayout.setVisibility(View.GONE);
            holder.addr.setVisibility(View.GONE);
            holder.time.setText(TimeHelper.getTimeBySecond(mContext, info.createAt));
            holder.content.setText(info.comment);
        }

        // Visibility is decided after the branches set the text, so an empty desc or comment hides
        // the content view.
        if (holder.content.length() > 0) {
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        holder.comment.setText(String.valueOf(info.commentTotal));
        holder.praise.setText(String.valueOf(info.praiseTotal));
        holder.songName.setText(info.name);

        if (shakelight == null) {
            shakelight = mContext.getString(R.string.extemportize);
        }
        // The share type credits the owner of the shared work and hides the line when owner is
        // null. Every other type credits the poster.
        if (info.type != FeedInfo.SHARE_TYPE) {
            holder.artist.setVisibility(View.VISIBLE);
            holder.artist.setText(shakelight + ": " + info.nickname);
        } else {
            if (info.owner != null) {
                holder.artist.setVisibility(View.VISIBLE);
                holder.artist.setText(shakelight + ": " + info.owner.nickName);
            } else {
                holder.artist.setVisibility(View.GONE);
            }
        }

        // Badge priority: a chorus whose chorusCreator is above zero gets the chorus mark, then
        // video gets the MV mark, then a melodyId of 0 gets the cantata mark. Otherwise no badge
        // is shown.
        if (info.isChorus && info.chorusCreator > 0) {
            holder.mvView.setVisibility(View.VISIBLE);
            holder.mvView.setImageResource(R.drawable.chorus_superscript_icon);
        } else if (info.isVedio) {
            holder.mvView.setVisibility(View.VISIBLE);
            holder.mvView.setImageResource(R.drawable.mv_icon);
        } else if (info.melodyId == 0) {
            holder.mvView.setVisibility(View.VISIBLE);
            holder.mvView.setImageResource(R.drawable.cantata_icon);
        } else {
            holder.mvView.setVisibility(View.GONE);
        }

        // 头像
        Glide.with(mContext.getApplicationContext()).load(info.head)
                .placeholder(R.drawable.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.avatar);
        // 歌曲item 点击事件
        holder.feedItemSongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when NetWorkUtil reports that playback is not allowed for the
                // current activity.
                if (!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity())) {
                    return;
                }
                // Marks the row paused before leaving, so the inline play icon is restored. If
                // this song is already playing, the screen opens without restarting it.
                itemPause(info, holder);
                Intent intent = new Intent(ActivityManager.getInstance().currentActivity(), WorkActivity.class);
                // Tags the intent with source code 8 through SongFromTypeUtils.
                SongFromTypeUtils.putFromType(intent, 8);
                if (PlayerHelper.isSongPlaying(info.id)) {
                    mContext.startActivity(intent);
                    return;
                }
                // Pauses any inline playback before the shared engine receives the new playlist.
                if (mediaController != null) {
                    mediaController.pause();
                }
                // Builds a one-song playlist from this FeedInfo and opens it on the
                // application-wide PlayerEngine.
                SongSummary songSummary = new SongSummary(info);
                Playlist playlist = new Playlist();
                playlist.addSongSummary(songSummary);
                PlayerEngine playerEngine = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
                playerEngine.openPlaylist(playlist);
                intent.putExtra("info", songSummary);
                // For video the engine is stopped and play=true is passed, so the opened screen
                // starts playback; audio starts playing here instead.
                if (songSummary.isVedio) {
                    playerEngine.stop();
                    intent.putExtra("play", true);
                } else {
                    playerEngine.play();
                }
                ActivityManager.startActivity(intent);
            }
        });
        // An open chorus (isChorus with chorusCreator 0 or less) shows the join button and hides
        // both counters. Joining opens SongInfoActivity with songId and isChorus=true.
        if (info.isChorus && info.chorusCreator <= 0) {
            holder.joinChorusView.setVisibility(View.VISIBLE);
            holder.praise.setVisibility(View.GONE);
            holder.comment.setVisibility(View.GONE);
            holder.joinChorusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SongInfo songInfo =  new SongInfo(info);
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    Intent intent = new Intent(activity, SongInfoActivity.class);
                    intent.putExtra("songId", songInfo.id);
                    intent.putExtra("isChorus", true);
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.joinChorusView.setVisibility(View.GONE);
            holder.praise.setVisibility(View.VISIBLE);
            holder.comment.setVisibility(View.VISIBLE);

        }

        // Captured so the controller can anchor to the whole row rather than the button.
        final View contentView = holder.itemView;
        // Video posts get a non-clickable play button, while audio posts toggle inline playback.
        if (!info.isVedio) {
            holder.playBtn.setClickable(true);
            // 播放按钮点击效果
            holder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One controller serves all rows. On first use the media store's current media
                    // is cleared and the controller is created. Its end listener clears the
                    // playing flag and resets it, and the position it receives is the row bound
                    // when it was created.
                    if (mediaController != null) {
                        mediaController.setAnchorView(contentView);
                    } else {
                        AppApplication.getContext().getMediaStore().setMyCurrentMedia(null);
                        mediaController = new PlayOneController(mContext, contentView);
                        mediaController.setOnSongEndListener(new PlayOneController.OnSongEndListener() {
                            @Override public void onSongStopped(int i) {
                                FeedAdapter.this.onSongStopped(i);
                                mediaController.reset();
                            }
                        }, position);
                    }
                    // Toggle: a playing row pauses. Otherwise the network check runs, the song is
                    // opened on the engine, and the previous row is unflagged before this row is
                    // flagged.
                    if (info.isPlaying) {
                        mediaController.pause();
                        itemPause(info, holder);
                    } else {
                        if (!NetWorkUtil.isCanPlay(ActivityManager.getInstance().currentActivity())) {
                            return;
                        }
                        AppApplication.getContext().getMediaStore().setMyCurrentMedia(null);
                        Playlist playlist = new Playlist();
                        playlist.addSongSummary(new SongSummary(info));
                        PlayerEngine playerEngine = AppApplication.getContext().getMediaStore().getPlayerEngineInterface();
                        playerEngine.openPlaylist(playlist);
                        // Clearing the old flag and redrawing every row lets the isPlaying branch
                        // at the end of binding reset that row's icon and progress.
                        if (mLastInfo != null) {
                            mLastInfo.isPlaying = false;
                            notifyDataSetChanged();
                        }
                        mLastInfo = info;
                        mHasPlayed = true;
                        itemPlay(info, holder);
                        mediaController.play();
                        mediaController.attach();
                    }
                }
            });
        } else {
            holder.playBtn.setClickable(false);
        }

        // Icon and progress are restored from isPlaying on every bind, so a recycled row does not
        // keep another song's progress; the seek bar tag mirrors the same flag as a Boolean.
        if (info.isPlaying) {
            holder.playBtn.setImageResource(R.drawable.feed_pause_icon);
        } else {
            holder.seekBar.setProgress(0);
            holder.seekBar.setSecondaryProgress(0);
            holder.playBtn.setImageResource(R.drawable.feed_play_icon);
        }
        holder.seekBar.setTag(info.isPlaying);
    }

    /**
     * Returns the FeedInfo at that index, throwing IndexOutOfBoundsException for positions outside
     * mData.
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id shifts when items are inserted or removed
        // before it.
        return position;
    }

    /**
     * Sets the model flag, the seek bar tag and the pause icon together, so they agree until the
     * next bind.
     */
    private void itemPlay(FeedInfo info, Holder holder) {
        info.isPlaying = true;
        holder.seekBar.setTag(true);
        holder.playBtn.setImageResource(R.drawable.feed_pause_icon);
    }

    /**
     * The icon is left alone for video posts, since their play button is not clickable.
     */
    private void itemPause(FeedInfo info, Holder holder) {
        info.isPlaying = false;
        holder.seekBar.setTag(false);
        if (!info.isVedio) {
            holder.playBtn.setImageResource(R.drawable.feed_play_icon);
        }
    }

    @Override
    public void onSongStopped(int pos) {
        if (mLastInfo != null) {
            mLastInfo.isPlaying = false;
            notifyDataSetChanged();
        }
    }

    /**
     * A refresh clears the list before appending, while a non-refresh call appends the next page
     * to what is already shown.
     */
    @Override public void notifyDataChanged(List<FeedInfo> data, boolean isRefresh) {
        if (isRefresh) {
            this.mData.clear();
        }
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override public List<FeedInfo> getData() {
        return mData;
    }

    /**
     * A null list counts as empty.
     */
    @Override public boolean isEmpty() {
        return mData == null ? true : mData.isEmpty();
    }


    /**
     * Looks up each view once per inflated row. The video view and the info layout are hidden
     * here, and binding never shows them again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        public TextView content;
        TextView time;
        AvatarView avatar;
        TextView comment;
        TextView praise;
        ImageView mvView;
        ImageView songWall;
        ImageButton playBtn;
        TextView songName;
        TextView artist;
        TextView totalTime;
        ProgressBar seekBar;
        TextView leftTime;
        TextView addr;
        TextView feedDelTv;
        ImageView feedDelIv;
        View infoLayout;
        TextView type;
        View feedItemSongLayout;
        View feedDelLayout;
        View joinChorusView;

        public Holder(View convertView) {
            super(convertView);
            avatar = (AvatarView) convertView.findViewById(R.id.feed_item_avatar);
            name = (TextView) convertView.findViewById(R.id.feed_item_name);
            addr = (TextView) convertView.findViewById(R.id.feed_item_addr);
            content = (TextView) convertView.findViewById(R.id.feed_item_content);
            time = (TextView) convertView.findViewById(R.id.feed_item_publish);
            comment = (TextView) convertView.findViewById(R.id.feed_item_cmt);
            praise = (TextView) convertView.findViewById(R.id.feed_item_praise);
            View fVideo = convertView.findViewById(R.id.work_song_item_video);
            fVideo.setVisibility(View.GONE);
            songWall = (ImageView) convertView.findViewById(R.id.work_song_item_icon);
            playBtn = (ImageButton) convertView.findViewById(R.id.feed_pause);
            songName = (TextView) convertView.findViewById(R.id.work_song_item_name);
            artist = (TextView) convertView.findViewById(R.id.work_song_item_artist);
            totalTime = (TextView) convertView.findViewById(R.id.work_song_item_time);
            seekBar = (ProgressBar) convertView.findViewById(R.id.mediacontroller_progress);
            leftTime = (TextView) convertView.findViewById(R.id.time);
            feedDelTv = (TextView) convertView.findViewById(R.id.feed_item_del_tv);
            feedDelIv = (ImageView) convertView.findViewById(R.id.feed_item_del_iv);
            infoLayout = convertView.findViewById(R.id.work_song_item_info_layout);
            infoLayout.setVisibility(View.GONE);
            type = (TextView) convertView.findViewById(R.id.feed_item_type);
            feedItemSongLayout = convertView.findViewById(R.id.feed_item_song_layout);
            feedDelLayout = convertView.findViewById(R.id.feed_item_del_layout);
            mvView = (ImageView) convertView.findViewById(R.id.mark_mv);
            joinChorusView = convertView.findViewById(R.id.join_chorus);
        }

    }
}
