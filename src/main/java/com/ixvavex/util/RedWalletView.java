/*
 * A semi-transparent black layout that centers a white rounded card holding an icon and one hint
 * line, all built in code. showLoading and showSuccess set the icon and text and make the view
 * visible, and showError hides it. A tap hides the view unless the loading state is showing. The
 * only constructor takes AttributeSet, so the view is created by layout inflation.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixvavex.R;
import com.ixvavex.utils.DpUtil;

public class RedWalletView extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_GET = 2;
    /**
     * Stays 0 until a show method runs, so a tap before then hides the view; showError leaves it
     * unchanged.
     */
    private int type;
    private ImageView img_icon;
    private TextView tv_hint;
    private int defaultPadding;

    public RedWalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        defaultPadding = DpUtil.value(16);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        // An alpha of 150 out of 255 draws the black background at about 59% opacity.
        getBackground().setAlpha(150);
        setClickable(true);
        setOnClickListener(this);
        LinearLayout view = new LinearLayout(getContext());
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setBackground(ResUtil.drawable(R.drawable.btn_round_white_drawable));
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        // With the 16 dp default, this gives 32 dp of padding left and right and 16 dp top and
        // bottom.
        view.setPadding(2 * defaultPadding, defaultPadding, 2 * defaultPadding, defaultPadding);

        img_icon = new ImageView(getContext());
        view.addView(img_icon);
        tv_hint = new TextView(getContext());
        tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
        tv_hint.setTextColor(getResources().getColor(R.color.defined_dark_gray));
        tv_hint.setGravity(Gravity.CENTER);
        tv_hint.setPadding(0,defaultPadding,0,0);
        view.addView(tv_hint);
        addView(view);
    }

    public void showLoading() {
        type = TYPE_LOADING;
        setVisibility(View.VISIBLE);
        img_icon.setImageResource(R.drawable.icon_get_red_wallet_normal);
        tv_hint.setText(getContext().getString(R.string.get_red_wallet_loading));
    }

    public void showError() {
        setVisibility(View.GONE);
    }

    public void showSuccess(int price) {
        type = TYPE_GET;
        setVisibility(View.VISIBLE);
        img_icon.setImageResource(R.drawable.icon_get_red_wallet_open);
        // A positive price is formatted into the success string. A price of 0 or below shows the
        // red_wallet_get_null text instead.
        if (price > 0) {
            tv_hint.setText(String.format(getContext().getString(R.string.get_red_wallet_success),price));
        } else {
            tv_hint.setText(getContext().getString(R.string.red_wallet_get_null));
        }
    }

    @Override
    public void onClick(View v) {
        // While the loading state is showing, taps are ignored and the view stays visible.
        if (type == TYPE_LOADING) {
            return;
        }
        setVisibility(View.GONE);
    }
}
