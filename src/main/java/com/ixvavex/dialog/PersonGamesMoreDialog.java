/*
 * Shows a bottom sheet that lists feature categories. Each category appears as a grey title
 * followed by rows of four icons, and tapping an icon opens that item's URL. onCreateDialog sizes
 * the sheet. onViewCreated wires the close button and requests the category list through
 * SongDataMgr3, with cached data allowed before the request. The callback hides the progress bar,
 * then either shows the response's toast on failure or passes the list to bindData, which rebuilds
 * the container view by view. Icons load through Glide onto a grey rounded square sized to one
 * quarter of the usable row width.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.model.HomePersonFeatureLists;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;

import java.util.List;

public class PersonGamesMoreDialog extends BaseDialogFragment {
    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        // The height is the larger of 56.5% of the screen height and 360dp. For example, on a
        // 1920px-tall screen 0.565 × 1920 = 1084.8px, which wins unless 360dp is larger on that
        // density. The float is turned into an int by CastUtil.parseInt.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CastUtil.parseInt(
                Math.max(DeviceDisplay.instance.getHeight() * 0.565f,
                        ResUtil.dimenDp(360))));
        dialog.setContentViewBackground(Color.WHITE, new int[]{10, 10, 10, 10});
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_person_games_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        final LinearLayout layoutContainer = view.findViewById(R.id.layout_container);
        // The cache lifetime is given as 10 * 1000, and setObtainCacheBeforeRequest(true) lets a
        // cached list be delivered before the network request.
        SongDataMgr3.with(this)
                .getPersonalPageCategoryPlayLists()
                .setCacheDuration(10 * 1000).setObtainCacheBeforeRequest(true)
                .into(HomePersonFeatureLists.class, (res, list, from) -> {
                    // The bar is hidden before the success check, so it also disappears when the
                    // request fails.
                    progressBar.setVisibility(View.GONE);
                    if (res.isUnsuccessful()) {
                        TipHelper.showShort(res.getToast());
                        return;
                    }
                    bindData(layoutContainer, list);
                });
    }

    /**
     * Rebuilds the container: one title TextView per category, then horizontal rows holding up to
     * four icons each. Views are appended in list order, so the category order from the response
     * is the on-screen order.
     */
    private void bindData(LinearLayout layout, List<HomePersonFeatureLists> list) {

        // Clearing first means each call starts from an empty container, so a later delivery
        // replaces the content instead of appending to it.
        layout.removeAllViews();
        for (HomePersonFeatureLists homePersonFeatureLists : list) {
            TextView textView = new AppCompatTextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(15));
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText(homePersonFeatureLists.getName());
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Only the very first title sees zero children and gets 6dp top padding. Every later
            // title gets 13dp to separate it from the previous category's icon rows.
            textView.setPadding(ResUtil.dimenDpInt(16), ResUtil.dimenDpInt(layout.getChildCount() ==0 ? 6 : 13),
                    0, ResUtil.dimenDpInt(8));
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The placeholder edge length uses the container width, or the screen width as chosen
            // by ObjUtil.firstGreaterThan0. It subtracts the 12dp + 12dp row padding, divides by
            // four cells, then removes the 4dp + 4dp image padding. For example, at 3x density
            // with width 1080: (1080 − 72) / 4 = 252, and 252 − 24 = 228px.
            final int imageWidth = (Math.round(
                    (ObjUtil.firstGreaterThan0(layout.getWidth(), DeviceDisplay.instance.getWidth()) -
                            ResUtil.dimenDpInt(24)) / 4f)) - ResUtil.dimenDpInt(8);

            LinearLayout layout2 = null;
            for (int i = 0; i < homePersonFeatureLists.getFeatureLists().size(); i++) {
                // Items 0, 4, 8, … start a new row. Because i starts at 0, layout2 is always
                // created before its first use.
                if (i % 4 == 0) {
                    layout2 = new LinearLayout(mContext);
                    layout2.setOrientation(LinearLayout.HORIZONTAL);
                    layout2.setPadding(ResUtil.dimenDpInt(12), 0, ResUtil.dimenDpInt(12), 0);
                    // With a weight sum of 4, each weight-1 icon takes a quarter of the row even
                    // when the last row holds fewer than four items.
                    layout2.setWeightSum(4f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only rows after the first in a category get an 8dp gap. The first row sits
                    // directly under its title.
                    if (i > 0)
                        layoutParams.topMargin = ResUtil.dimenDpInt(8);
                    layout.addView(layout2, layoutParams);
                }
                HomePersonFeatureLists.FeatureItem item = homePersonFeatureLists.getFeatureLists().get(i);
                AppCompatImageView imageView = new AppCompatImageView(mContext);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Zero width with weight 1 lets the row split its width evenly among the icons.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                imageView.setPadding(ResUtil.dimenDpInt(4), 0,
                        ResUtil.dimenDpInt(4), 0);
                layout2.addView(imageView,
                        params);

                // A fresh placeholder is built for each icon. setSize gives it a square intrinsic
                // size, so the view has a height to measure before the real image arrives or if
                // loading fails.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setSize(imageWidth, imageWidth);
                drawable.setCornerRadius(ResUtil.dimenDpInt(6));
                drawable.setColor(Color.parseColor("#EDEDED"));

                Glide.with(mContext).load(item.getIcon())
                        .placeholder(drawable)
                        .error(drawable)
                        .into(imageView);

                // The lambda captures this iteration's item, so each icon opens its own URL.
                imageView.setOnClickListener(v -> onSongTabItemClick(item.getUrl()));

            }

        }
    }

    /**
     * Hands the item's URL and the host activity to WebUtil.parseUrlStart.
     */
    private void onSongTabItemClick(String url) {
        WebUtil.parseUrlStart(mActivity, url);
    }
}
