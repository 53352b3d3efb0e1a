/*
 * RecyclerView adapter base that shows only an avatar for each row. Item data is left to
 * subclasses, which supply the uid for each position and their own notifyDataChanged. Binding
 * resets the default image first. It then loads the avatar and attaches the click listener only
 * for positive uids, and applies the border flag to every row.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.ktv.IAvatarAdapter;

import java.util.List;

public abstract class BaseAvatarAdapter<T> extends BaseRecyclerViewAdapter<BaseAvatarAdapter.AvatarHolder> implements IAvatarAdapter {



    /**
     * Stored when the adapter is built and exposed only through getStatus; nothing here reads it.
     */
    protected int status;

    public boolean mShowAvatarBorder = false;
    public int mAvatarBorderColor = 0;
    public int mDefaultAvatarDrawableID = R.drawable.default_avatar;
    private IAvatarAdapter.OnAvatarItemClickListener mAvatarViewClickListener;
    private LayoutInflater mInflater;

    public BaseAvatarAdapter(Context context, int status) {
        mInflater =  LayoutInflater.from(context);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getCount() {
        // Delegates to getItemCount, so IAvatarAdapter callers and the RecyclerView see the same
        // size.
        return this.getItemCount();
    }

    @Override
    public void setAvatarViewClickListener(IAvatarAdapter.OnAvatarItemClickListener listener) {
        mAvatarViewClickListener = listener;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.ktv_avatar_item,parent,false);
        return new AvatarHolder(convertView);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, final int position) {

        // Reset before the uid check because recycled holders may still show an earlier avatar.
        holder.mAvatarView.setImageResource(mDefaultAvatarDrawableID);

        final int uid = getItemUid(position);
        // A uid of zero or below marks an empty slot.
        if (uid > 0) {
            holder.mAvatarView.loadAvatar(uid,false, 0);
            if (mAvatarViewClickListener != null) {
                holder.mAvatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAvatarViewClickListener.onItemClick(position, v);
                    }
                });
            }
        }  else { //如果没有数据就把点击事件去掉
            // Clears any listener left on a recycled holder so an empty slot cannot trigger a
            // click.
            holder.mAvatarView.setOnClickListener(null);
        }
        // Read again on each bind, so changing mShowAvatarBorder shows up only after the rows are
        // rebound.
        holder.mAvatarBorder.setVisibility(mShowAvatarBorder ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclasses must update their own storage and trigger a redraw; isClear chooses between
     * replacing and appending.
     */
    public abstract void notifyDataChanged(List<T> data, boolean isClear);

    public static class AvatarHolder extends RecyclerView.ViewHolder {
        public AvatarView mAvatarView;
        public View mAvatarBorder;

        public AvatarHolder(View itemView) {
            super(itemView);
            mAvatarView = itemView.findViewById(R.id.avatar);
            mAvatarBorder = itemView.findViewById(R.id.avatarBorder);
        }
    }

}
