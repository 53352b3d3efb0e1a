/*
 * Binds a list of room themes into cards showing a cover, name, action button, description and
 * limit labels, and reports clicks through one listener as an action id plus the row position.
 * Each bind compares the item with mCurrentUseThemeRoom to pick the renew, in-use, use or buy
 * state, so setCurrentThemeRoom has to redraw both the old row and the new one. Button backgrounds
 * are built in code as state lists with a pressed overlay. setDefCover patches the cover of a
 * leading default theme in place.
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
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.model.ThemeRoom;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RoomThemeAdapter extends BaseArrayAdapter<ThemeRoom> {
    /**
     * Action ids passed as the first listener argument; the row position is always the second.
     */
    public static final int ID_BUTTON_BUY = 1;
    public static final int ID_BUTTON_USE = 2;
    public static final int ID_BUTTON_RENEWAL = 4;
    public static final int ID_ITEM = 5;

    /**
     * The pattern is a localized label followed by month, day and time, so it is built in the
     * constructor where the string resource can be read.
     */
    private final SimpleDateFormat mEndTimeFormat;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Action2<Integer, Integer> mOnItemClickListener;
    /**
     * Starts as a default theme so the equality checks in onBindView have a value before
     * setCurrentThemeRoom is called.
     */
    private ThemeRoom mCurrentUseThemeRoom = ThemeRoom.obtainDef(true, null);
    /**
     * Shared placeholder and error drawable for covers: a gray rounded rectangle, set up in the
     * constructor.
     */
    private final GradientDrawable mDefCover = new GradientDrawable();

    public RoomThemeAdapter() {
        mDefCover.setColor(Color.parseColor("#EDEDED"));
        mDefCover.setCornerRadius(ResUtil.dimenDp(10));

        mEndTimeFormat = new SimpleDateFormat(TextUtil.getString(R.string.end_time_2) + ": MM月d日 HH:mm", Locale.getDefault());
    }

    public void setCurrentThemeRoom(ThemeRoom themeRoom) {
        // Both positions are looked up before the field is replaced, because the old row can no
        // longer be found through it afterward. Each row is then redrawn so the old one loses its
        // in-use state and the new one gains it.
        if (ObjUtil.unequals(mCurrentUseThemeRoom, themeRoom)) {
            int oldP = mData.indexOf(mCurrentUseThemeRoom);
            int newP = mData.indexOf(themeRoom);
            mCurrentUseThemeRoom = themeRoom;
            notifyItemChanged(oldP);
            notifyItemChanged(newP);
        }
    }

    public void setOnItemClickListener(Action2<Integer, Integer> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setDefCover(String cover) {
        // Only the first row is checked, so a default theme anywhere else is left untouched. Both
        // the cover and the preview image take the new value.
        if (mData.isEmpty()) return;

        ThemeRoom themeRoom = mData.get(0);
        if (themeRoom.isDefTheme()) {
            themeRoom.setCover(cover);
            themeRoom.setPreviewImage(cover);
            notifyItemChanged(0);
        }
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_theme_room, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, ThemeRoom item) {
        // load cover
        if (item.isDefTheme()) {
            // Only the default theme gets a center crop and rounded corners; other covers load
            // untransformed over the same placeholder.
            Glide.with(context).load(item.getCover())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                    .placeholder(mDefCover)
                    .error(mDefCover)
                    .into(holder.findImageById(R.id.iv_cover));
            holder.setVisibility(R.id.iv_def_theme_button, View.VISIBLE);
        } else {
            Glide.with(context).load(item.getCover())
                    .placeholder(mDefCover)
                    .error(mDefCover)
                    .into(holder.findImageById(R.id.iv_cover));
            // INVISIBLE rather than GONE keeps the card layout the same for default and other
            // themes.
            holder.setVisibility(R.id.iv_def_theme_button, View.INVISIBLE);
        }

        // theme title .
        holder.setText(R.id.tv_title, item.getName());

        // button title .
        ViewGroup buttonContainer = holder.findViewById(R.id.button_container);
        ImageView buttonIcon = holder.findViewById(R.id.button_icon, false);
        Button button = holder.findViewById(R.id.button);
        TextView tvDesc = holder.findViewById(R.id.tv_desc);
        // Button state: purchased and in use with a price shows renew, purchased and in use
        // without a price shows in use, purchased but not in use offers use, and anything else
        // offers buy.
        if (item.isPurchased()) {
            if (ObjUtil.equals(mCurrentUseThemeRoom, item)) {
                if (item.getPrice() > 0) {// 可续费
                    button.setText(R.string.renewal);
                    button.setTextColor(Color.WHITE);
                    // Two ints match only the varargs overload, so this background has no stroke
                    // and a 0.2 pressed overlay.
                    buttonContainer.setBackground(obtainButtonBackground(
                            // 渐变色
                            Color.parseColor("#FF2A61"),
                            Color.parseColor("#7100FF")));
                    // button listener
                    buttonContainer.setOnClickListener(v -> {
                        // renewal
                        callbackItemClickListener(ID_BUTTON_RENEWAL, position);
                    });
                    buttonIcon.setVisibility(View.VISIBLE);
                    buttonIcon.setImageResource(R.mipmap.ic_renewal_white);
                } else {// 使用中
                    button.setText(R.string.using);
                    button.setTextColor(Color.parseColor("#3E6E16"));
                    // Empty varargs give a transparent fill with only the stroke, and a pressAlpha
                    // of 0 makes the overlay fully clear, so the outline looks the same when
                    // touched.
                    buttonContainer.setBackground(obtainButtonBackground(Color.parseColor("#3E6E16"), 0f));

                    // Cleared explicitly because holders are reused and could still carry a
                    // listener from an earlier row.
                    buttonContainer.setOnClickListener(null);
                }
            } else {// 使用
                button.setText(R.string.use);
                button.setTextColor(Color.WHITE);
                buttonContainer.setBackground(obtainButtonBackground(Color.parseColor("#2ABFBF")));

                // button listener
                buttonContainer.setOnClickListener(v -> {
                    // use
                    callbackItemClickListener(ID_BUTTON_USE, position);
                });
            }
            // An id of 0 is shown as never expiring. Any other id shows its expiration time as a
            // date, converted from seconds to milliseconds.
            if (item.getId() == 0) {
                tvDesc.setText(R.string.permanent_validity);
            } else {
                tvDesc.setText(TextUtil.getString(R.string.expiration_date_2,
                        mDateFormat.format(item.getExpirationTime() * 1000L)));
            }
        } else {// 购买
            button.setText(R.string.buy);
            button.setTextColor(Color.WHITE);
            buttonContainer.setBackground(obtainButtonBackground(
                    Color.parseColor("#FF2A61"),
                    Color.parseColor("#7100FF")));

            // button listener
            buttonContainer.setOnClickListener(v -> {
                // buy
                callbackItemClickListener(ID_BUTTON_BUY, position);
            });
            buttonIcon.setVisibility(View.VISIBLE);
            buttonIcon.setImageResource(R.mipmap.ic_buy_white);

            // Unpurchased rows show the price and day count instead of a date.
            tvDesc.setText(TextUtil.format("%d\u947d/%d\u5929", item.getPrice(), item.getDay()));
        }

        // buy count
        TextView tvBuyCount = holder.findViewById(R.id.tv_buy_count);
        // The limit label appears only for priced themes with a positive limit. Otherwise the text
        // is cleared as well as hidden.
        if (item.getPrice() > 0 && item.getBuyLimit() > 0) {
            holder.setVisibility(R.id.iv_buy_count, View.VISIBLE);
            tvBuyCount.setVisibility(View.VISIBLE);

            int buyLimit = item.getBuyLimit();
            tvBuyCount.setText(TextUtil.getString(R.string.buy_limit_d_count, buyLimit));
        } else {
            tvBuyCount.setText(null);
            tvBuyCount.setVisibility(View.GONE);
            holder.setVisibility(R.id.iv_buy_count, View.GONE);
        }

        // buy end time
        if (item.getPrice() > 0 && item.isTimeLimit() && item.getBuyLimitEndTime() > 0) {
            // Shown only for priced, time-limited themes with a positive end time. That time is
            // given in seconds and formatted with mEndTimeFormat.
            holder.setVisibility(R.id.iv_buy_end_time, View.VISIBLE);
            holder.<TextView>findViewById(R.id.tv_buy_end_time, true)
                    .setText(mEndTimeFormat.format(item.getBuyLimitEndTime() * 1000L));
        } else {
            holder.setVisibility(R.id.iv_buy_end_time, View.INVISIBLE);
            holder.setVisibility(R.id.tv_buy_end_time, View.INVISIBLE);
        }

        // state tag
        if (ObjUtil.equals(mCurrentUseThemeRoom, item)) {
            // The in-use tag takes priority over purchased, so the current theme shows the used
            // tag even when it was bought.
            holder.<ImageView>findViewById(R.id.iv_state, true)
                    .setImageResource(R.mipmap.ic_theme_used);
        } else if (item.isPurchased()) {
            holder.<ImageView>findViewById(R.id.iv_state, true)
                    .setImageResource(R.mipmap.ic_theme_purchased);
        } else {
            holder.setVisibility(R.id.iv_state, false);
        }

        // The whole card reports ID_ITEM with the bound position, separate from the button action.
        View itemView = holder.itemView;
        // click listener
        itemView.setOnClickListener(v -> {
            // item click
            callbackItemClickListener(ID_ITEM, position);
        });
    }

    /**
     * Builds a rounded pill background from zero or more fill colors, an optional stroke and a
     * pressed overlay. A strokeColor of 0 means no stroke, so a fully transparent stroke cannot be
     * requested.
     */
    private Drawable obtainButtonBackground(@ColorInt int strokeColor,
                                            float pressAlpha,
                                            @ColorInt int... colors) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable normalDrawable = new GradientDrawable();
        // Zero colors give a transparent fill and one color a solid fill. Two colors give a
        // three-stop gradient whose middle stop is their even blend, and three or more give a
        // gradient through them in the order given.
        if (colors.length == 0) {
            normalDrawable.setColor(Color.TRANSPARENT);
        } else if (colors.length == 1) {
            normalDrawable.setColor(colors[0]);
        } else if (colors.length == 2) {
            // 渐变色
            normalDrawable.setColors(new int[]{colors[0],
                    ColorUtils.blendARGB(colors[0], colors[1], 0.5f),
                    colors[1]});
            normalDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);// 渐变方向
        } else {
            normalDrawable.setColors(colors);
            normalDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);// 渐变方向
        }
        // 圆角
        normalDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
        // 描边
        if (strokeColor != 0) {
            normalDrawable.setStroke(ResUtil.dimenDpInt(1), strokeColor);
        }

        GradientDrawable pressedDrawable = new GradientDrawable();
        {// 圆角
            pressedDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
            // Black overlay whose alpha is pressAlpha scaled to 0..255; the default 0.2 gives
            // about 51.
            pressedDrawable.setColor(Color.argb(CastUtil.parseInt(255 * pressAlpha), 0, 0, 0));
        }

        // Layering the overlay on the normal drawable darkens the same shape instead of replacing
        // it.
        LayerDrawable pressedLayerDrawable = new LayerDrawable(new Drawable[]{normalDrawable, pressedDrawable});

        // The pressed state is added first because a state list uses its first matching entry, and
        // the empty set added last matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedLayerDrawable);

        stateListDrawable.addState(new int[]{}, normalDrawable);

        return stateListDrawable;
    }

    private Drawable obtainButtonBackground(@ColorInt int... colors) {
        // Defaults: no stroke and a 0.2 pressed overlay.
        return obtainButtonBackground(0, 0.2f, colors);
    }

    /**
     * Does nothing when no listener is set.
     */
    private void callbackItemClickListener(int viewId, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onAction(viewId, position);
        }
    }
}
