/*
 * Binds rows of a ranking of users who praised a work. The avatar and the uid used for profile
 * links come from the UserInfo that MiniUserMgr returns for the row's user id. The nickname, noble
 * state and level icons come from the WorkPraiseUser itself. The avatar and nickname open the
 * profile, and each level icon opens its own level screen.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.WorkPraiseUser;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

public class WorkPraiseRankAdapter extends BaseArrayAdapter<WorkPraiseUser> {

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_work_praise_rank, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, WorkPraiseUser workPraiseUser) {
        // getNonNullUser is relied on for an object, so getAvatarUrl and getUid are called without
        // a null check.
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(workPraiseUser.getUserId());
        ImageView iv_avatar = (ImageView) holder.findViewById(R.id.iv_avatar);
        // CenterCrop runs before GlideCircleCropTransform, so the circle is cut from an already
        // centre-cropped image.
        Glide.with(context)
                .load(userInfo.getAvatarUrl())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(iv_avatar);
        iv_avatar.setOnClickListener(v -> UserInfoActivity.startActivity(context, userInfo.getUid()));

        NickTextView tv_nick = (NickTextView) holder.findViewById(R.id.tv_nickname);
        // Counts as hidden only when noble info exists and reports isHidden; missing info means
        // not hidden.
        boolean hiddenNoble = workPraiseUser.getNobleInfo() != null && workPraiseUser.getNobleInfo().isHidden();
        tv_nick.setNick(
                new NickTextView.Nick(workPraiseUser.getVipLevel(),
                        workPraiseUser.getNobleLevel(),
                        workPraiseUser.getUserNick(),
                        hiddenNoble)
                        .showNobleMedal(true)
        );
        tv_nick.setOnClickListener(v -> UserInfoActivity.startActivity(context, userInfo.getUid()));

        ImageView iv_popularity_level = (ImageView) holder.findViewById(R.id.iv_popularity_level);
        // The charm icon depends on both the user's sex and popularity level.
        iv_popularity_level.setImageResource(ResUtil.getCharmLevelRes(workPraiseUser.getUserSex(), workPraiseUser.getPopularityLevel()));
        iv_popularity_level.setOnClickListener(v -> ActivityUtil.startCharmActivity());

        ImageView iv_singer_level = (ImageView) holder.findViewById(R.id.iv_singer_level);
        iv_singer_level.setImageResource(ResUtil.getSingerLevelRes(workPraiseUser.getSingerLevel()));
        // A singer level of 0 or less hides the icon, though its resource is still set first.
        iv_singer_level.setVisibility(workPraiseUser.getSingerLevel() <= 0 ? View.GONE : View.VISIBLE);
        iv_singer_level.setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());

        ImageView iv_user_level = (ImageView) holder.findViewById(R.id.iv_user_level);
        iv_user_level.setImageResource(ResUtil.getLevelRes(workPraiseUser.getUserLevel()));
        iv_user_level.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());
    }
}
