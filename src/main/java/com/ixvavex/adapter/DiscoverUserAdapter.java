/*
 * Binds DiscoverUser items to rows showing a circular avatar, the nickname and a follow button.
 * Taps on the avatar, the nickname and the follow button all go to one RecyclerViewItemClick
 * callback with the tapped view and the bound position. The public ID constants let callers tell
 * these taps apart by the view's id. The follow button gets a state-dependent background built in
 * code for each bind.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.DiscoverUser;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.StateListGradientDrawable;
import com.ixvavex.wigets.LayoutInflater2;

public class DiscoverUserAdapter extends BaseArrayAdapter<DiscoverUser> {

    /**
     * Nickname taps arrive with the avatar view, so callers see only these two ids.
     */
    public static final int ID_AVATAR = R.id.iv_user_avatar;
    public static final int ID_FOLLOW = R.id.btn_follow;

    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick l){
        mOnItemClickListener = l;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, @NonNull ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_discover_user, parent, false);
    }

    @Override
    protected void onBindView(Context context, @NonNull BaseHolder2 holder, int position, @NonNull DiscoverUser item) {
        ImageView avatar = (ImageView) holder.findViewById(R.id.iv_user_avatar);
        // CenterCrop runs before the circle crop, which draws a 1-wide border. The oval
        // placeholder shows while loading, and the default avatar replaces a failed load.
        Glide.with(context).load(item.getAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.drawable.oval_ededed).error(R.mipmap.default_avatar).into(avatar);
        avatar.setOnClickListener(v -> {
            if(mOnItemClickListener!=null)
                mOnItemClickListener.onItemClick(v, position);
        });


        TextView tvName = (TextView) holder.findViewById(R.id.tv_user_nick);
        tvName.setText(item.getNick());
        // Delegating to the avatar's click makes a nickname tap produce the same callback as an
        // avatar tap, with the avatar as the view.
        tvName.setOnClickListener(v -> avatar.performClick());

        Button btnFollow = (Button) holder.findViewById(R.id.btn_follow);
        // A followed user gets a disabled button with grey text and the "focused" label. Since a
        // disabled button does not deliver clicks, only unfollowed rows reach the listener through
        // it.
        btnFollow.setEnabled(!item.isFollowed());
        btnFollow.setTextColor(Color.parseColor(item.isFollowed() ? "#999999" : "#1B94DB"));
        btnFollow.setText(item.isFollowed() ? R.string.focused : R.string.focuses);
        btnFollow.setBackground(obtainButtonBackground());
        btnFollow.setOnClickListener(v -> {
            if(mOnItemClickListener!=null)
                mOnItemClickListener.onItemClick(v, position);
        });
    }

    /**
     * Stacks drawables into three states, added most specific first, with the empty state set last
     * as the fallback. Pressed while enabled adds a 10-alpha black overlay over the normal look,
     * and disabled is a flat light fill. A radius of 1000 exceeds half of any normal button
     * height, which gives fully rounded ends.
     */
    private Drawable obtainButtonBackground() {
        StateListGradientDrawable gradientDrawable = new StateListGradientDrawable();
        GradientDrawable buttonBg = new GradientDrawable();
        // Three color stops, with the middle one being a 50% blend of the two ends, for a smooth
        // left-to-right gradient.
        buttonBg.setColors(new int[] { Color.parseColor("#00F9E0"),
                ColorUtils.blendARGB(Color.parseColor("#00F9E0"), Color.parseColor("#00A3F2"), 0.5f),
                Color.parseColor("#00A3F2") });
        buttonBg.setCornerRadius(1000);


        GradientDrawable ring = new GradientDrawable();
        // The transparent stroke keeps the white fill off the outer edge, so the gradient beneath
        // shows only as a thin outline.
        ring.setStroke(ResUtil.dimenDpInt(3), Color.TRANSPARENT);
        ring.setColor(Color.WHITE);
        ring.setCornerRadius(1000);

        GradientDrawable black10 = new GradientDrawable();
        black10.setColor(Color.argb(10, 0, 0, 0));
        black10.setCornerRadius(1000);


        GradientDrawable disabled = new GradientDrawable();
        disabled.setColor(Color.parseColor("#F1F1F1"));
        disabled.setCornerRadius(1000);

        gradientDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, new LayerDrawable(new Drawable[]{buttonBg, ring, black10}));
        gradientDrawable.addState(new int[]{android.R.attr.state_enabled}, new LayerDrawable(new Drawable[]{buttonBg, ring}));
        gradientDrawable.addState(new int[]{}, disabled);
        return gradientDrawable;
    }

}
