/*
 * Lists families from local search history in a RecyclerView, one row with name and cover per
 * FamilyInfoEntity. setDatas replaces the whole list, and each holder reads its row from that
 * shared list by position. Rows have no click handling here.
 */
package com.ixvavex.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AngleRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FamilySearchHistoryAdapter extends BaseRecyclerViewAdapter<FamilySearchHistoryAdapter.Hodler> {

    /**
     * Made once in the constructor and then only cleared and refilled, so getDatas returns the
     * live list.
     */
    private List<FamilyInfoEntity> datas;

    public FamilySearchHistoryAdapter() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    public void setDatas(List<FamilyInfoEntity> datas) {
        // Clearing comes first, so a null or empty argument leaves the list empty, e.g. passing
        // null after three rows gives a count of 0.
        this.datas.clear();
        if (!(datas == null || datas.isEmpty())) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<FamilyInfoEntity> getDatas() {
        return datas;
    }

    @Override
    public Hodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Hodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Hodler holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Hodler extends BaseHolder {
        private TextView mTvName;
        private AngleRoundedImageView mIvCover;

        public Hodler(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvCover = itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void bindData(int position) {
            FamilyInfoEntity data = datas.get(position);
            // A null entry skips binding, so the recycled row keeps whatever it showed before.
            if (data != null) {
                mTvName.setText(data.getFamilyName());
                // The fallback is the default drawable's resource id, replaced by the cover URL
                // when one is set.
                Object cover = R.drawable.default_image;
                if (!TextUtil.isEmpty(data.getFamilyCover())) {
                    cover = data.getFamilyCover();
                }
                if (cover != null) {
                    // Unlike the search list, no transform or placeholder is applied; the rounded
                    // look comes from the AngleRoundedImageView itself.
                    Glide.with(getContext()).load(cover)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mIvCover);
                }


            }
        }
    }
}
