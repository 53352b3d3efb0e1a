/*
 * Shows the members of a family ranking, one row per FamilyRankPeopleEntity. Each row has a medal
 * or 1-based rank number, a charm or wealth badge chosen by rankType, a user level badge, an
 * avatar or head wear, a VIP-styled nickname and a score. The adapter owns one list: setDatas
 * replaces its contents, and notifyDataChanged appends to it or, on reload, replaces it; every
 * path then refreshes the whole view. onCreateViewHolder inflates a Holer, onBindViewHolder has it
 * bind the entity at that position and forwards row taps to the inherited listener. Taps on the
 * badges open the charm, wealth or user-level screens.
 */
package com.ixvavex.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.family.model.FamilyRankPeopleEntity;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.Designation;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.NickUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族排行人物列表适配器
 */
public class FamilyRankPeopleListAdapter extends BaseRecyclerViewAdapter<FamilyRankPeopleListAdapter.Holer> implements IDataAdapter<List<FamilyRankPeopleEntity>> {

    /**
     * Never null after construction, because the constructor substitutes an empty list. It is
     * changed in place, so a list passed to the constructor is itself cleared and refilled, and
     * getData returns this same list.
     */
    private List<FamilyRankPeopleEntity> datas;
    private Context mContext;

    /**
     * Zero-based positions of the first three rows; bindData compares pos against them to choose a
     * medal.
     */
    private final int RANK_LEVEL_ONE = 0;
    private final int RANK_LEVEL_TWO = 1;
    private final int RANK_LEVEL_THREE = 2;

    /**
     * Compared with "charm" and "wealth" in bindData. Any other value leaves levelRes at 0 and
     * makes the badge tap do nothing.
     */
    private String rankType;

    public FamilyRankPeopleListAdapter(List<FamilyRankPeopleEntity> datas, Context mContext,String rankType) {
        this.datas = datas;
        this.mContext = mContext;
        this.rankType = rankType;
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    /**
     * A null or empty list leaves the current rows in place, but the view is still refreshed.
     */
    public void setDatas(List<FamilyRankPeopleEntity> datas) {
        if (datas != null && !datas.isEmpty()) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holer onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_rank_people_list, parent, false);
        return new Holer(view);
    }

    @Override
    public void onBindViewHolder(Holer holder, int position) {
        holder.bindData(position);
        // The position captured here is passed to the inherited listener, which is null-checked on
        // every tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void notifyDataChanged(List<FamilyRankPeopleEntity> data, boolean isReload) {
        // On reload the old rows are dropped before the new ones are added. Otherwise the data is
        // appended, so 20 existing rows plus 20 new ones give 40.
        if (isReload) {
            this.datas.clear();
            notifyDataSetChanged();
        }
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<FamilyRankPeopleEntity> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        // Reads the list directly; the constructor guarantees it is not null.
        return datas.size() == 0;
    }

    /**
     * Holds one row's views, looked up once in the constructor. bindData fills them from the outer
     * adapter's list at a given position.
     */
    class Holer extends BaseHolder {

        private ImageView mIvMedal;
        private TextView mTvRankNumber;
        private DynamicAvatarView2 mAvatar;

        private TextView mTvName;
        private ImageView mIvCharm;
        private ImageView mIvUserLevel;
        private TextView mTvScoreTotal;

        public Holer(View itemView) {
            super(itemView);
            mTvRankNumber = itemView.findViewById(R.id.tv_rank_number);
            mIvMedal = itemView.findViewById(R.id.iv_medal);

            mAvatar = itemView.findViewById(R.id.img_avatar);

            mTvName = itemView.findViewById(R.id.tv_name);
            mIvCharm = itemView.findViewById(R.id.iv_charm);
            mIvUserLevel = itemView.findViewById(R.id.iv_user_level);

            mTvScoreTotal = itemView.findViewById(R.id.tv_score_total);
        }

