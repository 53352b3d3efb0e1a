/*
 * Shows one song list: its name, description and cover, the current user's avatar and nick, and
 * its songs, loaded page by page into a RecyclerView adapter. If the shared AppMusicMediaPlayer is
 * already playing this list, the songs come from the cached AppMusicWaitPlayList and no paging
 * happens. Otherwise they are fetched through SongDataMgr3 as the scroll position settles. Three
 * listeners on the player singleton keep the bottom play bar, its spinning cover and progress
 * wheel in step with playback, and onFinish removes them. Menus edit or delete the list, reorder
 * songs, or switch the adapter into multi-select so checked songs can be deleted.
 */
package com.ixvavex.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SongListSongListAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ProgressWheel;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.EditSongListDescDialog;
import com.ixvavex.dialog.EditSongListNameDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongList;
import com.ixvavex.model.SongListSong;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.AppMusicWaitPlayList;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.MediaPlayerWrapper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyTextView;
import com.ixvavex.wigets.AlertDialogBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SongListDetailsActivity extends BaseActivity {

    /**
     * Read from the "song_list" extra that start() puts in the Intent; the edit callbacks change
     * its name, description and cover in place before broadcasting it.
     */
    private SongList mSongList;
    /**
     * Index of the next page to request. It stays 0 until page 0 succeeds, becomes 1 then, and
     * goes up by one after each later page that is not the last. While it is 0 the scroll listener
     * never calls loadMore.
     */
    private int mPage;
    private ObjectAnimator mRotateAnimator;
    /**
     * True while a loadMore request is in flight, so repeated scroll callbacks do not start a
     * second request for the same page.
     */
    private boolean mOnMoreLoading;
    private boolean mOnLoadMoreFinish;//没有更多数据

    private ViewGroup mLayoutBottomDelete;
    private SongListSongListAdapter mAdapter;
    /**
     * The three player listeners are kept in fields so the same instances can be removed from the
     * player singleton in onFinish.
     */
    private AppMusicMediaPlayer.OnPlayingNewSongListener mOnPlayingNewSongListener;
    private MediaPlayerWrapper.OnProgressListener mOnProgressListener;
    private AppMusicMediaPlayer.OnPlayStateChange mOnPlayStateChange;
    private ViewGroup mLayoutBottomPlay;
    private ActionBarView mActionbarView;
    private TextView mTvDesc;
    private ImageView mIvBg;
    private ImageView mIvCover;

    public static void start(Context from, SongList songList) {
        Intent intent = new Intent(from, SongListDetailsActivity.class);
        intent.putExtra("song_list", songList);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication appApplication, @Nullable Bundle savedInstanceState) {
        super.onCreate(appApplication, savedInstanceState);
        setLightStatusBar(false);
        setContentView(R.layout.activity_song_list_details);
        // Must happen before any view is filled, because every later step reads mSongList.
        mSongList = (SongList) getIntent().getSerializableExtra("song_list");
        ConsecutiveScrollerLayout scrollerLayout = findViewById(R.id.csl_content);

        FrameLayout actionbarViewContainer = findViewById(R.id.actionbar_view_container);
        mActionbarView = findViewById(R.id.actionbar_view);

        mTvDesc = findViewById(R.id.tv_desc);
        mIvBg = findViewById(R.id.iv_bg);

        mIvCover = findViewById(R.id.iv_cover);
        ImageView iv_avatar = findViewById(R.id.iv_avatar);
        TextView tv_nick = findViewById(R.id.tv_nick);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        //播放全部
        findViewById(R.id.btn_play_all).setOnClickListener(this::onBtnPlayAll);
        mLayoutBottomPlay = findViewById(R.id.layout_bottom_play);
        //更多功能
        findViewById(R.id.ib_function).setOnClickListener(this::onFunClick);
        mLayoutBottomDelete = findViewById(R.id.layout_bottom_delete);
        TextView tv_select_song_count = findViewById(R.id.tv_select_song_count);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Leaves multi-select mode; the second argument is the same 0 used by every other exit
            // path in this class.
            mAdapter.setMultiSelect(false, 0);
            mLayoutBottomDelete.setVisibility(View.GONE);
        });
        Button btnSongDelete = findViewById(R.id.btn_song_delete);
        btnSongDelete.setOnClickListener(this::onSongDeleteClick);


        mActionbarView.setTitle(mSongList.getName());
        mTvDesc.setText(mSongList.getDesc());
        Glide.with(this).load(mSongList.getCover()).transform(new GlideCircleCropTransform(this)).
                placeholder(R.drawable.oval_ededed).error(R.drawable.oval_ededed).into(mIvCover);

        int userId = getLastUserId();
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(userId);

        Glide.with(this).load(userInfo.getAvatarUrl()).
                transform(new GlideCircleCropTransform(this, 1, Color.parseColor("#EDEDED"))).
                error(R.drawable.oval_ededed).placeholder(R.drawable.oval_ededed).into(iv_avatar);
        tv_nick.setText(userInfo.getNick());
        mAdapter = new SongListSongListAdapter();
        mAdapter.setOnEmptyViewClickListener(this::onItemEmptyClick);
        mAdapter.setOnItemClickListener(this::onItemClick);
        // Called with the number of checked songs; the delete button is disabled at 0, so a
        // request is never sent with no ids.
        mAdapter.setOnCheckedChange(songCount -> {
            tv_select_song_count.setText(TextUtil.getString(R.string.select_s_song_hint, songCount));
            btnSongDelete.setEnabled(songCount > 0);
        });
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
        // One full turn of the play bar cover takes 8000 ms, repeating without end (-1) at a
        // constant speed; it is started, paused and resumed by the play-state listener and
        // setPlayInfo.
        mRotateAnimator = ObjectAnimator.ofFloat(mLayoutBottomPlay.findViewById(R.id.iv_play_cover), "rotation", 0.0F, 359.0F);
        mRotateAnimator.setDuration(8000);
        mRotateAnimator.setRepeatCount(-1);
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        // Fades the action bar background from clear to white across the height of the background
        // image. Example: with a height of 400 and scrollY 100, alpha is 255 * 100 / 400 = 63.75,
        // truncated to 63; from scrollY 400 on it stays 255.
        scrollerLayout.setOnVerticalScrollChangeListener((scrollView, scrollY, oldScrollY, scrollState) -> {
            int bgHeight = mIvBg.getHeight();
            // The height is 0 before layout, and dividing by it would fail.
            if (bgHeight <= 0) {
                return;
            }
            ColorDrawable headerViewDrawable = new ColorDrawable(Color.WHITE);

            if (scrollY >= bgHeight) {
                headerViewDrawable.setAlpha(255);
            } else {
                int alpha = (int) (255.0f * scrollY * 1.0f / bgHeight);
                headerViewDrawable.setAlpha(alpha);
            }
            actionbarViewContainer.setBackground(headerViewDrawable);
            // A callback whose position did not change triggers the next page. mPage > 0 keeps
            // this from running before the first page has arrived, or when songs came from the
            // play cache.
            if (scrollY == oldScrollY && mPage > 0) {
                loadMore();
            }
        });

        // When this list is the one playing, the cached queue is shown as is and paging is
        // switched off. The current song is highlighted and shown in the play bar.
        if (AppMusicMediaPlayer.get().isPlaying() && AppMusicMediaPlayer.get().getPlaySongListId() == mSongList.getId()) {
            List<SongListSong> songs = AppMusicWaitPlayList.get().getSongListSongs(mSongList.getId());
            mAdapter.setData(songs);
            mOnLoadMoreFinish = true;
            SongPlayer songPlayer = AppMusicMediaPlayer.get().getCurrentSongPlayer();
            if (songPlayer != null) {
                this.setPlayInfo(songPlayer);
                mAdapter.setClickItem(songPlayer);
            }
        } else {
            SongDataMgr3.with(this).getMySongListSongLists(mSongList.getId(), 0)
                    .into(SongListSong.class, (httpRes, songListSongs, lastPageFlag) -> {
                        if (httpRes.isSuccessful()) {
                            mAdapter.setData(songListSongs);
                            mPage = 1;
                        }
                        // The flag is read even when the request fails, so a failed first page
                        // still sets mOnLoadMoreFinish from it, and mPage stays 0.
                        mOnLoadMoreFinish = lastPageFlag == 0;
                    });
        }

        // Reacts only when the player's current list is this one, so songs from another list never
        // highlight a row here.
        mOnPlayingNewSongListener = (songPlayer, songListId, isByNext) -> {
            if (AppMusicMediaPlayer.get().getPlaySongListId() == mSongList.getId()) {
                mAdapter.setClickItem(songPlayer);
                setPlayInfo(songPlayer);
            }
        };
        AppMusicMediaPlayer.get().addOnPlayingNewSongListener(mOnPlayingNewSongListener);
        mOnProgressListener = (duration, progress) -> {
            // Looks the wheel up on each tick; its maximum is set to the song duration in
            // setPlayInfo.
            ProgressWheel progressWheel = mLayoutBottomPlay.findViewById(R.id.progress_wheel);
            progressWheel.setProgress(progress);
        };
        AppMusicMediaPlayer.get().addOnPlayingProgressListener(mOnProgressListener);
        // 3: stopped, 1: playing, 2: paused
        mOnPlayStateChange = state -> {
            if (3 == state) {
                mLayoutBottomPlay.setVisibility(View.GONE);
                // On stop the highlighted row is cleared and the play bar is hidden.
                mAdapter.clearClickState();
                mRotateAnimator.resume();
                mLayoutBottomPlay.setVisibility(View.GONE);
            } else if (1 == state) {
                // resume() only works on an animator that has been started, so the first play
                // starts it and later plays resume it.
                if (mRotateAnimator.isStarted()) {
                    mRotateAnimator.resume();
                } else {
                    mRotateAnimator.start();
                }
                mLayoutBottomPlay.findViewById(R.id.ib_play_pause).setSelected(true);
            } else if (2 == state) {
                mRotateAnimator.pause();
                mLayoutBottomPlay.findViewById(R.id.ib_play_pause).setSelected(false);
            }
        };
        AppMusicMediaPlayer.get().addOnPlayStateChange(mOnPlayStateChange);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Shown every time this screen is created for a list that is flagged as newly created.
        if (mSongList.isNewCreated()) {
            new AlertDialog3.Builder(false).setTitle(R.string.created_song_list_success)
                    .setMessage(R.string.created_song_list_success_hint)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.i_know)
                    .setHideNegativeButton().show(this);
        }
    }

    /**
     * Called from the adapter's empty view. It switches MainActivity, if it is open, to its
     * home-work tab, then closes MySongListActivity and this screen.
     */
    private void onItemEmptyClick(View view) {
        Activity mainActivity = getAppApplication().findActivityByClass(MainActivity.class);
        if (mainActivity instanceof MainActivity) {
            ((MainActivity) mainActivity).selectHomeWork();
        }
        getAppApplication().finishActivity(MySongListActivity.class);
        finish();
    }

    private void onItemClick(View view, int position) {
        SongListSong songListSong = mAdapter.getItem(position);
        if (view.getId() == R.id.ib_more) {
            ArrayList<Integer> textIdList = new ArrayList<>();
            // Row 0 gets no "set top" entry, so only "remove" is offered for it.
            if (position > 0) {
                textIdList.add(R.string.set_top);
            }
            textIdList.add(R.string.remove);
            BottomMenuDialog.newInstance(textIdList).setLightStatus(false).setPerformDismiss((index, lastClickData) -> {
                if (lastClickData.getTextId() == R.string.set_top) {
                    SongDataMgr3.with(this).setTopSongListSong(mSongList.getId(), songListSong.getSongId()).showLoading().call(httpRes -> {
                        if (httpRes.isSuccessful()) {
                            // The local list is reordered only after the server agrees. If this
                            // list is playing, the player's queue is replaced with the new order
                            // so that next and prev follow what is shown.
                            mAdapter.setTop(position);
                            if (AppMusicMediaPlayer.get().getPlaySongListId() == mSongList.getId()) {
                                AppMusicMediaPlayer.get().updatePlaySongs(mAdapter.getAllSongs());
                            }

                        } else {
                            TipHelper.showShort(httpRes.getToast());
                        }
                    });
                } else if (lastClickData.getTextId() == R.string.remove) {
                    // Remove does not delete at once; it enters multi-select with the tapped
                    // position, and the delete bar at the bottom sends the request.
                    mAdapter.setMultiSelect(true, position);

                    mLayoutBottomDelete.setVisibility(View.VISIBLE);
                }
            }).show(this);
        } else {
            // Any other click on a row plays the whole list starting from that row.
            new UserAction("listen_click_playlist").setExtra("songListId", mSongList.getId(), "songId", songListSong.getSongId()).post();
            AppMusicMediaPlayer.get().setPlaySongs(mSongList.getId(), mAdapter.getAllSongs(), position);
            // Stores the list in the wait-play cache, which onCreate reads back if this screen is
            // opened again while this list plays.
            AppMusicWaitPlayList.get().setSongListSongs(mSongList.getId(), mAdapter.getAllSongs());
            // A SongListSong is passed where a SongPlayer is expected, so the row's own data fills
            // the play bar without waiting for the player.
            setPlayInfo(songListSong);
        }
    }

    private void loadMore() {
        // Runs only when more pages remain and no request is running.
        if (mOnLoadMoreFinish == false && mOnMoreLoading == false) {
            mOnMoreLoading = true;


            SongDataMgr3.with(this).getMySongListSongLists(mSongList.getId(), mPage)
                    .into(SongListSong.class, (httpRes, songListSongs, lastPageFlag) -> {
                        // Cleared before the success check, so a failed page can be retried on a
                        // later scroll with the same mPage.
                        mOnMoreLoading = false;
                        if (httpRes.isSuccessful()) {
                            mAdapter.addData(songListSongs);
                            // lastPageFlag 0 marks the final page: paging stops and mPage is not
                            // advanced.
                            if (lastPageFlag == 0) {
                                mOnLoadMoreFinish = true;
                            } else {
                                mPage++;
                            }
                        }
                    });
        }
    }

    private void onFunClick(View v) {
        // Handles the five menu entries built below; each compares the text resource id of the
        // chosen entry.
        BottomMenuDialog.OnPerformListener onPerformListener = (index, menuData) -> {
            if (menuData.getTextId() == R.string.song_list_add_des) {
                new AlertDialog3.Builder(false).setTitle(R.string.song_list_add_des).setMessage(R.string.add_song_list_song_desc)
                        .setHideNegativeButton().setPositiveButton(R.string.i_know).show(this);
            } else if (menuData.getTextId() == R.string.song_list_name_edit) {
                // After a rename, the local model, title and an UPDATE_SONG_LIST_INFO event are
                // all updated, so other screens listening on EventBus get the changed list.
                EditSongListNameDialog.newInstance(mSongList.getId(), mSongList.getName()).setOnSongListNameChange(songListName -> {
                    mSongList.setName(songListName);
                    mActionbarView.setTitle(songListName);
                    EventBus.getDefault().post(new EventData(ShowEvent.UPDATE_SONG_LIST_INFO, mSongList));
                }).show(this);

            } else if (menuData.getTextId() == R.string.song_list_icon_edit) {
                // Picks one cropped image and uploads it as the new cover.
                new PhotoPicker().setSingleCrop(true).setLightStatus(true).setOnSinglePickCallback(cover -> {
                    int songListId = mSongList.getId();
                    SongDataMgr3.with(this).editSongListCover(songListId, cover).showLoadingNow().call(httpRes -> {
                        if (httpRes.isSuccessful()) {
                            // The model stores the cover string from the server reply, while the
                            // view loads the local picked image.
                            String songListCover = httpRes.getJSONParser().getString("cover");
                            mSongList.setCover(songListCover);
                            Glide.with(this).load(cover).transform(new GlideCircleCropTransform(this)).
                                    placeholder(R.drawable.oval_ededed).error(R.drawable.oval_ededed).into(mIvCover);
                            EventBus.getDefault().post(new EventData(ShowEvent.UPDATE_SONG_LIST_INFO, mSongList));
                        } else {
                            TipHelper.showShort(httpRes.getToast());
                        }
                    });
                }).start(this);
            } else if (menuData.getTextId() == R.string.song_list_desc_edit) {
                EditSongListDescDialog.newInstance(mSongList.getId(), mSongList.getDesc()).setOnSongListDesChange(desc -> {
                    mSongList.setDesc(desc);
                    mTvDesc.setText(desc);
                    EventBus.getDefault().post(new EventData(ShowEvent.UPDATE_SONG_LIST_INFO, mSongList));
                }).show(this);
            } else if (menuData.getTextId() == R.string.song_list_remove) {

                // The confirmation dialog is given to the remove request through alertDialog(). On
                // success a SONG_LIST_REFRESH event is posted and this screen closes, since the
                // list no longer exists.
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(false).setMessage(R.string.remove_song_list_hint).setSubMessage(R.string.remove_song_list_hint_sub).setPositiveButton(R.string.ok)
                        .setNegativeButton(R.string.think_again);
                SongDataMgr3.with(this).removeSongList(mSongList.getId()).alertDialog(alertDialog).showLoadingNow().call(httpRes -> {
                    if (httpRes.isSuccessful()) {
                        EventBus.getDefault().post(new EventData(ShowEvent.SONG_LIST_REFRESH));
                        finish();
                    } else {
                        TipHelper.showShort(httpRes.getToast());
                    }
                });

            }

        };
        BottomMenuDialog.newInstance(new int[]{R.string.song_list_add_des, R.string.song_list_name_edit, R.string.song_list_icon_edit,
                R.string.song_list_desc_edit,
                R.string.song_list_remove}).setLightStatus(false)
                .setPerformDismiss(onPerformListener).show(this);
    }

    /**
     * Starts the list from its first song; with no songs loaded it does nothing.
     */
    private void onBtnPlayAll(View view) {
        List<SongListSong> songList = mAdapter.getAllSongs();
        if (CollectionUtil.isEmpty(songList)) {
            return;
        }
        if (AppMusicMediaPlayer.get().isPlaying() && AppMusicMediaPlayer.get().getPlaySongListId() == mSongList.getId()) {
            SongPlayer songPlayer = AppMusicMediaPlayer.get().getCurrentSongPlayer();

            // If this list is already playing from its first song, the tap is ignored so playback
            // does not restart.
            if (songPlayer != null && songPlayer.getSongId() == songList.get(0).getSongId()) {
                return;
            }
        }
        AppMusicMediaPlayer.get().setPlaySongs(mSongList.getId(), songList, 0);
        mLayoutBottomPlay.setVisibility(View.VISIBLE);
        mRotateAnimator.resume();
    }

    private void onSongDeleteClick(View view) {
        // The checked ids are turned into one string with "," as the separator. The long[] is kept
        // for removing the same songs from the player's queue.
        long[] checkedSongIds = mAdapter.getCheckedSongIds();
        String songIds = ArrayUtil.toString(checkedSongIds, ",");

        SongDataMgr3.with(this).removeSongListSong(mSongList.getId(), songIds).showLoading().call(httpRes -> {
            if (httpRes.isSuccessful()) {
                mLayoutBottomDelete.setVisibility(View.GONE);
                // When every page is loaded, the checked rows are removed locally. Otherwise the
                // list is only partly loaded, so page 0 is fetched again and paging restarts from
                // mPage 1.
                if (mOnLoadMoreFinish) {
                    mAdapter.removeChecked();
                    mAdapter.setMultiSelect(false, 0);
                    // Deleting rows can move the playing song's position, so the highlight is set
                    // again from the player's current song.
                    mAdapter.setClickItem(AppMusicMediaPlayer.get().getCurrentSongPlayer());
                    if (AppMusicMediaPlayer.get().getPlaySongListId() == mSongList.getId()) {
                        AppMusicMediaPlayer.get().removePlaySongs(checkedSongIds);
                    }
                } else {
                    SongDataMgr3.with(this).getMySongListSongLists(mSongList.getId(), 0).into(SongListSong.class, (httpRes1, songListSongs, lastPageFlag) -> {
                        if (httpRes1.isSuccessful()) {
                            mAdapter.setData(songListSongs);
                            mAdapter.setMultiSelect(false, 0);
                            mAdapter.setClickItem(AppMusicMediaPlayer.get().getCurrentSongPlayer());
                            if (AppMusicMediaPlayer.get().getPlaySongListId() == mSongList.getId()) {
                                AppMusicMediaPlayer.get().removePlaySongs(checkedSongIds);
                            }
                            mPage = 1;
                        }
                        // Multi-select is left even if the reload fails, and mOnLoadMoreFinish is
                        // taken from that reply's flag.
                        mAdapter.setMultiSelect(false, 0);
                        mOnLoadMoreFinish = lastPageFlag == 0;
                    });
                }
            } else {
                TipHelper.showShort(httpRes.getToast());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press while the delete bar is showing only leaves multi-select; the next
        // one closes the screen.
        if (mLayoutBottomDelete != null && mLayoutBottomDelete.getVisibility() == View.VISIBLE) {
            mLayoutBottomDelete.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.setMultiSelect(false, 0);
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fills and shows the bottom play bar for a song and restarts or resumes the spinning cover.
     * It also rebinds the bar's click handlers, so they always refer to the latest song passed in.
     */
    private void setPlayInfo(SongPlayer songPlayer) {

        if (mRotateAnimator.isStarted()) {
            mRotateAnimator.resume();
        } else {
            mRotateAnimator.start();
        }
        mLayoutBottomPlay.setVisibility(View.VISIBLE);
        mLayoutBottomPlay.setOnClickListener(v -> {
            WorkActivity.start(this, songPlayer.getSongId());
            // 500 ms after WorkActivity opens, the row highlight is cleared and the bar is hidden.
            postDelayed(() -> {
                mAdapter.clearClickState();
                mLayoutBottomPlay.setVisibility(View.GONE);
            }, 500);
        });
        mLayoutBottomPlay.findViewById(R.id.ib_prev).setOnClickListener(v -> {
            AppMusicMediaPlayer.get().prev();
        });
        mLayoutBottomPlay.findViewById(R.id.ib_next).setOnClickListener(v -> {
            AppMusicMediaPlayer.get().next();
        });

        ImageButton imageButton = mLayoutBottomPlay.findViewById(R.id.ib_play_pause);
        // Set to playing at once, because this method is called when a song starts; the play-state
        // listener changes it later on pause.
        imageButton.setSelected(true);
        imageButton.setOnClickListener(v -> {
            //true播放中，点击暂停
            boolean selected = v.isSelected();
            if (selected) {
                AppMusicMediaPlayer.get().pause();
            } else {
                AppMusicMediaPlayer.get().start();
            }
            v.setSelected(!selected);
        });
        ImageView iv_play_cover = mLayoutBottomPlay.findViewById(R.id.iv_play_cover);

        Glide.with(this).load(songPlayer.getSongCoverCompat()).transform(new GlideCircleCropTransform(this)).error(R.drawable.default_song_cover_ovel)
                .placeholder(R.drawable.default_song_cover_ovel).into(iv_play_cover);

        HappyTextView tvSongInfo = mLayoutBottomPlay.findViewById(R.id.tv_song_info);
        // Song name and singer nick are joined by "-", for example "Song-Singer".
        tvSongInfo.setMarqueeText(songPlayer.getSongName() + "-" + songPlayer.getSingerNick());

        ProgressWheel progressWheel = mLayoutBottomPlay.findViewById(R.id.progress_wheel);
        // The maximum is the duration of the current song, so progress ticks from the player fill
        // the wheel in the same units.
        progressWheel.setMax(AppMusicMediaPlayer.get().getCurrentPlayingDuration());

    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The player is a singleton. Without these removals it would keep calling lambdas that
        // hold this finished activity and its views.
        AppMusicMediaPlayer.get().removeOnPlayingNewSongListener(mOnPlayingNewSongListener);
        AppMusicMediaPlayer.get().removeOnPlayingProgressListener(mOnProgressListener);
        AppMusicMediaPlayer.get().removeOnPlayStateChange(mOnPlayStateChange);
    }
}
