/*
 * Binds one IRankInfo from the adapter into the inherited row views tv_name, tv_content, tv_total
 * and ll_avatar; the avatar is loaded through RankHolderUtil, with the default avatar as both
 * placeholder and error picture.
 */
package com.ixvavex.family.utils;

import android.view.View;

import com.ixvavex.R;
import com.ixvavex.family.adapter.BaseRankAdapter;
import com.ixvavex.family.model.IRankInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.Util;

/**
 * Rank row of a user: avatar, name, content line and total. A tap opens the user's page.
 */
public class SimpleRankItemHolder extends BaseRankAdapter.ItemRankHolder<IRankInfo> {

    public SimpleRankItemHolder(View itemView, BaseRankAdapter<IRankInfo> adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        // With no adapter or no item at this position, the row is left as super.bindData left it.
        if (adapter == null) {
            return;
        }
        final IRankInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }
        tv_name.setText(info.getName());
        tv_content.setText(info.getContent());
        tv_total.setText(Util.getNumString(info.getTotal()));
        RankHolderUtil.loadImage(ll_avatar, info.getAvatar(), R.drawable.default_avatar);
        // info is final, so the lambda opens the page of the item bound now; each bind replaces
        // the listener.
        itemView.setOnClickListener(v -> ActivityUtil.startUserInfoActivity(info.getId(), info.getName()));
    }
}
