/*
 * Binds a user's works into item_my_work_2 rows with image badges, leaving list storage and the
 * choice of empty or item views to BaseArrayAdapter. The empty view built here has a button that
 * switches an open MainActivity to its fragment at index 2. Each row tap goes to the listener set
 * with setOnItemClickListener, along with this adapter, the tapped view and the position. Unlike
 * WorksAdapter it has no upload controls and no select mode.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class WorksAdapter2 extends BaseArrayAdapter<WorkInfo> {

    private BaseAdapter2.OnAdapterItemClickListener<WorksAdapter2> mOnItemClickListener;

    /**
     * Returns this for chaining; with a null listener row taps do nothing.
     */
    public WorksAdapter2 setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<WorksAdapter2> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected View onCreateEmptyHolderView(LayoutInflater2 inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_empty_person_ui_v2, parent, false);
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        holder.setText(R.id.tv_empty, "你還沒有K歌作品 \n 快錄首歌體驗吧");
        Button button = holder.findViewById(R.id.btn_empty);
        button.setText("去錄歌");
        button.setOnClickListener(v -> {
            // The lookup can return null when no MainActivity is open, and then the tap does
            // nothing.
            MainActivity activity = AppApplication.get().findActivityByClass(MainActivity.class);
            if (activity != null) {
                activity.setCurrentFragmentIndex(2);
            }
        });
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_my_work_2, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, WorkInfo item) {
        SongSummary info = item.songSummary;
        if (info == null) {
            return;
        }

        holder.setText(R.id.tv_name, info.songName);
        holder.setText(R.id.tv_praise_num, info.praiseCount);
        //封面
        ImageView ivAlbum = holder.findImageById(R.id.iv_album);
        Glide.with(context)
                .load(info.singerImg)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(ivAlbum);
        //播放次数
        holder.setText(R.id.tv_play_total, info.playTotal);
        //类型
        ImageView slantedTextView = holder.findImageById(R.id.iv_type_slanted);
        // Uses the same priority as WorksAdapter but with images. logoType 1 and a non-video
        // chorus share the chorus image, any video shows the MV image, and melodyId 0 gets the
        // arias image.
        if (info.logoType == 1) {
            slantedTextView.setImageResource(R.mipmap.ic_home_slanted_chorus);
        } else if (info.songType == 8) {
            slantedTextView.setImageResource(R.mipmap.ic_home_slanted_fragment);
        } else if (info.isChorus) {
            if (info.isVedio) {
                slantedTextView.setImageResource(R.mipmap.ic_home_slanted_mv);
            } else {
                slantedTextView.setImageResource(R.mipmap.ic_home_slanted_chorus);
            }
        } else if (info.isVedio) {
            slantedTextView.setImageResource(R.mipmap.ic_home_slanted_mv);
        } else {
            if (info.melodyId == 0) {
                slantedTextView.setImageResource(R.mipmap.ic_home_slanted_operaarias);
            } else {
                // A transparent colour replaces the image so a recycled view does not keep a
                // previous badge.
                slantedTextView.setImageResource(R.color.transparent);
            }
        }

        TextView tvType = holder.findViewById(R.id.tv_type);
        // Friends-only works get a text label, while private works (showType 1) are marked by a
        // separate icon instead.
        if (info.showType == 2) {  //仅好友可见
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackgroundColor(0xff389CF0);
            tvType.setText(R.string.limit_friend_songs);
        } else {
            tvType.setVisibility(View.GONE);
        }

        holder.setVisibility(R.id.iv_ic_private, info.showType == 1);

        TextView tvWorkScore = holder.findViewById(R.id.tv_work_score);
        if (info.getScore() > 0) {
            tvWorkScore.setVisibility(View.VISIBLE);
            tvWorkScore.setText(TextUtil.getWorkScore(info.getScore()));
        } else {
            tvWorkScore.setVisibility(View.GONE);
        }

        LinearLayout llIcons = holder.findViewById(R.id.layout_icons);
        int size = info.getIconLists() != null ? info.getIconLists().size() : 0;
        // Rebuilds the icons on every bind, in reverse list order, rewriting ixvavex-tw-test in
        // each URL to ixvavex-tw.
        llIcons.removeAllViews();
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
            // INVISIBLE keeps the icon's space when there is no competition icon.
            ivCompetitionZoneIcon.setVisibility(View.INVISIBLE);
        }

        holder.setVisibility(R.id.iv_ic_song_top, info.isSongTop());

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Passes this adapter so one listener can serve several adapters; the position is
                // the one captured at bind time.
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
    }
}
