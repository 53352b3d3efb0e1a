/*
 * Binds family member rows. Each row shows the member's avatar cropped to a circle and, for three
 * role codes, a coloured role badge. Tapping a row opens that member's profile. The constructor
 * switches off the base adapter's empty and loading states, so only real items are drawn.
 */
package com.ixvavex.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.family.model.FamilyPeopleEntity;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.wigets.LayoutInflater2;

/**
 * 家族人物列表适配器
 */
public class FamilyPeoplesAdapter extends BaseArrayAdapter<FamilyPeopleEntity> {

    /**
     * These are role codes compared with the entity's role string using equals. Any other value,
     * including null, hides the badge.
     */
    private static final String ROLE_HOST = "50";
    private static final String ROLE_HOST_DEPUTY = "45";
    private static final String ROLE_MANAGER = "40";

    public FamilyPeoplesAdapter()
    {
        setHideEmpty(true);
        setHideLoading(true);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 layoutInflater, ViewGroup parent, int viewType) {

        return layoutInflater.inflate(R.layout.item_family_pepople,parent,false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, FamilyPeopleEntity data) {

        if (data == null) {
            return;
        }
        ImageView mIvHead = holder.findViewById(R.id.iv_avatar);
        TextView mTvRole = holder.findViewById(R.id.tv_role_name);

        // The oval placeholder shows while the image loads, and the default avatar replaces it if
        // the load fails.
        Glide.with(context)
                .load(data.getAvatar())
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .transform(new GlideCircleCropTransform(context))
                .into(mIvHead);

        String role = data.getRole();
        // Every branch sets the visibility, background and text because rows are recycled. Without
        // the final else, a row reused from an owner entry would keep the owner badge.
        if (ROLE_HOST.equals(role)) {
            mTvRole.setVisibility(View.VISIBLE);
            mTvRole.setBackgroundResource(R.drawable.btn_round_orange);
            mTvRole.setText(R.string.family_owner);
        } else if (ROLE_HOST_DEPUTY.equals(role)) {
            mTvRole.setVisibility(View.VISIBLE);
            mTvRole.setBackgroundResource(R.drawable.btn_round_purple);
            mTvRole.setText(R.string.family_deputy_owner_name_txt);
        } else if (ROLE_MANAGER.equals(role)) {
            mTvRole.setVisibility(View.VISIBLE);
            mTvRole.setBackgroundResource(R.drawable.btn_round_green);
            mTvRole.setText(R.string.family_manager);
        } else {
            mTvRole.setVisibility(View.GONE);
            mTvRole.setText(null);
        }


        holder.itemView.setOnClickListener(v -> {

            // The user id string goes through CastUtil.parseInt before the profile screen is
            // started, and an empty string is passed as the second argument.
            ActivityUtil.startUserInfoActivity(CastUtil.parseInt(data.getUserId()),"");

        });

    }



}
