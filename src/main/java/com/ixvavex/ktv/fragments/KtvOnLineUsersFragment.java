/*
 * Shows the users currently online in a KTV room as a list ranked by room role and several levels.
 * After the view is created the fragment registers with EventBus, sets up the adapter and an
 * UpdateHandler, and asks for a first refresh 350 ms later. Each UPDATE_ONLIVE_USERS event asks
 * again. UpdateHandler throttles these requests on the main looper. When its message runs, it
 * reads Agora.inst.getOnlineUsers(), sorts the list, passes it to UserAdapter and picks the next
 * throttle interval from the list size. UserAdapter keeps its own copy of the rows and forwards
 * row clicks to the listener given through setOnItemClickListener.
 */
package com.ixvavex.ktv.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KtvOnLineUsersFragment extends BaseFragment {

    /**
     * Created in each onViewCreated around the current adapter; onDestroy drops its pending
     * refresh messages.
     */
    private UpdateHandler mUpdateHandler;
    private UserAdapter mAdapter;
    /**
     * Kept here so a listener set before the view exists is still handed to the adapter in
     * onViewCreated.
     */
    private Action1<UserInfo> mOnItemClickListener;

    /**
     * Returns this for chaining; if the adapter does not exist yet, onViewCreated applies the
     * listener later.
     */
    public KtvOnLineUsersFragment setOnItemClickListener(Action1<UserInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_online_users, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created more than once for the same fragment instance, and EventBus
        // throws if a subscriber registers twice, so registration is skipped when already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter outlives a recreated view, so rows already loaded are kept until the next
        // refresh.
        if (mAdapter == null) {
            mAdapter = new UserAdapter();
        }
        mUpdateHandler = new UpdateHandler(mAdapter);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
        postDelayed(() -> mUpdateHandler.updateData(), 350);
    }

    /**
     * Only events of type UPDATE_ONLIVE_USERS trigger a refresh. EventBus delivers
     * onEventMainThread on the main thread.
     */
    public void onEventMainThread(EventData evt) {
        if (evt != null && evt.type == ShowEvent.UPDATE_ONLIVE_USERS) {
            mUpdateHandler.updateData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending refresh message so handleMessage does not touch the adapter after
        // the fragment is destroyed.
        mUpdateHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Coalesces refresh requests: while one message is pending, further updateData calls return
     * early, since that message reads the latest online list when it runs anyway.
     */
    private static class UpdateHandler extends Handler {
        private boolean mIsUpdating;
        private final UserAdapter mAdapter;
        /**
         * Starts at 1000 ms; after each refresh it is reset from the list size in handleMessage.
         */
        private long mUpdateInterval;
        /**
         * Time the last refresh was scheduled, not when it ran; 0 means no refresh has been
         * scheduled yet.
         */
        private long mLastUpdateTime;

        private UpdateHandler(UserAdapter adapter) {
            // Bound to the main looper so sorting, setData and notifyDataSetChanged all run on the
            // UI thread.
            super(Looper.getMainLooper());
            mAdapter = adapter;
            mUpdateInterval = 1000;
        }

        public void updateData() {
            if (mIsUpdating) {
                return;
            }
            if (mLastUpdateTime == 0) {
                sendEmptyMessageDelayed(1, 0);
            } else if (System.currentTimeMillis() - mLastUpdateTime < mUpdateInterval) {
                // Waits out the rest of the interval; for example, with an 8000 ms interval and
                // the last refresh scheduled 3000 ms ago, the message is delayed 5000 ms.
                sendEmptyMessageDelayed(1, mUpdateInterval - (System.currentTimeMillis() - mLastUpdateTime));
            } else {
                sendEmptyMessageDelayed(1, 0);
            }
            mIsUpdating = true;
            mLastUpdateTime = System.currentTimeMillis();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.what is not checked; every message handled here performs one full refresh.
            List<UserInfo> onlineUsers = Agora.inst.getOnlineUsers();
            // 按房间权限，贵族，vip等级，财富，魅力，等级排序
            Collections.sort(onlineUsers, (o1, o2) -> {
                // 用户的在房间中的权限
                int role1 = CastUtil.parseInt(o1.getCurrentRoomRole());
                if (role1 <= 10) {
                    // 普通用户及非法值视为0
                    role1 = 0;
                }
                int role2 = CastUtil.parseInt(o2.getCurrentRoomRole());
                if (role2 <= 10) {
                    // 普通用户及非法值视为0
                    role2 = 0;
                }
                // Descending order: roles above 10 keep their value, so "50" sorts before "40",
                // while "10" and unparsable roles all tie at 0.
                int res = Integer.compare(role2, role1);
                // 相同的条件下，再判定贵族等级
                if (res == 0) {
                    // A noble level counts only when the user shows it; a hidden noble ranks like
                    // a user with no noble level.
                    int nobleLevel1 = o1.isShowedNoble() ? o1.getNobleLevel() : 0;
                    int nobleLevel2 = o2.isShowedNoble() ? o2.getNobleLevel() : 0;
                    res = Integer.compare(nobleLevel2, nobleLevel1);
                }
                if (res == 0) {
                    // 判定vip等级
                    int vipLevel1 = o1.getVipInfoEntry() != null ? Math.max(o1.getVipInfoEntry().getVipLevel(), 0) : 0;
                    int vipLevel2 = o2.getVipInfoEntry() != null ? Math.max(o2.getVipInfoEntry().getVipLevel(), 0) : 0;
                    res = Integer.compare(vipLevel2, vipLevel1);
                }
                if (res == 0) {
                    // Wealth levels have a floor of 1, so missing wealth, level 0 and level 1 all
                    // tie.
                    int wealthLevel1 = o1.getWealth() != null ? Math.max(o1.getWealth().level, 1) : 1;
                    int wealthLevel2 = o2.getWealth() != null ? Math.max(o2.getWealth().level, 1) : 1;
                    res = Long.compare(wealthLevel2, wealthLevel1);
                }
                if (res == 0) {
                    int charmLevel1 = o1.getPopularity() != null ? Math.max(o1.getPopularity().level, 1) : 1;
                    int charmLevel2 = o2.getPopularity() != null ? Math.max(o2.getPopularity().level, 1) : 1;
                    res = Long.compare(charmLevel2, charmLevel1);
                }
                if (res == 0) {
                    // The user level arrives as a string and is parsed before the floor of 1 is
                    // applied.
                    int level1 = o1.getUserNormalLevelInfo() != null ? Math.max(CastUtil.parseInt(o1.getUserNormalLevelInfo().getUser_level()), 1) : 1;
                    int level2 = o2.getUserNormalLevelInfo() != null ? Math.max(CastUtil.parseInt(o2.getUserNormalLevelInfo().getUser_level()), 1) : 1;
                    res = Integer.compare(level2, level1);
                }
                // Users equal on every criterion return 0, and Collections.sort is stable, so they
                // keep the order of the source list.
                return res;
            });
            mAdapter.setData(onlineUsers);
            // Cleared only after the adapter has the new data, so the next updateData call
            // schedules a fresh message.
            mIsUpdating = false;
            final int userCount = onlineUsers.size();
            // Small rooms refresh almost at once, large ones less often: 5 users give 100 ms, 50
            // users 8000 ms and 300 users 13000 ms between scheduled refreshes.
            if (userCount < 10) {
                mUpdateInterval = 100;
            } else if (userCount < 100) {
                mUpdateInterval = 8000;
            } else {
                mUpdateInterval = 13000;
            }
        }
    }

    private static class UserAdapter extends RecyclerView.Adapter<BaseHolder2> {

        private final List<UserInfo> mData;
        private Action1<UserInfo> mOnItemClickListener;

        public UserAdapter() {
            mData = new ArrayList<>();
        }

        public void setOnItemClickListener(Action1<UserInfo> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        /**
         * Clears and refills its own list, so later changes to the source list do not show until
         * the next setData; notifyDataSetChanged rebinds every row.
         */
        private void setData(List<UserInfo> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_online_user, parent, false);
            return new BaseHolder2(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull BaseHolder2 holder, int position) {
            final UserInfo info = mData.get(position);

            final DynamicAvatarView2 avatarView = (DynamicAvatarView2) holder.findViewById(R.id.dav_avatar);

            final NickTextView nickTextView = (NickTextView) holder.findViewById(R.id.tv_nickname);
            nickTextView.setNick(new NickTextView.Nick(info));

            String role = info.getCurrentRoomRole();
            // Maps role codes "10", "30", "40", "45" and "50" to their icons; any other value gets
            // a transparent resource so a recycled row never keeps an old icon.
            holder.setImageResource(R.id.iv_role, "10".equals(role) ? R.mipmap.icon_ordinary : "30".equals(role) ? R.mipmap.icon_control : "40".equals(role) ? R.mipmap.icon_admin : "45".equals(role) ? R.mipmap.icon_the_deputy : "50".equals(role) ? R.mipmap.icon_the_main : R.color.transparent);

            PopularityInfo popularityInfo = info.getPopularity();
            // A missing popularity defaults to charm level 1; unlike the sort, a level the server
            // supplies is passed through unclamped.
            int charmLevel = popularityInfo != null ? popularityInfo.level : 1;
            holder.setImageResource(R.id.iv_charm_level, ResUtil.getCharmLevelRes(info.getSex(), charmLevel));

            WealthInfo wealth = info.getWealth();
            holder.setImageResource(R.id.iv_wealth_level, ResUtil.getWealthLevelRes(wealth != null ? wealth.level : 1));

            // The singer badge is hidden for level 0 or below, but its image resource is still set
            // in every case.
            holder.setVisibility(R.id.iv_singer_level, info.getSingerLevel() > 0);
            holder.setImageResource(R.id.iv_singer_level, ResUtil.getSingerLevelRes(info.getSingerLevel()));

            UserNormalLevelInfo normalLevelInfo = info.getUserNormalLevelInfo();
            holder.setImageResource(R.id.iv_user_level, ResUtil.getLevelRes(normalLevelInfo != null ? CastUtil.parseInt(normalLevelInfo.getUser_level()) : 1));

            HeadWearInfoEntry headWearInfoEntry = info.getHeadWearInfoEntry();
            // With head-wear info the pendant loads from that entry's config; otherwise the avatar
            // view loads head-wear and avatar by uid itself.
            if (headWearInfoEntry != null) {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(avatarView, info.getUid(), headWearInfoEntry.getProps_id(), headWearInfoEntry.getConfig_md5(), headWearInfoEntry.getEffect_url());
            } else {
                avatarView.init().setUid(info.getUid()).loadHeadWearFromUid();
                avatarView.loadAvatar();
            }

            ImageView nobleMedalView = (ImageView) holder.findViewById(R.id.iv_noble_medal);
            // The badge image is fetched from the app's noble image set, with the local medal
            // resource as both placeholder and error image; setting GONE otherwise clears medals
            // from recycled rows.
            if (info.isShowedNoble() && info.getNobleLevel() > 0) {
                Glide.with(holder.getContext()).load(AppApplication.get().getNobleImages(info.getNobleLevel()).getLevelBadge()).placeholder(ResUtil.getNobleMedalRes(info.getNobleLevel())).error(ResUtil.getNobleMedalRes(info.getNobleLevel())).into(nobleMedalView);
                nobleMedalView.setVisibility(View.VISIBLE);
            } else {
                nobleMedalView.setVisibility(View.GONE);
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
