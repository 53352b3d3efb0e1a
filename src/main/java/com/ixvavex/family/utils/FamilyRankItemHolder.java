/*
 * Fills a rank row from a FamilyInfo after the base holder has bound the position, using the
 * inherited adapter and the tv_name, tv_content, tv_total and ll_avatar views.
 */
package com.ixvavex.family.utils;

import android.view.View;

import com.ixvavex.R;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.adapter.BaseRankAdapter;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.util.Util;

/**
 * Row of the family rank: picture, name, title line and rank value. A tap opens the family.
 */
public class FamilyRankItemHolder extends BaseRankAdapter.ItemRankHolder<FamilyInfo> {

    public FamilyRankItemHolder(View itemView, BaseRankAdapter<FamilyInfo> adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        // Without an adapter or an item, only what super.bindData set stays on the row.
        if (adapter == null) {
            return;
        }
        final FamilyInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }
        tv_name.setText(info.name);
        tv_content.setText(info.familyTitle);
        tv_total.setText(Util.getNumString(info.values));
        RankHolderUtil.loadImage(ll_avatar, info.pic, R.mipmap.ic_rank_family_def);
        // Set on every bind, so a reused row opens the family it now shows.
        itemView.setOnClickListener(v -> FamilyDetailsActivity.startActivity(v.getContext(), info.id));
    }
}
