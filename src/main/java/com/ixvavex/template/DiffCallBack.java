/*
 * Supplies RecyclerView's DiffUtil with sizes and item comparisons for an old and a new list of
 * IDiffItem, so it can work out the update steps between them. Both item identity and content
 * equality are decided by equalObject, and a change payload Bundle carries the new item's id.
 */
package com.ixvavex.template;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffCallBack<T extends IDiffItem> extends DiffUtil.Callback {

    private List<T> mOldDatas, mNewDatas;

    public DiffCallBack(List<T> mOldDatas, List<T> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil asks no positions of it and the get calls below
        // are not reached.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    /**
     * 判断新旧item是否表示同一对象
     *
     * @param oldItemPosition 旧数据集的坐标
     * @param newItemPosition 新数据集的坐标
     * @return true表示同一个Item对象.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (mOldDatas.get(oldItemPosition).equalObject(mNewDatas.get(newItemPosition))) {
            return true;
        }
        return false;
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (!mOldDatas.get(oldItemPosition).equalObject(mNewDatas.get(newItemPosition))) {
            return false;
        }
        return true;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        final IDiffItem oldItem = mOldDatas.get(oldItemPosition);
        final IDiffItem newItem = mNewDatas.get(newItemPosition);

        Bundle diffBundle = new Bundle();
        // The new id is stored only when equalObject fails; an empty Bundle is returned as null,
        // which DiffUtil treats as no payload.
        if (!oldItem.equalObject(newItem)) {
            diffBundle.putInt("KEY_ID", newItem.getId());
        }
        if (diffBundle.size() == 0) {
            return null;
        }
        return diffBundle;
    }
}
