/*
 * Binds a list of register rewards, each an icon plus a count. Icons ending in ".svga" are decoded
 * by the shared SVGAParser and played as animations, and any other icon goes through Glide. Each
 * bound icon URL is stored as a tag on the image view, so late decode results can tell whether the
 * row has since been rebound.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.RegisterReward;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RegisterRewardAdapter extends BaseAdapter2 {

    private final List<RegisterReward> mData = new ArrayList<>();

    public void setData(List<RegisterReward> list) {
        this.mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_register_reward, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        RegisterReward bean = mData.get(position);
        String icon = bean.getIcon();
        // The tag is set on both paths, so a decode still running for a previous item drops its
        // result once this row shows a non-SVGA icon.
        holder.findViewById(R.id.iv_icon).setTag(R.id.iv_icon, icon);
        if (TextUtil.endsWith(icon, ".svga")) {
            SVGAImageView imageView = (SVGAImageView)holder.findViewById(R.id.iv_icon);
            try {
                URL url = new URL(icon);
                SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        // A recycled view may now be bound to another reward; the result is
                        // applied only if the tag still holds this icon.
                        if (!icon.equals(imageView.getTag(R.id.iv_icon))) {
                            return;
                        }
                        imageView.setVideoItem(svgaVideoEntity);
                        imageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        if (!icon.equals(imageView.getTag(R.id.iv_icon))) {
                            return;
                        }
                        imageView.setImageDrawable(new ColorDrawable());
                    }
                });
            } catch (Exception e) {
                // new URL throws for a malformed address; the icon then becomes an empty
                // ColorDrawable, the same as after a decode error.
                imageView.setImageDrawable(new ColorDrawable());
            }
        } else {
            Glide.with(context)
                    .load(bean.getIcon())
                    .into(holder.findImageById(R.id.iv_icon));
        }
        // A num of 5 is shown as ×5.
        holder.setText(R.id.tv_num, "×" + bean.getNum());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
