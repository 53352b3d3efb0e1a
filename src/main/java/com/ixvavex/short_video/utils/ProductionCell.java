/*
 * Supplies one cell of a user's works list. It inflates a cover image and name, and fills them
 * from the song summary of a WorkInfo.
 */
package com.ixvavex.short_video.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.WorkInfo;
import com.ixvavex.util.FinityItemLayout;

public class ProductionCell implements FinityItemLayout.OnCustomCell<View, WorkInfo> {
    @Override
    public View getItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_production, parent, false);
    }

    @Override
    public void bindData(int index, int realIndex, WorkInfo work, View itemView) {

        ImageView iv_album = (ImageView) itemView.findViewById(R.id.iv_album);
        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        // A null work leaves the image and name as they were. A non-null work is expected to carry
        // a songSummary.
        if (work != null) {
            Glide.with(AppApplication.getContext()).load(work.songSummary.singerImg)
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(iv_album);
            tv_name.setText(work.songSummary.songName);
        }

    }
}
