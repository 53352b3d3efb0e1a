/*
 * Shows the mic queue as round avatars, each with an optional noble frame, from a private copy of
 * the list given to setData. Each bind reads the user record from MiniUserMgr by uid, loads the
 * avatar with Glide and sends the tapped user's uid to the listener set through
 * setOnItemClickListener.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class QueueUserAvatarAdapter extends BaseAdapter2 {
    /**
     * Owned copy that setData clears and refills, so later changes to the caller's list do not
     * show until setData runs again.
     */
    private final List<MicUserInfo> mData = new ArrayList<>();
    private Action1<Integer> mItemClickListener;

    public void setOnItemClickListener(Action1<Integer> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * A null list empties the adapter; in both cases the whole list is redrawn.
     */
    public void setData(List<MicUserInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_ktv_queue_user_avatar, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        final MicUserInfo micUserInfo = mData.get(position);
        final UserInfo userInfo = MiniUserMgr.get().getNonNullUser(micUserInfo.uid);
        // Center-crops and then circle-crops, showing the default chorus avatar while loading and
        // on failure.
        Glide.with(context).load(userInfo.getAvatarUrl())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context))
                .placeholder(R.drawable.default_chorus_avatar).error(R.drawable.default_chorus_avatar)
                .into(holder.findImageById(R.id.iv_avatar));
        final ImageView ivNobleFrame = (ImageView) holder.findViewById(R.id.iv_noble_frame);
        // The frame shows only for users who display noble status with a level above 0; otherwise
        // it is hidden so a recycled row loses any earlier frame.
        if (userInfo.isShowedNoble() && userInfo.getNobleLevel() > 0) {
            ivNobleFrame.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppApplication.get().getNobleImages(userInfo.getNobleLevel()).getOnMic())
                    .placeholder(ResUtil.getNobleAvatarFrameRes(userInfo.getNobleLevel()))
                    .error(ResUtil.getNobleAvatarFrameRes(userInfo.getNobleLevel()))
                    .into(ivNobleFrame);
        } else {
            ivNobleFrame.setVisibility(View.GONE);
        }

        // Taps do nothing until a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onAction(micUserInfo.uid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
