/*
 * Shows a dialog previewing one theme passed in through the fragment arguments: its preview image,
 * its name, and either its expiry date or its price and length. It also shows one action button
 * whose label, colours and click behaviour depend on whether the theme is in use, already
 * purchased, or not yet purchased. For purchases and renewals, the purchase request goes through
 * SongDataMgr3. On success, the dialog updates the theme's expiration time, reports the theme to
 * the registered callback, and dismisses itself. Button backgrounds are built in code as
 * pill-shaped state drawables that darken while pressed.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.ThemeCompat;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ThemePreviewDialog extends BaseDialogFragment {
    /**
     * Used only to format the purchased theme's expiration time as a date in the description line.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Receives action code 1 after a successful purchase or renewal, or code 2 when a purchased
     * theme is chosen for use, along with the theme itself. It may be null, so every call site
     * checks it first.
     */
    private Action2<Integer, ThemeCompat> mOnCallback;

    /**
     * @param themeCompat 主题
     */
    public static ThemePreviewDialog newInstance(ThemeCompat themeCompat) {
        // The theme is stored under the key "theme_compat", which onViewCreated reads back. The
        // type must therefore stay Serializable.
        ThemePreviewDialog fragment = new ThemePreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme_compat", themeCompat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        return new BaseDialog(context, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_theme_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeCompat compat = new BundleGet(getArguments()).requireSerializable("theme_compat", ThemeCompat.class);

        // A tap on the root view closes the dialog, while the button sets its own listener so its
        // taps do not reach this one.
        view.setOnClickListener(v -> dismiss());
        View containerLoading = view.findViewById(R.id.container_loading);
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());

        // An id of 0 is treated as the default theme. It shows a bundled preview image and a
        // permanent-validity label, so the loading view is hidden straight away rather than after
        // a network load.
        if (compat.getId() == 0) {
            tvName.setText(R.string.default_desc);
            tvDesc.setText(R.string.permanent_validity);
            Glide.with(getContext()).load(R.mipmap.theme_def_preview_v2).into(ivCover);
            containerLoading.setVisibility(View.GONE);
        } else {
            tvName.setText(compat.getName());
            if (compat.isPurchased()) {
                // The expiration time is held in seconds, so it is multiplied by 1000 to get the
                // milliseconds that SimpleDateFormat expects.
                tvDesc.setText(TextUtil.getString(R.string.expiration_date_2, mDateFormat.format(compat.getExpirationTime() * 1000L)));
            } else {
                tvDesc.setText(TextUtil.getString(R.string.format_diamond_for_days, compat.getPrice(), compat.getDay()));
            }
            // A SimpleTarget is used instead of loading directly into the ImageView so the loading
            // container can be hidden on both success and failure. On failure, a default image is
            // shown instead.
            Glide.with(getContext()).load(compat.getPreviewImage()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    containerLoading.setVisibility(View.GONE);
                    ivCover.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    containerLoading.setVisibility(View.GONE);
                    ivCover.setImageResource(R.drawable.default_image);
                }
            });
        }

        Button button = view.findViewById(R.id.button);
        // The button branches on three states, checked in order: in use, then purchased, then not
        // purchased. A theme flagged as in use never reaches the purchased branch.
        if (compat.isUse()) {/*当前使用的主题*/
            // Free or default themes in use get an outlined button. Passing a float as the second
            // argument selects the stroke overload with no fill colours, which gives a transparent
            // fill, a 1-unit stroke in that colour and a press overlay of alpha 0. The empty
            // listener leaves taps on it doing nothing.
            if (compat.getId() == 0 || compat.getPrice() == 0) {
                button.setBackground(obtainButtonBackground(Color.parseColor("#3E6E16"), 0.0f));
                button.setTextColor(Color.parseColor("#3E6E16"));
                button.setText(R.string.using);
                button.setOnClickListener(v -> {
                });
            } else {
                button.setBackground(obtainButtonBackground(Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")));
                button.setTextColor(Color.WHITE);
                button.setText(R.string.renewal);
                button.setOnClickListener(v -> SongDataMgr3.with(this).purchaseTheme(compat.getId(), compat.getPrice(), compat.getDay()).call(res -> {
                    if (res.isSuccessful()) {
                        // A renewal extends the existing expiry rather than restarting from now:
                        // for example, getDay() of 30 adds 30 × 86400 = 2,592,000 seconds. The
                        // theme is updated before the callback so the receiver sees the new
                        // expiry.
                        compat.setExpirationTime(compat.getExpirationTime() + compat.getDay() * 60 * 60 * 24L);
                        TipHelper.showShort(R.string.renewal_success);
                        if (mOnCallback != null) {
                            mOnCallback.onAction(1, compat);
                        }
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                }));
            }
        } else if (compat.isPurchased()) {/*购买了*/
            // A free theme gated by VIP level shows that level in its label. The background colour
            // then shows whether the current user meets the level. The VIP check comes before the
            // noble check, so a theme with both shows the VIP label.
            if (compat.getPrice() == 0 && compat.getVipLevel() > 0) {
                button.setTextColor(Color.WHITE);
                button.setText(TextUtil.getString(R.string.vip_d_use, compat.getVipLevel()));
                if (userInfo.getVipLevel() >= compat.getVipLevel()) {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                } else {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")));
                }
            } else if (compat.getPrice() == 0 && compat.getNobleLevel() > 0) {
                button.setTextColor(Color.WHITE);
                button.setText(TextUtil.getString(R.string.noble_s_use, TextUtil.numToRoman(compat.getNobleLevel())));
                if (userInfo.getNobleLevel() >= compat.getNobleLevel()) {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                } else {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")));
                }
            } else {
                button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                button.setTextColor(Color.WHITE);
                button.setText(R.string.use);
            }
            // Once purchased, the button always reports action 2 and closes, whatever label or
            // colour was chosen above. No level check is made here.
            button.setOnClickListener(v -> {
                if (mOnCallback != null) {
                    mOnCallback.onAction(2, compat);
                }
                dismiss();
            });
        } else {
            // The label and colour rules match the purchased branch, but the final fallback offers
            // a purchase instead of use.
            if (compat.getPrice() == 0 && compat.getVipLevel() > 0) {
                button.setTextColor(Color.WHITE);
                button.setText(TextUtil.getString(R.string.vip_d_use, compat.getVipLevel()));
                if (userInfo.getVipLevel() >= compat.getVipLevel()) {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                } else {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")));
                }
            } else if (compat.getPrice() == 0 && compat.getNobleLevel() > 0) {
                button.setTextColor(Color.WHITE);
                button.setText(TextUtil.getString(R.string.noble_s_use, TextUtil.numToRoman(compat.getNobleLevel())));
                if (userInfo.getNobleLevel() >= compat.getNobleLevel()) {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                } else {
                    button.setBackground(obtainButtonBackground(Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")));
                }
            } else {
                button.setBackground(obtainButtonBackground(Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")));
                button.setTextColor(Color.WHITE);
                button.setText(R.string.buy);
            }
            // On tap, the VIP requirement is checked first, then the noble requirement. Each
            // failed check shows an explanation dialog that links to the matching centre page and
            // returns without calling the purchase API. These checks apply whenever the theme has
            // a level, even if it has a price.
            button.setOnClickListener(v -> {
                if (compat.getVipLevel() > 0 && userInfo.getVipLevel() < compat.getVipLevel()) {
                    new AlertDialog3.Builder(false).setTitle(R.string.change_theme_err).setMessage(TextUtil.getString(R.string.change_theme_err_vip, compat.getVipLevel(), compat.getVipLevel())).setMessageGravity(Gravity.CENTER)
                            .setPositiveButton(R.string.buy_vip, actionView -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP))
                            .setNegativeButton(R.string.i_know).show(this);
                    return;
                }
                if (compat.getNobleLevel() > 0 && userInfo.getNobleLevel() < compat.getNobleLevel()) {
                    String level = TextUtil.numToRoman(compat.getNobleLevel());
                    new AlertDialog3.Builder(false).setTitle(R.string.change_theme_err).setMessage(TextUtil.getString(R.string.change_theme_err_noble, level, level)).setMessageGravity(Gravity.CENTER)
                            .setPositiveButton(R.string.become_noble, actionView -> ActivityUtil.startWebActivity(R.string.noble_center_des, HURL.$.NOBLE_CORE))
                            .setNegativeButton(R.string.i_know).show(this);
                    return;
                }
                SongDataMgr3.with(this).purchaseTheme(compat.getId(), compat.getPrice(), compat.getDay()).call(res -> {
                    if (res.isSuccessful()) {
                        // A new purchase starts from the current time in seconds. For example,
                        // getDay() of 7 sets the expiry to now plus 604,800 seconds.
                        compat.setExpirationTime((System.currentTimeMillis() / 1000L) + (compat.getDay() * 60 * 60 * 24L));
                        TipHelper.showShort(R.string.wallet_buy_success);
                        if (mOnCallback != null) {
                            mOnCallback.onAction(1, compat);
                        }
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
            });
        }
    }

    public ThemePreviewDialog setOnCallback(Action2<Integer, ThemeCompat> onCallback) {
        mOnCallback = onCallback;
        return this;
    }

    /**
     * This overload passes a stroke colour of 0, which equals Color.TRANSPARENT, so no stroke is
     * drawn. It also passes a press alpha of 0.2, giving an overlay alpha of 255 × 0.2 = 51 before
     * CastUtil.parseInt converts it.
     */
    private Drawable obtainButtonBackground(@ColorInt int... colors) {
        return obtainButtonBackground(0, 0.2f, colors);
    }

    private Drawable obtainButtonBackground(@ColorInt int strokeColor, float pressAlpha, @ColorInt int... colors) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        // The number of colours decides the fill. None gives transparent, one gives a solid
        // colour, and two gives a diagonal gradient through their 50% blend as a third middle
        // stop. Three or more are used as gradient stops as given.
        if (colors.length == 0) {
            normalDrawable.setColor(Color.TRANSPARENT);
        } else if (colors.length == 1) {
            normalDrawable.setColor(colors[0]);
        } else if (colors.length == 2) {
            normalDrawable.setColors(new int[]{colors[0], ColorUtils.blendARGB(colors[0], colors[1], 0.5f), colors[1]});
            normalDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        } else {
            normalDrawable.setColors(colors);
            normalDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        }
        // The pressed overlay below uses the same corner radius so the darkening keeps the
        // button's pill shape.
        normalDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
        if (strokeColor != Color.TRANSPARENT) {
            normalDrawable.setStroke(ResUtil.dimenDpInt(1), strokeColor);
        }

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
        pressDrawable.setColor(Color.argb(CastUtil.parseInt(255 * pressAlpha), 0, 0, 0));

        // Drawing the overlay on top of the normal drawable darkens the button while pressed,
        // instead of replacing its look.
        LayerDrawable pressLayerDrawable = new LayerDrawable(new Drawable[]{normalDrawable, pressDrawable});

        // StateListDrawable uses the first state set that matches, and an empty set matches every
        // state. The pressed entry must therefore be added before the default one, or it would
        // never be chosen.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressLayerDrawable);
        drawable.addState(new int[]{}, normalDrawable);

        return drawable;
    }
}
