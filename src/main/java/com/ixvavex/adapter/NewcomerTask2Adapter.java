/*
 * Shows newcomer tasks, one row each, with the task name, a comma-joined list of its rewards, one
 * icon and a "to complete" button. The button passes the view and row position to the registered
 * listener, and a task already marked complete gets a disabled button. Callers map a clicked
 * position back to its task with getItem and mark progress with setTaskComplete, which flips the
 * flag on that task and redraws only its row. isAllTaskComplete then checks every row.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   :新手任务列表和奖励
 * </pre>
 */
public class NewcomerTask2Adapter extends BaseAdapter2 {

    private final List<NewcomerTask.Task> mData = new ArrayList<>();
    /**
     * This may be null. The click handler checks it when clicked, so a listener set after binding
     * still gets clicks.
     */
    private RecyclerViewItemClick mOnItemClickListener;

    public void setData(List<NewcomerTask.Task> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only the first task with a matching id is marked, and an id that matches nothing changes
     * nothing. The flag is set on the Task object itself, which the caller's list also holds.
     */
    public void setTaskComplete(int taskId) {
        for (int i = 0; i < mData.size(); i++) {
            NewcomerTask.Task item = mData.get(i);
            if (item.getId() == taskId) {
                item.setComplete(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * An empty list counts as all complete and returns true.
     */
    public boolean isAllTaskComplete() {
        for (NewcomerTask.Task item : mData) {
            if (!item.isComplete()) return false;
        }
        return true;
    }

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_newcomer_task_reward_2, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        NewcomerTask.Task item = mData.get(position);
        holder.setText(R.id.tv_reward_title, item.getName());

        // Rewards named A with num 1 and B with num 2 give "A×1, B×2".
        StringBuilder rewardNum = new StringBuilder();
        String rewardIcon = null;
        for (NewcomerTask.Reward2 reward : item.getRewards()) {
            if (rewardNum.length() > 0) rewardNum.append(", ");
            rewardNum.append(reward.getName()).append("×").append(reward.getNum());
            // The icon comes from the first reward whose icon is not null, so a null icon on the
            // first reward passes the choice to the next one.
            if (rewardIcon == null) rewardIcon = reward.getIcon();
        }
        holder.setText(R.id.tv_reward_num, rewardNum);

        // With no rewards, or no reward icon, the task's own icon is used.
        if (rewardIcon == null) {
            rewardIcon = item.getIcon();
        }
        Glide.with(context)
                .load(rewardIcon)
                .placeholder(holder.getCircleDrawable(60, Color.parseColor("#EDEDED")))
                .error(holder.getCircleDrawable(60, Color.parseColor("#EDEDED")))
                .into(holder.findImageById(R.id.iv_icon));

        Button btnToComplete = (Button) holder.findViewById(R.id.btn_to_complete);
        // The position is fixed when the row is bound and is handed to the listener as it stands.
        btnToComplete.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // A completed task's button is disabled, so it stops calling the listener.
        btnToComplete.setEnabled(!item.isComplete());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public NewcomerTask.Task getItem(int taskPosition) {
        return mData.get(taskPosition);
    }
}
