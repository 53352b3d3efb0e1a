/*
 * Binds the rooms the user created into list items through the inherited array adapter, showing
 * cover, name, type tag, room id and access rule. Covers are loaded twice: one Glide request fills
 * a drawable cache keyed by room id, and the cached drawable, if any, is shown behind the image
 * the second request loads. Both the whole-item button and the right-hand enter button report to
 * one listener with the bound index; the view ids tell them apart.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

/**
 * 创建的房间列表 Adapter
 */
public class MyCreatedRoomAdapter extends BaseArrayAdapter<KtvRoomInfo> {

    /**
     * Both buttons call the same listener, so callers compare the clicked view's id against these
     * constants to tell which was tapped.
     */
    public static final int VIEW_ID_INTO = R.id.ib_into;//右侧进入按钮View ID
    public static final int VIEW_ID_ITEM = R.id.btn_item;//item布局View ID
    /**
     * Filled only when a cover load finishes; nothing in this class removes entries, so it holds
     * one drawable per distinct room id bound.
     */
    private final ArrayMap<Integer, Drawable> mCoverCache = new ArrayMap<>();


    private BaseAdapter2.OnAdapterItemClickListener<MyCreatedRoomAdapter> mOnItemClickListener;

    public void setOnItemClickListener(BaseAdapter2.OnAdapterItemClickListener<MyCreatedRoomAdapter> l) {
        mOnItemClickListener = l;
    }

    @Override
    protected void onEmptyViewCreated(BaseArrayAdapter.EmptyHolder holder) {
        super.onEmptyViewCreated(holder);
        // Shows the empty-state image at 165 dp width.
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_empty_def_2, ResUtil.dimenDpInt(165));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_my_creat_room, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int i, KtvRoomInfo item) {
        //设置房间cover
        Glide.with(context).load(item.getRoomCoverUrl()).centerCrop().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mCoverCache.put(item.id, resource);
            }
        });
        // The cached cover sits in the backdrop view while the second load, with a transparent
        // placeholder, fills iv_room_cover.
        Drawable cover = mCoverCache.get(item.id);
        if (cover != null) {
            holder.findImageById(R.id.iv_room_cover_def).setImageDrawable(cover);
        } else {
            holder.findImageById(R.id.iv_room_cover_def).setImageResource(R.color.transparent);
        }
        Glide.with(context).load(item.getRoomCoverUrl())
                .placeholder(R.color.transparent)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(holder.findImageById(R.id.iv_room_cover));


        //房间名称
        holder.setText(R.id.tv_room_name, item.getName());
        //类型
        TextView tvRoomType = (TextView) holder.findViewById(R.id.tv_room_type);
        ViewUtil.setRoomTypeTag(tvRoomType, item.mode, item.modeName);
        //房间ID
        holder.setText(R.id.tv_room_id, TextUtil.getString(R.string.me_uid, item.id));
        //权限设置 0 - KRoomPermitAll;1 - KRoomPermitPassword;2 - KRoomPermitManager
        if (CastUtil.parseInt(item.getPermit()) != 0) {
            holder.setText(R.id.tv_permit, R.string.room_limits_only_manager);
        } else if (item.hasPassword) {
            holder.setText(R.id.tv_permit, R.string.room_limits_by_pwd);
        } else {
            holder.setText(R.id.tv_permit, R.string.room_limits_all);
        }
        //列表item点击事件
        holder.findViewById(R.id.btn_item).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, view, i);
            }
        });

        //列表右侧进入按钮点击事件
        holder.findViewById(R.id.ib_into).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, view, i);
            }
        });
    }

    /**
     * Returns the number of rooms held in the inherited data list.
     */
    public int dataSize() {
        return mData.size();
    }


}
