/*
 * Renders song search results in a grid, with one third of the screen width used as the decode
 * size for cover images. Each row shows a noble border and badge unless the item hides its noble
 * status, a type ribbon chosen by the song type, and the song name with the first case-insensitive
 * match of the search word in red. A tap on a row reports the bound position to one
 * RecyclerViewItemClick. The empty view asks for a song name when no word is set and shows "no
 * result" otherwise.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.HomeWork;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.widget.SlantedTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchWorkAdapter extends BaseSearchTabAdapter<HomeWork> {
    /**
     * The pixel edge length for avatar decoding, fixed when the adapter is constructed.
     */
    private final int mImageSize;
    private RecyclerViewItemClick mOnItemClickListener;

    public SearchWorkAdapter() {
        // For example, a screen 1080 px wide gives a size of 360.
        mImageSize = AppApplication.get().getResources().getDisplayMetrics().widthPixels/3;
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(TextView emptyView) {
        super.onEmptyViewCreated(emptyView);
        emptyView.setText(TextUtil.isEmpty(getSearchWord()) ? R.string.input_song_name : R.string.no_search_result);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_search_work, parent, false);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // View types below 3 get an extra 16-unit top margin, added to the margin from the layout;
        // all other types keep the layout margin.
        lp.topMargin += viewType < 3 ? ResUtil.dimenDpInt(16) : 0;
        return view;
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, HomeWork homeWork) {
        final ImageView nobleBgIv = holder.findImageById(R.id.iv_noble_bg);
        // Both branches set visibility because each row view is bound again for different items.
        if (homeWork.isHiddenNoble()) {
            nobleBgIv.setVisibility(View.GONE);
        } else {
            nobleBgIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(
                    AppApplication.get().getNobleImages(homeWork.getNobleLevel()).getSongBorder())
                    .into(nobleBgIv);
        }


        // Glide decodes to a square of mImageSize, which bounds memory use no matter how large the
        // source image is.
        Glide.with(context).load(homeWork.getSingerAvatar())
                .override(mImageSize, mImageSize)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate().into(holder.<ImageView>findImageById(R.id.iv_singer_avatar));

        // The red wallet icon and the more-action icon (below) are hidden on every row of this
        // adapter.
        holder.setVisibility(R.id.iv_red_wallet, false);

        holder.setText(R.id.tv_play_total, TextUtil.numToString(homeWork.getListenCount()));
        final NickTextView singerNickTv = (NickTextView) holder.findViewById(R.id.tv_singer_name);
        singerNickTv.setNick(new NickTextView.Nick(homeWork.getVipLevel(),
                homeWork.getNobleLevel(), homeWork.getSingerName(), homeWork.isHiddenNoble())
                .setDefTextColor(Color.parseColor("#989393"))
                .hideVipTag());
        // The badge shows only when noble status is visible and the level is above 0; the local
        // medal resource is the placeholder and the fallback for the remote badge image.
        if (!homeWork.isHiddenNoble() && homeWork.getNobleLevel() > 0) {
            ImageView view = (ImageView) holder.findViewById(R.id.iv_noble);
            view.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppApplication.get().getNobleImages(homeWork.getNobleLevel()).getLevelBadge())
                    .error(ResUtil.getNobleMedalRes(homeWork.getNobleLevel()))
                    .placeholder(ResUtil.getNobleMedalRes(homeWork.getNobleLevel()))
                    .into(view);
        } else {
            holder.setVisibility(R.id.iv_noble, false);
        }

        final SlantedTextView typeTv = (SlantedTextView) holder.findViewById(R.id.stv_type);
        // Types 0, 1, 3 and 4 get a colored ribbon with a label. Any other value, including 2,
        // gets a transparent background with no text.
        switch (homeWork.getSongType()) {
            case 0:
                typeTv.setSlantedBackgroundColor(Color.parseColor("#96C34B")).setText(R.string.sing_opera_arias);
                break;
            case 1:
                typeTv.setSlantedBackgroundColor(Color.parseColor("#ED3B4D")).setText(R.string.boutique);
                break;
            case 3:
                typeTv.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.mv);
                break;
            case 4:
                typeTv.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.chorus_songs);
                break;
            default:
                typeTv.setSlantedBackgroundColor(Color.TRANSPARENT)
                        .setText(null);
                break;
        }
        holder.setVisibility(R.id.iv_action_more, false);


        //歌名
        final String songName = TextUtil.string(homeWork.getName());
        final SpannableString songNameSpan = new SpannableString(songName);
        if (TextUtil.isNotEmpty(getSearchWord())) {
            // The match ignores case; for the name "Hello" and the word "ll", characters 2 to 4
            // are colored.
            int idx = TextUtil.indexOfIgnoreCase(songName, getSearchWord());
            if (idx != -1) {
                songNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), idx,
                        idx + getSearchWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        holder.setText(R.id.tv_song_name, songNameSpan);


        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

}
