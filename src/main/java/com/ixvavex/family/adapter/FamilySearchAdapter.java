/*
 * Shows family search results in a RecyclerView list, one card per FamilyInfoEntity with cover
 * image, name, description, ID and member count. It also serves as the pull-to-refresh data
 * adapter through IDataAdapter, so the refresh component feeds pages in through notifyDataChanged
 * and reads the same backing list back through getData and isEmpty. The holder binds by position
 * straight from that shared list.
 */
package com.ixvavex.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilySearchAdapter extends BaseRecyclerViewAdapter<FamilySearchAdapter.Hodler> implements IDataAdapter<List<FamilyInfoEntity>> {
    /**
     * Created once in the constructor and afterwards only cleared and refilled, so getData always
     * returns this same live list.
     */
    private List<FamilyInfoEntity> datas;

    public FamilySearchAdapter() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    public void setDatas(List<FamilyInfoEntity> datas) {
        // A null or empty argument keeps the current rows, yet the redraw below still runs.
        if (!(datas == null || datas.isEmpty())) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public Hodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Hodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_search_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Hodler holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<FamilyInfoEntity> datas, boolean isRefresh) {
        // Only a refresh replaces the rows; otherwise the list is left as it is and just redrawn.
        if (isRefresh) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<FamilyInfoEntity> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.size() == 0;

    }

    class Hodler extends BaseHolder {
        private ImageView mIvCover;
        private TextView mTvName;
        private TextView mTvDec;
        private TextView mTvFamilyId;
        private TextView mTvFamilyPeople;

        public Hodler(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDec = itemView.findViewById(R.id.tv_dec);
            mTvFamilyId = itemView.findViewById(R.id.tv_family_id);
            mTvFamilyPeople = itemView.findViewById(R.id.tv_family_people);
            // The listener field is read at click time and the position is taken then too, so a
            // listener set later, or rows shifted since binding, still give the current row.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }

        @Override
        public void bindData(int position) {
            FamilyInfoEntity data = datas.get(position);
            if (data != null) {
                // The default drawable's resource id is the fallback; Glide's load takes an
                // Object, so either it or the cover URL string can be passed.
                Object cover = R.drawable.default_image;
                if (TextUtil.isNotEmpty(data.getFamilyCover())) {
                    cover = data.getFamilyCover();
                }
                if (cover != null) {
                    Glide.with(getContext()).load(cover)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .transform(new GlideRoundTransform(getContext(), 3))
                            .placeholder(R.drawable.default_image)
                            .into(mIvCover);
                }
            }
            mTvName.setText(data.getFamilyName());
            mTvDec.setText(data.getFamilyDec());
            // The label uses a full-width colon, e.g. family id 1024 shows as "ID：1024".
            mTvFamilyId.setText("ID："+data.getFamilyId());
            // Concatenating with an empty string turns the count into a String, so the text
            // overload of setText is used whatever the count's type.
            mTvFamilyPeople.setText("" + data.getFamilyCurrentPeoples());
        }
    }
}
