/*
 * Binds one room ranking entry onto a rank card that is inflated only when first needed.
 * setRoomRank is the single entry point: on the first non-null data it inflates the layout, then
 * chooses between a medal image and a text rank from the zero-based rank, and loads the cover with
 * Glide. Passing null hides every child but keeps the inflated layout, so a later non-null call
 * only makes the children visible again and binds them.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.model.mode_v.RoomRankEntity;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomRankHotView extends ConstraintLayout {

    private View mInfoView;
    public RoomRankHotView(Context context) {
        this(context, null);
    }

    public RoomRankHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomRankHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Can be called repeatedly with new entries; each call rebinds the whole card from the given
     * data.
     */
    public void setRoomRank(RoomRankEntity data) {
        Context context = getContext();
        // Skips binding while the host Activity is finishing or destroyed, since Glide.with on a
        // destroyed Activity throws.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        if (data == null) {
            for (int i = 0; i < getChildCount(); i ++) {
                getChildAt(i).setVisibility(GONE);
            }
            return;
        }
        // mInfoView doubles as the "already inflated" flag; removeAllViews clears any existing
        // children before the first inflation, so the layout is added only once.
        if (mInfoView == null) {
            removeAllViews();
            mInfoView = LayoutInflater2.from(getContext()).inflate(R.layout.view_room_rank_hot,
                    this, true);
        } else {
            for (int i = 0; i < getChildCount(); i ++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
        TextView tvRankNumber = mInfoView.findViewById(R.id.tv_rank_number);
        ImageView ivMedal = mInfoView.findViewById(R.id.iv_medal);
        ImageView ivCover = mInfoView.findViewById(R.id.iv_cover);
        TextView tvName = mInfoView.findViewById(R.id.tv_name);
        TextView tvHot = mInfoView.findViewById(R.id.tv_hot);
        TextView tvRoomId = mInfoView.findViewById(R.id.tv_room_id);
        int rank = data.getRank();
        // rank is zero-based: any negative value shows the shrunk "not in rank" label, 0 to 2 show
        // a medal, and larger values show rank + 1, so rank 5 is displayed as "6".
        if (rank < 0) {
            ivMedal.setVisibility(GONE);
            tvRankNumber.setVisibility(VISIBLE);
            SpannableString string = new SpannableString(TextUtil.getString(R.string.not_in_rank));
            // Shrinks the whole label to 60% of the view's text size, because the text sits where
            // a short number normally goes.
            string.setSpan(new RelativeSizeSpan(0.6f), 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRankNumber.setText(string);
        } else if (rank < 3) {
            int iconRes;
            switch (rank) {
                case 0:
                    iconRes = R.mipmap.ic_room_rank_1;
                    break;
                case 1:
                    iconRes = R.mipmap.ic_room_rank_2;
                    break;
                default:
                    iconRes = R.mipmap.ic_room_rank_3;
                    break;
            }
            // The medal takes the number's place, so the text view is hidden for the top three.
            ivMedal.setImageResource(iconRes);
            ivMedal.setVisibility(VISIBLE);
            tvRankNumber.setVisibility(GONE);
        } else {
            ivMedal.setVisibility(GONE);
            tvRankNumber.setVisibility(VISIBLE);
            tvRankNumber.setText(String.valueOf(rank + 1));
        }
        tvRoomId.setText(String.format("ID:%s", data.getRoomId()));
        // The cover is decoded at 60dp square, centre-cropped and then rounded, with the default
        // image shown while loading and when loading fails.
        Glide.with(getContext()).load(data.getIcon())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .override(ResUtil.dimenDpInt(60), ResUtil.dimenDpInt(60))
                .transform(new CenterCrop(getContext()),
                        new GlideRoundTransform(getContext(), 16))
                .into(ivCover);
        tvName.setText(data.getName());
        tvHot.setText(TextUtil.numToString(data.getHot()));
    }
}
