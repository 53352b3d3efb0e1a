/*
 * Shows up to five ranked songs, each with a rank badge, singer avatar, cover, name, score, chorus
 * tag and buttons. mData has three states. When it is null, a single loading row is shown. When it
 * is empty, a single empty row is shown, with buttons or without depending on mButtonEmpty.
 * Otherwise the first five songs are shown. Every click goes to one RecyclerViewItemClick with the
 * clicked view and a position, so the caller tells the actions apart by the view's id, using the
 * public ID constants.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAreaRankAdapter extends BaseAdapter2 {

    /**
     * Null until the first setData, which means loading. setData only creates or refills the list,
     * so after that it is never null again.
     */
    private List<CompetitionZoneSongRank> mData;

    private RecyclerViewItemClick mOnItemClickListener;

    /**
     * These are public so the click listener can match v.getId() against them and know which
     * control was pressed.
     */
    public static final int ID_INTO_LOCAL_WORK = R.id.btn_into_local_work;
    public static final int ID_SING = R.id.btn_action_sing;
    public static final int ID_SONG_PLAY = R.id.ib_song_play;
    public static final int ID_SUPPORT = R.id.btn_support;

    /**
     * True selects the empty layout with the sing and local-work buttons. False selects the plain
     * empty layout with a 360 minimum height.
     */
    private boolean mButtonEmpty = true;

    public void setCreateButtonEmpty(boolean empty) {
        mButtonEmpty = empty;
        // A count of one covers the loading row, the empty row and a list with one song. Rebinding
        // row 0 lets an empty row switch layout variant or take the new setting.
        if (getItemCount() == 1) {
            notifyItemChanged(0);
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClick l) {
        this.mOnItemClickListener = l;
    }

    public void setData(List<CompetitionZoneSongRank> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    private int mButtonEmptyHintTextColor = Color.parseColor("#2B94F1");

    public void setButtonEmptyHintTextColor(int color) {
        mButtonEmptyHintTextColor = color;
        if (getItemCount() == 1) {
            notifyItemChanged(0);
        }
    }

    /**
     * These values only need to differ from one another. They are matched in onCreateViewHolder
     * and onBindViewHolder.
     */
    private static final int VIEW_TYPE_EMPTY_1 = -886;
    private static final int VIEW_TYPE_EMPTY_2 = -882;
    private static final int VIEW_TYPE_LOADING = -880;
    private static final int VIEW_TYPE_DEF = 66666666;

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder2 holder;
        switch (viewType) {
            case VIEW_TYPE_EMPTY_1: {
                holder = new BaseHolder2(R.layout.item_base_array_empty, parent);
                holder.setMinHeight(ResUtil.dimenDpInt(360));
            }
            break;
            case VIEW_TYPE_EMPTY_2:
                holder = new BaseHolder2(R.layout.item_home_area_rank_empty, parent);
                break;
            case VIEW_TYPE_LOADING:
                holder = new BaseHolder2(R.layout.item_base_array_only_loading_style_material, parent);
                break;
            default:
                holder = new BaseHolder2(R.layout.item_home_area_rank, parent);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // Loading rows and plain empty rows need no binding. Only song rows and the empty row with
        // buttons are filled in.
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_DEF) {
            CompetitionZoneSongRank song = mData.get(position);
            onBindView(context, holder, position, song);
        } else if (type == VIEW_TYPE_EMPTY_2) {
            onEmptyView2Created(holder);
        }
    }

    private void onEmptyView2Created(BaseHolder2 holder) {
        // Both buttons report position 0, since the empty row has no song. The caller separates
        // them by ID_SING and ID_INTO_LOCAL_WORK.
        Button ibSing = (Button) holder.findViewById(ID_SING);
        ibSing.setTextColor(mButtonEmptyHintTextColor);
        ibSing.setOnClickListener(v -> {
            RecyclerViewItemClick l = mOnItemClickListener;
            if (l != null) {
                l.onItemClick(v, 0);
            }
        });

        Button btnIntoLocalWork = (Button) holder.findViewById(ID_INTO_LOCAL_WORK);
        btnIntoLocalWork.setTextColor(mButtonEmptyHintTextColor);
        btnIntoLocalWork.setOnClickListener(v -> {
            RecyclerViewItemClick l = mOnItemClickListener;
            if (l != null) {
                l.onItemClick(v, 0);
            }
        });
    }

    private void onBindView(Context context, BaseHolder2 holder, int position, CompetitionZoneSongRank song) {
        ImageView ivRank = (ImageView) holder.findViewById(R.id.iv_rank, true);
        TextView tvRankTh = (TextView) holder.findViewById(R.id.tv_rank, false);
        // Positions 0 to 2 get the rank 1 to 3 images. Positions 3 and 4 hide the image and show
        // the text "4" and "5".
        int rank = position + 1;
        if (rank == 1) {
            ivRank.setImageResource(R.mipmap.ic_area_rank_1);
        } else if (rank == 2) {
            ivRank.setImageResource(R.mipmap.ic_area_rank_2);
        } else if (rank == 3) {
            ivRank.setImageResource(R.mipmap.ic_area_rank_3);
        } else {
            ivRank.setVisibility(View.GONE);
            tvRankTh.setVisibility(View.VISIBLE);
            tvRankTh.setText(String.valueOf(rank));
        }

        ImageView ivUserAvatar = (ImageView) holder.findViewById(R.id.iv_user_avatar);
        Glide.with(context)
                .load(song.getSingerAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, ResUtil.dimenDpInt(2), Color.parseColor("#B3D6F7")))
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(ivUserAvatar);
        // Captures this bind's song, so a tap opens the profile of the singer shown in this row.
        ivUserAvatar.setOnClickListener(v -> UserInfoActivity.startActivity(v.getContext(), song.getSingerId()));

        holder.setText(R.id.tv_user_nick, song.getSingerNick());

        // A new drawable is made for each bind. Its rounded corners make the placeholder follow
        // the rounded cover shape.
        GradientDrawable placeHolder = new GradientDrawable();
        placeHolder.setColor(Color.parseColor("#EDEDED"));
        placeHolder.setCornerRadius(ResUtil.dimenDpInt(3));

        Glide.with(context)
                .load(song.getCover())
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 3))
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(holder.findImageById(R.id.iv_song_cover));

        TextView tvSongName = (TextView) holder.findViewById(R.id.tv_song_name);
        tvSongName.setText(song.getName());
        holder.setText(R.id.tv_hot_num, TextUtil.numRoundOffString(song.getRankScore()));

        holder.setVisibility(R.id.view_chorus_tag, song.isChorus());

        View ibSongPlay = holder.findViewById(ID_SONG_PLAY);
        ibSongPlay.setOnClickListener(v -> {
            RecyclerViewItemClick l = mOnItemClickListener;
            if (l != null) {
                // The position is captured at bind time. setData calls notifyDataSetChanged, which
                // rebinds every row, so the value stays current after a data change.
                l.onItemClick(v, position);
            }
        });

        // Tapping the song name acts as a tap on the play button, so the listener receives the
        // play button view with ID_SONG_PLAY.
        tvSongName.setOnClickListener(v -> ibSongPlay.performClick());

        holder.findViewById(ID_SUPPORT).setOnClickListener(v -> {
            RecyclerViewItemClick l = mOnItemClickListener;
            if (l != null) {
                l.onItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            RecyclerViewItemClick l = mOnItemClickListener;
            if (l != null) {
                l.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        List<CompetitionZoneSongRank> data = mData;
        if (data == null) {
            return VIEW_TYPE_LOADING;
        }
        if (data.isEmpty()) {
            // The empty state has no items of its own but still occupies one row, as getItemCount
            // returns 1 in that case.
            return mButtonEmpty ? VIEW_TYPE_EMPTY_2 : VIEW_TYPE_EMPTY_1;
        }
        return VIEW_TYPE_DEF;
    }

    @Override
    public int getItemCount() {
        List<CompetitionZoneSongRank> data = mData;
        if (data == null) {
            return 1;
        }
        if (data.isEmpty()) {
            return 1;
        }
        // Caps the list at five. With eight songs, positions 0 to 4 are shown as ranks 1 to 5, and
        // the other three stay in mData.
        return Math.min(mData.size(), 5);
    }

    /**
     * Valid only for song rows. It throws NullPointerException when mData is null, and any index
     * is out of bounds when it is empty.
     */
    public CompetitionZoneSongRank getItem(int position) {
        return mData.get(position);
    }
}
