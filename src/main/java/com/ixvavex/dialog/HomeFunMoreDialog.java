/*
 * Shows a bottom sheet that fetches groups of homepage features and lays each group out as a grey
 * title followed by rows of four tappable icons, each icon opening its own URL. onCreateDialog
 * sizes the sheet. onViewCreated wires the close button and starts the request. The request
 * callback hides the spinner and then either shows the server's toast or passes the list to
 * bindData, which rebuilds the container from scratch.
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
import com.ixvavex.model.HomepageFeatureLists;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;

import java.util.List;

public class HomeFunMoreDialog extends BaseDialogFragment {

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        // The height is the larger of 56.5% of the display height and 360dp, so short screens
        // still get a usable sheet. For example, a 2000px-tall display gives 1130px, which beats
        // 360dp when 360dp converts to 1080px.
        int targetHeight = CastUtil.parseInt(Math.max(DeviceDisplay.instance.getHeight() * 0.565f, ResUtil.dimenDp(360)));
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);
        dialog.setContentViewBackground(Color.WHITE, new int[]{10, 10, 10, 10});
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_fun_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        final LinearLayout layoutContainer = view.findViewById(R.id.layout_container);
        // Cached data is read before the request and kept for 10 s, so this callback may be
        // reached for cached data as well as for the network result. That is why bindData clears
        // the container first.
        SongDataMgr3.with(this).getHomepageCategoryFeatureLists()
                .setOnRequestStartCallback(() -> progressBar.setVisibility(View.VISIBLE))
                .setCacheDuration(10000)
                .setObtainCacheBeforeRequest(true)
                .into(HomepageFeatureLists.class, (res, homepageFeatureLists, fromCache) -> {
                    progressBar.setVisibility(View.GONE);
                    // On failure the existing content stays in place and only the toast appears.
                    if (res.isUnsuccessful()) {
                        TipHelper.showShort(res.getToast());
                        return;
                    }
                    bindData(layoutContainer, homepageFeatureLists);
                });
    }

    private void bindData(LinearLayout rootContainer, List<HomepageFeatureLists> homepageFeatureLists) {
        // Clearing first lets a later delivery replace the groups instead of appending duplicates.
        rootContainer.removeAllViews();
        for (HomepageFeatureLists item : homepageFeatureLists) {
            TextView textView = new AppCompatTextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.dimenSp(15));
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText(item.getName());
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // The top padding is 6dp for the first title and 13dp for later titles, which sit
            // below rows from earlier groups that are already children.
            textView.setPadding(ResUtil.dimenDpInt(16),
                    ResUtil.dimenDpInt(rootContainer.getChildCount() == 0 ? 6 : 13),
                    0,
                    ResUtil.dimenDpInt(8));
            rootContainer.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Before the first layout the container width is 0, so the display width is passed as
            // the other candidate for the column math.
            int width = ObjUtil.firstGreaterThan0(rootContainer.getWidth(), DeviceDisplay.instance.getWidth());
            // Each column is a quarter of the width left after the row's 12dp padding on each
            // side. The placeholder side is that quarter minus the image's 4dp left and right
            // padding. With a 1080px width at 3px per dp, block = (1080 - 72) / 4 = 252 and
            // contentSize = 252 - 24 = 228.
            float block = (width - ResUtil.dimenDpInt(24)) / 4.f;
            int contentSize = Math.round(block) - ResUtil.dimenDpInt(8);
            LinearLayout llDivider = null;
            for (int i = 0; i < item.getFeatureLists().size(); i++) {
                // A new row starts at every fourth item, so 6 items give one full row and one row
                // of two. The weight sum of 4 keeps a partial row's icons at quarter width instead
                // of stretching them.
                if (i % 4 == 0) {
                    llDivider = new LinearLayout(mContext);
                    llDivider.setOrientation(LinearLayout.HORIZONTAL);
                    llDivider.setPadding(ResUtil.dimenDpInt(12), 0, ResUtil.dimenDpInt(12), 0);
                    llDivider.setWeightSum(4);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only rows after a group's first row get an 8dp gap; the first row sits
                    // directly under its title.
                    if (i > 0) {
                        llp.topMargin = ResUtil.dimenDpInt(8);
                    }
                    rootContainer.addView(llDivider, llp);
                }
                final HomepageFeatureLists.FeatureItem featureItem = item.getFeatureLists().get(i);
                AppCompatImageView imageView = new AppCompatImageView(mContext);
                imageView.setAdjustViewBounds(true);
                // 控件以指定的宽高进行展示，而不考虑其图片的宽高
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Zero width with weight 1 splits the row into equal columns.
                LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                imageView.setPadding(ResUtil.dimenDpInt(4), 0, ResUtil.dimenDpInt(4), 0);
                llDivider.addView(imageView, ivLp);
                GradientDrawable dv = new GradientDrawable();
                // The square placeholder gives the wrap-content image a height while the icon
                // loads and when loading fails.
                dv.setSize(contentSize, contentSize);
                dv.setCornerRadius(ResUtil.dimenDpInt(6));
                dv.setColor(Color.parseColor("#EDEDED"));
                Glide.with(mContext)
                        .load(featureItem.getIcon())
                        .placeholder(dv)
                        .error(dv)
                        .into(imageView);
                // featureItem is a fresh final variable on each iteration, so each icon keeps its
                // own URL.
                imageView.setOnClickListener(v -> onSongTabItemClick(featureItem.getUrl()));
            }
        }
    }


    /**
     * Every icon tap sends its URL through WebUtil.parseUrlStart together with the host activity.
     */
    private void onSongTabItemClick(String url) {
        WebUtil.parseUrlStart(mActivity, url);
    }
}
