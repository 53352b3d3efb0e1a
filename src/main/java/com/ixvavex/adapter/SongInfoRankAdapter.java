/*
 * Binds a ranked list of singers. Each row shows a medal or rank number, a circular avatar that
 * opens the singer's profile, the nickname, a score with a configurable icon, and an optional
 * chorus count. The longest score string seen so far is kept as a shared hint on every value text,
 * and earlier rows are re-bound when it grows. Clicks on the whole row and on the underlined
 * show-data button both go to one optional listener, with the row's position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SongInfoRank;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SongInfoRankAdapter extends BaseArrayAdapter<SongInfoRank> {
    /**
     * Icon for the value field; while null, the diamond icon is used.
     */
    private Integer                   mImageResource;
    /**
     * Pixel size of the value icon; zero or less falls back to DEF_IMAGE_SIZE.
     */
    private int                       mValueImageSize;
    private RecyclerViewItemClick     mItemClickListener;
    /**
     * Longest formatted score bound so far, used as the hint of each value text; it only grows and
     * is never reset.
     */
    private String                    mValuePlaceholder;
    private static final int DEF_IMAGE_SIZE = ResUtil.dimenDpInt(14);

    public void setItemClickListener(RecyclerViewItemClick l){
        mItemClickListener = l;
    }

    /**
     * Changes the icon for all rows, so the whole list is rebound.
     */
    public void setValueImageResource(int resource, int size) {
        mImageResource = resource;
        mValueImageSize = size;
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_song_info_rank, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, SongInfoRank item) {
        // The first three rows get medal images instead of a number. From position 3 on, the
        // number is position + 1, so position 3 shows 4.
        if(position == 0) {
            holder.setImageResource(R.id.iv_rank, R.mipmap.icon_medal_1);
        } else if(position == 1) {
            holder.setImageResource(R.id.iv_rank, R.mipmap.icon_medal_2);
        } else if(position == 2) {
            holder.setImageResource(R.id.iv_rank, R.mipmap.icon_medal_3);
        } else {
            holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        }

        // Only one of the image and the text is visible per row, which also hides stale content
        // left in a recycled row.
        holder.setVisibility(R.id.iv_rank, position < 3);
        holder.setVisibility(R.id.tv_rank, position >= 3);

        ImageView ivUserAvatar = holder.findImageById(R.id.iv_user_avatar);

        Glide.with(context)
                .load(item.getSingerAvatar())
                .transform(new CenterCrop(context)
                        , new GlideCircleCropTransform(context, 1, Color.parseColor("#ededed")))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(ivUserAvatar);
        ivUserAvatar.setOnClickListener(v -> {
            UserInfoActivity.startActivity(v.getContext(), item.getSingerUserId() );
        });
        holder.setText(R.id.tv_user_name, item.getSingerNick());

        Button btnDown = (Button)holder.findViewById(R.id.btn_show_data);
        btnDown.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        ImageView valueIcon = (ImageView) holder.findViewById(R.id.iv_value);
        // A size of zero or less falls back to DEF_IMAGE_SIZE.
        int valueSize = mValueImageSize <= 0 ? DEF_IMAGE_SIZE : mValueImageSize;

        Glide.with(context).load(mImageResource != null ? mImageResource :
                R.mipmap.icon_sum_diamond)
                .fitCenter()
                .override(valueSize, valueSize)
                .into(valueIcon);
        String score = TextUtil.numToString(item.getScore());
        // A score longer than any before becomes the new hint, and rows 0 to position - 1 are
        // re-bound on a later frame through post so they take up the hint too. For example, with a
        // 3-character hint, a 5-character score at position 4 re-binds rows 0 to 3. Rows below
        // take the hint when they are bound.
        if(mValuePlaceholder == null || mValuePlaceholder.length() < score.length()){
            mValuePlaceholder = score;
            for(int i = 0; i < position; ++i){
                final int pos = i;
                holder.itemView.post(() -> {
                    notifyItemChanged(pos);
                });
            }
        }
        TextView valueText = (TextView)holder.findViewById(R.id.tv_value);
        valueText.setText(score);
        valueText.setHint(mValuePlaceholder);
        holder.setVisibility(R.id.layout_chorus, item.isChorusTemplate());
        holder.setText(R.id.tv_chorus_number
                ,TextUtil.getString(R.string._s_chorus_count, item.getChorusNumber()));
        // Both listeners report the position captured at bind time.
        btnDown.setOnClickListener(v -> {
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
    }
}
