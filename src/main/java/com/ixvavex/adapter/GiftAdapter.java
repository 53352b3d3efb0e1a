/*
 * Shows a gift grid with one checked item, whose index is kept in mCheckedPosition and starts at
 * 0, so the first gift is selected by default. Binding sets colors, price text and quantity by
 * gift type. Taps go through onItemClick, which either forwards type -1 entries to the red
 * listener or moves the selection and reports the new index. setData, addAll, remove and updateQty
 * edit an internal copy of the data, and only remove adjusts the checked index.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter2 {

    private final List<GiftInfo> mData = new ArrayList<>();

    /**
     * Index into mData; setData and addAll leave it unchanged, so it can point past the end after
     * a shorter list is set.
     */
    private int mCheckedPosition;

    private Action1<Integer> mOnItemCheckedListener;

    private Action0 mOnRedClickListener;

    public void setOnItemCheckedListener(Action1<Integer> onItemCheckedListener) {
        mOnItemCheckedListener = onItemCheckedListener;
    }

    public void setOnRedClickListener(Action0 onRedClickListener) {
        mOnRedClickListener = onRedClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_gift, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        final GiftInfo giftInfo = mData.get(position);

        holder.findImageById(R.id.iv_checked_bg).setVisibility(
                mCheckedPosition == position ? View.VISIBLE : View.INVISIBLE);

        Glide.with(context).load(giftInfo.icon)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate()
                .into(holder.findImageById(R.id.iv_gift_ic));

        TextView nameTv = (TextView) holder.findViewById(R.id.tv_gift_name);
        nameTv.setText(giftInfo.name);
        // Type -1 entries are drawn in red and show a fixed label instead of a price; type 1
        // prices use the diamond format, every other type the gold one.
        nameTv.setTextColor(holder.getColor(giftInfo.type == -1 ? R.color.defined_red : R.color.white));

        TextView priceTv = (TextView) holder.findViewById(R.id.tv_gift_price);
        priceTv.setTextColor(holder.getColor(giftInfo.type == -1 ? R.color.defined_red : R.color.white));

        if (giftInfo.type == -1) {
            priceTv.setText(LanguageUtil.getText(R.string.gxfc));
        } else if (giftInfo.type == 1) {
            priceTv.setText(LanguageUtil.getText(R.string.format_diamond, giftInfo.price));
        } else {
            priceTv.setText(LanguageUtil.getText(R.string.gold, giftInfo.price));
        }

        TextView qtyTv = (TextView) holder.findViewById(R.id.tv_gift_qty);
        qtyTv.setText(String.valueOf(giftInfo.qty));
        // Quantities of zero or less hide the badge.
        qtyTv.setVisibility(giftInfo.qty > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            onItemClick(position);
        });
    }

    private void onItemClick(int position) {
        // Type -1 entries never become checked; tapping them only fires the red listener. Tapping
        // the already checked item does nothing.
        if (mData.get(position).type == -1) {
            if (mOnRedClickListener != null) {
                mOnRedClickListener.onAction();
            }
        } else if (mCheckedPosition != position) {
            int previous = mCheckedPosition;
            mCheckedPosition = position;

            // Both the old and the new row are redrawn so the check background moves.
            notifyItemChanged(previous);
            notifyItemChanged(mCheckedPosition);

            if (mOnItemCheckedListener != null) {
                mOnItemCheckedListener.onAction(mCheckedPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<GiftInfo> data) {
        mData.clear();

        if (data != null) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void addAll(List<GiftInfo> dataList) {
        if (dataList != null) {
            mData.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    public void remove(int id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == id) {
                mData.remove(i);
                // Removing an item before the checked one shifts the index down so the same gift
                // stays checked; e.g. checked 2, removing index 0 gives 1. Removing the checked
                // item leaves the index in place, so the next gift becomes checked and is
                // reported, unless the removed gift was last.
                if (i < mCheckedPosition) {
                    mCheckedPosition--;
                } else if (i == mCheckedPosition && mCheckedPosition < mData.size()
                        && mOnItemCheckedListener != null) {
                    mOnItemCheckedListener.onAction(mCheckedPosition);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    public GiftInfo getItem(int position) {
        return mData.get(position);
    }

    public GiftInfo getCheckedDatum() {
        // Catching the failed lookup returns null when the checked index is outside the list, e.g.
        // for empty data or after the last, checked gift was removed.
        try {
            return mData.get(mCheckedPosition);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Updates only the first gift with that id and redraws just that row.
     */
    public void updateQty(int giftId, int qty) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == giftId) {
                mData.get(i).qty = qty;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
