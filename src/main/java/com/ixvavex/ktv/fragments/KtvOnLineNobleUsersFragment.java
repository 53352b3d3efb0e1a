/*
 * Lists online noble users in a RecyclerView. While the fragment is registered on EventBus, each
 * UPDATE_ONLIVE_USERS event whose user count differs from the shown count asks UpdateHandler for a
 * reload. The handler throttles these requests and, on the main looper, reads the users from
 * Agora.inst, sorts them, passes them to UserAdapter and picks the next throttle interval from the
 * list size. A click listener may be set before or after the view exists; the fragment keeps it
 * and passes it to the adapter. onDestroy drops pending reloads and unregisters from EventBus.
 */
package com.ixvavex.ktv.fragments;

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
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Online noble users from Agora.inst, sorted by noble level with the highest first. The list is
 * reloaded through a throttled handler when event UPDATE_ONLIVE_USERS arrives.
 */
public class KtvOnLineNobleUsersFragment extends BaseFragment {

    private UserAdapter mAdapter;
    private UpdateHandler mUpdateHandler;
    private Action1<UserInfo> mOnItemClickListener;

    /**
     * If no view exists yet the listener is only stored, and onViewCreated passes it on; it
     * returns this for chaining.
     */
    public KtvOnLineNobleUsersFragment setOnItemClickListener(Action1<UserInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_online_noble_users, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard keeps a recreated view from registering the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter survives view recreation, so rows loaded earlier stay until the next reload.
        if (mAdapter == null) {
            mAdapter = new UserAdapter();
        }
        mUpdateHandler = new UpdateHandler(mAdapter);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        // A new handler has mLastUpdateTime 0, so this first load is posted with no delay.
        mUpdateHandler.updateData();
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        rv.setAdapter(mAdapter);
    }


