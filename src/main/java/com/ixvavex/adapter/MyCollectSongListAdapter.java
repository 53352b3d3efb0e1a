/*
 * Lays out collected or played songs as a three-column grid, with an optional header view
 * occupying adapter position 0. Songs live in mData, and every adapter position after the header
 * is one greater than the song's data index. In select mode, tapping a row toggles its song id in
 * mCheckedSongId, reports the new count through mOnCheckedListener and redraws only that row.
 * Outside select mode, a tap opens WorkActivity for the song. gc drops the context and the data,
 * and the null-context check during binding keeps images from loading afterwards.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SongSummary;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲收藏，播放记录列表 recyclerView布局 Adapter
 */
public class MyCollectSongListAdapter extends BaseRecyclerViewAdapter<MyCollectSongListAdapter.ViewHolder> implements IDataAdapter<List<SongSummary>> {

    public static final String TAG = "MyCollectSongListAdapter";

    protected Context mContext;
    protected LayoutInflater _layoutInflater;
    private final ColorDrawable mPlaceDrawable;


    protected List<SongSummary> mData = new ArrayList<>();
    private boolean hasMoreData;

    /**
     * Top margin in pixels for each grid cell, converted from 10dp.
     */
    private int margin;
    private int fromType; //区别从哪进来的
    /**
     * One third of the screen width in pixels. It is passed to Glide's override so each cover is
     * decoded at roughly one column's size.
     */
    private int width;


    private View mHeaderView;
    public static final int TYPE_HEADER = 0;    //说明是带有Header的
    public static final int TYPE_NORMAL = 1;

