/*
 * Shows a list of works as cards with a song's name, cover, play and praise counts, a colored
 * slanted type label, a visibility badge, a score, icons and, while a work is uploading, a
 * progress panel with a pause/resume control. setData, addData and removeData keep mData and
 * notify the base adapter. onBindViewHolder reads mData by position and installs a click listener
 * that hands off to onItemClick. A click either pauses or resumes an upload through
 * UploadServiceHelper, toggles the work in mCheckedMap while select mode is on, or opens
 * WorkActivity. setSelectMode empties the checked map on each mode change, and getCheckedData and
 * getCheckedSize read what selection clicks put there.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.collection.LongSparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.MyWorksActivity;
import com.ixvavex.activity.UserInfoWorksActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.UploadServiceHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

public class WorksAdapter extends BaseAdapter2 {
    /**
     * Position of the upload row clicked last, or -1 for none. onItemClick uses it to mark that
     * row paused when another upload row is clicked. setData and removeData reset it because
     * positions can shift.
     */
    private int mOldUploadingPosition = -1;
    private final List<WorkInfo> mData = new ArrayList<>();
    private boolean mSelectModeTag;
    /**
     * Keyed by songSummary.songID, so a song is checked at most once and its check survives
     * re-binding. The values are the WorkInfo objects that getCheckedData returns.
     */
    private final LongSparseArray<WorkInfo> mCheckedMap = new LongSparseArray<>();
    /**
     * Called after each selection toggle with the row position, whether the row is now selected,
     * and the new checked count.
     */
    private Action3<Integer, Boolean, Integer> mOnCheckedListener;
    /**
     * One drawable is shared as the foreground of every checked row.
     */
    private final GradientDrawable mItemForeground = new GradientDrawable();

    public WorksAdapter() {
        // Color and corner radius are set once here because the same drawable is reused for each
        // checked row.
        mItemForeground.setColor(Color.parseColor("#10000000"));
        mItemForeground.setCornerRadius(ResUtil.dimenDp(3));
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public WorksAdapter setOnCheckedListener(Action3<Integer, Boolean, Integer> onCheckedListener) {
        this.mOnCheckedListener = onCheckedListener;
        return this;
    }

    /**
     * Replaces the whole list, treating null as empty, and redraws all rows.
     */
    public void setData(List<WorkInfo> data) {
        mOldUploadingPosition = -1;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null is ignored. Only the appended range is announced: with 10 items and 5 added, the
     * insertion is reported at 10 with a count of 5.
     */
    public void addData(List<WorkInfo> data) {
        if (data != null) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Matching uses the list's equality rules. The uploading position is reset because indices may
     * shift after removal.
     */
    public void removeData(List<WorkInfo> data) {
        mData.removeAll(data);
        mOldUploadingPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_my_work, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        WorkInfo item = mData.get(position);
        SongSummary info = item.songSummary;
        // Rows without a song summary keep their space but are hidden. The click listener is
        // cleared so a recycled row's old listener cannot fire.
        if (info == null) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        CardView cvAlbum = holder.findViewById(R.id.cv_album);
        holder.setText(R.id.tv_name, info.songName);
        holder.setText(R.id.tv_praise_num, info.praiseCount);
        //封面
        ImageView ivAlbum = holder.findImageById(R.id.iv_album);
        Glide.with(context)
                .load(info.singerImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .dontAnimate()
                .into(ivAlbum);
        //播放次数
        holder.setText(R.id.tv_play_total, info.playTotal);
        //类型
        SlantedTextView slantedTextView = holder.findViewById(R.id.stv_type);
        // Label priority: logoType 1 first, then songType 8, then chorus (using the mv text if it
        // is also a video), then video, then melodyId 0. For example, a chorus video gets the blue
        // mv label, not the orange one.
        if (info.logoType == 1) {
            slantedTextView.setSlantedBackgroundColor(Color.parseColor("#ED3B4D"))
                    .setText(R.string.boutique);
        } else if (info.songType == 8) {
            slantedTextView.setSlantedBackgroundColor(Color.parseColor("#9F2DE9"))
                    .setText(R.string.fragment);
        } else if (info.isChorus) {
            if (info.isVedio) {
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                        .setText(R.string.mv);
            } else {
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                        .setText(R.string.chorus_songs);
            }
        } else if (info.isVedio) {
            slantedTextView.setSlantedBackgroundColor(Color.parseColor("#EE7941"))
                    .setText(R.string.mv);
        } else {
            if (info.melodyId == 0) {
                slantedTextView.setSlantedBackgroundColor(Color.parseColor("#96C34B"))
                        .setText(R.string.sing_opera_arias);
            } else {
                // The label is cleared rather than left alone, so a recycled view does not keep
                // the previous row's label.
                slantedTextView.setSlantedBackgroundColor(0)
                        .setText("");
            }
        }

        TextView tvType = holder.findViewById(R.id.tv_type);
        // Only showType 1 and 2 show a badge; every other value hides it.
        if (info.showType == 1) {  //仅自己可见
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackgroundColor(0xff737277);
            tvType.setText(R.string.limit_private_songs);
        } else if (info.showType == 2) {  //仅好友可见
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackgroundColor(0xff389CF0);
            tvType.setText(R.string.limit_friend_songs);
        } else {
            tvType.setVisibility(View.GONE);
        }
        ImageView ivSelected = holder.findViewById(R.id.iv_selected);
        // The checkmark is shown only in select mode for songs found in the checked map.
        ivSelected.setVisibility(mSelectModeTag && this.mCheckedMap.containsKey(info.songID) ? View.VISIBLE : View.INVISIBLE);

        // View.setForeground needs API 23. Unchecked rows get an empty ColorDrawable so a recycled
        // row loses the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.itemView.setForeground(mSelectModeTag && this.mCheckedMap.containsKey(info.songID) ? mItemForeground : new ColorDrawable());
        }

        ivAlbum.setTag(position);
        holder.itemView.setTag(position);

        LinearLayout llUploading = holder.findViewById(R.id.ll_uploading);
        // An uploading work replaces the cover card with the progress panel.
        if (item.isUploading) {
            llUploading.setVisibility(View.VISIBLE);
            cvAlbum.setVisibility(View.INVISIBLE);
            holder.setText(R.id.tv_percent, item.progress + "%");
            holder.<TextView>findViewById(R.id.tv_enabled).setTag(position);

            // 1 uploading, 2 failed, 3 paused, 4 success
            if (item.uploadingStatus == 3) {
                holder.setText(R.id.tv_enabled, R.string.resume);
                holder.setText(R.id.tv_status, R.string.hint_paused);
            } else if (item.uploadingStatus == 4) {
                holder.setText(R.id.tv_enabled, R.string.resume);
                holder.setText(R.id.tv_status, R.string.hint_success);
            } else if (item.uploadingStatus == 1) {
                // Only status 1 offers pause; statuses 2, 3 and 4 offer resume.
                holder.setText(R.id.tv_enabled, R.string.pause);
                holder.setText(R.id.tv_status, R.string.hint_uploading);
            } else if (item.uploadingStatus == 2) {
                holder.setText(R.id.tv_enabled, R.string.resume);
                holder.setText(R.id.tv_status, R.string.hint_error);
            }
        } else {
            llUploading.setVisibility(View.GONE);
            cvAlbum.setVisibility(View.VISIBLE);
        }

        TextView tvWorkScore = holder.findViewById(R.id.tv_work_score);
        // The score is shown only when it is positive.
        if (info.getScore() > 0) {
            tvWorkScore.setVisibility(View.VISIBLE);
            tvWorkScore.setText(TextUtil.getWorkScore(info.getScore()));
        } else {
            tvWorkScore.setVisibility(View.GONE);
        }

        LinearLayout llIcons = holder.findViewById(R.id.layout_icons);
        // A null icon list counts as zero icons.
        int size = info.getIconLists() != null ? info.getIconLists().size() : 0;
        // Icon views are rebuilt on each bind, so recycled rows do not pile up icons from earlier
        // binds.
        llIcons.removeAllViews();
        // The list is walked backwards, so the last URL is added first. Each icon is 20dp wide
        // with a 3dp top margin, and adjustViewBounds lets its height follow the image.
        for (int i = size - 1; i >= 0; i--) {
            AppCompatImageView imageView = new AppCompatImageView(llIcons.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(20), ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutParams.setMargins(0, ResUtil.dimenDpInt(3), 0, 0);
            llIcons.addView(imageView, layoutParams);
            String iconUrl = info.getIconLists().get(i);
            Glide.with(context)
                    .load(iconUrl.replace("ixvavex-tw-test", "ixvavex-tw"))
                    .into(imageView);
        }

        ImageView ivCompetitionZoneIcon = holder.findViewById(R.id.iv_competition_zone_icon);
        if (TextUtil.isNotEmpty(info.competitionZoneIcon)) {
            ivCompetitionZoneIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(info.competitionZoneIcon)
                    .into(ivCompetitionZoneIcon);
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift.
            ivCompetitionZoneIcon.setVisibility(View.INVISIBLE);
        }

        holder.setVisibility(R.id.iv_ic_song_top, info.isSongTop());

        // The lambda captures the position and item as they were at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(v, position, item));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void onItemClick(View view, int position, WorkInfo item) {
        if (item.isUploading) {
            Context context = view.getContext();
            WorkInfo info = mData.get(position);
            //处理最后选中的item
            UploadServiceHelper.stop(context);
            if (info.uploadingStatus == 1) {
                info.uploadingStatus = 3;
            } else {
                //恢复上传
                info.uploadingStatus = 1;
                UploadServiceHelper.start(context, info.data, null);
            }
            //处理老的item
            if (mOldUploadingPosition >= 0 && mOldUploadingPosition != position) { // 非最后一个item
                WorkInfo oldInfo = mData.get(mOldUploadingPosition);
                oldInfo.uploadingStatus = 3;
                notifyItemChanged(mOldUploadingPosition);
            }

            notifyItemChanged(position);
            // Remembered so the next click on another upload row can pause this one.
            mOldUploadingPosition = position;
        } else if (mSelectModeTag) {
            boolean selected = true;
            // Clicking toggles selection: a checked song is removed from the map, otherwise it is
            // added.
            long songId = item.songSummary.songID;
            if (this.mCheckedMap.containsKey(songId)) {
                selected = false;
                this.mCheckedMap.remove(songId);
            } else {
                this.mCheckedMap.put(songId, item);
            }
            notifyItemChanged(position);

            if (mOnCheckedListener != null) {
                // The count passed is the size of the map after the toggle.
                mOnCheckedListener.onAction(position, selected, this.mCheckedMap.size());
            }
        } else {
            SongSummary item0 = item.songSummary;
            Activity currentActivity = AppApplication.get().getCurrentActivity();
            // If the network check fails, nothing opens and no action is recorded.
            if (!NetWorkUtil.isCanPlay(currentActivity)){
                return;
            }
            Context context = view.getContext();
            WorkActivity.start(context, item0);
            // A user-action label is recorded depending on which activity hosts the list.
            if (context instanceof MyWorksActivity) {
                AppApplication.get().addUserAction("click_work_list", "works_list_user_upload_works");
            }
            if (context instanceof UserInfoWorksActivity) {
                AppApplication.get().addUserAction("click_work_list", "works_list_user_home_page_works");
            }
        }
    }

    public void setSelectMode(boolean selectModeTag) {
        // Runs only when the mode actually changes. It clears the checks so entering or leaving
        // select mode starts with none selected.
        if (mSelectModeTag != selectModeTag) {
            this.mSelectModeTag = selectModeTag;
            mCheckedMap.clear();
            notifyDataSetChanged();
        }
    }

    // 获取选中的作品信息
    public List<WorkInfo> getCheckedData() {
        List<WorkInfo> result = new ArrayList<>();

        // Walks the map by index, using keyAt and then get. Null values are skipped.
        for (int i = 0; i < this.mCheckedMap.size(); i++) {
            long key = this.mCheckedMap.keyAt(i);
            WorkInfo workInfo = this.mCheckedMap.get(key);
            if (workInfo != null) {
                result.add(workInfo);
            }
        }

        return result;
    }

    /**
     * Number of checked works, equal to the count last passed to the listener.
     */
    public int getCheckedSize() {
        return this.mCheckedMap.size();
    }
}
