/*
 * Feeds mic-queue users to BaseAvatarAdapter through its position-based getItemUid and
 * getObjectInfo. The data sits in the adapter's own list, which setDataList and notifyDataChanged
 * refill.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;

import com.ixvavex.agora.MicUserInfo;

import java.util.ArrayList;
import java.util.List;

public class QueueInfoAvaterAdapter extends BaseAvatarAdapter<MicUserInfo> {

    private ArrayList<MicUserInfo> mData = new ArrayList<>();


    public QueueInfoAvaterAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Copies the given users into the adapter's own list; null replaces it with a new empty list.
     */
    public void setDataList(List<MicUserInfo> micInfos) {
        if (micInfos != null) {
            mData.clear();
            mData.addAll(micInfos);
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemUid(int pos) {
        // An empty list or a null entry gives uid 0.
        if (getItemCount() == 0) {
            return 0;
        }
        MicUserInfo micInfo = mData.get(pos);
        int uid = 0;
        if (micInfo != null) {
            uid = micInfo.uid;
        }
        return uid;
    }

    @Override
    public MicUserInfo getObjectInfo(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public void notifyDataChanged(List<MicUserInfo> data, boolean clearData) {
        // Appends data, after clearing first when clearData is true; data must not be null,
        // because addAll rejects null.
        if (clearData) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

}
