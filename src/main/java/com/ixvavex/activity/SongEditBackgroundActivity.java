/*
 * Lets the user choose up to five background images for a song work and upload them. onCreate
 * loads the song's info: if it already has custom backgrounds, those URLs fill the grid; otherwise
 * up to the first five photos from the current user's profile are used. Each remote URL is
 * downloaded by Glide into a local file kept in mDownImageFileMap, because the upload sends files
 * rather than URLs. Grid clicks add images through PhotoPicker, delete an image or preview it, and
 * mCurrentImagePosition tracks which image mIvBackground shows. onOKClick turns the list into
 * multipart file parameters, uploads them with a progress dialog, then posts a
 * SongWorkChangeEvent.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SongEditBackgroundAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.UploadProgressDialog;
import com.ixvavex.event.SongWorkChangeEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.FileParams;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//编辑作品背景
public class SongEditBackgroundActivity extends BaseActivity {

    /**
     * Cap on the number of images; it limits the add button, the picker's remaining slots and how
     * many profile photos are taken.
     */
    private static final int SELECT_MAX_SIZE = 5;

    /**
     * The song id travels under "song_id"; onCreate reads it back with a default of 0.
     */
    public static void start(Context context, long songId) {
        Intent intent = new Intent(context, SongEditBackgroundActivity.class);
        intent.putExtra("song_id", songId);
        context.startActivity(intent);
    }

    private SongEditBackgroundAdapter mAdapter;
    private ImageView mIvBackground;

    private long mSongId;
    /**
     * Index into the adapter's data of the image shown in mIvBackground, or -1 when nothing is
     * shown; deletes must shift it so it keeps pointing at the same image.
     */
    private int mCurrentImagePosition = -1;
    /**
     * Maps a remote URL to its downloaded file. It is filled asynchronously, so a URL has an entry
     * only once its download has finished; onOKClick leaves out URLs that have no entry yet.
     */
    private final ArrayMap<String, File> mDownImageFileMap = new ArrayMap<>();

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setLightStatusBar(false);
        setContentView(R.layout.activity_edit_song_background);
        mSongId = getIntent().getLongExtra("song_id", 0);
        ActionBarView actionBar = findViewById(R.id.actionbar_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        FrameLayout layoutSelectTitle = findViewById(R.id.layout_select_title);
        mIvBackground = findViewById(R.id.iv_background);

        mAdapter = new SongEditBackgroundAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setGridLayoutManager(3, 1, false);
        mAdapter.attachToRecyclerView(recyclerView);

        // The title row appears only after the song info loads successfully; on failure only the
        // server's toast is shown.
        SongDataMgr3.with(this).getSongInfo(mSongId).setCacheDuration(1000).call(res -> {
            if (res.isSuccessful()) {
                layoutSelectTitle.setVisibility(View.VISIBLE);
                SongInfo songInfo = new SongInfo(res.toJSONObject());
                actionBar.setTitle(songInfo.name);
                // A value of 1 means the song already has saved background images, which are shown
                // in place of the profile photos.
                if (songInfo.isSeBackgroundImages == 1) {
                    List<String> data = songInfo.backgroundImages;
                    mAdapter.setData(data);
                    if (data.size() > 0) {
                        mCurrentImagePosition = 0;
                        Glide.with(this).load(data.get(0)).into(mIvBackground);
                    }
                    // Every saved URL is downloaded up front so it can be re-uploaded as a file if
                    // the user keeps it.
                    for (String url : data) {
                        Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                mDownImageFileMap.put(url, resource);
                            }
                        });
                    }
                } else {
                    ArrayList<String> images = new ArrayList<>();
                    UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                    List<PhotoInfo> photos = myInfo != null ? myInfo.mPhotoList : null;
                    // Takes at most SELECT_MAX_SIZE photos, so 8 profile photos give 5. A missing
                    // user or photo list gives 0, and the loop below is skipped.
                    int size = photos != null ? Math.min(photos.size(), SELECT_MAX_SIZE) : 0;
                    for (int i = 0; i < size; i++) {
                        String path = photos.get(i).original;
                        Glide.with(this).load(path).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                mDownImageFileMap.put(path, resource);
                            }
                        });
                        images.add(path);
                    }
                    mAdapter.setData(images);
                    if (images.size() > 0) {
                        mCurrentImagePosition = 0;
                        Glide.with(this).load(images.get(0)).into(mIvBackground);
                    }
                }
            } else {
                TipHelper.showShort(res.getToast());
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(this::onOKClick);
    }

    private void onItemClick(View v, int position) {
        int vid = v.getId();
        // The add tile: it either refuses because the grid is full or opens the picker for the
        // remaining slots.
        if (vid == R.id.layout_add) {
            int size = mAdapter.getDataCount();
            // With 5 images already present, a notice is shown and the picker never opens.
            if (size >= SELECT_MAX_SIZE) {
                new AlertDialog3.Builder()
                        .setMessage(R.string.select_player_background_max_hint)
                        .setPositiveButton(R.string.i_know)
                        .setHideNegativeButton()
                        .show(this);
                return;
            }
            List<String> cacheList = mAdapter.getData();
            // The picker may return only the free slots, so 3 existing images allow 2 more.
            new PhotoPicker()
                    .setMax(SELECT_MAX_SIZE - cacheList.size())
                    .setOnPickCallback(list -> {
                        // The new list is the images present when the tile was clicked plus the
                        // picks. The preview then jumps back to the first image.
                        List<String> allList = CollectionUtil.list(cacheList);
                        allList.addAll(list);
                        mAdapter.setData(allList);
                        String first = CollectionUtil.getFirst(allList);
                        if (TextUtil.isNotEmpty(first)) {
                            mCurrentImagePosition = 0;
                            Glide.with(getContext()).load(first).into(mIvBackground);
                        }
                    })
                    .start(SongEditBackgroundActivity.this);
        } else if (vid == R.id.ib_delete) {
            // Removes the image and then repairs mCurrentImagePosition so it stays within the
            // shrunken list.
            mAdapter.remove(position);
            // Deleting the shown image: with 3 images showing index 2, the count drops to 2, the
            // index clamps to 1 and the new last image shows. If the list is now empty, the index
            // becomes -1 and a transparent colour clears the view.
            if (mCurrentImagePosition == position) {
                if (mCurrentImagePosition >= mAdapter.getDataCount()) {
                    mCurrentImagePosition = mAdapter.getDataCount() - 1;
                }
                if (mCurrentImagePosition >= 0) {
                    Glide.with(this).load(mAdapter.getItem(mCurrentImagePosition)).into(mIvBackground);
                } else {
                    Glide.with(this).load(R.color.transparent).into(mIvBackground);
                }
            } else if (position < mCurrentImagePosition) {
                mCurrentImagePosition--;
            }
        } else if (vid == R.id.iv_image) {
            mCurrentImagePosition = position;
            Glide.with(this)
                    .load(mAdapter.getItem(position))
                    .into(mIvBackground);
        }
    }

    private void onOKClick(View v) {
        List<String> data = mAdapter.getData();
        // An upload needs at least one image; an empty list only shows a hint.
        if (data.size() == 0) {
            TipHelper.showShort(R.string.select_image_hint);
            return;
        }
        UploadProgressDialog dialog = new UploadProgressDialog();
        // The dialog can't be dismissed by the user while the upload runs; only the progress
        // listener closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        FileParams fileParams = new FileParams();
        for (int i = 0; i < data.size(); i++) {
            String filePath = data.get(i);
            // An "http" prefix marks a remote image, which is sent from its downloaded cache file;
            // any other entry is a local path from the picker. Field names follow list position,
            // so the third image becomes "backgroup_images3", and a skipped entry leaves a gap in
            // the numbering.
            if (filePath.startsWith("http")) {
                File file = mDownImageFileMap.get(filePath);
                if (file != null && file.exists()) {
                    fileParams.put("backgroup_images" + (i + 1), file.getPath(), "image/jpeg");
                }
            } else {
                File file = new File(filePath);
                if (file.exists()) {
                    fileParams.put("backgroup_images" + (i + 1), filePath, "image/jpeg");
                }
            }
        }
        SongDataMgr3.with(this)
                .editSongBackgroundImages(mSongId, fileParams)
                .setProgressListener((progress, state) -> {
                    // State 0 shows the dialog, state 2 dismisses it, and any other state updates
                    // the progress value.
                    if (state == 0) {
                        dialog.show(this);
                    } else if (state == 2) {
                        dialog.dismiss();
                    } else {
                        dialog.setProgress(progress);
                    }
                }).call(res -> {
            if (res.isSuccessful()) {
                // A partial SongInfo carries only the id and the new image list, and is posted on
                // EventBus so other subscribers can refresh this song.
                SongInfo song = new SongInfo();
                song.id = CastUtil.parseInt(mSongId);
                song.backgroundImages = data;
                EventBus.getDefault().post(new SongWorkChangeEvent(1, mSongId, song));
                // The success dialog can't be cancelled, so the activity closes only when OK is
                // pressed.
                new AlertDialog3.Builder()
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.tips_edit_success)
                        .setHideNegativeButton()
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, view -> finish())
                        .show(this);
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }
}
