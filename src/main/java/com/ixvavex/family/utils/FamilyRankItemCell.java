package com.ixvavex.family.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.databinding.ItemFamilyRankBinding;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.util.FinityItemLayout;

/**
 * Cell of a row of ranked families: picture, rank number, name and hot value, read from the item
 * through {@link OnCustomSet}. A tap opens the family.
 *
 * @param <T> the item type
 */
public class FamilyRankItemCell<T> implements FinityItemLayout.OnCustomCell<View, T> {

    /**
     * Reads what the cell shows from an item.
     */
    public interface OnCustomSet<T> {
        String getUrl(T t);

        String getTitle(T t);

        String getHot(T t);

        int getId(T t);
    }

    private final OnCustomSet<T> customSet;

    public FamilyRankItemCell(OnCustomSet<T> customSet) {
        this.customSet = customSet;
    }

    @Override
    public View getItemView(ViewGroup viewGroup) {
        ItemFamilyRankBinding binding = ItemFamilyRankBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false);
        View root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    public void bindData(int index, int itemWidth, final T data, View view) {
        ItemFamilyRankBinding binding = (ItemFamilyRankBinding) view.getTag();
        if (binding == null || data == null) {
            return;
        }
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.width = itemWidth;
                view.setLayoutParams(lp);
            }
        }
        binding.tvRankNumber.setText(String.valueOf(index + 1));
        binding.tvName.setText(customSet.getTitle(data));
        binding.tvGoodTotal.setText(customSet.getHot(data));
        binding.tvLevel.setVisibility(View.GONE);
        Glide.with(view.getContext()).load(customSet.getUrl(data)).placeholder(R.mipmap.ic_rank_family_def)
                .error(R.mipmap.ic_rank_family_def).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .into(binding.imgAvatar);
        view.setOnClickListener(v -> FamilyDetailsActivity.startActivity(v.getContext(), customSet.getId(data)));
    }
}
