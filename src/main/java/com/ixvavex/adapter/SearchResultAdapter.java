/*
 * Shows room search results as rows with a mode tag, cover, name, description, online count and
 * room ID, and sends every tap to one optional listener. setEmptyText can replace the empty view's
 * hint at any time.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class SearchResultAdapter extends BaseArrayAdapter<KtvRoomInfo> {

    private RecyclerViewItemClick mOnItemClickListener;

    private String mEmptyText;

    public SearchResultAdapter() {
        setHideLoading(true);
    }

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Both setEmptyText overloads store the text and redraw only when the list holds no data, the
     * only case in which the hint is shown.
     */
    public void setEmptyText(int id) {
        mEmptyText = TextUtil.getString(id);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyText(String text) {
        mEmptyText = TextUtil.string(text);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        // Stored text wins; until some is set, the generic no-result string is used.
        if (mEmptyText != null) {
            holder.setHint(mEmptyText);
        } else {
            holder.setHint(R.string.no_search_result);
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_result, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, final int position, KtvRoomInfo bean) {
        TextView tvType = (TextView) holder.findViewById(R.id.tv_type);
        ViewUtil.setRoomTypeTag(tvType, bean.mode, bean.modeName);
        Glide.with(context)
                .load(bean.getRoomCoverUrl())
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.findImageById(R.id.iv_icon));
        holder.setText(R.id.tv_room_name, bean.getName());
        holder.setText(R.id.tv_desc, bean.getDesc());
        holder.setText(R.id.tv_user_total, String.valueOf(bean.getOnlinePeopleCount()));
        // The room ID is formatted through the me_uid string resource using the application
        // context, not the bind context.
        holder.setText(R.id.tv_roomId, AppApplication.getContext().getString(R.string.me_uid, bean.getId()));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The button and the whole row call the same listener with the same position, so the
        // listener must check the clicked view to tell them apart.
        holder.findViewById(R.id.btn_item).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