    /**
     * EventBus calls methods with this name on the main thread, so the handler and adapter are
     * touched only there.
     */
    public void onEventMainThread(EventData data) {
        if (data != null && data.type == ShowEvent.UPDATE_ONLIVE_USERS) {
            // Only a change in the count triggers a reload; a list that changes but keeps its size
            // is not reloaded by this event.
            if (Agora.inst.getOnlineNobleUserLength() != mAdapter.getItemCount()) {
                mUpdateHandler.updateData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending reload messages are removed so handleMessage does not fill the adapter after the
        // fragment is destroyed.
        mUpdateHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    // Reloads the online noble users, at most once per mUpdateInterval
    private static class UpdateHandler extends Handler {

        private final UserAdapter mAdapter;
        /**
         * True from scheduling until handleMessage runs; requests made in between are ignored and
         * merge into the one pending reload.
         */
        private boolean mIsUpdating;
        /**
         * Time the last reload was scheduled, not when it ran; 0 means none yet.
         */
        private long mLastUpdateTime;
        /**
         * Starts at 1000 ms and is reset after each reload from the list size.
         */
        private long mUpdateInterval;

        private UpdateHandler(UserAdapter adapter) {
            super(Looper.getMainLooper());
            mAdapter = adapter;
            mUpdateInterval = 1000;
        }
        /**
         * Example: with an interval of 1000 ms and the last reload scheduled 300 ms ago, the
         * message is posted with a delay of 1000 - 300 = 700 ms; after 1000 ms or more it is
         * posted at once.
         */
        public void updateData() {
            if (mIsUpdating) return;
            if (mLastUpdateTime == 0) {
                sendEmptyMessageDelayed(1, 0);
            } else {
                if ((System.currentTimeMillis() - mLastUpdateTime) < mUpdateInterval) {
                    sendEmptyMessageDelayed(1, mUpdateInterval - (System.currentTimeMillis() - mLastUpdateTime));
                } else {
                    sendEmptyMessageDelayed(1, 0);
                }
            }
            mIsUpdating = true;
            mLastUpdateTime = System.currentTimeMillis();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            List<UserInfo> list = Agora.inst.getOnlineNobleUsers();
            // Sorts the returned list in place; o2 is compared before o1, so the highest noble
            // level comes first.
            Collections.sort(list, (o1, o2) -> ObjUtil.compare(o2.getNobleLevel(), o1.getNobleLevel()));
            mAdapter.setData(list);
            mIsUpdating = false;
            int length = list.size();
            // Small lists reload quickly: 5 users give 100 ms, 50 users give 8000 ms and 150 users
            // give 13000 ms.
            if (length < 10) {
                mUpdateInterval = 100;
            } else if (length < 100) {
                mUpdateInterval = 8000;
            } else {
                mUpdateInterval = 13000;
            }
        }
    }


    private static class UserAdapter extends RecyclerView.Adapter<BaseHolder2> {

        /**
         * setData copies the elements into this list, so later changes to the caller's list do not
         * change the rows until the next setData.
         */
        private final List<UserInfo> mData = new ArrayList<>();

        private Action1<UserInfo> mOnItemClickListener;

        public void setOnItemClickListener(Action1<UserInfo> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        private void setData(List<UserInfo> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ktv_noble_user, parent, false);
            return new BaseHolder2(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder2 holder, int position) {
            final UserInfo info = mData.get(position);
            DynamicAvatarView2 avatarView = holder.findViewById(R.id.dav_avatar);
            NickTextView nickTextView = holder.findViewById(R.id.tv_nickname);
            nickTextView.setNick(new NickTextView.Nick(info));
            String roomRole = info.getCurrentRoomRole();
            // Room role codes 10, 30, 40, 45 and 50 each pick an icon; any other value, null
            // included, sets the transparent color resource.
            holder.setImageResource(R.id.iv_role, "10".equals(roomRole) ? R.mipmap.icon_ordinary : "30".equals(roomRole) ? R.mipmap.icon_control : "40".equals(roomRole) ? R.mipmap.icon_admin : "45".equals(roomRole) ? R.mipmap.icon_the_deputy : "50".equals(roomRole) ? R.mipmap.icon_the_main : R.color.transparent);

            PopularityInfo charmInfo = info.getPopularity();
            // Missing charm, wealth or user-level info is shown as level 1.
            int charmLevel = 1;
            if (charmInfo != null) {
                charmLevel = charmInfo.level;
            }
            holder.setImageResource(R.id.iv_charm_level, ResUtil.getCharmLevelRes(info.getSex(), charmLevel));
            WealthInfo wealthInfo = info.getWealth();
            int wealthLevel = 1;
            if (wealthInfo != null) {
                wealthLevel = wealthInfo.level;
            }
            holder.setImageResource(R.id.iv_wealth_level, ResUtil.getWealthLevelRes(wealthLevel));
            // The singer icon is hidden at level 0 or below, though its image is still set.
            holder.setVisibility(R.id.iv_singer_level, info.getSingerLevel() > 0);
            holder.setImageResource(R.id.iv_singer_level, ResUtil.getSingerLevelRes(info.getSingerLevel()));
            UserNormalLevelInfo normalLevelInfo = info.getUserNormalLevelInfo();
            int userLevel = 1;
            if (normalLevelInfo != null) {
                userLevel = CastUtil.parseInt(normalLevelInfo.getUser_level());
            }
            holder.setImageResource(R.id.iv_user_level, ResUtil.getLevelRes(userLevel));

            HeadWearInfoEntry head = info.getHeadWearInfoEntry();
            // With head wear data the pendant loads from its config; otherwise the view looks it
            // up by uid and then loads the avatar.
            if (head != null) {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(avatarView, info.getUid(), head.getProps_id(), head.getConfig_md5(), head.getEffect_url());
            } else {
                avatarView.init().setUid(info.getUid())
                        .loadHeadWearFromUid();
                avatarView.loadAvatar();
            }
            ImageView nobleMedal = holder.findViewById(R.id.iv_noble_medal);
            // The medal shows only when the noble level is visible and above 0; Glide loads the
            // badge image and uses the local medal for that level as placeholder and error image.
            if (info.isShowedNoble() && info.getNobleLevel() > 0) {
                Glide.with(holder.getContext()).load(AppApplication.get().getNobleImages(info.getNobleLevel()).getLevelBadge()).placeholder(ResUtil.getNobleMedalRes(info.getNobleLevel())).error(ResUtil.getNobleMedalRes(info.getNobleLevel())).into(nobleMedal);
                nobleMedal.setVisibility(View.VISIBLE);
            } else {
                nobleMedal.setVisibility(View.GONE);
            }
            // The listener is read at click time, so a listener set after binding still applies to
            // rows already shown.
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
