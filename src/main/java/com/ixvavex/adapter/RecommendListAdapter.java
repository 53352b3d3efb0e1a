/*
 * Binds a list of songs into a RecyclerView and paints the row at the playing position red,
 * leaving the other rows in black and a light-black secondary color. Each row is filled from
 * whichever of three element kinds the raw list holds: JudgeSongInfo, a PlaylistEntry wrapping a
 * SongSummary, or a bare SongSummary. A click handler is attached only if a listener was set
 * before the row was bound. It reports the clicked position and then moves the playing mark, which
 * redraws just the old row and the new one. The list is shared by reference: updateDataSet swaps
 * it and redraws everything, while notifyDataChanged ignores its arguments and only redraws.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.model.PlaylistEntry;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.gson.JudgeSongInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.LogUtils;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDataAdapter<List<SongSummary>> {

    /**
     * Kept as a raw List so it can hold any of the three element types that bindData tells apart;
     * getData hands the same list back typed as List<SongSummary> without checking its elements.
     */
    private List mDatas = null;
    private OnAdapterClickListener mListener = null;
    /**
     * Each bound row's index is compared with this value, so a value outside 0..size-1 leaves no
     * row highlighted.
     */
    private int mPlayingPosition;//当前播放的位置

    public RecommendListAdapter(List datas, int position) {
        mDatas = datas;
        mPlayingPosition = position;
    }

    public interface OnAdapterClickListener {
        void onItemClick(View view, int position);
    }

    //播放位置改变-->刷新旧位置和新位置的条目
    public void updatePlayingPosition(int position){
        //对应的item的布局颜色发生改变-->修改播放状态
        if(mPlayingPosition == position) return;
        // The old row is redrawn so it goes back to normal colors, and the new row is redrawn
        // after the field changes, because bindData reads mPlayingPosition when it chooses colors.
        // For example, moving from 2 to 5 rebinds row 2 in black and row 5 in red.
        notifyItemChanged(mPlayingPosition);

        mPlayingPosition = position;

        notifyItemChanged(mPlayingPosition);

    }

    public void updateDataSet(List list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public List getDataSet() {
        return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params written on the item layout's root are
        // not applied.
        return new ItemHolder(inflaterView(parent.getContext(), R.layout.item_home_recommend));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getItem(int index) {
        // An index at or past the end yields null, which bindData treats as nothing to fill.
        if (mDatas == null || mDatas.size() <= index) return null;
        return mDatas.get(index);
    }

    private View inflaterView(Context context, int resource) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(resource, null);
    }

    public class ItemHolder extends BaseHolder {
        private TextView tv_song_name;
        private TextView tv_singer;
        private TextView tv_listens;

        private int primaryTitleColor = Color.BLACK;
        private int secondaryTitleColor = getColor(R.color.defined_light_black);

        public ItemHolder(View itemView) {
            super(itemView);
            tv_song_name = (TextView) findViewWithId(R.id.tv_song_name);
            tv_singer = (TextView) findViewWithId(R.id.tv_singer);
            tv_listens = (TextView) findViewWithId(R.id.tv_listens);
        }

        @Override
        public void bindData(int index) {

            //做绑定---》绑定前先看看是不是播放条目
            setItemIsPlay(mPlayingPosition == index);

            //绑定数据--》分情况：JudgeSongInfo、PlaylistEntry和SongSummary三种情况
            Object o = getItem(index);
            // A null item, or one of any other type, leaves in place whatever text the recycled
            // holder showed before.
            if (o != null) {
                if (o instanceof JudgeSongInfo) {
                    JudgeSongInfo judgeSongInfo = (JudgeSongInfo) o;
                    bindDataWithTarget(judgeSongInfo.name, judgeSongInfo.singer.nick, judgeSongInfo.listen);
                } else if (o instanceof PlaylistEntry) {
                    // A PlaylistEntry is unwrapped to its SongSummary, so it is bound from the
                    // same fields as the next branch.
                    SongSummary entry = ((PlaylistEntry) o).getSongSummary();
                    bindDataWithTarget(entry.songName, entry.singerNick, entry.playTotal);
                } else if (o instanceof SongSummary) {
                    SongSummary entry = (SongSummary) o;
                    bindDataWithTarget(entry.songName, entry.singerNick, entry.playTotal);
                }
            }
            //设置监听
            if (mListener != null) {
                // A fresh click listener is attached on every bind, and getAdapterPosition is read
                // when the click happens, not when the row is bound, so a row that has since moved
                // reports where it is now.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, getAdapterPosition());
                        // Runs after the external listener is told, and moves the red highlight
                        // onto the clicked row.
                        updatePlayingPosition(getAdapterPosition());
                    }
                });
            }
        }

        private void bindDataWithTarget(String name, String singer, int playCount) {
            tv_song_name.setText(name);
            tv_singer.setText(singer);
            // The play count is shown as a plain decimal number, so 12345 appears as "12345".
            tv_listens.setText(String.valueOf(playCount));
        }

        /**
         * Both branches set colors because holders are recycled; without the else branch, a row
         * that was once the playing row would stay red.
         */
        private void setItemIsPlay(boolean isPlay) {
            if(isPlay) {
                tv_singer.setTextColor(Color.RED);
                tv_song_name.setTextColor(Color.RED);
            } else {
                tv_singer.setTextColor(secondaryTitleColor);
                tv_song_name.setTextColor(primaryTitleColor);
            }
        }
    }

    public void setOnAdapterListener(OnAdapterClickListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataChanged(List<SongSummary> data, boolean isReload) {
        // The arguments are ignored and rows keep reading mDatas, so the caller must already have
        // changed that list itself.
        LogUtils.e("Chat", "Notify ---->");
        notifyDataSetChanged();
    }

    @Override
    public List<SongSummary> getData() {
        return mDatas;
    }

    @Override
    public boolean isEmpty() {
        return mDatas == null || mDatas.size() == 0;
    }
}
