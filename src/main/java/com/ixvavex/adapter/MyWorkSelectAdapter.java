/*
 * Shows a user's works as checkable rows with type badges, visibility labels and, for works being
 * uploaded, a progress panel with a pause/resume button. Tapping a row toggles it in an
 * insertion-ordered set. Simple mode limits the set to one work, and getCheckData hands out a copy
 * of the set. The upload button stops the upload service, then either marks the row paused or
 * restarts the upload for it, and pauses the previously tapped row if it was still uploading. Each
 * bound view stores its position as a tag so the shared click handlers can look the row up again.
 */
package com.ixvavex.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.UploadServiceHelper;
import com.ixvavex.widget.SlantedTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MyWorkSelectAdapter extends BaseAdapter2 {
    private final List<WorkInfo> mData = new ArrayList<>();
    /**
     * Checked works in the order they were checked; membership tests rely on WorkInfo's equals and
     * hashCode.
     */
    private final LinkedHashSet<WorkInfo> mCheckData;
    /**
     * When true, the secondary text shows the singer nick instead of the praise count, and its
     * compound drawables are removed.
     */
    private final boolean mFavoriteTag;
    /**
     * Mostly transparent black overlay with 3dp corners, laid over checked rows on API 23 and up.
     */
    private final GradientDrawable mItemForeground;

    /**
     * Position last added to the check set. In simple mode this row is refreshed when another row
     * is checked, so its tick disappears. It is not reset when that row is unchecked.
     */
    private int mCurrentCheckedPosition = -1;

    /**
     * When true, at most one work stays checked at a time.
     */
    private boolean mSimpleMode;

    /**
     * Position of the row whose upload button was tapped last, or -1. setData resets it because
     * the old list's positions no longer apply. addData keeps it, since appending leaves earlier
     * positions unchanged.
     */
    private int mOldUploadingPosition = -1;

    public MyWorkSelectAdapter() {
        this(false);
    }

    public MyWorkSelectAdapter(boolean favoriteTag) {
        mFavoriteTag = favoriteTag;
        mCheckData = new LinkedHashSet<>();
        mItemForeground = new GradientDrawable();
        mItemForeground.setColor(Color.parseColor("#10000000"));
        mItemForeground.setCornerRadius(ResUtil.dimenDp(3));
    }

    public void setSimpleMode(boolean simpleMode) {
        mSimpleMode = simpleMode;
    }

    public void setData(List<WorkInfo> data) {
        mOldUploadingPosition = -1;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<WorkInfo> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseHolder2(R.layout.item_my_work_select, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        WorkInfo workInfo = mData.get(position);
        SongSummary data = workInfo.songSummary;

        holder.setText(R.id.tv_name, data.songName);
        if (mFavoriteTag) {
            TextView textView = holder.findViewById(R.id.tv_praise_num);
            textView.setText(data.singerNick);
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            holder.setText(R.id.tv_praise_num, data.praiseCount);
        }

        ImageView iv_album = holder.findImageById(R.id.iv_album);
        Glide.with(context)
                .load(data.singerImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .dontAnimate()
                .into(iv_album);
        holder.setText(R.id.tv_play_total, data.playTotal);

        SlantedTextView stvType = holder.findViewById(R.id.stv_type);
        // The checks run in order and the first match picks the badge, so a work with logoType 1
        // shows the boutique badge even if it is also a chorus or a video. Chorus videos get the
        // chorus colour with the mv text. The last branch blanks the badge so a recycled view
        // doesn't keep an earlier row's badge.
        if (data.logoType == 1) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#ED3B4D")).setText(R.string.boutique);
        } else if (data.songType == 8) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#9F2DE9")).setText(R.string.fragment);
        } else if (data.isChorus) {
            if (data.isVedio) {
                stvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.mv);
            } else {
                stvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.chorus_songs);
            }
        } else if (data.isVedio) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#EE7941")).setText(R.string.mv);
        } else if (data.melodyId == 0) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#96C34B")).setText(R.string.sing_opera_arias);
        } else {
            stvType.setSlantedBackgroundColor(Color.TRANSPARENT).setText("");
        }

        TextView tv_type = holder.findViewById(R.id.tv_type);
        // showType 1 and 2 show a private or a friends-only label; any other value hides the
        // label.
        if (data.showType == 1) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackgroundColor(0xff737277);
            tv_type.setText(R.string.limit_private_songs);
        } else if (data.showType == 2) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackgroundColor(0xff389CF0);
            tv_type.setText(R.string.limit_friend_songs);
        } else {
            tv_type.setVisibility(View.GONE);
        }

        holder.setVisibility(R.id.iv_selected, mCheckData.contains(workInfo));
        // View.setForeground exists only from API 23. The empty ColorDrawable clears an overlay
        // left on a recycled view by a checked row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.itemView.setForeground(mCheckData.contains(workInfo) ? mItemForeground : new ColorDrawable());
        }

        // Positions are stored as tags because the click handlers are shared and read the row back
        // from the tapped view.
        iv_album.setTag(position);
        iv_album.setOnClickListener(v -> onAlbumClick(v, workInfo));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this::onCheckedClick);

        LinearLayout ll_uploading = holder.findViewById(R.id.ll_uploading);
        if (workInfo.isUploading) {
            ll_uploading.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_percent, workInfo.progress + "%");
            TextView button = holder.findViewById(R.id.tv_enabled);
            button.setTag(position);
            button.setOnClickListener(this::onButtonClick);

            // 1 = uploading, 2 = failed, 3 = paused, 4 = finished
            int uploadingStatus = workInfo.uploadingStatus;
            // Status 4 also offers resume. A status outside 1 to 4 leaves both texts as they were
            // last set on this view.
            if (uploadingStatus == 3) {
                holder.setText(R.id.tv_enabled, R.string.resume);
                holder.setText(R.id.tv_status, R.string.hint_paused);
            } else if (uploadingStatus == 4) {
                holder.setText(R.id.tv_enabled, R.string.resume);
                holder.setText(R.id.tv_status, R.string.hint_success);
            } else if (uploadingStatus == 1) {
                holder.setText(R.id.tv_enabled, R.string.pause);
                holder.setText(R.id.tv_status, R.string.hint_uploading);
            } else if (uploadingStatus == 2) {
                holder.setText(R.id.tv_enabled, R.string.resume);
                holder.setText(R.id.tv_status, R.string.hint_error);
            }
        } else {
            ll_uploading.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the tapped work in the check set. In simple mode, checking a new work first empties
     * the set and refreshes the previously checked row. For example, with row 2 checked, tapping
     * row 5 clears the set, redraws row 2, then adds row 5 and redraws it. Tapping a checked work
     * only removes it.
     */
    private void onCheckedClick(View view) {
        int position = 0;
        try {
            // If the tag is not an Integer, the exception is swallowed and row 0 is used.
            position = (int) view.getTag();
        } catch (Exception e) {
        }
        WorkInfo workInfo = mData.get(position);
        if (mCheckData.contains(workInfo)) {
            mCheckData.remove(workInfo);
        } else {
            if (mSimpleMode) {
                mCheckData.clear();
                if (mCurrentCheckedPosition != -1) notifyItemChanged(mCurrentCheckedPosition);
            }
            mCheckData.add(workInfo);
            mCurrentCheckedPosition = position;
        }
        notifyItemChanged(position);
    }

    private void onAlbumClick(View view, WorkInfo workInfo) {
        SongSummary data = workInfo.songSummary;
        if (data == null) return;

        // Opens the work screen only when NetWorkUtil.isCanPlay allows it for the current
        // activity.
        if (!NetWorkUtil.isCanPlay(AppApplication.get().getCurrentActivity())) {
            return;
        }
        WorkActivity.start(view.getContext(), data);
    }

    private void onButtonClick(View view) {
        Context context = view.getContext();
        int position = (int) view.getTag();
        WorkInfo workInfo = mData.get(position);
        // The service is stopped before any change, so a pause needs nothing more, and a resume
        // restarts it with this row's data.
        UploadServiceHelper.stop(context);

        // Only status 1 becomes paused; failed, paused and finished rows all restart.
        if (workInfo.uploadingStatus == 1) {
            workInfo.uploadingStatus = 3;
        } else {
            workInfo.uploadingStatus = 1;
            UploadServiceHelper.start(context, workInfo.data, null);
        }

        // only one upload runs at a time, so the previously active one is paused
        if (mOldUploadingPosition >= 0 && mOldUploadingPosition != position
                && mData.get(mOldUploadingPosition).uploadingStatus == 1) {
            // Example: row 0 is uploading and row 3 is paused, then row 3 is tapped. The upload
            // restarts for row 3, row 0 is marked paused and redrawn, and mOldUploadingPosition
            // becomes 3.
            mData.get(mOldUploadingPosition).uploadingStatus = 3;
            notifyItemChanged(mOldUploadingPosition);
        }
        notifyItemChanged(position);
        mOldUploadingPosition = position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns a copy in check order, so callers can't change the adapter's set.
     */
    public List<WorkInfo> getCheckData() {
        return new ArrayList<>(mCheckData);
    }
}
