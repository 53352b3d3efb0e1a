/*
 * Maps each HomeWork to one of five view types by its dataType, inflates the layout for that type
 * and binds it through the matching view binding. The shared mLoadingRow instance is added and
 * removed by showLoading and addData, and it is picked out by identity in getNormalItemViewType,
 * in the span lookup and in onBindView. setLayoutManager wraps a grid's span lookup so that only
 * the loading row changes its width. The whole cell and its "more" button report to the same
 * listener with the position captured at bind time.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.databinding.ItemHomeWorkBinding;
import com.ixvavex.databinding.ItemHomeWorkCharmBinding;
import com.ixvavex.databinding.ItemHomeWorkTopBinding;
import com.ixvavex.databinding.ItemHomeWorkWealthBinding;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.HomeWork;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

/**
 * Grid of the home page's works. Before the works come the cells of the week: top songs
 * ({@link HomeWork#getDataType()} 1), the wealth star (2) and the charm star (3).
 * <p>
 * The click listener gets the tapped view: the whole cell (for the star cells its id is
 * {@code layout_home_wealth} / {@code layout_home_charm}) or the "more" button
 * ({@code iv_action_more}).
 * <p>
 * {@link #showLoading(boolean)} shows a full-width loading row after the cells that are there,
 * until data is set or added.
 */
public class HomeWorkAdapter extends BaseArrayAdapter<HomeWork> {

    /**
     * Types 1 to 3 equal the dataType values of the cells of the week, so getNormalItemViewType
     * can return such a dataType directly as the view type.
     */
    private static final int TYPE_WORK = 0;
    private static final int TYPE_TOP = 1;
    private static final int TYPE_WEALTH = 2;
    private static final int TYPE_CHARM = 3;
    private static final int TYPE_LOADING = 4;

    /**
     * The cover size in pixels, used for both width and height in loadCover.
     */
    private final int mImageSize;
    private RecyclerViewItemClick mOnItemClickListener;
    /** The row shown by {@link #showLoading(boolean)}; recognised by identity. */
    private final HomeWork mLoadingRow = new HomeWork().setDataType(TYPE_LOADING);

