/*
 * Binds HomeWork items into discover-list cells: a noble border, an avatar decoded at a third of
 * the screen width, the play count, the name and nickname, a slanted type label, an optional
 * score, a row of icon badges and a competition-zone icon. Taps on the more button and on the
 * whole cell both reach the same RecyclerViewItemClick with the bound position. The lambdas read
 * mOnItemClickListener when tapped, so the listener can be set after binding.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.HomeWork;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class HomeDiscoverWorkAdapter extends BaseArrayAdapter<HomeWork> {
    /**
     * Public so a click receiver, which gets the tapped view, can tell the more button from the
     * whole cell by its id.
     */
    public static final int ID_ACTION_MORE = R.id.iv_action_more;
    /**
     * Computed once as screen width / 3. For example, a 1080 px screen gives a 360 by 360 px
     * avatar override.
     */
    private final int mImageSize;
    private RecyclerViewItemClick mOnItemClickListener;

    public HomeDiscoverWorkAdapter() {
        mImageSize = AppApplication.get().getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inf, ViewGroup parent, int viewType) {
        return inf.inflate(R.layout.item_home_discover_work, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, HomeWork item) {
        ImageView iv_noble_bg = holder.findImageById(R.id.iv_noble_bg);
        // When noble status is hidden, the border view is hidden; otherwise the border image for
        // the item's noble level is loaded.
        if (item.isHiddenNoble()) {
            iv_noble_bg.setVisibility(View.GONE);
        } else {
            iv_noble_bg.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppApplication.get().getNobleImages(item.getNobleLevel()).getSongBorder())
                    .into(holder.findImageById(R.id.iv_noble_bg));
        }

        Glide.with(context)
                .load(item.getSingerAvatar())
                .override(mImageSize, mImageSize)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate()
                .into(holder.findImageById(R.id.iv_singer_avatar));

        // The red-wallet marker is always hidden in this list.
        holder.setVisibility(R.id.iv_red_wallet, false);
        holder.setText(R.id.tv_play_total, TextUtil.numToString(item.getListenCount()));
        holder.setText(R.id.tv_song_name, item.getName());

        NickTextView tv_singer_name = (NickTextView) holder.findViewById(R.id.tv_singer_name);
        tv_singer_name.setNick(new NickTextView.Nick(item.getVipLevel(), item.getNobleLevel(),
                item.getSingerName(), item.isHiddenNoble()).hideVipTag());

        SlantedTextView stv_type = (SlantedTextView) holder.findViewById(R.id.stv_type);
        // Only types 0, 1, 3 and 4 get a label. Any other value clears the label and colour, so a
        // reused cell never keeps a previous item's label.
        switch (item.getSongType()) {
            case 0:
                stv_type.setSlantedBackgroundColor(Color.parseColor("#96C34B"))
                        .setText(R.string.sing_opera_arias);
                break;
            case 1:
                stv_type.setSlantedBackgroundColor(Color.parseColor("#ED3B4D"))
                        .setText(R.string.boutique);
                break;
            case 3:
                stv_type.setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                        .setText(R.string.mv);
                break;
            case 4:
                stv_type.setSlantedBackgroundColor(Color.parseColor("#60B9EA"))
                        .setText(R.string.chorus_songs);
                break;
            default:
                stv_type.setSlantedBackgroundColor(Color.TRANSPARENT).setText(null);
                break;
        }

        TextView tv_score = (TextView) holder.findViewById(R.id.tv_work_score);
        // The score is shown only when positive; zero or negative hides it.
        if (item.getScore() > 0) {
            tv_score.setVisibility(View.VISIBLE);
            tv_score.setText(TextUtil.getWorkScore(item.getScore()));
        } else {
            tv_score.setVisibility(View.GONE);
        }

        /*
         * 作品列表标识(标识可多个同时存在)
         * */
        LinearLayout layout_icons = (LinearLayout) holder.findViewById(R.id.layout_icons);
        // A null icon list counts as empty. The old icons are removed first because holders are
        // reused. The loop runs from last to first, so a list [a, b, c] adds c, then b, then a.
        int iconListSize = item.getIconLists() != null ? item.getIconLists().size() : 0;
        layout_icons.removeAllViews();
        for (int i = iconListSize - 1; i >= 0; --i) {
            AppCompatImageView iconImageView = new AppCompatImageView(layout_icons.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(20), ViewGroup.LayoutParams.WRAP_CONTENT);
            iconImageView.setAdjustViewBounds(true);
            iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            lp.setMargins(0, ResUtil.dimenDpInt(3), 0, 0);
            layout_icons.addView(iconImageView, lp);
            // Every occurrence of the given substring in each URL is replaced before the icon is
            // loaded.
            String iconURL = item.getIconLists().get(i).replace("ixvavex-tw-test", "ixvavex-tw");
            Glide.with(context)
                    .load(iconURL)
                    .into(iconImageView);
        }

        ImageView iv_competition_zone_icon = (ImageView) holder.findViewById(R.id.iv_competition_zone_icon);
        // The zone icon is shown only for non-empty text and is hidden otherwise.
        if (TextUtil.isNotEmpty(item.getCompetitionZoneIcon())) {
            iv_competition_zone_icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getCompetitionZoneIcon())
                    .into(iv_competition_zone_icon);
        } else {
            iv_competition_zone_icon.setVisibility(View.GONE);
        }

        // Both listeners pass the position captured when this cell was bound.
        holder.findViewById(R.id.iv_action_more).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