    public MyCollectSongListAdapter(Context context, int fromType) {
        mContext = context;
        this.fromType = fromType;
        width = context.getResources().getDisplayMetrics().widthPixels / 3;
        _layoutInflater = LayoutInflater.from(context);

        margin = DpUtil.value(10);//每个item的间隔
        mPlaceDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));
    }

    /**
     * 是否处于选择模式
     */
    private boolean mSelectMode;
    /**
     * Holds the checked song ids in the order they were checked. Both entering and leaving select
     * mode empty it.
     */
    private final List<Long> mCheckedSongId = new ArrayList<>();

    public boolean isSelectMode() {
        return mSelectMode;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it clears the selection, redraws every
     * row so the check icons appear or disappear, and reports a count of 0.
     */
    public void setSelectMode(boolean selectMode) {
        if (mSelectMode != selectMode) {
            this.mSelectMode = selectMode;
            mCheckedSongId.clear();
            notifyDataSetChanged();
            if (mOnCheckedListener != null) {
                mOnCheckedListener.onAction(0);
            }
        }
    }

    private Action1<Integer> mOnCheckedListener;

    /**
     * 点击选择了item的回调
     *
     * @param listener 回调接口将返回当前选中了的item数量
     */
    public void setOnCheckedListener(Action1<Integer> listener) {
        mOnCheckedListener = listener;
    }

    public void setHeader(View headerView) {
        this.mHeaderView = headerView;
    }

    /**
     * Only position 0 can be the header, and only once a header has been set. Setting the header
     * after rows exist needs a notify call to shift them.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Replaces the songs. A null list leaves the adapter empty, because append returns early on
     * null.
     */
    public void init(List<SongSummary> d) {
        mData.clear();
        append(d);
    }

    public void updateListState(boolean leftData) {
        this.hasMoreData = leftData;
    }

    public void setIsPlayAll(boolean isplayall) {
        mIsPlayAll = isplayall;
    }

    private boolean mIsPlayAll;

    public void append(List<SongSummary> d) {
        if (d == null) {
            return;
        }
        mData.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public MyCollectSongListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the same mHeaderView each time. The ViewHolder constructor sees
        // that view and skips the child lookups.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyCollectSongListAdapter.ViewHolder(mHeaderView);
        }
        View v = _layoutInflater.inflate(R.layout.item_collect_song, parent, false);
        return new MyCollectSongListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyCollectSongListAdapter.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER)
            return;
        //item所对应的数据集合数据的下标
        position = mHeaderView == null ? position : position - 1;
        SongSummary item = mData.get(position);
        if (mContext == null) {
            return;
        }
        Glide.with(mContext).
                load(item.head).
                override(width, width).
                placeholder(mPlaceDrawable).
                error(mPlaceDrawable).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                dontAnimate().
                into(holder.singerImg);

        holder.songName.setText(item.songName);
        holder.singerNick.setText(item.singerNick);
        holder.playTotal.setText(TextUtil.numToString(item.playTotal));
        // Tag priority: logoType 1 wins outright. Next comes songType 8, then songType 4 (shown as
        // MV when it has video, otherwise chorus), then any video. After that, songType 0 with
        // melodyId 0 gets the opera tag, and every other song has its tag cleared.
        if (item.logoType == 1) {
            holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#ED3B4D")).setText(R.string.boutique);
        } else {
            if (item.songType == 8) {
                holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#9F2DE9")).setText(R.string.fragment);
            } else if (item.songType == 4) {//合唱
                if (item.isVedio) {//点播源有mv
                    holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.mv);
                } else {
                    holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#60B9EA")).setText(R.string.chorus_songs);
                }
            } else if (item.isVedio) {//视频作品
                holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#EE7941")).setText(R.string.mv);
            } else if (item.songType == 0 && item.melodyId == 0) {//原唱并且没有视频则为专业戏曲
                holder.mStvType.setSlantedBackgroundColor(Color.parseColor("#96C34B")).setText(R.string.sing_opera_arias);
            } else {
                // A transparent colour and empty text clear a tag left over from a recycled row.
                holder.mStvType.setSlantedBackgroundColor(Color.TRANSPARENT).setText("");
            }
        }

        if (mSelectMode) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageResource(mCheckedSongId.contains(item.songID)
                    ? R.mipmap.ic_checked_c_1
                    : R.mipmap.ic_checked_b_0
            );
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        // The tag stores the data index, not the adapter position. The click handler adds 1 when a
        // header is set, so data index 2 redraws adapter position 3.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            int itemPosition = (int) v.getTag();
            if (mSelectMode) {
                // remove returns false only when the id was not checked, so this one call either
                // unchecks the song or falls through to check it.
                if (!mCheckedSongId.remove(item.songID)) {
                    mCheckedSongId.add(item.songID);
                }
                mOnCheckedListener.onAction(mCheckedSongId.size());
                notifyItemChanged(mHeaderView == null ? itemPosition : itemPosition + 1);
            } else {
                WorkActivity.start(v.getContext(), item.songID);
            }
        });

        // The column is taken from the data index, so the header does not shift the column
        // pattern. For example, data index 5 gives 5 % 3 = 2, the third column: 6dp on the left
        // and 0 on the right. The first column gets the mirror image, and the middle column gets
        // 3dp on each side. The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams itemLayoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        int abPosition = position % 3;
        //重新设置item的间距 用setMargins  语法 setMargins (int left, int top, int right, int bottom)
        switch (abPosition) {
            case 0://第一列
                itemLayoutParams.setMargins(DpUtil.value(0), margin, DpUtil.value(6), 0);
                break;
            case 1://第二列
                itemLayoutParams.setMargins(DpUtil.value(3), margin, DpUtil.value(3), 0);
                break;
            case 2://第三列
                itemLayoutParams.setMargins(DpUtil.value(6), margin, DpUtil.value(0), 0);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The header counts as one extra item, which the position shift in onBindViewHolder relies
        // on.
        int count = mData == null ? 0 : mData.size();
        if (mHeaderView != null) {
            count++;
        }
        return count;
    }

    public void gc() {
        mContext = null;
        mData.clear();
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 歌手头像ImageView
         */
        public ImageView singerImg;
        /**
         * 收藏歌曲名称textView
         */
        public TextView songName;
        /**
         * 歌手名称textView
         */
        public TextView singerNick;
        /**
         * 播放次数/人气值textView
         */
        public TextView playTotal;
        /**
         * 类型标签textView
         */
        public SlantedTextView mStvType;
        /**
         * 是否被选中 未选/选中状态 icon
         */
        public ImageView ivCheck;


        /**
         * For the header view the child fields stay null. This is safe because onBindViewHolder
         * returns before using them for a header position.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            if (itemView == mHeaderView) {
                return;
            }

            singerImg = (ImageView) itemView.findViewById(R.id.singer_img);
            songName = (TextView) itemView.findViewById(R.id.tv_songName);
            singerNick = (TextView) itemView.findViewById(R.id.tv_singer);
            playTotal = (TextView) itemView.findViewById(R.id.tv_playTotal);
            mStvType = (SlantedTextView) itemView.findViewById(R.id.stv_type);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }

    }


    @Override
    public void notifyDataChanged(List<SongSummary> data, boolean clear) {
        if (clear) {
            mData.clear();
            this.notifyDataSetChanged();
        }
        mData.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public List<SongSummary> getData() {
        return mData;
    }

    /**
     * This goes through getItemCount, so a set header counts. With a header and no songs, the
     * result is false.
     */
    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Unboxes the checked ids into a new array, in the order they were checked. With nothing
     * checked, it returns an empty array.
     */
    public long[] getCheckedSongIds() {
        int size = mCheckedSongId.size();
        long[] ids = new long[size];
        for (int i = 0; i < size; i++) {
            ids[i] = mCheckedSongId.get(i);
        }
        return ids;
    }
}
