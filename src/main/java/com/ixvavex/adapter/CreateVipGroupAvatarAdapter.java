/*
 * Shows a grid of avatar choices in which position 0 is a custom-avatar slot and each later
 * position shows the mData entry at index position-1. The slot shows a grey rounded placeholder
 * with an add icon until setCustomAvatar supplies an image. One position at a time is marked
 * checked through setChecked, which redraws the old and new rows, and getItem maps a position back
 * to its avatar URL.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateVipGroupAvatarAdapter extends BaseAdapter2 {

    private RecyclerViewItemClick mOnItemClickListener;

    /**
     * -1 means no item is checked.
     */
    private int mCheckPosition = -1;

    private final List<String> mData = new ArrayList<>();
    /**
     * Grey shape with 6dp rounded corners, used for the empty custom slot and as the placeholder
     * and error image for every load.
     */
    private final GradientDrawable mDefDrawable;
    private String mCustomAvatar;

    public CreateVipGroupAvatarAdapter() {
        mDefDrawable = new GradientDrawable();
        mDefDrawable.setColor(Color.parseColor("#EDEDED"));
        mDefDrawable.setCornerRadius(ResUtil.dimenDp(6));
    }

    public void setData(List<String> list) {
        mData.clear();
        if(list!=null)
            mData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_create_vip_group, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, @NonNull BaseHolder2 holder, int position) {
        //1-头像 2-添加按钮 3-自定义按钮

        ImageView ivAvatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        ImageView ivAdd = (ImageView) holder.findViewById(R.id.ib_add);
        Button btnCustom = (Button) holder.findViewById(R.id.btn_custom);

        // The custom slot shows both the add icon and the custom button; the add icon is hidden
        // once a custom avatar is set.
        if(position == 0){
            //第一项为自定义
            ivAdd.setVisibility(View.VISIBLE);
            btnCustom.setVisibility(View.VISIBLE);
            if(TextUtil.isEmpty(mCustomAvatar)){
                ivAvatar.setImageDrawable(mDefDrawable);
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                Glide.with(context).load(mCustomAvatar).bitmapTransform(new GlideRoundTransform(context, 6)).placeholder(mDefDrawable).error(mDefDrawable).into(ivAvatar);
                ivAdd.setVisibility(View.GONE);
            }
        } else {
            ivAdd.setVisibility(View.GONE);
            btnCustom.setVisibility(View.GONE);
            // Shifted by one because position 0 is the custom slot; with three URLs, position 2
            // loads mData.get(1).
            String url = mData.get(position - 1);
            Glide.with(context).load(url).bitmapTransform(new GlideRoundTransform(context, 6)).placeholder(mDefDrawable).error(mDefDrawable).into(ivAvatar);
        }

        // The check mark shows only on the row whose bound position equals mCheckPosition.
        holder.setVisibility(R.id.iv_check, mCheckPosition == position);

        holder.itemView.setOnClickListener(v ->{
            if(mOnItemClickListener!=null)
                mOnItemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the custom slot.
        return mData.size() + 1;
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setChecked(int position) {
        if (mCheckPosition != position) {
            // Positions outside 0 to getItemCount()-1 are ignored, and checking the current
            // position again does nothing.
            if (position < getItemCount() && position >= 0) {
                final int oldPos = mCheckPosition;
                mCheckPosition = position;
                notifyItemChanged(oldPos);
                notifyItemChanged(mCheckPosition);
            }
        }
    }

    public void setCustomAvatar(String avatar) {
        mCustomAvatar = avatar;
        // Only row 0 is redrawn, because only the custom slot displays mCustomAvatar.
        notifyItemChanged(0);
    }

    public int getCheckPosition() {
        return mCheckPosition;
    }

    public String getItem(int pos) {
        if(pos == 0){
            return mCustomAvatar;
        }
        // Positions past the end of the list return null through the caught exception.
        try{
            return mData.get(pos - 1);
        }catch (Exception e){
            return null;
        }
    }
}
