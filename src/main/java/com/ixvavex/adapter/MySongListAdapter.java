/*
 * Renders the user's song lists through BaseArrayAdapter, which calls the empty-view hook,
 * onCreateItemView and onBindView. Each row shows a cropped cover and the list name with its song
 * count. A tap forwards the view and the bound position to the RecyclerViewItemClick set through
 * setOnItemClickListener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SongList;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class MySongListAdapter extends BaseArrayAdapter<SongList> {

    private RecyclerViewItemClick mViewItemClick;


    public void setOnItemClickListener(RecyclerViewItemClick itemClickListener) {
        mViewItemClick = itemClickListener;
    }


    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        // The base setup runs first, then the empty state is given a 125 dp wide illustration, the
        // fixed hint text and 50 dp of bottom padding.
        super.onEmptyViewCreated(holder);
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_song_list_empty, ResUtil.dimenDpInt(125));
        holder.setHint("快點擊右上角的【新建歌曲】來創建\n你的第一個歌單吧~");
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(50));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_my_song_list, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int p, final SongList model) {
        Glide.with(context).load(model.getCover())
                .centerCrop()
                .into(holder.findImageById(R.id.iv_icon));
        // A list named "Favorites" with 8 songs shows as "Favorites(8)".
        holder.setText(R.id.tv_name, model.getName() + "(" + model.getSongCount() + ")");
        TextView des = (TextView) holder.findViewById(R.id.tv_des);
        des.setText(model.getDesc());
        // The description is filled in but the view is hidden, so it takes no space in the row.
        des.setVisibility(View.GONE);
        // Taps do nothing until a listener is set. p is the position captured at bind time.
        holder.itemView.setOnClickListener((v) -> {
            if (mViewItemClick != null) {
                mViewItemClick.onItemClick(v, p);
            }
        });
    }
}
