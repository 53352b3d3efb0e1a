/*
 * Shows a list of medals, each with an image loaded through Universal Image Loader, a name and an
 * end-time line; the list is filled by addData or setData and rows are read by index through
 * getItem.
 */
package com.ixvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.model.MedalInfo;
import com.ixvavex.util.ViewFindUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MedalAdapter extends BaseRecyclerViewAdapter<MedalAdapter.Holder> {

    /**
     * setData swaps in the caller's own list rather than a copy, and addData then appends into
     * that same list.
     */
    private List<MedalInfo> mData = new ArrayList<>();
    private DisplayImageOptions mOptions;
    private ImageLoader imageLoader;

    public void addData(List<MedalInfo> data) {
        if (data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public MedalAdapter() {
        // Display options and the loader singleton are fetched once here and reused for every row.
        mOptions = AppApplication.get().getImageOptions();
        imageLoader = ImageLoader.getInstance();
    }

    public void setData(List<MedalInfo> data) {
        if (data == null) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_honor, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MedalInfo medalInfo = getItem(position);
        imageLoader.displayImage(medalInfo.url, holder.ivAlbum, mOptions);
        holder.tvName.setText(medalInfo.name);
        // The end time is inserted into the R.string.endtime format.
        holder.tvDate.setText(holder.itemView.getResources().getString(R.string.endtime, medalInfo.getEndTime()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public MedalInfo getItem(int position) {
        // An index at or beyond the size yields null.
        if (mData == null || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position, so ids change when rows shift.
        return i;
    }

    class Holder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvName;
        ImageView ivAlbum;
        TextView tvDate;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tvName = (TextView) ViewFindUtils.find(itemView, R.id.tv_name);
            this.ivAlbum = (ImageView) ViewFindUtils.find(itemView, R.id.iv_album);
            this.tvDate = (TextView) ViewFindUtils.find(itemView, R.id.tv_show_date);
        }
    }

    /**
     * Callback carrying a set of selected positions.
     */
    public interface onItemSelectListener {
        void onItemSelect(Set<Integer> positionArray);
    }

}
