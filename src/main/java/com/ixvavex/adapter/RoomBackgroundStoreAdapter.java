/*
 * Binds room background store items: each row plays the item's image resource path in an animated
 * view and shows its name and price text. The empty state shows a default drawable sized to 165
 * dp. Both the buy button and the whole row report clicks to one optional listener. The listener
 * receives this adapter, the clicked view and the bound position, so it tells the two apart by the
 * view's id.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.model.RoomBackground;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomBackgroundStoreAdapter extends BaseArrayAdapter<RoomBackground> {
    /**
     * Exposed so a click listener can match the clicked view's id against these values.
     */
    public static final int ID_ITEM_LAYOUT = R.id.item_layout;
    public static final int ID_BUY = R.id.btn_buy;

    private BaseAdapter2.OnAdapterItemClickListener<RoomBackgroundStoreAdapter> mOnItemClickListener;

    public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<RoomBackgroundStoreAdapter> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        super.onEmptyViewCreated(emptyHolder);
        emptyHolder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_background_store, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, RoomBackground data) {
        ((HappyAnimView) holder.findViewById(R.id.av_background)).setResourcesPath(data.getImage());
        holder.setText(R.id.tv_name, data.getName());
        holder.setText(R.id.tv_price, data.getPriceDesc());

        // The position is the one captured when the row was bound, and with no listener set the
        // click is ignored.
        holder.findViewById(R.id.btn_buy).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, view, position);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, view, position);
            }
        });
    }
}
