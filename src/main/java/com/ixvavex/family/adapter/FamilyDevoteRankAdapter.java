/*
 * Adapter for a family contribution ranking. Each row shows its rank, the nickname, a popularity
 * level image, a formatted contribution count and an avatar. The first three positions use medal
 * drawables instead of a number. Each holder fills its annotated view fields through
 * ViewUtils.bindViewIds in its constructor and loads its own three medal drawables. bindData looks
 * up the row's data through the adapter's getItem.
 */
package com.ixvavex.family.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.DrawableCenterTextView;
import com.ixvavex.family.model.FamilyContributeInfo;
import com.ixvavex.family.utils.LevelHelper;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import java.util.List;

public class FamilyDevoteRankAdapter extends EasyBothAdapter<RecyclerView.ViewHolder> {
    private List<FamilyContributeInfo> mDatas;

    @Override
    public int getChildItemCount() {
        // With no list set, the adapter reports zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void updateDataSet(List<FamilyContributeInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the holder constructor supplies match_parent
        // by wrap_content params.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_devote_rank, null));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateChildViewHolder creates only ItemHolder instances.
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.bindData(position);
    }

    public FamilyContributeInfo getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    public class ItemHolder extends BaseHolder implements View.OnClickListener {
        @ViewInject(id = R.id.avatar)
        public AvatarView avatar;

        @ViewInject(id = R.id.tv_name)
        public TextView tv_name;

        @ViewInject(id = R.id.tv_content)
        public ImageView tv_content;

        @ViewInject(id = R.id.tv_rank)
        public DrawableCenterTextView tv_rank;

        @ViewInject(id = R.id.tv_count)
        public TextView tv_count;

        /**
         * Holds the medal drawables keyed by position 0, 1 and 2, so bindData can look them up
         * directly by row position.
         */
        private SparseArray<Drawable> resources;

        private Drawable getDrawable(int rid) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), rid, null);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // the intrinsic size here; without them the medal would have no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }

        public ItemHolder(View itemView) {
            super(itemView);
            // This fills the @ViewInject fields and must run before anything in the holder uses
            // them.
            ViewUtils.bindViewIds(this, itemView, this);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The medals are loaded once per holder and reused on every bind of that holder.
            resources = new SparseArray<>();
            resources.put(0, getDrawable(R.drawable.rank_1));
            resources.put(1, getDrawable(R.drawable.rank_2));
            resources.put(2, getDrawable(R.drawable.rank_3));
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void bindData(int position) {
            // getItem returns null only when no list is set, and in that case the row is left as
            // it is.
            FamilyContributeInfo data = FamilyDevoteRankAdapter.this.getItem(position);
            if (data != null) {
                // Positions 0 to 2 show a medal with empty text. Position 4, for example, shows
                // "5" with no drawable, which also clears a medal left on a recycled row.
                if (position < 3) {
                    tv_rank.setText("");
                    tv_rank.setCompoundDrawables(resources.get(position), null, null, null);
                } else {
                    tv_rank.setCompoundDrawables(null, null, null, null);
                    tv_rank.setText(String.valueOf(position + 1));
                }
                tv_name.setText(data.nickname);
                int iconRes = LevelHelper.getInstance().getPopularityBrandResWithLevel(data.popularityLevel);
                // A non-positive resource clears the previous image.
                if (iconRes > 0) {
                    tv_content.setImageResource(iconRes);
                } else {
                    tv_content.setImageDrawable(null);
                }
                // The raw contribution value is turned into display text by Util.getNumString.
                tv_count.setText(Util.getNumString(data.contribute));
                avatar.loadAvatar(data.uid);
            }
        }
    }
}
