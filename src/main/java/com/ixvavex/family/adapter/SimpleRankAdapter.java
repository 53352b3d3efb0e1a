/*
 * Gives BaseRankAdapter a default row layout and three further ones, and wraps whichever layout id
 * the base class picks in a SimpleRankItemHolder.
 */
package com.ixvavex.family.adapter;

import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.family.model.IRankInfo;
import com.ixvavex.family.utils.SimpleRankItemHolder;
import com.ixvavex.util.BaseHolder;

public class SimpleRankAdapter extends BaseRankAdapter<IRankInfo> {

    @Override
    protected int getDefaultItemLayout() {
        return R.layout.item_simple_rank;
    }

    @Override
    protected int getOneItemLayout() {
        return R.layout.item_simple_rank_one;
    }

    @Override
    protected int getTwoItemLayout() {
        return R.layout.item_simple_rank_two;
    }

    @Override
    protected int getThreeItemLayout() {
        return R.layout.item_simple_rank_three;
    }

    /**
     * One holder class serves every layout, and it receives this adapter as its second argument.
     */
    @Override
    protected BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId) {
        return new SimpleRankItemHolder(inflate(parent.getContext(), layoutId),this);
    }
}
