package com.ixvavex.family.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.family.activity.UserGiftRankFragment;
import com.ixvavex.family.adapter.BaseRankAdapter;
import com.ixvavex.family.model.IRankInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.Util;

/**
 * Row of a user wealth or popularity rank. The total is shown after the gold icon (wealth) or the
 * hot icon (popularity); a popularity row also shows the level badge before its content. A tap
 * opens the user's page.
 */
public class UserGiftRankItemHolder extends BaseRankAdapter.ItemRankHolder<IRankInfo> {

    private final int type;

    /**
     * @param type UserGiftRankFragment.TYPE_WEALTH_RANK or TYPE_POPULARITY_RANK
     */
    public UserGiftRankItemHolder(View itemView, BaseRankAdapter<IRankInfo> adapter, int type) {
        super(itemView, adapter);
        this.type = type;
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        if (adapter == null) {
            return;
        }
        final IRankInfo info = adapter.getItem(position);
        if (info == null) {
            return;
        }
        tv_name.setText(info.getName());
        tv_content.setText(info.getContent());
        Drawable badge = null;
        int iconRes;
        if (type == UserGiftRankFragment.TYPE_POPULARITY_RANK) {
            iconRes = R.drawable.ico_family_small_hot;
            int badgeRes = LevelHelper.getInstance().getPopularityBrandResWithLevel(info.getLevel());
            if (badgeRes > 0) {
                badge = bounded(getContext().getResources().getDrawable(badgeRes));
            }
        } else {
            iconRes = R.drawable.icon_small_gold;
        }
        tv_content.setCompoundDrawables(badge, null, null, null);
        tv_total.setCompoundDrawables(bounded(getContext().getResources().getDrawable(iconRes)), null, null, null);
        tv_total.setText(Util.getNumString(info.getTotal()));
        RankHolderUtil.loadImage(ll_avatar, info.getAvatar(), R.drawable.default_avatar);
        itemView.setOnClickListener(v -> ActivityUtil.startUserInfoActivity(info.getId(), info.getName()));
    }

    private static Drawable bounded(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
