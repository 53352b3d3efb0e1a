/*
 * Backs a list of users to pick as gift recipients. setData replaces the rows and reports the new
 * count through the optional data-changed callback. onBindViewHolder draws the avatar, display
 * name and checked look, and a row tap toggles that user in a uid-keyed selection map. The
 * selection is kept apart from the row list, so it survives setData and is read with getChecked or
 * replaced with setChecked. The signed-in uid, read at construction, cannot be added by tapping; a
 * tip is shown instead.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.model.IMUserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class GivingUserAdapter2 extends BaseAdapter2 {

    private Action1<Integer> mOnDataChangedCall;
    private final List<IMUserInfo> mData = new ArrayList<>();
    /**
     * Selected users keyed by uid, in insertion order, so getChecked returns them in the order
     * they were picked or supplied. A duplicate uid overwrites the earlier value but keeps its
     * original place in that order.
     */
    private final LinkedHashMap<Integer, IMUserInfo> mCheckedData = new LinkedHashMap<>();
    /**
     * Read once at construction and used only to block tapping oneself into the selection.
     */
    private final int mSelfUserId;

    public GivingUserAdapter2() {
        mSelfUserId = Configure.ins().getLastUid();
    }

    /**
     * Null leaves an empty list. The selection map is not touched, so uids that were checked show
     * as checked again if they reappear.
     */
    public void setData(IMUserInfo[] iMUserInfos) {
        mData.clear();
        if (iMUserInfos != null) {
            mData.addAll(Arrays.asList(iMUserInfos));
        }
        notifyDataSetChanged();
        if (mOnDataChangedCall != null) {
            mOnDataChangedCall.onAction(mData.size());
        }
    }

    public void setOnDataChangedCall(Action1<Integer> onDataChangedCall) {
        mOnDataChangedCall = onDataChangedCall;
        // Fires at once with the current count when rows already exist, so a listener set after
        // setData still learns the size. With an empty list it waits for the next setData.
        if (mOnDataChangedCall != null && CollectionUtil.isNotEmpty(mData)) {
            mOnDataChangedCall.onAction(mData.size());
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_send_gift_users_2, parent);
    }

    @Override
    protected void onBindViewHolder(Context ctx, BaseHolder2 holder, int position) {
        IMUserInfo userInfo = mData.get(position);
        ImageView imageView = holder.findImageById(R.id.iv_avatar);
        //加载头像图片
        Glide.with(ctx).load(userInfo.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .transform(new CenterCrop(ctx),
                        new GlideCircleCropTransform(ctx, 1, Color.parseColor("#5F2020"))
                )
                .into(imageView);

        TextView nickTextView = (TextView) holder.findViewById(R.id.tv_nick);
        // The remark is preferred, with the nickname as the fallback.
        nickTextView.setText(TextUtil.firstNotEmpty(userInfo.getRemarks(), userInfo.getNickname()));

        // Checked state comes from the uid map, not the row, so any rebind reflects the current
        // selection.
        boolean selected = mCheckedData.containsKey(userInfo.getUid());
        //文字背景
        nickTextView.setSelected(selected);
        //选中
        holder.findViewById(R.id.view_checked_bg)
                .setSelected(selected);
        //选中Tag
        holder.setVisibility(R.id.iv_checked_tag, selected);

        holder.itemView.setOnClickListener(v -> onItemClick(v, position));
    }

    private void onItemClick(View view, int position) {

        //选中状态
        int uid = mData.get(position).getUid();
        // Unchecking is always allowed; the self check below guards only adding.
        if (mCheckedData.containsKey(uid)) {
            //移除选中
            mCheckedData.remove(uid);
        } else {
            if (mSelfUserId == uid) {
                //不能给自己送礼
                TipHelper.showShort(R.string.not_send_gift_to_this);
                // Returns before notifyItemChanged because nothing changed.
                return;
            }
            //添加选中
            mCheckedData.put(uid, mData.get(position));
        }
        // Only the tapped row is redrawn, since a single toggle cannot change any other row.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<IMUserInfo> getData() {
        // Returns a new list, so callers can change it without affecting the adapter; the
        // IMUserInfo elements themselves are shared.
        return new ArrayList<>(mData);
    }

    public List<IMUserInfo> getChecked() {
        return new ArrayList<>(mCheckedData.values());
    }

    /**
     * Replaces the whole selection with the given users, keyed by uid; null clears it. Every row
     * is redrawn because any of them may have changed state.
     */
    public void setChecked(List<IMUserInfo> list) {
        mCheckedData.clear();
        if (list != null) {
            for (IMUserInfo imUserInfo : list) {
                mCheckedData.put(imUserInfo.getUid(), imUserInfo);
            }
        }
        notifyDataSetChanged();
    }

}
