package com.ixvavex.family.activity;

import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.family.adapter.BaseRankAdapter;
import com.ixvavex.util.BaseHolder;

/**
 * Default adapter of RankFragment: the simple rank layouts for the top three and the other rows,
 * each bound by a plain ItemRankHolder (rank number, size and background only). RankFragment
 * subclasses replace layouts and holders through its hooks. Not the family list adapter of
 * com.ixvavex.family.adapter, which has the same simple name.
 */
public class FamilyRankAdapter<T> extends BaseRankAdapter<T> {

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

    @Override
    protected BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId) {
        return new ItemRankHolder<>(inflate(parent.getContext(), layoutId), this);
    }
}
