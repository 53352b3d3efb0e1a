/*
 * Shows the first-recharge reward dialog. On display it logs an event and loads the reward list
 * for the given room and activity into a three-column grid. Its recharge button logs a click and
 * opens the diamond payment dialog. The adapter starts empty and is filled only when
 * getRoomChargeInfo answers successfully.
 */
package com.ixvavex.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.RoomFirstRechargeRewardAdapter;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.RoomFirstRechargeReward;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;

import java.util.List;

/**
 * 首笔充值奖励弹窗
 *
 */
public class RoomFirstRechargeDialog extends BaseDialogFragment {

    /**
     * Created empty in onViewCreated and filled by the network callback; it stays empty if the
     * request fails.
     */
    private RoomFirstRechargeRewardAdapter mAdapter;

    public static RoomFirstRechargeDialog newInstance(int roomId, int activityId) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        args.putInt("activity_id", activityId);
        RoomFirstRechargeDialog fragment = new RoomFirstRechargeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_first_recharge, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 埋点：展示首充激励弹窗
        new UserAction("success_first_charge_window")
                .post();

        // Room and activity ids come from the arguments set by newInstance.
        BundleGet args = new BundleGet(getArguments());
        int roomId = args.getInt("room_id");
        int activityId = args.getInt("activity_id");
        view.findViewById(R.id.btn_recharge).setOnClickListener(this::onRechargeClick);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new RoomFirstRechargeRewardAdapter();
        // Three columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        SongDataMgr3.with(this)
                .getRoomChargeInfo(roomId, activityId)
                .call(res -> {
                    if (res.isSuccessful()) {
                        // Rewards are parsed from the response's "show_reward_list" field.
                        List<RoomFirstRechargeReward> rewardList = res.getJSONParser().getList("show_reward_list", RoomFirstRechargeReward.class);
                        mAdapter.setData(rewardList);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onRechargeClick(View view) {
        // 埋点：点击首充激励弹窗的充值按钮
        new UserAction("click_first_charge_stored_button")
                .post();

        // The payment dialog opens on top, and this dialog is not dismissed.
        new DiamondPayDialog().show(this);
    }

}
