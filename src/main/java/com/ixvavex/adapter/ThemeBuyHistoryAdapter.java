/*
 * Fills rows of purchased-theme records and sets up the adapter's empty-state view, through hooks
 * that BaseArrayAdapter calls. Each bound row loads the cover image with Glide into the icon,
 * cropping portrait covers, and sets the theme name, the price with its duration, and the purchase
 * time. The date formatter is shared by every row this adapter binds.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixvavex.R;
import com.ixvavex.model.ThemeBuyHistory;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ThemeBuyHistoryAdapter extends BaseArrayAdapter<ThemeBuyHistory> {
    /**
     * The embedded newline splits the formatted timestamp into a date line and a time line inside
     * the single time view.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss", Locale.getDefault());

    @Override
    protected void onEmptyViewCreated(BaseArrayAdapter.EmptyHolder holder) {
        holder.setEmptyDrawableWithWidth(R.mipmap.ic_theme_buy_history_empty, ResUtil.dimenDpInt(175));
        holder.setHint(R.string.theme_buy_history_empty);
        holder.setPadding(0, 0, 0, ResUtil.dimenDpInt(60));
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 hInflater, ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the parent's layout owner, while still letting
        // the parent supply layout parameters.
        return hInflater.inflate(R.layout.item_theme_buy_history, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, ThemeBuyHistory item) {
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
        Glide.with(context)
                .load(item.getThemeCover())
                .asBitmap()
                .placeholder(R.drawable.placeholder_image)
                .into(new BitmapImageViewTarget(ivIcon) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Portrait covers are cropped to a top-aligned square
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            // Keeps only the top width-by-width rows, so a 300x500 cover becomes
                            // 300x300 taken from y 0 to 299.
                            Bitmap squareBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth());
                            ivIcon.setImageBitmap(squareBitmap);
                        } else {
                            ivIcon.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A default ColorDrawable has color 0, so a failed load leaves the icon
                        // transparent instead of keeping the placeholder.
                        ivIcon.setImageDrawable(new ColorDrawable());
                    }
                });
        holder.setText(R.id.tv_name, item.getThemeName());
        holder.setText(R.id.tv_price, item.getPrice() + "\u947d/" + item.getDay() + "\u5929");
        // The stored time is in seconds; multiplying by 1000L gives milliseconds as a long, so 1
        // becomes 1000 ms without int overflow.
        holder.setText(R.id.tv_time, mDateFormat.format(item.getTime() * 1000L));
    }
}
