/*
 * Binds each family in a ranking list to an item_rank_family row. The row shows a medal image for
 * the first three positions and a 1-based rank number for the rest. It also shows the family's
 * cover, id, name, optional description, member count and hot value. The base adapter calls
 * onCreateItemView to inflate a row and onBindView to fill it. Each row has two click paths: the
 * more button opens a report action for the family id through ReportMannager, and the view with id
 * button forwards the row position to the listener given to setOnItemClickListener.
 */
package com.ixvavex.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

/**
 * 家族排行榜适配器
 */
public class FamilyRankAdapter extends BaseArrayAdapter<FamilyInfoEntity> {

    /**
     * Optional, and null until setOnItemClickListener is called; while it is null, taps on a row's
     * button do nothing.
     */
    private RecyclerViewItemClick mOnItemClickListener;
    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 layoutInflater, ViewGroup parent, int viewType) {

        return layoutInflater.inflate(R.layout.item_rank_family, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, FamilyInfoEntity data) {
        // Each branch hides the view the other branch uses, so a row shows either the medal or the
        // number, never both.
        if (position < 3) {
            holder.setVisibility(R.id.tv_medal_number, false);
            ImageView mIvMedal = holder.findViewById(R.id.iv_medal, true);
            // Only positions 0, 1 and 2 reach this switch, so the default case is position 2 and
            // gets the third medal.
            switch (position) {
                case 0:
                    mIvMedal.setImageResource(R.mipmap.icon_medal_1);
                    break;
                case 1:
                    mIvMedal.setImageResource(R.mipmap.icon_medal_2);
                    break;
                default:
                    mIvMedal.setImageResource(R.mipmap.icon_medal_3);
                    break;
            }
        } else {
            holder.setVisibility(R.id.iv_medal, false);
            TextView mTvMedalNumber = holder.findViewById(R.id.tv_medal_number, true);
            // The rank text is 1-based: position 3 shows "4".
            mTvMedalNumber.setText(String.valueOf((position + 1)));
        }

        // The same default_image is shown while the cover loads and when the load fails.
        Glide.with(context)
                .load(data.getFamilyCover())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.findImageById(R.id.iv_family_round_cover));

        holder.setText(R.id.tv_family_id, data.getFamilyId());
        holder.setText(R.id.tv_family_name, data.getFamilyName());
        holder.setText(R.id.tv_family_dec, data.getFamilyDec());
        // The description view is hidden when the description is empty, so no blank line is left
        // in the row.
        holder.setVisibility(R.id.tv_family_dec, TextUtil.isNotEmpty(data.getFamilyDec()));

        holder.setText(R.id.tv_family_people, String.valueOf(data.getFamilyCurrentPeoples()));
        holder.setText(R.id.tv_family_hot, String.valueOf(data.getFamilyHotValue()));

        holder.findViewById(R.id.ib_action_more).setOnClickListener(v -> onReportClick(data.getFamilyId()));

        // The position is captured at bind time, but the listener is read at click time, so a
        // listener set after binding still gets clicks.
        holder.findViewById(R.id.button).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }


    /**
     * The fixed value 4 is passed unchanged as the first argument of showReportAction, together
     * with the family id.
     */
    private void onReportClick(String familyId) {
        int active = 4;
        ReportMannager.getInstance().showReportAction(active, familyId);
    }


}