        @Override
        public void bindData(int pos) {
            // pos must be below getItemCount. A null entry returns early and leaves the row as it
            // was last bound.
            FamilyRankPeopleEntity data = FamilyRankPeopleListAdapter.this.datas.get(pos);

            if (data == null) {
                return;
            }

            // 0 means no medal. Only positions 0 to 2 set a resource, so pos 5 keeps 0 and shows
            // "6" instead.
            int medalTop = 0;
            if (pos == RANK_LEVEL_ONE) {
                medalTop = R.mipmap.icon_medal_1;
            } else if (RANK_LEVEL_TWO == pos) {
                medalTop = R.mipmap.icon_medal_2;
            } else if (RANK_LEVEL_THREE == pos) {
                medalTop = R.mipmap.icon_medal_3;
            }

            // Both views get their visibility set in each branch, so a reused holder never shows
            // both the medal and the number.
            if (medalTop > 0) {
                Glide.with(mContext).load(medalTop)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(mIvMedal);
                mIvMedal.setVisibility(View.VISIBLE);
                mTvRankNumber.setVisibility(View.GONE);
            } else {
                mTvRankNumber.setVisibility(View.VISIBLE);
                mTvRankNumber.setText((pos + 1) + "");
                mIvMedal.setVisibility(View.GONE);
            }
            Designation designation = data.getDesignation();
            int levelRes = 0;
            if (designation != null) {
                // The charm badge depends on sex. An empty sex string keeps 0; otherwise the
                // string is parsed as an integer, so it must be numeric.
                if ("charm".equals(rankType)){
                    PopularityInfo popularityInfo = designation.getPopularity();
                    if (popularityInfo!=null){
                        int sex = 0;
                        if (!TextUtil.isEmpty(data.getUserSex())){
                            sex = Integer.parseInt(data.getUserSex());
                        }
                        levelRes = ResUtil.getCharmLevelRes(sex, popularityInfo.level);
                    }
                }else if ("wealth".equals(rankType)){
                    WealthInfo wealthInfo = designation.getWealthInfo();
                    if (wealthInfo!=null){
                        levelRes = ResUtil.getWealthLevelRes(wealthInfo.level);
                    }
                }

                // This runs even when levelRes is still 0, which happens when rankType matches
                // neither case or the matching info is null.
                Glide.with(mContext)
                        .load(levelRes)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(mIvCharm);
                mIvCharm.setOnClickListener(view -> {
                    if ("charm".equals(rankType)) {
                        ActivityUtil.startCharmActivity();
                    } else if ("wealth".equals(rankType)) {
                        ActivityUtil.startLevelActivity();
                    }
                });
            } else {
                // Clears any pending load, the old image and the old click, so a reused holder
                // shows none of another row's badge.
                Glide.clear(mIvCharm);
                mIvCharm.setImageDrawable(null);
                mIvCharm.setOnClickListener(null);
            }

            // The level image is only loaded when a non-empty level string exists. Otherwise the
            // image stays cleared. The level string must be numeric for parseInt.
            Glide.clear(mIvUserLevel);
            mIvUserLevel.setImageDrawable(null);
            UserNormalLevelInfo levelInfo = data.getLevelInfo();
            if (levelInfo != null) {
                String userLevel = levelInfo.getUser_level();
                if (TextUtil.isNotEmpty(userLevel)) {
                    Glide.with(mContext)
                            .load(ResUtil.getLevelRes(Integer.parseInt(userLevel)))
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mIvUserLevel);
                }
            }

            // The listener is set whether or not a level image was loaded.
            mIvUserLevel.setOnClickListener(view -> ActivityUtil.startUserLevelActivity());

            // A non-empty effect_url from the head-wear info replaces the raw head-wear string as
            // the avatar source.
            String avatar = data.getHeadWear();
            final HeadWearInfoEntry headWearInfoEntry = data.getHeadWearInfo();
            if (headWearInfoEntry != null) {
                if (TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url())) {
                    avatar = headWearInfoEntry.getEffect_url();
                }
                // A non-empty props_id that parses to a non-zero number loads the pendant from
                // config by id and md5; props_id must be numeric. Otherwise the avatar is loaded
                // from the raw string, or from the user id when that string is empty.
                if (!TextUtil.isEmpty(headWearInfoEntry.getProps_id()) && Integer.parseInt(headWearInfoEntry.getProps_id()) != 0) {
                    LoadPendantsManager.getInstance().loadHeadWearFromConfig(mAvatar, data.getUserId(), headWearInfoEntry.getProps_id(),headWearInfoEntry.getConfig_md5(), headWearInfoEntry.getEffect_url());
                } else {
                    if (TextUtil.isEmpty(avatar)) {
                        mAvatar.init().setUid(data.getUserId()).loadHeadWearFromUid();
                    } else {
                        mAvatar.init().setUid(data.getUserId()).setHeadRaw(avatar).loadAvatar();
                    }
                }
            } else {
                // Without head-wear info, the same fallback applies: the user id when the raw
                // string is empty, otherwise the raw string.
                if (TextUtil.isEmpty(avatar)) {
                    mAvatar.init().setUid(data.getUserId()).loadHeadWearFromUid();
                } else {
                    mAvatar.init().setUid(data.getUserId()).setHeadRaw(avatar).loadAvatar();
                }
            }
            NickUtil.setVipNick(mTvName, data.getUserName(), data.getVipInfoEntry());

            // The score string is shown exactly as it arrives from the entity.
            mTvScoreTotal.setText(data.getScore());
        }

    }
}
