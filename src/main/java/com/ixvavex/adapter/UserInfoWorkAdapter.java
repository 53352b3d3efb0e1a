/*
 * Shows up to ten of a user's works, each row with a singer image, a top marker, a colored slanted
 * type label, the song name, the play count and an optional competition-zone icon. setData
 * replaces the backing WorkInfo list and refreshes, and onBindViewHolder fills a row from that
 * WorkInfo's songSummary. A row click opens the work screen when a summary exists and logs a user
 * action either way.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoWorkAdapter extends BaseAdapter2 {

    /**
     * Caps the rows shown: getItemCount reports min(size, 10), so with 15 works only the first 10
     * appear while all 15 stay in mData.
     */
    private static final int MAX_ITEM_COUNT = 10;

    private final List<WorkInfo> mData = new ArrayList<>();

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_user_work, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        SongSummary songSummary = mData.get(position).songSummary;
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
        ImageView ivTop = (ImageView) holder.findViewById(R.id.iv_ic_song_top);
        SlantedTextView stvType = (SlantedTextView) holder.findViewById(R.id.stv_type);
        TextView tvPlayTotal = (TextView) holder.findViewById(R.id.tv_play_total);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_song_name);
        ImageView ivCompetitionZoneIcon=  (ImageView)holder.findViewById(R.id.iv_competition_zone_icon);
        // A work without a summary still gets a row, and every view is reset to a blank default so
        // nothing from an earlier bind remains. The click handler is still attached, so the click
        // action is still logged.
        if (songSummary == null) {
            ivIcon.setImageResource(R.drawable.default_image);
            ivTop.setVisibility(View.GONE);
            stvType.setSlantedBackgroundColor(Color.TRANSPARENT).setText("");
            tvName.setText("");
            tvPlayTotal.setText("");
            ivCompetitionZoneIcon.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> onItemClick(position));
            return;
        }

        Glide.with(context)
                .load(songSummary.singerImg)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .dontAnimate()
                .into(ivIcon);
        ivTop.setVisibility(songSummary.isSongTop() ? View.VISIBLE : View.GONE);

        // Only the first matching case sets the label, in this order: logoType 1, songType 8,
        // chorus, video, melodyId 0, and otherwise a transparent blank. For example, a video
        // chorus shows the mv text with the chorus color, and logoType 1 wins whatever the other
        // flags are.
        if (songSummary.logoType == 1) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#ED3B4D")).setText(R.string.boutique);
        } else if (songSummary.songType == 8) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#9F2DE9")).setText(R.string.fragment);
        } else if (songSummary.isChorus) {
            if (songSummary.isVedio) {
                stvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.mv);
            } else {
                stvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.chorus_songs);
            }
        } else if (songSummary.isVedio) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#EE7941")).setText(R.string.mv);
        } else if (songSummary.melodyId == 0) {
            stvType.setSlantedBackgroundColor(Color.parseColor("#96C34B")).setText(R.string.sing_opera_arias);
        } else {
            stvType.setSlantedBackgroundColor(Color.TRANSPARENT).setText("");
        }
        tvName.setText(songSummary.songName);
        tvPlayTotal.setText(String.valueOf(songSummary.playTotal));

        // INVISIBLE rather than GONE keeps the icon's space in the layout, and with no icon
        // nothing is loaded.
        if (TextUtil.isNotEmpty(songSummary.competitionZoneIcon)){
            ivCompetitionZoneIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(songSummary.competitionZoneIcon)
                    .into(ivCompetitionZoneIcon);
        }else{
            ivCompetitionZoneIcon.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(position));
    }

    /**
     * Looks the item up again by position. The work screen opens only for a non-null summary, but
     * click_work_list is logged in both cases.
     */
    private void onItemClick(int position) {
        SongSummary songSummary = mData.get(position).songSummary;
        if (songSummary != null) {
            ActivityUtil.startWorkActivity(songSummary.songID);
        }
        AppApplication.get().addUserAction("click_work_list","works_list_user_home_page_works");
    }

    @Override
    public int getItemCount() {
        return Math.min(mData.size(), MAX_ITEM_COUNT);
    }

    /**
     * Replaces the whole list and refreshes every row, and getItemCount then applies the ten-row
     * cap.
     */
    public void setData(List<WorkInfo> dataList) {
        mData.clear();
        mData.addAll(dataList);
        notifyDataSetChanged();
    }
}
