/*
 * Grid adapter for image Uris that can switch into multi-select with a cap. A limit above 0 turns
 * selection on. Ticked Uris are kept in an insertion-ordered set, so each Uri is ticked at most
 * once and the picking order is kept. Changes to data, selection or mode report a count through
 * mOnCheckedSizeChange, and taps on a row go to mOnItemClickListener while taps on its tick area
 * toggle selection.
 */
package com.ixvavex.util.image.pick;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

class SquareImageAdapter extends BaseAdapter2 {

    private final List<Uri> mData = new ArrayList<>();
    /**
     * LinkedHashSet drops duplicate Uris and keeps tick order, which getCheckedData returns.
     */
    private final LinkedHashSet<Uri> mCheckedData = new LinkedHashSet<>();
    /**
     * -1, or any value up to 0, means select mode is off; see isCheckedMode.
     */
    private int mMaxChecked = -1;
    private OnAdapterItemClickListener<SquareImageAdapter> mOnItemClickListener;

    private Action1<Integer> mOnCheckedSizeChange;

    public void setData(List<Uri> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();

        callbackCheckedSizeChange();
    }

    public void setCheckedData(List<Uri> checkedData) {
        mCheckedData.clear();
        if (checkedData != null) {
            mCheckedData.addAll(checkedData);
        }
        notifyDataSetChanged();

        callbackCheckedSizeChange();
    }

    /**
     * Rebinds and reports only when the limit actually changes, so calling it twice with 9
     * notifies once.
     */
    public void setCheckedMode(int checkedMax) {
        if (mMaxChecked != checkedMax) {
            mMaxChecked = checkedMax;
            notifyDataSetChanged();
            callbackCheckedSizeChange();
        }
    }

    public boolean isCheckedMode() {
        return mMaxChecked > 0;
    }

    public int checkedMax() {
        return mMaxChecked;
    }

    public int getCheckedCount() {
        return mCheckedData.size();
    }

    public void setOnItemClickListener(OnAdapterItemClickListener<SquareImageAdapter> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Fires at once so the new listener sees the current count without waiting for a change.
     */
    public void setOnCheckedSizeChange(Action1<Integer> action1) {
        mOnCheckedSizeChange = action1;
        callbackCheckedSizeChange();
    }

    private void callbackCheckedSizeChange() {
        if (mOnCheckedSizeChange != null) {
            // Reports the ticked count in select mode and the item count otherwise. For example,
            // with limit 9 and 3 of 20 ticked it reports 3; with limit -1 it reports 20.
            mOnCheckedSizeChange.onAction(mMaxChecked > 0 ? mCheckedData.size() : mData.size());
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_photo_picker_preview, parent);
    }


    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        final Uri uri = mData.get(position);
        Glide.with(context).load(uri)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 3))
                .into(holder.findImageById(R.id.iv_image));

        ViewGroup viewGroup = (ViewGroup) holder.findViewById(R.id.layout_checked, mMaxChecked > 0);
        ((ImageView) holder.findViewById(R.id.iv_checked))
                .setImageResource(mCheckedData.contains(uri) ? R.mipmap.ic_checked_d_1 : R.mipmap.ic_checked_d_0);
        // uri and position are captured at bind time; notifyItemChanged below rebinds this row,
        // which refreshes both the icon and these listeners.
        viewGroup.setOnClickListener((v) -> {
            if (mCheckedData.contains(uri)) {
                mCheckedData.remove(uri);
            } else {
                // A new tick past the limit is refused with a hint, with no callback and no
                // rebind.
                if (mCheckedData.size() >= mMaxChecked) {
                    TipHelper.showShort(TextUtil.getString(R.string.pick_photo_max_hint, mMaxChecked));
                    return;
                }
                mCheckedData.add(uri);
            }
            if (mOnCheckedSizeChange != null) {
                // Only the ticked count is sent here, since this handler is used to toggle
                // selection.
                mOnCheckedSizeChange.onAction(mCheckedData.size());
            }
            notifyItemChanged(position);
        });

        holder.itemView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(SquareImageAdapter.this, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Uri getItem(int position) {
        return mData.get(position);
    }

    public List<Uri> getCheckedData() {
        // Returns a copy: ticked Uris in tick order in select mode, otherwise all items.
        return new ArrayList<>(mMaxChecked > 0 ? mCheckedData : mData);
    }

    public List<Uri> getData() {
        return new ArrayList<>(mData);
    }
}
