/*
 * Binds newcomer follow suggestions: a circular-cropped avatar, nick, text, and a follow or
 * followed button chosen from the user's followed flag. Taps on the follow button go to the
 * RecyclerViewItemClick listener with the bound position; the adapter changes no follow state
 * itself. forEachData lets a caller walk every entry with its index.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.NewcomerFollowUser;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class NewcomerFollowAdapter extends BaseArrayAdapter<NewcomerFollowUser> {

    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_newcomer_follow, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, NewcomerFollowUser followUser) {
        ImageView ivAvatar = holder.findViewById(R.id.iv_user_avatar);
        // Center-crop runs before GlideCircleCropTransform, which is given 1 and #EDEDED. The
        // default avatar covers both loading and failure.
        Glide.with(context).load(followUser.getAvatar())
                .transform(new CenterCrop(context),
                        new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(ivAvatar);
        holder.setText(R.id.tv_title, followUser.getNick());
        holder.setText(R.id.tv_desc, followUser.getText());
        // The two lookups get opposite flags derived from isFollowed, so for each user exactly one
        // of the buttons is flagged.
        Button btnFollow = holder.findViewById(R.id.btn_follow, !followUser.isFollowed());
        Button btnFollowed = holder.findViewById(R.id.btn_followed, followUser.isFollowed());
        // A new background is built on every bind, so no drawable instance is shared between rows.
        btnFollow.setBackground(obtainFollowBackground());
        // The position passed on is the one captured at bind time.
        btnFollow.setOnClickListener(view -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
        btnFollowed.setOnClickListener(view -> {
        });
    }

    /**
     * Layers a white shape with a transparent 3dp stroke over a three-colour gradient. The 1000px
     * corner radius is large enough to round both ends fully at usual button heights.
     */
    private Drawable obtainFollowBackground() {
        GradientDrawable backgroundGradient = new GradientDrawable();
        backgroundGradient.setColors(new int[]{
                Color.parseColor("#59F5E0"),
                Color.parseColor("#1EABEB"),
                Color.parseColor("#14A0EB")
        });
        backgroundGradient.setCornerRadius(1000f);

        GradientDrawable backgroundStroke = new GradientDrawable();
        backgroundStroke.setColor(Color.WHITE);
        backgroundStroke.setStroke(ResUtil.dimenDpInt(3), Color.TRANSPARENT);
        backgroundStroke.setCornerRadius(1000f);

        return new LayerDrawable(new Drawable[]{
                backgroundGradient,
                backgroundStroke
        });
    }

    /**
     * Calls action2 with each index and entry in list order.
     */
    public void forEachData(Action2<Integer, NewcomerFollowUser> action2) {
        for (int i = 0; i < mData.size(); i++) {
            action2.onAction(i, mData.get(i));
        }
    }
}
