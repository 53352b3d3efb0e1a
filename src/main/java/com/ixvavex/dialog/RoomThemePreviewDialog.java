/*
 * Shows a tappable preview of one room theme. newInstance stores the ThemeRoom in the arguments,
 * and onViewCreated reads it back to fill the cover, name and description. Default themes load the
 * cover directly into the ImageView, sized, center-cropped, with rounded corners and a grey
 * placeholder. Other themes keep a loading view up until Glide either delivers the image or fails.
 * The description depends on whether the theme is purchased, whether it is the default theme, and
 * its price. Tapping anywhere on the root view dismisses the dialog.
 */
package com.ixvavex.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.ThemeRoom;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoomThemePreviewDialog extends BaseDialogFragment {
    /**
     * Formats expiration dates as year-month-day in the device's default locale; it is held per
     * instance and used only inside onViewCreated.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The theme is stored under the key "theme_room", which onViewCreated reads back with
     * requireSerializable. The dialog relies on being built through this factory.
     */
    public static RoomThemePreviewDialog newInstance(ThemeRoom themeRoom) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme_room", themeRoom);
        RoomThemePreviewDialog dialog = new RoomThemePreviewDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme_room_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeRoom themeRoom = new BundleGet(getArguments()).requireSerializable("theme_room", ThemeRoom.class);
        // A tap anywhere on the inflated root closes the preview.
        view.setOnClickListener(view1 -> dismiss());
        final View containerLoading = view.findViewById(R.id.container_loading);
        final ImageView ivCover = view.findViewById(R.id.iv_cover);
        ImageView ivDefButton = view.findViewById(R.id.iv_def_theme_button);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        // Default themes need no loading indicator because Glide shows the placeholder until the
        // image arrives.
        if (themeRoom.isDefTheme()) {
            containerLoading.setVisibility(View.GONE);
            ivDefButton.setVisibility(View.VISIBLE);
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(Color.parseColor("#EDEDED"));
            placeholder.setCornerRadius(ResUtil.dimenDp(8));
            // The placeholder gets the same 520 by 948 size as the override, so it fills the same
            // area as the loaded cover.
            placeholder.setSize(520, 948);
            Glide.with(mContext)
                    .load(themeRoom.getPreviewImage())
                    .override(520, 948)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(ivCover);
        } else {
            ivDefButton.setVisibility(View.GONE);
            containerLoading.setVisibility(View.VISIBLE);
            // This uses a SimpleTarget rather than the ImageView. That lets the loading view be
            // hidden in both outcomes, which is why the image is set by hand.
            Glide.with(getContext()).load(themeRoom.getPreviewImage()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    containerLoading.setVisibility(View.GONE);
                    ivCover.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    containerLoading.setVisibility(View.GONE);
                    // On failure the cover falls back to a bundled default image.
                    ivCover.setImageResource(R.drawable.default_image);
                }
            });
        }
        tvName.setText(themeRoom.getName());
        if (themeRoom.isPurchased()) {
            if (themeRoom.isDefTheme()) {
                tvDesc.setText(R.string.permanent_validity);
            } else {
                // The expiration time is treated as seconds and scaled to milliseconds. The long
                // literal 1000L makes the multiplication long, so large second counts do not
                // overflow int.
                tvDesc.setText(TextUtil.getString(R.string.expiration_date_2,
                        mDateFormat.format(themeRoom.getExpirationTime() * 1000L)));
            }
        } else {
            // An unpurchased theme with price 0 is described as permanently valid. Otherwise it
            // shows price per number of days, for example 30 and 7 give "30 diamonds for 7 days".
            if (themeRoom.getPrice() > 0) {
                tvDesc.setText(TextUtil.getString(R.string.format_diamond_for_days, themeRoom.getPrice(), themeRoom.getDay()));
            } else {
                tvDesc.setText(R.string.permanent_validity);
            }
        }
    }
}
