/*
 * Shows the reward list of a newcomer task, one row per reward. setData replaces the list and
 * redraws; each row gets the same white rounded background with a light-blue border, an icon and
 * the reward count as "×n". An icon URL ending in ".svga" is decoded asynchronously and played as
 * an SVGA animation. Any other icon is loaded by Glide as a plain image.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.NewcomerTask;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   :新手任务奖励列表
 * </pre>
 */
public class NewcomerTask1Adapter extends BaseAdapter2 {

    private final List<NewcomerTask.Reward1> mData = new ArrayList<>();
    /**
     * One drawable object is set on every row, so its corners and stroke are configured once, in
     * the constructor.
     */
    private final GradientDrawable mItemBackground = new GradientDrawable();

    public NewcomerTask1Adapter() {
        mItemBackground.setColor(Color.WHITE);
        mItemBackground.setCornerRadius(ResUtil.dimenDpInt(9));
        mItemBackground.setStroke(ResUtil.dimenDpInt(2), Color.parseColor("#63D5FF"));
    }

    public void setData(List<NewcomerTask.Reward1> data) {
        mData.clear();
        // A null list empties the adapter instead of failing.
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_newcomer_task_reward_1, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        NewcomerTask.Reward1 item = mData.get(position);
        holder.itemView.setBackground(mItemBackground);

        SVGAImageView ivIcon = (SVGAImageView) holder.findViewById(R.id.iv_icon);
        final String icon = item.getIcon();
        // Rows are recycled while an SVGA decode is still running, so the view is tagged with the
        // URL it should show, and the callbacks compare against this tag.
        ivIcon.setTag(R.id.iv_icon, icon);
        if (TextUtil.endsWith(item.getIcon(), ".svga")) {
            try {
                URL url = new URL(item.getIcon());
                SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        // The view now belongs to another reward, so this late result is dropped
                        // rather than overwriting the newer icon.
                        if (!icon.equals(ivIcon.getTag(R.id.iv_icon))) return;
                        ivIcon.setVideoItem(svgaVideoEntity);
                        ivIcon.startAnimation();
                    }

                    @Override
                    public void onError() {
                        if (!icon.equals(ivIcon.getTag(R.id.iv_icon))) return;
                        ivIcon.setImageDrawable(new ColorDrawable());
                    }
                });
            } catch (Exception e) {
                // A string that cannot be parsed as a URL leaves the icon blank instead of
                // crashing the bind.
                ivIcon.setImageDrawable(new ColorDrawable());
            }
        } else {
            // Non-SVGA icons show a grey 60-size circle while loading and again if the load fails.
            Glide.with(context)
                    .load(item.getIcon())
                    .placeholder(holder.getCircleDrawable(60, Color.parseColor("#EDEDED")))
                    .error(holder.getCircleDrawable(60, Color.parseColor("#EDEDED")))
                    .into(ivIcon);
        }
        holder.setText(R.id.tv_num, "×" + item.getNum());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
