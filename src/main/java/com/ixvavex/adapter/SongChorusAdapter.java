/*
 * Shows chorus entries as rows built from ChorusInfo, with one placeholder row when the list is
 * empty. Each row binds the song cover, an optional competition-zone icon, the name, a
 * multi-chorus tag, the sing count, a private or public tag and an appointed-singers tag. Songs
 * owned by the current user also get a who-can-sing button. Data enters through setData, addData,
 * setItem and remove, each followed by a refresh. Clicks on the row and its two buttons all go to
 * one callback, which gets the holder's position at click time.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.interfaces.RecyclerViewItemLongClick;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.ChorusInfo;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.MultiChorusSongTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已合唱的 列表适配器
 */
public class SongChorusAdapter extends BaseAdapter2 {


    /**
     * 按钮id-合唱信息
     */
    public static int BUTTON_CHORUS_INFO = R.id.btn_chorus_info;
    /**
     * 按钮id-谁可以合唱弹出
     */
    public static int BUTTON_WHO_CAN_SING = R.id.btn_who_can_sing;
    /**
     * View type for the placeholder row, returned for any position at or past the data size.
     */
    private static final int TYPE_EMPTY = 26;

    /**
     * The adapter's own list: setData and addData copy into it, and getData hands out copies.
     */
    private final List<ChorusInfo> mData = new ArrayList<>();

    /**
     * Tag backgrounds built once and shared by every row.
     */
    private final GradientDrawable mPrivateBg, mPublicBg, mAppointBg;

    private RecyclerViewItemClick mViewItemClick;
    private RecyclerViewItemLongClick mViewItemLongClick;
    /**
     * User id read once in the constructor; rows compare song owners against this value.
     */
    private final int mMyUserId;

    public SongChorusAdapter() {
        mPrivateBg = getGradientDrawable(Color.parseColor("#B74FFF"));
        mPublicBg = getGradientDrawable(Color.parseColor("#31B170"));
        mAppointBg = getGradientDrawable(Color.parseColor("#FF894F"));
        mMyUserId = Configure.ins().getLastUid();
    }

    /**
     * Solid fill in the given color with corners rounded to 3dp.
     */
    private GradientDrawable getGradientDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        int radius = ResUtil.dimenDpInt(3);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * A null list clears the data, which then shows the placeholder row.
     */
    public void setData(List<ChorusInfo> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and no refresh happens.
     */
    public void addData(List<ChorusInfo> list) {
        if (list != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces one entry and redraws only that row; the position must lie inside the data.
     */
    public void setItem(int position, ChorusInfo item) {
        mData.set(position, item);
        notifyItemChanged(position);
    }


    /**
     * Rebinds every row, because listeners are attached only while binding.
     */
    public void setViewItemClick(RecyclerViewItemClick viewItemClick) {
        this.mViewItemClick = viewItemClick;
        notifyDataSetChanged();
    }

    public void setViewItemLongClick(RecyclerViewItemLongClick viewItemLongClick) {
        this.mViewItemLongClick = viewItemLongClick;
        notifyDataSetChanged();
    }


    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty type uses the image placeholder layout; all other types use the chorus row
        // layout.
        return new BaseHolder2(viewType == TYPE_EMPTY ? R.layout.item_empty_img200_200 : R.layout.item_song_chorus, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        // The placeholder row shows the no-chorus text and icon and nothing else.
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.setText(R.id.tv_text, R.string.tips_no_chorus_template);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_work);
            return;
        }

        ChorusInfo chorusInfo = mData.get(position);
        SongInfo songInfo = chorusInfo.songInfo;
        SongSummary songSummary = chorusInfo.songSummary;
        // A null summary hides the parts that depend on it. songInfo is assumed
        // non-null.

        Glide.with(context).load(songInfo.icon)
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.findImageById(R.id.iv_singer));

        if (songSummary != null && TextUtil.isNotEmpty(songSummary.competitionZoneIcon)) {
            Glide.with(context).load(songSummary.competitionZoneIcon)
                    .into(holder.findImageById(R.id.iv_competition_zone_icon, true));
        } else {
            holder.setVisibility(R.id.iv_competition_zone_icon, false);
        }

        holder.setText(R.id.tv_song_name, songInfo.name);
        // 多人合唱模版歌曲
        MultiChorusSongTagView multiChorusSongTagView = (MultiChorusSongTagView) holder.findViewById(R.id.multi_chorus_song_tag_view);
        multiChorusSongTagView.setSongInfo(songInfo);


        // sing_song_num
        holder.setText(R.id.tv_sing_total, LanguageUtil.getText(R.string.sing_song_num, new Object[]{songInfo.singCount}));

        TextView privateText = (TextView) holder.findViewById(R.id.tv_power);
        // INVISIBLE keeps the tag's space when there is no summary; showType 1 picks the private
        // style and any other value the public one.
        privateText.setVisibility(songSummary != null ? View.VISIBLE : View.INVISIBLE);
        if (songSummary != null) {
            privateText.setBackground(songSummary.showType == 1 ? mPrivateBg : mPublicBg);
            privateText.setText(songSummary.showType == 1 ? R.string.limit_private : R.string.limit_public);
        }

        TextView appointText = (TextView) holder.findViewById(R.id.tv_appoint);
        appointText.setBackground(mAppointBg);

        // The appointed tag needs a summary that both flags appointed singers and lists at least
        // one user id.
        boolean identifyChorusUser = songSummary != null && songSummary.isIdentifyChorusUser() && ArrayUtil.isNotEmpty(songSummary.getIdentifyChorusUserIds());
        appointText.setVisibility(identifyChorusUser ? View.VISIBLE : View.INVISIBLE);

        // While the downloader is running this song, its SongInfo is marked with state 102 and the
        // current progress.
        if (Downloader.getInstance().isDownloading(songInfo.id)) {
            songInfo.downloadInfo.state = 102;
            songInfo.downloadInfo.progress = Downloader.getInstance().getProgress(songInfo.id);
        }

        // The who-can-sing button appears only when the song's uid equals the stored user id.
        holder.setVisibility(R.id.btn_who_can_sing, songInfo.uid == mMyUserId);

        // All three listeners call the same callback with the clicked view, so the receiver can
        // tell them apart by comparing its id with BUTTON_CHORUS_INFO or BUTTON_WHO_CAN_SING.
        // getLayoutPosition is read at click time, so a moved row reports its current index.
        if (mViewItemClick != null) {
            holder.itemView.setOnClickListener(v -> mViewItemClick.onItemClick(v, holder.getLayoutPosition()));
            holder.findViewById(BUTTON_CHORUS_INFO).setOnClickListener(v -> mViewItemClick.onItemClick(v, holder.getLayoutPosition()));
            holder.findViewById(BUTTON_WHO_CAN_SING).setOnClickListener(v -> mViewItemClick.onItemClick(v, holder.getLayoutPosition()));
        }
        if (mViewItemLongClick != null) {
            holder.itemView.setOnLongClickListener(v -> mViewItemLongClick.onItemLongClick(v, holder.getLayoutPosition()));
        }
    }


    @Override
    public int getItemCount() {
        // Never fewer than one row, so an empty list still shows the placeholder.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    /**
     * Indexes the data directly; the placeholder row has no entry behind it.
     */
    public ChorusInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * Removing the last entry brings back the placeholder row after the full refresh.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so changing it does not change the adapter.
     */
    public List<ChorusInfo> getData() {
        return new ArrayList<>(mData);
    }
}
