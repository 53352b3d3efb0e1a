/*
 * Avatar adapter whose items are plain uids, each serving as both the item's uid and its object
 * value. It supplies the data hooks, and BaseAvatarAdapter does the layout, binding and clicks.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends BaseAvatarAdapter<Integer> {
    private static final String TAG = "AvatarAdapter";


    private List<Integer> mData;

    public AvatarAdapter(Context context, List<Integer> data, int status) {
        super(context, status);
        // A non-null list is kept by reference, so changes the caller makes to it show in the
        // adapter.
        if(data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }

    }

    @Override
    public int getItemUid(int position) {
        return mData.get(position);
    }

    @Override
    public Integer getObjectInfo(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void notifyDataChanged(List<Integer> data, boolean isClear) {
        if (isClear) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
