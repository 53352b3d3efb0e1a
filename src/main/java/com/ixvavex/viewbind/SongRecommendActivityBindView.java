/*
 * Collects seventeen views of the song recommendation screen into final fields, so the activity
 * reaches them without repeated lookups. The constructor fills every field once through the
 * activity's own findViewById. An instance therefore sees only the views present when it is built,
 * and must be created after the activity has set its content view.
 */
package com.ixvavex.viewbind;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvavex.R;
import com.ixvavex.activity.SongRecommendActivity;
import com.ixvavex.widget.HappyTextView;

@SuppressWarnings({"unused"})
public final class SongRecommendActivityBindView {
    @NonNull
    public final ViewGroup fragmentContainer;
    @NonNull
    public final ImageButton ibActionMore;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvPlayCurrent;
    @NonNull
    public final TextView tvPlayDuration;
    @NonNull
    public final ProgressBar pbPlay;
    @NonNull
    public final SeekBar sbPlay;
    @NonNull
    public final ImageView ivSingerAvatar;
    @NonNull
    public final HappyTextView tvSongName;
    @NonNull
    public final TextView tvSingerNick;
    @NonNull
    public final ImageButton ibCollect;
    @NonNull
    public final ImageButton ibMusicPrev;
    @NonNull
    public final ImageButton ibMusicNext;
    @NonNull
    public final ImageButton ibSongSheet;
    @NonNull
    public final ImageButton ibMusicStartPause;
    @NonNull
    public final ImageButton ibPlayMode;

    // Each lookup is cast to the field's declared type at assignment, so a layout holding a
    // different view class under one of these ids throws ClassCastException here. findViewById
    // returns null for an id not in the current hierarchy, and that null is stored as is.
    public SongRecommendActivityBindView(@NonNull SongRecommendActivity activity) {
        fragmentContainer = activity.findViewById(R.id.fragment_container);
        ibActionMore = activity.findViewById(R.id.ib_action_more);
        ivBg = activity.findViewById(R.id.iv_bg);
        ivCover = activity.findViewById(R.id.iv_cover);
        tvPlayCurrent = activity.findViewById(R.id.tv_play_current);
        tvPlayDuration = activity.findViewById(R.id.tv_play_duration);
        pbPlay = activity.findViewById(R.id.pb_play);
        sbPlay = activity.findViewById(R.id.sb_play);
        ivSingerAvatar = activity.findViewById(R.id.iv_singer_avatar);
        // The field is typed as HappyTextView, so the view under this id must be that class or a
        // subclass.
        tvSongName = activity.findViewById(R.id.tv_song_name);
        tvSingerNick = activity.findViewById(R.id.tv_singer_nick);
        ibCollect = activity.findViewById(R.id.ib_collect);
        ibMusicPrev = activity.findViewById(R.id.ib_music_prev);
        ibMusicNext = activity.findViewById(R.id.ib_music_next);
        ibSongSheet = activity.findViewById(R.id.ib_song_sheet);
        ibMusicStartPause = activity.findViewById(R.id.ib_music_start_pause);
        ibPlayMode = activity.findViewById(R.id.ib_play_mode);
    }
}
