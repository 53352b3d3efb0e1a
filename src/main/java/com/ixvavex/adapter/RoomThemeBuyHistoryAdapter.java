/*
 * Binds purchase records for room themes into rows showing a square cover, theme name, price per
 * day, buyer nickname and avatar, and purchase time. It also gives the empty view its own image
 * and bottom padding. Covers are loaded as bitmaps so that portrait images can be cut to a square
 * before display.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixvavex.R;
import com.ixvavex.model.RoomThemeBuyHistory;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoomThemeBuyHistoryAdapter extends BaseArrayAdapter<RoomThemeBuyHistory> {
    /**
     * Full date and time; record times are in seconds and are multiplied by 1000 before
     * formatting.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    @Override
    protected void onEmptyViewCreated(EmptyHolder emptyHolder) {
        // The base setup runs first, then the empty image is set at 175dp wide with 60dp of bottom
        // padding.
        super.onEmptyViewCreated(emptyHolder);
        emptyHolder.setEmptyDrawableWithWidth(R.mipmap.ic_theme_buy_history_empty, ResUtil.dimenDpInt(175));
        emptyHolder.setPadding(0, 0, 0, ResUtil.dimenDpInt(60));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_theme_buy_history, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, RoomThemeBuyHistory item) {
        ImageView ivCover = holder.findViewById(R.id.iv_cover);
        Glide.with(context).load(item.getThemeCover()).asBitmap().placeholder(R.drawable.placeholder_image).into(new BitmapImageViewTarget(ivCover) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A cover taller than it is wide is cut to a square from its top edge, so a
                // 300x500 image becomes its top 300x300. Wider or square images are shown as
                // loaded.
                if (resource.getHeight() > resource.getWidth()) {
                    Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getWidth());
                    ivCover.setImageBitmap(bitmap);
                } else {
                    ivCover.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load shows a flat gray fill in place of the placeholder.
                ivCover.setImageDrawable(new ColorDrawable(Color.parseColor("#EDEDED")));
            }
        });

        holder.setText(R.id.tv_theme_name, item.getThemeName());

        holder.setText(R.id.tv_theme_price, TextUtil.format("%d\u947d/%d\u5929", item.getPrice(), item.getDay()));

        holder.setText(R.id.tv_nick, item.getUserNick());

        // Avatars are center-cropped and then passed through GlideCircleCropTransform. The default
        // avatar shows while loading and on error.
        Glide.with(context).load(item.getUserAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, 1, Color.parseColor("#EDEDED")))
                .placeholder(R.drawable.default_chorus_avatar)
                .error(R.drawable.default_chorus_avatar)
                .into(holder.findImageById(R.id.iv_avatar));

        holder.setText(R.id.tv_buy_time, mDateFormat.format(item.getTime() * 1000L));
    }
}