    /**
     * For example, a screen 1080 px wide gives covers decoded at 360 × 360.
     */
    public HomeWorkAdapter() {
        // covers are loaded a third of the screen wide, the width of a grid cell
        mImageSize = AppApplication.get().getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Shows or hides the loading row. Without any rows the adapter's own loading placeholder is
     * shown; after existing rows (such as the cells of the week) a loading row is appended.
     */
    public void showLoading(boolean show) {
        if (show) {
            if (mData.isEmpty()) {
                clearWithShowLoading();
            } else if (!mData.contains(mLoadingRow)) {
                addItem(mLoadingRow);
            }
        } else {
            int index = mData.indexOf(mLoadingRow);
            if (index >= 0) {
                remove(index);
            }
        }
    }

    /**
     * Added data replaces the loading row.
     */
    @Override
    public void addData(List<HomeWork> data) {
        // Only a non-empty batch removes the loading row; a null or empty batch leaves it showing.
        if (data != null && !data.isEmpty()) {
            mData.remove(mLoadingRow);
        }
        super.addData(data);
    }

    /**
     * The loading row spans the full width of a grid; other rows keep the base span rule.
     */
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager lm) {
        super.setLayoutManager(lm);
        // Other layout managers have no spans, so only a grid needs the wrapped lookup.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // The old lookup is kept before it is replaced, so every row except the loading row
            // still gets its earlier span.
            final GridLayoutManager.SpanSizeLookup base = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The size check keeps mData.get from failing for positions outside the list,
                    // and those positions go to the base rule. For example, with a span count of 3
                    // the loading row takes all 3 columns.
                    if (position < mData.size() && mData.get(position) == mLoadingRow) {
                        return grid.getSpanCount();
                    }
                    return base.getSpanSize(position);
                }
            });
        }
    }

    @Override
    protected int getNormalItemViewType(int position) {
        // Identity is checked first because the loading row's dataType is 4, which the rule below
        // would otherwise turn into TYPE_WORK.
        if (getItem(position) == mLoadingRow) {
            return TYPE_LOADING;
        }
        int type = getItem(position).getDataType();
        // Any other dataType, such as 0, 4 or 5 from the server, is drawn as an ordinary work.
        return type == TYPE_TOP || type == TYPE_WEALTH || type == TYPE_CHARM ? type : TYPE_WORK;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                return inflater.inflate(R.layout.item_home_work_top, parent, false);
            case TYPE_WEALTH:
                return inflater.inflate(R.layout.item_home_work_wealth, parent, false);
            case TYPE_CHARM:
                return inflater.inflate(R.layout.item_home_work_charm, parent, false);
            case TYPE_LOADING:
                return inflater.inflate(R.layout.item_base_array_loading, parent, false);
            default:
                return inflater.inflate(R.layout.item_home_work, parent, false);
        }
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, HomeWork item) {
        // The loading row has no content to bind and gets no click listeners.
        if (item == mLoadingRow) {
            return;
        }
        View actionMore;
        switch (item.getDataType()) {
            case TYPE_TOP: {
                ItemHomeWorkTopBinding b = ItemHomeWorkTopBinding.bind(holder.itemView);
                loadCover(context, item.getSingerAvatar(), b.ivSingerAvatar);
                b.tvSongName.setText(item.getName());
                b.tvSingerName.setNick(new NickTextView.Nick(item.getVipLevel(), item.getNobleLevel(),
                        item.getSingerName(), item.isHiddenNoble()).hideVipTag());
                actionMore = b.ivActionMore;
                break;
            }
            case TYPE_WEALTH: {
                ItemHomeWorkWealthBinding b = ItemHomeWorkWealthBinding.bind(holder.itemView);
                HomeWork.WeeklyStarUser star = item.getWeeklyStarUser();
                // When there is no star, a null URL is loaded and Glide shows the default image.
                // The nick and value are set only when a star is present.
                loadCover(context, star != null ? star.getUserAvatar() : null, b.ivSingerAvatar);
                if (star != null) {
                    b.tvUserNick.setNick(new NickTextView.Nick(star.getVipLevel(), star.getNobleLevel(),
                            star.getUserNick(), star.isHiddenNoble()).hideVipTag());
                    b.tvWealthValue.setText(TextUtil.numToString(star.getScore()));
                }
                actionMore = b.ivActionMore;
                break;
            }
            case TYPE_CHARM: {
                ItemHomeWorkCharmBinding b = ItemHomeWorkCharmBinding.bind(holder.itemView);
                HomeWork.WeeklyStarUser star = item.getWeeklyStarUser();
                loadCover(context, star != null ? star.getUserAvatar() : null, b.ivSingerAvatar);
                if (star != null) {
                    b.tvUserNick.setNick(new NickTextView.Nick(star.getVipLevel(), star.getNobleLevel(),
                            star.getUserNick(), star.isHiddenNoble()).hideVipTag());
                    b.tvCharmValue.setText(TextUtil.numToString(star.getScore()));
                }
                actionMore = b.ivActionMore;
                break;
            }
            default:
                actionMore = bindWork(context, ItemHomeWorkBinding.bind(holder.itemView), item);
                break;
        }

        // the star cells lead to their rankings, so only works can be reported
        boolean isStar = item.getDataType() == TYPE_WEALTH || item.getDataType() == TYPE_CHARM;
        actionMore.setVisibility(isStar ? View.GONE : View.VISIBLE);
        // The listener tells the "more" button from the whole cell by the view it gets, and both
        // calls pass the same position.
        actionMore.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    private View bindWork(Context context, ItemHomeWorkBinding b, HomeWork item) {
        // The noble frame shows only when the noble level is above 0 and not hidden; the song
        // border image for that level comes from the application.
        if (item.isHiddenNoble() || item.getNobleLevel() <= 0) {
            b.ivNobleBg.setVisibility(View.GONE);
        } else {
            b.ivNobleBg.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppApplication.get().getNobleImages(item.getNobleLevel()).getSongBorder())
                    .into(b.ivNobleBg);
        }
        loadCover(context, item.getSingerAvatar(), b.ivSingerAvatar);
        // The red wallet badge is hidden on every work cell.
        b.ivRedWallet.setVisibility(View.GONE);
        b.tvPlayTotal.setText(TextUtil.numToString(item.getListenCount()));
        b.tvSongName.setText(item.getName());
        b.tvSingerName.setNick(new NickTextView.Nick(item.getVipLevel(), item.getNobleLevel(),
                item.getSingerName(), item.isHiddenNoble()).hideVipTag());

        int slanted = 0;
        // The ribbon is chosen from the song type, but the chorus flag takes priority. For
        // example, songType 3 with isChorus true shows the chorus ribbon, not the MV one. Types
        // other than 0, 3, 4 and 8 get no ribbon.
        if (item.isChorus() || item.getSongType() == 4) {
            slanted = R.mipmap.ic_home_slanted_chorus;
        } else if (item.getSongType() == 3) {
            slanted = R.mipmap.ic_home_slanted_mv;
        } else if (item.getSongType() == 8) {
            slanted = R.mipmap.ic_home_slanted_fragment;
        } else if (item.getSongType() == 0) {
            slanted = R.mipmap.ic_home_slanted_operaarias;
        }
        // A resource id is never 0, so 0 here means no ribbon was chosen.
        if (slanted != 0) {
            b.ivTypeSlanted.setVisibility(View.VISIBLE);
            b.ivTypeSlanted.setImageResource(slanted);
        } else {
            b.ivTypeSlanted.setVisibility(View.GONE);
        }

        // A score of 0 or less hides the label instead of showing an empty score.
        if (item.getScore() > 0) {
            b.tvWorkScore.setVisibility(View.VISIBLE);
            b.tvWorkScore.setText(TextUtil.getWorkScore(item.getScore()));
        } else {
            b.tvWorkScore.setVisibility(View.GONE);
        }

        LinearLayout layoutIcons = b.layoutIcons;
        // Recycled cells still hold the icons of the work they showed before, so the row is
        // emptied and rebuilt on each bind.
        layoutIcons.removeAllViews();
        int iconCount = item.getIconLists() != null ? item.getIconLists().size() : 0;
        for (int i = 0; i < iconCount; i++) {
            AppCompatImageView icon = new AppCompatImageView(context);
            icon.setAdjustViewBounds(true);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each icon is 20 dp wide with a 3 dp top margin. With adjustViewBounds, its height
            // follows the image's aspect ratio.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResUtil.dimenDpInt(20), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, ResUtil.dimenDpInt(3), 0, 0);
            layoutIcons.addView(icon, lp);
            Glide.with(context).load(item.getIconLists().get(i)).into(icon);
        }

        // The competition zone badge shows only when the work has an icon URL.
        if (TextUtil.isNotEmpty(item.getCompetitionZoneIcon())) {
            b.ivCompetitionZoneIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getCompetitionZoneIcon()).into(b.ivCompetitionZoneIcon);
        } else {
            b.ivCompetitionZoneIcon.setVisibility(View.GONE);
        }
        // The "more" button is returned so that onBindView can set its visibility and click
        // listener the same way as for the other cell types.
        return b.ivActionMore;
    }

    private void loadCover(Context context, String url, ImageView imageView) {
        // Every cover is decoded at mImageSize in both directions. dontAnimate makes a recycled
        // cell swap its cover without a cross-fade.
        Glide.with(context)
                .load(url)
                .override(mImageSize, mImageSize)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate()
                .into(imageView);
    }
}
