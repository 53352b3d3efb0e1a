/*
 * Fills a family summary card with the avatar, name, member count, rank, honor and title from a
 * FamilyInfo. init inflates the layout and binds the annotated views. refresh ignores null input
 * and leaves the earlier values in place.
 */
package com.ixvavex.family.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FamilyInfoView extends LinearLayout implements View.OnClickListener {

    @ViewInject(id = R.id.avatar)
    private ImageView avatar;
    @ViewInject(id = R.id.tv_name)
    private TextView tv_name;
    @ViewInject(id = R.id.tv_members)
    private TextView tv_members;
    @ViewInject(id = R.id.tv_family_rank)
    private TextView tv_family_rank;
    @ViewInject(id = R.id.tv_honor_rank)
    private TextView tv_honor_rank;
    @ViewInject(id = R.id.tv_level)
    private TextView tv_level;

    /**
     * Pixel size used for both sides of the decoded avatar, so the bitmap is always square
     * whatever the source dimensions.
     */
    public static final int AVATAR_HEIGHT = 160;

    public FamilyInfoView(Context context) {
        super(context);
        init();
    }

    public FamilyInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_family_info, this);
        ViewUtils.bindViewIds(this, this, this);
    }

    @Override
    public void onClick(View v) {

    }

    public void refresh(FamilyInfo info) {
        if (info != null) {

            // Decodes as a bitmap with a corner radius of 10 and margin 0 on all corners. The
            // default avatar shows while loading and on failure. The application context keeps the
            // request independent of any activity lifecycle, and RESULT caches the transformed
            // output on disk.
            Glide.with(AppApplication.getContext()).load(info.pic).asBitmap().override(AVATAR_HEIGHT, AVATAR_HEIGHT).placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .transform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate().into(avatar);
            tv_name.setText(info.name);
            // Member count and rank are inserted as plain decimal strings. Honor is formatted
            // through Util.getNumString first.
            tv_members.setText(getResources().getString(R.string.family_info_member_format, String.valueOf(info.group)));
            tv_family_rank.setText(getResources().getString(R.string.family_rank_format, String.valueOf(info.rank)));
            tv_honor_rank.setText(getResources().getString(R.string.family_honner_format, Util.getNumString(info.honor)));

            tv_level.setText(info.familyTitle);
        }
    }
}
