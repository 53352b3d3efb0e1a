/*
 * Lists a VIP group's members and lets the group owner remove them. start serializes the member
 * list to JSON in the intent, and onCreate parses it back into MemberAdapter, so the screen shows
 * the list as passed in rather than fetching it. Row clicks open the user's profile; the more
 * button, shown only to the owner on non-owner rows, leads through a bottom menu and a
 * confirmation dialog to removal. Removal updates the local list, sends the delete request and
 * posts a code 6 GroupEvent so VipGroupListActivity lowers its member count.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.event.GroupEvent;
import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.model.VipGroupUser;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VipGroupMemberActivity extends BaseActivity {

    /**
     * The list travels as a JSON string extra, and ownerId decides who sees the remove option.
     */
    public static void start(Context context, long groupId, int ownerId, List<VipGroupUser> dataList) {
        Intent intent = new Intent(context, VipGroupMemberActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("extra_data", JSON.toJson(dataList));
        intent.putExtra("owner_id", ownerId);
        context.startActivity(intent);
    }

    private long mGroupId;
    private MemberAdapter mAdapter;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_vip_group_member);

        // Missing extras fall back to 0 for both the group id and the owner id.
        mGroupId = getIntent().getLongExtra("group_id", 0);
        String jsonList = getIntent().getStringExtra("extra_data");
        int ownerId = getIntent().getIntExtra("owner_id", 0);
        List<VipGroupUser> dataList = JSON.arrayParse(jsonList, VipGroupUser.class);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new MemberAdapter(ownerId);
        mAdapter.setData(dataList);
        // Both the row and the more button report through this one listener; onItemClick tells
        // them apart by view id.
        mAdapter.setOnClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(recyclerView);
    }

    /**
     * The position is the adapter index captured when the row was bound.
     */
    private void onItemClick(View view, Integer position) {
        if (view.getId() == R.id.ib_more) {
            showMenuDialog(position);
        } else {
            VipGroupUser user = mAdapter.getItem(position);
            UserInfoActivity.startActivity(getContext(), user.getUid());
        }
    }

    /**
     * Menu index 0 is removal; index 1, cancel, only dismisses the dialog.
     */
    private void showMenuDialog(int position) {
        BottomMenuDialog.newInstance(new int[]{
                R.string.remove_group_member,
                R.string.cancel
        }).setLightStatus(true).setOnMenuClickListener((dialog, which, menu) -> {
            dialog.dismiss();

            if (which == 0) {
                showDeleteDialog(position);
            }
        }).show(this);
    }

    private void showDeleteDialog(int position) {
        new AlertDialog3.Builder(true).setMessage(R.string.remove_group_member_hint)
                .setPositiveButton(R.string.ok, view -> {
                    // The row is removed locally before the request is sent, and call() gets no
                    // callback, so the list does not wait for the server reply.
                    VipGroupUser user = mAdapter.remove(position);
                    SongDataMgr3
                            .with(getContext())
                            .groupDelGroupMember(mGroupId, user.getUid())
                            .call();
                    // The event carries the group id and the removed user as JSON; code 6 is what
                    // VipGroupListActivity reads as one fewer member.
                    EventBus.getDefault().post(new GroupEvent(6, mGroupId, JSON.toJson(user)));
                })
                .show(this);
    }

    /**
     * Owns a private copy of the member list and binds each VipGroupUser to one row layout.
     */
    static class MemberAdapter extends BaseAdapter2 {
        private final List<VipGroupUser> mData;
        /**
         * Computed once at construction by comparing the last signed-in uid with the owner id.
         */
        private final boolean mIsOwner;
        private final int mOwnerId;
        private Action2<View, Integer> mOnClickListener;

        public MemberAdapter(int ownerId) {
            super();
            mIsOwner = Configure.ins().getLastUid() == ownerId;
            mData = new ArrayList<>();
            mOwnerId = ownerId;
        }

        public MemberAdapter setOnClickListener(Action2<View, Integer> onClickListener) {
            mOnClickListener = onClickListener;
            return this;
        }

        /**
         * Copies the given entries into the adapter's own list; null just clears it.
         */
        public void setData(List<VipGroupUser> dataList) {
            mData.clear();
            if (dataList != null) {
                mData.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_group_member_user, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            VipGroupUser user = mData.get(position);
            holder.setText(R.id.tv_id, "ID: " + user.getUid());
            TextView tvNickname = (TextView) holder.findViewById(R.id.tv_nickname);
            tvNickname.setText(user.getNickname());
            // VIP members get a red nickname and a visible medal; everyone else gets dark grey
            // text and no medal.
            tvNickname.setTextColor(Color.parseColor(user.isVIP() ? "#e91c28" : "#333333"));
            holder.findImageById(R.id.iv_vip)
                    .setImageResource(ResUtil.getVipMedalRes(user.getVipLevel()));
            holder.findImageById(R.id.iv_vip).setVisibility(user.isVIP() ? View.VISIBLE : View.GONE);
            ImageView imageView = holder.findImageById(R.id.iv_avatar);
            // The avatar is loaded as a circle, with a circle drawable sized to the image view's
            // width used as both placeholder and error image.
            GlideCircleCropTransform transform = new GlideCircleCropTransform(context);
            Glide.with(context)
                    .load(user.getAvatar())
                    .transform(transform)
                    .error(holder.getCircleDrawable(imageView.getWidth()))
                    .placeholder(holder.getCircleDrawable(imageView.getWidth()))
                    .into(imageView);

            // Popularity and wealth levels are read through a supplier, with 1 as the fallback
            // value.
            int popularityLevel = ObjUtil.requireNonNull(() -> user.getDesignation().getPopularity().level, 1);
            int wealthLevel = ObjUtil.requireNonNull(() -> user.getDesignation().getWealth().level, 1);
            holder.setImageResource(R.id.iv_popularity, ResUtil.getCharmLevelRes(user.getSex(), popularityLevel));
            holder.setImageResource(R.id.iv_wealth, ResUtil.getWealthLevelRes(wealthLevel));
            holder.setImageResource(R.id.iv_level, ResUtil.getLevelRes(CastUtil.parseInt(user.getUserLevel())));
            int singerLevel = user.getSingerLevel();
            // The singer badge shows only for a level above 0.
            holder.setVisibility(R.id.iv_singer_level, singerLevel > 0);
            holder.setImageResource(R.id.iv_singer_level, ResUtil.getSingerLevelRes(singerLevel));

            // The group-lord badge marks the row whose uid equals the owner id.
            holder.setVisibility(R.id.cv_group_lord, user.getUid() == mOwnerId);
            holder.itemView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onAction(v, position);
                }
            });
            // The more button is shown only when the viewer owns the group and the row is not the
            // owner, so the owner cannot remove themselves.
            holder.setVisibility(R.id.ib_more, mIsOwner && user.getUid() != mOwnerId);
            holder.findViewById(R.id.ib_more).setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onAction(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Throws for an index outside the list, per List.remove; the full refresh rebinds every
         * row so click positions match the shortened list.
         */
        public VipGroupUser remove(int position) {
            VipGroupUser user = mData.remove(position);
            notifyDataSetChanged();
            return user;
        }

        public VipGroupUser getItem(int position) {
            return mData.get(position);
        }
    }
}
