/*
 * Shows newcomer gifts as a single-choice list, with a checked background drawn only on the row at
 * mCheckedPosition. Each row shows the gift icon plus its current and original price, both
 * formatted with the diamond string. Tapping a row moves the selection, redraws the old and new
 * rows and reports the new position to the listener. getItem() with no argument returns the
 * selected gift, or null when the stored position has no item.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.gson.GiftInfoNewcomer;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftNewcomerAdapter extends BaseAdapter2 {

    private final List<GiftInfoNewcomer> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first gift counts as selected by default. setData, addAll and remove
     * never reset it, so it can point past the end of a shorter list.
     */
    private int mCheckedPosition;
    private Action1<Integer> mOnItemCheckedListener;

    public void setOnItemCheckedListener(Action1<Integer> onItemCheckedListener) {
        mOnItemCheckedListener = onItemCheckedListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_newcomer_gift, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        GiftInfoNewcomer gift = mData.get(position);
        holder.findImageById(R.id.iv_checked_bg).setVisibility(mCheckedPosition == position ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context)
                .load(gift.getIcon())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate()
                .into(holder.findImageById(R.id.iv_gift_ic));
        holder.setText(R.id.tv_gift_price, TextUtil.getString(R.string.format_diamond, gift.getPrice()));
        holder.setText(R.id.tv_gift_price_origin, TextUtil.getString(R.string.format_diamond, gift.getOriginPrice()));
        holder.itemView.setOnClickListener(v -> onItemClick(position));
    }

    /**
     * Both rows are notified so the previously checked row hides its background. Tapping the
     * already checked row simply redraws it twice. The listener fires on every tap, even when the
     * selection did not change.
     */
    private void onItemClick(int position) {
        int oldPosition = mCheckedPosition;
        mCheckedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(mCheckedPosition);
        if (null != mOnItemCheckedListener) {
            mOnItemCheckedListener.onAction(mCheckedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<GiftInfoNewcomer> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<GiftInfoNewcomer> list) {
        if (null != list) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Compares against each gift's getId and removes only the first match; if no gift matches,
     * nothing is refreshed.
     */
    public void remove(int id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == id) {
                mData.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public GiftInfoNewcomer getItem(int position) {
        return mData.get(position);
    }

    /**
     * An out-of-range mCheckedPosition, for example 0 on an empty list, throws inside the try and
     * is turned into a null result.
     */
    public GiftInfoNewcomer getItem() {
        try {
            return mData.get(mCheckedPosition);
        } catch (Exception e) {
        }
        return null;
    }

}
