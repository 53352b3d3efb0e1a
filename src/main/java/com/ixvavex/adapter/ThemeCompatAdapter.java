/*
 * Shows the theme catalog as cards. Each card picks its button label, colors and click action from
 * five cases: the built-in theme with id 0, a theme in use, a purchased theme, a free theme gated
 * by VIP or noble level, and a theme for sale. Clicks go to a single Action2 listener as an action
 * constant plus the position, so the hosting screen does the buying, switching or renewing.
 * setUseId moves the in-use flag and refreshes the rows it touches. Button backgrounds are built
 * in code as rounded state lists that change when pressed.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.ThemeCompat;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ThemeCompatAdapter extends BaseArrayAdapter<ThemeCompat> {
    /**
     * Action codes sent as the listener's first argument; ID_ITEM is sent for taps on the card
     * outside the button.
     */
    public static final int ID_BUTTON_BUY = 1;
    public static final int ID_BUTTON_USE = 2;
    public static final int ID_BUTTON_USE_CANCEL = 3;
    public static final int ID_BUTTON_RENEWAL = 4;
    public static final int ID_ITEM = 5;

    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Read once when the adapter is created, so later level checks in onBindView compare against
     * that snapshot of the current user.
     */
    private final UserInfo mSelfUserInfo = MiniUserMgr.get().getNonNullUser(ConfigureUtil.getUserId());
    private Action2<Integer, Integer> mOnItemClickListener;

    /**
     * Clears the in-use flag on every other theme and sets it on each theme whose id equals useId,
     * notifying each row it touches. A row that matches useId is notified even if it was already
     * in use, and an id not in the list leaves nothing marked.
     */
    public void setUseId(int useId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isUse() && mData.get(i).getId() != useId) {
                mData.get(i).setUse(false);
                notifyItemChanged(i);
            }
            if (mData.get(i).getId() == useId) {
                mData.get(i).setUse(true);
                notifyItemChanged(i);
            }

        }
    }

    public void setOnItemClickListener(Action2<Integer, Integer> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 hInflater, ViewGroup parent, int viewType) {
        return hInflater.inflate(R.layout.item_theme_compat, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, ThemeCompat item) {
        Button button = (Button) holder.findViewById(R.id.button);

        // Id 0 is the default theme, with a bundled cover and fixed texts; its button can only
        // show in use or offer use, never buy.
        if (item.getId() == 0) {
            Glide.with(context)
                    .load(R.mipmap.theme_def_coverv_2)
                    .into(holder.findImageById(R.id.iv_background));
            holder.setText(R.id.tv_title, R.string.default_desc);
            holder.setText(R.id.tv_desc, R.string.permanent_validity);

            if (item.isUse()) {
                // Alpha 0 makes the pressed layer fully transparent, so the outlined in-use button
                // shows no press feedback; clearing the listener drops any action left over from a
                // recycled row.
                button.setBackground(obtainButtonBackground(Color.parseColor("#3E6E16"), 0.0F));
                button.setTextColor(Color.parseColor("#3E6E16"));
                button.setText(R.string.using);
                button.setOnClickListener(null);

            } else {


                // The single-color overload fills the shape with no stroke and lays a 20% black
                // layer over it when pressed.
                button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                button.setTextColor(0xFFFFFFFF);
                button.setText(R.string.use);
                button.setOnClickListener((view) -> callbackItemClickListener(ID_BUTTON_USE, position));
            }

        } else {
            Glide.with(context)
                    .load(item.getCover())
                    .into(holder.findImageById(R.id.iv_background));

            holder.setText(R.id.tv_title, item.getName());
            if (item.isPurchased()) {

                holder.setText(R.id.tv_desc, TextUtil.getString(R.string.expiration_date_2,
                        mDateFormat.format(item.getExpirationTime() * 1000L)));
                if (item.isUse()) {
                    // A theme that is in use and has a price offers renewal instead of a passive
                    // in-use label.
                    if(item.getPrice() > 0) {
                        //续费
                        button.setBackground(obtainButtonBackground(new int[]{Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")}));
                        button.setTextColor(0xFFFFFFFF);
                        button.setText(R.string.renewal);
                        button.setOnClickListener((view) -> callbackItemClickListener(ID_BUTTON_RENEWAL, position));

                    }else {
                        button.setBackground(obtainButtonBackground(Color.parseColor("#3E6E16"), 0.0F));
                        button.setTextColor(Color.parseColor("#3E6E16"));
                        button.setText(R.string.using);
                        button.setOnClickListener(null);
                    }
                } else {
                    // Free themes can be gated by VIP level, which is checked first, or by noble
                    // level. The label names the required level, and the color shows whether the
                    // current user meets it, but every case here still reports ID_BUTTON_USE.
                    if (item.getPrice() == 0 && item.getVipLevel() > 0) {
                        button.setTextColor(0xFFFFFFFF);
                        button.setText(TextUtil.getString(R.string.vip_d_use, item.getVipLevel()));
                        if (mSelfUserInfo.getVipLevel() >= item.getVipLevel()) {
                            // 使用按钮
                            button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                        } else {
                            // 使用按钮（VIP等级不足时）
                            button.setBackground(obtainButtonBackground(new int[]{Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")}));
                        }
                    } else if(item.getPrice() == 0 && item.getNobleLevel() > 0) {
                        button.setTextColor(0xFFFFFFFF);
                        button.setText(TextUtil.getString(R.string.noble_s_use, TextUtil.numToRoman(item.getNobleLevel())));
                        if (mSelfUserInfo.getNobleLevel() >= item.getNobleLevel()) {
                            // 使用按钮
                            button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                        } else {
                            // 使用按钮（贵族等级不足时）
                            button.setBackground(obtainButtonBackground(new int[]{Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")}));
                        }
                    }
                    else{
                        // 使用按钮
                        button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                        button.setTextColor(0xFFFFFFFF);
                        button.setText(R.string.use);
                    }
                    button.setOnClickListener((view) -> callbackItemClickListener(ID_BUTTON_USE, position));
                }

            } else {
                holder.setVisibility(R.id.iv_state, false);
                // Unpurchased themes show the price per duration where purchased ones show an
                // expiry date.
                holder.setText(R.id.tv_desc, item.getPrice() + "\u947d/" + item.getDay() + "\u5929");

                if (item.getPrice() == 0 && item.getVipLevel() > 0) {
                    button.setTextColor(0xFFFFFFFF);
                    button.setText(TextUtil.getString(R.string.vip_d_use, item.getVipLevel()));
                    if (mSelfUserInfo.getVipLevel() >= item.getVipLevel()) {
                        // 使用按钮
                        button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                    } else {
                        // 使用按钮（VIP等级不足时）
                        button.setBackground(obtainButtonBackground(new int[]{Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")}));
                    }
                } else if (item.getPrice() == 0 && item.getNobleLevel() > 0) {
                    button.setTextColor(0xFFFFFFFF);
                    button.setText(TextUtil.getString(R.string.noble_s_use, TextUtil.numToRoman(item.getNobleLevel())));
                    if (mSelfUserInfo.getNobleLevel() >= item.getNobleLevel()) {
                        // 使用按钮
                        button.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));
                    } else {
                        // 使用按钮（贵族等级不足时）
                        button.setBackground(obtainButtonBackground(new int[]{Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")}));
                    }
                } else {
                    // Paid themes get the two-color gradient and the buy label.
                    button.setBackground(obtainButtonBackground(new int[]{Color.parseColor("#FFBB00"), Color.parseColor("#FA2124")}));
                    button.setTextColor(0xFFFFFFFF);
                    button.setText(R.string.buy);
                }
                // Every unpurchased theme reports ID_BUTTON_BUY, including free VIP- or
                // noble-gated ones whose label reads as use.
                button.setOnClickListener((view) -> callbackItemClickListener(ID_BUTTON_BUY, position));
            }

        }


        // In use takes precedence over purchased; otherwise the badge is hidden, so a recycled row
        // keeps no stale badge.
        if (item.isUse()) {
            ((ImageView) holder.findViewById(R.id.iv_state, true)).setImageResource(R.mipmap.ic_theme_used);
        } else if (item.isPurchased()) {
            ((ImageView) holder.findViewById(R.id.iv_state, true)).setImageResource(R.mipmap.ic_theme_purchased);
        } else {
            holder.setVisibility(R.id.iv_state, false);
        }

        // Taps on the whole card report ID_ITEM with the position given at bind time.
        holder.itemView.setOnClickListener((view) -> callbackItemClickListener(ID_ITEM, position));
    }

    /**
     * Builds a StateListDrawable: the normal state is a rounded GradientDrawable, and the pressed
     * state lays a black shape with alpha*255 opacity over it (alpha 0.2 gives about 51). No
     * colors give a transparent fill and one color a solid fill. Two colors give a top-left to
     * bottom-right gradient with their 50% blend added as a middle stop. Three or more colors are
     * used as given.
     */
    private Drawable obtainButtonBackground(int strokeColor, float alpha, int... colors) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (colors.length == 0) {
            gradientDrawable.setColor(Color.TRANSPARENT);
        } else if (colors.length == 1) {
            gradientDrawable.setColor(colors[0]);
        } else if (colors.length == 2) {
            gradientDrawable.setColors(new int[]{colors[0], ColorUtils.blendARGB(colors[0], colors[1], 0.5F), colors[1]});
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        } else {
            gradientDrawable.setColors(colors);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        }
        // The base shape and the pressed layer share the same 60dp radius, so the overlay matches
        // the base shape's outline.
        gradientDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
        // A stroke color of 0 means no outline; the varargs overload always passes 0.
        if (strokeColor != 0) {
            gradientDrawable.setStroke(ResUtil.dimenDpInt(1), strokeColor);
        }
        // 创建一个渐变Drawable，使其在按压时变暗
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(ResUtil.dimenDpInt(60)); // 设置圆角
        pressedDrawable.setColor(Color.argb(CastUtil.parseInt(alpha * 255), 0, 0, 0));

        // 使用LayerDrawable合并
        LayerDrawable pressedLayerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, pressedDrawable});

        // 设置按压状态的背景
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedLayerDrawable);
        // 设置默认状态的背景
        drawable.addState(new int[]{}, gradientDrawable);
        return drawable;
    }

    /**
     * Shorthand for no stroke and a 20% black pressed layer.
     */
    private Drawable obtainButtonBackground(int... colors) {
        return obtainButtonBackground(0, 0.2f, colors);
    }


    /**
     * With no listener set, the event is dropped.
     */
    private void callbackItemClickListener(int action, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onAction(action, position);
        }
    }
}
