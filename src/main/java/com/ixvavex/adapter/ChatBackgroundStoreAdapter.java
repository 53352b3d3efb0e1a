/*
 * Shows chat backgrounds for sale, each with an animated preview, its name and a price description
 * taken as given from the model. The buy button and the row both call one listener with the
 * clicked view and the position, and ID_BUY or ID_ITEM lets the caller tell which one was tapped.
 * An empty list shows a default image 165dp wide with the base adapter's hint.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.model.ChatBackground;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.HappyAnimView;
import com.ixvavex.wigets.LayoutInflater2;

public class ChatBackgroundStoreAdapter extends BaseArrayAdapter<ChatBackground> {
    public final static int ID_ITEM = R.id.item_layout;
    public final static int ID_BUY = R.id.btn_buy;

    /**
     * Optional: when it is null, every tap is ignored.
     */
    private BaseAdapter2.OnAdapterItemClickListener<ChatBackgroundStoreAdapter> mOnItemClickListener;

    public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<ChatBackgroundStoreAdapter> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        super.onEmptyViewCreated(emptyHolder);

        emptyHolder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater2, ViewGroup viewGroup, int i) {
        return inflater2.inflate(R.layout.item_chat_background_store, viewGroup, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, ChatBackground data) {
        ((HappyAnimView) holder.findViewById(R.id.av_background)).setResourcesPath(data.getImage());

        holder.setText(R.id.tv_name, data.getName());

        holder.setText(R.id.tv_price, data.getPriceDesc());

        // Reassigned on each bind because holders are recycled; the lambda captures the position
        // at bind time.
        holder.findViewById(R.id.btn_buy).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(ChatBackgroundStoreAdapter.this, v, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(ChatBackgroundStoreAdapter.this, v, position);
            }
        });
    }
}
