/*
 * Bottom sheet that fetches personal page feature groups from SongDataMgr3 and builds its menu in
 * code instead of through an adapter. createMenu turns each group into a title followed by rows of
 * two equal-width buttons styled by obtainButton. Glide loads each icon into the button in place
 * of a white placeholder circle. A button tap passes the feature URL to WebUtil.parseUrlStart, and
 * the close button dismisses the sheet. createMenu clears the container first, so a second
 * callback rebuilds the menu instead of adding to it.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.HomepageFeatureLists;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;

import java.util.List;

public class PersonFunMoreDialog extends BaseDialogFragment {

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        // The height is the larger of 65% of the display height and 360dp. On a 2000px display,
        // 65% is 1300px, which is used unless 360dp comes out larger on that screen.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CastUtil.parseInt(Math.max(DeviceDisplay.instance.getHeight() * 0.65F, ResUtil.dimenDp(360))));
        dialog.setContentViewBackground(Color.WHITE, new int[]{10, 10, 10, 10});
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_person_fun_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        LinearLayout layout_menu_container = view.findViewById(R.id.layout_menu_container);
        // Requested with a cache duration of 10 * 1000 and with cache-before-request enabled.
        SongDataMgr3.with(this)
                .getPersonalPageCategoryFeatureLists()
                .setCacheDuration(10 * 1000).setObtainCacheBeforeRequest(true)
                .into(HomepageFeatureLists.class, (r, models, resultCode) -> {
                    // On failure only the toast shows, and the container keeps whatever it already
                    // held.
                    if (r.isUnsuccessful()) {
                        TipHelper.showShort(r.getToast());
                        return;
                    }
                    createMenu(layout_menu_container, models);
                });
    }

    private void createMenu(LinearLayout layoutMenuContainer, List<HomepageFeatureLists> datas) {
        // Removing old views first lets the method run again without duplicating groups.
        layoutMenuContainer.removeAllViews();
        for (HomepageFeatureLists model : datas) {
            TextView tvName = new AppCompatTextView(mContext);
            tvName.setTextColor(Color.parseColor("#666666"));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(15));
            // The first title gets 6dp of top padding because the container is still empty. Later
            // titles get 13dp to separate them from the previous group's rows.
            tvName.setPadding(ResUtil.dimenDpInt(16), ResUtil.dimenDpInt(layoutMenuContainer.getChildCount() == 0 ? 6 : 13), 0, ResUtil.dimenDpInt(8));
            tvName.setText(model.getName());
            layoutMenuContainer.addView(tvName, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Steps by two and fills the left and right slots of one row from i and i + 1. For
            // five items, rows start at 0, 2 and 4, and the last row has only one button.
            for (int i = 0; i < model.getFeatureLists().size(); i += 2) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // Two weight-1 children with zero width split the row evenly, so a lone button
                // keeps half the width next to its placeholder.
                layout.setWeightSum(2);
                layout.setPadding(ResUtil.dimenDpInt(16), ResUtil.dimenDpInt(6), ResUtil.dimenDpInt(16), ResUtil.dimenDpInt(9));
                layoutMenuContainer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                HomepageFeatureLists.FeatureItem item1 = CollectionUtil.get(model.getFeatureLists(), i);
                HomepageFeatureLists.FeatureItem item2 = CollectionUtil.get(model.getFeatureLists(), i + 1);
                if (item1 != null) {
                    Button button = obtainButton(item1.getIcon(), item1.getName());
                    button.setOnClickListener(v -> onClicked(item1.getUrl()));
                    layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                } else {
                    // An empty spacer fills the left slot when CollectionUtil.get yields null, so
                    // the right item does not stretch.
                    layout.addView(new View(mContext), new LinearLayout.LayoutParams(0, 10, 1));
                }
                if (item2 != null) {
                    Button button = obtainButton(item2.getIcon(), item2.getName());
                    button.setOnClickListener(v -> onClicked(item2.getUrl()));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    // The right-hand placeholder below gets the same 25dp left margin, so both
                    // slots stay aligned in full and half rows.
                    lp.leftMargin = ResUtil.dimenDpInt(25);
                    layout.addView(button, lp);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    lp.leftMargin = ResUtil.dimenDpInt(25);
                    layout.addView(new View(mContext), lp);
                }
            }
        }
    }

    private Button obtainButton(String iconUrl, String name) {
        Button button = new AppCompatButton(mContext);
        button.setMinHeight(ResUtil.dimenDpInt(55));
        button.setTextColor(Color.parseColor("#333333"));
        // The label is set as hint text, and the hint uses the same color as the text, so it reads
        // like a normal label.
        button.setHintTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(14));
        button.setCompoundDrawablePadding(ResUtil.dimenDpInt(6));
        button.setPadding(ResUtil.dimenDpInt(15), 0, ResUtil.dimenDpInt(6), 0);
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        button.setHint(name);
        StateListGradientDrawableBuilder builder = new StateListGradientDrawableBuilder();
        // The default state is a 10dp rounded light-gray fill. The pressed state adds a 5%
        // foreground tint.
        builder.addState(0, builder.obtainGradient()
                .setColor(Color.parseColor("#F6F7F8"))
                .setCornerRadius(ResUtil.dimenDp(10)));
        builder.addState(android.R.attr.state_pressed, builder.obtainGradient()
                .setForeColorAlpha(0.05F));
        button.setBackground(builder.build());

        // A 40dp white circle stands in for the icon until Glide delivers it. setCompoundDrawables
        // draws at a drawable's bounds, so the bounds are set explicitly.
        int size = ResUtil.dimenDpInt(40);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(size, size);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setBounds(0, 0, size, size);
        button.setCompoundDrawables(gradientDrawable, null, null, null);

        GlideSimpleTarget target = new GlideSimpleTarget() {
            @Override
            public void onResult(boolean isSuccess, Drawable drawable) {
                if (isSuccess) {
                    // Keeps the icon's aspect ratio at a fixed height. With size 120px and an
                    // 80x40 icon, the width is 120 * 80 / 40 = 240. Multiplying before dividing
                    // avoids integer truncation of the ratio.
                    drawable.setBounds(0, 0, size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), size);
                    button.setCompoundDrawables(drawable, null, null, null);
                }
            }
        };
        Glide.with(mContext).load(iconUrl).into(target);
        return button;
    }

    /**
     * Resolves the feature URL through WebUtil.parseUrlStart using the host activity; the sheet
     * itself stays open.
     */
    private void onClicked(String url) {
        WebUtil.parseUrlStart(mActivity, url);
    }
}
